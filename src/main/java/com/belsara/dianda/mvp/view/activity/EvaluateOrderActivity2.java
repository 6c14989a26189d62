package com.belsara.dianda.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.UploadDesignerWorksAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.dialog.ChoosePicDialog;
import com.belsara.dianda.dialog.ProgressDialog;
import com.belsara.dianda.mvp.model.Network_Order_Evaluate;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.BitmapUtil;
import com.belsara.dianda.utils.CacheDataUtil;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.RLoadingDialog;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

//评论也--图片文字
public class EvaluateOrderActivity2 extends HeadActivity implements IBaseView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_Content)
    EditText et_Content;
    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;

    private boolean isEdit = false;

    private UploadDesignerWorksAdapter mAdapter;
    List<String> mList = new ArrayList<String>();
    /**
     * Receives each new, non-duplicate path appended by compressAndDisplay; the camera branch of
     * onActivityResult declares a local list with the same name, which does not touch this field.
     */
    private List<String> localPathList = new ArrayList<>();
    private List<String> uploadPicList = new ArrayList<>();//上传到服务器的图片地址
    private List<String> localUploadPicList = new ArrayList<>();
    private HttpsPresenter mHttpsPresenter;
    private int curPosition = -1;

    /**
     * Cap on mList size including the add tile; the picker limit picMaxNum - mList.size() + 1
     * gives, with 3 photos plus the tile (size 4), 20 - 4 + 1 = 17 more.
     */
    private int picMaxNum = 20;
    private String orderKey = "";
    /**
     * Request model filled in stages: order_key in initBundleData, score and score_context when
     * publishing.
     */
    private Network_Order_Evaluate network_order_evaluate = new Network_Order_Evaluate();
    private ProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    protected void init() {

        // This activity is both the presenter's context and its IBaseView, so request outcomes
        // come back through showResult.
        mHttpsPresenter = new HttpsPresenter(this, this);
        progressDialog = new ProgressDialog(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both branches append the add tile; at this point mList is still empty, so the tile
        // becomes its only entry.
        if (mList.size() == 0) {
            mList.add("drawable://2131230816");
        } else if (mList.size() < picMaxNum) {
            mList.add("drawable://2131230816");
        }

        mAdapter = new UploadDesignerWorksAdapter(mList);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPosition = position;
                if (mList.size() == 1) {
                    addPic();
                } else if (mList.get(position).startsWith("drawable://")) {
                    addPic();
                } else {
                    ArrayList<String> images = new ArrayList<String>();
                    int num = mList.size();
                    for (int i = 0; i < num; i++) {
                        if (!mList.get(i).startsWith("drawable://"))
                            images.add(mList.get(i));
                    }
                    Bundle b = new Bundle();
                    b.putBoolean("isShowSave", false);
                    b.putInt("position", position);
                    b.putSerializable("images", images);
                    Common.openActivity(mContext, ImageBrowserActivity.class, b);
                }
            }
        });

        // Removes the entry at the tapped index from mList and, when in range, the entry at the
        // same index from uploadPicList; an index beyond a list's size leaves that list unchanged.
        mAdapter.setOnDeleteClick(new UploadDesignerWorksAdapter.OnDeleteClick() {

            @Override
            public void onDeleteClick(View view, int postion) {
                if (postion < mList.size()) {
                    mList.remove(postion);
                }
                if (postion < uploadPicList.size()) {
                    uploadPicList.remove(postion);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Dialog option 0 takes a photo with the camera; any other option opens the multi-picker. Each
     * path only checks its permission and shows a toast when it is missing, without requesting it.
     */
    private void addPic() {

        ChoosePicDialog choosePicDialog = new ChoosePicDialog(this);

        choosePicDialog.setOnCameraClick(new ChoosePicDialog.OnCameraClick() {
            @Override
            public void onCameraClick(View view, int postion) {

                if (postion == 0) {
                    if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
                        // The captured image is read back in onActivityResult from the cached
                        // "photoPath" entry under Common.REQUEST_CAMERA.
                        Common.selectPhotoOrPhotograph(mContext, false, Common.getOneImagePathName());
                    } else {
                        ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开");
                    }
                } else {

                    if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Replaces the picker's shared static selection with a fresh empty list
                        // before launching it.
                        PhotoWallAdapter.mSelectedImage = new ArrayList<String>();
                        PhotoPickerActivity.actionStart(EvaluateOrderActivity2.this, picMaxNum - mList.size() + 1, null, false, true);
                    } else {
                        ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                    }
                }
            }
        });
        choosePicDialog.show();
    }

    @Override
    protected void initBundleData() {
        // Defaults to false when the launching intent has no isEdit extra.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mActionBar.setTitle(R.string.evaluate);
        // An empty or absent orderKey extra leaves orderKey as "" and order_key untouched.
        if (!Common.empty(getIntent().getStringExtra("orderKey"))) {
            orderKey = getIntent().getStringExtra("orderKey");
            network_order_evaluate.order_key = orderKey;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled camera or picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Common.REQUEST_CAMERA:
                    // The single camera path is wrapped in a list so it goes through the same
                    // rotate-and-compress step as picker results.
                    final String localPath = (String) CacheDataUtil.readObject("photoPath");

                    ArrayList<String> localPathList = new ArrayList<>();
                    localPathList.add(localPath);
                    compressAndDisplay(localPathList);


                    break;
                case 200:
                    // With no returned data and at most one entry, mList is reset to just the add
                    // tile.
                    if (null != data) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        compressAndDisplay(photos);
                    } else if (mList.size() <= 1) {
                        mList.clear();
                        String url = "drawable://2131230816";
                        mList.add(url);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    //将图片进行旋转和压缩
    private void compressAndDisplay(final ArrayList<String> photos) {

        // The dialog is shown on the UI thread before the worker starts. The worker dismisses it
        // after posting the list update, or in the catch block.
        final RLoadingDialog loadingDialog = new RLoadingDialog(this, true);
        if (!loadingDialog.isShowing()) loadingDialog.show();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // For each photo, a nonzero EXIF rotation means the compressed file is
                    // decoded, rotated by that many degrees and saved as PNG at quality 100. A
                    // zero rotation uses the compressed path as is.
                    int num = photos.size();
                    final List<String> newUrls = new ArrayList<String>();

                    for (int i = 0; i < num; i++) {

                        //获取图片旋转角度
                        int degree = BitmapUtil.getBitmapDegree(photos.get(i));
                        if (degree != 0) {

                            //旋转一定角度，保证方向
                            Matrix m = new Matrix();
                            m.postRotate(degree);

                            Bitmap bm = BitmapFactory.decodeFile(BitmapUtil.getimageCompress(photos.get(i)).get("path").toString()); // 打开图像
                            //创建新的图片
                            Bitmap returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, false);

                            //返回存储后的路径
                            String url = BitmapUtil.saveBmpToSdPNG(returnBm, photos.get(i), 100);

                            newUrls.add(url);
                        } else {
                            String url = BitmapUtil.getimageCompress(photos.get(i)).get("path").toString();

                            newUrls.add(url);
                        }
                    }

                    // mList is changed only on the UI thread. The trailing tile is stripped, paths
                    // already present are skipped, and the tile is re-added if there is room. For
                    // example, 19 photos yield 20 entries with the tile, while 20 photos leave no
                    // tile.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //去掉旧数据中最后一张添加按钮
                            if (mList.size() > 0 && mList.get(mList.size() - 1).startsWith("drawable://")) {
                                mList.remove(mList.size() - 1);
                            }
                            for (String url : newUrls) {
                                if (!mList.contains(url)) {
                                    localPathList.add(url);
                                    mList.add(url);
                                }
                            }
                            if (mList.size() < picMaxNum) {
                                mList.add("drawable://2131230816");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
            }
        };
        new Thread(runnable).start();
    }

    private void UploadPic(List<String> list) {
    }

    /**
     * The network check only clears localUploadPicList; the request is sent either way.
     */
    @OnClick(R.id.btn_Publish)
    public void onViewClicked() {

        if (Common.isNetWorkConnected(this)) {

            localUploadPicList.clear();
        }
        progressDialog.show();
        // The rating is truncated to an int, so 3.5 stars becomes a score of 3.
        network_order_evaluate.score = (int) mRatingBar.getRating();
        network_order_evaluate.score_context = et_Content.getText().toString();
        mHttpsPresenter.request(network_order_evaluate, "order/score");


    }

    @Override
    public void showResult(String status, String pRows, String url) {

        if (status.equals("200")) {


        }
    }
}
