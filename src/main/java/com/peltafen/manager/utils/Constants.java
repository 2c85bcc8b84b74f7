/*
 * Holds the app's endpoint paths, full URLs, SharedPreferences, intent and broadcast key strings,
 * and a few mutable runtime values, all as public static fields. KEY_ fields are paths relative to
 * domain that other classes, such as the protocol classes, pass on as request keys. URL_ fields
 * already have domain prepended. Most fields are not final, so any code can reassign them at run
 * time, and HttpHelper reads VERSION_CODE and deviceInfo from here each time it builds a request.
 */
package com.peltafen.manager.utils;

/**
 * Static fields initialize in textual order, so domain, declared first, is set before any URL_
 * field concatenates it. Some paths appear under two names, such as KEY_DELIVER_SAVE and
 * KEY_ORDER_DELIVER; each is a separate field.
 */
public class Constants {
    /**
     * Read from the "shop.domain" system property once, when the class loads, with a built-in
     * default. URL_ fields capture this value at that moment and keep it even if domain is
     * reassigned later, whereas PicassoUtils reads domain afresh on every load.
     */
    public static String domain = System.getProperty("shop.domain", "http://www.shopmanager.example/");

    //获取商品列表
    public static String KEY_PRODUCT_LIST = "merchant/product/list";
    //获取商品详情
    public static String KEY_PRODUCT_DETAIL = "merchant/product/detail";
    //保存商品详情
    public static String KEY_PRODUCT_SAVE = "merchant/product/save";
    //修改商品
    public static String KEY_PRODUCT_UPDATE = "merchant/product/update";
    //获取商品分类
    public static String KEY_PRODUCT_CLASSIFY = "merchant/category/all";
    //删除商品
    public static String KEY_PRODUCT_DEL = "merchant/product/delete";
    //通知详情
    public static String KEY_INFORM_MORE = "merchant/businessmess/list";

    //查看物流
    public static String KEY_WULIU_LOOK = "merchant/order/applogistics";
    //查看快递信息
    public static String KEY_WULIU = "order/applogistics";
    //获取我的订单
    public static String KEY_MY_ORDER = "merchant/order/orderList";
    //查看订单详情
    public static String KEY_ORDER_DETAIL = "merchant/order/orderDetail";
    //发货判断
    public static String KEY_DELIVER_GOODS = "merchant/order/sendGoods";
    //确定发货
    public static String KEY_DELIVER_SAVE = "merchant/order/send";

    //修改发货地址
    public static String KEY_MODIFY_ADDRESS_SEND = "merchant/order/updateAddress";
    //获取备注
    public static String KEY_REMARK = "merchant/order/memo";
    //添加备注
    public static String KEY_ADD_REMARK = "merchant/order/addMemo";
    //添加快递单号
    public static String KEY_ORDER_DELIVER = "merchant/order/send";
    //发送保存店主实名认证
    public static String KEY_KEEPER_SAVE = "merchant/checkInfo/save";

    public static String KEY_BUSSINESS_EDIT = "merchant/business/edit";

    /**
     * ShopInfoProtocol returns this path as its key.
     */
    public static String KEY_BUSSINESS = "merchant/business/detail";
    //运费模板保存
    public static String KEY_CARRAGE_SAVE = "merchant/carriage/save";
    //运费模板列表
    public static String KEY_ADDRESS_CARRAGE = "merchant/carriage/defaultList";

    //店主证件信息
    public static String KEY_KEEPER_INFO = "merchant/checkInfo/detail";

    //地址列表
    public static String KEY_ADDRESS_LIST = "merchantAddress/list";
    //保存地址
    public static String KEY_ADDRESS_SAVE = "merchantAddress/appsave";
    //删除地址
    public static String KEY_ADDRESS_DELETE = "merchantAddress/delete";
    //获取地址
    public static String KEY_ADDRESS_AREA = "address/applinkageaddress";
    //修改发货地址
    public static String KEY_UPDATE_SENDADDRESS = "merchant/order/updateAddress";

    //店铺首页
    public static String KEY_HOME = "merchant/index";

    //上传图片
    public static String KEY_UPLOAD_IMAGE = "merchant/ossImageUp";
    //上传视频
    public static String KEY_UPLOAD_VIDEO = "merchant/ossVideoUp";
    //收益管理
    public static String KEY_INCOME_MANAGER = "merchant/businessIncome/index";
    //提现信息
    public static String KEY_TI_MONEY = "merchant/businessIncome/getCashPage";
    //获取银行卡列表
    public static String KEY_BANK_LIST = "merchant/businessIncome/bankList";
    //添加银行卡
    public static String KEY_BANK_ADD = "merchant/businessIncome/addBank";
    //提现提交
    public static String KEY_TI_MONEY_CONFIRM = "/merchant/businessIncome/withdrawal";
    //提现记录
    public static String KEY_TI_MONEY_RECORD = "merchant/businessIncome/cashHistory";
    //收支明细
    public static String KEY_TI_MONEY_LIST = "merchant/businessIncome/incomeList";
    //佣金详情
    public static String KEY_INCOME_DETAIL = "appcash/totalcommission";

    /**
     * Like KEY_INCOME_DETAIL above, this path sits outside the merchant/ prefix that most keys
     * share.
     */
    public static String KEY_TI_MONEY_PROGRESS = "appcash/progress";
    public static String KEY_GET_PICCODE = "merchant/drawcode";
    //发送注册码
    public static String URL_GETCODE = domain + "merchant/smscode/getcode";
    //登陆
    public static String URL_LOGIN = domain + "loginCheck?_supermember_remember=true";
    public static String URL_REGISTER_SUCCESS = domain + "merchant/userextend/register";
    //重置密码
    public static String URL_RESET_PWD = domain + "distributor/savefindpwd";
    //modify_password
    public static String URL_MODIFY_PWD = domain + "distributor/savepwd";
    //logout
    public static String URL_LOGOUT = domain + "logout";
    //获取token
    public static String URL_TOKEN = domain + "super/tokendata";
    //版本更新
    public static String URL_UPDATE_XML = domain + "app/android/manager_android_version.xml";
    /**
     * An absolute directory path under the package's data directory, not built from domain;
     * appFileName below is a bare file name.
     */
    public static String DOWNLOAD_PATH = "/data/data/com.peltafen.manager/download";
    //获取首页公告内容
    public static String URL_HOME_NOTICE = domain + "distributor/taskdetail";
    //获取协议
    public static String URL_AGREEMENT_PROTOCOL = domain + "agreement/view";
    public static String MID = "";
    public static String VERSION = "";
    /**
     * HttpHelper turns VERSION_CODE into the version-code header with String.valueOf and appends
     * deviceInfo after "android," in the platform header. It reads both as each request is built,
     * so a value assigned later affects only requests built after that point.
     */
    public static int VERSION_CODE = 0;
    public static String deviceInfo = "";
    public static String APP_WX_ID = "YOUR_WX_APP_ID";
    /**
     * Unlike most fields here these are static final with constant values, so javac copies them
     * into the classes that use them, and changing one requires recompiling those classes.
     * KEY_TUI_KUAN_LIST has the same path as KEY_TI_MONEY_LIST.
     */
    public static final String KEY_TUI_KUAN_LIST = "merchant/businessIncome/incomeList";
    public static final String KEY_TUI_KUAN_DETAIL = "merchant/order/returnDetail";
    public static String appFileName = "manager.apk";
    public static boolean NEED_UPDATE = false;

    public static long refreshTokenTime = 0;
    public static String PHONE_NUMBER = "phone_number";
    public static final String KEY_TUI_KUAN_AGREE = "merchant/order/agree";
    public static final String KEY_DISAGRESS = "merchant/order/disagree";
    public static final String KEY_TUI_KUAN_RECORD = "merchant/order/negotiationHistory";
    public static final String KEY_CONFIRM_RECEIVE = "merchant/order/confirmGoods";
    public static final String KEY_FILL_WAYBILL_INFO = "returngoods/refundlogistic";
    //SharedPreferences数据
    public static String _supermember_token = null;
    /**
     * SP_KEY_ values are key names only; code that stores a value and code that reads it back must
     * use the same constant.
     */
    public static String SP_KEY_INVITE = "sp_key_invite";
    public static String SP_KEY_SUPPERTOKEN = "sp_key_suppertoken";
    public static String SP_KEY_ISLOGIN = "sp_key_islogin";
    public static String SP_KEY_MID = "sp_key_mid";
    public static String SP_KEY_NAME = "sp_key_name";
    public static String SP_KEY_SID = "sp_key_sid";
    /**
     * The code that puts an intent value and the code that reads it must both refer to the same
     * constant.
     */
    public static String INTENT_NAME_URL = "intent_name_url";
    public static String INTENT_NAME_ORDERNUM = "intent_name_ordernum";
    public static String INTENT_SEARCH_DATA = "intent_search_data";
    public static String INTENT_NAME_ADDRESS = "intent_name_address";
    public static String INTENT_NAME_BANK = "intent_name_bank";
    public static String INTENT_NAME_NO_OPERATE = "intent_name_no_operate";


    /**
     * An action string links a sender and a receiver only while both use the same value, so both
     * should refer to these fields.
     */
    public static String BROADCAST_ACTION_CARRAGE_LIST = "boradcast_action_refresh_carragelit";
    public static String BROADCAST_ACTION_LOAD_MEINFO = "broadcast_action_load_meinfo";
    public static String BROADCAST_REFRESH_TUIMONEY_DETAIL = "broadcast_refresh_tuimoney_detail";
    public static String BROADCAST_REFRESH_ADDRESS_LIST = "broadcast_refresh_address_list";
    public static String BROADCAST_REFRESH_ADDRESS_MANAGER = "broadcast_refresh_address_manager";
    public static String BROADCAST_REFRESH_CART = "broadcast_refresh_cart";
    public static String BROADCAST_REFRESH_ORDER_CONFIRM = "broadcast_refresh_order_confirm";
    public static String BROADCAST_REFRESH_ORDER_DETAIL = "broadcast_refresh_order_detail";
    public static String BROADCAST_PAY_FINISH = "broadcast_pay_finish";
    public static String BROADCAST_REFRESH_BANK_LIST = "broadcast_refresh_bank_list";
    public static String BROADCAST_REFRESH_INCOMEMANAGER = "broadcast_refresh_incomemanager";


    public static String TO_MODIFY_ADDRESS = "to_modify_address";
    public static String TO_TUIDETAIL = "to_tuidetail";
    /**
     * Holds the same path as KEY_UPLOAD_IMAGE, in a separate field.
     */
    public static String UpLoadPic="merchant/ossImageUp";
}
