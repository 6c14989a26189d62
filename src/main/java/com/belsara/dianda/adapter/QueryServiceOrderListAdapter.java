/*
 * Binds one row of a service order query list: colour and model as the title, distance, time,
 * plate and address.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.QueryServiceListModel2;

import java.util.List;

public class QueryServiceOrderListAdapter extends BaseQuickAdapter<QueryServiceListModel2.X, BaseViewHolder> {
    public QueryServiceOrderListAdapter(List<QueryServiceListModel2.X> data) {
        super(R.layout.item_query_service_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryServiceListModel2.X bean) {
        // Only adapter position 0 shows the top spacer, and other positions hide it so a recycled
        // holder does not keep it; the position counts any header views.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        helper.setText(R.id.mTitle,bean.getColor() + " " + bean.getModel() + " ");
        helper.setText(R.id.mDistance,bean.getDistance());
        helper.setText(R.id.mTime,bean.getTime1());
        helper.setText(R.id.mCarType,bean.getPlate());
        helper.setText(R.id.mAddress,bean.getAddress());
    }
}
