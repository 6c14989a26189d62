/*
 * Binds one system message row: a top spacer on the first row, the time reformatted for display,
 * the title, a new-message marker for unread items and a delete icon. Taps on the delete icon go
 * to the listener set through setOnDeleteCarClick, with the holder's adapter position read at tap
 * time. Nothing is called while that listener is null.
 */
package com.belsara.dianda.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.SystemMessageModel;
import com.belsara.dianda.widget.NoDoubleClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageModel, BaseViewHolder> {
    public SystemMessageAdapter(List<SystemMessageModel> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageModel bean) {
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        // The server time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy/MM/dd HH:mm", so
        // the seconds are dropped and the separators become slashes; both formatters use the
        // device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf1.parse(bean.getTime1());
        } catch (ParseException e) {
            Log.e("SystemMessageAdapter", "时间转换失败", e);
        }

        // fall back to the raw text when the time could not be parsed
        String dateStr = date != null ? sdf.format(date) : bean.getTime1();
        helper.setText(R.id.mTime, dateStr);
        helper.setText(R.id.mTitle, bean.getTitle());
        // Status 0 marks an unread message and shows the marker; any other status hides it.
        if (bean.getStatus() == 0) {
            helper.getView(R.id.mNewMessage).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mNewMessage).setVisibility(View.GONE);
        }
        helper.getView(R.id.mDelete).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnDeleteCarClick != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                    // removed, and it counts any header views.
                    mOnDeleteCarClick.onDeleteCarClick(v, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * May stay null; then delete taps do nothing.
     */
    private SystemMessageAdapter.OnDeleteCarClick mOnDeleteCarClick;

    public interface OnDeleteCarClick {
        void onDeleteCarClick(View view, int position);
    }

    public void setOnDeleteCarClick(SystemMessageAdapter.OnDeleteCarClick onDeleteCarClick) {
        this.mOnDeleteCarClick = onDeleteCarClick;
    }
}
