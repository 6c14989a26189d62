/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * partner and franchiser – apply, and the centres' counts and lists of the people they
 * referred (server-contract §5.9). Applications stay pending ("2") until approved in the
 * stand-in's state.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

class PeopleApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("index/partner/apply", (q, u) -> {
            if (!u.real.equals("1")) return fail(202, "请先完成实名认证");
            if (!q.has("region")) return fail("请选择区域");
            u.region = q.get("region");
            u.level_c2 = "2";
            return ok("申请成功", obj("msg", "申请成功"));
        });

        s.auth("index/join/apply", (q, u) -> {
            if (!u.real.equals("1")) return fail(202, "请先完成实名认证");
            if (!q.has("region")) return fail("请选择区域");
            u.region = q.get("region");
            u.level_c3 = "2";
            return ok("申请成功", obj("msg", "申请成功"));
        });

        s.auth("index/partner/partner_", (q, u) -> {
            if (!u.level_c2.equals("1")) return fail("您还不是合伙人");
            if (q.get("method").equals("total")) {
                return ok(obj("level0", count(st, u, 0), "level1", count(st, u, 1), "level3", count(st, u, 3)));
            }
            return ok(people(st, u, q));
        });

        s.auth("index/join/join_", (q, u) -> {
            if (!u.level_c3.equals("1")) return fail("您还不是加盟商");
            if (q.get("method").equals("total")) {
                return ok(obj("level1", count(st, u, 1), "level0", count(st, u, 0)));
            }
            return ok(people(st, u, q));
        });
    }

    /** Level of a referred user: 1 car artist, 3 franchiser, 0 everyone else. */
    private static int level(Store.User r) {
        return r.level_c1.equals("1") ? 1 : r.level_c3.equals("1") ? 3 : 0;
    }

    private static String count(Store st, Store.User u, int level) {
        int n = 0;
        for (Store.User r : st.referred(u.phone)) if (level(r) == level) n++;
        return String.valueOf(n);
    }

    /** [{photo, nick, usermobile, total}] – total = wash orders they washed (artists) or booked. */
    private static List<Object> people(Store st, Store.User u, BackendServer.Req q) {
        List<Object> out = new ArrayList<>();
        for (Store.User r : st.referred(u.phone)) {
            if (level(r) != q.num("level", 0)) continue;
            int total = 0;
            for (Store.WashOrder w : st.washOrders.values()) {
                if (level(r) == 1 ? w.worker.equals(r.phone) : w.owner.equals(r.phone)) total++;
            }
            out.add(obj("photo", r.photo, "nick", r.nick, "usermobile", r.phone, "total", String.valueOf(total)));
        }
        int size = q.num("size", BackendServer.PAGE_SIZE);
        int from = Math.min(out.size(), (q.page() - 1) * size);
        return new ArrayList<>(out.subList(from, Math.min(out.size(), from + size)));
    }
}
