/*
 * Binds one service tile in a horizontal choice list, styling it as selected or not from the
 * model's check flag. Both branches set the marker view, the colour and the text size of the
 * title, price and the two tip labels, so a recycled tile never keeps the other state's look.
 * Changing which item is selected means updating the models' check flags and refreshing the
 * affected rows.
 */
package com.belsara.dianda.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.ServiceListModel_Home;

import java.util.List;

public class ServiceListAdapter extends BaseQuickAdapter<ServiceListModel_Home, BaseViewHolder> {
    public ServiceListAdapter(List<ServiceListModel_Home> data) {
        super(R.layout.item_servicelist_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListModel_Home bean) {
        FrescoUtil.display((SimpleDraweeView) helper.getView(R.id.mImage), bean.getService_icon(), true);
        helper.setText(R.id.mTitle, bean.getService_name());
        helper.setText(R.id.mPrice, bean.getService_price());
        // Selected: marker shown, tab-highlight colour, 13sp for title and price and 10sp for the
        // tip labels; setTextSize with a bare float uses SP units.
        if (bean.isCheck()) {
            helper.setVisible(R.id.mView, true);
            helper.setTextColor(R.id.mTitle, ContextCompat.getColor(mContext, R.color.color_tabhost_h));
            ((TextView) helper.getView(R.id.mTitle)).setTextSize(13f);
            helper.setTextColor(R.id.mPrice, ContextCompat.getColor(mContext, R.color.color_tabhost_h));
            ((TextView) helper.getView(R.id.mPrice)).setTextSize(13f);
            helper.setTextColor(R.id.mTip_Fee, ContextCompat.getColor(mContext, R.color.color_tabhost_h));
            ((TextView) helper.getView(R.id.mTip_Fee)).setTextSize(10f);
            helper.setTextColor(R.id.mTip_Unit, ContextCompat.getColor(mContext, R.color.color_tabhost_h));
            ((TextView) helper.getView(R.id.mTip_Unit)).setTextSize(10f);
        } else {
            // Not selected: marker hidden, gray text, 11sp for title and price and 9sp for the tip
            // labels.
            helper.setVisible(R.id.mView, false);
            helper.setTextColor(R.id.mTitle, ContextCompat.getColor(mContext, R.color.gray_text2));
            ((TextView) helper.getView(R.id.mTitle)).setTextSize(11f);
            helper.setTextColor(R.id.mPrice, ContextCompat.getColor(mContext, R.color.gray_text2));
            ((TextView) helper.getView(R.id.mPrice)).setTextSize(11f);
            helper.setTextColor(R.id.mTip_Fee, ContextCompat.getColor(mContext, R.color.gray_text2));
            ((TextView) helper.getView(R.id.mTip_Fee)).setTextSize(9f);
            helper.setTextColor(R.id.mTip_Unit, ContextCompat.getColor(mContext, R.color.gray_text2));
            ((TextView) helper.getView(R.id.mTip_Unit)).setTextSize(9f);
        }
    }
}
