package com.belsara.dianda.artist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.CarArtistCenterActivity;
import com.belsara.dianda.mvp.view.activity.CustomerOrderActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.profile.ProfileTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Car artist jobs: a new user, approved as car artist in the stand-in, works from the artist centre. */
public abstract class ArtistTestCase extends ProfileTestCase {

    protected static final String CUSTOMER = "13800000003";

    /** A fresh fix of the device (screens that locate once wait for the next one). */
    protected void moveDevice(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
    }

    /** Opens the artist centre from the profile tab (item 5) once the stand-in approved the certified phone as
     * artist, and waits, as a user would, for its own load (art_index: order count and switch): a tap before
     * that loses to the load's older switch state. The device then gets a fix where the test case put it. */
    protected CarArtistCenterActivity openCentre(String phone) throws Exception {
        openProfileTab(phone);
        server.user(phone).real = "1";
        server.user(phone).level_c1 = "1";
        backToProfile();
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getLevel_c1()));
        openItem(5);
        CarArtistCenterActivity centre = next(CarArtistCenterActivity.class, created -> orderCount(created).setText("-"));
        until(() -> !"-".contentEquals(orderCount(centre).getText()));
        moveDevice(31.2330, 121.4790);
        return centre;
    }

    private static TextView orderCount(CarArtistCenterActivity centre) {
        return centre.findViewById(R.id.mOrderNum);
    }

    /** The seed customer books a standard wash near the device, assigned to cid, and pays it; its number. */
    protected String paidWash(String cid) throws Exception {
        String base = "https://service.example/index/", token = "?token=" + server.token(CUSTOMER);
        Map<String, String> form = new HashMap<>();
        form.put("brand", "1");
        form.put("model", "轿车");
        form.put("color", "白色");
        form.put("plate", "沪A12345");
        FTHttpUtils.getmInstance().post(base + "user/new_car" + token, form);
        form.clear();
        form.put("car_id", String.valueOf(server.cars(CUSTOMER).get(0).id));
        form.put("sid", "1");
        form.put("cid", cid);
        form.put("region", "上海市,上海市,黄浦区");
        form.put("address", "南京东路100号");
        form.put("position", "{\"lng\":121.4800,\"lat\":31.2340}");
        FTHttpUtils.getmInstance().post(base + "index/booking" + token, form);
        String oid = server.washOrdersOf(CUSTOMER).get(0).oid;
        server.settle(oid);
        return oid;
    }

    /** Lays the screen out on a phone-sized window (lists inside pagers included). */
    protected static View layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        return root;
    }

    /** The list row holding view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The customer order list the centre opened last. */
    protected CustomerOrderActivity orders;

    /** "我的订单" of the centre: the order's row (on whichever status tab lists it) opens its detail. */
    protected OrderDetailActivity_User openOrder(CarArtistCenterActivity centre) {
        click(centre.findViewById(R.id.mLayout_MyOrder));
        orders = next(CustomerOrderActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        until(() -> find(layout(orders), "沪A12345 轿车") != null);
        click(row(find(layout(orders), "沪A12345 轿车")));
        return next(OrderDetailActivity_User.class);
    }

    /** A photo in the device's gallery, which the image picker stand-in hands back. */
    protected void photoInGallery(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File picture = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the photo grid's add tile and hands the picker's pick back to screen. */
    protected void pickPhotos(Activity screen, int gridId) {
        RecyclerView grid = screen.findViewById(gridId);
        layout(screen);
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);
        android.content.Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = org.robolectric.Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, pick).setup().get();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
