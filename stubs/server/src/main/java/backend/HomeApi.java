/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * home and discovery endpoints – nearby merchants, banner, merchant search, hot words,
 * welfare, articles, share QR images, about/site (server-contract §5.2), merchants' red
 * packets nearby, the public config (ConfigModel: each value a JSON array text, the seed's
 * banks and car classes).
 */
package backend;

import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("index/index/index", (q, u) -> {
            List<Object> near = new ArrayList<>();
            double rad = q.has("rad") ? q.dbl("rad") : 10000;
            for (Store.Merchant m : st.merchants.values()) {
                if (!q.has("lat") || Store.distance(q.dbl("lat"), q.dbl("lng"), m.lat, m.lng) <= rad) near.add(mch(st, m));
            }
            return ok(obj("base", obj("phone", st.seed.get("phone").getAsString()), "mch", near));
        });

        s.auth("index/index/banner", (q, u) -> ok(obj("list", st.array("banners"))));

        s.auth("index/index/mch_search", (q, u) -> {
            String name = q.get("name").trim();
            int type = q.num("typeid", 0);   // a service type the shop offers; 0 any
            List<Object> found = new ArrayList<>();
            for (Store.Merchant m : st.merchants.values()) {
                if (matches(st, m, name) && (type == 0 || m.services.contains(type))) found.add(mch(st, m));
            }
            return list(found);
        });

        s.auth("index/index/hot_search", (q, u) -> ok(obj("list", st.array("hot_search"))));

        s.auth("index/index/welfare", (q, u) -> list(page(allWithAddress(s, st.array("welfare"), "thumb"), q.page())));

        s.auth("index/index/article", (q, u) -> list(page(allWithAddress(s, st.array("articles"), "thumb"), q.page())));

        // QR pictures of the user's own register link (with the token) and of the download link
        s.auth("index/index/share", (q, u) -> {
            JsonObject links = st.seed.getAsJsonObject("share");
            Store.Upload reg = st.newUpload(u.phone, "reg.png", "image/png", Pictures.qr(links.get("reg").getAsString() + q.get("token")));
            Store.Upload down = st.newUpload(u.phone, "down.png", "image/png", Pictures.qr(links.get("down").getAsString()));
            return ok(obj("share", obj("reg", reg.path, "down", down.path)));
        });

        s.auth("index/about/about", (q, u) -> ok(obj("info", st.seed.get("about").getAsString())));

        s.auth("index/about/site", (q, u) -> ok(obj("site", st.seed.get("site").getAsString())));

        s.open("config/public", q -> {
            List<String> classes = new ArrayList<>();
            for (JsonElement m : st.array("car_models")) classes.add(m.getAsJsonObject().get("name").getAsString());
            return ok(obj("app_public_cash_bank", obj("value", st.array("banks").toString()),
                    "app_public_car_class", obj("value", BackendServer.GSON.toJson(classes))));
        });

        // merchants' red packets with a share left that u has not taken, each within its range of
        // the position sent (the home pages send none: then every one), with its next share
        s.auth("lbs/redpacket", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.RedPacket r : st.redPackets) {
                if (r.taken == r.num || r.takers.contains(u.phone)) continue;
                Store.Merchant m = st.merchants.get(r.mchId);
                if (!q.has("lat") || Store.distance(q.dbl("lat"), q.dbl("lng"), m.lat, m.lng) <= Double.parseDouble(r.range)) {
                    out.add(obj("key", r.key, "money", Store.money(r.share())));
                }
            }
            return ok(out);
        });
    }

    /** Copies of the seed items with the picture field as a full address (the app loads it as it comes). */
    static List<Object> allWithAddress(BackendServer s, Iterable<JsonElement> items, String field) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : items) out.add(withAddress(s, e, field));
        return out;
    }

    static JsonObject withAddress(BackendServer s, JsonElement item, String field) {
        JsonObject o = item.getAsJsonObject().deepCopy();
        o.addProperty(field, s.address(o.get(field).getAsString()));
        return o;
    }

    /** A name matches the merchant's name, one of its service types or one of its products. */
    private static boolean matches(Store st, Store.Merchant m, String name) {
        if (name.isEmpty() || m.name.contains(name)) return true;
        for (int sid : m.services) {
            if (st.byId("mch_services", sid).get("name").getAsString().contains(name)) return true;
        }
        for (Store.Product p : st.productsOf(m.id)) if (p.name.contains(name)) return true;
        return false;
    }

    /** HomeDataModel.Data.Mch (index/index/index, index/index/mch_search). */
    static Map<String, Object> mch(Store st, Store.Merchant m) {
        return obj("mch_id", m.id, "mch_name", m.name, "mch_logo", st.path(m.logo), "mch_addr", m.addr,
                "mch_bhours", m.bhours, "mch_lat", String.valueOf(m.lat), "mch_lng", String.valueOf(m.lng),
                "status", m.status, "mch_service", services(st, m));
    }

    /** [{s_id, name, image}] of a merchant's service types. */
    static List<Object> services(Store st, Store.Merchant m) {
        List<Object> out = new ArrayList<>();
        for (int sid : m.services) {
            JsonObject t = st.byId("mch_services", sid);
            out.add(obj("s_id", sid, "name", t.get("name").getAsString(), "image", t.get("icon").getAsString()));
        }
        return out;
    }
}
