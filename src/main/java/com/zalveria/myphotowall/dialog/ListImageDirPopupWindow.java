/*
 * Popup that lists the given folders in the ListView with id lv_dir inside the supplied content
 * view. The adapter reads the same list object it was handed, not a copy. A row tap hands the
 * folder at that position to the registered OnPhotoDirSelected, if one is set. The popup is
 * focusable, and it has a transparent background and touchable outside area, so a tap outside
 * closes it.
 */
package com.zalveria.myphotowall.dialog;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveria.myphotowall.R;
import com.zalveria.myphotowall.bean.ImageFolder;
import com.zalveria.myphotowall.listener.OnPhotoDirSelected;

import java.util.List;

/**
 * The folder list of the photo picker: one row per folder with its first image, name and image
 * count. Tapping a row reports the folder; tapping outside closes the popup.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    private final List<ImageFolder> mFolders;
    private OnPhotoDirSelected mOnPhotoDirSelected;

    public ListImageDirPopupWindow(int width, int height, List<ImageFolder> folders, View contentView) {
        super(contentView, width, height, true);
        mFolders = folders;
        // A background drawable, here fully transparent, is set together with outside touchability
        // so that outside taps dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_dir);
        listView.setAdapter(new FolderAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped while no listener has been set.
                if (mOnPhotoDirSelected != null) {
                    mOnPhotoDirSelected.onSelected(mFolders.get(position));
                }
            }
        });
    }

    public void setOnPhotoDirSelected(OnPhotoDirSelected onPhotoDirSelected) {
        mOnPhotoDirSelected = onPhotoDirSelected;
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFolders.size();
        }

        @Override
        public ImageFolder getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; every field of a
                // recycled row is overwritten below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dir_item, parent, false);
            }
            ImageFolder folder = getItem(position);
            ((SimpleDraweeView) convertView.findViewById(R.id.iv_dir_image)).setImageURI(Uri.parse("file://" + folder.getFirstImagePath()));
            ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(folder.getName());
            ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(folder.getCount() + "张");
            return convertView;
        }
    }
}
