/*
 * Binds one row of a list of car artists: avatar through Fresco, nick, phone and an order count
 * with a fixed label.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.MyCarArtistModel;

import java.util.List;

public class MyCarArtistAdapter extends BaseQuickAdapter<MyCarArtistModel, BaseViewHolder> {
    public MyCarArtistAdapter(List<MyCarArtistModel> data) {
        super(R.layout.item_my_car_artist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCarArtistModel bean) {
       // Only the row at adapter position 0 shows the top spacer; position counts any header
       // views, and the else branch hides it again on recycled holders.
       if (helper.getAdapterPosition() == 0) {
           helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
       } else {
           helper.getView(R.id.mTopView).setVisibility(View.GONE);
       }
       FrescoUtil.display((SimpleDraweeView) helper.getView(R.id.mImage), bean.getPhoto(), true);
       helper.setText(R.id.mName, bean.getNick());
       helper.setText(R.id.mPhone, bean.getUsermobile());
       helper.setText(R.id.mNum, "订单数：" + bean.getTotal());
    }
}
