/*
 * Stand-in for the app's backend (used by the tests and the README's server command): its
 * in-memory state – users, sessions, SMS codes, uploads, cars, orders, merchants, products,
 * coupons, wallets, messages – loaded first from stubs/server/seed.json. Fields are public so
 * tests can assert on them through BackendServer's accessors.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Builds its state in the constructor from the parsed seed JSON: seed users go through newUser,
 * which also grants each new user the seed's signup coupons and messages; seed merchants come with
 * their products, and seed violations are stored under each plate. One counter, read through
 * next() and starting at 101, supplies every id and order-number suffix, so ids of users, coupons,
 * messages, uploads, merchants and products never clash. Payment runs in two steps: payable()
 * files an order under its number (wash and shop reuse the order id, other kinds get a lettered
 * number), then paid() marks it paid, spends the chosen coupon and applies the effect for that
 * kind, crediting merchant owners through income(). Login tokens map to phones, and each SMS code
 * is removed once it matches.
 */
public class Store {

    static final String UPLOAD_DIR = "uploads/";

    public static class User {
        public int id;
        public String phone, pwd, nick, photo = "/img/avatar.png", ymToken = "";
        public String real = "0", realname = "", certNo = "", certFront = "", certSide = "";
        public String level_c1 = "0", level_c2 = "0", level_c3 = "0", is_mch = "0";
        public long vipEnd;               // millis, 0 = never VIP
        public boolean vipAuto;
        public double cash, gold, merch, blackcard;
        public String parent = "";        // phone of the franchiser/partner/merchant who referred
        public String region = "";        // region given in the last apply
        public boolean rob;               // car artist online
        public double lat, lng;           // car artist position (GPS)
        public double scoreSum;
        public int scoreCount;
        public String bankName = "", bankCard = "", bankCity = "", alipay = "";
        public final List<Bill> bills = new ArrayList<>();
        public final List<Bill> couponBills = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Bill> withdrawals = new ArrayList<>();   // type "1" bank card | "2" Alipay

        public boolean isVip() { return vipEnd > System.currentTimeMillis(); }
    }

    public static class Sms {
        public String code, no;
    }

    public static class Bill {
        public String type, desc, money, time, status;
    }

    public static class Coupon {
        public int id, du_money, money;
        public String name, type, type_name, from, remark;
        public long endTime;              // seconds
        public boolean used;
    }

    public static class Message {
        public int id;
        public String title, content, time;
        public boolean read;
    }

    public static class Upload {
        public int id;
        public String path, type, owner;
        public byte[] bytes;
    }

    public static class Car {
        public int id, brandId;
        public String owner, model, color, plate, engineNo = "", frameNo = "";
        public boolean isDefault;
    }

    public static class Violation {
        public String time, address, content, price, score, legalnum;
    }

    /** An order the checkout counter can pay: kind wash | shop | vip | recharge | repair | repair_diff | merchant (an amount paid at a shop). */
    public static class Payable {
        public String no, kind, owner, ref, way;
        public double total, discount, payMoney;
        public int couponId;
        public boolean paid;
        public int payType;
        public long paidAt;               // millis
    }

    public static class WashOrder {
        public String oid, owner, stx, region, address, remark = "", createTime;
        public int sid, carId, couponId;
        public String plate, brand, model, color; // the car as booked
        public String cid = "";           // designated car artist (phone)
        public String worker = "";        // car artist who took it (phone)
        public double price, lat, lng;
        public int status;                // 0 waiting, 1 accepted, 2 washing, 4 to confirm, 3 to rate, 6 done, 5 cancelled
        public boolean paid;
        public final List<String> before = new ArrayList<>(), after = new ArrayList<>();
        public String star = "", tag = "", comment = "";
    }

    public static class Merchant {
        public int id, logo, licence;
        public String owner = "", name, addr, region, bhours, phone, father = "", status = "1";
        public String contacts = "", desc = "";   // as the older profile form gave them
        public double lat, lng, sale = 5;
        public List<Integer> services = new ArrayList<>();
        public List<Integer> images = new ArrayList<>();
    }

    public static class Product {
        public int id, mchId, module;
        public String name, tagname = "", disc = "";
        public double price, oprice;
        public List<Integer> images = new ArrayList<>();
        public boolean deleted;           // kept for the orders that name it
    }

    public static class ShopOrder {
        public String oid, owner, time, remark = "", region, address, createTime;
        public int mchId, productId, carId;
        public double price;
        public double merch;              // 维保券 balance used
        public String status = "1";       // 1 unpaid, 4 paid/to serve, 7 done, 8 cancelled
    }

    public static class Quote {
        public int id, mchId;
        public double price;
        public String time;
    }

    public static class RepairOrder {
        public String oid, owner, washOid, reporter, title, desc, createTime;
        public int carId;
        public List<Integer> images = new ArrayList<>();
        public int status;                // 0 no quote, 1 quoted, 2 chosen+paid, 3 difference due, 4 to confirm, 5 done
        public final List<Quote> quotes = new ArrayList<>();
        public int chosen;                // quote id
        public double diff;
    }

    /** A merchant's red packet: money shared out among num customers who paid a bill there. */
    public static class RedPacket {
        public int mchId, num, taken;
        public double money, left;
        public String key, range, context, time;
        public final java.util.Set<String> takers = new java.util.HashSet<>();   // phones that took a share nearby

        /** The next share: an even part of what is left, the last one all of it. */
        double share() { return taken == num - 1 ? left : Math.round(left / (num - taken) * 100) / 100.0; }
    }

    final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<Integer, Upload> uploads = new HashMap<>();
    final Map<Integer, Car> cars = new LinkedHashMap<>();
    final Map<String, Payable> payables = new HashMap<>();
    final Map<String, WashOrder> washOrders = new LinkedHashMap<>();
    final Map<Integer, Merchant> merchants = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<String, ShopOrder> shopOrders = new LinkedHashMap<>();
    final Map<String, RepairOrder> repairOrders = new LinkedHashMap<>();
    final Map<String, List<Violation>> violations = new HashMap<>();
    final List<RedPacket> redPackets = new ArrayList<>();
    /** Bills at a merchant that have drawn from its red packets. */
    final java.util.Set<String> redPacketKeys = new java.util.HashSet<>();
    private int seq = 100;
    private final Random random = new Random();

    Store(File seedFile) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8")).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "phone"), str(o, "pwd"));
            u.nick = str(o, "nick");
            u.real = or(str(o, "real"), "0");
            u.level_c1 = or(str(o, "level_c1"), "0");
            u.rob = "1".equals(str(o, "rob"));
            if (o.has("lat")) { u.lat = o.get("lat").getAsDouble(); u.lng = o.get("lng").getAsDouble(); }
            if (o.has("cash")) u.cash = o.get("cash").getAsDouble();
            if (o.has("gold")) u.gold = o.get("gold").getAsDouble();
        }
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject o = e.getAsJsonObject();
            Merchant m = new Merchant();
            m.id = next();
            m.owner = str(o, "owner");
            m.name = str(o, "mch_name");
            m.addr = str(o, "mch_addr");
            m.region = str(o, "mch_region");
            m.bhours = str(o, "mch_bhours");
            m.phone = str(o, "mch_phone");
            m.lat = o.get("mch_lat").getAsDouble();
            m.lng = o.get("mch_lng").getAsDouble();
            m.sale = o.get("mch_sale").getAsDouble();
            m.logo = seedImage(str(o, "mch_logo"));
            for (JsonElement s : o.getAsJsonArray("mch_service")) m.services.add(s.getAsInt());
            for (JsonElement s : o.getAsJsonArray("mch_images")) m.images.add(seedImage(s.getAsString()));
            merchants.put(m.id, m);
            if (users.containsKey(m.owner)) users.get(m.owner).is_mch = "1";
            for (JsonElement pe : o.getAsJsonArray("products")) {
                JsonObject po = pe.getAsJsonObject();
                Product p = new Product();
                p.id = next();
                p.mchId = m.id;
                p.name = str(po, "name");
                p.tagname = str(po, "tagname");
                p.disc = str(po, "disc");
                p.module = po.get("module").getAsInt();
                p.price = po.get("price").getAsDouble();
                p.oprice = po.get("oprice").getAsDouble();
                for (JsonElement s : po.getAsJsonArray("images")) p.images.add(seedImage(s.getAsString()));
                products.put(p.id, p);
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("violations").entrySet()) {
            for (JsonElement ve : e.getValue().getAsJsonArray()) {
                violationsOf(e.getKey()).add(BackendServer.GSON.fromJson(ve, Violation.class));
            }
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String or(String s, String def) { return s.isEmpty() ? def : s; }

    int next() { return ++seq; }

    /** Order numbers: a letter for the kind, the date and a running number (no '_'). */
    String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + next();
    }

    static String now() { return time(System.currentTimeMillis()); }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    // ---------------------------------------------------------------- users and sessions

    User newUser(String phone, String pwd) {
        User u = new User();
        u.id = next();
        u.phone = phone;
        u.pwd = pwd;
        u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(phone, u);
        for (JsonElement e : seed.getAsJsonArray("signup_coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = next();
            c.name = str(o, "name");
            c.type = str(o, "type");
            c.type_name = str(o, "type_name");
            c.du_money = o.get("du_money").getAsInt();
            c.money = o.get("money").getAsInt();
            c.from = str(o, "from");
            c.remark = str(o, "remark");
            c.endTime = System.currentTimeMillis() / 1000 + o.get("days").getAsLong() * 86400;
            u.coupons.add(c);
            couponBill(u, "领取", c.name, "+" + c.du_money);
        }
        for (JsonElement e : seed.getAsJsonArray("signup_messages")) {
            message(u, str(e.getAsJsonObject(), "title"), str(e.getAsJsonObject(), "content"));
        }
        return u;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.phone);
        return t;
    }

    User userByToken(String token) {
        String phone = tokens.get(token);
        return phone == null ? null : users.get(phone);
    }

    /** Creates and logs a code for phone ("sent" by printing it). */
    Sms sendSms(String phone) {
        Sms s = new Sms();
        s.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        s.no = String.valueOf(next());
        sms.put(phone, s);
        System.out.println("SMS to " + phone + ": 验证码 " + s.code);
        return s;
    }

    /** True (and the code spent) when code is the last one sent to phone. */
    boolean checkSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || !s.code.equals(code.trim())) return false;
        sms.remove(phone);
        return true;
    }

    Message message(User u, String title, String content) {
        Message m = new Message();
        m.id = next();
        m.title = title;
        m.content = content;
        m.time = now();
        u.messages.add(0, m);
        return m;
    }

    void bill(User u, String type, String desc, String money) {
        Bill b = new Bill();
        b.type = type;
        b.desc = desc;
        b.money = money;
        b.time = now();
        b.status = "已完成";
        u.bills.add(0, b);
    }

    void couponBill(User u, String type, String desc, String money3) {
        Bill b = new Bill();
        b.type = type;
        b.desc = desc;
        b.money = money3;
        b.time = now();
        u.couponBills.add(0, b);
    }

    /** Users referred by phone. */
    List<User> referred(String phone) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.parent.equals(phone)) out.add(u);
        return out;
    }

    // ---------------------------------------------------------------- uploads

    Upload newUpload(String owner, String filename, String type, byte[] bytes) {
        Upload up = new Upload();
        up.id = next();
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        up.path = "/" + UPLOAD_DIR + up.id + "." + ext.replace("_", "");
        up.type = type;
        up.owner = owner;
        up.bytes = bytes;
        uploads.put(up.id, up);
        return up;
    }

    /** Seed images are uploads without bytes, so they have ids like uploaded ones. */
    private int seedImage(String path) {
        Upload up = new Upload();
        up.id = next();
        up.path = path;
        uploads.put(up.id, up);
        return up.id;
    }

    Upload uploadByPath(String path) {
        for (Upload up : uploads.values()) if (up.path.equals(path)) return up;
        return null;
    }

    /** Path of an upload id ("" when unknown). */
    String path(int id) {
        Upload up = uploads.get(id);
        return up == null ? "" : up.path;
    }

    List<String> paths(List<Integer> ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(path(id));
        return out;
    }

    /** "12,34" → [12, 34] (unknown or blank entries dropped). */
    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            try {
                out.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // blank entry
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- catalog

    JsonObject byId(String array, int id) {
        for (JsonElement e : seed.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray array(String name) { return seed.getAsJsonArray(name); }

    // ---------------------------------------------------------------- cars, orders, merchants

    List<Car> carsOf(String phone) {
        List<Car> out = new ArrayList<>();
        for (Car c : cars.values()) if (c.owner.equals(phone)) out.add(c);
        return out;
    }

    List<Violation> violationsOf(String plate) {
        List<Violation> l = violations.get(plate);
        if (l == null) violations.put(plate, l = new ArrayList<>());
        return l;
    }

    List<WashOrder> washOrdersOf(String phone) {
        List<WashOrder> out = new ArrayList<>();
        for (WashOrder w : washOrders.values()) if (w.owner.equals(phone)) out.add(0, w);
        return out;
    }

    List<RepairOrder> repairOrdersOf(String phone) {
        List<RepairOrder> out = new ArrayList<>();
        for (RepairOrder r : repairOrders.values()) if (r.owner.equals(phone)) out.add(0, r);
        return out;
    }

    Merchant merchantOf(String phone) {
        for (Merchant m : merchants.values()) if (m.owner.equals(phone)) return m;
        return null;
    }

    List<Product> productsOf(int mchId) {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) if (p.mchId == mchId && !p.deleted) out.add(p);
        return out;
    }

    Quote quote(RepairOrder r, int id) {
        for (Quote q : r.quotes) if (q.id == id) return q;
        return null;
    }

    Payable payable(String kind, User u, String ref, double total, double discount) {
        Payable p = new Payable();
        p.no = kind.equals("wash") || kind.equals("shop") ? ref : orderNo(kind.substring(0, 1).toUpperCase());
        p.kind = kind;
        p.owner = u.phone;
        p.ref = ref;
        p.total = total;
        p.discount = Math.min(discount, total);
        p.payMoney = total - p.discount;
        payables.put(p.no, p);
        return p;
    }

    /** What paying a payable order does (after the money is taken). */
    void paid(Payable p, int type) {
        p.paid = true;
        p.paidAt = System.currentTimeMillis();
        p.payType = type;
        User u = users.get(p.owner);
        for (Coupon c : u.coupons) {
            if (c.id == p.couponId) {
                c.used = true;
                couponBill(u, "使用", c.name + " 订单" + p.no, "-" + c.du_money);
            }
        }
        if (p.kind.equals("wash")) {
            WashOrder w = washOrders.get(p.ref);
            w.paid = true;
            w.status = 0;
        } else if (p.kind.equals("shop")) {
            ShopOrder s = shopOrders.get(p.ref);
            s.status = "4";
            u.merch -= s.merch;
            income(merchants.get(s.mchId), products.get(s.productId).name, p.total);
        } else if (p.kind.equals("vip")) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Math.max(System.currentTimeMillis(), u.vipEnd));
            c.add(Calendar.MONTH, p.ref.equals("year") ? 12 : p.ref.equals("season") ? 3 : 1);
            u.vipEnd = c.getTimeInMillis();
        } else if (p.kind.equals("recharge")) {
            u.cash += p.total;
            bill(u, "充值", "钱包充值", "+" + money(p.total));
        } else if (p.kind.equals("repair")) {
            RepairOrder r = repairOrders.get(p.ref);
            r.status = 2;
            income(merchants.get(quote(r, r.chosen).mchId), "维修 " + r.title, p.total);
        } else if (p.kind.equals("repair_diff")) {
            RepairOrder r = repairOrders.get(p.ref);
            r.status = 4;
            income(merchants.get(quote(r, r.chosen).mchId), "维修差价 " + r.title, p.total);
        } else if (p.kind.equals("merchant")) {
            income(merchants.get(Integer.parseInt(p.ref)), "买单 " + p.no, p.payMoney);
        }
    }

    /** A merchant's takings go to its owner's wallet; they are its bills (mch_bills). */
    void income(Merchant m, String name, double amount) {
        User owner = users.get(m.owner);
        if (owner == null) return;
        owner.cash += amount;
        bill(owner, "收入", name, "+" + money(amount));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
