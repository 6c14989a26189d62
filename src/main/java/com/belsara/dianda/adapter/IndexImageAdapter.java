/*
 * Adapter for the indexablerv letter-indexed list. The library asks it for title and content
 * holders; this class inflates item_index_title and item_index_content for them. Each content row
 * is filled by calling the subclass's getName and getImage. An image string containing "://" is
 * loaded as it is, while any other string first goes through Constant.getPicUrl before
 * GlideLoadUtils loads it.
 */
package com.belsara.dianda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.utils.GlideLoadUtils;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;

/**
 * Letter-indexed list whose rows show a picture and a name; subclasses say where both come from.
 */
public abstract class IndexImageAdapter<T extends IndexableEntity> extends IndexableAdapter<T> {

    /**
     * Used both to inflate rows and as the Glide context; it is kept for the adapter's whole life.
     */
    private Context mContext;

    public IndexImageAdapter(Context context) {
        mContext = context;
    }

    /** The picture: a full URL, a resource URI or a path on the server. */
    protected abstract String getImage(T entity);

    protected abstract String getName(T entity);

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_title, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_content, parent, false);
        return new ContentHolder(view);
    }

    /**
     * The holder is the one built by onCreateTitleViewHolder, so the cast to TitleHolder holds.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleHolder) holder).mTitle.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        ContentHolder content = (ContentHolder) holder;
        content.mName.setText(getName(entity));
        String image = getImage(entity);
        // Holders are recycled, so clearing the drawable stops a row with no picture from showing
        // the previous row's image.
        if (image == null || image.isEmpty()) {
            content.mImage.setImageDrawable(null);
        } else if (GlideLoadUtils.isValidContextForGlide(mContext)) {
            // For example, "upload/a.png" has no "://" and goes through Constant.getPicUrl. A
            // string that has a scheme, such as a resource URI, is used unchanged.
            GlideLoadUtils.getInstance().glideLoad(mContext,
                    image.contains("://") ? image : Constant.getPicUrl(image), content.mImage);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        TitleHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
        }
    }

    private static class ContentHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mName;

        ContentHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.mImage);
            mName = itemView.findViewById(R.id.mName);
        }
    }
}
