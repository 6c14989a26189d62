/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * session and account endpoints – home type, SMS codes, register, log in, reset password,
 * profile, certification, uploads (server-contract §5.1, legacy user/ and profile/ calls).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.open("index/index/types", q -> ok(obj("type", st.seed.get("home_type").getAsInt())));

        s.open("index/index/get_sms", q -> {
            if (!q.has("phone")) return fail("请输入手机号");
            return ok("验证码已发送", obj("sms_no", st.sendSms(q.get("phone")).no));
        });
        s.open("user/sendmsg", q -> {
            if (!q.has("phone")) return fail("请输入手机号");
            return ok("验证码已发送", obj("sms_no", st.sendSms(q.get("phone")).no));
        });

        s.open("index/login/reg", q -> {
            String phone = q.get("phone").trim();
            if (phone.isEmpty()) return fail("请输入手机号");
            if (q.get("pwd").isEmpty()) return fail("请输入密码");
            if (st.users.containsKey(phone)) return fail("该手机号已注册");
            if (!st.checkSms(phone, q.get("code"))) return fail("验证码错误");
            Store.User u = st.newUser(phone, q.get("pwd"));
            Map<String, Object> data = session(st, u, st.login(u));
            data.put("msg", "注册成功");
            return ok("注册成功", data);
        });

        s.open("index/login/login", q -> {
            Store.User u = st.users.get(q.get("phone").trim());
            if (u == null || !u.pwd.equals(q.get("pwd"))) return fail("账号或密码错误");
            u.ymToken = q.get("ym_token");
            return ok("登录成功", session(st, u, st.login(u)));
        });

        s.open("index/login/new_pwd", q -> {
            Store.User u = st.users.get(q.get("phone").trim());
            if (u == null) return fail("该手机号未注册");
            if (q.get("pwd").isEmpty()) return fail("请输入密码");
            if (!st.checkSms(u.phone, q.get("code"))) return fail("验证码错误");
            u.pwd = q.get("pwd");
            return ok("修改密码成功", obj());
        });

        s.open("user/forgot", q -> {
            Store.User u = st.users.get(q.get("usermobile").trim());
            if (u == null) return fail("该手机号未注册");
            if (q.get("pass").isEmpty()) return fail("请输入密码");
            if (!st.checkSms(u.phone, q.get("code"))) return fail("验证码错误");
            u.pwd = q.get("pass");
            return ok("修改密码成功", obj());
        });

        s.auth("profile/pwd", (q, u) -> {
            if (!u.pwd.equals(q.get("pwd1"))) return fail("当前密码错误");
            if (q.get("pwd2").isEmpty()) return fail("请输入新密码");
            u.pwd = q.get("pwd2");
            return ok("修改密码成功", obj());
        });

        s.auth("profile/logout", (q, u) -> {
            st.tokens.remove(q.get("token"));
            return ok("已退出", obj());
        });

        s.auth("index/user/my", (q, u) -> {
            int unread = 0;
            for (Store.Message m : u.messages) if (!m.read) unread++;
            List<Object> tags = new ArrayList<>();
            for (String[] role : new String[][]{{"vip", u.isVip() ? "1" : "0"}, {"artist", u.level_c1},
                    {"partner", u.level_c2}, {"franchiser", u.level_c3}, {"merchant", u.is_mch}}) {
                if (role[1].equals("1")) tags.add(HomeApi.withAddress(s, st.seed.getAsJsonObject("role_tags").get(role[0]), "logo"));
            }
            Map<String, Object> info = obj(
                    "nick", u.nick, "photo", u.photo, "usermobile", u.phone,
                    "level", u.isVip() ? "VIP会员" : "普通会员", "vip", u.isVip() ? "1" : "0",
                    "vip_end", u.vipEnd == 0 ? "2000-01-01 00:00:00" : Store.time(u.vipEnd),
                    "unread_ms", String.valueOf(unread), "real", u.real,
                    "level_c1", u.level_c1, "level_c2", u.level_c2, "level_c3", u.level_c3,
                    "is_mch", u.is_mch, "tag", tags);
            return ok(obj("info", info, "photo", u.photo, "usermobile", u.phone));
        });

        s.auth("index/user/new_info", (q, u) -> {
            if (q.get("type").equals("nick")) {
                String nick = q.get("value").trim();
                if (nick.isEmpty() || nick.length() > 10) return fail("昵称为1到10位");
                u.nick = nick;
            } else if (q.get("type").equals("photo")) {
                String path = st.path(q.num("value", 0));
                if (path.isEmpty()) return fail("图片不存在");
                u.photo = path;
            } else {
                return fail("未知的修改类型");
            }
            return ok("修改成功", obj());
        });

        s.auth("profile/edit", (q, u) -> {
            if (!q.has("photo")) return fail("请上传头像");
            u.photo = q.get("photo");
            return ok("修改成功", obj());
        });

        s.auth("index/user/real", (q, u) -> {
            if (!q.has("realname") || !q.has("cert_no") || st.path(q.num("cert_front", 0)).isEmpty()
                    || st.path(q.num("cert_side", 0)).isEmpty()) {
                return fail("请填写完整");
            }
            u.realname = q.get("realname");
            u.certNo = q.get("cert_no");
            u.certFront = st.path(q.num("cert_front", 0));
            u.certSide = st.path(q.num("cert_side", 0));
            u.real = "1";
            return ok("提交成功", obj());
        });

        s.auth("index/upload/upfile", (q, u) -> {
            if (q.files.isEmpty()) return fail("没有上传文件");
            BackendServer.Part f = q.files.get(0);
            Store.Upload up = st.newUpload(u.phone, f.filename, f.type, f.bytes);
            return ok("上传成功", obj("res", up.id, "file", up.path));
        });
    }

    /** Login / register data: LoginModel.Data plus userinfo (UserInfoModel). */
    static Map<String, Object> session(Store st, Store.User u, String token) {
        Map<String, Object> userinfo = obj(
                "token", token, "nick", u.nick, "photo", u.photo,
                "real", u.real.equals("1") ? "已认证" : "未认证",
                "level_c1", Integer.parseInt(u.level_c1), "level_c2", Integer.parseInt(u.level_c2),
                "level_c3", Integer.parseInt(u.level_c3), "level_c4", 0, "c1_receipt", u.rob ? 1 : 0,
                "usermobile", u.phone, "cash", Store.money(u.cash), "gold", Store.money(u.gold),
                "bank_name", u.bankName, "bank_card", u.bankCard, "bank_city", u.bankCity,
                "alipay", u.alipay, "read", 0);
        return obj("token", token, "nick", u.nick, "photo", u.photo, "real", u.real,
                "usermobile", u.phone, "vip", u.isVip() ? "1" : "0",
                "level_c1", Integer.parseInt(u.level_c1), "userinfo", userinfo);
    }
}
