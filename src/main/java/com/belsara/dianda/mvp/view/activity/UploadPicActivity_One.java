package com.belsara.dianda.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.UploadPicAdapter_One;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.dialog.ChoosePicDialog;
import com.belsara.dianda.dialog.ProgressDialog;
import com.belsara.dianda.http.call.FileUploadObserver;
import com.belsara.dianda.http.retrofit.HttpResponseBody;
import com.belsara.dianda.mvp.model.Network_UploadWashCarPic;
import com.belsara.dianda.mvp.model.PositionModel;
import com.belsara.dianda.mvp.model.UploadPicModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.BitmapUtil;
import com.belsara.dianda.utils.CacheDataUtil;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.RLoadingDialog;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * desc ：上传图片
 */

public class UploadPicActivity_One extends HeadActivity implements IBaseView {
    /**
     * Horizontal thumbnail row; the same id is used to find it in the binding class.
     */
    @BindView(2131296938)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mTitle)
    TextView mTitle;
    private UploadPicAdapter_One mAdapter1;
    //展示用的图片地址
    List<String> mList1 = new ArrayList<>();

    private HttpsPresenter mHttpsPresenter;
    //待上传的本地图片路径
    private List<String> localPathList1 = new ArrayList<>();
    //每当上传一张完成，需要拿到服务器返回的生成的地址，作为标记，用于判断是否全部完成上传
    private List<String> uploadPicList1 = new ArrayList<>();

    private ProgressDialog progressDialog;
    private int curPosition = -1;
    /**
     * The cap is used in three places: whether the placeholder is re-added, the picker's selection
     * limit, and the start-up check.
     */
    private int picMaxNum = 20;
    /**
     * Read from the "isBeforePic" extra with a default of true; it picks both the heading text and
     * the name sent with the images.
     */
    private boolean isBeforePic = true;//是否是洗车前图片
    private double lat, lng;
    private String orderKey = "";
    //调用接口上传至服务器
    private Network_UploadWashCarPic network_uploadWashCarPic = new Network_UploadWashCarPic();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_pic_one;
    }

    @Override
    protected void init() {
        progressDialog = new ProgressDialog(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView1.setLayoutManager(layoutManager1);
        mRecyclerView1.setItemAnimator(new DefaultItemAnimator());
        // Either branch appends the placeholder; on a fresh screen mList1 is empty, so the row
        // starts with just the add tile.
        if (mList1.size() == 0) {
            mList1.add("drawable://2131230997");
        } else if (mList1.size() < picMaxNum) {
            mList1.add("drawable://2131230997");
        }
        mAdapter1 = new UploadPicAdapter_One(mList1);
        mRecyclerView1.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPosition = position;
                // A size of 1 means only the placeholder is shown, so any tap opens the
                // add-picture dialog.
                if (mList1.size() == 1) {
                    //只有相机图片按钮
                    addPic();
                } else if (mList1.size() > 0) {
                    // In this class the placeholder is only ever added as the last entry, so this
                    // branch catches a tap on the add tile.
                    if (mList1.get(position).startsWith("drawable://")) {
                        addPic();
                    } else {
                        // The placeholder is filtered out; because it sits at the end, a photo's
                        // tap position also indexes that photo in images.
                        ArrayList<String> images = new ArrayList<>();
                        int num = mList1.size();
                        for (int i = 0; i < num; i++) {
                            if (!mList1.get(i).startsWith("drawable://")) {
                                images.add(mList1.get(i));
                            }
                        }
                        Bundle b = new Bundle();
                        b.putBoolean("isShowSave", false);
                        b.putInt("position", position);
                        b.putSerializable("images", images);
                        Common.openActivity(UploadPicActivity_One.this, ImageBrowserActivity.class, b);
                    }
                }
            }
        });
        mAdapter1.setOnDeleteClick(new UploadPicAdapter_One.OnDeleteClick() {
            @Override
            public void onDeleteClick(View view, int postion) {
                // Each list shrinks only when the index is in range, so a position past the end of
                // localPathList1 or uploadPicList1 leaves that list unchanged.
                if (postion < mList1.size()) {
                    mList1.remove(postion);
                }
                if (postion < localPathList1.size()) {
                    localPathList1.remove(postion);
                }
                if (postion < uploadPicList1.size()) {
                    uploadPicList1.remove(postion);
                }
                mAdapter1.notifyDataSetChanged();
            }
        });
    }

    private void addPic() {
        //添加图片
        ChoosePicDialog dialog2 = new ChoosePicDialog(this);
        dialog2.setOnCameraClick(new ChoosePicDialog.OnCameraClick() {
            @Override
            public void onCameraClick(View view, int postion) {
                switch (postion) {
                    case 0:
                        //相机
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
                            // The camera result comes back in onActivityResult under
                            // Common.REQUEST_CAMERA.
                            Common.selectPhotoOrPhotograph(mContext, false, Common.getOneImagePathName());
                        } else {
                            ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开");
                        }
                        break;
                    default:
                        //从相册选取
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // The picker's static selection is reset so earlier choices do not
                            // carry into this pick.
                            PhotoWallAdapter.mSelectedImage = new ArrayList<>();
                            //相册
                            PhotoPickerActivity.actionStart(UploadPicActivity_One.this, picMaxNum - mList1.size() + 1, null, false, true);
                        } else {
                            ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                        }
                        break;
                }
            }
        });
        dialog2.show();
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("图片");
        mHttpsPresenter = new HttpsPresenter(this, this);
        // The order key is set on the request model only when the extra is non-empty; otherwise
        // orderKey stays "".
        if (!Common.empty(getIntent().getStringExtra("orderKey"))) {
            orderKey = getIntent().getStringExtra("orderKey");
            network_uploadWashCarPic.setOrder_key(orderKey);
        }
        // A missing extra reads as 0.0, and lat and lng then keep their field default of 0.
        if (!Common.empty(getIntent().getDoubleExtra("lat", 0.0))) {
            lat = getIntent().getDoubleExtra("lat", 0.0);
        }
        if (!Common.empty(getIntent().getDoubleExtra("lng", 0.0))) {
            lng = getIntent().getDoubleExtra("lng", 0.0);
        }
        isBeforePic = getIntent().getBooleanExtra("isBeforePic", true);
        if (isBeforePic) {
            mTitle.setText("洗车前图片");
        } else {
            mTitle.setText("洗车后图片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // For the picker, the chosen paths arrive under "SELECTED_PHOTOS". With no data, a
                // row holding at most one entry is rebuilt as just the placeholder.
                case 200://图片选择
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        compressAndDisplay(photos);
                    } else {
                        if (mList1.size() <= 1) {
                            mList1.clear();
                            String url = "drawable://2131230997";
                            mList1.add(url);
                            mAdapter1.notifyDataSetChanged();
                        }
                    }
                    break;
                case Common.REQUEST_CAMERA://拍摄
                    // The camera path is read from the "photoPath" cache entry and wrapped in a
                    // one-element list, so it takes the same compression path as picked photos.
                    String localPath = (String) CacheDataUtil.readObject("photoPath");
                    ArrayList<String> localPathList = new ArrayList<>();
                    localPathList.add(localPath);
                    compressAndDisplay(localPathList);
                    break;
            }
        }
    }

    private void compressAndDisplay(final ArrayList<String> photos) {
        // The loading dialog is shown on the UI thread before the worker starts.
        RLoadingDialog dialog = new RLoadingDialog(UploadPicActivity_One.this, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // urls is filled on the worker thread and only read inside the runOnUiThread block
                // posted after the loop.
                final List<String> urls = new ArrayList<>();
                try {
                    int num = photos.size();
                    for (int i = 0; i < num; i++) {
                        // If BitmapUtil reports a rotation, say 90, the compressed image is
                        // decoded, rotated by that angle, and saved as a PNG at quality 100.
                        // Otherwise the compressed file's path is used as is.
                        int degree = BitmapUtil.getBitmapDegree(photos.get(i));
                        if (degree != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            Bitmap bitmap = BitmapFactory.decodeFile(BitmapUtil.getimageCompress(photos.get(i)).get("path").toString());
                            Bitmap returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            String url = BitmapUtil.saveBmpToSdPNG(returnBm, photos.get(i), 100);
                            urls.add(url);
                        } else {
                            String url = BitmapUtil.getimageCompress(photos.get(i)).get("path").toString();
                            urls.add(url);
                        }
                    }
                    UploadPicActivity_One.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The placeholder is removed first so new photos are added before it,
                            // and it is appended again afterwards.
                            if (mList1.size() > 0 && mList1.get(mList1.size() - 1).startsWith("drawable://")) {
                                mList1.remove(mList1.size() - 1);
                            }
                            for (String url : urls) {
                                // A path already in mList1 is skipped in both lists, which keeps
                                // mList1 and localPathList1 adding entries in step.
                                if (!mList1.contains(url)) {
                                    localPathList1.add(url);
                                    mList1.add(url);
                                }
                            }
                            // Example: after adding photos the row holds 19, which is below 20, so
                            // the add tile returns; at 20 photos it does not.
                            if (mList1.size() < picMaxNum) {
                                mList1.add("drawable://2131230997");
                            }
                            mAdapter1.notifyDataSetChanged();
                        }
                    });
                    // The dialog is dismissed both here and in the catch block, so a failed
                    // compression does not leave it showing.
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * uploadPicList1 is cleared first, so every press of the button starts counting returned paths
     * from zero.
     */
    private void UploadFile(final List<String> list) {
        progressDialog.show();
        uploadPicList1.clear();
        int num = list.size();
        for (int i = 0; i < num; i++) {
            List<File> fileList = new ArrayList<>();
            File file1 = new File(list.get(i));
            fileList.add(file1);
            // Each file goes in its own request with a one-element list, and each request gets its
            // own observer.
            mHttpsPresenter.upLoadFile(null, "index/upload/upfile", fileList, new FileUploadObserver<ResponseBody>() {
                @Override
                public void onUpLoadSuccess(ResponseBody responseBody) {
                    // A body whose content length is 0 is ignored, so that file never adds a
                    // server path.
                    if (responseBody.contentLength() != 0) {
                        BufferedSource source = responseBody.source();
                        Buffer buffer = source.buffer();
                        // Reading from a clone leaves the source buffer itself unconsumed.
                        String result = buffer.clone().readString(Charset.forName("UTF-8"));
                        HttpResponseBody httpResponseBody = JSON.parseObject(result, HttpResponseBody.class);
                        Log.e("result=", String.valueOf(httpResponseBody.getData()));
                        if (httpResponseBody.isSuccess()) {
                            if (!Common.empty(httpResponseBody.getData())) {
                                // The server path is appended. When the count matches
                                // localPathList1, for example on the 3rd success of 3, the final
                                // submission is built.
                                UploadPicModel uploadPicModel = JSON.parseObject(httpResponseBody.getData(), UploadPicModel.class);
                                //服务器返回的图片地址
                                uploadPicList1.add(uploadPicModel.getFile());
                                //如果都上传完毕，提交图片信息
                                if (uploadPicList1.size() == localPathList1.size()) {
                                    //更新 洗车前、后，都是通过 c1_order_image
                                    if (isBeforePic) {
                                        // Both before and after pictures go to the same endpoint;
                                        // only this name tells them apart.
                                        network_uploadWashCarPic.setName("洗车前");
                                    } else {
                                        network_uploadWashCarPic.setName("洗车后");
                                    }
                                    // The coordinates are stored as strings inside a JSON object,
                                    // e.g. lat 30.5 becomes "30.5".
                                    PositionModel positionModel = new PositionModel();
                                    positionModel.setLat("" + lat);
                                    positionModel.setLng("" + lng);
                                    network_uploadWashCarPic.setPosition(JSON.toJSONString(positionModel));
                                    //上传到服务器的图片路径
                                    network_uploadWashCarPic.setImages(JSON.toJSONString(uploadPicList1));
                                    mHttpsPresenter.request(network_uploadWashCarPic, "order/c1_order_image");
                                }
                            }
                        } else {
                            // A failed response shows the server message and adds no path, so the
                            // count for this round cannot reach the total.
                            ToastUtil.showShort(httpResponseBody.getMsg());
                        }
                    }
                }

                @Override
                public void onUpLoadFail(Throwable e) {
                    // Dismissing only while the activity is not finishing avoids touching a dialog
                    // whose window is going away.
                    if (!isFinishing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showShort("图片上传失败，请重试");
                }

                @Override
                public void onProgress(int progress) {
                    // The dialog closes as soon as any single upload reports 100.
                    progressDialog.showProgress(progress);
                    if (progress >= 100) {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // On any other status the screen stays open and the user can press submit again.
        if (status.equals("200")) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        // The live localPathList1 is passed, not a copy, so the completion check in UploadFile
        // compares against the same list.
        UploadFile(localPathList1);
    }
}
