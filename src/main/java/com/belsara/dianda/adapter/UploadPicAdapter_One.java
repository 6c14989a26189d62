package com.belsara.dianda.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;

import java.io.File;
import java.util.List;

public class UploadPicAdapter_One extends BaseQuickAdapter<String, BaseViewHolder> {

    public UploadPicAdapter_One(List<String> data) {
        super(R.layout.item_upload_pic, data);
    }

    protected void convert(final BaseViewHolder helper, String bean) {
        // The placeholder cell is recognised only by this prefix, so real image paths must never
        // start with it.
        if (!bean.startsWith("drawable://")) {
            if (bean.startsWith("http"))
            {
                helper.getView(R.id.btn_delete).setVisibility(View.VISIBLE);
                FrescoUtil.display(helper.getView(R.id.mPic), bean);
            }else
            {
                helper.getView(R.id.btn_delete).setVisibility(View.VISIBLE);
                // The 100 by 100 size applies only to local files; network images use FrescoUtil's
                // default.
                FrescoUtil.display(helper.getView(R.id.mPic), Uri.fromFile(new File(bean)),100,100,false);
            }
        } else {
            helper.getView(R.id.btn_delete).setVisibility(View.GONE);
            ((SimpleDraweeView)helper.getView(R.id.mPic)).setImageResource(R.drawable.ic_add_uploadpic);
        }
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the tap happens, not at bind time, so the
                // position reflects any inserts or removals made since.
                mOnDeleteClick.onDeleteClick(v,helper.getAdapterPosition());
            }
        });
    }

    public interface OnDeleteClick{
        public void onDeleteClick(View view,int position);
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick) {
        mOnDeleteClick = onDeleteClick;
    }

    private OnDeleteClick mOnDeleteClick;
}
