package com.belsara.dianda.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes drawn with zxing, optionally with a logo (e.g. the user's avatar) in the middle.
 */
public class QRCodeUtil {

    /** Size of the QR image, in dp. */
    private static final int SIZE_DP = 240;

    /**
     * Builds the QR code of content on a worker thread and shows it in target. logoPath is an
     * image file drawn in the centre; a path that is not a readable image (e.g. "header") means
     * no logo.
     */
    public static void showThreadImage(Context context, final String content, final ImageView target, final String logoPath) {
        final int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = createQRImage(content, size, BitmapFactory.decodeFile(logoPath));
                if (bitmap != null) {
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A size x size QR code of content (error correction H, so a logo over the centre fifth still
     * scans), or null when content cannot be encoded.
     */
    public static Bitmap createQRImage(String content, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
