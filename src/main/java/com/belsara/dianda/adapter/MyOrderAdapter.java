/*
 * Binds one order row from the list model, showing the model's fields as they come; the car line
 * joins plate and model with a space, and Java concatenation turns a null part into the text null.
 */
package com.belsara.dianda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.MyOrderModel;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderModel.DataBean.ListBean, BaseViewHolder> {
    public MyOrderAdapter(List<MyOrderModel.DataBean.ListBean> data) {
        super(R.layout.item_my_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderModel.DataBean.ListBean bean) {
        helper.setText(R.id.mTitle,bean.getStx());
        helper.setText(R.id.mAddress,bean.getAddress());
        helper.setText(R.id.mDistance,bean.getDistance());
        helper.setText(R.id.mTime,bean.getTime1());
        helper.setText(R.id.mCarType,bean.getPlate()+" "+bean.getModel());
    }
}
