/*
 * Binds BusinessModel entries into rows with a Fresco image, name and address, plus navigation and
 * pay buttons. Each button reports its click to a callback that the owner sets through a setter.
 * The callbacks are read when the click happens, so they may be set before or after the rows are
 * bound.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.BusinessModel;
import com.belsara.dianda.widget.NoDoubleClickListener;

import java.util.List;

public class BusinessAdapter extends BaseQuickAdapter<BusinessModel, BaseViewHolder> {


    public BusinessAdapter(List<BusinessModel> data) {
        super(R.layout.item_business, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BusinessModel bean) {
        // The final modifier is not needed for capture here; only helper is used inside the
        // listeners.
        final SimpleDraweeView icon = helper.getView(R.id.mIcon);
        FrescoUtil.display(icon, bean.getPhoto());
        helper.setText(R.id.mTitle, bean.getName());
        helper.setText(R.id.mAddress, bean.getAddress());

        // The position is read from the holder when the click happens, not when the row is bound,
        // so it follows items that have moved since binding. The callback receives the clicked
        // view and that position.
        helper.getView(R.id.mDaoHang).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnDaoHangClick != null) {
                    mOnDaoHangClick.OnDaoHangClick(v, helper.getAdapterPosition());
                }
            }
        });

        // A new listener replaces the old one on every bind, so a recycled holder never reports
        // the position of its earlier item.
        helper.getView(R.id.mPay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnPayClick != null) {
                    mOnPayClick.OnPayClick(v, helper.getAdapterPosition());
                }
            }
        });
    }


    public interface OnPayClick {
        void OnPayClick(View view, int position);
    }

    public interface OnDaoHangClick {
        void OnDaoHangClick(View view, int position);
    }

    /**
     * Null until setOnPayClick is called; until then pay clicks are ignored.
     */
    private OnPayClick mOnPayClick;

    /**
     * Null until setOnDaoHangClick is called; until then navigation clicks are ignored.
     */
    private OnDaoHangClick mOnDaoHangClick;

    public void setOnPayClick(OnPayClick onPayClick) {
        mOnPayClick = onPayClick;
    }

    public void setOnDaoHangClick(OnDaoHangClick onDaoHangClick) {
        mOnDaoHangClick = onDaoHangClick;
    }
}
