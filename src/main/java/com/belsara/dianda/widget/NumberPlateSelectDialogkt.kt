/*
 * Shows a dialog for entering a vehicle number plate in one of three modes: normal, new energy, or
 * free-text custom. One keyboard adapter sends each key press to whichever edit-area adapter
 * matches the current mode, kept in the companion `tab`. The radio group switches mode, clears the
 * chosen edit area and swaps it into the horizontal list. On OK the plate is read from the active
 * source and checked by InputCheckUtils, and only a plate that passes is handed to
 * onOkClickListener before the dialog closes.
 */
package com.belsara.dianda.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.belsara.dianda.R
import com.belsara.dianda.adapter.NewresNumberPlateEditAreaAdapter
import com.belsara.dianda.adapter.NormalNumberPlateEditAreaAdapter
import com.belsara.dianda.adapter.NumberPlateKeyboardAdapter
import com.belsara.dianda.utils.InputCheckUtils
import com.belsara.dianda.utils.KeyBoardUtils
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.dialog_number_plate_selecter.*

class NumberPlateSelectDialogkt(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    companion object {
        /**
         * This is shared by every instance and outlives a dismissed dialog, so each new dialog
         * resets it to the normal plate type it shows first.
         */
        private var tab = 0
    }

    // Must be set before a valid plate is confirmed, because the OK handler dereferences it with
    // !!.
    var onOkClickListener: OnOkClickListener? = null
    // Holds the plate last read on OK, even one that then failed the check; it stays empty until
    // OK is first pressed.
    var numberPlate = ""

    lateinit var view: View
    // These adapters are built in property initializers, which run before init, so the keyboard
    // listener registered there can already reach them.
    var normalNumberPlateEditAreaAdapter = NormalNumberPlateEditAreaAdapter(context)
    var numberPlateKeyboardAdapter: NumberPlateKeyboardAdapter = NumberPlateKeyboardAdapter(context)
    var newresNumberPlateEditAreaAdapter = NewresNumberPlateEditAreaAdapter(context)

    init {
        // isAdd true appends str to the active edit area and false removes from it. The active
        // area's index is returned to the keyboard adapter; in custom mode (tab 2) no area is
        // edited and 0 is returned.
        numberPlateKeyboardAdapter.setOnItemClickListener(object : NumberPlateKeyboardAdapter.OnItemClickListener {
            override fun onItemClick(isAdd: Boolean, str: String): Int {
                return when (tab) {
                    0 -> {
                        if (isAdd) normalNumberPlateEditAreaAdapter.add(str) else normalNumberPlateEditAreaAdapter.backPress()
                        normalNumberPlateEditAreaAdapter.index
                    }
                    1 -> {
                        if (isAdd) newresNumberPlateEditAreaAdapter.add(str) else newresNumberPlateEditAreaAdapter.backPress()
                        newresNumberPlateEditAreaAdapter.index
                    }
                    else -> 0
                }
            }
        })

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // view must be assigned before initView, whose listeners call view.findViewById.
        view = View.inflate(context, R.layout.dialog_number_plate_selecter, null)
        setContentView(view)
        tab = 0
        // The synthetic view properties used in initView resolve through the dialog's content, so
        // this call has to come after setContentView.
        initView()
        setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.HORIZONTAL
        recycler_edit_area.layoutManager = layout
        recycler_edit_area.isNestedScrollingEnabled = false
        recycler_edit_area.adapter = normalNumberPlateEditAreaAdapter
        // The keyboard is laid out as a grid of 8 keys per row.
        recycler_input_keyboard.layoutManager = GridLayoutManager(context, 8)
        recycler_input_keyboard.adapter = numberPlateKeyboardAdapter
        radiogp_province_class.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.radiobtn_normal_number_plate -> {//普通车牌
                        tab = 0
                        //清空
                        normalNumberPlateEditAreaAdapter.clear()
                        recycler_edit_area.adapter = normalNumberPlateEditAreaAdapter
                        numberPlateKeyboardAdapter.setMode(0)
                        view.findViewById<View>(R.id.linear_normal_number_plate).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.frame_custom_number_plate).visibility = View.GONE
                    }
                    R.id.radiobtn_new_energy_number_plate -> {//新能源车牌
                        tab = 1
                        // Switching modes discards any plate typed so far in the newly shown edit
                        // area.
                        newresNumberPlateEditAreaAdapter.clear()
                        recycler_edit_area.adapter = newresNumberPlateEditAreaAdapter
                        numberPlateKeyboardAdapter.setMode(0)
                        view.findViewById<View>(R.id.linear_normal_number_plate).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.frame_custom_number_plate).visibility = View.GONE
                    }
                    // Custom mode hides the keyboard panel and shows the free-text field; the edit
                    // adapters keep their content until their radio button clears them again.
                    R.id.radiobtn_custom_number_plate -> {//自定义车牌
                        tab = 2
                        view.findViewById<View>(R.id.linear_normal_number_plate).visibility = View.GONE
                        view.findViewById<View>(R.id.frame_custom_number_plate).visibility = View.VISIBLE
                    }
                }
            }
        })
        view.findViewById<TextView>(R.id.textbtn_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.textbtn_ok).setOnClickListener {
            // tab decides where the plate is read from, so it must match the visible input panel.
            when (tab) {
                0 -> {
                    numberPlate = normalNumberPlateEditAreaAdapter.numberPlate
                }
                1 -> {
                    numberPlate = newresNumberPlateEditAreaAdapter.numberPlate
                }
                2 -> {
                    // Custom input is uppercased, so "ab123" is checked as "AB123".
                    numberPlate = findViewById<EditText>(R.id.et_custom_number_plate).text.toString().toUpperCase()
                }
            }
            // The soft keyboard is hidden before validation, so it closes even when the check
            // fails.
            KeyBoardUtils.hindKeyboard(view)
            // On a failed check a toast is shown and the dialog stays open with the input kept, so
            // the user can correct it.
            if (!InputCheckUtils.isNumberPlate(context, numberPlate)) {
                ToastUtil.showShort("请输入正确的车牌")
                return@setOnClickListener
            }
            onOkClickListener!!.onOkClick(numberPlate)
            dismiss()
        }
    }


    // Receives only plates that passed InputCheckUtils.isNumberPlate.
    interface OnOkClickListener {
        fun onOkClick(numberPlate: String)
    }
}
