/*
 * Shows the given image paths in a ViewPager of ViewPagerFragment pages and drives bars that live
 * in the host activity: a title with the page number, a select box, and the done and preview
 * buttons. The selection is the shared static collection PhotoWallAdapter.mSelectedImage. It is
 * read on every page change and edited through the select box, capped by maxCount. On first
 * creation the pager grows out of the thumbnail's screen rectangle passed to newInstance, and
 * runExitAnimation shrinks it back into that rectangle before it runs the caller's action. A tap
 * on a page hides or shows the host's bars, and the host must be a PhotoPickerActivity.
 */
package com.zalveria.myphotowall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveria.myphotowall.R;
import com.zalveria.myphotowall.activity.PhotoPickerActivity;
import com.zalveria.myphotowall.adapter.PhotoWallAdapter;
import com.zalveria.myphotowall.listener.OnPagerCLickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of image files, opened from a thumbnail (or the preview button)
 * with a zoom from that rectangle. The host activity's select box picks or drops the current
 * image in PhotoWallAdapter.mSelectedImage (at most maxCount); a tap on the image hides or shows
 * the bars.
 */
public class PhotoViewFragment extends Fragment {

    private static final String ARG_PATHS = "paths";
    private static final String ARG_CURRENT_ITEM = "current_item";
    private static final String ARG_MAX_COUNT = "max_count";
    private static final String ARG_THUMBNAIL_LEFT = "thumbnail_left";
    private static final String ARG_THUMBNAIL_TOP = "thumbnail_top";
    private static final String ARG_THUMBNAIL_WIDTH = "thumbnail_width";
    private static final String ARG_THUMBNAIL_HEIGHT = "thumbnail_height";
    /**
     * Length in milliseconds of both the enter zoom and the exit zoom.
     */
    private static final long ANIM_DURATION = 200;

    private ArrayList<String> mPaths;
    private int mCurrentItem;
    private int mMaxCount;
    /**
     * Screen position and size of the thumbnail that the pager zooms out of and back into.
     */
    private int mThumbnailLeft;
    private int mThumbnailTop;
    private int mThumbnailWidth;
    private int mThumbnailHeight;
    /**
     * Starts false, with the bars visible; each page tap flips it.
     */
    private boolean mFullScreen;

    private ViewPager mViewPager;
    private TextView mTitle;
    private TextView mSelectBox;
    private TextView tvComplete;
    private TextView tvPreview;

    /**
     * The paths are copied, so the pager keeps its pages while the selection it may show changes.
     */
    public static PhotoViewFragment newInstance(List<String> paths, int currentItem, int maxCount, int[] screenLocation, int thumbnailWidth, int thumbnailHeight) {
        // screenLocation must hold at least two values, x at index 0 and y at index 1, as
        // getLocationOnScreen fills them.
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        args.putInt(ARG_MAX_COUNT, maxCount);
        args.putInt(ARG_THUMBNAIL_LEFT, screenLocation[0]);
        args.putInt(ARG_THUMBNAIL_TOP, screenLocation[1]);
        args.putInt(ARG_THUMBNAIL_WIDTH, thumbnailWidth);
        args.putInt(ARG_THUMBNAIL_HEIGHT, thumbnailHeight);
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments survive recreation of the fragment, so every field is rebuilt from them
        // here.
        mPaths = args.getStringArrayList(ARG_PATHS);
        mCurrentItem = args.getInt(ARG_CURRENT_ITEM);
        mMaxCount = args.getInt(ARG_MAX_COUNT);
        mThumbnailLeft = args.getInt(ARG_THUMBNAIL_LEFT);
        mThumbnailTop = args.getInt(ARG_THUMBNAIL_TOP);
        mThumbnailWidth = args.getInt(ARG_THUMBNAIL_WIDTH);
        mThumbnailHeight = args.getInt(ARG_THUMBNAIL_HEIGHT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_view, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_photos);
        // the bars belong to the host activity
        mTitle = (TextView) getActivity().findViewById(R.id.tv_back);
        // These lookups need the activity's content to be set before this view is created, or the
        // fields stay null and the listeners and updateTitle below fail.
        mSelectBox = (TextView) getActivity().findViewById(R.id.tv_selectbox);
        tvComplete = (TextView) getActivity().findViewById(R.id.tv_commit);
        tvPreview = (TextView) getActivity().findViewById(R.id.tv_preview);

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page shows the path at its own index.
                ViewPagerFragment fragment = new ViewPagerFragment();
                fragment.setAsset(mPaths.get(position));
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The click listener is attached here rather than in getItem because
                // instantiateItem also returns fragments the adapter restored from saved state,
                // which never pass through getItem.
                ViewPagerFragment fragment = (ViewPagerFragment) super.instantiateItem(container, position);
                fragment.setOnPagerCLickListener(new OnPagerCLickListener() {
                    @Override
                    public void onPagerClick() {
                        toggleFullScreen();
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                return mPaths.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentItem in step with swipes, since updateTitle and toggleSelection
                // both index mPaths with it.
                mCurrentItem = position;
                updateTitle();
            }
        });
        mViewPager.setCurrentItem(mCurrentItem);
        mSelectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection();
            }
        });
        // Fills the title and select box for the opening page, whether or not onPageSelected has
        // fired for it.
        updateTitle();

        // Runs only on first creation; after a recreation the pager appears in place without a
        // zoom.
        if (savedInstanceState == null) {
            runEnterAnimation();
        }
        return rootView;
    }

    private void updateTitle() {
        if (mPaths.isEmpty()) {
            return;
        }
        // For example, the third of 12 paths reads "3/12".
        mTitle.setText((mCurrentItem + 1) + "/" + mPaths.size());
        boolean selected = PhotoWallAdapter.mSelectedImage.contains(mPaths.get(mCurrentItem));
        mSelectBox.setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.btn_selected : R.drawable.btn_unselected, 0, 0, 0);
    }

    private void toggleSelection() {
        if (mPaths.isEmpty()) {
            return;
        }
        String path = mPaths.get(mCurrentItem);
        // Removing is always allowed; adding is refused with a toast once the selection size
        // equals mMaxCount.
        if (PhotoWallAdapter.mSelectedImage.contains(path)) {
            PhotoWallAdapter.mSelectedImage.remove(path);
        } else if (PhotoWallAdapter.mSelectedImage.size() == mMaxCount) {
            Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
            // Returns before updateTitle and the button texts, since the selection did not change.
            return;
        } else {
            PhotoWallAdapter.mSelectedImage.add(path);
        }
        updateTitle();
        // the same texts the picker shows: "(2/9)" after the done label while anything is selected
        int count = PhotoWallAdapter.mSelectedImage.size();
        // Both buttons are disabled while the selection is empty.
        tvPreview.setEnabled(count > 0);
        tvComplete.setEnabled(count > 0);
        if (count > 0) {
            tvPreview.setText(getString(R.string.preview) + "(" + count + ")");
            tvComplete.setText(String.format("%s(%d/%d)", getString(R.string.action_done), count, mMaxCount));
            tvComplete.setBackgroundResource(R.drawable.bg_complete_enable);
            // The enabled background gets the x6 side padding, narrower than the x14 used when
            // nothing is selected.
            tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x6), 0, getResources().getDimensionPixelSize(R.dimen.x6), 0);
        } else {
            tvPreview.setText(R.string.preview);
            tvComplete.setText(R.string.action_done);
            tvComplete.setBackgroundResource(R.drawable.bg_complete_unenable);
            tvComplete.setPadding(getResources().getDimensionPixelSize(R.dimen.x14), 0, getResources().getDimensionPixelSize(R.dimen.x14), 0);
        }
    }

    /**
     * A tap on the image hides the activity's bars and goes full screen, the next one brings
     * them back.
     */
    private void toggleFullScreen() {
        // The cast below requires the host to be a PhotoPickerActivity.
        mFullScreen = !mFullScreen;
        int visibility = mFullScreen ? View.GONE : View.VISIBLE;
        getActivity().findViewById(R.id.layout_top_actionbar).setVisibility(visibility);
        getActivity().findViewById(R.id.layout_bottom_actionbar).setVisibility(visibility);
        ((PhotoPickerActivity) getActivity()).setFullScreen(mFullScreen);
    }

    /**
     * Grows the pager out of the thumbnail's rectangle once it has been laid out.
     */
    private void runEnterAnimation() {
        // Waits for the pre-draw pass because moveToThumbnail needs the pager's size and screen
        // position, which are zero before layout.
        mViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the zoom starts once, not on every frame.
                mViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                // Snaps the pager onto the thumbnail rectangle, and the animation below then
                // returns scale, translation and alpha to their resting values.
                moveToThumbnail();
                mViewPager.animate().setDuration(ANIM_DURATION)
                        .scaleX(1f).scaleY(1f).translationX(0).translationY(0).alpha(1f);
                // Returning true lets this frame draw, already in the thumbnail state.
                return true;
            }
        });
    }

    /**
     * Shrinks the pager back into the thumbnail's rectangle, then runs endAction.
     */
    public void runExitAnimation(final Runnable endAction) {
        // A pager that has not been laid out gives no size to scale by, so endAction runs at once.
        if (mViewPager == null || mViewPager.getWidth() == 0 || mViewPager.getHeight() == 0) {
            endAction.run();
            return;
        }
        int[] location = new int[2];
        // getLocationOnScreen includes the current translation, so that translation is subtracted
        // below to recover the untranslated origin.
        mViewPager.getLocationOnScreen(location);
        // A top-left pivot keeps that corner where the translation puts it, on the thumbnail's
        // top-left corner.
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        // For example, a 1080 px wide pager shrinking to a 270 px thumbnail scales X to 0.25; a
        // pager origin at (0, 200) and a thumbnail at (40, 500) give translations of 40 and 300.
        mViewPager.animate().setDuration(ANIM_DURATION)
                .scaleX((float) mThumbnailWidth / mViewPager.getWidth())
                .scaleY((float) mThumbnailHeight / mViewPager.getHeight())
                .translationX(mThumbnailLeft - (location[0] - mViewPager.getTranslationX()))
                .translationY(mThumbnailTop - (location[1] - mViewPager.getTranslationY()))
                .alpha(0f)
                .withEndAction(endAction);
    }

    private void moveToThumbnail() {
        int[] location = new int[2];
        // Read on the first pre-draw of a new view, before any translation is set, so no
        // translation is subtracted here as it is in runExitAnimation.
        mViewPager.getLocationOnScreen(location);
        // A zero size would make the scale infinite; the pager then just shows at full size.
        if (mViewPager.getWidth() == 0 || mViewPager.getHeight() == 0) {
            return;
        }
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mViewPager.setScaleX((float) mThumbnailWidth / mViewPager.getWidth());
        mViewPager.setScaleY((float) mThumbnailHeight / mViewPager.getHeight());
        mViewPager.setTranslationX(mThumbnailLeft - location[0]);
        mViewPager.setTranslationY(mThumbnailTop - location[1]);
        mViewPager.setAlpha(0f);
    }
}
