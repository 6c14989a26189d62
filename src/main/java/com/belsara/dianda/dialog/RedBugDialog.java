/*
 * Red-envelope dialog with three panels: unopened, opened with money, and opened without money,
 * chosen from two flags. Each setter stores its value and reruns init, which resets the content
 * view, rebinds the views and recomputes visibility and texts from all stored state. Because of
 * this, setters may be called in any order after construction. Tapping open reports to a listener,
 * the balance buttons open the coupon center screen, and the close buttons dismiss.
 */
package com.belsara.dianda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CouponCenterActivity;
import com.belsara.dianda.utils.Common;

public class RedBugDialog extends Dialog {

    @BindView(R.id.btn_Close)
    ImageView btn_Close;
    @BindView(R.id.mDesc)
    TextView mDesc;
    @BindView(R.id.btn_Open)
    ImageView btn_Open;
    @BindView(R.id.mMoney)
    TextView mMoney;
    @BindView(R.id.mLayout_UnOpen)
    RelativeLayout mLayout_UnOpen;
    @BindView(R.id.mLayout_Opened)
    RelativeLayout mLayout_Opened;
    @BindView(R.id.mLayout_NoMoney)
    RelativeLayout mLayout_NoMoney;

    private Context mContext;

    /**
     * Must be set before btn_Open is tapped, or the tap throws NullPointerException.
     */
    private OnOpenRedBugClick mOnOpenRedBugClick;

    /**
     * Together with isHaveMoney this picks the panel: not opened shows the unopened panel, opened
     * with money shows the amount panel, and opened without money shows the empty panel.
     */
    private boolean isOpened = false;
    /**
     * Defaults to false, so a dialog built with isOpened true shows the no-money panel until
     * setIsHaveMoney(true) is called.
     */
    private boolean isHaveMoney = false;

    /**
     * Empty strings leave the layout's default text in place, because init sets only non-empty
     * values.
     */
    private String desc = "", money = "";

    public RedBugDialog(Context context, boolean isOpened) {
        super(context, R.style.AlphaDialogStyle);
        mContext = context;
        this.isOpened = isOpened;
        init();
    }

    private void init() {
        // Setting the layout again on each call creates fresh views, which is why all stored state
        // is reapplied below.
        this.setContentView(R.layout.dialog_redbug);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window mAlertDialogWindow = getWindow();
        mAlertDialogWindow.setGravity(Gravity.CENTER);
        mAlertDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        if (this.isOpened) {
            mLayout_UnOpen.setVisibility(View.GONE);
            if (isHaveMoney) {
                mLayout_Opened.setVisibility(View.VISIBLE);
                mLayout_NoMoney.setVisibility(View.GONE);
                btn_Close.setVisibility(View.VISIBLE);
            } else {
                // This branch does not touch the close button, so it keeps the layout's default
                // visibility.
                mLayout_Opened.setVisibility(View.GONE);
                mLayout_NoMoney.setVisibility(View.VISIBLE);
            }
        } else {
            btn_Close.setVisibility(View.GONE);
            mLayout_UnOpen.setVisibility(View.VISIBLE);
            mLayout_Opened.setVisibility(View.GONE);
            mLayout_NoMoney.setVisibility(View.GONE);
        }

        if (!Common.empty(desc))
            mDesc.setText(desc);
        if (!Common.empty(money))
            mMoney.setText(money);

    }

    public void setOpenStatus(boolean isOpened) {
        this.isOpened = isOpened;
        init();
    }

    public void setIsHaveMoney(boolean isHaveMoney) {
        this.isHaveMoney = isHaveMoney;
        init();
    }

    public void setDesc(String desc) {
        this.desc = desc;
        init();
    }

    public void setMoney(String money) {
        this.money = money;
        init();
    }

    @OnClick({R.id.btn_Close, R.id.btn_LookBalance, R.id.btn_Open, R.id.btn_LookBalance2, R.id.btn_Close2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_Close:
            case R.id.btn_Close2:
                dismiss();
                break;
            case R.id.btn_Open:
                // Only reports the tap; the dialog stays up, and the switch to an opened panel
                // happens only through the setters.
                mOnOpenRedBugClick.OnOpenRedBugClick(view);
                break;
            case R.id.btn_LookBalance:
            case R.id.btn_LookBalance2:
                // Opens the coupon screen without dismissing this dialog.
                Common.openActivity(mContext, CouponCenterActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }

    public void setOnOpenRedBugClick(OnOpenRedBugClick listener) {
        this.mOnOpenRedBugClick = listener;
    }

    public interface OnOpenRedBugClick {
        void OnOpenRedBugClick(View v);
    }
}
