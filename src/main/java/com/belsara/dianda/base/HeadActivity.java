package com.belsara.dianda.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.database.AppConfigPB;
import com.belsara.dianda.widget.ActionBar;
import com.gyf.barlibrary.ImmersionBar;

/**
 * A screen under the common title bar: the subclass layout goes below mActionBar, whose left
 * arrow closes the screen.
 */
public abstract class HeadActivity extends BaseActivity {

    protected ActionBar mActionBar;
    protected AppConfigPB appConfigPB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        appConfigPB = AppConfigManager.getInitedAppConfig();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_head);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.head_content), true);
        mActionBar = findViewById(R.id.actionbar);
        mActionBar.setLeftImage(R.drawable.icon_back).setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True gives a transparent status bar, false the default colour.
     */
    protected void isTransparentStatusColor(boolean hide) {
        ImmersionBar.with(this).statusBarColor(hide ? R.color.transparent : statusBarColorId).init();
    }
}
