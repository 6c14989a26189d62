/*
 * Creates a timestamped JPEG file in the app's external Pictures directory and builds a camera
 * intent that writes the shot there. The file's path is kept so getCurrentPhotoPath and
 * galleryAddPic can use it after the camera returns. dispatchTakePictureIntent must come first;
 * until then the path is null and galleryAddPic does nothing. On Android N and later the file is
 * shared through a FileProvider whose authority is the package name plus ".fileProvider", which
 * must match the provider the manifest declares.
 */
package com.zalveria.myphotowall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera app into a new file in the app's external Pictures dir, the
 * folder the picker lists.
 */
public class ImageCaptureManager {

    private final Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        mContext = context;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable, and mkdirs runs
        // only for a missing directory; either failure reaches the caller as an IOException.
        if (storageDir == null || (!storageDir.exists() && !storageDir.mkdirs())) {
            throw new IOException("no picture directory");
        }
        File image = new File(storageDir, "JPEG_" + timeStamp + ".jpg");
        // Kept here because with EXTRA_OUTPUT the camera writes to this file instead of returning
        // the image.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera intent, writing to a new file whose path getCurrentPhotoPath gives afterwards.
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        File photoFile = createImageFile();
        Uri uri;
        // From N on, file URIs passed to other apps raise FileUriExposedException, so a
        // FileProvider content URI is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(photoFile);
        } else {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", photoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app read and write the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * Tells the media scanner about the new photo.
     */
    public void galleryAddPic() {
        // There is nothing to scan before a capture file has been created.
        if (mCurrentPhotoPath == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        mContext.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
