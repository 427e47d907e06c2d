/*
 * Holds fixed values used across the app: server base addresses in debug and release pairs, string
 * keys, numeric codes, certificate download locations with local file names, and a host-to-id map.
 * Nothing here chooses between a debug and a release address, because each pair is just two
 * constants side by side. Most fields are compile-time String or int constants, which Java copies
 * into the code that reads them. domNameMap, NET_ERROR_SSL, FWB_SSL_LOCAL_PATH and
 * OFFICE_FILE_MSG_RANG are set when the class is initialized, so reading any of them runs the
 * initializers below.
 */
package com.belratro.common.base;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseConstants {
    public static final int AUTH_FIALURE_CODE = -8;
    public static final String ACTION_STOP = "com.garrerix.action.STOP";
    public static final String FBWHR_URL = "https://fbwhr.oss-cn-hangzhou.aliyuncs.com/";
    //------------------------服务器地址--------------------------------------------------------------------------------
    public static final String IMAGE_SERVER_RUL = "https://appbackend.service.example";
    //Ai后台服务器
    public static final String API_AI_CHATGPT="https://chatgpt.service.example";

    //Ai后台服务器
    public static final String API_AI_URL="http://ai.service.example";
    //AI后台代理服务器
    public static final String API_IM_AI_URL="http://rpai.service.example";
    //客户后台服务器--企业
    public static final String API_COMPANY_URL="https://hr.service.example";
    //客户后台服务器--企业测试环境
    public static final String API_COMPANY_TEST_URL="https://labourtest.service.example";
    //客户后台服务器--分公司
    public static final String API_FWCRM_URL="https://workorder.service.example";
    //客户后台服务器--分公司测试环境
    public static final String API_FWCRM_TEST_URL="https://workordertest.service.example";
    //现金支付环境
    public static final String API_TEST_PAY="https://appbackend.service.example";
    //App后台服务器
    public static final String API_SERVER_URL_DEBUG = "https://appnewtest.service.example";
    public static final String API_SERVER_URL_RELEASE = "https://apponline.service.example";
    //签章
    public static final String SIGNATURE_DEBUG = "https://catest.service.example";
    public static final String SIGNATURE_RELEASE = "https://ca.service.example";
    //案源部登录
    public static final String CASE_SOURCE_URL_DEBUG = "https://lawofficetest.office.example";
    public static final String CASE_SOURCE_URL_RELEASE = "https://let.service.example";
    //请求IM的地址debug Start-----------------------------------------------------------------------------------
    public static final String API_IM_URL_DEBUG = "https://imtest.service.example";
    public static final String API_SOCKET_DEBUG = "wss://imtest.service.example/socket";
    //请求IM的地址debug End-------------------------------------------------------------------------------------
    //请求IM的地址Release Start --------------------------------------------------------------------------------
    public static final String API_IM_URL_RELEASE = "https://imservices.service.example";
    public static final String API_SOCKET_RELEASE = "wss://imservices.service.example/socket";//IM
    //请求IM的地址Release End -----------------------------------------------------------------------------------
    public static int NET_ERROR_SSL=1001;
    public static final String NO_LOGIN_SCOPE = "com.garrerix.no_login_scope";
    public static final String LOGIN_SCOPE = "com.garrerix.login_scope";
    public static final String AUTH_INFO = "com.garrerix.auth_info";
    public static final String USER_INFO = "com.garrerix.user_info";
    public static final String AUTH_IM_LOGIN_INFO = "com.garrerix.im.logininfo";
    public static final String VERSION_INFO = "com.garrerix.version_info";
    public static final String CHAT_HIT = "com.garrerix.version_chat_hit";
    public static final String AUTH_SERVER_BANNER = "com.garrerix.server_banner";
    public static final String VERSION_GUIDE = "com.garrerix.version_guide";
    public static final String DISPATCH_INFO = "com.garrerix.dispatch_info";
    public static final String MINE_ENTITY = "com.garrerix.mine_entity";
    public static final String PURSE_INFO = "com.garrerix.purse_info";
    public static final String KEY_WORDS_INFO = "com.garrerix.key_words_info";
    public static final String USER_NO_LONGER_LIST = "com.garrerix.user_no_longer_list";
    public static final String IS_NEW_AI = "com.garrerix.is_new_ai";
    public static final String BASE_PATH = "";
    public static final String CUSTOMER_PHONE = "com.garrerix.customer_phone";
    public static final String LOGIN_BINDG_DEVICE="login_user_";
    //文件下载二维码环境
    public static final String DING_DEBUG = "http://dingapplet.service.example";
    public static final String DING_RELEASE = "http://app81011.eapps.dingtalkcloud.com";
    //开启通知的状态
    public static final String NOTIFICATION_NOTIFY_STATUS="notification_notify_status";
    //是否显示通知栏
    public static final String NOTIFICATION_NOTIFY_SHOW="notification_notify_show";
    //设置通知的id
    public static final String NOTIFICATION_NOTIFY="notification_notify_new";


    public static final String IS_NO_LONGER = "com.garrerix.is_no_longer";
    //挂机自动提醒
    public static final String AI_REMIND = "ai_call_remind";
    //是否显示签章引导
    public static final String SIGN_GUIDE_SHOW ="isShowSignGuide";
    //签章提醒合力邀请成员
    public static final String SIGNATURE_INVITE_MEMBER_RISK="signature_invite_member_risk";
    //签章晚上不提示
    public static final String SIGNATURE_NOTICE_READ="signature_notice_read";
    //随时接听倒计时
    public static final String FACE_TO_FACE_WAIT_TIME="face_to_face_wait_time";
    //是否开通随时接听
    public static final String LAW_ONLINE_STATUS="law_online_status";
    //配色
    public static final String SWITCH_INDIVIDUATION = "SWITCH_INDIVIDUATION";
    //是否是新的找课
    public static final String IS_NEW_FIND="com.garrerix.is_new_find";

    /**
     * Built as an anonymous HashMap subclass whose instance initializer runs the two put calls
     * once, at class initialization. final fixes only the reference, so entries can still be
     * added, replaced or removed, and HashMap is unsynchronized. Lookup is by exact host string,
     * so a host written with different case or with a port appended gets null.
     */
    public static final Map<String, String> domNameMap = new HashMap<String, String>() {
        {
            put("cos.ap-shanghai.myqcloud.com", "YOUR_APP_ID_1");
            put("fbwfiles.oss-cn-hangzhou.aliyuncs.com", "YOUR_APP_ID_2");
        }
    };

    public static final String FWB_SSL_DOWNURL_TEST = "http://appnewtest.service.example/service.example.pem";
    public static final String FWB_SSL_DOWNURL = "http://apponline.service.example/service.example.pem";
    public static final String FWB_SSL_OAID_DOWNURL = "http://apponline.service.example/com.garrerix.cert.pem";
    public static final String FWB_SSL_LOCAL_NAME = "fwbssl.pem";
    public static final String FWB_OAID_LOCAL_NAME = "fwboaid.pem";
    /**
     * Evaluated once during class initialization, so BaseApplication.getInstances() must already
     * return the running application by then. Otherwise initialization fails and later access to
     * the class throws NoClassDefFoundError. The trailing slash lets a file name be appended
     * directly: adding FWB_SSL_LOCAL_NAME gives <filesDir>/fwbssl.pem.
     */
    public static final String FWB_SSL_LOCAL_PATH = BaseApplication.getInstances().getFilesDir().getAbsolutePath() + "/";
    /**
     * Parses a fixed date-time string with the matching pattern and divides by 1000, so if
     * TimeUtil returns epoch milliseconds the stored value is epoch seconds. It is computed once
     * at class initialization.
     */
    public static final long OFFICE_FILE_MSG_RANG = TimeUtil.getTimeStringToLong("2021-12-07 20:00:00", "yyyy-MM-dd HH:mm:ss") / 1000;

    //office存储解析
    public static final String YZ_DOC_BASE = "http://dcsapi.com/";
    public static final String YZ_DOC_CONF_COPY = "1";
    public static final String YZ_DOC_CONF_WATERMARK = "示例网";

    /**
     * A negative sentinel, so it cannot collide with any real count or page value of zero or more.
     */
    public static final int PAGE_DATA_EMPTY = -800;
    //TBS初始化标记
    public static final String TBS_INIT_KEY ="com.garrerix_tbs_init_key" ;
    //发现是否有红点
    public static final String SEND_BUSINESS_CIRCLE_INFO ="com.garrerix.login_scope" ;


}
