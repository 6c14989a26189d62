/*
 * Shows a QR code built from DES3.encode of meh_id, which initBundleData reads from the "meh_id"
 * intent extra. The picture passed with it is a compressed header file stored for the user's
 * mobile number when that file exists, and "header" otherwise.
 */
package com.belsara.dianda.mvp.view.activity;

import android.widget.ImageView;

import butterknife.BindView;

import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.DES3;
import com.belsara.dianda.utils.QRCodeUtil;
import com.belsara.dianda.widget.RLoadingDialog;

import java.io.File;

public class MyQrcodeActivity extends HeadActivity {

    @BindView(R.id.simpleDraweeView)
    ImageView mSimpleDraweeView;
    private RLoadingDialog loadingDialog;
    /**
     * Keeps its empty default unless the intent carries a non-empty "meh_id" extra. init reads it,
     * so initBundleData must set it first.
     */
    private String meh_id = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void init() {
        // The file path is built from Constant.STORE_PATH and the user's mobile; when no such file
        // exists, the string "header" is passed in its place.
        if (new File(Constant.STORE_PATH+appConfigPB.getUsermobile()+ "_header_compress.jpg").exists()){
            try {
                QRCodeUtil.showThreadImage(mContext,  "https://qr.example/"+ DES3.encode(meh_id), mSimpleDraweeView, Constant.STORE_PATH+appConfigPB.getUsermobile()+"_header_compress.jpg");
            } catch (Exception e) {
                // An encoding or rendering exception is only printed, and the image view is left
                // as it was.
                e.printStackTrace();
            }
        }else {
            try {
                QRCodeUtil.showThreadImage(mContext, "https://qr.example/"+ DES3.encode(meh_id), mSimpleDraweeView, "header");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("收款码");
        if (!Common.empty(getIntent().getStringExtra("meh_id"))){
            meh_id = getIntent().getStringExtra("meh_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

}
