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

public class UploadDesignerWorksAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UploadDesignerWorksAdapter(List<String> data) {
        super(R.layout.item_upload_designer_works, data);
    }

    protected void convert(final BaseViewHolder helper, String bean) {
        if (!bean.startsWith("drawable://")) {
            if (bean.startsWith("http"))
            {
                helper.getView(R.id.btn_delete).setVisibility(View.VISIBLE);
                FrescoUtil.display(helper.getView(R.id.mPic), bean);
            }else
            {
                helper.getView(R.id.btn_delete).setVisibility(View.VISIBLE);
                // Local paths become file Uris and are loaded at 100 by 100.
                FrescoUtil.display(helper.getView(R.id.mPic), Uri.fromFile(new File(bean)),100,100,false);
            }
        } else {
            helper.getView(R.id.btn_delete).setVisibility(View.GONE);
            ((SimpleDraweeView)helper.getView(R.id.mPic)).setImageResource(R.drawable.add);
        }
        // The listener is reset on every bind, and the position is read only at tap time, so it
        // stays right after items move.
        helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
