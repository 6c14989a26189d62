/*
 * Binds MyCarArtistModel entries into selectable rows with photo, nickname, text and a checkbox.
 * The checkbox reflects the model's isCheck value, and a click on it is only reported to a
 * callback with the row position. The adapter never changes the model itself.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.MyCarArtistModel;
import com.belsara.dianda.widget.NoDoubleClickListener;

import java.util.List;

public class ChooseCarArtistAdapter extends BaseQuickAdapter<MyCarArtistModel, BaseViewHolder> {

    public ChooseCarArtistAdapter(List<MyCarArtistModel> data) {
        super(R.layout.item_choose_car_artist, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyCarArtistModel bean) {
        // Only the first row shows the top view; the else branch resets holders that are recycled
        // from position 0.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        SimpleDraweeView icon = helper.getView(R.id.mIcon);
        FrescoUtil.display(icon, bean.getPhoto(), true);
        helper.setText(R.id.mName, bean.getNick());
        helper.setText(R.id.mContent, bean.getText());
        // Each bind resets the checkbox to the model value. If the callback does not update
        // isCheck and refresh the row, a later rebind undoes the visible toggle.
        helper.setChecked(R.id.mCheckBox, bean.isCheck());
        // The adapter position is read when the click happens, so it stays correct after items
        // move. No click is reported while the callback is null.
        helper.getView(R.id.mCheckBox).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnSelectCarArtistClick != null) {
                    mOnSelectCarArtistClick.onSelectCarArtistClick(v, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnSelectCarArtistClick {
        void onSelectCarArtistClick(View view, int position);
    }

    /**
     * Null until setOnSelectCarArtistClick is called.
     */
    private OnSelectCarArtistClick mOnSelectCarArtistClick;

    public void setOnSelectCarArtistClick(OnSelectCarArtistClick onSelectCarArtistClick) {
        mOnSelectCarArtistClick = onSelectCarArtistClick;
    }
}
