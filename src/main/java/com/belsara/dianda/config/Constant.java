/*
 * Holds the app's fixed settings as static fields: service base addresses, relative request paths,
 * HTTP verb names, position-upload intervals, network timeouts and cache limits, plus one helper
 * that turns a stored picture path into a full address. Callers read the fields directly; nothing
 * needs to be created or called first. Most values are compile-time constants. STORE_PATH is
 * computed when the class is first loaded, and MIN_DISTANCE is a mutable static shared by every
 * reader.
 */
package com.belsara.dianda.config;

import android.os.Environment;

import com.belsara.dianda.MyApplication;

public class Constant {

    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static int CHOOSE_CITY = 208;
    /**
     * Unlike its neighbours this is not final, so an assignment anywhere changes the value for
     * every later reader in the process.
     */
    public static int MIN_DISTANCE = 30;
    /**
     * 1000 * 15 gives 15000 ms, a 15-second interval.
     */
    public final static long TIME_NOTIFYPSITION = 1000 * 15;//上传位置间隔时间，毫秒
    /**
     * 1000 * 30 gives 30000 ms, twice the general interval above.
     */
    public final static long TIME_NOTIFYPSITION_HOME = 1000 * 30;//首页上传位置间隔时间，毫秒

    public final static String HTTP_SIGN = "YOUR_HTTP_SIGN";



    /**
     * Built during static initialisation from four parts: the external storage root,
     * "/Android/data/", the package name and "/dianda/". It ends in a slash, so a file name can be
     * appended directly. MyApplication.mContext must already be set when Constant is first
     * initialised. If it is null, getPackageName throws and class initialisation fails with an
     * ExceptionInInitializerError.
     */
    public final static String STORE_PATH = Environment.getExternalStorageDirectory() + "/Android/data/" + MyApplication.mContext.getPackageName() + "/dianda/";

    /**
     * The two HTTP verbs as plain strings, spelled in upper case as HTTP requires.
     */
    public final static String GET = "GET";
    public final static String POST = "POST";

    /**
     * From here on most entries are relative request paths with no scheme or host. A few below
     * start with "/" instead, so the exact text matters when one is joined to a base address.
     */
    public static final String  TRANSFER_ACCOUNTS = "profile/transfer";
    public static final String  TRANSACTION_DETAIL = "profile/bill";
    public static final String  BIND_BANKCARD = "profile/bank_bind";
    public static final String BIND_ALIPAY = "profile/bind_alipay";
    //分享下载链接
    public static final String SHARE_DOWNLOAD = "https://gateway.example/page/download.html";
    //分享注册链接
    public static final String SHARE_REGISTER = "https://gateway.example/page/register.html?token=";

    //正式服务器
    public static final String BASE_URL = "https://service.example/";
    /**
     * Has no trailing slash, unlike BASE_URL, so getPicUrl relies on the relative path bringing
     * its own leading slash.
     */
    public static final String BASE_PIC_URL = "https://service.example";
    /**
     * Paths ending in "token=" leave the query value open, so the token text goes straight after
     * the equals sign with no separator.
     */
    public static final String ARTICLE = "index/index/article?token=";
    /**
     * PRIVACY_CLAUSE and PRIVACY_STATEMENT hold the same address, so both lead to one page.
     */
    public final static String PRIVACY_CLAUSE = "https://service.example/home/index/exemption";
    public final static String PRIVACY_STATEMENT = "https://service.example/home/index/exemption";

    /**
     * A full address rather than a relative path; PROT further down names the same route relative
     * to the base.
     */
    public static final String REGISTER_AGREEMENT = "https://service.example/index/index/prot";

    /**
     * 获取完整图片地址
     * @param url
     * @return
     */
    public static String getPicUrl(String url){
        if(url.startsWith("http"))
            return url;

        // Otherwise this is plain concatenation, so "/upload/a.jpg" becomes BASE_PIC_URL +
        // "/upload/a.jpg". The path must therefore supply its own leading slash, and an empty
        // string returns just the base.
        return BASE_PIC_URL + url;
    }

    public static final String SHOW_MESSAGE = "index/user/show_message?token=";
    public static final String ROB    = "index/user/rob";
    public static final String REPAIR_ORDER_DET    = "index/user/repair_order_det";
    public static final String REPAIR_ORDER_CONFIRM    = "index/user/repair_order_confirm";//接收维修订单
    public static final String GET_PRICE    = "/index/index/get_price";
    public static final String NEW_INFO    = "index/user/new_info";
    public static final String CERTIFICATION = "profile/real";
    public static final String ORDER_UPLOADPIC = "order/c1_order_image";//司机订单照片上传

    public static final String CONFIRM_ORDER_USER =  "order/confirm";//确认接单订单
    public static final String START_RECEIVEORDER = "index/index/start_rob";//开始接单订单
    public static final String GIVE_GOLD = "index/user/give_gold";//奖励
    public static final String DIFFPRICE = "index/user/diffPrice";//差额
    public static final String MESSAGE_FLAG = "message/flag";
    public static final String MESSAGE_DELETE = "message/del";
    public static final String MESSAGE_CENTER = "message";//消息中心
    public static final String HOME_INDEX = "index/index/index";
    /**
     * REG and REGISTER further down hold the same path.
     */
    public static final String REG = "index/login/reg";//注册接口
    public static final String QR_SHARE = "index/index/share?token=";

    public static final String WITHDRAW_DETAIL = "profile/postals";//司机申请提现详情接口
    public static final String BANNER = "index/index/banner";//首页banner
    public static final String ART_INDEX = "index/index/art_index";//首页文章
    public static final String BOOKING = "index/index/booking?token=";//首页客服预约
    public static final String CASHIER = "index/payment/cashier?token=";//司机接单提成收款
    public static final String SERVICE = "index/index/service?token=";
    public static final String REPAIR_ORDER = "index/index/repair_order?token=";

    public static final String MCH_INFO = "index/mch/mch_info";//获取商家信息
    public static final String MCH_UPDATE = "index/mch/mch_update";//编辑商家信息
    public static final String MCH_SEARCH = "index/index/mch_search?token=";//搜索商家
    public static final String MCH_DETAIL = "index/index/mch_detail?token=";
    public static final String MCH_SERVICE = "index/index/mch_service";
    public static final String MCH_PRO = "index/index/mch_pro";
    public static final String MCH_CONFIRM = "/index/mch/mch_confirm";
    public static final String MCH_SHOW_ORDER = "index/mch/mch_show_order";
    public static final String NOTIFY_LOCATION = "index/index/refresh_position";//上传定位
    public static final String NOTIFY_POSITION = "profile/c1_position";//上传定位v5
    public static final String QUERY_REDBUG = "lbs/redpacket";//红包
    public static final String REDBUG_PUSH = "lbs/redpacket_get";//领取红包
    public static final String REDBUG_PUSH_BUSINESS = "merchant/redpacket_get";//商户领取

    public static final String REDBUG_DETAIL = "redpacket_details";//福利
    public static final String WELFARE = "index/index/welfare?token=";//福利
    public static final String REPAIR_REPORT = "index/car/repair_report";//维修报告
    public static final String ABOUT = "index/about/about";//关于
    public static final String MCH_ORDER = "index/index/mch_order?token=";//订单
    public static final String APPLY_CARARTIST = "index/user/apply_worker";//申请洗车，美容美拖
    public static final String PROT = "index/index/prot";//车手注册协议
    public static final String APPLY_BUSINESS = "merchant/apply";//申请商家
    public static final String BUSINESS_LIST = "merchant/nearby";//附近商家
    public static final String BUSINESS_DETAIL = "merchant/details";//商家详情
    public static final String BUSINES_PERSONAL_INFO = "merchant/index";//商家个人信息
    public static final String BUSINESS_ORDER_LIST = "merchant/bill";//商家订单列表

    public static final String PAYMONEY_BUSINESS = "merchant/create";//提交订单
    public static final String PAY_BUSINESS = "payment/merpaybill";//商家订单支付
    public static final String PAY_APPLYFRANCHISER = "payment/upgrade";//申请加盟支付
    public static final String PAYMENT_PAY = "index/payment/pay?token=";
    public static final String CAR_DATA = "index/car/car_det";//车辆信息
    public static final String VIOLATION = "index/car/violation?token=";//车辆信息查违章
    public static final String CAR_BRAND = "index/car/brand?token=";//车辆信息-选择车品牌

    public static final String CAR_HOT_BRAND = "index/car/car_hot_brand?token=";//车辆信息-选择车品牌

    public static final String CAR_WASH_PIC = "index/user/car_wash_pic";
    public static final String WORKER_ORDER_DET = "index/user/worker_order_det";//抢订单

    public static final String MY_WALLET = "index/user/my_wallet?token=";//我的钱包
    public static final String REPAIR_SERV = "index/mch/repair_serv";//获取维修
    public static final String REPAIR_QUOTE = "index/mch/repair_quote";//提交维修报价
    public static final String REPAIR_SERV_DET = "index/mch/repair_serv_det";//获取维修订单详情
    public static final String MCH_GOODS = "index/mch/mch_goods";//获取所有商品
    public static final String MCH_GOODS_INFO = "index/mch/mch_goods_info";//获取商品信息
    public static final String MCH_GOODS_ADD = "index/mch/mch_goods_add";//添加商品
    public static final String DEL_MCH_GOOD = "index/mch/mch_goods_del";//删除商品
    public static final String MCH_INDEX = "index/mch/index";//获取商家个人信息
    public static final String MCH_ORDER_MCH = "index/mch/mch_order";//获取商家个人订单
    public static final String MY_CAR = "index/user/my_car";//获取我的车辆列表
    /**
     * Same route as MY_CAR apart from the leading slash.
     */
    public static final String CAR_QUERY_LIST = "/index/user/my_car";//获取我的车辆列表
    public static final String MCH_BOOKING = "index/index/mch_booking";//商家预约
    public static final String MCH_ORDER_DET = "index/index/mch_order_det";//商家订单详情
    public static final String PAY_RECHARGE = "index/index/recharge";
    public static final String MY_MESSAGE = "index/user/my_message";
    public static final String CRASH_WIT = "index/index/crash_wit";
    public static final String CAR_DELETE="index/user/del_car";
    public final static long WRITE_TIME_OUT = 20;
    public final static long READ_TIME_OUT = 20;
    public final static long CONNECT_TIME_OUT = 15;
    public static final String  REGISTER = "index/login/reg";
    public static final String  LOGIN_PWD = "index/login/login";
    public static final String  UPFILE = "index/upload/upfile";

    public static final String  NEW_PWD = "index/login/new_pwd";
    public static final String  MY_COUPON = "index/user/my_coupon";
    public static final String  GET_SMS = "index/index/get_sms";
    public static final String  GETUSERDATA = "index/user/my";
    /**
     * FRANCHISER_CENTER and PARTNER_CENTER end in an underscore, so they are prefixes that need a
     * suffix appended to form a full path.
     */
    public static final String  FRANCHISER_CENTER = "index/join/join_";
    public static final String  PARTNER_CENTER = "index/partner/partner_";
    /**
     * CAR_ADD and CAR_EDIT are the same path, so adding and editing a car use one route.
     */
    public static final String  CAR_ADD = "index/user/new_car";
    public static final String  CAR_EDIT = "index/user/new_car";
    public static final String  MCH_REPAIR = "index/mch/mch_repair";
    public static final String  PARTNER_APPLY = "index/partner/apply";
    public static final String  JION_APPLY = "index/join/apply";
    public static final String  MCH_APPLY = "index/mch/mch_apply";
    public static final String  MCH_BILLS = "/index/mch/mch_bills";
    public static final String  SITE = "index/about/site";//拨打客服电话接口

    public static final String  MODIFYINFO = " profile/edit";
    public static final String  MODIFYPASSWORD = "profile/pwd";
    public static final String  FORGETPASSWORD = "user/forgot";
    public static final String  GETVERIFYCODE = "user/sendmsg";
    public static final String  HOT_SEARCH = "index/index/hot_search?token=";
    public static final String  REAL = "index/user/real";
    public static final String  CARARTSUBMIT = "index/index/carArtSubmit";
    public static final String  CAR_MODEL = "/index/index/car_model";
    public static final String  GETDEFAULTCAR = "profile/car_default";
    public static final String  GETS_ERVICE_LIST = "service/index";
    public static final String  CAR_DEFAULT = "profile/car_set_default";
    public static final String  CURRENT_ORDER = "order/lbs";
    public static final String  QUERY_ORDER_DETAIL = "order/c1_range_details";
    public static final String  RECEIPT_ORDER = "order/c1_range_receipt";
    public static final String  EVALUATEORDER = "order/score";
    public static final String  CAR_DETAIL = "profile/car_details";
    public static final String  CONFIRM_ORDERS = "index/user/confirm_orders";
    public static final String  ACCEPT = "index/user/accept";

    /**
     * Ends with a slash, so it is a prefix that expects a further path segment after it.
     */
    public static final String  GETMONEY = "config/system/int/";
    public static final String  GET_PAYTYPE = "config/rules";
    public static final String  QUIT_LOGIN = "profile/logout";
    public static final String  COMMENT = "index/index/comment";
    public static final String  PINGJIA_TAGS = "index/index/tags";
    public static final String  WASH_ORDER = "index/index/wash_order?token=";
    public static final String  WASH_ORDERLIST = "index/index/work_order";
    public static final String  PAY_SERVICEORDER = "payment/order";
    public static final String  WASH_ORDER_DE = "index/index/order";
    public static final String  CONFIRM_WASH = "index/index/confirm_wash";
    public static final String  SHOW_WASH_PIC = "index/index/show_wash_pic";  //上传完成洗车提交
    public static final String  COMPLEREPAIR = "index/user/compleRepair";  //维修完成提交
    public static final String  CMG = "index/user/cmg?token=";  //创收宝

    public static final String  CREATE_ORDER = "service/create";
    public static final String  ORDER_DETAILS = "order/details";



    public final static String ORDER_CANCEL = "index/user/cancel_order";

    public static final String QUERY_ORDER = "index/index/near_order";//司机端查询附近订单

    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes (50 MiB). The product is computed in int, fits well
     * below the int limit, and is then widened to long.
     */
    public static final long MAX_CACHE_SIZE_INBYTES = 1024 * 1024 * 50;

    /**
     * A bare directory name with no separators, so it has to be resolved against some parent
     * directory before use.
     */
    public static final String OKHTTP_CACHE_DIR  = "okhttp_cache_dir";

    public static final String QUERY_SERVICE  = "lbs/service";//低功耗留接口
    public static final String QUERY_RECOMMANDPERSON  = "profile/father";//显示推荐人
    public static final String  GET_SERVICE_DETAIL = "service/details";
    public static final String  GET_ORDER_PRICE = "service/price";
    public static final String FAHONGBAO = "merchant/redpacket";  //发红包
    public static final String HONGBAO_RECORDS = "merchant/redpacket_list";  //红包记录
    public static final String HOME_TYPES  = "index/index/types";
    public static final String BILLS = "index/user/bills";
    public static final String COUPON_BILLS = "index/user/coupon_bills";


    public static final String  VIP_PRICE = "index/index/vip_price?token=";
    public static final String  MCH_NEW_PRICE = "/index/mch/Accept";
    public static final String  OPEN_VIP = "index/index/vip?token=";

}
