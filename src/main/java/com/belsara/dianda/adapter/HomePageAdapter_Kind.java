/*
 * Binds one tile of the home page's service-kind grid, showing only the kind's icon through
 * Fresco; the tile's click is handled by the adapter that creates this one.
 */
package com.belsara.dianda.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.ServiceListModel;

import java.util.List;

public class HomePageAdapter_Kind extends BaseQuickAdapter<ServiceListModel, BaseViewHolder> {
    public HomePageAdapter_Kind(List<ServiceListModel> data) {
        super(R.layout.item_homepage_kind_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListModel bean) {
        FrescoUtil.display((SimpleDraweeView) helper.getView(R.id.mImage), bean.getIcon(), true);
    }
}
