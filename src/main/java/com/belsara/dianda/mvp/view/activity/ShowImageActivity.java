/*
 * Full-screen image viewer: it reads a list of image URLs and a start index from the intent,
 * builds one zoomable view per URL, and pages through them with a "current/total" counter.
 * onCreate sets the layout and black system bars, then reads the extras before initView, whose
 * initData depends on them. Tapping an image or the close button finishes the activity.
 */
package com.belsara.dianda.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.belsara.dianda.R;
import com.belsara.dianda.base.BaseActivity2;
import com.belsara.dianda.utils.GlideLoadUtils;
import com.belsara.dianda.widget.ClickableViewPager;
import com.belsara.dianda.widget.PinchImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity2 {
    /**
     * Intent key under which callers put the string list of image URLs.
     */
    public static final String URL = "url";
    /**
     * Held so image loading uses this activity as its context.
     */
    private Context context = this;
    private Banner bannerShowImage;
    private TextView textNum;
    private ImageView imageBtnClose;
    private ClickableViewPager viewpagerShowImage;
    private ImageAdapter imageAdapter;
    private List<String> list_bannerurl;
    private String url;
    private int position=0;
    private PinchImageView picShowImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_layout);
        initStatusBar();
        if(getIntent()!=null){
             list_bannerurl = getIntent().getStringArrayListExtra(URL);
             // The start index defaults to 0 when the intent has no "position" extra.
             position = getIntent().getIntExtra("position",0);
        }
        initView();
    }

    private void initStatusBar() {
        // Black status and navigation bars with fitsSystemWindows so content sits below the status
        // bar; the keyboard listener does nothing.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .navigationBarColor(R.color.black)
                .flymeOSStatusBarFontColor(R.color.black)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .init();
    }

    private void initView() {
        textNum = findViewById(R.id.textNum);
        imageBtnClose = findViewById(R.id.image_btn_close);
        viewpagerShowImage = findViewById(R.id.viewpager_show_image);
        imageBtnClose.setOnClickListener(v -> finish());
        initData();
    }

    protected void initData() {
        // All views are built before the adapter is created, so the adapter sees the full list at
        // once.
        ArrayList<PinchImageView> images = new ArrayList<>();
        initImages(images, list_bannerurl);
        imageAdapter = new ImageAdapter(this, images);
        viewpagerShowImage.setAdapter(imageAdapter);
        // A tap on any page closes the viewer, the same as the close button.
        viewpagerShowImage.setOnItemClickListener(position -> finish());

        viewpagerShowImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: selecting index 2 of 5 images shows "3/5".
                textNum.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the adapter and listener are set, so a non-zero start fires
        // onPageSelected and sets the counter. A start at zero does not fire it, so the
        // counter is set directly as well.
        viewpagerShowImage.setCurrentItem(position);
        // With no images the counter keeps its layout text instead of showing "1/0".
        if (!images.isEmpty()) {
            textNum.setText((viewpagerShowImage.getCurrentItem() + 1) + "/" + images.size());
        }
    }



    //中间的大图片放这些。
    private void initImages(ArrayList<PinchImageView> images, List<String> list) {
        // One view per URL, in list order, so the page index equals the list index.
        for (String url:list) {
            images.add(createImage(url));
        }
    }

    private PinchImageView createImage(String url) {
        PinchImageView img = new PinchImageView(this);
        // Loading runs through GlideLoadUtils into the view, with R.drawable.btn_close passed as
        // its last argument.
        GlideLoadUtils.getInstance().glideLoad(context,url,img,R.drawable.btn_close);
        return img;
    }

}
