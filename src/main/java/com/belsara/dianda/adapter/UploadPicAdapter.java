/*
 * Binds each string in the list to an item_upload_pic cell through FrescoUtil, with no local-file
 * or placeholder handling.
 */
package com.belsara.dianda.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsara.dianda.R;
import com.belsara.dianda.fresco.FrescoUtil;

import java.util.List;

public class UploadPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UploadPicAdapter(List<String> data) {
        super(R.layout.item_upload_pic, data);
    }

    protected void convert(final BaseViewHolder helper, String bean) {
        FrescoUtil.display(helper.getView(R.id.mPic), bean);
        // The delete button is always hidden, so these cells are display only.
        helper.getView(R.id.btn_delete).setVisibility(View.GONE);
    }

}
