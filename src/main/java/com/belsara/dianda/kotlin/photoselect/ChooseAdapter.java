/*
 * Feeds the grid the path of each PhotoEntry. Every tap goes to the listener given to the
 * constructor, including a tap on the add tile, whose position equals the photo count.
 */
package com.belsara.dianda.kotlin.photoselect;

import com.litao.android.lib.entity.PhotoEntry;

/**
 * The photos picked with PhotosActivity, then the add tile.
 */
public class ChooseAdapter extends BaseChooseAdapter<PhotoEntry> {

    public interface OnItmeClickListener {
        void onItemClicked(int position);
    }

    private OnItmeClickListener listener;

    public ChooseAdapter(OnItmeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getPath(PhotoEntry item) {
        return item.getPath();
    }

    @Override
    protected void onItemClick(int position) {
        listener.onItemClicked(position);
    }
}
