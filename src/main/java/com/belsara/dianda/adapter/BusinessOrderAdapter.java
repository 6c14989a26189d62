/*
 * Binds BusinessOrderModel entries into text-only rows showing order number, buyer account, three
 * money amounts and payment time. Each value is given a fixed Chinese label, and the amounts get a
 * yuan suffix. Only the first row shows the top view.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.BusinessOrderModel;

import java.util.List;

public class BusinessOrderAdapter extends BaseQuickAdapter<BusinessOrderModel, BaseViewHolder> {


    public BusinessOrderAdapter(List<BusinessOrderModel> data) {
        super(R.layout.item_business_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessOrderModel bean) {
        // Both branches are needed because a recycled holder keeps the visibility from its last
        // bind.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        helper.setText(R.id.mOrderNumber, "商家单号：" + bean.getOid());
        helper.setText(R.id.mBuyerAccount, "买家账号：" + bean.getUsermobile());
        // The amount is concatenated as text, so a money1 of 10.5 shows the label followed by 10.5
        // and the yuan suffix.
        helper.setText(R.id.mMoney1, "应付金额：" + bean.getMoney1() + "元");
        helper.setText(R.id.mMoney2, "实付金额：" + bean.getMoney2() + "元");
        helper.setText(R.id.mMoney3, "到账金额：" + bean.getMoney3() + "元");
        helper.setText(R.id.mTime, "付款时间：" + bean.getTime2());
    }
}
