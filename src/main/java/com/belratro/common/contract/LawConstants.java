/*
 * Holds the server's OpenApi endpoint paths, grouped by area: SMS codes, personal real-name
 * verification, identity switching, company membership and statistics, rules, electronic contract
 * signing and file upload. Each value is a path from the server root that starts with a slash and
 * has no host or query string, so a caller must join it to a base address before sending. The
 * class has no state or behaviour of its own; it exists only to give each path one name.
 */
package com.belratro.common.contract;

/**
 * Every member is a public static final String set from a literal, so the compiler copies the
 * value into each class that reads it. A changed path therefore only reaches callers that are
 * recompiled with it, and no instance of the class is ever needed.
 */
public class LawConstants {

    /****************  短信  ******************/
    /*获取手机验证码*/
    public static final String SMS_SEND = "/OpenApi/Sms/GetSmsCode";


    /****************  实名认证  ******************/
    /*身份认证*/
    public static final String VERIFY_PERSON = "/OpenApi/Employee/UserRealName";
    /*身份认证状态查询*/
    public static final String ACCOUNT_PERSON_REAL_NAME = "/OpenApi/Employee/AccountPersonRealName";
    /**
     * Unlike its neighbours, this path has no description of its own. It sits among the real-name
     * verification entries but, like GET_FACE_URL below, lives under the Company controller rather
     * than Employee.
     */
    public static final String VIVISECTION_CALLBACK = "/OpenApi/Company/VivisectionCallback";
    /*获取人脸页面地址*/
    public static final String GET_FACE_URL = "/OpenApi/Company/GetFaceUrl";

    /****************  身份切换  ******************/
    /*获取用户身份*/
    public static final String USER_IDENTITY = "/OpenApi/Company/GetUserIdentity";
    /*身份切换*/
    public static final String USER_IDENTITY_SWITCH = "/OpenApi/Company/IdentitySwitch";
    /*无企业界面*/
    public static final String USER_IDENTITY_EMPTY = "/OpenApi/Company/NoEnterpriseGif";

    /****************  企业  ******************/
    /*获取审批结果*/
    public static final String CPY_APPLY_AUDIT = "/OpenApi/ApplyCompanyRecord/ApplyCompany";
    /*申请加入公司*/
    public static final String CPY_APPLY_JOIN = "/OpenApi/ApplyCompanyRecord/AddApplyCompany";
    /*获取申请记录*/
    public static final String CPY_APPLY_RECORD = "/OpenApi/ApplyCompanyRecord/GetApplyCompany";
    /*获取用户申请状态*/
    public static final String CPY_MINE_APPLY = "/OpenApi/ApplyCompanyRecord/GetMyApply";
    /*查询相似公司*/
    public static final String CPY_QUERY_LIKE = "/OpenApi/Company/GetCompanyList";
    /*注册新公司*/
    public static final String CPY_CREATE = "/OpenApi/Company/CreateCompany";
    /*企业-统计*/
    public static final String CPY_STATISTICS = "/OpenApi/Statistics/GetAppCompanyStatistics";
    /*顶部统计*/
    public static final String CPY_STATISTICS_TOP = "/OpenApi/Statistics/GetMark";
    /*企业总览*/
    public static final String CPY_STATISTICS_SITUATION = "/OpenApi/RiskReviewStatistics/GetEnterpriseComplianceDashboard";
    /*合规风险详情*/
    public static final String CPY_COMPLIANCE_DETAIL = "/OpenApi/Statistics/ComplianceDetail";
    /*档案详情*/
    public static final String CPY_ARCHIVES_DETAIL = "/OpenApi/Statistics/ArchivesDetail";
    /*企业用户*/
    public static final String GET_COMPANY_EMPLOYEE = "/OpenApi/Company/GetCompanyEmployee";
    /*企业认证*/
    public static final String VERIFY_COMPANY = "/OpenApi/Company/CompanyRealName";
    /*认证*/
    public static final String VERIFY_CPY_AUTH = "/OpenApi/Company/Auth";
    /*删除企业*/
    public static final String EMP_CPY_DEL = "/OpenApi/Company/Delete";
    /*退出企业*/
    public static final String EMP_CPY_EXIT = "/OpenApi/Employee/Delete";
    /*是否完成个人实名认证*/
    public static final String ACCOUNT_IS_FINISH_PERSON_AUTH = "/OpenApi/Company/AccountIsFinishPersonAuth";


    /****************  规则  ******************/
    /*获取规则列表*/
    public static final String GET_RULES_LIST = "/OpenApi/ContractTask/GetRulesPageList";


    /****************  电子合同  ******************/
    /*合同列表*/
    public static final String EMP_CONTRACT_LIST = "/OpenApi/ContractTask/GetContractPageList";
    /*创建签署任务*/
    public static final String SIGN_DOC_CREATE_TASK = "/OpenApi/ContractTask/CreateContractTask";
    /*签署合同*/
    public static final String SIGN_DOC_SIGN_TASK = "/OpenApi/ContractTask/SignContract";
    /*查询合同详情*/
    public static final String SIGN_DOC_SIGN_3_PAGE = "/OpenApi/ContractTask/ContractDetail";
    /*签署区域页面*/
    public static final String SIGN_DOC_CREATE_3_PAGE = "/OpenApi/ContractTask/SignAreaPage";
    /*加载签署区域页面*/
    public static final String SIGN_DOC_CREATE_3_AFTER_PAGE = "/OpenApi/ContractTask/LoadSignAreaPage";
    /*查看合同文件*/
    public static final String SIGN_DOC_SING_3_AFTER_PAGE = "/OpenApi/ContractTask/GetContractImage";


    /****************  文件上传  ******************/
    public static final String FILE_UPLOAD = "/OpenApi/UploadFile/PostFiles";
}
