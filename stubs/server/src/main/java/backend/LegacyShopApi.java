/*
 * Stand-in for the app's backend (used by the tests and the README's server command): the
 * endpoints only the older shop, merchant and repair screens call (server-contract §6) – the
 * older purchase of a product for a time slot, the user's shop orders, nearby merchants, paying
 * an amount at a merchant and the merchant's red packets. Where one is an older name of a
 * current endpoint it hands on to that one. The kotlin callers of mch/* take status 0 as success (mch/order's, 200).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class LegacyShopApi {

    static void register(BackendServer s) {
        Store st = s.store;

        // hourly slots within the shop's hours, for today and the next two days
        s.auth("mch/times", (q, u) -> {
            Store.Product p = st.products.get(q.num("mch_pid", 0));
            if (p == null) return fail("商品不存在");
            String[] hours = st.merchants.get(p.mchId).bhours.split("-");
            int open = Integer.parseInt(hours[0].split(":")[0]), close = Integer.parseInt(hours[1].split(":")[0]);
            Calendar day = Calendar.getInstance();
            List<Object> days = new ArrayList<>();
            for (String name : new String[]{"今天", "明天", "后天"}) {
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
                List<Object> slots = new ArrayList<>();
                for (int h = open; h < close; h++) {
                    String hour = String.format(Locale.ROOT, "%02d:00", h);
                    slots.add(obj("name", hour, "date", date + " " + hour, "status", "可预约"));
                }
                days.add(obj("date", date.substring(5), "name", name, "list", slots));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return new BackendServer.Reply(0, "ok", days);
        });

        // a shop booking of the product; its number and amount come back in a top-level "result"
        s.auth("mch/buy", (q, u) -> {
            Store.Product p = st.products.get(q.num("mch_pid", 0));
            if (p == null) return fail("商品不存在");
            q.params.put("pro", q.get("mch_pid"));
            q.params.put("mch", String.valueOf(p.mchId));
            q.params.put("time", q.get("times"));
            q.params.put("remark", q.get("ord_desc"));
            BackendServer.Reply r = s.route("index/index/mch_booking").call(q, u);
            if (r.status != 200) return r;
            String oid = (String) ((Map<?, ?>) r.data).get("order");
            BackendServer.Reply out = new BackendServer.Reply(0, "下单成功", obj());
            out.result = obj("money", Store.money(st.payables.get(oid).payMoney), "order_no", oid);
            return out;
        });

        // the signed-in user's shop orders (OrderFragment, at status 200); price is what is due, so
        // the pay screen it opens charges the order (number = its payable order) that amount
        s.auth("mch/order", (q, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Store.ShopOrder o : st.shopOrders.values()) {
                if (!o.owner.equals(u.phone)) continue;
                Store.Product p = st.products.get(o.productId);
                rows.add(0, obj("oid", o.oid, "status", o.status.equals("1") ? "等待支付" : ShopApi.statusText(o.status),
                        "mch_pro", obj("mch_pid", String.valueOf(p.id), "mch_id", String.valueOf(p.mchId), "name", p.name,
                                "tagname", p.tagname, "images", String.join(",", st.paths(p.images)),
                                "price", Store.money(st.payables.get(o.oid).payMoney), "oprice", Store.money(o.price),
                                "module", String.valueOf(p.module))));
            }
            return ok(paged(rows, q.page()));
        });

        s.auth("merchant/nearby", (q, u) -> {
            double lat = q.dbl("lat"), lng = q.dbl("lng");
            List<Store.Merchant> all = new ArrayList<>(st.merchants.values());
            all.sort((a, b) -> Double.compare(Store.distance(lat, lng, a.lat, a.lng), Store.distance(lat, lng, b.lat, b.lng)));
            int size = q.num("size", BackendServer.PAGE_SIZE);
            int from = Math.min(all.size(), (q.page() - 1) * size);
            List<Object> out = new ArrayList<>();
            for (Store.Merchant m : all.subList(from, Math.min(all.size(), from + size))) out.add(business(st, m));
            return ok(out);
        });

        s.auth("merchant/details", (q, u) -> {
            Store.Merchant m = st.merchants.get(q.num("shopid", 0));
            if (m == null) return fail("商家不存在");
            return ok(business(st, m));
        });

        // an amount paid at the shop, less its discount (sale in tenths: 9.5 pays 95%)
        s.auth("merchant/create", (q, u) -> {
            Store.Merchant m = st.merchants.get(q.num("shopid", 0));
            if (m == null) return fail("商家不存在");
            double money = q.dbl("money");
            if (money <= 0) return fail("请输入金额");
            double pay = money - Math.round(money * (1 - m.sale / 10) * 100) / 100.0;
            return ok(obj("orderid", st.payable("merchant", u, String.valueOf(m.id), money, money - pay).no));
        });

        // key: a paid bill at a merchant, which may draw one share of that merchant's red packet
        s.auth("merchant/redpacket_get", (q, u) -> {
            Store.Payable bill = st.payables.get(q.get("key"));
            if (bill == null || !bill.kind.equals("merchant") || !bill.owner.equals(u.phone) || !bill.paid) return fail("红包不存在");
            if (st.redPacketKeys.contains(bill.no)) return ok(obj("status", 2, "money", "0"));
            st.redPacketKeys.add(bill.no);
            for (Store.RedPacket r : st.redPackets) {
                if (r.mchId != Integer.parseInt(bill.ref) || r.taken == r.num) continue;
                return ok(obj("status", 0, "money", Store.money(take(st, r, u))));
            }
            return ok(obj("status", 1, "money", "0"));
        });

        registerMerchant(s);
        registerRepair(s);
    }

    /** The merchant's own older screens. */
    static void registerMerchant(BackendServer s) {
        Store st = s.store;

        // the centre: the shop as applied for, its bills paid at the shop and today's takings
        s.auth("merchant/index", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Store.Payable> bills = bills(st, m);
            java.util.Set<String> customers = new java.util.HashSet<>();
            double today = 0;
            String day = Store.now().substring(0, 10);
            for (Store.Payable p : bills) {
                customers.add(p.owner);
                if (Store.time(p.paidAt).startsWith(day)) today += p.payMoney;
            }
            List<String> images = st.paths(m.images);
            return ok(obj("name", m.name, "joinmobile", u.phone, "contacts", Store.or(m.contacts, u.nick), "phone", m.phone, "address", m.addr,
                    "region", m.region, "position", m.lng + "," + m.lat, "sale", String.valueOf(m.sale), "desc", Store.or(m.desc, (String) business(st, m).get("desc")),
                    "image1", st.path(m.logo), "image2", images.isEmpty() ? "" : images.get(0), "image3", images.size() < 2 ? "" : images.get(1),
                    "trade_num", String.valueOf(bills.size()), "customer_num", String.valueOf(customers.size()),
                    "day_cash", Store.money(today), "mer_id", String.valueOf(m.id)));
        });

        // the older profile form (ApplyBusinessActivity): action add applies as index/mch/mch_apply,
        // edit updates the user's shop as index/mch/mch_update; image1 is the shop's logo (as
        // merchant/index answers it), image2/image3 its pictures (upload paths), sale its discount
        s.auth("merchant/apply", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            boolean edit = q.get("action").equals("edit");
            if (edit && m == null) return fail("您还不是商家");
            Store.Upload logo = st.uploadByPath(q.get("image1"));
            List<String> images = new ArrayList<>();
            for (String k : new String[]{"image2", "image3"}) {
                Store.Upload up = st.uploadByPath(q.get(k));
                if (up != null) images.add(String.valueOf(up.id));
            }
            double[] pos = q.position("position");
            q.params.put("mch_logo", logo == null ? "" : String.valueOf(logo.id));
            q.params.put("mch_name", q.get("name"));
            q.params.put("mch_addr", q.get("address"));
            q.params.put("mch_phone", q.get("phone"));
            q.params.put("mch_region", q.get("region"));
            q.params.put("mch_images", String.join(",", images));
            q.params.put("mch_father", q.get("joinmobile"));
            q.params.put("mch_lat", String.valueOf(pos[0]));
            q.params.put("mch_lng", String.valueOf(pos[1]));
            if (edit) {
                q.params.put("mch_bhours", m.bhours);
                q.params.put("mch_service", m.services.stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(",")));
            }
            BackendServer.Reply r = s.route(edit ? "index/mch/mch_update" : "index/mch/mch_apply").call(q, u);
            if (r.status != 200) return r;
            m = st.merchantOf(u.phone);
            m.contacts = q.get("contacts");
            m.sale = q.dbl("sale");
            m.desc = q.get("desc");
            return ok(r.msg, obj("msg", r.msg));
        });

        // money1 the amount, money2 what the customer paid (less the discount), money3 what the shop got (all of it)
        s.auth("merchant/bill", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Object> rows = new ArrayList<>();
            for (Store.Payable p : bills(st, m)) {
                rows.add(0, obj("oid", p.no, "usermobile", p.owner, "money1", Store.money(p.total), "money2", Store.money(p.payMoney),
                        "money3", Store.money(p.payMoney), "time2", Store.time(p.paidAt)));
            }
            return ok(obj("data", page(rows, q.page()), "total", rows.size(), "per_page", BackendServer.PAGE_SIZE));
        });

        // money: each packet's amount; the num packets are paid out of the merchant owner's wallet
        s.auth("merchant/redpacket", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            int num = q.num("num", 0);
            double money = q.dbl("money") * num;
            if (money <= 0) return fail("请输入红包金额和个数");
            if (u.cash < money) return fail("余额不足");
            u.cash -= money;
            st.bill(u, "发红包", q.get("context"), "-" + Store.money(money));
            Store.RedPacket r = new Store.RedPacket();
            r.key = "rp" + (st.redPackets.size() + 1);
            r.mchId = m.id;
            r.money = r.left = money;
            r.num = num;
            r.range = q.get("range");
            r.context = q.get("context");
            r.time = Store.now();
            st.redPackets.add(0, r);
            return ok("红包发送成功", obj());
        });

        // the merchant owner's takings (as index/mch/mch_bills), at status 0
        s.auth("mch/bill", (q, u) -> {
            if (st.merchantOf(u.phone) == null) return fail("您还不是商家");
            List<Object> rows = new ArrayList<>();
            for (Store.Bill b : u.bills) {
                if (b.type.equals("收入")) rows.add(obj("name", b.desc, "tiem", b.time, "price", b.money));
            }
            return new BackendServer.Reply(0, "ok", paged(rows, q.page()));
        });

        s.auth("merchant/redpacket_list", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Object> rows = new ArrayList<>();
            for (Store.RedPacket r : st.redPackets) {
                if (r.mchId == m.id) rows.add(obj("money", Store.money(r.money / r.num), "num", String.valueOf(r.num), "total", Store.money(r.money), "time", r.time));
            }
            return ok(obj("data", page(rows, q.page()), "total", rows.size(), "per_page", BackendServer.PAGE_SIZE));
        });
    }

    /** Gives u the next share of r, credited to u's wallet: the amount. */
    static double take(Store st, Store.RedPacket r, Store.User u) {
        double share = r.share();
        r.taken++;
        r.left -= share;
        u.cash += share;
        st.bill(u, "红包", "商家红包 " + st.merchants.get(r.mchId).name, "+" + Store.money(share));
        return share;
    }

    /** The paid bills at a merchant, oldest first. */
    private static List<Store.Payable> bills(Store st, Store.Merchant m) {
        List<Store.Payable> out = new ArrayList<>();
        for (Store.Payable p : st.payables.values()) {
            if (p.kind.equals("merchant") && p.paid && p.ref.equals(String.valueOf(m.id))) out.add(p);
        }
        out.sort((a, b) -> Long.compare(a.paidAt, b.paidAt));
        return out;
    }

    /**
     * The older repair screens: one order (id = its number) as the customer (module 1) or the
     * chosen merchant (module 3) lists it, its quotes, choosing one, quoting, completing it and
     * paying what is due. Status texts: 待报价, 报价中, 待支付 (a chosen quote or a difference
     * unpaid), 未处理 (paid, to be done), 待确认, 已完成.
     */
    static void registerRepair(BackendServer s) {
        Store st = s.store;

        // the customer's list (OrderFragment) reads it at status 200, the merchant's
        // (WeixiuOrderActivity) at status 0
        s.auth("repair/lists", (q, u) -> {
            boolean mine = q.get("module").equals("3");
            Store.Merchant m = st.merchantOf(u.phone);
            if (mine && m == null) return fail("您还不是商家");
            // the customer's status filter: 待处理 before payment, 进行中 until done, 已完成; 全部 or none: all
            String wanted = q.get("status");
            List<Object> rows = new ArrayList<>();
            for (Store.RepairOrder r : st.repairOrders.values()) {
                Store.Quote chosen = st.quote(r, r.chosen);
                if (mine ? chosen == null || chosen.mchId != m.id || r.status < 2 : !r.owner.equals(u.phone)) continue;
                String stage = r.status <= 1 ? "待处理" : r.status < 5 ? "进行中" : "已完成";
                if (!wanted.isEmpty() && !wanted.equals("全部") && !wanted.equals(stage)) continue;
                rows.add(0, obj("id", r.oid, "types", r.title, "desc", r.desc, "time", r.createTime, "status", legacyStatus(st, r),
                        "bg_total", String.valueOf(r.quotes.size()),
                        "mch_phone", mine ? r.owner : chosen == null ? "" : st.merchants.get(chosen.mchId).phone, "range", "",
                        "price", Store.money(r.status == 3 ? r.diff : chosen == null ? 0 : chosen.price),
                        "images", st.paths(r.images)));
            }
            return new BackendServer.Reply(mine ? 0 : 200, "ok", paged(rows, q.page()));
        });

        s.auth("repair/report_mch", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("order_no"));
            if (r == null || !r.owner.equals(u.phone)) return fail("订单不存在");
            List<Object> rows = new ArrayList<>();
            for (Store.Quote qt : r.quotes) {
                Store.Merchant m = st.merchants.get(qt.mchId);
                rows.add(obj("id", String.valueOf(qt.id), "price", Store.money(qt.price), "time", qt.time, "mch_name", m.name,
                        "mch_logo", st.path(m.logo), "mch_addr", m.addr));
            }
            return new BackendServer.Reply(0, "ok", paged(rows, q.page()));
        });

        // order_no: the chosen quote's id
        s.auth("repair/select_mch", (q, u) -> {
            for (Store.RepairOrder r : st.repairOrdersOf(u.phone)) {
                Store.Quote qt = st.quote(r, q.num("order_no", 0));
                if (qt == null) continue;
                q.params.put("oid", r.oid);
                q.params.put("serv", String.valueOf(qt.id));
                BackendServer.Reply chosen = s.route("index/user/repair_order_confirm").call(q, u);
                return chosen.status == 200 ? new BackendServer.Reply(0, "已选择" + st.merchants.get(qt.mchId).name + "，请支付维修费用", obj()) : chosen;
            }
            return fail("报价不存在");
        });

        s.auth("repair/offer", (q, u) -> {
            q.params.put("oid", q.get("order_no"));
            BackendServer.Reply r = s.route("index/mch/repair_quote").call(q, u);
            return r.status == 200 ? new BackendServer.Reply(0, r.msg, obj()) : r;
        });

        // price 0: done as quoted; else the difference the customer pays
        s.auth("repair/ord_price", (q, u) -> {
            q.params.put("oid", q.get("order_no"));
            q.params.put("type", "2");
            q.params.put("money", q.get("price"));
            BackendServer.Reply r = s.route("index/mch/Accept").call(q, u);
            return r.status == 200 ? new BackendServer.Reply(0, r.msg, obj()) : r;
        });

        // orderid: the repair order; what is due (the chosen quote, or the difference) is paid
        s.auth("repair/pay", (q, u) -> {
            Store.RepairOrder r = st.repairOrders.get(q.get("orderid"));
            if (r != null && r.status == 3) {
                q.params.put("oid", r.oid);
                BackendServer.Reply diff = s.route("index/user/diffPrice").call(q, u);
                if (diff.status != 200) return diff;
            }
            Store.Payable due = null;
            for (Store.Payable p : st.payables.values()) {
                if (r != null && p.ref.equals(r.oid) && !p.paid && (r.status == 1 || p.kind.equals("repair_diff"))) due = p;
            }
            if (due == null) return fail("没有需要支付的费用");
            q.params.put("orderid", due.no);
            return s.route("payment/order").call(q, u);
        });
    }

    private static String legacyStatus(Store st, Store.RepairOrder r) {
        if (r.status <= 1) return r.chosen != 0 ? "待支付" : r.status == 0 ? "待报价" : "报价中";
        return r.status == 2 ? "未处理" : r.status == 3 ? "待支付" : r.status == 4 ? "待确认" : "已完成";
    }

    /** {total, per_page, current_page, last_page, data} of one page. */
    private static Map<String, Object> paged(List<Object> rows, int page) {
        int per = BackendServer.PAGE_SIZE;
        return obj("total", rows.size(), "per_page", per, "current_page", page,
                "last_page", Math.max(1, (rows.size() + per - 1) / per), "data", page(rows, page));
    }

    /** A merchant as the older screens read it (BusinessModel). */
    static Map<String, Object> business(Store st, Store.Merchant m) {
        List<String> names = new ArrayList<>();
        for (int sid : m.services) names.add(ShopApi.typeName(st, sid));
        return obj("shopid", String.valueOf(m.id), "name", m.name, "address", m.addr, "photo", st.path(m.logo),
                "lat", String.valueOf(m.lat), "lng", String.valueOf(m.lng), "sale", m.sale, "desc", String.join(" ", names),
                "image2", m.images.isEmpty() ? "" : st.path(m.images.get(0)), "phone", m.phone);
    }
}
