/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * repair orders – reported by the car artist after a wash (§5.7 repair_report), quoted by
 * merchants, chosen, paid and confirmed by the customer (§5.6), served by the chosen merchant
 * (§5.8 repair_serv, repair_quote, mch_repair, Accept).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RepairApi {

    private static final String[] STATUS = {"待报价", "已报价", "待服务", "待支付差价", "待确认", "已完成"};

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("index/car/repair_report", (q, u) -> {
            Store.WashOrder w = st.washOrders.get(q.get("oid"));
            if (w == null || !w.worker.equals(u.phone)) return fail("订单不存在");
            if (!q.has("remark")) return fail("请描述车辆问题");
            Store.RepairOrder r = new Store.RepairOrder();
            r.oid = st.orderNo("F");
            r.owner = w.owner;
            r.washOid = w.oid;
            r.reporter = u.phone;
            r.carId = w.carId;
            r.title = w.plate + " " + w.brand + " 维修";
            r.desc = q.get("remark");
            r.images = Store.ids(q.get("img_repa"));
            r.createTime = Store.now();
            st.repairOrders.put(r.oid, r);
            st.message(st.users.get(r.owner), "车辆维修提醒", "洗车师发现您的车辆 " + w.plate + " 需要维修：" + r.desc);
            return ok("上传成功", obj());
        });

        // ------------------------------------------------------------ customer

        s.auth("index/index/repair_order", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.RepairOrder r : st.repairOrdersOf(u.phone)) {
                Store.Quote chosen = st.quote(r, r.chosen);
                out.add(obj("oid", r.oid, "create_time", r.createTime, "images", first(st, r), "name", r.title,
                        "remark", r.desc, "bj", chosen == null ? "0" : Store.money(chosen.price),
                        "bj_nums", String.valueOf(r.quotes.size()), "total", chosen == null ? 0 : chosen.price + r.diff));
            }
            return list(page(out, q.page()));
        });

        s.auth("index/user/repair_order_det", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (r == null || !r.owner.equals(u.phone)) return fail("订单不存在");
            List<Object> quotes = new ArrayList<>();
            for (Store.Quote qt : r.quotes) {
                Store.Merchant m = st.merchants.get(qt.mchId);
                quotes.add(obj("id", qt.id, "mch_name", m.name, "mch_logo", st.path(m.logo), "mch_addr", m.addr,
                        "phone", m.phone, "price", Store.money(qt.price), "create_time", qt.time));
            }
            Store.Quote chosen = st.quote(r, r.chosen);
            Map<String, Object> infos = obj();
            if (chosen != null) {
                Store.Merchant m = st.merchants.get(chosen.mchId);
                List<String> names = new ArrayList<>();
                for (int sid : m.services) names.add(ShopApi.typeName(st, sid));
                infos = obj("mch_name", m.name, "mch_phone", m.phone, "mch_logo", st.path(m.logo), "mch_addr", m.addr,
                        "mch_bhours", m.bhours, "mch_father", m.father, "mch_images", String.join(",", st.paths(m.images)),
                        "mch_lat", String.valueOf(m.lat), "mch_lng", String.valueOf(m.lng), "mch_region", m.region,
                        "mch_sale", m.sale, "mch_service", String.join(",", names));
            }
            return ok(obj("oid", r.oid, "title", r.title, "desc", r.desc, "create_time", r.createTime,
                    "img_repa", st.paths(r.images), "status", r.status, "status_", STATUS[r.status],
                    "bj", chosen == null ? "0" : Store.money(chosen.price), "mch_nums", r.quotes.size(),
                    "mch", quotes, "mch_infos", infos));
        });

        s.auth("index/user/repair_order_confirm", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (r == null || !r.owner.equals(u.phone)) return fail("订单不存在");
            Store.Quote qt = st.quote(r, q.num("serv", 0));
            if (r.status != 1 || qt == null) return fail(201, "该报价不能选择");
            r.chosen = qt.id;
            return ok(obj("oid", st.payable("repair", u, r.oid, qt.price, 0).no));
        });

        s.auth("index/user/diffPrice", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (r == null || !r.owner.equals(u.phone)) return fail("订单不存在");
            if (r.status != 3) return fail("没有需要支付的差价");
            return ok(obj("oid", st.payable("repair_diff", u, r.oid, r.diff, 0).no));
        });

        s.auth("index/user/compleRepair", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (r == null || !r.owner.equals(u.phone)) return fail("订单不存在");
            if (r.status != 4) return fail("订单当前状态不能确认");
            r.status = 5;
            return ok("维修已完成", obj());
        });

        // ------------------------------------------------------------ merchant

        s.auth("index/mch/repair_serv", (q, u) -> {
            if (st.merchantOf(u.phone) == null) return fail("您还不是商家");
            List<Object> out = new ArrayList<>();
            for (Store.RepairOrder r : st.repairOrders.values()) {
                if (r.status > 1) continue;
                out.add(0, obj("oid", r.oid, "title", r.title, "desc", r.desc, "img_repa", first(st, r), "create_time", r.createTime));
            }
            return list(page(out, q.page()));
        });

        s.auth("index/mch/repair_serv_det", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (r == null || st.merchantOf(u.phone) == null) return fail("订单不存在");
            Store.WashOrder w = st.washOrders.get(r.washOid);
            Store.User owner = st.users.get(r.owner);
            return ok(obj("oid", r.oid, "title", r.title, "desc", r.desc, "create_time", r.createTime,
                    "img_repa", first(st, r), "img_repa_", st.paths(r.images), "status", r.status, "status_", STATUS[r.status],
                    "uid", owner.id, "car", obj("brand", w.brand, "color", w.color, "model", w.model, "plate", w.plate),
                    "user", obj("nick", owner.nick, "photo", owner.photo, "usermobile", owner.phone)));
        });

        s.auth("index/mch/repair_quote", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (m == null || r == null) return fail("订单不存在");
            if (r.status > 1) return fail("该订单已选定商家");
            if (q.dbl("price") <= 0) return fail("请输入正确的报价");
            Store.Quote qt = null;
            for (Store.Quote one : r.quotes) if (one.mchId == m.id) qt = one;
            if (qt == null) {
                qt = new Store.Quote();
                qt.id = st.next();
                qt.mchId = m.id;
                r.quotes.add(qt);
            }
            qt.price = q.dbl("price");
            qt.time = Store.now();
            r.status = 1;
            return ok("报价成功", obj());
        });

        s.auth("index/mch/mch_repair", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Object> out = new ArrayList<>();
            for (Store.RepairOrder r : st.repairOrders.values()) {
                Store.Quote chosen = st.quote(r, r.chosen);
                if (r.status < 2 || chosen == null || chosen.mchId != m.id) continue;
                out.add(0, obj("oid", r.oid, "name", r.title, "images", first(st, r), "total", Store.money(chosen.price + r.diff),
                        "price", Store.money(chosen.price), "status", STATUS[r.status], "create_time", r.createTime));
            }
            return list(page(out, q.page()));
        });

        s.auth("index/mch/Accept", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            Store.RepairOrder r = st.repairOrders.get(q.get("oid"));
            if (m == null || r == null || st.quote(r, r.chosen) == null || st.quote(r, r.chosen).mchId != m.id) {
                return fail("订单不存在");
            }
            if (r.status != 2) return fail("订单当前状态不能完成");
            if (q.get("type").equals("2") && q.dbl("money") > 0) {
                r.diff = q.dbl("money");
                r.status = 3;
            } else {
                r.status = 4;
            }
            return ok("已通知用户", obj());
        });
    }

    private static String first(Store st, Store.RepairOrder r) {
        return r.images.isEmpty() ? "" : st.path(r.images.get(0));
    }
}
