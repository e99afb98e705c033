/*
 * Holds compile-time string constants, grouped into nested static classes, that name the keys used
 * in parameter maps, callbacks and requests, plus a few fixed values such as order states, action
 * names, float positions and function names. No class here has state or logic, so callers must
 * compare against these exact spellings. Several groups reuse one string under different constant
 * names, and other groups spell the same idea in different styles. The group you use must
 * therefore match the message being built or read.
 */
package com.fenmetix.libsupersdk.constants;

/**
 * 定义调用接口传参时的所有 key
 */

public class DataKeys {

    /**
     * Top-level keys; the value "data" recurs in HttpParams.DATA and LoginInfo.DATA.
     */
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String EXTRA = "extra";
    public static final String JSON_DATA = "jsonData";

    /**
     * 错误代码的 key
     */
    public static class Error {
        /**
         * Keys for an error, its number and its message; they are snake_case, unlike the camelCase
         * InitInfo keys.
         */
        public static final String ERROR = "error";
        public static final String ERROR_NO = "error_no";
        public static final String ERROR_MSG = "error_msg";
    }

    /**
     * SDK 初始化需要的信息的 key
     */
    public static class InitInfo {
        /**
         * Initialization keys use camelCase ("appId"), while Common.APP_ID and User.APP_ID use
         * "app_id"; a map read with the other group's key returns no value.
         */
        public static final String APP_ID = "appId";
        public static final String APP_SECRET = "appSecret";
        public static final String PAYCALLBACK = "paycallback";
        public static final String USERCALLBACK = "usercallback";
        public static final String PRIVATE_KEY = "privateKey";
        /**
         * These two are the only InitInfo keys containing underscores.
         */
        public static final String GAME_OBJECT_FOR_PAYCALLBACK = "game_object_for_paycallback";
        public static final String GAME_OBJECT_FOR_USERCALLBACK = "game_object_for_usercallback";
    }

    /**
     * 插件信息的 key
     */
    public static class PluginInfo {
        /**
         * The only plugin key; its value "type" is also LoginInfo.TYPE.
         */
        public static final String TYPE = "type";
    }

    /**
     * 公共字段的的 key
     */
    public static class Common {
        /**
         * Snake_case common fields; the constant name and the stored key can differ, e.g.
         * APP_VERSION_NAME is "app_version", APP_VERSION_CODE is "app_inner_version" and
         * META_INF_MD5 is "package_meta_md5".
         */
        public static final String APP_ID = "app_id";
        public static final String SDK_ID = "sdk_id";
        public static final String CHANNEL_ID = "channel_id";
        public static final String DEVICE_ID = "device_id";
        public static final String APP_VERSION_NAME = "app_version";
        public static final String APP_VERSION_CODE = "app_inner_version";
        public static final String SDK_VERSION = "sdk_version";
        public static final String SDK_INNER_VERSION = "sdk_inner_version";
        public static final String FRAMEWORK_VERSION = "framework_version";
        public static final String DEVICE_VERSION = "device_version";
        public static final String PLATFORM = "platform";
        public static final String IP = "ip";
        public static final String OS_VERSION = "os_version";
        public static final String SUPERSDK_UID = "supersdk_uid";
        public static final String SUPERSDK_TOKEN = "supersdk_token";
        public static final String PACKAGE_NAME = "package_name";
        public static final String PACKAGE_SIGN = "package_sign";
        public static final String META_INF_MD5 = "package_meta_md5";
        public static final String SIGN = "sign";
    }

    /**
     * 请求网络信息的 key
     */
    public static class HttpParams {
        /**
         * Keys for the parts of a network request: its url, context, listener and data.
         */
        public static final String URL = "url";
        public static final String CONTEXT = "context";
        public static final String LISTENER = "listener";
        public static final String DATA = "data";
    }

    /**
     * SDK 支付信息的 key
     */
    public static class Payment {
        /**
         * Payment keys are snake_case, while the SubmitInfo keys with matching names are
         * camelCase: VIRTUAL_CURRENCY_AMOUNT, ROLE_ID, ROLE_NAME, ORDER_AMOUNT, ROLE_BALANCE,
         * PRODUCT_ID and PRODUCT_NAME all differ between the two groups. CURRENCY_TYPE is
         * "currency_type" here but "currency" in SubmitInfo.
         */
        public static final String APP_DATA = "app_data";

        public static final String GAME_UID = "game_uid";
        /**
         * Same string as Common.SUPERSDK_UID and User.SUPERSDK_UID.
         */
        public static final String SUPERSDK_UID = "supersdk_uid";
        public static final String SERVER_ID = "server_id";
        public static final String PRODUCT_ID = "product_id";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_COUNT = "product_count";
        public static final String NOTICE_URL = "notice_url";
        public static final String CURRENCY_TYPE = "currency_type";
        public static final String ORDER_AMOUNT = "order_amount";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String ROLE_GRADE = "role_grade";
        public static final String ROLE_BALANCE = "role_balance";
        public static final String VIRTUAL_CURRENCY_AMOUNT = "virtual_currency_amount";
        public static final String TICKET = "ticket";
        public static final String CP_ORDER_ID = "cp_order_id";

        /**
         * ************************** 以下是订阅模式回传字段 **************************
         */
        public static final String PAYMENT_TYPE = "payment_type";
        /**
         * ORDER_ID "order_id" and SDK_ORDER_ID "sdk_order_id" are separate keys, so an order can
         * carry both ids at once.
         */
        public static final String ORDER_ID = "order_id";
        public static final String PAY_TYPE = "pay_type";
        public static final String CREATE_TIME = "create_time";
        public static final String PAY_STATUS = "pay_status"; // 订单状态
        /**
         * NEW_ORDER, SUCCESS_ORDER and FAIL_ORDER are upper-case values for the order status under
         * PAY_STATUS, not keys.
         */
        public static final String NEW_ORDER = "NEW";              // 待支付订单
        public static final String SUCCESS_ORDER = "SUCCESS";      // 支付成功的订单
        public static final String FAIL_ORDER = "FAIL";            // 支付失败的订单
        public static final String PAY_TIME = "pay_time";
        public static final String SDK_ORDER_ID = "sdk_order_id";
    }

    /**
     * 在其他 SDK 中用到的一些数据的 key
     */
    public static class Other {
        /**
         * These are snake_case, while Function.REALNAME_REGISTER and Function.ANTIADDICTION_QUERY
         * are camelCase ("realNameRegister", "antiAddictionQuery"), so the two groups can't be
         * swapped.
         */
        public static final String REALNAME_REGISTER = "realname_register";
        public static final String ANTIADDICTION_QUERY = "antiaddiction_query";
    }

    /**
     * 回调结果的 key
     */
    public static class ResultInfo {
        /**
         * Callback result keys; "resData" is camelCase.
         */
        public static final String ACTION = "action";
        public static final String RES_DATA = "resData";
    }

    /**
     * 发起接口调用传参的 key
     */
    public static class ParamInfo {
        /**
         * Call-parameter keys; PARAM's value is "paramData", not "param".
         */
        public static final String FUN_NAME = "funName";
        public static final String PARAM = "paramData";
    }

    /**
     * 登录信息的 key
     */
    public static class LoginInfo {
        /**
         * Login keys mix styles, e.g. "loginReqUrl", and SERVER_ID is "serverID" with a capital
         * ID, unlike Payment.SERVER_ID "server_id".
         */
        public static final String LOGIN_REQURL = "loginReqUrl";
        public static final String SERVER_ID = "serverID";
        public static final String TYPE = "type";
        public static final String DATA = "data";
    }

    /**
     * Holds only "uid", which is distinct from User.SDK_UID, User.OPENSDK_UID and the
     * "supersdk_uid" keys.
     */
    public static class App {
        public static final String UID = "uid";
    }

    /**
     * ANDROID is a value rather than a key; DEVICE_ID shares "device_id" with Common.DEVICE_ID.
     */
    public static class Device {
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String ANDROID = "Android";
    }

    /**
     * Keys and action names for submitted game data; the keys are camelCase except the two
     * subscription-mode ones at the end.
     */
    public static class SubmitInfo {

        public static final String USER_TYPE = "userType";

        /**
         * Action values are PascalCase except ACTION_LOGIN, which is lower-case "login" and equals
         * Function.LOGIN, so string comparisons must use the exact spelling.
         */
        public static final String ACTION_CREATE_ROLE = "CreateRole";
        public static final String ACTION_LEVEL_UP = "LevelUp";
        public static final String ACTION_EXIT = "Exit";
        public static final String ACTION_CREATE_ORDER = "CreateOrder";
        public static final String ACTION_PAY = "Pay";
        public static final String ACTION_LOGIN = "login";
        public static final String ACTION_FIRST_INIT = "FirstInit";

        /* Enter Game */
        public static final String ZONE_ID = "zoneId";
        public static final String USER_GENDER = "userGender";
        public static final String USER_AGE = "userAge";
        public static final String SCENE_ID = "sceneId";
        public static final String VIRTUAL_CURRENCY_AMOUNT = "virtualCurrencyAmount";
        public static final String VIRTUAL_PRODUCT_COUNT = "virtualProductCount";
        public static final String ZONE_NAME = "zoneName";
        /**
         * PART_ROLE_ID maps to "partyRoleId" and PARTYNAME to "partyName", so search by value when
         * tracing these keys.
         */
        public static final String PART_ROLE_ID = "partyRoleId";
        public static final String PARTYNAME = "partyName";
        public static final String FRIEND_LIST = "friendList";
        public static final String PARTY_ID = "partyId";

        /* Create Role */
        public static final String ROLE_ID = "roleId";
        public static final String ROLE_NAME = "roleName";
        public static final String ROLE_GENDER = "roleGender";
        public static final String PROFESSION_ID = "professionId";
        public static final String PROFESSION_NAME = "professionName";
        public static final String ROLE_VIP = "roleVip";

        /* Other */
        public static final String ROLE_LEVEL = "roleLevel";
        /**
         * PROWER maps to "power".
         */
        public static final String PROWER = "power";
        public static final String DATA_TYPE = "dataType";
        public static final String EXT = "ext";
        /* Pay */
        public static final String ORDER_ID = "orderId";
        public static final String ORDER_TYPE = "orderType";
        public static final String CURRENCY_TYPE = "currency";
        public static final String ORDER_AMOUNT = "orderAmount";
        public static final String ROLE_BALANCE = "roleBalance";
        public static final String PRODUCT_ID = "productId";
        public static final String PRODUCT_NAME = "productName";

        /* 订阅模式接口 */
        public static final String ROLE_CREATE_TIME = "role_create_time";
        /**
         * These two are snake_case, unlike the other SubmitInfo keys.
         */
        public static final String ROLE_LEVEL_UP_TIME = "role_level_up_time";

    }

    public static class VerifyInfo {
        /**
         * The key is the upper-case string "IS_DEBUG".
         */
        public static final String IS_DEBUG = "IS_DEBUG";

    }

    public static class ExpandInterfaceKeys {
        public static final String SHOW_ADS_WALL = "showAdsWall";
    }

    /**
     * 访问或发起 SDK 功能的的可用方法
     */
    public static class Function {
        /**
         * Function names are mostly camelCase strings; the lifecycle ones (create to stop) are
         * bare verbs, while BACK_PRESSED and CONFIGURATION_CHANGED keep the "on" prefix.
         */
        public static final String CREATE = "create";
        public static final String DESTROY = "destroy";
        public static final String PAUSE = "pause";
        public static final String RESTART = "restart";
        public static final String RESUME = "resume";
        public static final String START = "start";
        public static final String STOP = "stop";

        /**
         * RELEASE is "releaseSDK", not "release".
         */
        public static final String RELEASE = "releaseSDK";
        public static final String INIT = "init";
        public static final String EXIT = "exit";
        public static final String LOGIN = "login";
        public static final String LOGOUT = "logout";
        public static final String SWITCH_ACCOUNT = "switchAccount";
        public static final String PAY = "pay";

        public static final String SUBMIT_DATA = "submitData";
        /**
         * EXTEND_SDK's value is snake_case "extend_call", and it differs from the constant name.
         */
        public static final String EXTEND_SDK = "extend_call";

        public static final String OTHER_LOGIN = "otherLogin";
        public static final String ACTIVITY_RESULT = "activityResult";
        public static final String HIDE_FLOAT_BUTTON = "hideFloatButton";
        public static final String SHOW_FLOAT_BUTTON = "showFloatButton";
        public static final String RESTORE_INSTANCE_STATE = "restoreInstanceState";
        public static final String SAVE_INSTANCE_STATE = "saveInstanceState";
        public static final String BACK_PRESSED = "onBackPressed";
        public static final String ENTER_PLATFORM = "enterPlatform"; // 进入个人中心
        public static final String ANTIADDICTION_QUERY = "antiAddictionQuery"; // 防沉迷查询接口
        public static final String REALNAME_REGISTER = "realNameRegister";
        public static final String CONFIGURATION_CHANGED = "onConfigurationChanged";

        /**
         * KEYDOWN is "keyDown" and NEW_INTENT is "newIntent"; NewIntent.INTENT_DATA is the key for
         * that event's payload.
         */
        public static final String KEYDOWN = "keyDown";
        public static final String NEW_INTENT = "newIntent";

        public static final String REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
    }

    /**
     * 接收 Activity 生命周期中 onActivityResult 回调时含有的参数
     */
    public static class OnActivityResult {
        /**
         * OnActivityResult and RequestPermissionsResult both use "request_code", and
         * OnActivityResult and NewIntent both use "intent_data". One map therefore can't hold both
         * events' values without one overwriting the other.
         */
        public static final String REQUEST_CODE = "request_code";
        public static final String RESULT_CODE = "result_code";
        public static final String INTENT_DATA = "intent_data";
    }

    public static class NewIntent {
        public static final String INTENT_DATA = "intent_data";
    }

    /**
     * 与 Unity 通信的相关属性
     */
    public static class Plugin {
        /**
         * Both Unity keys are upper-case strings equal to their constant names.
         */
        public static final String UNITY_PLUGIN_CALLBACK = "UNITY_PLUGIN_CALLBACK";
        public static final String UNITY_OBJ = "UNITY_OBJ";
    }

    public static class RequestPermissionsResult {
        public static final String REQUEST_CODE = "request_code";
        public static final String PERMISSIONS = "permissions";
        public static final String GRANT_RESULTS = "grant_results";
    }

    /**
     * 添加悬浮按钮的一些位置常量信息
     */
    public static class FloatPosition {
        /**
         * These are position values, not keys; FloatButton.POSITION is the key for the position
         * entry.
         */
        public static final String RIGHT = "right";//右
        public static final String LEFT = "left";//左
        public static final String TOP = "top";//上
        public static final String BOTTOM = "bottom";//下
        public static final String TOP_RIGHT = "topRight";//上右
        public static final String BOTTOM_RIGHT = "bottomRight";//下右
        public static final String TOP_LEFT = "topLeft";//上左
        public static final String BOTTOM_LEFT = "bottomLeft";//下左
    }

    /**
     * 添加悬浮按钮信息的 key
     */
    public static class FloatButton {
        public static final String POSITION = "position";
    }

    // 横竖屏变化回调接口使用
    public static class ConfigurationChanged {
        /**
         * CONFIGURATIN maps to "configuration".
         */
        public static final String CONFIGURATIN = "configuration";
    }

    /**
     * 用户信息的 key
     */
    public static class User {
        public static final String IS_FORCE_BIND = "is_force_bind";
        public static final String BIND_CHANNEL_ID = "bind_channel_id";
        public static final String LOGIN_CHOOSE_SWITCH = "login_choose_switch"; // 登录选择开关
        public static final String PAY_CHOOSE_SWITCH = "pay_choose_switch"; // 支付选择开关
        public static final String SDK_SWITCH = "sdk_switch"; //SDK开关
        public static final String BIND_SWITCH = "bind_switch";  //绑定渠道开关
        /**
         * IS_BIND_USER's value is "is_bind".
         */
        public static final String IS_BIND_USER = "is_bind";//是否绑定用户

        public static final String BIND_USER_INFO = "bind_user_info"; //绑定用户的数据信息
        public static final String BIND_NOTIFY_TITLE = "bind_notify_title"; //绑定提示标题
        public static final String BIND_NOTIFY_CONTENT = "bind_notify_content";// 绑定提示内容

        /**
         * Several User keys repeat other groups: CHANNEL_ID, APP_ID, SDK_ID, SUPERSDK_UID and
         * SUPERSDK_TOKEN equal the Common ones, and APP_DATA equals Payment.APP_DATA.
         */
        public static final String CHANNEL_ID = "channel_id";
        public static final String APP_ID = "app_id";
        public static final String SDK_ID = "sdk_id";
        public static final String APP_DATA = "app_data";
        public static final String OPENSDK_UID = "opensdk_uid";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String SUPERSDK_UID = "supersdk_uid";
        public static final String SDK_UID = "sdk_uid";
        public static final String REFRESH_TOKEN = "refresh_token"; // 刷新令牌
        public static final String SUPERSDK_TOKEN = "supersdk_token";
    }
}
