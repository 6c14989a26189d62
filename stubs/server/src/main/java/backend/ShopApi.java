/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * merchant shops – the customer's shop detail, products, booking and shop orders
 * (server-contract §5.5), and the merchant's side: apply/update, centre, products, shop orders,
 * bills (§5.8; the merchant's repair endpoints are in RepairApi).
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
import java.util.List;

class ShopApi {

    static void register(BackendServer s) {
        Store st = s.store;

        // ------------------------------------------------------------ customer

        s.auth("index/index/mch_detail", (q, u) -> {
            Store.Merchant m = st.merchants.get(q.num("mch_id", 0));
            if (m == null) return fail("商家不存在");
            return ok(obj("info", obj("mch_id", m.id, "mch_name", m.name, "mch_addr", m.addr, "mch_bhours", m.bhours,
                    "mch_phone", m.phone, "mch_region", m.region, "mch_images", st.paths(m.images),
                    "mch_service", HomeApi.services(st, m))));
        });

        s.auth("index/index/mch_pro", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.Product p : st.productsOf(q.num("mch_id", 0))) {
                if (q.has("s_id") && p.module != q.num("s_id", 0)) continue;
                out.add(obj("id", String.valueOf(p.id), "name", p.name, "tagname", p.tagname, "module", String.valueOf(p.module),
                        "images", st.paths(p.images), "price", Store.money(p.price), "oprice", Store.money(p.oprice),
                        "type_name", typeName(st, p.module)));
            }
            return list(out);
        });

        s.auth("index/index/mch_booking", (q, u) -> {
            Store.Product p = st.products.get(q.num("pro", 0));
            if (p == null || p.deleted || p.mchId != q.num("mch", 0)) return fail("商品不存在");
            Store.Car car = st.cars.get(q.num("car_id", 0));
            if (car == null || !car.owner.equals(u.phone)) return fail("请选择车辆");
            if (!q.has("time")) return fail("请选择时间");
            Store.Coupon coupon = null;
            if (q.has("coupon")) {
                for (Store.Coupon c : u.coupons) if (c.id == q.num("coupon", 0) && WashApi.usable(c)) coupon = c;
                if (coupon == null) return fail("优惠券不可用");
            }
            Store.ShopOrder o = new Store.ShopOrder();
            o.oid = st.orderNo("S");
            o.owner = u.phone;
            o.mchId = p.mchId;
            o.productId = p.id;
            o.carId = car.id;
            o.time = q.get("time");
            o.remark = q.get("remark");
            o.region = q.get("region");
            o.address = q.get("address");
            o.price = p.price;
            o.createTime = Store.now();
            double discount = coupon == null ? 0 : coupon.du_money;
            if (q.get("merch").equals("1")) o.merch = Math.min(u.merch, p.price - Math.min(discount, p.price));
            st.shopOrders.put(o.oid, o);
            Store.Payable pay = st.payable("shop", u, o.oid, p.price, discount + o.merch);
            if (coupon != null) pay.couponId = coupon.id;
            return ok("下单成功", obj("order", o.oid));
        });

        s.auth("index/index/mch_order", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.ShopOrder o : st.shopOrders.values()) {
                if (!o.owner.equals(u.phone)) continue;
                Store.Product p = st.products.get(o.productId);
                out.add(0, obj("oid", o.oid, "title", p.name, "create_time", o.createTime, "price", o.price,
                        "images", st.paths(p.images)));
            }
            return list(page(out, q.page()));
        });

        s.auth("index/index/mch_order_det", (q, u) -> {
            Store.ShopOrder o = st.shopOrders.get(q.get("oid"));
            if (o == null || !o.owner.equals(u.phone)) return fail("订单不存在");
            Store.Product p = st.products.get(o.productId);
            Store.Merchant m = st.merchants.get(o.mchId);
            return ok(obj("info", obj("status", o.status, "create_time", o.createTime, "price", o.price, "oid", o.oid,
                    "title", p.name, "desc", p.disc, "mch_name", m.name, "mch_logo", st.path(m.logo), "mch_addr", m.addr,
                    "images", p.images.isEmpty() ? "" : st.path(p.images.get(0)), "mch_service", HomeApi.services(st, m))));
        });

        // ------------------------------------------------------------ merchant

        s.auth("index/index/mch_service", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.array("mch_services")) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("id", o.get("id").getAsString(), "name", o.get("name").getAsString(), "icon", o.get("icon").getAsString()));
            }
            return ok(obj("list", out));
        });

        s.auth("index/mch/mch_apply", (q, u) -> {
            if (st.merchantOf(u.phone) != null) return fail("您已经是商家");
            Store.Merchant m = new Store.Merchant();
            String error = fill(st, m, q);
            if (error != null) return fail(error);
            double[] pos = q.position("position");
            m.lat = pos[0];
            m.lng = pos[1];
            m.licence = q.num("mch_yyzz", 0);
            m.father = q.get("mch_father");
            m.owner = u.phone;
            m.id = st.next();
            st.merchants.put(m.id, m);
            if (u.parent.isEmpty() && st.users.containsKey(m.father)) u.parent = m.father;
            u.is_mch = "1";
            return ok("提交成功", obj());
        });

        s.auth("index/mch/mch_update", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            String error = fill(st, m, q);
            if (error != null) return fail(error);
            if (q.has("mch_lat")) {
                m.lat = q.dbl("mch_lat");
                m.lng = q.dbl("mch_lng");
            }
            return ok("修改成功", obj());
        });

        s.auth("index/mch/mch_info", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Object> services = new ArrayList<>();
            for (int id : m.services) services.add(String.valueOf(id));
            return ok(obj("mch_logo", String.valueOf(m.logo), "mch_logo_url", st.path(m.logo), "mch_name", m.name,
                    "mch_addr", m.addr, "mch_phone", m.phone, "mch_sale", String.valueOf(m.sale), "mch_bhours", m.bhours,
                    "mch_lat", String.valueOf(m.lat), "mch_lng", String.valueOf(m.lng), "mch_region", m.region,
                    "mch_father", m.father, "mch_service", services, "mch_images", images(st, m.images)));
        });

        s.auth("index/mch/index", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            return ok(obj("mch_id", m.id, "mch_logo", st.path(m.logo), "mch_name", m.name, "mch_phone", m.phone));
        });

        s.auth("index/mch/mch_goods", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Object> out = new ArrayList<>();
            for (Store.Product p : st.productsOf(m.id)) {
                String first = p.images.isEmpty() ? "" : st.path(p.images.get(0));
                out.add(obj("id", String.valueOf(p.id), "name", p.name, "price", Store.money(p.price),
                        "oprice", Store.money(p.oprice), "images", first, "images_url", first));
            }
            return list(out);
        });

        s.auth("index/mch/mch_goods_info", (q, u) -> {
            Store.Product p = own(st, u, q.num("g_id", 0));
            if (p == null) return fail("商品不存在");
            return ok(obj("info", obj("id", String.valueOf(p.id), "name", p.name, "tagname", p.tagname,
                    "price", Store.money(p.price), "oprice", Store.money(p.oprice), "disc", p.disc,
                    "cate", String.valueOf(p.module), "images", images(st, p.images))));
        });

        s.auth("index/mch/mch_goods_add", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            int id = q.has("pid") ? q.num("pid", 0) : q.num("id", 0);
            Store.Product p = id == 0 ? new Store.Product() : own(st, u, id);
            if (p == null) return fail("商品不存在");
            if (!q.has("name")) return fail("请输入商品名称");
            if (q.dbl("price") <= 0) return fail("请输入商品价格");
            if (st.byId("mch_services", q.num("module", 0)) == null) return fail("请选择商品分类");
            p.name = q.get("name");
            p.tagname = q.get("tagname");
            p.disc = q.get("disc");
            p.price = q.dbl("price");
            p.oprice = q.dbl("oprice");
            p.module = q.num("module", 0);
            p.images = Store.ids(q.get("images"));
            if (p.id == 0) {
                p.id = st.next();
                p.mchId = m.id;
                st.products.put(p.id, p);
            }
            return ok("保存成功", obj());
        });

        // the app takes status 0 as the success of this one
        s.auth("index/mch/mch_goods_del", (q, u) -> {
            Store.Product p = own(st, u, q.num("g_id", 0));
            if (p == null) return fail("商品不存在");
            p.deleted = true;
            return new BackendServer.Reply(0, "删除成功", obj());
        });

        s.auth("index/mch/mch_order", (q, u) -> {
            Store.Merchant m = st.merchantOf(u.phone);
            if (m == null) return fail("您还不是商家");
            List<Object> out = new ArrayList<>();
            for (Store.ShopOrder o : st.shopOrders.values()) {
                if (o.mchId != m.id) continue;
                Store.Product p = st.products.get(o.productId);
                out.add(0, obj("oid", o.oid, "name", p.name, "images", p.images.isEmpty() ? "" : st.path(p.images.get(0)),
                        "total", Store.money(st.payables.get(o.oid).total), "price", Store.money(o.price),
                        "status", statusText(o.status), "create_time", o.createTime));
            }
            return list(page(out, q.page()));
        });

        s.auth("index/mch/mch_show_order", (q, u) -> {
            Store.ShopOrder o = mine(st, u, q.get("oid"));
            if (o == null) return fail("订单不存在");
            Store.Product p = st.products.get(o.productId);
            Store.Car car = st.cars.get(o.carId);
            return ok(obj("oid", o.oid, "title", p.name, "desc", p.disc, "price", Store.money(o.price),
                    "create_time", o.createTime, "images", p.images.isEmpty() ? "" : st.path(p.images.get(0)),
                    "status", o.status, "remark", o.remark, "plate", car == null ? "" : car.plate,
                    "brand", car == null ? "" : CarApi.brandName(st, car.brandId), "model", car == null ? "" : car.model));
        });

        s.auth("index/mch/mch_confirm", (q, u) -> {
            Store.ShopOrder o = mine(st, u, q.get("oid"));
            if (o == null) return fail("订单不存在");
            if (!o.status.equals("4")) return fail("订单当前状态不能完成");
            o.status = "7";
            return ok("订单已完成", obj());
        });

        s.auth("index/mch/mch_bills", (q, u) -> {
            if (st.merchantOf(u.phone) == null) return fail("您还不是商家");
            List<Object> out = new ArrayList<>();
            for (Store.Bill b : u.bills) {
                if (b.type.equals("收入")) out.add(obj("name", b.desc, "price", b.money, "time", b.time));
            }
            return list(page(out, q.page()));
        });
    }

    /** The fields mch_apply and mch_update share; an error text or null. */
    private static String fill(Store st, Store.Merchant m, BackendServer.Req q) {
        if (!q.has("mch_name")) return "请输入店铺名称";
        if (!q.has("mch_addr")) return "请输入店铺地址";
        if (!q.has("mch_phone")) return "请输入联系电话";
        if (st.path(q.num("mch_logo", 0)).isEmpty()) return "请上传店铺logo";
        m.name = q.get("mch_name");
        m.addr = q.get("mch_addr");
        m.phone = q.get("mch_phone");
        m.logo = q.num("mch_logo", 0);
        m.region = q.get("mch_region");
        m.bhours = q.get("mch_bhours");
        m.services = Store.ids(q.get("mch_service"));
        m.images = Store.ids(q.get("mch_images"));
        return null;
    }

    private static List<Object> images(Store st, List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) out.add(obj("img_id", String.valueOf(id), "img_url", st.path(id)));
        return out;
    }

    /** A product of the user's own merchant, or null. */
    private static Store.Product own(Store st, Store.User u, int id) {
        Store.Merchant m = st.merchantOf(u.phone);
        Store.Product p = st.products.get(id);
        return m == null || p == null || p.deleted || p.mchId != m.id ? null : p;
    }

    /** A shop order of the user's own merchant, or null. */
    private static Store.ShopOrder mine(Store st, Store.User u, String oid) {
        Store.Merchant m = st.merchantOf(u.phone);
        Store.ShopOrder o = st.shopOrders.get(oid);
        return m == null || o == null || o.mchId != m.id ? null : o;
    }

    static String typeName(Store st, int module) {
        JsonObject t = st.byId("mch_services", module);
        return t == null ? "" : t.get("name").getAsString();
    }

    static String statusText(String status) {
        switch (status) {
            case "1": return "待支付";
            case "4": return "支付成功";
            case "7": return "已完成";
            default: return "已取消";
        }
    }
}
