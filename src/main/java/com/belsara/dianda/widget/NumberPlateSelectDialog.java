/*
 * Dialog that lets the user pick a plate category: normal, new energy or custom. Only the themed
 * constructor inflates the layout, binds the views and calls initView. The other two constructors
 * leave every bound field null. In initView the radio group listener shows either the normal entry
 * row or the custom text box, and checking the normal button at the end sets that state at once.
 * Cancel and OK both only dismiss the dialog.
 */
package com.belsara.dianda.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsara.dianda.R;
import com.belsara.dianda.adapter.NormalNumberPlateEditAreaAdapter;

public class NumberPlateSelectDialog extends Dialog {

    @BindView(R.id.frame_number_plate)
    FrameLayout frameNumberPlate;
    @BindView(R.id.radiobtn_normal_number_plate)
    RadioButton radiobtnNormalNumberPlate;                     // 小类   普通车牌
    @BindView(R.id.radiobtn_new_energy_number_plate)
    RadioButton radiobtnNewEnergyNumberPlate;                  // 小类   新能源车牌
    @BindView(R.id.radiobtn_custom_number_plate)
    RadioButton radiobtnCustomNumberPlate;                     // 小类   定制车牌
    @BindView(R.id.radiogp_province_class)
    RadioGroup radiogpProvinceClass;                           // 省域代码类型单选框
    @BindView(R.id.recycler_edit_area)
    RecyclerView recyclerEditArea;                             // 数字区域输入
    @BindView(R.id.recycler_input_keyboard)
    RecyclerView recyclerInputKeyboard;                        // 字母区域输入
    @BindView(R.id.linear_normal_number_plate)
    LinearLayout linearNormalNumberPlate;                      // 普通车牌布局
    @BindView(R.id.et_custom_number_plate)
    EditText etCustomNumberPlate;
    @BindView(R.id.frame_custom_number_plate)
    FrameLayout frameCustomNumberPlate;
    @BindView(R.id.textbtn_cancel)
    TextView textbtnCancel;
    @BindView(R.id.textbtn_ok)
    TextView textbtnOk;
    @BindView(R.id.frame2)
    FrameLayout frame2;
    private Context context;
    private static int tab = 0;

    private Unbinder unbinder;
    private NormalNumberPlateEditAreaAdapter normalNumberPlateEditAreaAdapter;

    /**
     * Does not inflate or bind, so the view fields stay null and initView is never run.
     */
    public NumberPlateSelectDialog(@NonNull Context context) {
        super(context);
    }

    public NumberPlateSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The adapter must exist before initView, because initView attaches it to the edit area.
        normalNumberPlateEditAreaAdapter = new NormalNumberPlateEditAreaAdapter(context);
        Window window = getWindow();//得到Window
        // Swaps the default dialog background for a transparent one, so only the inflated layout's
        // own background shows.
        window.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        View view = View.inflate(getContext(), R.layout.dialog_number_plate_selecter, null);
        // The content view must be set before binding, because ButterKnife looks up the ids inside
        // this inflated view.
        setContentView(view);
        // Binding must come before initView, which uses the bound RecyclerView and RadioGroup.
        ButterKnife.bind(this, view);//绑定ButterKnife
        // A touch outside does not close the dialog, but the back key still cancels it, since
        // Dialog is cancelable by default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Like the one-argument constructor, this neither inflates nor binds.
     */
    protected NumberPlateSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        LinearLayoutManager hoLinearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation places the edit-area cells in a single row.
        hoLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerEditArea.setLayoutManager(hoLinearLayoutManager);
        recyclerEditArea.setAdapter(normalNumberPlateEditAreaAdapter);
        // Switches between the normal and custom plate layouts. The new-energy case leaves
        // visibility as it was.
        radiogpProvinceClass.setOnCheckedChangeListener((radioGroup,i)->{
                switch (i){
                    case R.id.radiobtn_normal_number_plate:
                        linearNormalNumberPlate.setVisibility(View.VISIBLE);
                        frameCustomNumberPlate.setVisibility(View.GONE);
                        break;
                    case R.id.radiobtn_new_energy_number_plate:
                        break;
                    case R.id.radiobtn_custom_number_plate:
                        linearNormalNumberPlate.setVisibility(View.GONE);
                        frameCustomNumberPlate.setVisibility(View.VISIBLE);
                        break;
                }

        });
        // RadioGroup.check fires the listener above. The normal layout therefore starts visible
        // and the custom box starts hidden, whatever the XML says.
        radiogpProvinceClass.check(R.id.radiobtn_normal_number_plate);
    }

    @OnClick({R.id.textbtn_cancel, R.id.textbtn_ok})
    public void onClick(View view) {
        // Both buttons close the dialog. Nothing is read here from the edit area or the custom
        // EditText.
        switch (view.getId()) {
            case R.id.textbtn_cancel:
                dismiss();
                break;
            case R.id.textbtn_ok:
                dismiss();
                break;
        }
    }
}
