/*
 * Settings screen that shows bank card, Alipay, avatar and phone status from appConfigPB and
 * routes each tap to a sub-screen, a logout or an avatar change. The avatar change is a chain: the
 * picker dialog starts a camera or album pick, onActivityResult sends the picked path to
 * CutPictureAty under request 102, UploadFile uploads the cropped file, the server file name is
 * posted to " profile/edit", and showResult stores the local path once that succeeds. Bind screens
 * are opened with request codes 1 and 2, and their results mark the item bound and refetch
 * "index/user/my". A "profile/logout" response clears the local config and returns to login.
 */
package com.belsara.dianda.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.dialog.ChoosePicDialog;
import com.belsara.dianda.dialog.ProgressDialog;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.http.call.FileUploadObserver;
import com.belsara.dianda.http.retrofit.HttpResponseBody;
import com.belsara.dianda.manager.ActivityStackManager;
import com.belsara.dianda.mvp.model.Network_NotifyAvator;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.model.UploadPicModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.mycutavatar.CutPictureAty;
import com.belsara.dianda.utils.BitmapUtil;
import com.belsara.dianda.utils.CacheDataUtil;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity2 extends HeadActivity implements IBaseView {

    @BindView(R.id.mImage)
    SimpleDraweeView mImage;
    @BindView(R.id.mPhone)
    TextView mPhone;
    @BindView(R.id.mBindBankcard)
    TextView mBindBankcard;
    @BindView(R.id.mBindAlipay)
    TextView mBindAlipay;
    @BindView(R.id.mBindWechat)
    TextView mBindWechat;
    /**
     * Local path of the cropped avatar; set when the crop returns and read again by the upload
     * callback and by showResult after " profile/edit" succeeds.
     */
    private String uploadImagePath = "";

    private HttpsPresenter mHttpsPresenter;

    /**
     * Created in initBundleData; shown when an upload starts and dismissed on failure or at 100
     * percent.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        // "已绑定" means bound; an item with no stored value keeps the layout's text.
        if (!Common.empty(appConfigPB.getBank_card())) {
            mBindBankcard.setText("已绑定");
        }
        if(!Common.empty(appConfigPB.getAlipay())){
            mBindAlipay.setText("已绑定");
        }

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.setting);
        mHttpsPresenter = new HttpsPresenter(this, this);
        progressDialog = new ProgressDialog(this);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Logout is checked before the status, so any response to "profile/logout", failed or not,
        // logs the user out locally.
        if (url.equals("profile/logout")) {
            appConfigPB.setDataInvalid();
            // The login screen is opened before the whole activity stack is finished.
            Common.openActivity(this, LoginActivity2.class, null, R.anim.push_right_in, R.anim.push_left_out);
            ActivityStackManager.getManager().finishAllActivity();
        } else if (status.equals("200")) {
            // This branch does not read pRows; it redraws from the values held in appConfigPB.
            if (url.equals("index/user/my")) {
                if (!Common.empty(appConfigPB.getBank_card())) {
                    mBindBankcard.setText("已绑定");
                }
                if(!Common.empty(appConfigPB.getAlipay())){
                    mBindAlipay.setText("已绑定");
                }
                if (!Common.empty(appConfigPB.getAvator())) {
                    FrescoUtil.display(mImage, appConfigPB.getAvator(), true);
                }
                mPhone.setText(appConfigPB.getUsermobile());
            } else if (url.equals(" profile/edit")) {
                // This branch matches the request string used in UploadFile exactly, leading space
                // included; any difference would stop this success handling from running.
                ToastUtil.showShort("头像更新成功");
                try {
                    // The stored avatar is the local cropped file path, not the server file name,
                    // and the image is shown from that file; any exception here is only printed.
                    appConfigPB.updatePrefer("avator", uploadImagePath);
                    FrescoUtil.display(mImage, Uri.fromFile(new File(uploadImagePath)), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so values changed by other screens appear without a
        // new request.
        super.onResume();
        if (!Common.empty(appConfigPB.getBank_card())) {
            mBindBankcard.setText("已绑定");
        }
        if (!Common.empty(appConfigPB.getAvator())) {
            FrescoUtil.display(mImage, appConfigPB.getAvator(), true);
        }
        mPhone.setText(appConfigPB.getUsermobile());
    }

    @OnClick({R.id.mImage, 2131296841, 2131296839, 2131296840, 2131296897, 2131296824, 2131296828, 2131296393})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mModifyPassword:
                Common.openActivity(this, ModifyPasswordActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mBindBankcard:
                // "已认证" means certified; uncertified users go to certification instead. The 2
                // passed here is the value onActivityResult handles as the bank card result.
                if(appConfigPB.getCertification().equals("已认证")){
                    Common.openActivity(this, BindBankCardActivity.class, null,2, R.anim.push_right_in, R.anim.push_left_out);
                }else{
                    Common.openActivity(this, CertificationActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.mBindAlipay:
                // Same check for Alipay, with 1 as the value onActivityResult handles as the
                // Alipay result.
                if(appConfigPB.getCertification().equals("已认证")){
                    Common.openActivity(this, BindAlipayActivity.class, null,1, R.anim.push_right_in, R.anim.push_left_out);
                }else{
                    Common.openActivity(this, CertificationActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.btn_exitlogin:
                // Nothing is sent unless the positive button is pressed; the negative button only
                // closes the dialog.
                new MyAlertDialog(this).builder()
                        .setTitle("退出登录确认")
                        .setMsg("退出登录后不能收到消息通知，是否确认退出登录？")
                        .setPositiveButton("确定退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mHttpsPresenter.request(new Network_Token(), "profile/logout", "GET", false);
                            }
                        }).setNegativeButton("暂不退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.mAboutUs:
                Common.openActivity(this, SettingActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.mImage:
                ChoosePicDialog choosePicDialog = new ChoosePicDialog(this);
                choosePicDialog.setOnCameraClick(new ChoosePicDialog.OnCameraClick() {
                    @Override
                    public void onCameraClick(View view, int postion) {
                        // Choice 0 takes a photo, any other choice picks from the album. A missing
                        // permission only shows a toast; it is not requested here.
                        if (postion == 0) {
                            if (EasyPermissions.hasPermissions(SettingActivity2.this, Manifest.permission.CAMERA)) {
                                Common.selectPhotoOrPhotograph(SettingActivity2.this, false, Common.getOneImagePathName());
                            } else {
                                ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开");
                            }
                        } else {
                            if (EasyPermissions.hasPermissions(SettingActivity2.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Common.selectPhotoOrPhotograph(SettingActivity2.this, true, "");
                            } else {
                                ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                            }
                        }
                    }
                });
                choosePicDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, such as a dismissed crop, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Common.REQUEST_ALBUM:

                    if (data != null) {
                        Intent intent = new Intent(SettingActivity2.this, CutPictureAty.class);
                        // The album returns a content URI, which is turned into a file path for
                        // the crop screen.
                        intent.putExtra("path", BitmapUtil.getPath(this, data.getData()));
                        startActivityForResult(intent, 102);
                    }
                    break;

                case Common.REQUEST_CAMERA:
                    Intent intent = new Intent(SettingActivity2.this, CutPictureAty.class);
                    // The camera result uses the path cached under "photoPath" instead of data,
                    // and this case does not check data for null.
                    intent.putExtra("path", CacheDataUtil.readObject("photoPath"));
                    startActivityForResult(intent, 102);
                    break;

                case 102:
                    if (data != null) {
                        // Saved in the field because the upload callback and showResult read it
                        // later.
                        uploadImagePath = data.getStringExtra("imgpath");
                        UploadFile(uploadImagePath);
                    }
                    break;
                case 1:
                    mBindAlipay.setText("已绑定");
                    //获取用户信息，更新资料
                    mHttpsPresenter.request(new Network_Token(), "index/user/my", "GET", false);
                    break;
                case 2:
                    mBindBankcard.setText("已绑定");
                    //获取用户信息，更新资料
                    mHttpsPresenter.request(new Network_Token(), "index/user/my", "GET", false);
                    break;
            }
        }
    }

    /**
     * 文件上传
     */
    private void UploadFile(String localPath) {
        // Dismissed by onUpLoadFail or when onProgress reaches 100, not by the success callback.
        progressDialog.show();
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(localPath));

        mHttpsPresenter.upLoadFile(null, "index/upload/upfile", fileList, new FileUploadObserver<ResponseBody>() {

            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                // The preview switches to the local file as soon as the upload succeeds, before
                // the server confirms the profile edit.
                FrescoUtil.display(mImage, Uri.fromFile(new File(uploadImagePath)), true);
                // OkHttp returns -1 for an unknown length, which also passes this check; only a
                // body declared empty skips parsing.
                if (responseBody.contentLength() != 0) {
                    // Reads a clone of the buffered bytes as UTF-8, so the response's own buffer
                    // is left unconsumed.
                    String result = responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"));
                    HttpResponseBody httpResponseBody = JSON.parseObject(result, HttpResponseBody.class);
                    Log.e("result=", String.valueOf(httpResponseBody.getData()));
                    // A failed upload response shows the server's message and leaves the profile
                    // unchanged.
                    if (httpResponseBody.isSuccess()) {
                        if (!Common.empty(httpResponseBody.getData())) {
                            // The data field is a JSON string holding the server file name, which
                            // is sent on to " profile/edit" for showResult to handle.
                            UploadPicModel uploadPicModel = JSON.parseObject(httpResponseBody.getData(), UploadPicModel.class);
                            Network_NotifyAvator network_notifyAvator = new Network_NotifyAvator();
                            network_notifyAvator.setPhoto(uploadPicModel.getFile());
                            mHttpsPresenter.request(network_notifyAvator, " profile/edit");
                        }
                    } else {
                        ToastUtil.showShort(httpResponseBody.getMsg());
                    }
                }
            }

            @Override
            public void onUpLoadFail(Throwable e) {
                progressDialog.dismiss();
                ToastUtil.showShort("头像上传失败");
            }

            @Override
            public void onProgress(int progress) {

                progressDialog.showProgress(progress);
                // Any value of 100 or more closes the dialog; the success callback never closes it
                // itself.
                if (progress >= 100) {
                    progressDialog.dismiss();
                }

            }
        });
    }
}
