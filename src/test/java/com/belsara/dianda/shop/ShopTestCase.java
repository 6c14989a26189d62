package com.belsara.dianda.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsara.dianda.profile.ProfileTestCase;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.fragment.OrderFragment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Scanner;

/** Shops and repairs: the seed customer, merchant and car artist, and what others do before the job. */
public abstract class ShopTestCase extends ProfileTestCase {

    protected static final String CUSTOMER = "13800000003", MERCHANT = "13800000002", ARTIST = "13800000001";

    protected void logIn(String phone) throws Exception {
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(phone));
    }

    /** Starts the app logged in as an existing (seed) user, on the profile tab once it shows the user. */
    protected void openProfileTabOf(String phone) throws Exception {
        setDevicePosition();
        logIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_mine));
        until(() -> MyApplication.getInstance().userInfo != null);
    }

    /** A finger pulls a refresh layout from one height to another: down past its trigger refreshes, up loads more. */
    protected static void pull(View layout, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** Posts a form as phone's app would; the reply's text. */
    protected String post(String phone, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder("token=" + server.token(phone));
        for (int i = 0; i < form.length; i += 2) body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    protected void addCar(String phone, String plate) throws Exception {
        post(phone, "index/user/new_car", "type", "1", "brand", "1", "model", "轿车", "color", "白色", "plate", plate);
    }

    /** phone's paid wash, grabbed by the car artist, who reports damage: the repair order's number. */
    protected String reportedRepair(String phone) throws Exception {
        addCar(phone, "沪A12345");
        post(phone, "index/index/booking", "car_id", String.valueOf(server.cars(phone).get(0).id), "sid", "1",
                "region", "上海市 上海市 黄浦区", "address", "南京东路100号", "position", "{\"lng\":121.48,\"lat\":31.234}");
        String wash = server.washOrdersOf(phone).get(0).oid;
        server.settle(wash);
        post(ARTIST, "index/user/rob", "oid", wash);
        post(ARTIST, "index/car/repair_report", "oid", wash, "remark", "左前门刮擦");
        return server.repairOrdersOf(phone).get(0).oid;
    }

    /** A repair of a new customer that the seed merchant quoted and the customer chose and paid: its number. */
    protected String wonRepair(String owner) throws Exception {
        server.addUser(owner, "pw");
        String oid = reportedRepair(owner);
        post(MERCHANT, "index/mch/repair_quote", "oid", oid, "price", "500");
        String chosen = post(owner, "index/user/repair_order_confirm", "oid", oid, "serv", String.valueOf(server.repairOrder(oid).quotes.get(0).id));
        server.settle(chosen.replaceAll(".*\"oid\":\"([^\"]+)\".*", "$1"));
        return oid;
    }

    /** A second merchant, applied for by a new user (its logo the seed shop's): the owner's phone. */
    protected String secondMerchant() throws Exception {
        server.addUser("13900000002", "pw");
        post("13900000002", "index/mch/mch_apply", "mch_logo", String.valueOf(server.merchantOf(MERCHANT).logo),
                "mch_name", "速修汽修厂", "mch_addr", "上海市黄浦区河南中路1号", "mch_phone", "02100000003",
                "position", "{\"lng\":121.47,\"lat\":31.23}");
        return "13900000002";
    }

    /** phone books the seed merchant's first product for its first car: the order number. */
    protected String booking(String phone) throws Exception {
        int mchId = server.merchantOf(MERCHANT).id;
        String reply = post(phone, "index/index/mch_booking", "pro", String.valueOf(server.products(mchId).get(0).id),
                "mch", String.valueOf(mchId), "car_id", String.valueOf(server.cars(phone).get(0).id), "time", "10:00", "merch", "0");
        return reply.replaceAll(".*\"order\":\"([^\"]+)\".*", "$1");
    }

    /** phone books as above and pays: the order number. */
    protected String paidBooking(String phone) throws Exception {
        String oid = booking(phone);
        server.settle(oid);
        return oid;
    }

    /** Starts the app logged in as phone, on the orders tab: the tab's view. */
    protected View openOrdersTab(String phone) throws Exception {
        setDevicePosition();
        logIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_order));
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof OrderFragment) return ((OrderFragment) f).getView();
        return null;
    }

    /** Pays at the older pay screen the app opened, with the balance once it shows; the screen closes. */
    protected <T extends Activity> T payWithTheBalance(Class<T> screen) {
        T pay = next(screen);
        RadioButton balance = pay.findViewById(R.id.mRadioButton_Balance);
        until(() -> balance.getText().toString().startsWith("现金币支付（"));
        click(balance);
        click(pay.findViewById(R.id.btn_pay));
        until(pay::isFinishing);
        return pay;
    }

    /** Pays at the checkout the app opened, with the wallet. */
    protected void payWithWallet() {
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        CheckoutCounterActivity checkout = next(CheckoutCounterActivity.class);
        until(() -> ((TextView) checkout.findViewById(R.id.textOver)).getText().length() > 0);
        click(checkout.findViewById(R.id.linearWalletPay));
        click(checkout.findViewById(R.id.btnPayNow));
        until(checkout::isFinishing);
    }

    /** A picture in the album (the app's Pictures directory), large enough to be compressed. */
    protected File picture(String name, int seed) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(seed);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 400; x++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return file;
    }

    /** Lays the list out so its rows exist; the row showing text, or null. */
    protected static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return find(list, text);
    }
}
