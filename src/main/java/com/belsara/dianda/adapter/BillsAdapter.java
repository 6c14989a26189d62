/*
 * Binds BillModel.Data.X bill entries into rows showing type, signed amount and time. The color
 * and sign of the amount depend on whether money3 parses as negative, and only the first row shows
 * the top view.
 */
package com.belsara.dianda.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.BillModel;

import java.util.List;

public class BillsAdapter extends BaseQuickAdapter<BillModel.Data.X, BaseViewHolder> {
    public BillsAdapter(List<BillModel.Data.X> data) {
        super(R.layout.item_transaction_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillModel.Data.X bean) {
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        helper.setText(R.id.mTitle, bean.getType());
        // money3 must parse as a double or this throws. Zero counts as non-negative, so "0" shows
        // as "+0" in orange, while "-12.5" is shown unchanged in the greed00 color.
        if(Double.parseDouble(bean.getMoney3()) >= 0){
            ((TextView)helper.getView(R.id.mMoney)).setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            helper.setText(R.id.mMoney, "+" + bean.getMoney3());
        }else{
            ((TextView)helper.getView(R.id.mMoney)).setTextColor(ContextCompat.getColor(mContext, R.color.greed00));
            helper.setText(R.id.mMoney, bean.getMoney3());
        }
        helper.setText(R.id.mTime, bean.getTime());
    }
}
