/*
 * Holds route path strings grouped by area, plus one int tag and a couple of strings that are not
 * paths. Most outer-class paths start with the literal /app and a few with /tuikit_live, while the
 * nested Signature and Company classes build theirs by appending a suffix to their own COMM
 * prefix. Every member is a static final compile-time constant, so its value is copied into each
 * class that reads it, and a change takes effect only once those classes are rebuilt.
 */
package com.belratro.common.base.router;

public class ARouteConstants {
    /**
     * The outer-class /app paths spell this prefix out as a literal rather than concatenating APP,
     * so changing this value alone does not move any of them.
     */
    public static final String APP = "/app";
    /**
     * Both call paths use the same /tuikit_live prefix as GROUP_TUIKIT and differ only in the last
     * segment, audio or video.
     */
    public static final String CALL_AUDIO = "/tuikit_live/audio";
    public static final String CALL_VIDEO = "/tuikit_live/video";
    /**
     * This is the only int here; like every constant in this class it is inlined into readers at
     * compile time, so a new value needs them recompiled.
     */
    public static final int AR_LOGIN_TAG = 10000;
    /**
     * Unlike the route values, this string has no leading slash and only one part, so it does not
     * have the shape of a path.
     */
    public static final String AR_PATH = "ARouter_path";
    //app
    public static final String APP_NAME_SET_ACTIVITY = "/app/NickNameSetActivity";//修改姓名
    public static final String APP_EMAIL_SET_ACTIVITY = "/app/EmailSetActivity";//修改邮箱
    public static final String APP_SAFE_REMIND_ACTIVITY = "/app/SafeVerifyRemindActivity";//提示验证账户安全
    public static final String APP_LOGIN_ACTIVITY = "/app/login";//登录
    public static final String APP_SIGN_ACTIVITY = "/app/UserSignActivity";//个人签名
    public static final String APP_SIGN_ACTIVITY_VERIFY = "/app/VerificationBodyActivity";//签名校验
    /**
     * The change area adds a third level: /app/change/CouponUseingActivity splits into app, change
     * and CouponUseingActivity, and APP_SECURITY_VERIFICATION and the later change paths share the
     * same /app/change prefix.
     */
    public static final String APP_COUPON_USEING = "/app/change/CouponUseingActivity";//优惠券
    public static final String APP_SECURITY_VERIFICATION = "/app/change/securityVerification";//安全验证
    /**
     * Paths may go deeper than three levels; /app/work/order/list has four.
     */
    public static final String APP_WORK_LIST = "/app/work/order/list";//工单列表
    public static final String APP_HOME_MESSAGE = "/app/im/myMessage";//我的消息
    public static final String APP_IM_GROUP = "/app/im/group";//我的工作群
    public static final String APP_MY_LAW_GROUP = "/app/im/my_law_team";
    public static final String APP_OFFICE_RED = "/app/office";//跳转办公室
    public static final String APP_CUSTOMER_DEMAND = "/app/customerDemand";//跳转办公室>客户需求列表
    public static final String APP_EXCHANGE_CODE = "/app/exchangeCode";//跳转兑换码
    public static final String APP_EXCHANGE_RECORD = "/app/exchangeRecord";//跳转兑换记录
    //im
    public static final String OCR_EDIT_CAMERA = "/app/im/editCamera";
    //web
    public static final String WEB_UI = "/app/web";
    //app->变更
    public static final String APP_CHANGE_LIST = "/app/change/changeList";
    public static final String APP_CHANGE_DETAILS = "/app/change/changeDetails";
    public static final String APP_CHANGE_MESSAGE = "/app/change/changeMessage";
    public static final String APP_BACK_TO_GROUP = "/app/change/backToGroup";
    /**
     * No two path values in this class are equal, so each string maps back to exactly one
     * constant; a new entry should keep that true.
     */
    public static final String LAWSUIT = "/app/lawsuit";
    public static final String SEND_EMAIL = "/app/sendEmail";
    public static final String CONSULT_QUESTION = "/app/consultQuestion";
    public static final String LAWYER_TEAM = "/app/lawyerTeam";
    public static final String MY_CARD_VOUCHER = "/app/myCardVoucher";
    public static final String ENTRUST_CASE = "/app/entrustCase";
    public static final String BUSINESS_CIRCLE_LIST = "/app/businessCircle";
    public static final String CONTRACT_ME = "/app/contractUs";
    public static final String SERVICE_CHILD_DETAIL = "/app/serviceChildDetail";
    public static final String SETTLE_IN = "/app/settleIn";
    public static final String USER_SECURE = "/app/userSecure";
    public static final String PRIVACY = "/app/privacy";
    public static final String SINGLE_SERVICE = "/app/singleService";
    public static final String SINGLE_SHOW_PHOTO = "/app/single_show_photo";
    public static final String LIQUIDATED_DAMAGES = "/app/liquidatedDamages";
    public static final String FACE_BACK = "/app/faceBack";
    public static final String TEXT_MAKE = "/app/textMake";
    public static final String SHOW_PHOTO = "/app/showPhoto";
    public static final String LOGIN_WAY = "/app/loginWay";
    public static final String VIP_ADVERT = "/app/vipAdvert";
    public static final String CRM_WORKER_DETAIL = "/app/crmDetail";
    public static final String MORE_MSG = "/app/moreMsg";
    /**
     * START_PAY and START_PAY_DETAILS carry the same note but have different values, and
     * /app/startPay is a text prefix of /app/startPayDetails, so only an exact match tells them
     * apart.
     */
    public static final String START_PAY = "/app/startPay";//当前群默认选择服务
    public static final String START_PAY_DETAILS = "/app/startPayDetails";//当前群默认选择服务
    /**
     * The worker service pair puts an underscore before list and detail, unlike the camelCase of
     * most neighbours, so the value has to be copied character for character.
     */
    public static final String WORKER_SERVICE_LIST = "/app/serviceWorker_list";//服务列表
    public static final String WORKER_SERVICE_DETAIL = "/app/serviceWorker_detail";//服务详情
    public static final String AI_CHAT = "/app/aiChat";//AI聊天
    public static final String LAYER_FACE_INFO = "/app/layerFaceInfoActivity";//认定评级详情
    public static final String WORK_ORDER_DOWN = "/app/workOrderDown";//工单下一页
    public static final String SUB_VIDEO_CONTENT = "/app/subVideoContent";//预约
    public static final String DOWNLOAD_CONTRACT_LIST = "/app/downloadContractList";//下载合同列表页
    public static final String SELECT_FILE_ORDER = "/app/selectFileOrder";//签约列表
    public static final String UPDATE_PHONE = "/app/updatePhone";
    public static final String UPDATE_PASSWORD = "/app/updatePassword";
    public static final String EDIT_MORE = "/app/editMore";
    public static final String APPEAL_RECORD = "/app/appealRecord";//申诉/投诉
    /**
     * This has three levels, /app/integral/record, so integral is a path level of its own here
     * rather than part of one word.
     */
    public static final String APP_INTEGRAL_RECORD = "/app/integral/record";//积分记录
    /**
     * /app/violationMsg is likewise a text prefix of VIOLATION_MSG_DETAILS,
     * /app/violationMsgDetails.
     */
    public static final String VIOLATION_MSG = "/app/violationMsg"; //消息通知
    public static final String VIOLATION_MSG_DETAILS = "/app/violationMsgDetails"; //消息通知详情
    /**
     * The value is /app/appealActivity, which shares no prefix with the violationMsg paths above
     * despite the constant's name.
     */
    public static final String VIOLATION_MSG_APPEAL = "/app/appealActivity";//申诉

    public static final String FILING_PROCEDURE = "/app/FilingProcedureActivity";//合同备案流程
    //lawyer-案件模块
    public static final String LAWYER_CASE_SOURCE = "/app/caseSource"; //案件来源
    public static final String LAWYER_CASE_DETAIL = "/app/caseDetail"; //案件详情
    public static final String LAWYER_CASE_PROGRESS_DETAIL = "/app/caseProgressDetail"; //案件详情进展
    public static final String LAWYER_CASE_LAW_LIST = "/app/caseLawList";//法条列表
    public static final String LAWYER_CASE_LAW_DETAIL = "/app/caseLawDetail";//法条详情

    //lawyer-委托交易
    public static final String LAWYER_LETTER_LIST = "/app/letterList";//委托函列表

    public static final String VIP_MEAL = "/app/vipMeal";
    public static final String VIP_EQUITY = "/app/VipEquityActivity";//会员权益
    public static final String NEW_FRIEND = "/app/newFriend";//新的朋友
    public static final String SYSTEM_PERMISSION = "/app/systemPermission";//开启权限
    /**
     * The four video paths share the text /app/video and all end in List; videoPlayList and
     * videoPlayScreenList split apart only after videoPlay.
     */
    public static final String APP_VIDEO_LIST_ACTIVITY = "/app/videoDataList";//视频生成
    public static final String APP_VIDEO_MESSAGE_ACTIVITY = "/app/videoMessageList";//生成详情
    public static final String APP_VIDEO_PLAY_ACTIVITY = "/app/videoPlayList";//视频生成中
    public static final String APP_VIDEO_PLAY_SCREEN_ACTIVITY = "/app/videoPlayScreenList";//生成详情竖屏
    //tuikit-live
    public static final String GROUP_TUIKIT = "/tuikit_live";
    /**
     * This holds app with no slash, so it is not equal to APP; where the /app form is needed, APP
     * has to be used.
     */
    public static final String GROUP_UI = "app";
    /**
     * The face-to-face group mixes prefixes: the grabbing, record list and both call paths start
     * with /tuikit_live, while complaint and evaluate start with /app.
     */
    public static final String LAWYER_FACE_TO_FACE_GRABBING = "/tuikit_live/LawyerFaceToFaceGrabbingActivity";//律师面对面抢单列表
    public static final String LAWYER_FACE__RECORD_LIST = "/tuikit_live/LawyerFaceRecordActivity";//律师面对面记录列表
    public static final String LAWYER_FACE_TO_FACE_COMPLAINT = "/app/LawyerFaceComplaintActivity";//律师面对面投诉
    public static final String LAWYER_FACE_TO_FACE_EVALUATE = "/app/LawyerFaceEvaluateActivity";//律师面对面评价
    public static final String LAWYER_FACE_TO_FACE_CALL = "/tuikit_live/LawyerFaceCallActivity";//律师面对面调起客户电话号码
    public static final String LAWYER_FACE_TO_FACE_CALL_GRABBING = "/tuikit_live/LawyerFaceCallGrabbingActivity";//律师面对面抢单调起客户电话号码

    /**
     * signature
     */
    public static class Signature {
        /**
         * Every Signature path except the PROVE_ group is COMM plus a suffix; that concatenation
         * is a constant expression, so SIGNATURE_USE_RECORD is still a compile-time constant equal
         * to /module_signature/useRecord.
         */
        public static final String COMM = "/module_signature";
        public static final String SIGNATURE_USE_RECORD = COMM + "/useRecord";
        public static final String ADD_USER_SIGN = COMM + "/addUserSign";                  //新增个人签名
        public static final String TAKE_PROOF = COMM + "/takeProof";                    //保全存证
        public static final String PROOF_LIST = COMM + "/proofList";
        public static final String SEND_SIGN = COMM + "/send_sign";
        /**
         * Signature.NEW_SIGN is /module_signature/newSign while Company.NEW_SIGN is
         * /module_company/newSign; the suffix is the same and the prefix differs, so callers must
         * name the nested class.
         */
        public static final String NEW_SIGN = COMM + "/newSign";
        public static final String BUSINESS_ATTESTATION = COMM + "/businessAttestation";
        public static final String PROOF_DETAILS = COMM + "/proofDetails";
        public static final String SAVE_PROOF = COMM + "/saveProof";//电子保全详情
        public static final String ELECTRON_SAVE_PROOF = COMM + "/electronSaveProof";//电子存证
        public static final String SAVE_PROOF_DETAILS = COMM + "/saveProofDetails";
        public static final String TASK_DETAILS = COMM + "/taskDetails";
        public static final String COMPANY_CREATE_OR_FIND = COMM + "/createOrFindCpy";
        public static final String SIGNATURE_COMBO = COMM + "/combo";
        public static final String SIGNATURE_COMBO_BUY_SUC = COMM + "/comboBuySuc";
        /**
         * Suffixes may contain slashes; this one gives /module_signature/contract/list, a
         * three-level path.
         */
        public static final String SIGNATURE_CONTRACT_LIST = COMM + "/contract/list";
        public static final String NEW_SIGN_USER = COMM + "/signature/user";
        public static final String SIGNATURE_COMP_INFO = COMM + "/comp/info";

        /**
         * The pad and doc paths add a second level, pad or doc, and SIGNATURE_DOC and
         * SIGNATURE_DOC_ARE both sit under /module_signature/doc.
         */
        public static final String SIGNATURE_PAD = COMM + "/pad/activity";
        public static final String SIGNATURE_DOC = COMM + "/doc/activity";
        public static final String SIGNATURE_DOC_ARE = COMM + "/doc/areActivity";

        public static final String USER_ATTESTATION_SIGN = COMM + "/userAttestationSign";
        public static final String SIGNATURE_ACCOUNT_SAFE = COMM + "/accountSafe";
        public static final String SIGNATURE_VERIFY_WAY = COMM + "/verifyWay";
        public static final String SIGNATURE_COMPANY_CONSOLE = COMM + "/companyConsole";
        public static final String SIGNATURE_EMP_INVITE = COMM + "/empInvited";
        public static final String SIGNATURE_EMP_APPLY_LIST = COMM + "/empApplyList";
        public static final String SIGNATURE_REAL_LIST = COMM + "/verifyList";
        public static final String SIGNATURE_EMP_LIST = COMM + "/empListActivity";
        public static final String SIGNATURE_EMP_MANAGER = COMM + "/empManager";
        public static final String SIGNATURE_LOGOUT = COMM + "/logout";
        public static final String SIGNATURE_TRANSFER_TASK_LIST = COMM + "/transferTaskList";
        public static final String SIGNATURE_VERIFY_GUIDE = COMM + "/verifyGuide";
        /**
         * /module_signature/verify is a text prefix of the verifyGuide, verifyWay and verifyList
         * paths, so only an exact match tells these four apart.
         */
        public static final String SIGNATURE_VERIFY = COMM + "/verify";
        //协议
        public static final String PROVE_AUDIO = "/module_signature/proveAudioActivity";//存证产品使用说明
        public static final String PROVE_VOICE = "/module_signature/proveVoiceActivity";//通话录音服务协议
        public static final String PROVE_FUN_USE_INFORM = "/module_signature/proveFunUseInformActivity";//保全功能使用告知书
        public static final String PROVE_INFORM = "/module_signature/proveInformActivity";//电子保全告知书
        public static final String PROVE_INSTRUCTION = "/module_signature/proveInstructionActivity";//电子保全证明
    }

    /**
     * Company follows the same pattern as Signature, with its own COMM of /module_company and
     * every path built as COMM plus a suffix, so all of them stay compile-time constants.
     */
    public static class Company {
        public static final String COMM = "/module_company";
        public static final String NEW_SIGN = COMM + "/newSign";
        public static final String NEW_SIGN_JOIN = COMM + "/newSignJoin";
        public static final String MSG_NOTIFY = COMM + "/msgNotify";
        public static final String VERIFY_COMPLETE = COMM + "/verifyComplete";//联系方式接口提交成功
        public static final String VERIFY_PERSON = COMM + "/verifyPerson";//认证>
        public static final String SIGNING_CENTER = COMM + "/signingCenter";//数字签名
        /**
         * Company.SIGNATURE_DOC is /module_company/signatureDoc, which differs from
         * Signature.SIGNATURE_DOC, /module_signature/doc/activity, in both prefix and suffix; it
         * is also a text prefix of SIGNATURE_DOC_GUIDE and SIGNATURE_DOC_DETAIL.
         */
        public static final String SIGNATURE_DOC = COMM + "/signatureDoc";//签署指引
        public static final String ROLE_PERSONNEL = COMM + "/rolePersonnel";//授权人>
        public static final String INVITE_PERSONNEL = COMM + "/invitePersonnel";//邀请其余同事
        public static final String VERIFY_COMPANY = COMM + "/verifyCpy";//认证>
        public static final String SIGNATURE_DOC_GUIDE = COMM + "/signatureDocGuide";//签约认证指引
        public static final String MINE_COPY_MA = COMM + "/mineCopyMa";//加入的企业编号
        public static final String COMPANY_JOIN = COMM + "/joinCompany";//企业待加入
        public static final String ADD_SUC_TIPS = COMM + "/addSucTips";//添加销约人请管理员确认
        public static final String APPLY_JOIN_CPY_LIST = COMM + "/applyJoinCpyList";//企业列表
        /**
         * APPLY_JOIN_CPY_LIST ends in applyJoinCpyList and this one ends in mineApplyJoinCpyList,
         * so the two values differ only by the leading mine.
         */
        public static final String APPLY_MINE_LIST = COMM + "/mineApplyJoinCpyList";//我申请的企业加入列表(绑定其他企业不能取消申请)
        public static final String SELECT_DEPARTMENT = COMM + "/selectDepartment";//部门主管
        public static final String SELECT_PERSONNEL = COMM + "/selectPersonnel";//部门成员
        public static final String GAIN_SERVICE = COMM + "/gainService";//获取签约申请服务
        public static final String SIGNATURE_DOC_DETAIL = COMM + "/signatureDocDetail";//签约申请搜索
        public static final String RULES_SYSTEM = COMM + "/rulesSystem";//规则体系
        public static final String BUY_HISTORY = COMM + "/buyHistory";//购买历史
        /**
         * The constant is named SETTING_PASSWORD but its suffix is setPassword; callers get
         * /module_company/setPassword.
         */
        public static final String SETTING_PASSWORD = COMM + "/setPassword";//设置密码
        public static final String SECURE_AUTH = COMM + "/secureAuth";//安全验证 根据实名情况 走法人或者个人
        public static final String PERSONNEL_MANAGE = COMM + "/personnelManage";//员工管理
        public static final String PERSONNEL_DETAILS = COMM + "/personnelDetails";//员工详情
        public static final String CREATE_INVITE_QR = COMM + "/createInviteQr";//创建拉人二维码
        public static final String PERSONNEL_COUNT_DETAILS = COMM + "/personnelCountDetails";//员工授权详情
        public static final String  BUSINESS_SETTING = COMM + "/businessSetting";//全局设置 权限设置
        public static final String COMPLIANCE_KNOW_DETAILS = COMM + "/complianceKnowDetails";//知识库详情
        public static final String COMPLIANCE_KNOW_LIBRARY = COMM + "/complianceKnowLibrary";//知识库搜索
        public static final String COMPLIANCE_KNOW_SEARCH = COMM + "/complianceKnowSearch";//热词列表
        public static final String IDENTITY_CHECKING = COMM + "/identityChecking";//识别中界面
        /**
         * A suffix added here must start with a slash so that COMM plus suffix forms
         * /module_company/name; this last entry, for example, yields
         * /module_company/rescindContract.
         */
        public static final String NEW_RESCIND_CONTRACT = COMM + "/rescindContract";//身份校验失败->判断销约还是更新页面
    }
}
