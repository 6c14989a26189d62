/*
 * Binds one red-packet record row: the amount, count and total each get a fixed label before the
 * value, and the time is shown as the model gives it.
 */
package com.belsara.dianda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.HongBaoModel;

import java.util.List;

public class HongBaoRecordsAdapter extends BaseQuickAdapter<HongBaoModel, BaseViewHolder> {
    public HongBaoRecordsAdapter(List<HongBaoModel> data) {
        super(R.layout.item_hongbao_records, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HongBaoModel bean) {
        helper.setText(R.id.mPrice,"红包金额：" + bean.getMoney());
        helper.setText(R.id.mNum,"红包个数：" + bean.getNum());
        helper.setText(R.id.mTotalPrice,"红包总金额：" + bean.getTotal());
        helper.setText(R.id.mTime,bean.getTime());
    }
}
