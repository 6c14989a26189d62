/*
 * Shows the images of one directory as a three-column grid and keeps the bottom bar's preview and
 * done buttons in step with the current selection. The host activity creates it through
 * newInstance, whose arguments onCreate reads, and later calls data2View with a directory to fill
 * the grid. Selection state lives in the static PhotoWallAdapter.mSelectedImage, which this
 * fragment reads but does not write; the adapter reports marks, photo taps and camera taps through
 * its listener. Preview taps, photo taps and camera taps all cast the host to PhotoPickerActivity,
 * so the fragment only works inside that activity.
 */
package com.zalveria.myphotowall.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalveria.myphotowall.R;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;
import com.zalveria.myphotowall.divider_recylerview.DividerGridItemDecoration;
import com.zalveria.myphotowall.listener.OnItemClickListerner;
import com.zalveria.myphotowall.util.Common;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhotoWallFragment extends Fragment implements View.OnClickListener {

    public static final String EXTRA_SCREEN_HEIGHT = "screen_height";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String SHOWCAMERA = "showcamera";
    public static final String SHOWCUT = "showcut";
    RecyclerView mRecyclerView;
    private View rootView;
    private String mDesireSearchPath;

    private PhotoWallAdapter mAdapter;
    /**
     * Replaced on every data2View call; the photo click handler reads this field at click time to
     * build the full paths.
     */
    private List<String> mImgNames = new ArrayList<>();
    private DividerGridItemDecoration mItemDecoration;
    /**
     * Upper bound shown as the denominator in the done button's count and passed on to the adapter
     * and viewer; 9 only until onCreate overwrites it from the arguments.
     */
    private int maxCount = 9;
    /**
     * When true the adapter's position 0 is the camera cell, so photo positions are shifted by one
     * in onPhotoClick.
     */
    private boolean isShowCamera = true;

    private String[] perms = new String[]{Manifest.permission.CAMERA};
    TextView mTopTv, tvComplete, tvPreview;
    RelativeLayout layout_bottom_actionbar;


    /**
     * Everything goes through the arguments Bundle so the values survive the fragment being
     * recreated by the system; onCreate reads them back.
     */
    public static PhotoWallFragment newInstance(int screenHeight, int maxSelectCount, String defaultSelectedList, boolean showCamera) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SCREEN_HEIGHT, screenHeight);
        args.putInt(EXTRA_SELECT_COUNT, maxSelectCount);
        args.putString(EXTRA_DEFAULT_SELECTED_LIST, defaultSelectedList);
        args.putBoolean(SHOWCAMERA, showCamera);
        PhotoWallFragment fragment = new PhotoWallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null here, so the fragment must be built through
        // newInstance rather than the bare constructor.
        maxCount = getArguments().getInt(EXTRA_SELECT_COUNT);
        mDesireSearchPath = getArguments().getString(EXTRA_DEFAULT_SELECTED_LIST);
        isShowCamera = getArguments().getBoolean(SHOWCAMERA);
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // These views belong to the host activity's layout, not the fragment's, so they can only
        // be found once the fragment is attached to that activity.
        mTopTv = (TextView) getActivity().findViewById(R.id.tv_back);
        tvComplete = (TextView) getActivity().findViewById(R.id.tv_commit);
        layout_bottom_actionbar = (RelativeLayout) getActivity().findViewById(R.id.layout_bottom_actionbar);
        tvPreview = (TextView) getActivity().findViewById(R.id.tv_preview);
        tvPreview.setOnClickListener(this);
        mTopTv.setText("Images");

        // Top padding is the action bar height plus the status bar height and bottom padding is
        // one action bar height, leaving room for the activity's top and bottom bars laid over the
        // grid.
        mRecyclerView.setPadding(0, getActivity().getResources().getDimensionPixelSize(R.dimen.actionBarHeight) + Common.getStatusBarHeight(getActivity()), 0,
                getActivity().getResources().getDimensionPixelSize(R.dimen.actionBarHeight));

        //fresco manual control the loader
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time scrolling comes to rest the whole Fresco image pipeline cache is
                // cleared, so images scrolled back into view are decoded again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //this is code for fresco
                    Fresco.getImagePipeline().clearCaches();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second onCreateView the same inflated view is returned, so initView runs again
        // against an existing view tree.
        rootView = getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_photo_wall);
        initView(rootView);
        return rootView;
    }

    private View getPersistentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState, int layoutId) {
        // A view can have only one parent, so a reused rootView must be detached from its old
        // container before the framework adds it again, or adding it throws an
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container,
                    false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_preview) {
            // The preview button's on-screen position and size go to the viewer along with the
            // shared selection list, opened at index 0.
            int[] screenLocation = new int[2];
            v.getLocationOnScreen(screenLocation);
            PhotoViewFragment fragPhotoView = PhotoViewFragment.newInstance(PhotoWallAdapter.mSelectedImage,
                    0, maxCount, screenLocation, v.getWidth(), v.getHeight());
            ((PhotoPickerActivity) getActivity()).addPhotoPagerFragment(fragPhotoView);
        }
    }

    /**
     * Builds the grid for one directory. If Common.empty reports the directory as empty, the
     * adapter gets an empty list of names and an empty base path.
     */
    public void data2View(final File mImgDir) {
        // A new three-column layout manager is set on every call, while the item decoration is
        // added only once because addItemDecoration would stack another divider each time.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mItemDecoration == null) {
            mItemDecoration = new DividerGridItemDecoration(getActivity());
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        //enable optimizations if all item views are of the same height and width
        mRecyclerView.setHasFixedSize(true);
        if (Common.empty(mImgDir)) {
            mImgNames = new ArrayList<>();
            mAdapter = new PhotoWallAdapter(getActivity(), mImgNames, "", maxCount, isShowCamera);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Only names ending in exactly .jpg, .png, .JPG, .PNG, .jpeg or .JPEG pass; mixed case
            // such as photo.Jpg is left out.
            List<String> filesArray = Arrays.asList(mImgDir.list(
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.endsWith(".jpg") || filename.endsWith(".png")
                                    ||filename.endsWith(".JPG") || filename.endsWith(".PNG")
                                    || filename.endsWith(".jpeg")
                                    || filename.endsWith(".JPEG"))
                                return true;
                            return false;
                        }
                    })
            );
            mImgNames = filesArray;
            // Arrays.asList gives a fixed-size list backed by the array, which still allows the
            // in-place swaps Collections.reverse needs; the grid shows the names in the reverse of
            // the order File.list returned.
            Collections.reverse(mImgNames);
            mAdapter = new PhotoWallAdapter(getActivity(), mImgNames, mImgDir.getAbsolutePath(), maxCount, isShowCamera);
            mRecyclerView.setAdapter(mAdapter);
        }
        //onItemClick
        mAdapter.setOnItemClickListerner(new OnItemClickListerner() {
            @Override
            public void onPhotoClick(View view, int position) {

                int realPosition;
                // With the camera cell shown, adapter position 4 is the fourth photo, index 3 in
                // mImgNames; without it, position and index match.
                if (isShowCamera) {
                    realPosition = position - 1;
                } else {
                    realPosition = position;
                }
                // Every name becomes a full path so the viewer can page through the whole
                // directory starting at the tapped photo.
                List<String> mImgUrls = new ArrayList<>();
                for (int i = 0; i < mImgNames.size(); i++) {
                    mImgUrls.add(mImgDir + "/" + mImgNames.get(i));
                }
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);
                PhotoViewFragment fragPhotoView = PhotoViewFragment.newInstance(mImgUrls, realPosition,
                        maxCount, screenLocation, view.getWidth(), view.getHeight());
                ((PhotoPickerActivity) getActivity()).addPhotoPagerFragment(fragPhotoView);
            }

            @Override
            public void onMarkClick(String path) {
                // The adapter is expected to have updated mSelectedImage before this callback,
                // since refreshUI only reads it.
                refreshUI(path);
            }

            @Override
            public void onCameraClick(View view) {
                ((PhotoPickerActivity) getActivity()).checkPermission(perms);
            }
        });
    }

    /**
     * Whichever branch runs, the outcome depends only on the selection size: any selection enables
     * both buttons, and an empty one disables them. With 2 of at most 9 selected, preview reads
     * preview text plus (2) and done reads its label plus (2/9) with the enabled background and x6
     * side padding; with none, both show plain labels, done gets the disabled background and x14
     * padding.
     */
    private void refreshUI(String path) {

        if (PhotoWallAdapter.mSelectedImage.contains(path)) {
            if (PhotoWallAdapter.mSelectedImage.size() != 0) {
                tvPreview.setEnabled(true);
                tvPreview.setText(getResources().getString(R.string.preview)
                        + "(" + PhotoWallAdapter.mSelectedImage.size() + ")");
                tvComplete.setEnabled(true);
                tvComplete.setText(String.format("%s(%d/%d)", getString(R.string.action_done), PhotoWallAdapter.mSelectedImage.size(), maxCount));
                tvComplete.setBackgroundResource(R.drawable.bg_complete_enable);
                tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x6), 0,
                        getResources().getDimensionPixelSize(R.dimen.x6), 0);
            } else {
                tvPreview.setEnabled(false);
                tvPreview.setText(R.string.preview);
                tvComplete.setEnabled(false);
                tvComplete.setText(R.string.action_done);
                tvComplete.setBackgroundResource(R.drawable.bg_complete_unenable);
                tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x14), 0,
                        getResources().getDimensionPixelSize(R.dimen.x14), 0);
            }
        } else {
            if (PhotoWallAdapter.mSelectedImage.size() == 0) {
                tvPreview.setEnabled(false);
                tvPreview.setText(R.string.preview);
                tvComplete.setEnabled(false);
                tvComplete.setText(R.string.action_done);
                tvComplete.setBackgroundResource(R.drawable.bg_complete_unenable);
                tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x14), 0,
                        getResources().getDimensionPixelSize(R.dimen.x14), 0);
            } else {
                tvPreview.setEnabled(true);
                tvPreview.setText(getResources().getString(R.string.preview)
                        + "(" + PhotoWallAdapter.mSelectedImage.size() + ")");
                tvComplete.setEnabled(true);
                tvComplete.setText(String.format("%s(%d/%d)", getString(R.string.action_done), PhotoWallAdapter.mSelectedImage.size(), maxCount));
                tvComplete.setBackgroundResource(R.drawable.bg_complete_enable);
                tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x6), 0,
                        getResources().getDimensionPixelSize(R.dimen.x6), 0);
            }
        }
    }

    /**
     * Rebinds the grid after the shared selection changed elsewhere; before the first data2View
     * call there is no adapter and this does nothing.
     */
    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
