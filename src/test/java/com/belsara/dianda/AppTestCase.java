package com.belsara.dianda;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.services.core.DeviceGeocoder;
import com.bumptech.glide.Glide;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shared steps of the job tests: the device's position and permissions, launching and following
 * screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    /** The backend stand-in, fresh for each test; the app reaches it through dianda.server. */
    protected BackendServer server;

    @Before
    public void startServer() throws java.io.IOException {
        decodeOnTheMainThread();
        server = BackendServer.start(0);
        System.setProperty("dianda.server", server.url());
    }

    /**
     * Robolectric's graphics runtime sets up its JNI class lookups at the first file decode; done
     * first on a worker thread of the app's (FrescoUtil decodes a fetched avatar on one), the
     * lookups fail at random and abort the JVM. A decode on the main thread sets them up first.
     */
    private void decodeOnTheMainThread() throws java.io.IOException {
        java.io.File file = new java.io.File(app().getCacheDir(), "dot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.graphics.BitmapFactory.decodeFile(file.getPath());
    }

    /** Screens opened through next(); destroyed after the test so no timer of theirs outlives it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stopServer() {
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        server.stop();
        System.clearProperty("dianda.server");
        // the next test's application and server start a new Glide, with no picture of this one's
        Glide.tearDown();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the app's permissions and puts the device in Shanghai, near the seed merchants. */
    protected void setDevicePosition() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2330);
        here.setLongitude(121.4790);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        Address a = new Address(Locale.CHINA);
        a.setAdminArea("上海市");
        a.setLocality("上海市");
        a.setSubLocality("黄浦区");
        a.setAddressLine(0, "上海市黄浦区南京东路88号");
        a.setLatitude(31.2330);
        a.setLongitude(121.4790);
        shadowOf(DeviceGeocoder.get(app())).setFromLocation(Collections.singletonList(a));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the view showing exactly this text, in the latest dialog. */
    protected static void clickInDialog(String text) {
        click(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    protected static View find(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen the app starts next, started as the system would start it. */
    protected <T extends Activity> T next(Class<T> expected) {
        return next(expected, created -> { });
    }

    /** As next(expected), with a step run once the screen is created, before it starts and sends its first requests. */
    protected <T extends Activity> T next(Class<T> expected, java.util.function.Consumer<T> beforeStart) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).create();
        opened.add(screen);
        beforeStart.accept(screen.get());
        screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        return screen.get();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    protected static void until(java.util.concurrent.Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                idle();
                if (condition.call()) return;
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("condition not reached in 20 s");
    }

    /** Waits for work of the app's own worker threads and timers, then runs the main looper. */
    protected static void waitFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }
}
