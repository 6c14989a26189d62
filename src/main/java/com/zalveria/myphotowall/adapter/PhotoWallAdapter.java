/*
 * Feeds a RecyclerView photo grid. When the camera tile is enabled, position 0 is the camera tile
 * and each later position maps to mAllImage at position minus one. Photo tiles load a file URI,
 * built from mDirPath and the file name, through Fresco. Their checkmark toggles the full path in
 * the shared static mSelectedImage list, up to mSelectCount entries. Camera, photo and mark clicks
 * go to the listener from setOnItemClickListerner, which must be set before photo tiles are tapped
 * because those handlers call it directly.
 */
package com.zalveria.myphotowall.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalveria.myphotowall.R;
import com.zalveria.myphotowall.listener.OnItemClickListerner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoWallAdapter extends RecyclerView.Adapter<PhotoWallAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Static, so every adapter instance shares the image list and the selection; the constructor
     * replaces mAllImage with the caller's list.
     */
    public static List<String> mAllImage = new LinkedList<>();
    /**
     * Holds full paths (directory, slash, file name), so every membership check here builds that
     * same string.
     */
    public static List<String> mSelectedImage = new ArrayList<>();
    private String mDirPath;

    private OnItemClickListerner mOnItemClickListerner = null;
    private boolean isShowCamera = true;
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    /**
     * Selection cap: adding stops once the selection size equals this value.
     */
    private int mSelectCount;


    /**
     * isShowCamera decides whether position 0 is the camera tile, which shifts every photo index
     * by one.
     */
    public PhotoWallAdapter(Context context, List<String> allImage, String dirPath, int count, boolean isShowCamera) {
        mContext = context;
        PhotoWallAdapter.mAllImage = allImage;
        mDirPath = dirPath;
        mSelectCount = count;
        this.isShowCamera = isShowCamera;
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera shown, position 0 is the camera and position 3 is a photo; without it,
        // every position is a photo.
        return (isShowCamera && position == 0) ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public PhotoWallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_image, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // Camera holders are configured once at creation: mask and checkmark are hidden, and a
        // click goes to onCameraClick.
        if (viewType == ITEM_TYPE_CAMERA) {
            vh.mMark.setVisibility(View.GONE);
            vh.mCheckMark.setVisibility(View.GONE);
            vh.mImage.setScaleType(ImageView.ScaleType.CENTER);

            vh.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListerner != null) {
                        mOnItemClickListerner.onCameraClick(view);
                    }
                }
            });
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_PHOTO) {
            holder.mMark.setVisibility(View.GONE);
            String temp;
            // With the camera shown, position 1 reads mAllImage index 0.
            if (isShowCamera) {
                temp = mAllImage.get(position - 1);
            } else {
                temp = mAllImage.get(position);
            }
            final String item = temp;
            // A 150x150 resize makes Fresco decode a small bitmap for the grid cell instead of the
            // full-size image.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("file://" + mDirPath + "/" + item))
                    .setResizeOptions(new ResizeOptions(150, 150))
                    .build();
            // Passing the holder's old controller lets Fresco reuse it when the view is recycled.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.mImage.getController())
                    .setImageRequest(request)
                    .build();
            // set the drawee controller
            holder.mImage.setController(controller);

            // The listener is reattached on every bind so that it captures this holder's current
            // item.
            holder.mCheckMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedImage.contains(mDirPath + "/" + item)) {
                        mSelectedImage.remove(mDirPath + "/" + item);
                        mOnItemClickListerner.onMarkClick(mDirPath + "/" + item);
                        holder.mCheckMark.setImageResource(R.drawable.btn_unselected);
                        holder.mMark.setVisibility(View.GONE);
                    } else {
                        // With mSelectCount 9 and nine paths already selected, a tenth tap only
                        // shows the limit toast and changes nothing.
                        if (mSelectedImage.size() == mSelectCount) {
                            Toast.makeText(mContext, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mSelectedImage.add(mDirPath + "/" + item);
                        mOnItemClickListerner.onMarkClick(mDirPath + "/" + item);
                        holder.mCheckMark.setImageResource(R.drawable.btn_selected);
                        holder.mMark.setVisibility(View.VISIBLE);
                    }
                }
            });
            // A recycled holder keeps the previous item's checkmark and mask, so both are reset
            // from the selection on each bind.
            if (mSelectedImage.contains(mDirPath + "/" + item)) {
                holder.mCheckMark.setImageResource(R.drawable.btn_selected);
                holder.mMark.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckMark.setImageResource(R.drawable.btn_unselected);
                holder.mMark.setVisibility(View.GONE);
            }

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the grid position, which counts the camera tile when it is shown.
                    mOnItemClickListerner.onPhotoClick(v, position);
                }
            });

        } else {
            // The camera tile only needs its fixed icon; its click handler was set in
            // onCreateViewHolder.
            holder.mImage.setImageResource(R.drawable.__picker_camera);
        }

    }

    @Override
    public int getItemCount() {
        // With the camera shown, one extra slot is added, so an empty image list still yields a
        // single camera tile.
        int count = mAllImage.size() == 0 ? 0 : mAllImage.size();
        if (isShowCamera) {
            return count + 1;
        } else {
            return count;
        }
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        mOnItemClickListerner = onItemClickListerner;
    }

    /**
     * Looks up the checkmark, Fresco image and mask views of grid_item_image once per inflated
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mCheckMark;
        public SimpleDraweeView mImage;
        public View mMark;

        public ViewHolder(View view) {
            super(view);

            mCheckMark = (ImageView) view.findViewById(R.id.iv_checkmark);
            mImage = (SimpleDraweeView) view.findViewById(R.id.siv_image);
            mMark = view.findViewById(R.id.mask);
        }
    }

}
