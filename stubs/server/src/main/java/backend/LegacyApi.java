/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * endpoints only older screens call (server-contract §6) – profile/*, the old home's services,
 * nearby artists, red packets and one-tap order, the old worker's order screens, old payment
 * screens. Where one is an older name of a current endpoint it hands on to that one.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LegacyApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("profile/real", (q, u) -> {
            if (!q.has("realname") || !q.has("cert_no") || !q.has("cert_front") || !q.has("cert_side")) return fail("请填写完整");
            u.realname = q.get("realname");
            u.certNo = q.get("cert_no");
            u.certFront = q.get("cert_front");
            u.certSide = q.get("cert_side");
            u.real = "1";
            return ok("提交成功", obj("msg", "提交成功"));
        });

        s.auth("profile/bank_bind", (q, u) -> {
            if (!q.has("name") || !q.has("card")) return fail("请填写完整");
            u.bankName = q.get("name");
            u.bankCard = q.get("card");
            u.bankCity = q.get("city");
            return ok("绑定成功", obj("msg", "绑定成功"));
        });

        s.auth("profile/bind_alipay", (q, u) -> {
            if (!q.has("alipay")) return fail("请输入支付宝账号");
            u.alipay = q.get("alipay");
            return ok("绑定成功", obj("msg", "绑定成功"));
        });

        s.auth("profile/bill", (q, u) -> {
            List<Object> rows = new ArrayList<>();
            // its screens (BillsAdapter) put "+" before an amount ≥ 0 themselves
            for (Store.Bill b : u.couponBills) {
                rows.add(obj("type", b.type, "desc", b.desc, "money3", b.money.replaceFirst("^\\+", ""), "time", b.time));
            }
            return ok(obj("data", page(rows, q.page()), "total", rows.size(), "per_page", BackendServer.PAGE_SIZE));
        });

        s.auth("profile/transfer", (q, u) -> {
            Store.User to = st.users.get(q.get("mobile"));
            double money = q.dbl("money");
            if (to == null || to == u) return fail("收款人不存在");
            if (money <= 0) return fail("请输入转账金额");
            if (u.cash < money) return fail("余额不足");
            u.cash -= money;
            to.cash += money;
            st.bill(u, "转出", "转给 " + to.phone, "-" + Store.money(money));
            st.bill(to, "转入", "来自 " + u.phone, "+" + Store.money(money));
            return ok("转账成功", obj("msg", "转账成功"));
        });

        s.auth("profile/postals", (q, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Bill w : u.withdrawals) {
                rows.add(obj("money", w.money, "type", Integer.parseInt(w.type), "status", w.status, "reason", "", "time1", w.time));
            }
            return ok(obj("data", page(rows, q.page()), "total", rows.size(), "per_page", BackendServer.PAGE_SIZE));
        });

        s.auth("profile/father", (q, u) -> {
            Store.User f = st.users.get(u.parent);
            if (f == null) return fail("没有推荐人");
            return ok(obj("nick", f.nick, "usermobile", f.phone));
        });

        s.auth("service/index", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.array("wash_services")) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("sid", o.get("id").getAsString(), "name", o.get("name").getAsString(), "icon", o.get("icon").getAsString()));
            }
            return ok(out);
        });

        s.auth("service/details", (q, u) -> {
            JsonObject o = st.byId("wash_services", q.num("sid", 0));
            if (o == null) return fail("服务不存在");
            String icon = o.get("icon").getAsString();
            Object banner = o.has("video") ? obj("type", "video", "url", o.get("video").getAsString(), "photo", icon)
                    : obj("type", "image", "url", icon, "photo", icon);
            return ok(obj("name", o.get("name").getAsString(), "price", Store.money(WashApi.price(o, "")),
                    "desc", o.get("name").getAsString(), "details", "",
                    "banner", BackendServer.GSON.toJson(banner)));
        });

        s.auth("lbs/service", (q, u) -> {
            Store.Car car = st.cars.get(q.num("car_id", 0));
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.array("wash_services")) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("service_id", o.get("id").getAsString(), "service_name", o.get("name").getAsString(),
                        "service_price", Store.money(WashApi.price(o, car == null ? "" : car.model)),
                        "service_icon", o.get("icon").getAsString()));
            }
            return ok(out);
        });

        s.auth("service/create", (q, u) -> {
            q.params.put("remark", q.get("remarks"));
            BackendServer.Reply r = s.route("index/index/booking").call(q, u);
            if (r.status != 200) return r;
            String oid = (String) ((Map<?, ?>) r.data).get("order");
            return ok(obj("orderid", oid, "service_price", Store.money(st.payables.get(oid).payMoney)));
        });

        // key: a packet lbs/redpacket listed; u takes one share of it, once
        s.auth("lbs/redpacket_get", (q, u) -> {
            for (Store.RedPacket r : st.redPackets) {
                if (!r.key.equals(q.get("key"))) continue;
                if (r.takers.contains(u.phone)) return fail("您已领取过该红包");
                if (r.taken == r.num) return fail("红包已领完");
                r.takers.add(u.phone);
                return ok(obj("money", Store.money(LegacyShopApi.take(st, r, u))));
            }
            return fail("红包不存在");
        });

        // online car artists within 10 km of {lat, lng}
        s.auth("lbs/nearby", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.User a : st.users.values()) {
                if (a.level_c1.equals("1") && a.rob && Store.distance(q.dbl("lat"), q.dbl("lng"), a.lat, a.lng) <= 10000) {
                    out.add(obj("photo", a.photo, "lat", a.lat, "lng", a.lng));
                }
            }
            return ok(out);
        });

        // the home's last-order panel: u's latest paid wash, its car and service; "" with none
        s.auth("lbs/home", (q, u) -> {
            for (Store.WashOrder w : st.washOrdersOf(u.phone)) {
                if (!w.paid) continue;
                return ok(obj("car_id", w.carId, "car_plate", w.plate, "car_model", w.model, "sid", w.sid,
                        "service_name", w.stx, "price", Store.money(w.price)));
            }
            return ok("");
        });

        s.auth("order/lbs", (q, u) -> {
            for (Store.WashOrder w : st.washOrdersOf(u.phone)) {
                if (!w.paid || w.status == 3 || w.status > 4) continue;
                Store.User artist = st.users.get(w.worker);
                String lbs = BackendServer.GSON.toJson(obj("order_lng", w.lng, "order_lat", w.lat,
                        "cmg_lng", artist == null ? 0 : artist.lng, "cmg_lat", artist == null ? 0 : artist.lat));
                return ok(obj("order_key", w.oid, "photo", artist == null ? "" : artist.photo,
                        "order_txt", w.status == 0 ? "等待接单" : "洗车中", "lbs", lbs));
            }
            return ok("");
        });

        s.auth("order/score", (q, u) -> {
            q.params.put("oid", q.get("order_key"));
            q.params.put("star", q.get("score"));
            q.params.put("comment", q.get("score_context"));
            return s.route("index/index/comment").call(q, u);
        });

        // OrderDetailActivity_CarArtist: the wash order as its artist sees it; user is the customer
        // as JSON text, image1/image2 the before/after photos (JSON text, "" while none), psn the
        // artist's track, which is not kept ("")
        s.auth("order/details", (q, u) -> {
            Store.WashOrder w = WashApi.order(st, q);
            if (w == null) return fail("订单不存在");
            Store.User c = st.users.get(w.owner);
            return ok(obj("oid", w.oid, "key", w.oid, "status", washStatus(w), "addr", w.address, "stx", w.stx, "title", w.stx,
                    "car_txt", w.plate, "time", w.createTime, "spr", Store.money(w.price), "remarks", w.remark, "cmg", w.worker,
                    "user", BackendServer.GSON.toJson(obj("nick", c.nick, "usermobile", c.phone, "photo", c.photo)),
                    "image1", w.before.isEmpty() ? "" : BackendServer.GSON.toJson(w.before),
                    "image2", w.after.isEmpty() ? "" : BackendServer.GSON.toJson(w.after), "psn", "", "lat", w.lat, "lng", w.lng));
        });

        // OrderDetailActivity_ReceiptOrder: key names a wash order in range, shown with its customer
        s.auth("order/c1_range_details", (q, u) -> {
            Store.WashOrder w = st.washOrders.get(q.get("key"));
            if (w == null) return fail("订单不存在");
            Store.User c = st.users.get(w.owner);
            return ok(obj("photo", c.photo, "nick", c.nick, "mobile", c.phone, "addr", w.address, "stx", w.stx, "car_txt", w.plate,
                    "time", w.createTime, "spr", Store.money(w.price), "status", washStatus(w), "lat", w.lat, "lng", w.lng));
        });

        // takes it: accepted when it was assigned to this artist, else grabbed (as index/user/rob)
        s.auth("order/c1_range_receipt", (q, u) -> {
            Store.WashOrder w = st.washOrders.get(q.get("key"));
            q.params.put("oid", q.get("key"));
            q.params.put("type", "1");
            if (w != null && w.cid.equals(u.phone)) return s.route("index/user/accept").call(q, u);
            BackendServer.Reply r = s.route("index/user/rob").call(q, u);
            if (r.status != 200) return r;
            Map<?, ?> took = (Map<?, ?>) r.data;
            return took.get("status").equals(200) ? ok((String) took.get("msg"), obj()) : fail((String) took.get("msg"));
        });

        // UploadPicActivity_One: before/after photos as a JSON array of upload paths, named 洗车前/洗车后
        s.auth("order/c1_order_image", (q, u) -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : new com.google.gson.JsonParser().parse(q.get("images")).getAsJsonArray()) {
                Store.Upload up = st.uploadByPath(e.getAsString());
                if (up != null) ids.add(String.valueOf(up.id));
            }
            q.params.put("oid", q.get("order_key"));
            q.params.put("type", q.get("name").equals("洗车前") ? "1" : "2");
            q.params.put("img", String.join(",", ids));
            return s.route("index/user/car_wash_pic").call(q, u);
        });

        // WeixiushenbaoActivity: the older damage report {order_no, types (name), desc, images (upload paths)}
        s.auth("repair/report", (q, u) -> {
            List<String> ids = new ArrayList<>();
            for (String path : q.get("images").split(",")) {
                Store.Upload up = st.uploadByPath(path);
                if (up != null) ids.add(String.valueOf(up.id));
            }
            q.params.put("oid", q.get("order_no"));
            q.params.put("remark", (q.get("types") + " " + q.get("desc")).trim());
            q.params.put("img_repa", String.join(",", ids));
            BackendServer.Reply r = s.route("index/car/repair_report").call(q, u);
            return r.status == 200 ? new BackendServer.Reply(0, "申报成功", obj()) : r;
        });

        // {orderid, gateway 1 WeChat | 2 Alipay | 3 balance | 4 点嗒币} → {paydata, key}
        BackendServer.Auth pay = (q, u) -> {
            q.params.put("order_no", q.get("orderid"));
            q.params.put("type", q.get("gateway"));
            BackendServer.Reply r = s.route("index/payment/pay").call(q, u);
            if (r.status != 200) return r;
            return ok(r.msg, obj("paydata", r.data instanceof Map && ((Map<?, ?>) r.data).isEmpty() ? "" : r.data,
                    "key", q.get("orderid")));
        };
        s.auth("payment/order", pay);
        s.auth("payment/merpaybill", pay);
        s.auth("mch/pay", pay);

        // the legacy endpoints answer success with status 0, which their callers check
        s.auth("mch/icon", (q, u) -> new BackendServer.Reply(0, "ok", st.array("mch_services")));
        s.auth("mch/types", (q, u) -> new BackendServer.Reply(0, "ok", st.array("mch_services")));
        s.auth("config/ad", (q, u) -> {
            List<Object> ads = new ArrayList<>();
            for (JsonElement b : st.array("banners")) {
                JsonObject o = b.getAsJsonObject();
                ads.add(obj("images", o.get("src").getAsString(), "event", "url", "value", o.get("link").getAsString()));
            }
            return new BackendServer.Reply(0, "ok", ads);
        });
    }

    /** A wash order's state as the older worker screens name it. */
    private static String washStatus(Store.WashOrder w) {
        switch (w.status) {
            case 0: return "待洗车";
            case 1: case 2: return "洗车中";
            case 4: return "待确认";
            case 5: return "已取消";
            default: return "已完成";
        }
    }
}
