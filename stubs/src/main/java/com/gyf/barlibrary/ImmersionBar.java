// Stand-in for ImmersionBar (com.gyf.barlibrary 2.3.x API): keeps the bar settings of one activity
// or fragment and, on init(), applies the status and navigation bar colours, the dark bar icons and
// (with keyboardEnable) the keyboard mode to the activity's window. The keyboard listener, the flyme
// font colour, fitsSystemWindows and the title-bar helpers are kept or accepted only.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    private final WeakReference<Object> owner;
    private int statusBarColor;
    private int navigationBarColor;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private int flymeOSStatusBarFontColor;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode;
    private int statusBarViewId;
    private OnKeyboardListener onKeyboardListener;

    private ImmersionBar(Object owner) {
        this.owner = new WeakReference<>(owner);
    }

    /** One bar per activity; the same instance comes back until destroy(). */
    public static ImmersionBar with(Activity activity) {
        return bar(activity);
    }

    /** One bar per fragment, working on the window of the fragment's activity. */
    public static ImmersionBar with(Fragment fragment) {
        return bar(fragment);
    }

    private static ImmersionBar bar(Object owner) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(owner);
            BARS.put(owner, bar);
        }
        return bar;
    }

    /** Title bars are not padded here: the window is not drawn behind the status bar. */
    public static void setTitleBar(Activity activity, View view) {
    }

    /** Status bar placeholder views keep their layout size, for the same reason. */
    public static void setStatusBarView(Activity activity, View view) {
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        statusBarDarkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        navigationBarDarkIcon = darkIcon;
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        flymeOSStatusBarFontColor = colorRes;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        keyboardMode = softInputMode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        onKeyboardListener = listener;
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /** Applies the colours (resource ids; 0 means not set) and the icon modes to the window. */
    public void init() {
        Object o = owner.get();
        Activity activity = o instanceof Fragment ? ((Fragment) o).getActivity() : (Activity) o;
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (statusBarColor != 0) {
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        }
        if (navigationBarColor != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        if (statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    /** Forgets this bar's settings; the next with() starts from none. */
    public void destroy() {
        BARS.remove(owner.get());
    }
}
