/*
 * Launches the app the way the launcher does, against a local BackendServer unless the
 * dianda.server property already names one. It walks the first run as a user would: the statement
 * screen, if the splash started one, is agreed to, and then the guide's last page is tapped. Each
 * screen reached is printed with its visible texts and saved as a PNG under target/start/.
 */
package com.belsara.dianda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the backend stand-in plus the app, launched through the manifest's
 * MAIN/LAUNCHER intent on a device with a position. It goes through the first-run guide and the
 * privacy statement as a user would, and stops at the first screen after the splash, printing
 * each screen's activity and visible texts and writing a PNG of it under target/start/.
 * (Named without "Test": `mvn test` leaves it out; `-Dtest=Start` runs it.)
 */
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        // An empty or unset property means this run starts its own backend and points
        // dianda.server at it.
        String server = System.getProperty("dianda.server", "");
        BackendServer backend = null;
        if (server.isEmpty()) {
            backend = BackendServer.start(0);
            System.setProperty("dianda.server", backend.url());
        }
        setDevicePosition();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher's target class is looked up by name, so the run follows whatever activity
        // the manifest marks as MAIN/LAUNCHER.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        show(splash, "1-launcher");
        BGABanner guide = splash.findViewById(R.id.banner_guide_foreground);
        // A first run makes the splash start the statement screen; when nothing was started, the
        // statement and agree steps are skipped.
        Intent started = shadowOf(app()).getNextStartedActivity();
        if (started != null) {
            Activity statement = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            show(statement, "2-first-run");
            click(statement.findViewById(R.id.mAgree));
        }
        // Jumps to the guide's last page and lets the main looper run, so that page's view exists
        // before its image is tapped.
        if (guide.getItemCount() > 0) {
            guide.setCurrentItem(guide.getItemCount() - 1);
            idle();
            click(guide.getItemView(guide.getItemCount() - 1).findViewById(R.id.welcome_image));
        }
        // Polls up to 20 times at 500 ms each, at most 10 seconds, and stops as soon as some
        // activity start is recorded; the assignment inside the condition keeps that intent.
        for (int i = 0; i < 20 && (started = shadowOf(app()).getNextStartedActivity()) == null; i++) {
            waitFor(500);
        }
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        show(screen, "3-after-splash");
        // Only a backend this run started is stopped.
        if (backend != null) backend.stop();
    }

    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("[start] " + activity.getClass().getName() + ":" + texts);
        // Lays the window out at exactly 480 by 800 pixels so the drawing has a size even when
        // nothing has measured it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth first and appends " [text]" for each visible TextView with text,
     * so a tree holding "同意" and an empty field adds only " [同意]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
