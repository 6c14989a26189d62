/*
 * Fills one withdrawal-record row per WithdrawModel, with amount, method, status and time texts. A
 * header view is shown only above the first row.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.WithdrawModel;
import com.belsara.dianda.utils.Common;

import java.util.List;

public class WithDrawDetailAdapter extends BaseQuickAdapter<WithdrawModel, BaseViewHolder> {

    public WithDrawDetailAdapter(List<WithdrawModel> data) {
        super(R.layout.item_withdraw, data);
    }

    protected void convert(final BaseViewHolder helper, WithdrawModel bean) {
        // The header is toggled both ways because rows are recycled, and a recycled first row may
        // land elsewhere.
        if (helper.getAdapterPosition() == 0)
        {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        }else
        {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        helper.setText(R.id.mApplyAmount,"提现金额："+bean.getMoney());
        // Type 1 shows bank card and type 2 shows Alipay; any other type leaves the method text as
        // it was.
        if (bean.getType() == 1)
        {
            helper.setText(R.id.mApplyType,"提现方式：银行卡");
        }else if (bean.getType() == 2)
        {
            helper.setText(R.id.mApplyType,"提现方式：支付宝");
        }
        // A non-empty reason is added in parentheses, so status "A" with reason "B" shows "A(B)".
        if (!Common.empty(bean.getReason()))
        {
            helper.setText(R.id.mApplyStatus,bean.getStatus()+"("+bean.getReason()+")");
        }else
        {
            helper.setText(R.id.mApplyStatus,bean.getStatus());
        }
        helper.setText(R.id.mApplyTime,"提现时间："+bean.getTime1());
    }
}
