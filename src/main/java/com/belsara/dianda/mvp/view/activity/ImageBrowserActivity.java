/*
 * Full-screen pager for a list of image URLs passed in through extras. One fragment per image is
 * built on demand, and tapping a page closes the screen. Save downloads the current image on a
 * worker thread into Constant.STORE_PATH. It then posts result code 0 or 1 to a main-thread
 * handler, which restores the button and, on success, asks the media scanner to index the new
 * file. The extras "isShowDot" and "isShowSave" hide the page dots and the save button; both
 * default to shown.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.mvp.view.fragment.ViewPagerFragment;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.CircleIndicator;
import com.belsara.dianda.widget.NoDoubleClickListener;
import com.zalveria.myphotowall.listener.OnPagerCLickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageBrowserActivity extends HeadActivity {
    @BindView(R.id.jvp_images)
    BGAViewPager mViewPager;
    @BindView(R.id.indicator_browser)
    CircleIndicator mIndicator;
    @BindView(R.id.tv_save)
    TextView mSave;

    private ScreenSlidePagerAdapter mPagerAdapter;

    private boolean isShowDot = true;
    private boolean isShowSave = true;
    /**
     * Stays null when no "images" extra is given; a save then fails inside the worker's try block
     * and reports failure.
     */
    private ArrayList<String> images;
    private int mPosition;
    /**
     * Written by the worker thread before it posts the success message, and read by the handler
     * when that message runs.
     */
    private File imageFile = null;

    /**
     * Created on the main thread, so its messages run there and may touch views. What 0 means a
     * finished save, what 1 a failed one.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showLong("已成功保存图片至" + Constant.STORE_PATH + " 文件夹下");
                mSave.setText("保存");
                mSave.setEnabled(true);
                if (imageFile != null) {
                    // Asks the media scanner to index the saved file so the picture can show up in
                    // gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(imageFile);
                    intent.setData(uri);
                    sendBroadcast(intent);
                }
            } else if (msg.what == 1) {
                ToastUtil.showLong("保存失败");
                mSave.setText("保存");
                mSave.setEnabled(true);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void init() {
        mActionBar.setVisibility(View.GONE);
        isTransparentStatusColor(true);

        isShowDot = getIntent().getBooleanExtra("isShowDot", true);
        isShowSave = getIntent().getBooleanExtra("isShowSave", true);
        Bundle bundle = getIntent().getExtras();
        // Without an "images" extra no adapter is set, so the pager and indicator stay empty.
        if (bundle != null && bundle.containsKey("images")) {
            mPosition = bundle.getInt("position");
            images = (ArrayList<String>) bundle.getSerializable("images");
            mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mIndicator.setViewPager(mViewPager);
            // The indicator is linked after the adapter is set, then the pager jumps to the passed
            // position, which defaults to 0.
            mViewPager.setCurrentItem(mPosition);
        }
        if (isShowDot)
            mIndicator.setVisibility(View.VISIBLE);
        else
            mIndicator.setVisibility(View.INVISIBLE);
        if (!isShowSave)
            mSave.setVisibility(View.GONE);
        mSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button stays disabled until the handler reports a result, which keeps two
                // saves from running at once.
                mSave.setText("保存中");
                mSave.setEnabled(false);
                // The current page is read here on the main thread, before the worker starts, and
                // the worker downloads that page's URL.
                mPosition = mViewPager.getCurrentItem();
                new Thread() {
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            String urlPath = images.get(mPosition);
                            URL url = new URL(urlPath);
                            conn = (HttpURLConnection) url.openConnection();
                            // A 5-second connect timeout; no read timeout is set, so a stalled
                            // download keeps the button disabled until it ends.
                            conn.setConnectTimeout(5 * 1000);
                            // Only a 200 response is saved; any other code goes to the catch block
                            // and reports failure.
                            if (conn.getResponseCode() == 200) {
                                InputStream inSream = conn.getInputStream();
                                File file = new File(Constant.STORE_PATH);
                                if (!file.exists()) file.mkdirs();
                                // The name is the current time in milliseconds with ".jpg",
                                // whatever format the server actually sends.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                imageFile = new File(file, fileName);
                                readAsFile(inSream, imageFile);
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } else {
                                // Caught just below, where the handler is told the save failed.
                                throw new RuntimeException("请求url失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        } finally {
                            // The connection is released whether the save worked or failed.
                            if (conn != null) conn.disconnect();
                        }
                    }
                }.start();
            }
        });
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Copies the stream to the file in 1024-byte chunks until read returns -1. The nested finally
     * blocks close the output and then the input, even when a read or write throws.
     */
    private void readAsFile(InputStream inSream, File file) throws Exception {
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = inSream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } finally {
                outStream.close();
            }
        } finally {
            inSream.close();
        }
    }

    /**
     * Being a state pager adapter, it may drop fragments for far pages and call getItem again when
     * they come back.
     */
    class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its URL and a click listener that closes the browser.
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setAsset(images.get(position));
            fragment.setOnPagerCLickListener(new OnPagerCLickListener() {
                @Override
                public void onPagerClick() {
                    onBackPressed();
                }
            });
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list passed in; this adapter is only created once images
            // is non-null.
            return images.size();
        }
    }
}
