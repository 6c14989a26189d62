/*
 * Stand-in for the app's backend (used by the tests and the README's server command):
 * checkout counter and payment of every payable order, wallet, recharge, coupon bills, VIP,
 * system messages (server-contract §5.3 cashier/pay, §5.10). Wallet (3) and 点嗒币 (4)
 * payments take the money at once; Alipay (2) and WeChat (1) get their SDK parameters and the
 * order stays unpaid (BackendServer.settle marks it paid as their notification would).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class WalletApi {

    static void register(BackendServer s) {
        Store st = s.store;

        s.auth("index/payment/cashier", (q, u) -> {
            Store.Payable p = st.payables.get(q.get("order_no"));
            if (p == null || !p.owner.equals(u.phone)) return fail("订单不存在");
            if (p.paid) return fail("订单已支付");
            return ok(obj("oid", p.no, "total_pay", Store.money(p.total), "pre_amount", Store.money(p.discount),
                    "pay_money", Store.money(p.payMoney), "cash", Store.money(u.cash), "zgb", Store.money(u.gold),
                    "merch", Store.money(u.merch), "blackcrard", Store.money(u.blackcard)));
        });

        s.auth("index/payment/pay", (q, u) -> {
            Store.Payable p = st.payables.get(q.get("order_no"));
            if (p == null || !p.owner.equals(u.phone)) return fail("订单不存在");
            if (p.paid) return fail("订单已支付");
            int type = q.num("type", 0);
            if ((type == 3 || type == 4) && p.kind.equals("recharge")) return fail("充值请使用支付宝或微信");
            switch (type) {
                // WeChat Pay parameters here are fixed, with a zero signature and a random nonce.
                // A real server gets the prepay id from WeChat and signs these fields, and WeChat
                // rejects a bad signature, so this branch leaves the order unpaid.
                case 1:
                    return ok(obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + p.no,
                            "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                            "timestamp", System.currentTimeMillis() / 1000, "sign", "0000000000000000"));
                // The Alipay order string carries sign=0 rather than a signature made with the
                // merchant key, which Alipay would refuse. Only the order number and the amount
                // come from the order, and the order stays unpaid here.
                case 2:
                    return ok("app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + p.no + "\",\"total_amount\":\""
                            + Store.money(p.payMoney) + "\"}&method=alipay.trade.app.pay&sign=0");
                case 3:
                    if (u.cash < p.payMoney) return fail("余额不足");
                    u.cash -= p.payMoney;
                    st.bill(u, "余额支付", title(p), "-" + Store.money(p.payMoney));
                    break;
                case 4:
                    if (u.gold < p.payMoney) return fail("点嗒币不足");
                    u.gold -= p.payMoney;
                    st.bill(u, "点嗒币支付", title(p), "-" + Store.money(p.payMoney));
                    break;
                default:
                    return fail("请选择支付方式");
            }
            st.paid(p, type);
            return ok("支付成功", obj());
        });

        s.auth("index/user/my_wallet", (q, u) -> {
            List<Object> bills = new ArrayList<>();
            for (Store.Bill b : page(u.bills, q.page())) {
                bills.add(obj("type", b.type, "desc", b.desc, "money", b.money, "time", b.time, "status", b.status));
            }
            return ok(obj("wallet", obj("cash", Store.money(u.cash), "gold", Store.money(u.gold),
                    "merch", Store.money(u.merch), "blackcrard", Store.money(u.blackcard)), "bill", bills));
        });

        s.auth("index/index/recharge", (q, u) -> {
            if (q.dbl("money") <= 0) return fail("请输入充值金额");
            return ok(obj("oid", st.payable("recharge", u, "", q.dbl("money"), 0).no));
        });

        s.open("config/system/int/8", q -> ok("1"));

        BackendServer.Auth couponBills = (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.Bill b : page(u.couponBills, q.page())) {
                // index/user/bills' screen (BillsAdapter) puts "+" before an amount ≥ 0 itself
                String money3 = q.path.equals("index/user/bills") ? b.money.replaceFirst("^\\+", "") : b.money;
                out.add(obj("type", b.type, "desc", b.desc, "money3", money3, "time", b.time));
            }
            return list(out);
        };
        s.auth("index/user/coupon_bills", couponBills);
        s.auth("index/user/bills", couponBills);

        s.auth("index/index/vip_price", (q, u) -> ok(st.seed.get("vip")));

        s.auth("index/index/vip", (q, u) -> {
            JsonObject prices = st.seed.getAsJsonObject("vip").getAsJsonObject("price");
            if (!prices.has(q.get("way"))) return fail("请选择套餐");
            u.vipAuto = q.get("vip_auto").equals("1");
            double price = prices.getAsJsonObject(q.get("way")).get("price").getAsDouble();
            return ok(obj("oid", st.payable("vip", u, q.get("way"), price, 0).no));
        });

        s.auth("index/user/my_message", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (Store.Message m : page(u.messages, q.page())) {
                out.add(obj("id", m.id, "title", m.title, "content", m.content, "time1", m.time, "status", m.read ? 1 : 0));
            }
            return list(out);
        });

        s.auth("index/user/show_message", (q, u) -> {
            for (Store.Message m : u.messages) {
                if (m.id != q.num("id", 0)) continue;
                m.read = true;
                return ok(obj("info", obj("title", m.title, "content", m.content, "time1", m.time)));
            }
            return fail("消息不存在");
        });

        s.open("config/system/int/10", q -> ok("10"));

        // WithdrawActivity: cash to the bound bank card (type 1) or Alipay account (type 2), booked for review
        s.auth("index/index/crash_wit", (q, u) -> {
            double money = q.dbl("money");
            if (money < 10) return fail("最低提现金额为10元");
            if (money > u.cash) return fail("可提现余额不足");
            if (q.get("type").equals("1") ? u.bankCard.isEmpty() : !q.get("type").equals("2") || u.alipay.isEmpty()) {
                return fail("请先绑定提现账户");
            }
            u.cash -= money;
            st.bill(u, "提现", q.get("type").equals("1") ? "提现到银行卡" : "提现到支付宝", "-" + Store.money(money));
            Store.Bill w = new Store.Bill();
            w.type = q.get("type");
            w.money = Store.money(money);
            w.time = Store.now();
            w.status = "审核中";
            u.withdrawals.add(0, w);
            return ok("提现申请已提交", obj("cash", Store.money(u.cash)));
        });

        // ZhugebTranslateActivity: 点嗒币 into cash, one for one
        s.auth("index/user/gold_translate", (q, u) -> {
            double gold = q.dbl("gold");
            if (gold <= 0) return fail("请输入转换数量");
            if (gold > u.gold) return fail("点嗒币余额不足");
            u.gold -= gold;
            u.cash += gold;
            st.bill(u, "点嗒币转换", "点嗒币转余额", "+" + Store.money(gold));
            return ok("转换成功", obj());
        });
    }

    private static String title(Store.Payable p) {
        switch (p.kind) {
            case "wash": return "洗车订单 " + p.no;
            case "shop": return "商品订单 " + p.no;
            case "vip": return "VIP会员" + (p.ref.equals("month") ? "月卡" : p.ref.equals("season") ? "季卡" : "年卡");
            case "repair": return "维修订单 " + p.no;
            case "merchant": return "商家买单 " + p.no;
            default: return "维修差价 " + p.no;
        }
    }
}
