/*
 * Central table of backend addresses for the app. It holds fixed host strings, two switches (isDev
 * and baseUrl) and many getter-only properties that join a chosen host with an endpoint path. The
 * derived properties have no backing field, so each read re-runs its getter, checks isDev and
 * concatenates again. Nothing is cached, and a changed switch shows up on the next read. Hosts
 * fall into families (url, FBWAppUrl, IMUrl, FBTUrl, crmUrl, caseUrl and IOUUrl), and each family
 * has a slash convention that the paths added to it must match. Constants declared with const are
 * fixed at compile time and ignore both switches.
 */
package com.belratro.common.network.vm

import com.belratro.common.base.BackendSetting

object UrlConfig {

    const val URL_CONFIG_KEY = "app.net.dev"

    /**
     * Read as the same fixed value whether or not isDev is set; no getter in this object refers to
     * it.
     */
    const val WEB_OFFICE_PREVIEW = "https://office.service-one.example/androidOnlinePreview"

    //正式域名
    const val APP_URL = "https://mainsite.service-two.example/"

    //正式域名
    const val APP_SOCKET_RELEASE = "wss://mainsite-ws.service-two.example/ws?"

    //正式域名
    const val APP_SOCKET_RELEASE_V2 = "wss://mainsite-ws.service-two.example/v2/ws"

    //测试域名
    const val APP_SOCKET_TEST = "wss://ws-middle-test.service-two.example/ws?"

    //测试域名
    const val APP_SOCKET_TEST_V2 = "wss://ws-middle-test.service-two.example/v2/ws"

    //正式域名
    const val APP_IOU_RELEASE = "https://algorithm.service-one.example/"

    //测试域名
    const val APP_IOU_TEST = "https://algorithmtest.service-one.example/"

    //测试域名
    const val APP_DEV_URL = "https://mainsitetest.service-two.example/"


    /**
     * Neither IM host ends in a slash, so every path built on IMUrl, such as URL_GROUP_DETAIL,
     * begins with "/".
     */
    const val API_IM_URL_DEBUG = "https://imtest.service-one.example"
    const val API_IM_URL_RELEASE = "https://imservices.service-one.example"
    /**
     * Chosen through crmUrl; like the IM hosts these lack a trailing slash, which is why
     * GET_WORK_ORDER_PROGRESS starts its path with "/".
     */
    const val API_FWCRM_TEST_URL = "https://workordertest.service-one.example"
    const val API_FWCRM_URL = "https://workorder.service-one.example"

    /*baseUrl*/
    var baseUrl: String = APP_URL

    /*debug单独调试接口域名*/
    @JvmStatic
    var isDev: Boolean = false


    /**
     * Host for the endpoints whose paths start with "api/". When isDev is true it returns
     * APP_DEV_URL and ignores baseUrl, so a baseUrl override only takes effect while isDev is
     * false. APP_DEV_URL and the default APP_URL both end with "/", and any value assigned to
     * baseUrl needs the same ending, because the joined paths, as in url + "api/user/info", bring
     * no slash of their own.
     */
    val url: String
        @JvmStatic
        get() {
            if (isDev)
                return APP_DEV_URL
            return baseUrl
        }

    /**案源接口地址**/
    val caseUrl: String
        /**
         * Returns CASE_SOURCE_URL_DEBUG or CASE_SOURCE_URL_RELEASE, declared further down; a const
         * val can be used before its declaration because it is resolved at compile time. Neither
         * ends in "/", so a caller adding a path supplies the slash, and baseUrl has no effect
         * here.
         */
        @JvmStatic
        get() {
            if (isDev)
                return CASE_SOURCE_URL_DEBUG
            return CASE_SOURCE_URL_RELEASE

        }

    /**
     * Neither host has a trailing slash, so every path added to FBWAppUrl starts with "/", as in
     * FBWAppUrl + "/index.php/api/login". The garrerix.server setting (BackendSetting) moves the host.
     */
    val FBWAppUrl: String
        /**
         * The debug branch returns API_SERVER_URL_DEBUG directly and never consults
         * BackendSetting; only the release branch goes through BackendSetting.baseUrl, with
         * API_SERVER_URL_RELEASE passed as its argument.
         */
        @JvmStatic
        get() {
            if (isDev)
                return API_SERVER_URL_DEBUG
            // removeSuffix strips at most one trailing "/", so a result ending in one slash loses
            // it and the "/index.php/..." paths below do not produce a double slash, while a
            // result ending in two slashes would still keep one.
            return BackendSetting.baseUrl(API_SERVER_URL_RELEASE).removeSuffix("/")
        }

    /**
     * Holds the same host strings as SIGNATURE_DEBUG and SIGNATURE_RELEASE, but as separate
     * literals, so editing one pair leaves the other unchanged.
     */
    val catUrl: String
        @JvmStatic
        get() {
            if (isDev)
                return "https://catest.service-one.example"
            return "https://ca.service-one.example"
        }


    /*钉钉地址*/
    val dingUrl: String
        /**
         * Switches between DING_DEBUG and DING_RELEASE on isDev alone; baseUrl and BackendSetting
         * play no part.
         */
        @JvmStatic
        get() {
            if (isDev)
                return DING_DEBUG
            return DING_RELEASE
        }

    /*人事地址*/
    val FBTUrl: String
        /**
         * Ends in "/", unlike IMUrl and crmUrl, so the FBT_COMPLIANCE_* paths are added without a
         * leading slash. The strings equal COMPANY_TEST_URL and COMPANY_URL but are written out
         * separately.
         */
        @JvmStatic
        get() {
            if (isDev)
                return "https://hrtest.service-one.example/"
            return "https://hr.service-one.example/"
        }

    /**
     * The endpoints built on this host mix "/im/..." and "/api/..." paths, each written with its
     * own leading slash.
     */
    val IMUrl: String
        @JvmStatic
        get() {
            if (isDev)
                return API_IM_URL_DEBUG
            return API_IM_URL_RELEASE
        }

    //获取分享问题的链接
    val topicQuestionUrl: String
        /**
         * These three share paths ignore isDev and contain no host. topicQuestionUrl and shareUrl
         * begin with "/" while shareTopicUrl does not, so a caller joining them to a base has to
         * handle the slash for each path.
         */
        @JvmStatic
        get() {
            return "/pages/webview/index"
        }

    //获取分享帖子的链接
    val shareTopicUrl: String
        @JvmStatic
        get() {
            // Ends with "id=", so the caller appends the post identifier directly after it.
            return "forumPackages/post-detail/index?id="
        }

    //分享邀请好友的URL
    val shareUrl: String
        @JvmStatic
        get() {
            // Ends with "inviter_code=", and the caller's code is appended as is; no encoding
            // happens here.
            return "/pages/index/index?inviter_code="
        }

    val crmUrl: String
        @JvmStatic
        get() {
            if (isDev)
                return API_FWCRM_TEST_URL
            return API_FWCRM_URL
        }

    /**
     * The v1 socket addresses end with "?", so a caller appends name=value pairs straight after
     * the returned string.
     */
    val socketUrl: String
        get() {
            if (isDev)
                return APP_SOCKET_TEST
            return APP_SOCKET_RELEASE
        }

    /**
     * The v2 socket addresses stop at the path with no "?", so any query string has to be started
     * by the caller.
     */
    val socketUrlV2: String
        get() {
            if (isDev)
                return APP_SOCKET_TEST_V2
            return APP_SOCKET_RELEASE_V2
        }

    /**
     * Ends in "/", which is why URL_IOU_LOAD_DATA and URL_IOU_SUB_DATA add "api/..." without a
     * slash.
     */
    val IOUUrl: String
        @JvmStatic
        get() {
            if (isDev)
                return APP_IOU_TEST
            return APP_IOU_RELEASE
        }

    /*用户协议*/
    val PUBLIC_USER_AGREEMENT_URL: String
        get() {
            // Follows FBWAppUrl, so both isDev and the BackendSetting override change it. The
            // result ends in "type=", and the caller appends the type value.
            return FBWAppUrl + "/h5/?type="
        }

    /*useOSS地址*/
    const val IMG_OSS_URL = "https://files.service-three.example/uploads/"
    /**
     * A const string template is joined at compile time, so this is one fixed literal; the
     * trailing "/" of IMG_OSS_URL is what separates the host part from the file path.
     */
    const val HOME_COMMON_TOOLS_GIF = "${IMG_OSS_URL}new_project/20251231/5a0a13b2185866787cbc80379b357dfea6367a21.gif"

    /**
     * The part after "#" is a fragment, handled by the loaded page and not sent to the server, so
     * the request itself goes to the path before it.
     */
    const val ABOUT_URL = "https://imwork.service-one.example/reportDist/#/about"

    /*注意数据写死-固定写*/
    const val CASE_SOURCE_URL_DEBUG = "https://officetest.service-two.example"

    /*注意数据写死-固定写*/
    const val CASE_SOURCE_URL_RELEASE = "https://let.service-one.example"

    /*注意数据写死-固定写*/
    const val COMPANY_TEST_URL = "https://hrtest.service-one.example/"

    /*注意数据写死-固定写*/
    const val COMPANY_URL = "https://hr.service-one.example/"

    const val DING_DEBUG = "http://dingapplet.service-one.example"

    const val DING_RELEASE = "http://dingrelease.service-three.example"

    //电子签地址
    const val SIGNATURE_DEBUG = "https://catest.service-one.example"

    const val SIGNATURE_RELEASE = "https://ca.service-one.example"

    //测试地址
    const val API_SERVER_URL_DEBUG = "https://appnewtest.service-one.example"

    //正式地址
    const val API_SERVER_URL_RELEASE = "https://apponline.service-one.example"

    /*协议链接Debug*/
    const val PROTO_COL_LINK_DEBUG = "${APP_DEV_URL}api/index/protocolLink?id="

    //AI视频测试地址
    const val CHAT_AI_VIDEO = "https://aichat.service-two.example/digitaltest"

    /*协议链接RELEASE*/
    const val PROTO_COL_LINK_RELEASE = "${APP_URL}api/index/protocolLink?id="

    /**
     * The type is inferred as String from the concatenation. For example, with isDev false and
     * baseUrl left at APP_URL, this reads as APP_URL followed by api/index/getConfig. After isDev
     * is set to true, the same property yields APP_DEV_URL followed by the same path.
     * PROTO_COL_LINK_DEBUG and PROTO_COL_LINK_RELEASE are built from APP_DEV_URL and APP_URL at
     * compile time, whereas these getters also pick up a reassigned baseUrl.
     */
    val URL_GET_CONFIG
        get() = url + "api/index/getConfig"

    val URL_PRE_PAY
        get() = url + "api/pay/newPrepay"

    val URL_PRE_CANCEL
        get() = url + "api/pay/orderCancel"

    val URL_SEND_CODE
        get() = url + "api/sms/sendCode"

    val URL_LOGIN
        get() = url + "api/login/account"

    val URL_USER_INFO
        get() = url + "api/user/info"

    val URL_HOME_DATA
        get() = url + "api/index/index"

    val URL_HOME_DATA_V2
        get() = url + "api/index/indexV2"

    val URL_HOME_INDEX_INFO
        get() = url + "api/index/indexInfo"

    val URL_USER_INDUSTRY
        get() = url + "api/user/getIndustryList"

    val URL_USER_AREA_INFO
        get() = url + "api/user/getAreaInfo"

    val URL_EDIT_USER_INFO
        get() = url + "api/user/setInfo"

    val URL_RESET_PASSWORD
        get() = url + "api/user/resetPassword"

    val URL_COUPON_LIST
        get() = url + "api/user/userCouponsList"

    val URL_FIND_DATA
        get() = url + "api/service/allServiceList"

    val URL_TERMINAL_USER_LOGIN_STATES
        get() = url + "api/login/terminalUserLoginStatus"

    val URL_TERMINAL_AUTH_LOGIN_OUT
        get() = url + "api/login/terminalAuthUserLogOut"

    val URL_VERSION_UP_DATA
        get() = url + "api/index/appVersionUpdate"

    val URL_VIDEO_CONSULT_DETAIL
        get() = url + "api/goods/videoConsultDetail"

    val URL_GOODS_COUPON
        get() = url + "api/goods/getGoodsCoupons"

    val URL_LOGIN_OUT_CHECK
        get() = url + "api/user/loginOutCheck"

    val URL_MY_ORDER_DATA
        get() = url + "api/order/myOrderList"


    val URL_UPLOAD_FILE
        get() = url + "api/upload/file"

    val URL_SEND_EMAIL
        get() = url + "api/contract/sendFileToEmail"

    val URL_GET_POINT_MATERIAL
        get() = url + "api/index/getPointMaterialDetail"


    val URL_HOME_MENU_CLICK
        get() = url + "api/index/indexTjReport"


    val URL_INVOICE_LIST
        get() = url + "api/order/openInvoiceOrderList"

    val URL_INVOICE_HISTORY_LIST
        get() = url + "api/order/openInvoiceHistoryList"

    val URL_INVOICE_LAST_INFO
        get() = url + "api/order/userOpenInvoiceInfo"

    val URL_INVOICE_OPEN_INVOICE
        get() = url + "api/order/userOpenInvoice"

    val URL_INVOICE_RESET_OPEN_INVOICE
        get() = url + "api/order/againUserOpenInvoice"

    val URL_INVOICE_SEND_EMAIL
        get() = url + "api/order/invoiceSendEmail"


    val URL_USER_MY_CARD_INFO
        get() = url + "api/user/setIdInfo"

    /**
     * From here on, endpoints alternate between the url family, whose paths start with "api/", and
     * the FBWAppUrl family, whose paths start with "/index.php/". Moving a path from one family to
     * the other without changing its first character gives a missing or doubled "/".
     */
    val URL_CHANGE_PHONE
        get() = FBWAppUrl + "/index.php/api/user/changePhone"

    val URL_FBW_LOGIN_SEND_CODE
        get() = FBWAppUrl + "/index.php/common/sendSms"

    val URL_FBW_LOGIN_PASSWORD
        get() = FBWAppUrl + "/index.php/api/login"

    val URL_FBW_CONFIG
        get() = FBWAppUrl + "/index.php/api/Configure"

    val URL_FBW_GET_DOWNLOAD_CONTRACT_LIST
        get() = FBWAppUrl + "/index.php/api/learning_method/getContractLists"

    val URL_FBW_CANCEL_ORDER
        get() = FBWAppUrl + "/index.php/api/call/cancelCallOrder"

    val URL_FBW_PUBLISH_ORDER
        get() = FBWAppUrl + "/index.php/api/call/publishCallOrder"

    val URL_FBW_GET_LAWYER_INFO
        get() = FBWAppUrl + "/index.php/api/lawyer/getCallLawyerInfo"

    val URL_FBW_IS_SIGN
        get() = FBWAppUrl + "/index.php/api/isSign"

    val URL_FBW_ADD_SIGN
        get() = FBWAppUrl + "/index.php/api/sign"

    val URL_GET_SIGN_HISTORY
        get() = FBWAppUrl + "/index.php/api/getSignHistory"

    val URL_FBW_CALL_FAILED_BACK
        get() = FBWAppUrl + "/index.php/api/lawyer/callFailedCallback"


    val URL_FBW_INVOICE_INFO
        get() = FBWAppUrl + "/index.php/api/user/billingInfo"

    val URL_FBW_INVOICE_CONTENT
        get() = FBWAppUrl + "/index.php/api/InvoicingRequisition/detail"

    val URL_FBW_GET_COUPON_LIST
        get() = FBWAppUrl + "/index.php/api/coupon/getNewCouponList"


    val URL_FBW_ADD_INVOICE
        get() = FBWAppUrl + "/index.php/api/InvoicingRequisition/add"

    val URL_FBW_SEND_INVOICE
        get() = FBWAppUrl + "/index.php/api/InvoicingRequisition/send"

    val URL_FBW_GET_MINE_LIST
        get() = FBWAppUrl + "/index.php/api/learning_method/getMineList"

    val URL_GET_REPLACE_PROMPT
        get() = FBWAppUrl + "/index.php/api/getReplacePrompt"

    val URL_FBW_USER_INFO
        get() = FBWAppUrl + "/index.php/api/user/getUserInfo"

    val URL_FBW_FORGET_PASSWORD_VALIDE
        get() = FBWAppUrl + "/index.php/api/forgetCheckCode"

    val URL_FBW_INVOICE_COMMIT
        get() = FBWAppUrl + "/index.php/api/user/billingEdit"

    val URL_FBW_GET_TYPE_AND_INDUSTRY
        get() = FBWAppUrl + "/index.php/api/learning_method/getTypeAndIndustry"

    val URL_FBW_SINGLE_INFO_EDIT
        get() = FBWAppUrl + "/index.php/api/user/singleInfoEdit"

    val URL_FBW_UPLOAD_FILE
        get() = FBWAppUrl + "/index.php/api/apiUploads"

    val URL_FBW_EMAIL_CODE
        get() = FBWAppUrl + "/index.php/api/index/emailCode"

    val URL_FBW_SECURITY_VALIDATE
        get() = FBWAppUrl + "/index.php/api/index/securityValidate"

    val URL_FBW_SECURITY_VALIDATE_COUPON_GIVE
        get() = FBWAppUrl + "/index.php/api/coupon/securityVerification"

    /**
     * Resolves to the same address as URL_GET_TASK_CREDIT.
     */
    val URL_FBW_MY_NUMBER
        get() = FBWAppUrl + "/index.php/api/integral/taskCredit"

    val URL_FBW_NUMBER_LIST
        get() = FBWAppUrl + "/index.php/api/integral/index"


    val URL_FBW_INTEGRAL_EXCHANGE
        get() = FBWAppUrl + "/index.php/api/integral/integralExchange"

    val URL_FBW_INTEGRAL_RECORD
        get() = FBWAppUrl + "/index.php/api/integral/integralObtainRecord"

    /**
     * Resolves to the same address as URL_FBW_FACE_TO_FACE_INIT.
     */
    val URL_FBW_LAWYER_IS_AUDIO_AND_VIDEO
        get() = FBWAppUrl + "/index.php/api/lawyer/getFaceToFaceNum"

    val URL_FBW_LAWYER_LIST
        get() = FBWAppUrl + "/index.php/api/lawyer/lawyerList"

    val URL_FBW_LAWYER_AUDIO_VIDEO_RECORD
        get() = FBWAppUrl + "/index.php/api/lawyer/callLogList"

    val URL_FBW_FACE_TO_FACE_INIT
        get() = FBWAppUrl + "/index.php/api/lawyer/getFaceToFaceNum"

    val URL_FBW_FACE_TO_FACE_COMMIT_EVALUATE
        get() = FBWAppUrl + "/index.php/api/lawyer/evaluate"

    val URL_FBW_GET_COUPON_SHARE
        get() = FBWAppUrl + "/index.php/api/coupon/shareInfo"

    val URL_FBW_GET_SINGLE_COUPON
        get() = FBWAppUrl + "/index.php/api/coupon/applySingleCoupon"

    val URL_FBW_GET_VIP_EQUITY
        get() = FBWAppUrl + "/index.php/api/member/equity"

    val URL_CONTACTUS_INCREASE
        get() = FBWAppUrl + "/index.php/api/contactUs/increase"

    val URL_GET_SIGN_SHARE
        get() = FBWAppUrl + "/index.php/api/index/getShareData"

    val URL_APP_SHARE_INVITE
        get() = FBWAppUrl + "/index.php/api/invitationUrl"

    val URL_GET_TASK_CREDIT
        get() = FBWAppUrl + "/index.php/api/integral/taskCredit"

    val URL_SHARE_INTEGRAL
        get() = FBWAppUrl + "/index.php/api/index/shareIntegral"

    val URL_GET_INVOICING_LIST
        get() = FBWAppUrl + "/index.php/api/InvoicingRequisition/List"

    val URL_GET_NOT_INVOICE_LIST
        get() = FBWAppUrl + "/index.php/api/InvoicingRequisition/unList"

    val URL_MY_ORDERS_LIST
        get() = FBWAppUrl + "/index.php/api/user/orderData"

    val URL_USER_LOGIN_SUCCESS_INFO
        get() = url + "api/user/center"

    val URL_HOME_POP_UP_CAMPAIGNS
        get() = url + "api/campaign/popupCampaigns"

    val URL_UPLOAD_POP_CLICK
        get() = url + "api/campaign/click"

    val URL_UPLOAD_POP_CLOSE_CLICK
        get() = url + "api/campaign/closed"

    val URL_HOME_RED_NUMBER
        get() = url + "api/index/indexRedInfo"

    val URL_UPLOAD_FILE_CODE
        get() = url + "api/ai/getFileQrCode"

    val URL_DESENSITIZATION_UPLOAD_FILE_CODE
        get() = url + "api/ai/getV2FileQrCode"

    val URL_MINE_INVITE_CODE_DATA
        get() = url + "api/user/generateInviteCode"

    val URL_MINE_EXCHANGE_CODE_DATA
        get() = url + "api/order/exchangeCodeUse"

    val URL_AI_GROUP_LIST
        get() = url + "api/ai/aiGroupList"

    val URL_AI_CHAT_CREATE
        get() = url + "api/ai/generateAiGroup"

    /**
     * System.currentTimeMillis() is read on every access, so each read returns a different string
     * with a fresh time value, while keeping the result in a variable freezes it. The URL already
     * contains "?", so any further query parameters must be added with "&".
     */
    val URL_AI_GET_HISTORY_MSG
        get() = url + "api/ai/aiGroupDetail?time=${System.currentTimeMillis()}"

    val URL_AI_CREATE_MSG_QUESTION
        get() = url + "api/ai/aiGroupMessageQuestion"

    val URL_AI_CHAT_MESSAGE_DOUCMENT_GENERATE_REPORT
        get() = url + "api/ai/documentGenerateReport"

    val URL_AI_CHAT_MESSAGE_TAP_REPORT
        get() = url + "api/ai/messageTapReport"

    val URL_AI_CHAT_GROUP_MESSAGE_ANSWER
        get() = url + "api/ai/aiGroupMessageAnswer"

    val URL_AI_CHAT_GROUP_NOT_PUSH
        get() = url + "api/ai/groupSatisfiedNotPush"

    val URL_AI_CHAT_THINK_TIME_REPORT
        get() = url + "api/ai/reasoningUseTimeReport"

    val URL_AI_CHAT_LEVEL_REPORT
        get() = url + "api/ai/lawSecondProblemReport"

    val URL_GET_GOODS_BY_YW_ID
        get() = url + "api/ai/lawGoodsInfo"

    val URL_DELETE_AI_GROUP
        get() = url + "api/ai/deleteAiGroup"

    val URL_CASE_SEARCH_FILTER_LIST
        get() = url + "api/CaseSearch/getCaseList"

    val URL_CASE_SEARCH_AI_LIST
        get() = url + "api/CaseSearch/getCaseListSearch"

    val URL_CASE_DETAIL_KEYWORD
        get() = url + "api/CaseSearch/getCaseDetail"

    val URL_CASE_DETAIL_NO_LOGIN
        get() = url + "api/CaseSearch/getFreeCaseDetail"

    val URL_CASE_DETAIL_FILTER
        get() = url + "api/CaseSearch/getCaseListSearchDetail"

    val URL_CASE_DETAIL_FILE_URL
        get() = url + "api/CaseSearch/downLoadFile"

    val URL_CASE_COLLECT_LIST
        get() = url + "api/CaseSearch/collectList"

    val URL_CASE_COLLECT
        get() = url + "api/CaseSearch/addCollect"

    val URL_CASE_CANCEL_COLLECT
        get() = url + "api/CaseSearch/cancelCollect"

    /**
     * Belongs to the FBWAppUrl family despite sitting among url endpoints, so it follows
     * BackendSetting in release mode.
     */
    val GET_LAW_INDEX_DATA
        get() = FBWAppUrl + "/index.php/api/lawBanner/getList"

    val URL_FILE_DESENSITIZE_FILES
        get() = url + "api/desensitize/desensitizeFiles"

    val URL_HISTORY_FILE_DESENSITIZE_FILES
        get() = url + "api/desensitize/desensitizeFileLists"

    val URL_HISTORY_FILE_READ
        get() = url + "api/desensitize/desensitizeFileRead"

    val URL_CERTIFIICATE_INFO
        get() = url + "api/certificate/getCertificateInfo"

    val URL_EVIDENCE_LIST
        get() = url + "api/certificate/getList"

    val URL_CONTRACT_DETAIL_AUTH
        get() = url + "api/contract/contractDetailAuth"

    val URL_CONTRACT_DOWN_LOAD_AUTH
        get() = url + "api/contract/contractDownloadAuth"

    val URL_CONTRACT_TEMPLATES
        get() = url + "api/contract/getTypeAndIndustry"

    val URL_CONTRACT_TEMPLATES_LIST
        get() = url + "api/contract/contractList"

    val URL_ORDER_COMPLAINT
        get() = url + "api/order/orderComplaint"

    val URL_ORDER_EVALUATE
        get() = url + "api/order/orderEvaluate"

    /**
     * A fixed external address that ignores isDev, baseUrl and BackendSetting and returns the same
     * string on every read. It already ends with "?", so callers append the query without one.
     */
    val URL_AI_REPLY_V3
        get() = "https://api.coze.cn/v3/chat?"

    val URL_COMMUNITY_TOPIC_HEAD_DATA
        get() = url + "api/discover/indexHeader"

    val URL_COMMUNITY_TOPIC_CATE_INFO
        get() = url + "api/discover/getTopicCateInfo"

    val URL_COMMUNITY_TOPIC_LIST
        get() = url + "api/topic/cateLists"

    val URL_TOPIC_DETAIL
        get() = url + "api/discover/topicCateDetail"

    val URL_COMMUNITY_TOPIC_INFO
        get() = url + "api/discover/getTopicInfo"

    val URL_COMMUNITY_MY_FOLLOW_LIST
        get() = url + "api/topic/followLists"

    val URL_COMMUNITY_USER_CANCEL_FOLLOW
        get() = url + "api/topic/followCancel"

    val URL_COMMUNITY_FIND_LIST
        get() = url + "api/discover/topicLists"

    val URL_COMMUNITY_MSG_DETAIL
        get() = url + "api/topic/messageList"

    val URL_COMMUNITY_CLEAR_MSG
        get() = url + "api/topic/messageRead"

    val URL_COMMUNITY_SEARCH
        get() = url + "api/topic/search"

    val URL_MSG_STATIS
        get() = url + "api/topic/messageInfo"

    val URL_COMMUNITY_POST_DETAIL
        get() = url + "api/discover/topicDetail"

    val URL_COMMUNITY_POST_DELETE
        get() = url + "api/topic/evaluateDelete"

    val URL_COMMUNITY_POST_COMMENT
        get() = url + "api/discover/topicCommentLists"

    val URL_COMMUNITY_USER_CENTER_PRIVATE_SETTING
        get() = url + "api/topic/UserUpdate"

    val URL_COMMUNITY_USER_CENTER_INFO
        get() = url + "api/topic/userInfo"

    val URL_COMMUNITY_USER_CENTER_OPERATION_LIST
        get() = url + "api/topic/operationLists"

    val URL_COMMUNITY_USER_FOLLOW
        get() = url + "api/topic/follow"

    val URL_COMMUNITY_LIKE_ADD
        get() = url + "api/topic/likeAdd"

    val URL_COMMUNITY_LIKE_CANCEL_ADD
        get() = url + "api/topic/likeCancel"

    val URL_COMMUNITY_TOPIC_ADD
        get() = url + "api/topic/cateAdd"

    val URL_COMMUNITY_ADD
        get() = url + "api/topic/add"

    val URL_COMMUNITY_DELETE
        get() = url + "api/topic/delete"

    val URL_COMMUNITY_REPLY
        get() = url + "api/topic/evaluateAdd"

    val URL_TOPIC_FOLLOW
        get() = url + "api/topic/followCate"

    val URL_TOPIC_CANCEL_FOLLOW
        get() = url + "api/topic/followCateCancel"

    val URL_COMMUNITY_EDIT
        get() = url + "api/topic/topicEdit"

    val URL_COMMUNITY_EMO
        get() = url + "api/topic/expressionConfig"

    val URL_COMMUNITY_DRAFT_ADD
        get() = url + "api/topic/draftAdd"

    val URL_COMMUNITY_DRAFT_EDIT
        get() = url + "api/topic/draftUpdate"

    val URL_COMMUNITY_DRAFT_DETAIL
        get() = url + "api/topic/drafInfo"

    val URL_COMMUNITY_DRAFT_LIST
        get() = url + "api/topic/draftList"

    val URL_COMMUNITY_DRAFT_COUNT
        get() = url + "api/topic/draftCount"

    val URL_COMMUNITY_DRAFT_DELETE
        get() = url + "api/topic/draftDelete"

    val URL_SHARE_TOPIC_QUESTION
        get() = url + "api/campaign/share"

    val URL_SHARE_REPORT
        get() = url + "api/index/shareReport"

    val URL_CHECK_OWNER_URL
        get() = FBWAppUrl + "/index.php/api/learning_method/checkOwner"

    val URL_POINTS_GET
        get() = url + "api/user/receiveIntegral"

    val URL_POINTS_DETAIL
        get() = url + "api/user/integralSignInDetail"

    val URL_POINTS_SIGN
        get() = url + "api/user/integralSignIn"

    val URL_POINTS_RECORD
        get() = url + "api/user/integralRecordLists"

    val URL_CREDIT_REPORTING
        get() = url + "api/CaseSearch/searchUserCreditReporting"

    /**
     * IMUrl has no trailing slash, so the path supplies it. With isDev false, this is
     * API_IM_URL_RELEASE followed by /im/group.group/detail.
     */
    val URL_GROUP_DETAIL
        get() = IMUrl + "/im/group.group/detail"

    val URL_FEEDBACK_REPORT
        get() = url + "api/user/suggestionFeedbackReport"

    val URL_LAWYER_FACE_INFO
        get() = url + "api/index/lawyerFaceInfo"

    val URL_AREAS_NAME_SEARCH
        get() = url + "api/user/userAreaInfoSave"

    val URL_IM_GET_SIGNATURE
        get() = IMUrl + "/im/index/login"

    val URL_MANAGER_ADD_OR_CLOSE
        get() = IMUrl + "/api/group.Group/ManagerJoinGroup"

    val CONSULT_OWNER_SERVER
        get() = IMUrl + "/api/group.Group/getFromOwnerServer"

    val CONSULT_QUESTION_TYPE
        get() = IMUrl + "/api/group.ConsultationType/getData"

    val GET_TEXT_TYPE
        get() = IMUrl + "/api/group.ConsultationType/getTextTypeData"

    val CHECK_EDIT_PASSWORD
        get() = FBWAppUrl + "/index.php/api/forgetEditPassword"

    /**
     * FBTUrl ends in "/", so the path starts at "OpenApi". In debug mode, for example, this is the
     * test HR host followed by OpenApi/Home/GetIdentity.
     */
    val FBT_COMPLIANCE_GET_IDENTITY
        get() = FBTUrl + "OpenApi/Home/GetIdentity"

    val FBT_COMPLIANCE_EMPLOYEE_STATISTICS
        get() = FBTUrl + "OpenApi/Home/EmployeeStatistics"

    val FBT_COMPLIANCE_DASHBOARD
        get() = FBTUrl + "OpenApi/Home/GetComplianceDashboard"

    /**
     * The only endpoint here built on crmUrl, so isDev moves it between API_FWCRM_TEST_URL and
     * API_FWCRM_URL.
     */
    val GET_WORK_ORDER_PROGRESS
        get() = crmUrl + "/api/OrderService/WorkOrder/AppUserGetWorkOrderProgress"

    val URL_UPLOAD_FILE_SUCCESS_INFO
        get() = url + "api/ai/getGroupFileInfo"

    val URL_UPLOAD_FILE_SUCCESS_INFO_DESENSITIZATION
        get() = url + "api/ai/getV2UploadFilesList"

    val URL_GOODS_PACKAGE_V2
        get() = url + "api/goods/v2PackageDetail"

    //IOU
    val URL_IOU_LOAD_DATA: String
        get() = "${IOUUrl}api/get_data"

    /**
     * Like the getters above, this value and URL_IOU_LOAD_DATA re-read IOUUrl on every access,
     * so they follow later changes to isDev.
     */
    val URL_IOU_SUB_DATA: String
        get() = "${IOUUrl}api/submit_data"


}
