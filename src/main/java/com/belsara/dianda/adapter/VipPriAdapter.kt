/*
 * Shows each string in the list as a card. The card background cycles through three drawables by
 * row position, so neighbouring cards differ. Listener setters only store callbacks, which the
 * shown code never invokes.
 */
package com.belsara.dianda.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.OnClick
import com.belsara.dianda.R

class VipPriAdapter(private val context: Context, private val list: List<String>?) : RecyclerView.Adapter<VipPriAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var onAwesomeClickListener: OnAwesomeClickListener? = null
    private var onCommentClickListener: OnCommentClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val backId: Int
        // position % 3 picks the background: rows 0, 3 and 6 get pri1, rows 1, 4 and 7 get pri2,
        // and rows 2, 5 and 8 get pri3. For non-negative positions the else branch is never taken.
        backId = when (position % 3) {
            0 -> R.drawable.bg_vip_pri1
            1 -> R.drawable.bg_vip_pri2
            2 -> R.drawable.bg_vip_pri3
            else -> R.drawable.bg_vip_pri1
        }

        holder.frame!!.background = context.resources.getDrawable(backId)
        // Throws on a null list, but getItemCount is then zero, so no bind reaches here.
        holder.text!!.text = list!![position]
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows; a list of four strings gives four cards.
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
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_pri, parent, false)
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
        var frame: FrameLayout? = null
        var text: TextView? = null

        init {
            // If the layout lacks either id, the field stays null and the !! calls in binding
            // throw.
            frame = view.findViewById(R.id.frame)
            text = view.findViewById(R.id.text)
        }

    }

}
