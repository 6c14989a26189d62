/*
 * Lets the user rate an order. The order key comes from the "orderKey" extra, and the star rating
 * plus the typed text are sent to "order/score" when the publish button is tapped. On status "200"
 * it shows the server's msg if there is one, returns RESULT_OK to the caller and closes. Other
 * statuses leave the screen open with no message from this class.
 */
package com.belsara.dianda.mvp.view.activity;

import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_Order_Evaluate;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

/**
 * 订单评价
 *
 */
public class EvaluateOrderActivity extends HeadActivity implements IBaseView{

    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;
    @BindView(R.id.et_Content)
    EditText et_Content;

    private HttpsPresenter mHttpsPresenter;
    private boolean isEdit = false;
    private int curPosition = -1;
    private String orderKey = "";
    private Network_Order_Evaluate network_order_evaluate = new Network_Order_Evaluate();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    protected void init() {
        mHttpsPresenter=new HttpsPresenter(this,this);
    }

    @Override
    protected void initBundleData() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mActionBar.setTitle(R.string.evaluate);
        // order_key is set only for a non-empty extra; otherwise the request keeps the model's
        // default order_key.
        if (!Common.empty(getIntent().getStringExtra("orderKey"))) {
            orderKey = getIntent().getStringExtra("orderKey");
            network_order_evaluate.order_key = orderKey;
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200")) {
            if (!Common.empty(pRows)) {
                JSONObject data = JSON.parseObject(pRows);
                if (data.containsKey("msg")) {
                    ToastUtil.showShort(data.getString("msg"));
                }
            }
            // RESULT_OK lets the calling screen know that it should reload.
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.btn_Publish)
    public void onViewClicked() {
        // getRating returns a float, and the cast truncates it, so 3.5 stars is sent as 3.
        network_order_evaluate.score = (int) mRatingBar.getRating();
        network_order_evaluate.score_context = et_Content.getText().toString();
        mHttpsPresenter.request(network_order_evaluate, "order/score");
    }
}
