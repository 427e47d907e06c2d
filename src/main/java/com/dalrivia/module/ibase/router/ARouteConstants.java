/*
 * Holds page route paths, each made by joining a group prefix such as "/app", "/tuikit_live",
 * "/module_company" or "/module_signature" to one or more segments, so values read as
 * "/group/page" or deeper. The "/app" and "/tuikit_live" routes are top-level fields, while the
 * nested Company and Signature classes each use their own COMM prefix. Every field is static final
 * and set from constant expressions, so it is a compile-time constant that referencing classes
 * inline, and those classes must be rebuilt when a value changes. The int AR_LOGIN_TAG and the
 * strings AR_PATH and GROUP_UI are not paths.
 */
package com.dalrivia.module.ibase.router;

/**
 * 所有跳转的页面路由常量，同一页面不要用多个字符串
 */
public class ARouteConstants {

    /**
     * Has no leading slash and no group prefix, so it does not follow the "/group/page" form the
     * route strings keep.
     */
    public static final String AR_PATH = "ARouter_path";
    //APP组件
    public static final String APP = "/app";
    /**
     * A second top-level prefix beside APP; the call routes hang off it, so CALL_AUDIO becomes
     * "/tuikit_live/chat/audio".
     */
    public static final String GROUP_TUIKIT = "/tuikit_live";
    //音视频通话
    public static final String CALL_AUDIO = GROUP_TUIKIT + "/chat/audio";
    /**
     * Shares the "/chat" segment with CALL_AUDIO and differs only in the last segment, giving
     * "/tuikit_live/chat/video".
     */
    public static final String CALL_VIDEO = GROUP_TUIKIT + "/chat/video";
    /**
     * From here on, most routes are APP plus one segment, e.g. "/app/login"; because the joins are
     * constant expressions, a change to APP carries into each of them.
     */
    public static final String APP_LOGIN_ACTIVITY = APP + "/login";
    public static final String LOGIN_WAY = APP + "/loginWay";
    public static final String APP_SAFE_REMIND_ACTIVITY = APP + "/SafeVerifyRemindActivity";
    public static final String VIOLATION_MSG = APP + "/violationMsg";
    public static final String MORE_MSG = APP + "/moreMsg";
    //原生调用人脸
    public static final String FACE_BACK = APP + "/faceBack";
    //系统设置
    public static final String APP_CHANGE_LIST = APP + "/change/changeList";
    //系统设置-忘记密码开始
    public static final String APP_BACK_TO_GROUP = APP + "/change/backToGroup";
    /**
     * Like APP_BACK_TO_GROUP, these forgot-password routes sit under the extra "/change" segment,
     * e.g. "/app/change/securityVerification".
     */
    public static final String APP_SECURITY_VERIFICATION = APP + "/change/securityVerification";
    public static final String APP_CHANGE_MESSAGE = APP + "/change/changeMessage";
    public static final String APP_CHANGE_DETAILS = APP + "/change/changeDetails";
    //系统设置-忘记密码结束
    //实名认证开始
    public static final String APP_SIGN_ACTIVITY_VERIFY = APP + "/VerificationBodyActivity";
    /**
     * The two verification routes share a name prefix but not a segment: "/app/UserSignActivity"
     * and "/app/VerificationBodyActivity".
     */
    public static final String APP_SIGN_ACTIVITY = APP + "/UserSignActivity";
    //实名认证结束
    //系统设置-邮箱设置开始
    public static final String APP_EMAIL_SET_ACTIVITY = APP + "/EmailSetActivity";
    //系统设置-邮箱设置结束
    //系统设置-昵称设置
    public static final String APP_NAME_SET_ACTIVITY = APP + "/NickNameSetActivity";
    /**
     * Distinct from VIOLATION_MSG_APPEAL further down: this gives "/app/appealRecord", that one
     * "/app/appealActivity".
     */
    public static final String APPEAL_RECORD = APP + "/appealRecord";
    //系统消息-视频开始-----------------------------------------------------------------
    public static final String APP_VIDEO_PLAY_ACTIVITY = APP + "/videoPlayList";
    /**
     * The video routes differ only in their last segment, e.g. "/app/videoPlayList" and
     * "/app/videoPlayScreenList", so the exact segment, case included, is what tells them apart.
     */
    public static final String APP_VIDEO_PLAY_SCREEN_ACTIVITY = APP + "/videoPlayScreenList";
    public static final String APP_VIDEO_MESSAGE_ACTIVITY = APP + "/videoMessageList";
    public static final String APP_VIDEO_LIST_ACTIVITY = APP + "/videoDataList";
    //系统消息-视频结束
    public static final String AI_CHAT = APP + "/aiChat";
    public static final String LAYER_FACE_INFO = APP + "/layerFaceInfoActivity";
    public static final String SYSTEM_PERMISSION = APP + "/systemPermission";
    //定义启动登录AR框架的返回码
    public static final int AR_LOGIN_TAG = 10000;
    //im相关的开始-----------------------------------------------------------------------------
    public static final String APP_IM_GROUP = APP + "/im/group";
    /**
     * Listed among the im routes but has no "/im" segment, giving "/app/newFriend", while its
     * neighbours give "/app/im/...".
     */
    public static final String NEW_FRIEND = APP + "/newFriend";
    public static final String APP_MY_LAW_GROUP = APP + "/im/my_law_team";
    public static final String APP_HOME_MESSAGE = APP + "/im/myMessage";
    //im结束----------------------------------------------------------

    public static final String ENTRUST_CASE = APP + "/entrustCase";
    public static final String APP_OFFICE_RED = APP + "/office";
    public static final String APP_EXCHANGE_CODE = APP + "/exchangeCode";
    public static final String APP_EXCHANGE_RECORD = APP + "/exchangeRecord";
    /**
     * Listed with the exchange routes yet nested under "/change", giving
     * "/app/change/CouponUseingActivity" with the segment spelled as shown.
     */
    public static final String APP_COUPON_USEING = APP + "/change/CouponUseingActivity";
    //积分详情
    public static final String APP_INTEGRAL_RECORD = APP + "/integral/record";
    public static final String VIP_MEAL = APP + "/vipMeal";
    //ocr图片编辑
    public static final String OCR_EDIT_CAMERA = APP + "/im/editCamera";
    //图片展示
    public static final String SHOW_PHOTO = APP + "/showPhoto";
    /**
     * The two photo routes use different segment styles, "/app/showPhoto" and
     * "/app/single_show_photo"; a new segment must be copied exactly, not inferred from a
     * neighbour's style.
     */
    public static final String SINGLE_SHOW_PHOTO = APP + "/single_show_photo";
    //会员权益
    public static final String VIP_EQUITY = APP + "/VipEquityActivity";
    public static final String VIP_ADVERT = APP + "/vipAdvert";
    //会员充值
    public static final String START_PAY = APP + "/startPay";
    /**
     * A separate flat segment, "/app/startPayDetails", not a child path of START_PAY's
     * "/app/startPay".
     */
    public static final String START_PAY_DETAILS = APP + "/startPayDetails";
    //消息详情
    public static final String VIOLATION_MSG_DETAILS = APP + "/violationMsgDetails";

    //消极处置申诉
    public static final String VIOLATION_MSG_APPEAL = APP + "/appealActivity";
    //服务商家之商圈列表
    public static final String BUSINESS_CIRCLE_LIST = APP + "/businessCircle";
    //服务商家之单项服务
    public static final String SINGLE_SERVICE = APP + "/singleService";
    //结算入驻
    public static final String SETTLE_IN = APP + "/settleIn";
    //发送邮件
    public static final String SEND_EMAIL = APP + "/sendEmail";
    //联系我们
    public static final String CONTRACT_ME = APP + "/contractUs";
    //更多
    public static final String EDIT_MORE = APP + "/editMore";

    //领取的会员卡券
    public static final String MY_CARD_VOUCHER = APP + "/myCardVoucher";
    //隐私条约网页
    public static final String PRIVACY = APP + "/privacy";
    //客户需求
    public static final String APP_CUSTOMER_DEMAND = APP + "/customerDemand";
    //生成合同
    public static final String TEXT_MAKE = APP + "/textMake";
    //工单列表
    public static final String APP_WORK_LIST = APP + "/work/order/list";
    //签约下载
    public static final String DOWNLOAD_CONTRACT_LIST = APP + "/downloadContractList";
    /**
     * Gives "/app/crmDetail"; the value, not the constant name, is the route string.
     */
    public static final String CRM_WORKER_DETAIL = APP + "/crmDetail";
    //工单下载合同
    public static final String WORK_ORDER_DOWN = APP + "/workOrderDown";
    /**
     * h5 app入口
     */
    public static final String WEB_UI = "/app/web";

    /**
     * Joins with APP again after WEB_UI, which is the literal "/app/web": it equals APP + "/web"
     * today but would not follow a change to APP.
     */
    public static final String FILING_PROCEDURE = APP + "/FilingProcedureActivity";
    /**
     * The bare group name "app", without APP's leading slash; it is a separate literal, so a
     * change to one does not carry over to the other.
     */
    public static final String GROUP_UI = "app";
    /**
     * The two worker routes share the "serviceWorker_" start, giving "/app/serviceWorker_detail"
     * and "/app/serviceWorker_list".
     */
    public static final String WORKER_SERVICE_DETAIL = APP + "/serviceWorker_detail";
    public static final String SUB_VIDEO_CONTENT = APP + "/subVideoContent";
    public static final String WORKER_SERVICE_LIST = APP + "/serviceWorker_list";
    /**
     * These three account routes are flat under APP, e.g. "/app/updatePassword", unlike the
     * forgot-password routes nested under "/app/change".
     */
    public static final String USER_SECURE = APP + "/userSecure";
    public static final String UPDATE_PASSWORD = APP + "/updatePassword";
    public static final String UPDATE_PHONE = APP + "/updatePhone";
    //智能聊天提问具体某一项问题
    public static final String CONSULT_QUESTION = APP + "/consultQuestion";
    //服务子项详情
    public static final String SERVICE_CHILD_DETAIL = APP + "/serviceChildDetail";
    //律师信函列表
    public static final String LAWYER_LETTER_LIST = APP + "/letterList";
    //律所团队
    public static final String LAWYER_TEAM = APP + "/lawyerTeam";
    //案件详情
    public static final String LAWYER_CASE_DETAIL = APP + "/caseDetail";
    //案件进度详情
    public static final String LAWYER_CASE_PROGRESS_DETAIL = APP + "/caseProgressDetail";
    //案情概述信息
    public static final String LAWYER_CASE_SOURCE = APP + "/caseSource";
    //经典案例列表
    public static final String LAWYER_CASE_LAW_LIST = APP + "/caseLawList";
    //经典案例详情
    public static final String LAWYER_CASE_LAW_DETAIL = APP + "/caseLawDetail";
    //违约金计算
    public static final String LIQUIDATED_DAMAGES = APP + "/liquidatedDamages";
    //诉状列表
    public static final String LAWSUIT = APP + "/lawsuit";
    //在线选择工单
    public static final String SELECT_FILE_ORDER = APP + "/selectFileOrder";

    /**
     * Routes for the "/module_company" group; as a static nested class, its constants are read as
     * ARouteConstants.Company.NAME with no instance, and the COMM used inside it is its own, not
     * Signature.COMM.
     */
    public static class Company {
        //公共组
        public static final String COMM = "/module_company";
        //验证企业
        public static final String VERIFY_COMPANY = COMM + "/verifyCpy";
        //邀请员工
        public static final String INVITE_PERSONNEL = COMM + "/invitePersonnel";
        //二维码创建
        public static final String CREATE_INVITE_QR = COMM + "/createInviteQr";
        //申请加入企业列表
        public static final String APPLY_JOIN_CPY_LIST = COMM + "/applyJoinCpyList";
        //我的申请列表
        public static final String APPLY_MINE_LIST = COMM + "/mineApplyJoinCpyList";
        //选择部门和员工
        public static final String SELECT_DEPARTMENT = COMM + "/selectDepartment";
        /**
         * Shares the comment above with SELECT_DEPARTMENT; the two give
         * "/module_company/selectDepartment" and "/module_company/selectPersonnel".
         */
        public static final String SELECT_PERSONNEL = COMM + "/selectPersonnel";
        //实名认证
        public static final String VERIFY_PERSON = COMM + "/verifyPerson";
        public static final String VERIFY_COMPLETE = COMM + "/verifyComplete";
        /**
         * The words run in the opposite order to the name, giving "/module_company/joinCompany".
         */
        public static final String COMPANY_JOIN = COMM + "/joinCompany";
        //消息通知
        public static final String MSG_NOTIFY = COMM + "/msgNotify";
        //企业签名成功
        public static final String ADD_SUC_TIPS = COMM + "/addSucTips";
        //身份验证进入列表
        public static final String IDENTITY_CHECKING = COMM + "/identityChecking";
        //新增人员设置密码
        public static final String SETTING_PASSWORD = COMM + "/setPassword";
        //签名中心
        public static final String SIGNING_CENTER = COMM + "/signingCenter";
        /**
         * Company.NEW_SIGN is "/module_company/newSign" while Signature.NEW_SIGN is
         * "/module_signature/newSign"; with both nested classes statically imported, the bare name
         * NEW_SIGN is ambiguous and must be qualified.
         */
        public static final String NEW_SIGN = COMM + "/newSign";
        public static final String NEW_SIGN_JOIN = COMM + "/newSignJoin";

        //商务签-送印章
        public static final String GAIN_SERVICE = COMM + "/gainService";
        //商务签-我的印模
        public static final String MINE_COPY_MA = COMM + "/mineCopyMa";
        //商务签规章制度
        public static final String RULES_SYSTEM = COMM + "/rulesSystem";
        //商务签认证
        public static final String SECURE_AUTH = COMM + "/secureAuth";
        //购买历史
        public static final String BUY_HISTORY = COMM + "/buyHistory";
        //人员管理
        public static final String PERSONNEL_MANAGE = COMM + "/personnelManage";
        //角色人员
        public static final String ROLE_PERSONNEL = COMM + "/rolePersonnel";
        //人员详情
        public static final String PERSONNEL_DETAILS = COMM + "/personnelDetails";
        //人员统计详情
        public static final String PERSONNEL_COUNT_DETAILS = COMM + "/personnelCountDetails";
        //业务设置
        public static final String BUSINESS_SETTING = COMM + "/businessSetting";
        //电子签章列表
        public static final String SIGNATURE_DOC = COMM + "/signatureDoc";
        //电子签章指引
        public static final String SIGNATURE_DOC_GUIDE = COMM + "/signatureDocGuide";
        //电子签章详情
        public static final String SIGNATURE_DOC_DETAIL = COMM + "/signatureDocDetail";
        //撤销合同
        public static final String NEW_RESCIND_CONTRACT = COMM + "/rescindContract";
        //合规知识库
        public static final String COMPLIANCE_KNOW_LIBRARY = COMM + "/complianceKnowLibrary";
        /**
         * The compliance routes share the "complianceKnow" start and differ in their last word,
         * e.g. "/module_company/complianceKnowSearch".
         */
        public static final String COMPLIANCE_KNOW_DETAILS = COMM + "/complianceKnowDetails";
        public static final String COMPLIANCE_KNOW_SEARCH = COMM + "/complianceKnowSearch";
    }

    /**
     * Routes for the "/module_signature" group. SIGNATURE_DOC exists here and in Company with
     * different values: "/module_signature/doc/activity" against "/module_company/signatureDoc".
     */
    public static class Signature {

        /**
         * Every Signature route except PROVE_VOICE is built from this prefix, so a change here
         * moves all of those together.
         */
        public static final String COMM = "/module_signature";
        //开启实名认证引导页
        public static final String SIGNATURE_VERIFY_GUIDE = COMM + "/verifyGuide";
        //人脸验证方式
        public static final String SIGNATURE_VERIFY_WAY = COMM + "/verifyWay";
        //服务器执行人脸验证
        public static final String SIGNATURE_VERIFY = COMM + "/verify";
        //企业个人实名记录
        public static final String SIGNATURE_REAL_LIST = COMM + "/verifyList";
        //企业员工列表
        public static final String SIGNATURE_EMP_LIST = COMM + "/empListActivity";
        //企业员工邀请
        public static final String SIGNATURE_EMP_INVITE = COMM + "/empInvited";
        //人员账号安全
        public static final String SIGNATURE_ACCOUNT_SAFE = COMM + "/accountSafe";
        //用户认证签名
        public static final String USER_ATTESTATION_SIGN = COMM + "/userAttestationSign";
        //编辑文档
        public static final String SIGNATURE_DOC = COMM + "/doc/activity";
        //已印章文件列表
        public static final String SIGNATURE_DOC_ARE = COMM + "/doc/areActivity";
        //绘制签名
        public static final String SIGNATURE_PAD = COMM + "/pad/activity";
        //企业控制台
        public static final String SIGNATURE_COMPANY_CONSOLE = COMM + "/companyConsole";
        //合同列表
        public static final String SIGNATURE_CONTRACT_LIST = COMM + "/contract/list";
        //章模本地设置
        public static final String ADD_USER_SIGN = COMM + "/addUserSign";

        //企业详情基本信息
        public static final String SIGNATURE_COMP_INFO = COMM + "/comp/info";
        //财务消费记录
        public static final String SIGNATURE_USE_RECORD = COMM + "/useRecord";
        //套餐
        public static final String SIGNATURE_COMBO = COMM + "/combo";
        /**
         * Extends the combo segment into a new flat one, "/module_signature/comboBuySuc", rather
         * than nesting under "/combo".
         */
        public static final String SIGNATURE_COMBO_BUY_SUC = COMM + "/comboBuySuc";
        public static final String SIGNATURE_EMP_MANAGER = COMM + "/empManager";
        //签名转发
        public static final String SEND_SIGN = COMM + "/send_sign";
        //签章获取证明
        public static final String TAKE_PROOF = COMM + "/takeProof";
        //存证列表
        public static final String PROOF_LIST = COMM + "/proofList";
        //留证详情
        public static final String PROOF_DETAILS = COMM + "/proofDetails";
        //留证迁移之待操作列表
        public static final String SIGNATURE_TRANSFER_TASK_LIST = COMM + "/transferTaskList";
        //待办详情
        public static final String TASK_DETAILS = COMM + "/taskDetails";
        //申请加入企业列表
        public static final String SIGNATURE_EMP_APPLY_LIST = COMM + "/empApplyList";
        //存证保存
        public static final String SAVE_PROOF = COMM + "/saveProof";
        //申请企业创建或者加入
        public static final String COMPANY_CREATE_OR_FIND = COMM + "/createOrFindCpy";
        //存证详情
        public static final String SAVE_PROOF_DETAILS = COMM + "/saveProofDetails";
        //电子证据保全
        public static final String ELECTRON_SAVE_PROOF = COMM + "/electronSaveProof";
        //商务签退出
        public static final String SIGNATURE_LOGOUT = COMM + "/logout";
        /**
         * A full literal; it equals COMM + "/proveVoiceActivity" today but, unlike its neighbours,
         * would not follow a change to COMM.
         */
        public static final String PROVE_VOICE = "/module_signature/proveVoiceActivity";
        public static final String PROVE_INSTRUCTION = COMM + "/proveInstructionActivity";
        public static final String PROVE_AUDIO = COMM + "/proveAudioActivity";
        public static final String PROVE_INFORM = COMM + "/proveInformActivity";
        public static final String PROVE_FUN_USE_INFORM = COMM + "/proveFunUseInformActivity";
        public static final String NEW_SIGN = COMM + "/newSign";
        /**
         * Repeats a "signature" segment inside its own group, giving
         * "/module_signature/signature/user".
         */
        public static final String NEW_SIGN_USER = COMM + "/signature/user";
        public static final String BUSINESS_ATTESTATION = COMM + "/businessAttestation";
    }
}
