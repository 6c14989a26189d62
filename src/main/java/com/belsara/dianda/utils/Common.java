package com.belsara.dianda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.mvp.model.BaseModel;
import com.belsara.dianda.mvp.model.CommonModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the screens: emptiness checks, opening activities, the photo/camera
 * flow, request bodies, and unit/price formatting.
 */
public class Common {

    /** Request code of the camera; the result handlers read the path cached under "photoPath". */
    public static final int REQUEST_CAMERA = 100;
    /** Request code of the gallery; the result handlers read data.getData(). */
    public static final int REQUEST_ALBUM = 101;

    /**
     * True for null, a blank or "null" text, an empty collection, map or array, and the number 0
     * (lat/lng 0 means "not set").
     */
    public static boolean empty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            String s = o.toString().trim();
            return s.length() == 0 || s.equalsIgnoreCase("null");
        }
        if (o instanceof Collection) {
            return ((Collection) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue() == 0;
        }
        return false;
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(newIntent(context, cls, bundle));
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle, int enterAnim, int exitAnim) {
        context.startActivity(newIntent(context, cls, bundle));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Starts for a result, so the context must be an Activity (callers pass this, getActivity() or
     * a base activity's mContext).
     */
    public static void openActivity(Context context, Class<?> cls, Bundle bundle, int requestCode, int enterAnim, int exitAnim) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(newIntent(context, cls, bundle), requestCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    private static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * fromAlbum: picks an image from the gallery (request code 101, the result is data.getData()).
     * Otherwise starts the camera writing to outputPath (request code 100); the path is cached
     * under "photoPath", because the camera may return no intent and the activity may be recreated
     * meanwhile.
     */
    public static void selectPhotoOrPhotograph(Context context, boolean fromAlbum, String outputPath) {
        Activity activity = (Activity) context;
        if (fromAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            File file = new File(outputPath);
            file.getParentFile().mkdirs();
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            }
            CacheDataUtil.saveObject("photoPath", outputPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /** A new, unique jpg path in the app's picture folder (Constant.STORE_PATH). */
    public static String getOneImagePathName() {
        return Constant.STORE_PATH + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** key1=value1&key2=value2 in list order, values URL-encoded. */
    public static StringBuilder getRequestData(List<CommonModel> list) {
        StringBuilder sb = new StringBuilder();
        for (CommonModel model : list) {
            append(sb, model.getKey(), model.getValue());
        }
        return sb;
    }

    /**
     * The form body of a request bean: every non-null property (public field or getter) as
     * key=value, URL-encoded; values that are objects are sent as JSON.
     */
    public static StringBuilder getRequestData(BaseModel bean) {
        StringBuilder sb = new StringBuilder();
        if (bean == null) {
            return sb;
        }
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                append(sb, entry.getKey(), entry.getValue());
            }
        }
        return sb;
    }

    private static void append(StringBuilder sb, String key, Object value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=');
        if (value != null) {
            try {
                sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The app's versionCode as text ("" when the package is unknown). */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The full address of a server path; absolute URLs are returned unchanged. */
    public static String domains(String path) {
        if (empty(path)) {
            return "";
        }
        if (!path.startsWith("http") && !path.startsWith("/")) {
            path = "/" + path;
        }
        return Constant.getPicUrl(path);
    }

    /** Rounds half up to two decimals (money and distances). */
    public static double getPrice(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
