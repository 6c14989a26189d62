/*
 * Resets a forgotten password in two server steps: the user asks for an SMS code for a phone
 * number, then sends that number, the code and a new password typed twice. Both requests go
 * through one HttpsPresenter, and each reply comes back to showResult with the request path, which
 * picks the follow-up. A successful code request starts the countdown on the code button. A
 * successful reset shows a dialog that cannot be dismissed, whose only button marks the saved app
 * config invalid, opens the login screen and finishes every tracked activity.
 */
package com.belsara.dianda.mvp.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity;
import com.belsara.dianda.manager.ActivityStackManager;
import com.belsara.dianda.mvp.model.Network_ForgetPassword;
import com.belsara.dianda.mvp.model.Network_GetVerifyCode;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.CountDownButton;

public class ForgetPasswordActivity extends BaseActivity implements IBaseView{

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_verifycode)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.btn_GetVerifyCode)
    CountDownButton btn_GetVerifyCode;

    //状态栏管理者
    private ImmersionBar mImmersionBar;

    /**
     * Created once and reused on every confirm tap; each passing check overwrites its field, so a
     * request always carries the latest input.
     */
    private Network_ForgetPassword network_modifyPassword = new Network_ForgetPassword();
    private Network_GetVerifyCode network_getVerifyCode = new Network_GetVerifyCode();

    private HttpsPresenter mHttpsPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void init() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();
    }

    @Override
    protected void initBundleData() {
        // Passes this activity as both context and view, so replies arrive in showResult; the
        // click handlers rely on this field being set before any tap.
        mHttpsPresenter = new HttpsPresenter(this, this);
    }

    @Override
    public void showResult(String errorNo,String pRows, String url) {
        // Only a "200" reply does anything here; any other code leaves the screen as it was.
        if (errorNo.equals("200")){
            if (url.equals("user/forgot")) {
                new MyAlertDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示")
                        .setMsg("修改密码成功，请使用新密码重新进行登录")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Steps run in this order: the config is invalidated first, then
                                // login is opened, and only then are the tracked activities
                                // finished.
                                MyApplication.appConfigPB.setDataInvalid();
                                Common.openActivity(ForgetPasswordActivity.this,LoginActivity2.class, null, R.anim.push_right_in, R.anim.push_left_out);
                                ActivityStackManager.getManager().finishAllActivity();
                            }
                        })
                        .show();
            }
            else if(url.equals("user/sendmsg")){
                // The countdown starts only once the server confirms the SMS was sent, so a failed
                // send leaves the button free to tap again.
                btn_GetVerifyCode.start();
            }
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_GetVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in order: phone, then code, then both passwords; the first empty or
                // mismatched field shows its toast and no request is sent.
                if (Common.empty(etUserName.getText().toString())){
                    ToastUtil.showShort(R.string.tip_phoneisempty);
                    return;
                }
                else{
                    network_modifyPassword.setUsermobile(etUserName.getText().toString());
                }
                if (Common.empty(etVerifyCode.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_verifycodeisempty);
                    return;
                }else{
                    network_modifyPassword.setCode(etVerifyCode.getText().toString());
                }
                if (Common.empty(etPassword.getText().toString())){
                    ToastUtil.showShort(R.string.tip_passwordisempty);
                }else if(Common.empty(etConfirmPassword.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_repasswordisempty);
                }else if(!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
                    ToastUtil.showShort(R.string.tip_passwordexc);
                }else{
                    // The confirm field is sent, which equals the password field once the check
                    // above has passed.
                    network_modifyPassword.setPass(etConfirmPassword.getText().toString());

                    mHttpsPresenter.request(network_modifyPassword,"user/forgot","POST");
                }
                break;
            case R.id.btn_GetVerifyCode:
                if (Common.empty(etUserName.getText().toString())) {
                    ToastUtil.showShort(R.string.tip_phoneisempty);
                } else {
                    // The phone field is set directly, and the reply path "user/sendmsg" is what
                    // starts the countdown.
                    network_getVerifyCode.phone = etUserName.getText().toString();
                    mHttpsPresenter.request(network_getVerifyCode, "user/sendmsg", "POST");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The status bar setup from init is released here, after the base class teardown.
        super.onDestroy();
        //状态栏取消管理
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
}
