/*
 * Draws one circle per index, up to size, with the checked index black and the rest gray. Binding
 * records each holder in listViewHolder. setCheck walks those holders and recolors them in place,
 * so the highlight moves without a rebind. The four listener setters store callbacks, but the
 * shown code never invokes them.
 */
package com.belsara.dianda.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belsara.dianda.R
import com.belsara.dianda.widget.CircleView

class ImageIndexAdapter(private val context: Context, private val size: Int?) : RecyclerView.Adapter<ImageIndexAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var onAwesomeClickListener: OnAwesomeClickListener? = null
    private var onCommentClickListener: OnCommentClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    /**
     * Gets an entry on every bind, repeats of a recycled holder included; setCheck repaints each
     * entry by its current adapterPosition, so a repeat only repaints the same circle again.
     */
    private var listViewHolder: MutableList<ViewHolder> = mutableListOf()
    /**
     * Starts at 0, so the first circle is black until setCheck moves it.
     */
    private var checkPosition = 0
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The checked row is drawn black when bound; every other row is drawn gray.
        if (position == checkPosition)
            holder.cir!!.setColor(context.resources.getColor(R.color.theme_black))
        else
            holder.cir!!.setColor(context.resources.getColor(R.color.cir_gray))
        listViewHolder.add(holder)
    }

    /**
     * Recolors without notifying the adapter: setCheck(2) turns the holder at row 2 black and
     * every other held holder gray, and later binds read the new checkPosition.
     */
    fun setCheck(position: Int) {
        checkPosition = position
        listViewHolder.forEach {
            // adapterPosition gives the row the holder is currently bound to.
            if (it.adapterPosition == position)
                it.cir!!.setColor(context.resources.getColor(R.color.theme_black))
            else
                it.cir!!.setColor(context.resources.getColor(R.color.cir_gray))

        }
    }

    override fun getItemCount(): Int {
        // A null size gives zero rows; a size of 5 gives five circles.
        return size ?: 0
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
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_circle, parent, false)
        return ViewHolder(v)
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
        var cir: CircleView? = null

        init {
            // If the layout lacks this id, cir stays null and the !! calls in binding and setCheck
            // throw.
            cir = view.findViewById(R.id.cir) as CircleView?
        }


    }

}
