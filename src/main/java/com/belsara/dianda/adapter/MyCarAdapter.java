/*
 * Binds one row of the user's car list (plate, brand, colour, model and a logo loaded with Glide)
 * and forwards taps on the row's edit and delete icons to listeners the screen registers. Each
 * callback gets the tapped view and the holder's adapter position, which is read at tap time so it
 * follows inserts and removals made after binding. Nothing is called while the matching listener
 * is still null.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.mvp.model.CarInListModel;
import com.belsara.dianda.utils.GlideLoadUtils;
import com.belsara.dianda.widget.NoDoubleClickListener;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class MyCarAdapter extends BaseQuickAdapter<CarInListModel.X, BaseViewHolder> {

    public MyCarAdapter(List<CarInListModel.X> data) {
        super(R.layout.item_my_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInListModel.X bean) {
        helper.setText(R.id.textNumberPlate,bean.getPlate());
        helper.setText(R.id.textBrand,bean.getBrand());
        helper.setText(R.id.textColor,bean.getColor());
        helper.setText(R.id.textModel,bean.getModel());

        NiceImageView img = helper.getView(R.id.imgIcon);
        // The logo is only requested when GlideLoadUtils accepts mContext; otherwise the image
        // view is left as it was.
        if (GlideLoadUtils.isValidContextForGlide(mContext)) {
            GlideLoadUtils.getInstance().glideLoad(mContext,Constant.getPicUrl(bean.getLogo()),img);
        }

        helper.getView(R.id.imgEdit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnEditCarClick != null) {
                    // getAdapterPosition counts any header views the adapter holds and can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    mOnEditCarClick.onEditCarClick(v, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.imgDelete).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnDeleteCarClick != null) {
                    mOnDeleteCarClick.onDeleteCarClick(v, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Set through setOnEditCarClick; may stay null, in which case edit taps do nothing.
     */
    private OnEditCarClick mOnEditCarClick;

    public interface OnEditCarClick {
        void onEditCarClick(View view, int position);
    }

    public void setOnEditCarClick(OnEditCarClick onEditCarClick) {
        this.mOnEditCarClick = onEditCarClick;
    }

    /**
     * Set through setOnDeleteCarClick; may stay null, in which case delete taps do nothing.
     */
    private OnDeleteCarClick mOnDeleteCarClick;

    public interface OnDeleteCarClick {
        void onDeleteCarClick(View view, int position);
    }

    public void setOnDeleteCarClick(OnDeleteCarClick onDeleteCarClick) {
        this.mOnDeleteCarClick = onDeleteCarClick;
    }

    private OnDefaultCarClick mOnDefaultCarClick;

    public interface OnDefaultCarClick {
        void onDefaultCarClick(View view, int position);
    }

    public void setOnDefaultCarClick(OnDefaultCarClick onDefaultCarClick) {
        this.mOnDefaultCarClick = onDefaultCarClick;
    }
}
