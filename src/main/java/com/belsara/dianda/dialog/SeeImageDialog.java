package com.belsara.dianda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.utils.GlideLoadUtils;
import com.belsara.dianda.widget.ClickableViewPager;
import com.belsara.dianda.widget.PinchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one per page (zoomable), with an "n/total" counter. A tap closes it.
 */
public class SeeImageDialog {

    private static SeeImageDialog instance;
    private Dialog dialog;

    public static SeeImageDialog getInstance() {
        if (instance == null) {
            instance = new SeeImageDialog();
        }
        return instance;
    }

    public void showDialog(Activity activity, final List<String> urls) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final Dialog dialog = new Dialog(activity, R.style.utils_FullScreenDialog);
        this.dialog = dialog;
        dialog.setContentView(R.layout.dialog_see_image);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final TextView textNum = dialog.findViewById(R.id.text_see_image_num);
        ClickableViewPager viewPager = dialog.findViewById(R.id.viewpager_see_image);

        final List<PinchImageView> images = new ArrayList<>();
        for (String url : urls) {
            PinchImageView image = new PinchImageView(activity);
            GlideLoadUtils.getInstance().glideLoad(activity, url, image);
            images.add(image);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = images.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                textNum.setText((position + 1) + "/" + images.size());
            }
        });
        viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
            }
        });
        textNum.setText(images.isEmpty() ? "" : "1/" + images.size());
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
