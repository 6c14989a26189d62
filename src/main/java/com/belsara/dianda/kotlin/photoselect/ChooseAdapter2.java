/*
 * The same grid for the picker's ImageItem entries: each thumbnail loads from the item's path
 * field. Every tap goes to the constructor's listener, including the add tile at the position
 * equal to the item count.
 */
package com.belsara.dianda.kotlin.photoselect;

import com.lzy.imagepicker.bean.ImageItem;

/**
 * The images picked with the image picker, then the add tile.
 */
public class ChooseAdapter2 extends BaseChooseAdapter<ImageItem> {

    public interface OnItmeClickListener {
        void onItemClicked(int position);
    }

    private OnItmeClickListener listener;

    public ChooseAdapter2(OnItmeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getPath(ImageItem item) {
        return item.path;
    }

    @Override
    protected void onItemClick(int position) {
        listener.onItemClicked(position);
    }
}
