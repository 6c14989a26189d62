/*
 * Collects a merchant application form, uploads its three photos one at a time, turns the address
 * into coordinates and a region, and sends the form to the merchant/apply endpoint. The intent
 * picks the mode: a passed record means edit and fills the form, while a new application also asks
 * for a recommender phone. Each image tap sets curPosition. The picked file is then compressed and
 * rotated on a worker thread and uploaded, and the returned file value is stored in the matching
 * image field of network_applyBusiness. On commit the fields are checked in order and copied into
 * that model. The request goes out at once when a map location was picked, or else from the
 * asynchronous geocode callback after it fills in position and region; a 200 reply updates the
 * level_c4 preference and closes the screen.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.dialog.ChoosePicDialog;
import com.belsara.dianda.dialog.ProgressDialog;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.http.call.FileUploadObserver;
import com.belsara.dianda.http.retrofit.HttpResponseBody;
import com.belsara.dianda.mvp.model.Network_ApplyBusiness;
import com.belsara.dianda.mvp.model.UploadPicModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity;
import com.belsara.dianda.mvp.view.map.bean.LocationBean;
import com.belsara.dianda.utils.AlignedTextUtils;
import com.belsara.dianda.utils.BitmapUtil;
import com.belsara.dianda.utils.CacheDataUtil;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.LogUtils;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.RLoadingDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import okio.Buffer;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives request replies through IBaseView.showResult and forward geocode results through
 * onGeocodeSearched, both driven by the presenter and geocoder created in init.
 */
public class ApplyBusinessActivity extends BaseActivity implements IBaseView, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.et_businessName)
    EditText etBusinessName;
    @BindView(R.id.et_businessName_tip)
    TextView etBusinessNameTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_tip)
    TextView etPhoneTip;
    @BindView(R.id.et_Contact)
    EditText etContact;
    @BindView(R.id.et_contact_tip)
    TextView etContactTip;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_address_tip)
    TextView etAddressTip;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_discount_tip)
    TextView etDiscountTip;

    @BindView(R.id.mImage_ZhiZhao)
    SimpleDraweeView mImageZhiZhao;
    @BindView(R.id.tip_zhizhao)
    TextView tipZhizhao;
    @BindView(R.id.tip_mentouzhao)
    TextView tipMentouzhao;
    @BindView(R.id.mImage_MenTou)
    SimpleDraweeView mImageMenTou;
    @BindView(R.id.tip_dianpu)
    TextView tipDianpu;
    @BindView(R.id.mImage_DianPu)
    SimpleDraweeView mImageDianPu;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.et_introduce_tip)
    TextView etIntroduceTip;
    @BindView(R.id.et_recommand_phone)
    EditText etRecommandPhone;
    @BindView(R.id.et_recommand_tip)
    TextView etRecommandTip;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.business_area)
    TextView businessArea;

   @BindView(R.id.et_businessarea_tip)
    TextView etBusinessareaTip;
    /**
     * Its visibility also serves as the mode flag. initBundleData hides it in edit mode, and init
     * and the commit check read it back to decide whether to prefill the form and whether a
     * recommender phone is required.
     */
    @BindView(R.id.mLayout_RcommandPerson)
    LinearLayout mLayout_RcommandPerson;

    /**
     * Selects the image slot being filled: 1 for mImageZhiZhao and image1, 2 for mImageMenTou and
     * image2, 3 for mImageDianPu and image3. It is set on tap and read again by the compress
     * thread and the upload callback, so all of them act on the slot tapped last.
     */
    private int curPosition = 1;
    /**
     * Paths of the compressed files for slots 1 to 3. They are written on the worker thread in
     * compressAndDisplay and read on the main thread for upload and preview.
     */
    private String localPath1 = "";
    private String localPath2 = "";
    private String localPath3 = "";

    /**
     * Request model filled field by field from the form and from upload replies; initBundleData
     * replaces it with the record passed in the intent when editing.
     */
    private Network_ApplyBusiness network_applyBusiness = new Network_ApplyBusiness();
    private HttpsPresenter mHttpsPresenter;
    private ProgressDialog progressDialog;
    private GeocodeSearch geocoderSearch;
    /**
     * Stays true until a map location with coordinates comes back. While it is true, commit
     * geocodes the typed address and submits from the geocode callback; otherwise it submits
     * directly with the map's position.
     */
    private boolean isNeedCode = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_business;
    }

    @Override
    protected void init() {
        // The geocoder answers asynchronously through onGeocodeSearched, so it is wired to this
        // activity here before any commit can trigger a lookup.
        mHttpsPresenter = new HttpsPresenter(this, this);
        progressDialog = new ProgressDialog(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // Keep the discount to one decimal place and without leading zeros
        etDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each setText below fires this watcher again. The rewritten text already passes every
            // check, so the nested call changes nothing and the recursion ends after one round.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point = length - 1 - index of the point. For "8.55" that is
                    // 4 - 1 - 1 = 2, so the text is cut to index 1 + 1 + 1 and becomes "8.5".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                        etDiscount.setText(s);
                        etDiscount.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed text, so this matches only input that is
                // a lone point. s is reassigned, so the check below sees "0." and lets it pass.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etDiscount.setText(s);
                    etDiscount.setSelection(2);
                }


                // A leading zero may only be followed by a point. "05" is reset to "0" with the
                // cursor at 1, while "0.5" passes because its second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etDiscount.setText(s.subSequence(0, 1));
                        etDiscount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Every label goes through justifyString with the same second argument 5, so labels of
        // different lengths are formatted alike.
        tipZhizhao.setText(AlignedTextUtils.justifyString("上传执照", 5));
        etBusinessNameTip.setText(AlignedTextUtils.justifyString("商家名称", 5));
        etContactTip.setText(AlignedTextUtils.justifyString("联系人", 5));
        etPhoneTip.setText(AlignedTextUtils.justifyString("联系电话", 5));
        etAddressTip.setText(AlignedTextUtils.justifyString("商家地址", 5));
        etDiscountTip.setText(AlignedTextUtils.justifyString("商家折扣", 5));
        tipMentouzhao.setText(AlignedTextUtils.justifyString("门头照", 5));
        tipDianpu.setText(AlignedTextUtils.justifyString("店铺展示", 5));
        etIntroduceTip.setText(AlignedTextUtils.justifyString("商家简介", 5));
        etRecommandTip.setText(AlignedTextUtils.justifyString("推荐人账号", 5));
        etBusinessareaTip.setText(AlignedTextUtils.justifyString("加盟商区域", 5));

        // Only initBundleData hides the recommender row, and only in edit mode. So the form is
        // prefilled from the passed record only when editing, and this relies on initBundleData
        // having set the visibility before init runs.
        if(mLayout_RcommandPerson.getVisibility()==View.GONE)
            initData();
    }

    /**
     * Copies the edit record into the form and shows its three stored images. The image fields
     * stay set in the model, so an edit can be committed without uploading new photos.
     */
    private void initData() {
        FrescoUtil.display(mImageZhiZhao, network_applyBusiness.getImage1(),true);

        etBusinessName.setText(network_applyBusiness.getName());
        etContact.setText(network_applyBusiness.getContacts());
        etPhone.setText(network_applyBusiness.getPhone());
        etAddress.setText(network_applyBusiness.getAddress());
        businessArea.setText(network_applyBusiness.getRegion());
        etDiscount.setText(network_applyBusiness.getSale());

        FrescoUtil.display(mImageMenTou, network_applyBusiness.getImage2(),true);
        FrescoUtil.display(mImageDianPu, network_applyBusiness.getImage3(),true);

        etIntroduce.setText(network_applyBusiness.getDesc());
    }

    @Override
    protected void initBundleData() {
        // A record under "item" means edit mode: its action becomes "edit" and the recommender row
        // is hidden. Without it the default model is marked "add" and the recommender phone is
        // asked for.
        if (!Common.empty(getIntent().getSerializableExtra("item"))) {
            network_applyBusiness = (Network_ApplyBusiness) getIntent().getSerializableExtra("item");
            network_applyBusiness.setAction("edit");

            mLayout_RcommandPerson.setVisibility(View.GONE);
        } else {
            network_applyBusiness.setAction("add");

            mLayout_RcommandPerson.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Only a "200" status with a non-empty body is handled. Any other reply leaves the screen
        // open and shows nothing from this method.
        if (status.equals("200") && !Common.empty(pRows)) {
            JSONObject jsonObject = JSON.parseObject(pRows);
            if (jsonObject.containsKey("msg")) {
                ToastUtil.showShort(jsonObject.getString("msg"));
            }

            // level_c4 becomes 2 after a new application and 3 after an edit. A failure to update
            // it is only printed, so the screen still closes.
            try {
                if (network_applyBusiness.getAction().equals("add")) {
                    AppConfigManager.getInitedAppConfig().updatePrefer("level_c4", 2);
                } else {
                    AppConfigManager.getInitedAppConfig().updatePrefer("level_c4", 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            finish();
        }
    }

    /**
     * The three image cases differ only in the slot number stored in curPosition before the picker
     * dialog opens.
     */
    @OnClick({R.id.btn_back, R.id.mImage_ZhiZhao, R.id.mImage_MenTou, R.id.mImage_DianPu, R.id.btn_commit,R.id.btn_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.mImage_ZhiZhao:
                curPosition = 1;
                ChoosePicDialog choosePicDialog = new ChoosePicDialog(this);
                choosePicDialog.setOnCameraClick(new ChoosePicDialog.OnCameraClick() {
                    @Override
                    public void onCameraClick(View view, int postion) {
                        // Option 0 takes a photo into a new file named by getOneImagePathName, and
                        // any other option picks from the album. Permissions are only checked
                        // here, not requested, so a missing one just shows a toast.
                        if (postion == 0) {
                            if (EasyPermissions.hasPermissions(ApplyBusinessActivity.this, "android.permission.CAMERA")) {
                                Common.selectPhotoOrPhotograph(ApplyBusinessActivity.this, false, Common.getOneImagePathName());
                            } else {
                                ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开");
                            }
                        } else {
                            if (EasyPermissions.hasPermissions(ApplyBusinessActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Common.selectPhotoOrPhotograph(ApplyBusinessActivity.this, true, "");
                            } else {
                                ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                            }
                        }
                    }
                });
                choosePicDialog.show();
                break;
            case R.id.mImage_MenTou:
                // Same picker flow as the first image, for slot 2.
                curPosition = 2;
                choosePicDialog = new ChoosePicDialog(this);
                choosePicDialog.setOnCameraClick(new ChoosePicDialog.OnCameraClick() {
                    @Override
                    public void onCameraClick(View view, int postion) {
                        if (postion == 0) {
                            if (EasyPermissions.hasPermissions(ApplyBusinessActivity.this, "android.permission.CAMERA")) {
                                Common.selectPhotoOrPhotograph(ApplyBusinessActivity.this, false, Common.getOneImagePathName());
                            } else {
                                ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开");
                            }
                        } else {
                            if (EasyPermissions.hasPermissions(ApplyBusinessActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Common.selectPhotoOrPhotograph(ApplyBusinessActivity.this, true, "");
                            } else {
                                ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                            }
                        }
                    }
                });
                choosePicDialog.show();
                break;
            case R.id.mImage_DianPu:
                // Same picker flow again, for slot 3.
                curPosition = 3;
                choosePicDialog = new ChoosePicDialog(this);
                choosePicDialog.setOnCameraClick(new ChoosePicDialog.OnCameraClick() {
                    @Override
                    public void onCameraClick(View view, int postion) {
                        if (postion == 0) {
                            if (EasyPermissions.hasPermissions(ApplyBusinessActivity.this, "android.permission.CAMERA")) {
                                Common.selectPhotoOrPhotograph(ApplyBusinessActivity.this, false, Common.getOneImagePathName());
                            } else {
                                ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开");
                            }
                        } else {
                            if (EasyPermissions.hasPermissions(ApplyBusinessActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Common.selectPhotoOrPhotograph(ApplyBusinessActivity.this, true, "");
                            } else {
                                ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开");
                            }
                        }
                    }
                });
                choosePicDialog.show();
                break;
            case R.id.btn_commit:
                // Fields are checked in a fixed order, and the toast names the first one missing.
                // image1 is read from the model because it is set only by a successful upload or
                // by the edit record. Each field that passes is copied into the model before the
                // next check, so an early return can leave some fields already updated.
                if (Common.empty(network_applyBusiness.getImage1())) {
                    ToastUtil.showShort("请上传执照");
                    return;
                } else if (Common.empty(etBusinessName.getText().toString())) {
                    ToastUtil.showShort("请输入商家名称");
                    return;
                }
                network_applyBusiness.setName(etBusinessName.getText().toString());

                // The recommender phone is required only while its row is visible, which is only
                // the case for a new application.
                if(mLayout_RcommandPerson.getVisibility()!=View.GONE) {
                    if (Common.empty(etRecommandPhone.getText().toString())) {
                        ToastUtil.showShort("请输入推荐人手机号码");
                        return;
                    } else{
                        network_applyBusiness.setJoinmobile(etRecommandPhone.getText().toString());
                    }
                }

                if (Common.empty(etContact.getText().toString())) {
                    ToastUtil.showShort("请输入联系人姓名");
                    return;
                }
                network_applyBusiness.setContacts(etContact.getText().toString());

                if (Common.empty(etPhone.getText().toString())) {
                    ToastUtil.showShort("请输入联系电话");
                    return;
                }
                network_applyBusiness.setPhone(etPhone.getText().toString());

                if (Common.empty(etAddress.getText().toString())) {
                    ToastUtil.showShort("请输入商家地址");
                    return;
                }
                network_applyBusiness.setAddress(etAddress.getText().toString());

                // The discount text is checked before the two remaining images but stored only
                // after them, together with the optional introduction, which is never checked.
                if (Common.empty(etDiscount.getText().toString())) {
                    ToastUtil.showShort("请输入商家折扣");
                    return;
                } else if (Common.empty(network_applyBusiness.getImage2())) {
                    ToastUtil.showShort("请上传门头照");
                    return;
                } else if (Common.empty(network_applyBusiness.getImage3())) {
                    ToastUtil.showShort("请上传店铺展示图片");
                    return;
                }
                network_applyBusiness.setSale(etDiscount.getText().toString());
                network_applyBusiness.setDesc(etIntroduce.getText().toString());

                // With no picked map location, the typed address is geocoded and the request is
                // sent later from onGeocodeSearched. Otherwise the position and region set in
                // onActivityResult are sent as they are.
                if (isNeedCode) {
                    GeocodeQuery query = new GeocodeQuery(etAddress.getText().toString(), "");
                    geocoderSearch.getFromLocationNameAsyn(query);
                } else {
                    mHttpsPresenter.request(network_applyBusiness, "merchant/apply");
                }
                break;
            case R.id.btn_location:
                // Request code 2 routes the chosen location back to the case 2 branch of
                // onActivityResult.
                Common.openActivity(this, SetMerchantLocationActivity.class, null, 2,R.anim.push_right_in, R.anim.push_right_in);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Common.REQUEST_CAMERA:
                    // The camera case takes its file path from the cache entry "photoPath", not
                    // from data.
                    compressAndDisplay((String) CacheDataUtil.readObject("photoPath"));
                    break;
                case Common.REQUEST_ALBUM:
                    if (data != null) {
                        // The album result arrives as a URI in data and is turned into a file path
                        // before compressing.
                        compressAndDisplay(BitmapUtil.getPath(this, data.getData()));
                    }
                    break;
                case 2:
                    if (data != null) {
                        LocationBean locationBean = (LocationBean) data.getSerializableExtra("item");

                        // Only a location with both coordinates switches off geocoding; without
                        // them the address will still be geocoded on commit.
                        if(!Common.empty(locationBean.getLat())&&!Common.empty(locationBean.getLng())) {
                            isNeedCode=false;
                            // Both coordinates are rounded to six decimals: 31.23456789 × 1e6 =
                            // 31234567.89, which rounds to 31234568 and divides back to 31.234568.
                            double lat0 = Math.round(locationBean.getLat() * 1e6);
                            locationBean.setLat(lat0 / 1e6);
                            double lng0 = Math.round(locationBean.getLng() * 1e6);
                            locationBean.setLng(lng0 / 1e6);

                            // Position is stored as "lng,lat", the same order the geocode callback
                            // uses. The region always keeps province, city and district.
                            network_applyBusiness.setPosition(locationBean.getLng() + "," + locationBean.getLat());
                            network_applyBusiness.setRegion(locationBean.getProvince() + " " + locationBean.getCity() + " " + locationBean.getDistrict());

                            // When province and city have the same name, the shown area and the
                            // filled address drop the repeated city; the stored region keeps all
                            // three parts.
                            if (locationBean.getProvince().equals(locationBean.getCity())) {
                                businessArea.setText(locationBean.getProvince() + " " + locationBean.getDistrict());
                                etAddress.setText(locationBean.getProvince() + locationBean.getDistrict() + locationBean.getStreet() + locationBean.getStreetNumber());
                            } else {
                                businessArea.setText(locationBean.getProvince() + " " + locationBean.getCity() + " " + locationBean.getDistrict());
                                etAddress.setText(locationBean.getProvince() + locationBean.getCity() + locationBean.getDistrict() + locationBean.getStreet() + locationBean.getStreetNumber());
                            }
                        }
                    }
                    break;

            }
        }

    }

    /**
     * Shows a loading dialog and compresses the picked image on a new thread. The resulting path
     * goes into the localPath field of the current slot and is then handed to UploadFile on the
     * main thread.
     */
    private void compressAndDisplay(final String photos) {
        final RLoadingDialog dialog = new RLoadingDialog(this, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                int degree = BitmapUtil.getBitmapDegree(photos);
                // When getBitmapDegree reports a non-zero angle, the compressed file is decoded,
                // rotated by the Matrix and saved again as PNG at quality 100. A 90-degree turn
                // swaps the bitmap's width and height. An unrotated image uses the compressed file
                // as it is.
                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    Map path_map = BitmapUtil.getimageCompress(photos);
                    Bitmap bm = BitmapFactory.decodeFile(path_map.get("path").toString());
                    Bitmap returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                            bm.getHeight(), matrix, false);
                    if (curPosition == 1) {
                        localPath1 = BitmapUtil.saveBmpToSdPNG(returnBm, photos, 100);
                    } else if (curPosition == 2) {
                        localPath2 = BitmapUtil.saveBmpToSdPNG(returnBm, photos, 100);
                    } else if (curPosition == 3) {
                        localPath3 = BitmapUtil.saveBmpToSdPNG(returnBm, photos, 100);
                    }

                } else {
                    if (curPosition == 1) {
                        localPath1 = BitmapUtil.getimageCompress(photos).get("path").toString();
                    } else if (curPosition == 2) {
                        localPath2 = BitmapUtil.getimageCompress(photos).get("path").toString();
                    } else if (curPosition == 3) {
                        localPath3 = BitmapUtil.getimageCompress(photos).get("path").toString();
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The upload starts on the main thread because UploadFile shows progressDialog and
                // its callbacks update views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (curPosition == 1) {
                            UploadFile(localPath1);
                        } else if (curPosition == 2) {
                            UploadFile(localPath2);
                        } else if (curPosition == 3) {
                            UploadFile(localPath3);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uploads one file to index/upload/upfile, with progressDialog tracking progress. On success
     * the reply's file value goes into the image field picked by curPosition, which is what the
     * commit check and the apply request use.
     */
    private void UploadFile(String path) {
        progressDialog.show();
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(path));
        mHttpsPresenter.upLoadFile(null, "index/upload/upfile", fileList, new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUpLoadSuccess(ResponseBody responseBody) {
                // The local file is previewed before the reply is parsed, so the view changes even
                // when the server reports that the upload did not succeed.
                if (curPosition == 1) {
                    FrescoUtil.display(mImageZhiZhao, Uri.fromFile(new File(localPath1)),true);
                } else if (curPosition == 2) {
                    FrescoUtil.display(mImageMenTou, Uri.fromFile(new File(localPath2)),true);
                } else if (curPosition == 3) {
                    FrescoUtil.display(mImageDianPu, Uri.fromFile(new File(localPath3)),true);
                }

                // contentLength returns -1 when the length is unknown, which still passes this
                // check; only a body declared empty is skipped.
                if (responseBody.contentLength() != 0) {
                    // Reads the bytes already held in the source's buffer through a clone, so the
                    // original buffer keeps its contents.
                    Buffer buffer = responseBody.source().buffer();
                    Buffer clone = buffer.clone();
                    String result = clone.readString(Charset.forName("UTF-8"));

                    HttpResponseBody httpResponseBody = JSON.parseObject(result, HttpResponseBody.class);
                    Log.e("result=", String.valueOf(httpResponseBody.getData()));
                    // A reply marked success with empty data leaves the image field unchanged; a
                    // reply not marked success shows its message instead.
                    if (httpResponseBody.isSuccess()) {
                        if (!Common.empty(httpResponseBody.getData())) {
                            UploadPicModel uploadPicModel = JSON.parseObject(httpResponseBody.getData(), UploadPicModel.class);
                            if (curPosition == 1) {
                                network_applyBusiness.setImage1(uploadPicModel.getFile());
                            } else if (curPosition == 2) {
                                network_applyBusiness.setImage2(uploadPicModel.getFile());
                            } else if (curPosition == 3) {
                                network_applyBusiness.setImage3(uploadPicModel.getFile());
                            }
                        }
                    } else {
                        ToastUtil.showShort(httpResponseBody.getMsg());
                    }
                }

            }

            @Override
            public void onUpLoadFail(Throwable e) {
                // The dialog is closed and the image field keeps its earlier value, so a slot that
                // never uploaded still blocks commit.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showShort("上传失败");
            }

            @Override
            public void onProgress(int progress) {
                // The dialog closes once progress reaches 100 or more; the success callback does
                // not dismiss it.
                progressDialog.showProgress(progress);
                if (progress >= 100) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Only result code 1000 is handled as a successful lookup. Any other code appears in the toast
     * and clears the area text, and no request is sent.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        if (i == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used. Its coordinates are stored as "lng,lat" before the
                // region check, so position changes even when that check fails.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);

                network_applyBusiness.setPosition(address.getLatLonPoint().getLongitude() + "," + address.getLatLonPoint().getLatitude());

                LogUtils.e(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());

                // A match without province, city or district clears the area and returns here, so
                // no request is sent until the address is completed.
                if(Common.empty(address.getProvince())||Common.empty(address.getCity())||Common.empty(address.getDistrict())){
                    ToastUtil.showShort("加盟商区域不存在,请检查商家地址输入是否完善");
                    businessArea.setText("");
                    return;
                }

                // The shown area drops the city when it equals the province, while the stored
                // region below always has all three parts.
                if (address.getProvince().equals(address.getCity())) {
                    businessArea.setText(address.getProvince() + " " + address.getDistrict());
                } else {
                    businessArea.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
                }
                network_applyBusiness.setRegion(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
                // Submits only while isNeedCode is still true, so a lookup that finishes after a
                // map location was picked sends nothing.
                if(isNeedCode)
                    mHttpsPresenter.request(network_applyBusiness, "merchant/apply");
            } else {
                ToastUtil.showShort("获取经纬度失败,请检查商家地址输入是否正确");
                businessArea.setText("");
            }
        } else {
            ToastUtil.showShort("获取经纬度失败" + "(" + i + ")");
            businessArea.setText("");
        }
    }

    /**
     * Left empty because only forward lookups are started here; the listener interface requires
     * the method.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }
}
