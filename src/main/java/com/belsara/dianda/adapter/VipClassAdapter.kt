/*
 * Shows membership plans as cards, each with a name, a price and a struck-through original price.
 * Tapping a card clears the caller's list in place and refills it with fresh VipClass copies in
 * which only the tapped row has isCheck set, then redraws every row. checkInfo later turns the
 * tapped plan's name into a code. Because the list is shared and mutated, the caller sees the new
 * objects, not the ones it passed in.
 */
package com.belsara.dianda.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.belsara.dianda.R

class VipClassAdapter(private val context: Context, private val list: MutableList<VipClass>?) : RecyclerView.Adapter<VipClassAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var onAwesomeClickListener: OnAwesomeClickListener? = null
    private var onCommentClickListener: OnCommentClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    /**
     * -1 means no card has been tapped yet, and checkInfo then returns an empty string. Items can
     * still arrive with isCheck true from the caller while this is -1.
     */
    private var checkPosition = -1
    class VipClass {
        override fun toString(): String {
            // Joins the four fields with no separator between them.
            return "name = $name" +
                    "price = $price" +
                    "orPrice = $orPrice" +
                    "isCheck =$isCheck"
        }

        var name: String? = null
        var price: String? = null
        var orPrice: String? = null
        var isCheck = false
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Throws on a null list, but getItemCount reports zero then, so no bind normally reaches
        // here.
        list!![position].let {
            if (it.isCheck)
                holder.linear_root!!.background = context.resources.getDrawable(R.drawable.bg_vip_class_focus)
            else
                holder.linear_root!!.background = context.resources.getDrawable(R.drawable.bg_vip_class)
            holder.textName!!.text = it.name
            holder.textPrice!!.text = context.resources.getString(R.string.CNY) + it.price
            // Puts the label, currency text and original price together; the next line strikes it
            // through.
            holder.textOrPrice!!.text = context.resources.getString(R.string.or_price) + context.resources.getString(R.string.CNY) + it.orPrice
            // Assigning flags replaces any existing ones, leaving only anti-aliasing and
            // strikethrough set.
            holder.textOrPrice!!.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            // The lambda captures the position from this bind, and that value becomes both
            // checkPosition and the row to mark.
            holder.linear_root!!.setOnClickListener {
                checkPosition = position
                val cacheList = ArrayList(list)//复制一份临时的list，因为下面会清空原list
                list.clear()
                cacheList.forEach { cacheIt ->
                    val cacheVip = VipClass()
                    cacheVip.orPrice = cacheIt.orPrice
                    cacheVip.price = cacheIt.price
                    cacheVip.name = cacheIt.name
                    // VipClass keeps reference equality, so indexOf finds the first slot holding
                    // this same object. Tapping row 1 of three leaves only the copy at index 1
                    // checked.
                    cacheVip.isCheck = cacheList.indexOf(cacheIt) == position
                    list.add(cacheVip)
                }
                // A full refresh rebinds every row, so every background follows the new isCheck
                // values.
                notifyDataSetChanged()
            }
        }
    }

    val checkInfo: String
        get() = when {
            // Reads the name of the tapped row. The two known plan names map to "month" or
            // "season", and any other name maps to an empty string.
            checkPosition >= 0 -> when (list!![checkPosition].name) {
                "月卡" -> "month"
                "季卡" -> "season"
                else -> ""
            }
            else -> ""
        }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return list?.size ?: 0
    }

    override fun getItemId(i: Int): Long {
        // The id is just the row position.
        return i.toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_class, parent, false)
        return ViewHolder(v)
    }

    @OnClick(2131296790)
    fun onClick() {

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnAwesomeClickListener(onAwesomeClickListener: OnAwesomeClickListener) {
        this.onAwesomeClickListener = onAwesomeClickListener
    }

    fun setOnCommentClickListener(onCommentClickListener: OnCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnAwesomeClickListener {
        fun onAwesomeClick(view: View, position: Int)
    }

    interface OnCommentClickListener {
        fun onCommentClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var linear_root: LinearLayout? = null
        var textName: TextView? = null
        var textPrice: TextView? = null
        var textOrPrice: TextView? = null

        init {
            // Each findViewById type comes from the field it is assigned to; a missing id leaves
            // the field null, and binding then throws.
            linear_root = view.findViewById(R.id.linear_root)
            textName = view.findViewById(R.id.textName)
            textPrice = view.findViewById(R.id.textPrice)
            textOrPrice = view.findViewById(R.id.textOrPrice)
        }
    }

}
