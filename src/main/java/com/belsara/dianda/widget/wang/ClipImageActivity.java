package com.belsara.dianda.widget.wang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.utils.BitmapUtil;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.PinchImageView;
import com.belsara.dianda.widget.wang.view.ClipView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The avatar cropper. It shows the picture of the "path" extra (or, when that file is missing,
 * of the intent's data Uri) under a square frame, a circle for "type" 1; the user zooms and moves
 * the picture, and OK cuts out the framed square as a JPEG of OUTPUT_SIZE pixels. The result
 * carries the new file's path under both "path" and "imgpath".
 */
public class ClipImageActivity extends HeadActivity {

    private static final int MAX_SIDE = 1280;
    private static final int OUTPUT_SIZE = 400;

    private PinchImageView mImageView;
    private ClipView mClipView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.photos_clip_title);
    }

    @Override
    protected void init() {
        mImageView = findViewById(R.id.iv_clip);
        mClipView = findViewById(R.id.clip_view);
        mClipView.setCircle(getIntent().getIntExtra("type", 0) == 1);

        Bitmap bitmap = loadBitmap();
        if (bitmap == null) {
            ToastUtil.showShort("图片读取失败");
            finish();
            return;
        }
        mImageView.setImageBitmap(bitmap);

        findViewById(R.id.btn_clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = saveClip();
                if (path == null) {
                    ToastUtil.showShort("图片保存失败");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("path", path);
                data.putExtra("imgpath", path);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The picture, at most MAX_SIDE pixels on its long side, turned upright as its EXIF data asks.
     */
    private Bitmap loadBitmap() {
        String path = getIntent().getStringExtra("path");
        boolean fromFile = path != null && new File(path).isFile();
        Uri uri = getIntent().getData();
        if (!fromFile && uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(fromFile, path, uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(fromFile, path, uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            int degree = fromFile ? BitmapUtil.getBitmapDegree(path) : 0;
            if (bitmap != null && degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private InputStream open(boolean fromFile, String path, Uri uri) throws IOException {
        return fromFile ? new FileInputStream(path) : getContentResolver().openInputStream(uri);
    }

    /**
     * Draws the picture as shown, cuts out the framed square, where the picture does not fill the
     * frame the largest square of the picture inside it, and saves it; null if it cannot be written.
     */
    private String saveClip() {
        Bitmap shown = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(), Bitmap.Config.ARGB_8888);
        mImageView.draw(new Canvas(shown));
        RectF clip = new RectF(mClipView.getClipRect());
        RectF picture = new RectF(mImageView.getDrawable().getBounds());
        mImageView.getImageMatrix().mapRect(picture);
        clip.intersect(picture);
        Rect inside = new Rect((int) Math.ceil(clip.left), (int) Math.ceil(clip.top), (int) clip.right, (int) clip.bottom);
        int side = Math.min(inside.width(), inside.height());
        Bitmap square = Bitmap.createBitmap(shown, inside.centerX() - side / 2, inside.centerY() - side / 2, side, side);
        Bitmap avatar = Bitmap.createScaledBitmap(square, OUTPUT_SIZE, OUTPUT_SIZE, true);
        File file = new File(Common.getOneImagePathName());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
