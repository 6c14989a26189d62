/*
 * Shows an HTML string from the intent's "text" extra in a scrollable TextView and puts the
 * "title" extra in the action bar. onCreate reads the extras after super.onCreate and then calls
 * initView. The init and initBundleData hooks are left empty.
 */
package com.belsara.dianda.kotlin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsara.dianda.base.HeadActivity;

public class TextXActivity extends HeadActivity {
    private Context context=this;
    private String content="";
    private String title="";
    private ImageView imgBack;
    private TextView textTitle;
    private TextView text;
    private LinearLayout linear;
    private ConstraintLayout constraintToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read only when both the intent and its extras exist; otherwise content and
        // title keep their empty-string defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            content = getIntent().getExtras().getString("text");
            title = getIntent().getExtras().getString("title");
        }

        initView();
    }

    @Override
    protected int getContentViewId() {
        return com.belsara.dianda.R.layout.textx_layout;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initBundleData() {

    }

    private void initView() {
        // The id comes from the com.yzy.voice R class but is looked up in this activity's
        // textx_layout. ScrollingMovementMethod lets long text scroll inside the TextView itself.
        text = (TextView) findViewById(com.yzy.voice.R.id.text);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());//可滑动
        text.setText(Html.fromHtml(content));//文本
        mActionBar.setTitle(title);//标题
    }

}
