/*
 * Shows a list of image URLs in a RecyclerView, loading each one with GlideLoadUtils. Tapping an
 * image first notifies an optional click listener and then always opens ShowImageActivity with the
 * tapped position and the whole URL list, using a shared-element transition. A long press goes to
 * an optional long-click listener. The context given to the constructor is used both to load
 * images and to start the activity, so it must be an Activity.
 */
package com.belsara.dianda.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.ShowImageActivity;
import com.belsara.dianda.utils.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.ViewHolder> {
    /**
     * Both listeners are read when a click happens, so setting them after binding still takes
     * effect for the click and long-press handlers set in onBindViewHolder.
     */
    private OnItemClickListener onItemClickListener = null;
    private OnItemLongClickListener onItemLongClickListener = null;
    /**
     * The list is kept by reference, so later changes to it show up in getItemCount and in what
     * the viewer receives.
     */
    private List<String> list;
    private Context context;

    public DynamicImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // getItemCount returns 0 in the same case, so RecyclerView normally never reaches this
        // branch.
        if (list == null || list.size() < 1) {
            holder.imageDynamic.setVisibility(View.GONE);
        } else {
            GlideLoadUtils.getInstance().glideLoad(context, list.get(position), holder.imageDynamic);
            // The handler captures the bind-time position for the viewer but passes the holder's
            // current adapter position to the listener, so the two can differ after items move
            // without a rebind.
            holder.imageDynamic.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
                Intent intent=new Intent(context, ShowImageActivity.class);
                intent.putExtra("position",position);
                // The list must be an ArrayList for this cast to succeed.
                intent.putStringArrayListExtra("url",(ArrayList<String>)list);
                // The context is cast to Activity for the transition, and the shared element is
                // paired by the name held in R.string.image.
                context.startActivity(intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.imageDynamic,
                                context.getString(R.string.image)).toBundle());
            });
            holder.imageDynamic.setOnLongClickListener(view -> {
                // Returning false leaves the long press unconsumed when no listener is set, so
                // other handling can still run.
                if (onItemLongClickListener == null) {
                    return false;
                }
                onItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition());
                return true;
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is just its position, so ids change whenever items are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Delegating to super ignores the payloads and falls back to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_dynamic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageDynamic;

        LinearLayout constraintDynamicImage;

        private ViewHolder(View itemView) {
            super(itemView);
            imageDynamic = itemView.findViewById(R.id.image_dynamic);
            constraintDynamicImage = itemView.findViewById(R.id.constraint_dynamic_image);

            // Only holders created after setOnItemClickListener get this listener. The listener
            // set in onBindViewHolder replaces it and reports the click to onItemClickListener itself.
            if (onItemClickListener != null) {
                imageDynamic.setOnClickListener(view -> onItemClickListener.onItemClick(view, getAdapterPosition()));
            }
        }
    }


    // 自定义点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 自定义长按事件
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Holders created after this call also get the listener in their constructor, but binding
     * replaces that handler with the one set in onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Setting null restores the default long-press handling, because the handler then returns
     * false.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
