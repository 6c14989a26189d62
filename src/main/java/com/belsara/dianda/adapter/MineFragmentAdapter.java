/*
 * Binds one row of the "mine" menu list: its title, its icon from a drawable resource id, and two
 * spacer views set by the row's location value. Locations 0, 1 and 2 each set both spacers on
 * every bind, so a recycled row does not keep the previous row's spacing; any other value leaves
 * the spacers as the reused view had them.
 */
package com.belsara.dianda.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.MineFragmnetModel;

import java.util.List;

public class MineFragmentAdapter extends BaseQuickAdapter<MineFragmnetModel, BaseViewHolder> {

    public MineFragmentAdapter(List<MineFragmnetModel> data) {
        super(R.layout.item_minefragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFragmnetModel model) {
        helper.setText(R.id.mTitle, model.getTitle());
        ((ImageView) helper.getView(R.id.mImage)).setImageResource(model.getResId());
        switch (model.getLocation()) {
            case 0: {
                helper.setGone(R.id.space, true);
                helper.setVisible(R.id.spaceView, true);
                break;
            }
            case 1: {
                helper.setGone(R.id.space, false);
                helper.setVisible(R.id.spaceView, true);
                break;
            }
            case 2: {
                helper.setGone(R.id.space, false);
                helper.setVisible(R.id.spaceView, false);
                break;
            }
        }
    }
}
