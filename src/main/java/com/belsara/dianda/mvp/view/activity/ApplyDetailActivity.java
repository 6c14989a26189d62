package com.belsara.dianda.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.UserInfoModel2;
import com.belsara.dianda.utils.Common;

/**
 * @describe: 申请详情 — the state of the user's applications (car artist, merchant, partner,
 * franchiser). "2" in a level field means the application is under review. Opened after an
 * application is sent (extra "isBackHomePage": leaving goes to the home page's mine tab) and from
 * the mine page while one is pending.
 */
public class ApplyDetailActivity extends HeadActivity {

    private boolean isBackHomePage = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_detail;
    }

    @Override
    protected void initBundleData() {
        isBackHomePage = getIntent().getBooleanExtra("isBackHomePage", false);
        mActionBar.setTitle(R.string.apply_detail);
        mActionBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void init() {
        findViewById(R.id.btn_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        StringBuilder state = new StringBuilder();
        UserInfoModel2.Data.Info info = MyApplication.getInstance().getUserInfo();
        if (info != null) {
            appendState(state, "车美工申请", info.getLevel_c1());
            appendState(state, "商家入驻申请", info.is_mch());
            appendState(state, "合伙人申请", info.getLevel_c2());
            appendState(state, "加盟商申请", info.getLevel_c3());
        }
        ((TextView) findViewById(R.id.mApplyState)).setText(state);
    }

    /**
     * Adds a line for an application that is under review ("2") or accepted ("1").
     */
    private void appendState(StringBuilder state, String name, String level) {
        if ("2".equals(level)) {
            state.append(name).append("：审核中\n");
        } else if ("1".equals(level)) {
            state.append(name).append("：已通过\n");
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackHomePage) {
            Bundle b = new Bundle();
            b.putInt("index", 3);
            Common.openActivity(this, MainActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
        }
        finish();
    }
}
