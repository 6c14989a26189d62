package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;

/**
 * @describe: 添加备注 — a free-text remark for the order being placed. It comes back to the caller
 * as the String extra "remark" with RESULT_OK.
 */
public class AddRemarkActivity extends HeadActivity {

    private EditText etRemark;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_remark;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.add_remark);
    }

    @Override
    protected void init() {
        etRemark = findViewById(R.id.et_Remark);
        findViewById(R.id.btn_Confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("remark", etRemark.getText().toString().trim());
                setResult(RESULT_OK, intent);
                hideKeyBoard();
                finish();
            }
        });
    }
}
