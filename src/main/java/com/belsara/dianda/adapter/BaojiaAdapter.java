/*
 * Binds a list of RepairDeUserModel.Mch entries into list rows showing each entry's name, price,
 * creation time and logo. The first row also shows a top view that the other rows hide.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.kotlin.model.RepairDeUserModel;
import com.belsara.dianda.utils.GlideLoadUtils;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class BaojiaAdapter extends BaseQuickAdapter<RepairDeUserModel.Mch, BaseViewHolder> {

    public BaojiaAdapter(List<RepairDeUserModel.Mch> data) {
        super(R.layout.item_baojia_push, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairDeUserModel.Mch bean) {
        // Visibility is set in both branches because holders are recycled, so a holder first bound
        // at position 0 would otherwise keep its top view when reused lower down.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        helper.setText(R.id.mTitle, bean.getMch_name());
        // The price is prefixed with the CNY string resource, so a price of 25 shows as that
        // prefix followed by 25.
        helper.setText(R.id.mMoney, mContext.getResources().getString(R.string.CNY) + bean.getPrice());
        helper.setText(R.id.mAddress, bean.getCreate_time());

        NiceImageView icon = helper.getView(R.id.imageView4);

        // The logo is only loaded when GlideLoadUtils accepts the context; otherwise the image
        // view keeps whatever it showed before.
        if (GlideLoadUtils.isValidContextForGlide(mContext)) {
            GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(bean.getMch_logo()), icon);
        }
    }
}
