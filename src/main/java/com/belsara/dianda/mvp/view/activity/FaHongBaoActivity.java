/*
 * Collects a red-packet request (per-packet amount, count, remark and a distance range picked from
 * a fixed list) and posts Network_FaHongBao to merchant/redpacket through HttpsPresenter. Two text
 * watchers share the num and price fields to keep the displayed total current as either input
 * changes. The send button re-validates and recomputes them before sending. A "200" result shows a
 * toast and closes the screen, and the action bar's right text opens the red-packet records.
 */
package com.belsara.dianda.mvp.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuxinbuer.myalertdialog.ActionSheetDialog;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.Network_FaHongBao;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FaHongBaoActivity extends HeadActivity implements IBaseView {


    private HttpsPresenter mHttpsPresenter;
    @BindView(R.id.et_Money)
    EditText etMoney;
    @BindView(R.id.et_Num)
    EditText etNum;
    @BindView(R.id.et_Remark)
    EditText etRemark;
    @BindView(R.id.mMoney)
    TextView mMoney;
    @BindView(R.id.mDistance)
    TextView mDistance;
    @BindView(R.id.btn_fahongbao)
    Button btnFahongbao;

    /**
     * Request model: the range is set only when a distance option is picked; money, num and
     * context are set on send.
     */
    private Network_FaHongBao network_faHongBao=new Network_FaHongBao();

    /**
     * Last successfully parsed count and amount, shared by both watchers, so each total uses the
     * other field's last valid value; amount "2.5" with count "4" shows ¥10.0.
     */
    private int num=0;
    private float price=0;
    private float totalPrice=0;
    /**
     * Distance options for the action sheet, filled in init.
     */
    private List<String> stringList=new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fahongbao;
    }

    @Override
    protected void init() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty amount field keeps the previous price, so clearing it leaves the total
                // at its old value.
                if (!Common.empty(etMoney.getText().toString())) {
                    try {
                        price = Float.parseFloat(etMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        // Incomplete input such as "." keeps the previous price.
                    }
                }
                // The float total is concatenated directly, so 3 × 1.5 shows as "¥4.5".
                totalPrice = num * price;
                mMoney.setText("¥" + totalPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!Common.empty(etNum.getText().toString())) {
                    // Empty count text keeps the previous num.
                    num = Integer.parseInt(etNum.getText().toString());
                }
                totalPrice = num * price;
                mMoney.setText("¥" + totalPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Cleared first so the list holds exactly the three options.
        stringList.clear();
        stringList.add("1000");
        stringList.add("2000");
        stringList.add("5000");
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("发红包")
                .setRightText("红包记录");
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Only status "200" acts; any other status leaves the form open for another attempt.
        if (status.equals("200")){
            ToastUtil.showShort("红包发送成功");
            finish();
        }
    }

    @OnClick({R.id.commonui_actionbar_right_container, R.id.mDistance,R.id.btn_fahongbao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonui_actionbar_right_container:

                Common.openActivity(this, HongBaoRecordsActivity.class, null,
                        R.anim.push_right_in,R.anim.push_left_out);

                break;
            case R.id.mDistance:
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
                // This local num shadows the field, which is why the send branch writes this.num.
                int num=stringList.size();
                for (int i=0;i<num;i++){

                    dialog.addSheetItem(stringList.get(i), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The sheet index is treated as 1-based: tapping the first item gives
                            // which = 1, so stringList.get(0) is "1000".
                            mDistance.setText(stringList.get(which-1));
                            network_faHongBao.setRange(stringList.get(which-1));
                        }
                    });

                }
                dialog.show();
                break;
            case R.id.btn_fahongbao:

                // Checks run in order (amount, count, range); the first failure shows a toast and
                // returns without sending. Text that does not parse as a float gets the same
                // message as an empty amount.
                if (Common.empty(etMoney.getText().toString())){
                    ToastUtil.showShort("请输入红包金额");
                    return;
                }else {
                    try {
                        price=Float.parseFloat(etMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showShort("请输入红包金额");
                        return;
                    }
                    // The raw text, not the parsed float, is what the request carries.
                    network_faHongBao.setMoney(etMoney.getText().toString());
                }
                if (Common.empty(etNum.getText().toString())){
                    ToastUtil.showShort("请输入红包个数");
                    return;
                }else {
                    this.num=Integer.parseInt(etNum.getText().toString());
                    network_faHongBao.setNum(etNum.getText().toString());
                }
                // Recomputed here so the shown total matches the values just validated.
                totalPrice = this.num * price;
                mMoney.setText("¥" + totalPrice);

                // The range stays empty until a distance option has been picked.
                if (Common.empty(network_faHongBao.getRange())){
                    ToastUtil.showShort("请选择红包距离");
                    return;
                }

                // The remark has no validation; empty text is sent as is.
                network_faHongBao.setContext(etRemark.getText().toString());

                mHttpsPresenter.request(network_faHongBao, "merchant/redpacket");
                break;
        }
    }
}
