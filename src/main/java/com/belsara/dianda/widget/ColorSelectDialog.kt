/*
 * Shows a centered, fixed-width dialog that lists a built-in set of named colors in a five-column
 * grid. Construction inflates the layout, sizes the window, fills the list and hands it to the
 * adapter. Tapping an item dismisses the dialog and passes the adapter's string to
 * onOkClickListener, so the listener must be assigned before any tap.
 */
package com.belsara.dianda.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.belsara.dianda.R
import com.belsara.dianda.adapter.ColorSelectAdapter

/**
 * 选择替换颜色的弹窗
 */
class ColorSelectDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Inflated root view; it must be assigned before initView runs, because every view lookup
     * there goes through it.
     */
    lateinit var view: View
    var onOkClickListener: OnOkClickListener? = null
    var colorSelectAdapter: ColorSelectAdapter? = null
    private var colorText: String = ""
    companion object {
        private var tab: Int = 0
    }
    /**
     * Backs the grid and is the instance given to the adapter; each call to initColorList appends
     * another full set.
     */
    var list: MutableList<ColorEntity> = mutableListOf()

    init {
        view = View.inflate(getContext(), R.layout.dialog_color_selecter, null)
        setContentView(view)
        // The window is made transparent and centered, with its width taken from the dp_320
        // dimension and its height wrapping the content; the attributes are written back so the
        // change takes effect.
        window!!.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = getContext().resources.getDimensionPixelOffset(R.dimen.dp_320)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
        initView()
        setCanceledOnTouchOutside(false)
    }

    /**
     * Appends twelve entries, each pairing an ARGB color stored as a Long with its label; only
     * initView calls it, once, during construction.
     */
    private fun initColorList() {
        list.add(ColorEntity().apply {
            color = 0xffd13035
            text = "红色"
        })
        list.add(ColorEntity().apply {
            color = 0xffa87b00
            text = "棕色"
        })
        list.add(ColorEntity().apply {
            color = 0xffff7d04
            text = "橙色"
        })
        list.add(ColorEntity().apply {
            color = 0xffead001
            text = "黄色"
        })
        list.add(ColorEntity().apply {
            color = 0xff84d867
            text = "绿色"
        })
        list.add(ColorEntity().apply {
            color = 0xff48d8e5
            text = "青色"
        })
        list.add(ColorEntity().apply {
            color = 0xff085397
            text = "蓝色"
        })
        list.add(ColorEntity().apply {
            color = 0xff971ad6
            text = "紫色"
        })
        list.add(ColorEntity().apply {
            color = 0xffbd78a4
            text = "粉色"
        })
        list.add(ColorEntity().apply {
            color = 0xff747578
            text = "灰色"
        })
        list.add(ColorEntity().apply {
            color = 0xff000000
            text = "黑色"
        })
        list.add(ColorEntity().apply {
            color = 0xffffffff
            text = "白色"
        })
    }

    private fun initView() {
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener{
            dismiss()
        }
        initColorList()
        colorSelectAdapter = ColorSelectAdapter(context, list)
        // The dialog is dismissed first, then the adapter's string is reported; onOkClickListener
        // is asserted non-null, so a tap with no listener set throws.
        colorSelectAdapter!!.setOnItemClickListener {
            dismiss()
            onOkClickListener!!.onOkClick(it)
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
        // With five columns, the twelve colors lay out as rows of 5, 5 and 2.
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = colorSelectAdapter
    }

    interface OnOkClickListener {
        fun onOkClick(colorText: String)
    }

    /**
     * Simple holder for one grid entry; both fields default to opaque black and a fixed label, and
     * initColorList sets both for every entry.
     */
    class ColorEntity {
        var color: Long = 0xff000000
        var text: String = "黑色"
    }

}
