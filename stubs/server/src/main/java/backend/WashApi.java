/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * door-to-door car wash – the customer's booking, price, coupons, artists, order detail,
 * cancel/confirm/rate and order list (server-contract §5.3), and the car artist's side:
 * apply, online switch, nearby and own orders, rob/accept, wash photos (§5.7).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class WashApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("index/index/service", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.array("wash_services")) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("id", o.get("id").getAsInt(), "name", o.get("name").getAsString(), "icon", o.get("icon").getAsString()));
            }
            return ok(obj("list", out));
        });

        s.auth("index/index/get_price", (q, u) -> {
            Store.Car car = st.cars.get(q.num("car", 0));
            JsonObject service = st.byId("wash_services", q.num("sid", 0));
            if (car == null || !car.owner.equals(u.phone)) return fail("请选择车辆");
            if (service == null) return fail("请选择服务");
            return ok(obj("car_class", car.model, "car_id", String.valueOf(car.id),
                    "service_id", String.valueOf(q.num("sid", 0)), "service_name", service.get("name").getAsString(),
                    "service_price", Store.money(price(service, car.model))));
        });

        s.auth("index/user/my_coupon", (q, u) -> {
            List<String> types = q.has("type") ? Arrays.asList(q.get("type").split(",")) : null;
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : u.coupons) {
                if (!usable(c) || types != null && !types.contains(c.type)) continue;
                out.add(obj("id", c.id, "name", c.name, "du_money", c.du_money, "money", c.money, "type", c.type,
                        "type_name", c.type_name, "from", c.from, "remark", c.remark, "end_time", String.valueOf(c.endTime)));
            }
            return list(q.has("page") ? page(out, q.page()) : out);
        });

        s.auth("index/user/cmg", (q, u) -> {
            List<Object> out = new ArrayList<>();
            Store.User best = null;
            double bestDist = Double.MAX_VALUE;
            for (Store.User a : st.users.values()) {
                if (!a.level_c1.equals("1")) continue;
                out.add(person(a));
                double d = Store.distance(q.dbl("lat"), q.dbl("lng"), a.lat, a.lng);
                if (a.rob && d < bestDist) {
                    best = a;
                    bestDist = d;
                }
            }
            return ok(obj("list", out, "default", best == null ? obj() : person(best)));
        });

        s.auth("index/index/booking", (q, u) -> {
            Store.Car car = st.cars.get(q.num("car_id", 0));
            JsonObject service = st.byId("wash_services", q.num("sid", 0));
            if (car == null || !car.owner.equals(u.phone)) return fail("请选择车辆");
            if (service == null) return fail("请选择服务");
            if (!q.has("address")) return fail("定位无效");
            Store.Coupon coupon = null;
            if (q.has("coupon")) {
                for (Store.Coupon c : u.coupons) if (c.id == q.num("coupon", 0) && usable(c)) coupon = c;
                if (coupon == null) return fail("优惠券不可用");
            }
            if (q.has("cid") && (st.users.get(q.get("cid")) == null || !st.users.get(q.get("cid")).level_c1.equals("1"))) {
                return fail("洗车师不存在");
            }
            Store.WashOrder w = new Store.WashOrder();
            w.oid = st.orderNo("W");
            w.owner = u.phone;
            w.sid = q.num("sid", 0);
            w.stx = service.get("name").getAsString();
            w.carId = car.id;
            w.plate = car.plate;
            w.brand = CarApi.brandName(st, car.brandId);
            w.model = car.model;
            w.color = car.color;
            w.region = q.get("region");
            w.address = q.get("address");
            double[] pos = q.position("position");
            w.lat = pos[0];
            w.lng = pos[1];
            w.remark = q.get("remark");
            w.cid = q.get("cid");
            w.price = price(service, car.model);
            w.createTime = Store.now();
            st.washOrders.put(w.oid, w);
            Store.Payable p = st.payable("wash", u, w.oid, w.price, coupon == null ? 0 : coupon.du_money);
            if (coupon != null) p.couponId = w.couponId = coupon.id;
            return ok("下单成功", obj("order", w.oid));
        });

        s.auth("index/index/order", (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null || !w.owner.equals(u.phone)) return fail("订单不存在");
            Store.User artist = st.users.get(w.worker.isEmpty() ? w.cid : w.worker);
            return ok(detail(st, w, artist));
        });

        s.auth("index/user/cancel_order", (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null || !w.owner.equals(u.phone)) return fail("订单不存在");
            if (w.status != 0) return fail("订单当前状态不能取消");
            w.status = 5;
            Store.Payable p = st.payables.get(w.oid);
            if (p.paid) {
                if (p.payType == 4) u.gold += p.payMoney;
                else u.cash += p.payMoney;
                st.bill(u, "退款", "洗车订单取消 " + w.oid, "+" + Store.money(p.payMoney));
            }
            return ok("取消订单成功", obj());
        });

        BackendServer.Auth confirm = (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null || !w.owner.equals(u.phone)) return fail("订单不存在");
            if (w.status != 4) return fail("洗车尚未完成");
            w.status = 3;
            return ok("确认订单成功", obj());
        };
        s.auth("index/index/confirm_wash", confirm);
        s.auth("index/user/confirm_orders", confirm);

        s.auth("index/index/tags", (q, u) -> ok(obj("list", st.array("tags"))));

        s.auth("index/index/comment", (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null || !w.owner.equals(u.phone)) return fail("订单不存在");
            if (w.status != 3) return fail("订单当前状态不能评价");
            w.star = q.get("star");
            w.tag = q.get("tag");
            w.comment = q.get("comment");
            w.status = 6;
            Store.User artist = st.users.get(w.worker);
            if (artist != null) {
                artist.scoreSum += q.dbl("star");
                artist.scoreCount++;
            }
            return ok("评价订单成功", obj());
        });

        s.auth("index/index/wash_order", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.WashOrder w : st.washOrdersOf(u.phone)) {
                if (customerTab(w) != q.num("status", 0)) continue;
                out.add(obj("oid", w.oid, "stx", w.stx, "create_time", w.createTime, "model", w.model,
                        "color", w.color, "plate", w.plate, "region", w.region, "address", w.address));
            }
            return list(page(out, q.page()));
        });

        s.auth("index/index/show_wash_pic", (q, u) -> {
            Store.WashOrder w = st.washOrders.get(q.has("oid") ? q.get("oid") : q.get("order_id"));
            if (w == null) return fail("订单不存在");
            return ok(obj("list", Arrays.asList(obj("type", "1", "img", w.before), obj("type", "2", "img", w.after))));
        });

        // ------------------------------------------------------------ car artist

        s.auth("index/user/apply_worker", (q, u) -> {
            if (!u.real.equals("1")) return fail(202, "请先完成实名认证");
            if (!q.has("region")) return fail("请选择服务区域");
            if (st.users.containsKey(q.get("phone"))) u.parent = q.get("phone");
            u.region = q.get("region");
            u.level_c1 = "2";
            return ok("申请成功", obj("msg", "申请成功"));
        });

        s.auth("index/index/art_index", (q, u) -> {
            int n = 0;
            for (Store.WashOrder w : st.washOrders.values()) if (w.worker.equals(u.phone)) n++;
            return ok(obj("order_num", n, "rob", u.rob ? "1" : "0"));
        });

        s.auth("index/index/start_rob", (q, u) -> {
            if (!u.level_c1.equals("1")) return fail("您还不是洗车师");
            u.rob = q.num("status", 0) == 1;
            double[] pos = q.position("position");
            if (pos[0] != 0) {
                u.lat = pos[0];
                u.lng = pos[1];
            }
            return ok(u.rob ? "已开始接单" : "已停止接单", obj());
        });

        s.auth("index/index/work_order", (q, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Store.WashOrder w : st.washOrders.values()) {
                if (artistTab(w, u.phone) != q.num("status", 0)) continue;
                rows.add(0, obj("oid", w.oid, "stx", w.stx, "address", w.address, "distance", distance(u, w),
                        "time1", w.createTime, "plate", w.plate, "model", w.model));
            }
            List<Object> items = page(rows, q.page());
            return ok(obj("list", items, "data", items, "total", rows.size(), "per_page", BackendServer.PAGE_SIZE));
        });

        s.auth("index/index/near_order", (q, u) -> {
            if (!u.level_c1.equals("1")) return fail("您还不是洗车师");
            List<Object> out = new ArrayList<>();
            for (Store.WashOrder w : st.washOrders.values()) {
                if (!w.paid || w.status != 0 || !w.worker.isEmpty() || !w.cid.isEmpty() && !w.cid.equals(u.phone)) continue;
                double d = Store.distance(q.dbl("lat"), q.dbl("lng"), w.lat, w.lng);
                out.add(obj("oid", w.oid, "color", w.color, "model", w.model, "plate", w.plate,
                        "distance", String.format(Locale.ROOT, "%.1fkm", d / 1000), "time1", w.createTime,
                        "address", w.address, "region", w.region, "_lat", String.valueOf(w.lat), "_lng", String.valueOf(w.lng)));
            }
            return ok(obj("list", out));
        });

        s.auth("index/user/worker_order_det", (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null) return fail("订单不存在");
            return ok(detail(st, w, st.users.get(w.owner)));
        });

        s.auth("index/user/rob", (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null) return fail("订单不存在");
            if (!u.level_c1.equals("1")) return ok(obj("status", 400, "msg", "您还不是洗车师", "data", obj("msg", "您还不是洗车师")));
            if (!w.paid || w.status != 0 || !w.worker.isEmpty() || !w.cid.isEmpty() && !w.cid.equals(u.phone)) {
                return ok(obj("status", 400, "msg", "订单已被抢", "data", obj("msg", "订单已被抢")));
            }
            w.worker = u.phone;
            w.status = 1;
            return ok(obj("status", 200, "msg", "抢单成功", "data", obj("msg", "抢单成功")));
        });

        s.auth("index/user/accept", (q, u) -> {
            Store.WashOrder w = order(st, q);
            if (w == null) return fail("订单不存在");
            if (!w.cid.equals(u.phone) || w.status != 0 || !w.worker.isEmpty()) return fail("订单不是指派给您的");
            double[] pos = q.position("position");
            if (pos[0] != 0) {
                u.lat = pos[0];
                u.lng = pos[1];
            }
            if (q.get("type").equals("1")) {
                w.worker = u.phone;
                w.status = 1;
                return ok("接单成功", obj());
            }
            w.cid = "";
            return ok("已放弃订单", obj());
        });

        s.auth("index/user/car_wash_pic", (q, u) -> {
            Store.WashOrder w = st.washOrders.get(q.get("oid"));
            if (w == null || !w.worker.equals(u.phone)) return fail("订单不存在");
            List<String> imgs = st.paths(Store.ids(q.get("img")));
            if (imgs.isEmpty()) return fail("请上传图片");
            if (q.get("type").equals("1") && w.status == 1) {
                w.before.addAll(imgs);
                w.status = 2;
            } else if (q.get("type").equals("2") && w.status == 2) {
                w.after.addAll(imgs);
                w.status = 4;
            } else {
                return fail("订单当前状态不能上传");
            }
            return ok("上传成功", obj());
        });

        // AddFaceToFaceActivity: a wash the artist takes on site, assigned to them; the customer pays it by its QR
        s.auth("index/index/carArtSubmit", (q, u) -> {
            if (!u.level_c1.equals("1")) return fail("您还不是洗车师");
            Store.User customer = st.users.get(q.get("phone"));
            if (customer == null) return fail("该手机号未注册");
            if (q.dbl("money") <= 0) return fail("请输入订单金额");
            JsonObject car = new com.google.gson.JsonParser().parse(q.get("car")).getAsJsonObject();
            Store.WashOrder w = new Store.WashOrder();
            w.oid = st.orderNo("W");
            w.owner = customer.phone;
            w.stx = q.get("serve");
            w.plate = Store.str(car, "plate");
            w.brand = Store.str(car, "brand");
            w.model = Store.str(car, "model");
            w.color = Store.str(car, "color");
            w.region = q.get("region");
            w.address = q.get("address");
            w.lat = q.dbl("lat");
            w.lng = q.dbl("lng");
            w.cid = u.phone;
            w.price = q.dbl("money");
            w.createTime = Store.now();
            st.washOrders.put(w.oid, w);
            st.payable("wash", customer, w.oid, w.price, 0);
            return ok(obj("oid", w.oid));
        });

        // LocationService: the position of an artist taking orders, every 15 s
        s.auth("profile/c1_position", (q, u) -> {
            double[] pos = q.position("position");
            u.lat = pos[0];
            u.lng = pos[1];
            return ok(obj());
        });
    }

    static double price(JsonObject service, String carClass) {
        JsonObject prices = service.getAsJsonObject("prices");
        return (prices.has(carClass) ? prices.get(carClass) : prices.entrySet().iterator().next().getValue()).getAsDouble();
    }

    static boolean usable(Store.Coupon c) {
        return !c.used && c.endTime > System.currentTimeMillis() / 1000;
    }

    private static Map<String, Object> person(Store.User a) {
        return obj("photo", a.photo, "nick", a.nick, "usermobile", a.phone);
    }

    /** The wash order named by order_no or oid. */
    static Store.WashOrder order(Store st, BackendServer.Req q) {
        return st.washOrders.get(q.has("order_no") ? q.get("order_no") : q.get("oid"));
    }

    /** Customer list tabs: 0 unpaid, 1 waiting (0/1), 2 washing (2/4), 3 to rate, 4 done/cancelled. */
    private static int customerTab(Store.WashOrder w) {
        if (w.status == 5) return 4;
        if (!w.paid) return 0;
        switch (w.status) {
            case 0: case 1: return 1;
            case 2: case 4: return 2;
            case 3: return 3;
            default: return 4;
        }
    }

    /** Artist list tabs: 0 assigned to me, 1 in hand (1/2), 2 waiting for the customer, 3 finished (3/6); -1 not mine. */
    private static int artistTab(Store.WashOrder w, String phone) {
        if (w.paid && w.status == 0 && w.worker.isEmpty() && w.cid.equals(phone)) return 0;
        if (!w.worker.equals(phone)) return -1;
        switch (w.status) {
            case 1: case 2: return 1;
            case 4: return 2;
            case 3: case 6: return 3;
            default: return -1;
        }
    }

    private static String distance(Store.User artist, Store.WashOrder w) {
        return String.format(Locale.ROOT, "%.1fkm", Store.distance(artist.lat, artist.lng, w.lat, w.lng) / 1000);
    }

    /**
     * OrderDetailModel2 (index/index/order, index/user/worker_order_det): the client strips every
     * '_' from this reply, so no key or value here has one. person is the artist for the
     * customer, the customer for the artist.
     */
    private static Map<String, Object> detail(Store st, Store.WashOrder w, Store.User person) {
        List<Object> img = new ArrayList<>();
        for (String p : w.before) img.add(obj("url", p));
        for (String p : w.after) img.add(obj("url", p));
        Store.User artist = st.users.get(w.worker.isEmpty() ? w.cid : w.worker);
        int total = 0;
        if (artist != null) for (Store.WashOrder o : st.washOrders.values()) if (o.worker.equals(artist.phone)) total++;
        return obj("status", w.status, "price", Store.money(w.price), "stx", w.stx,
                "car", obj("plate", w.plate, "brand", w.brand), "time", w.createTime, "address", w.address,
                "lat", String.valueOf(w.lat), "lng", String.valueOf(w.lng),
                "clat", artist == null ? "" : String.valueOf(artist.lat), "clng", artist == null ? "" : String.valueOf(artist.lng),
                "totalorder", String.valueOf(total),
                "score", artist == null || artist.scoreCount == 0 ? "5.0" : String.format(Locale.ROOT, "%.1f", artist.scoreSum / artist.scoreCount),
                "nick", person == null ? "" : person.nick, "photo", person == null ? "" : person.photo,
                "usermobile", person == null ? "" : person.phone, "img", img);
    }
}
