/*
 * Lets the user change the login password. A confirm tap checks the three input fields and sends
 * the old and new passwords to "profile/pwd". A success reply opens a dialog that forces a fresh
 * login, and replies with any other status or endpoint are ignored here.
 */
package com.belsara.dianda.mvp.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.manager.ActivityStackManager;
import com.belsara.dianda.mvp.model.Network_ModifyPassword;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

public class ModifyPasswordActivity extends HeadActivity implements IBaseView {

    @BindView(R.id.et_old_psd)
    EditText et_old_psd;
    @BindView(R.id.et_new_psd)
    EditText et_new_psd;
    @BindView(R.id.et_confirm_psd)
    EditText et_confirm_psd;
    private HttpsPresenter mHttpsPresenter;
    private Network_ModifyPassword network_modifyPassword = new Network_ModifyPassword();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("修改密码");
        mHttpsPresenter = new HttpsPresenter(this,this);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (status.equals("200")){
            if (url.equals("profile/pwd")) {
                // The dialog can't be closed by back or by an outside tap, so its button is the
                // only way on.
                new MyAlertDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示")
                        .setMsg("修改密码成功，请使用新密码重新进行登录")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Invalidates the stored login data, opens the login screen, then
                                // finishes every activity held by the stack manager.
                                appConfigPB.setDataInvalid();
                                Common.openActivity(ModifyPasswordActivity.this,LoginActivity2.class,null, R.anim.push_right_in,R.anim.push_left_out);
                                ActivityStackManager.getManager().finishAllActivity();
                            }
                        }).show();
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // Checks run in a fixed order: old, new, confirm, then match. The first failure shows
            // a toast and nothing is sent.
            if (Common.empty(et_old_psd.getText().toString())){
                ToastUtil.showShort("请填写当前登录密码");
                return;
            }
            // pwd1 is set before the later checks, so a rejected tap can leave it filled; the next
            // tap sets it again.
            network_modifyPassword.setPwd1(et_old_psd.getText().toString());
            if (Common.empty(et_new_psd.getText().toString())){
                ToastUtil.showShort(R.string.tip_passwordisempty);
                return;
            }
            if (Common.empty(et_confirm_psd.getText().toString())){
                ToastUtil.showShort(R.string.tip_repasswordisempty);
                return;
            }
            if (!et_new_psd.getText().toString().equals(et_confirm_psd.getText().toString())){
                ToastUtil.showShort(R.string.tip_passwordexc);
                return;
            }
            // Only the confirmed text is sent as pwd2, and the check above has made it equal to
            // the new password.
            network_modifyPassword.setPwd2(et_confirm_psd.getText().toString());
            mHttpsPresenter.request(network_modifyPassword,"profile/pwd");
        }

    }
}
