/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * my cars – list, car classes, brands, detail, add/edit, delete, traffic violations
 * (server-contract §5.4).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CarApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("index/user/my_car", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.Car c : st.carsOf(u.phone)) {
                JsonObject brand = st.byId("brands", c.brandId);
                out.add(obj("id", String.valueOf(c.id), "brand", brandName(st, c.brandId), "brand_id", String.valueOf(c.brandId),
                        "logo", brand == null ? "" : brand.get("logo").getAsString(), "model", c.model, "color", c.color,
                        "plate", c.plate, "engine_no", c.engineNo, "frame_no", c.frameNo, "default", c.isDefault ? "1" : "0"));
            }
            int size = q.num("size", 0);
            return ok(obj("list", size > 0 ? out.subList(Math.min(out.size(), (q.page() - 1) * size),
                    Math.min(out.size(), q.page() * size)) : out));
        });

        s.auth("index/index/car_model", (q, u) -> ok(st.array("car_models")));

        s.auth("index/car/brand", (q, u) -> ok(obj("list", brands(st, false))));

        s.auth("index/car/car_hot_brand", (q, u) -> ok(obj("list", brands(st, true))));

        s.auth("index/car/car_det", (q, u) -> {
            Store.Car c = st.cars.get(q.num("id", 0));
            if (c == null || !c.owner.equals(u.phone)) return fail("车辆不存在");
            return ok(obj("info", obj("default", c.isDefault ? 1 : 0, "brand", brandName(st, c.brandId), "model", c.model,
                    "color", c.color, "plate", c.plate, "engine_no", c.engineNo, "frame_no", c.frameNo)));
        });

        s.auth("index/user/new_car", (q, u) -> {
            Store.Car c;
            if (q.get("type").equals("2")) {
                c = st.cars.get(q.num("id", 0));
                if (c == null || !c.owner.equals(u.phone)) return fail("车辆不存在");
            } else {
                c = new Store.Car();
                c.owner = u.phone;
            }
            if (st.byId("brands", q.num("brand", 0)) == null) return fail("请输入汽车品牌");
            if (!q.has("model")) return fail("请选择汽车型号");
            if (!q.has("color")) return fail("请选择汽车颜色");
            if (!q.has("plate")) return fail("请输入汽车车牌号");
            c.brandId = q.num("brand", 0);
            c.model = q.get("model");
            c.color = q.get("color");
            c.plate = q.get("plate").toUpperCase();
            c.engineNo = q.get("engine_no");
            c.frameNo = q.get("frame_no");
            c.isDefault = q.num("default", 0) == 1;
            if (c.isDefault) for (Store.Car other : st.carsOf(u.phone)) other.isDefault = false;
            if (c.id == 0) {
                c.id = st.next();
                st.cars.put(c.id, c);
            }
            boolean hasDefault = false;
            for (Store.Car other : st.carsOf(u.phone)) hasDefault |= other.isDefault;
            if (!hasDefault) c.isDefault = true; // one default car per user
            return ok("操作成功", obj());
        });

        s.auth("index/user/del_car", (q, u) -> {
            Store.Car c = st.cars.get(q.num("id", 0));
            if (c == null || !c.owner.equals(u.phone)) return fail("车辆不存在");
            st.cars.remove(c.id);
            List<Store.Car> left = st.carsOf(u.phone);
            if (c.isDefault && !left.isEmpty()) left.get(0).isDefault = true;
            return ok("车辆删除成功", obj());
        });

        s.auth("index/car/violation", (q, u) -> {
            Store.Car c = st.cars.get(q.num("car_id", 0));
            if (c == null || !c.owner.equals(u.phone)) return fail("车辆不存在");
            if (c.engineNo.isEmpty() || c.frameNo.isEmpty()) return fail("请先填写车架号和发动机号");
            List<Store.Violation> records = st.violationsOf(c.plate);
            if (records.isEmpty()) return fail(201, "没有违章记录");
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                Store.Violation v = records.get(i);
                out.add(obj("id", String.valueOf(i + 1), "time", v.time, "address", v.address, "content", v.content,
                        "price", v.price, "score", v.score, "legalnum", v.legalnum));
            }
            return ok(obj("carorg", "交警", "lsnum", c.plate.substring(Math.min(2, c.plate.length())),
                    "lsprefix", c.plate.substring(0, Math.min(1, c.plate.length())), "usercarid", String.valueOf(c.id), "list", out));
        });
    }

    static String brandName(Store st, int id) {
        JsonObject b = st.byId("brands", id);
        return b == null ? "" : b.get("name").getAsString();
    }

    private static List<Object> brands(Store st, boolean hotOnly) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.array("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (hotOnly && !b.get("hot").getAsBoolean()) continue;
            out.add(obj("id", b.get("id").getAsInt(), "name", b.get("name").getAsString(), "logo", b.get("logo").getAsString()));
        }
        return out;
    }
}
