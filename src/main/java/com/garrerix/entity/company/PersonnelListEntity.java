/*
 * Carries one personnel record: identity and account fields, department and role, ID card and
 * contract date strings, probation and leaving details, and a selection flag. Values live in plain
 * fields read and written through accessors. Most getters return the stored value as is, but
 * getRoleName, getId, getMobile, getName and getDeptName turn null or empty into "". Int fields
 * read 0 and the Object fields null until set, so a 0 can mean either unset or an explicit zero.
 * Related values such as Work_Place and Work_PlaceEmploy are kept in separate fields, and no
 * setter copies between them.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable, so every field, isSelect included, is part of the serialized form; no
 * serialVersionUID is declared, so the runtime derives one from the class structure, and adding,
 * removing or retyping fields changes it.
 */
public class PersonnelListEntity implements Serializable {
    /**
     * 工作地-在职情况使用
     */
    private String Work_PlaceEmploy;
    /**
     * 在职时间-在职情况使用
     */
    private String HireddateEmploy;
    /**
     * 社保时间-在职情况使用
     */
    private String SocialTime;
    /**
     * 五险一金-在职情况使用
     */
    private String LabourEmploy;
    /**
     * 工资等级
     */
    private int SalaryStatuz;
    /**
     * Has no label of its own; like SalaryStatuz it is a plain int with no range check and reads 0
     * until setLabourStatuz is called.
     */
    private int LabourStatuz;

    private String CompanyId;

    /**
     * Id is the value getId normalizes to ""; UserId below is a separate field with no
     * normalization, and neither is ever filled from the other.
     */
    private String Id;
    /**
     * 是否可用
     */
    private int IsAvailable;
    /**
     * 是否删除
     */
    private int IsDele;
    /**
     * 状态
     */
    private int Statuz;

    /**
     * DeptId and DeptName are set independently; only getDeptName guards against null.
     */
    private String DeptId;

    private String CreateTime;

    private String Email;

    private String Mobile;

    private String Name;

    private String OrgEmail;

    private String PassWord;

    private String Remark;

    private String RoleName;
    /**
     * 来源
     */
    private int Source;

    private String UserId;

    private String TokenId;

    private String DeptName;

    private int Sex;

    private String Work_Place;

    private String Title;

    private int IsReal;

    private int IsReceiveSMS;

    private String IdCard;

    private String IdCardTimestart;

    private String IdCardTimeend;

    private String Labor_start;

    private String Labor_end;

    private String Labortrial_start;

    /**
     * Kept apart from Labortrial_start and Labortrial_end; only getLabortriaEmploy and
     * setLabortriaEmploy touch it.
     */
    private String LabortriaEmploy;
    /**
     * 离职时间-离职情况使用
     */
    private String TerminationTime;

    private String Labortrial_end;

    //--------------------------试用期-----------------------------
    /**
     * 试用期薪资
     */
    private Object ProbationSalary;
    /**
     * 转正薪资
     */
    private Object BecomeSalary;
    /**
     * 转正时间
     */
    private Object RegulaSingTime;
    //--------------------------离职-----------------------------
    /**
     * 离职原因--
     */
    private Object LabourTermEmploy;
    //--------------------------离职情况-----------------------------
    /**
     * 离职原因-离职情况使用
     */
    private String RulesEmploy;

    /**
     * 紧急联系人
     */
    private String UrgentManEmploy;
    /**
     * 紧急联系电话
     */
    private String  UrgentMobileEmploy;

    /**
     * 工资合规值
     */
    private int ComplianceValue;

    /**
     * Defaults to false and changes only through setSelect; its accessors follow the boolean
     * naming pattern isSelect/setSelect instead of getSelect.
     */
    private boolean isSelect;


    /**
     * 角色名字
     *
     * @return
     */
    public String getRoleName() {
        // TextUtils.isEmpty is true both for null and for a zero-length string, so both cases
        // return ""; any non-empty value is returned as stored.
        if (TextUtils.isEmpty(RoleName)){
            return "";
        }
        return RoleName;
    }

    /**
     * 部门id
     *
     * @return
     */
    public String getDeptId() {
        // Returned as stored and may be null, unlike getDeptName, which maps null to "".
        return DeptId;
    }

    /**
     * 用户id
     *
     * @return
     */
    public String getId() {
        // Example: an entity on which setId was never called returns "" here, not null, so
        // comparing the result needs no null check.
        if (TextUtils.isEmpty(Id)){
            return "";
        }
        return Id;
    }

    /**
     * 来源
     */
    public int getSource() {
        return Source;
    }

    /**
     *
     * 是否删除
     */
    public int getIsDele() {
        // Returned as the raw int; no set of allowed values is enforced, and an unset value reads
        // 0.
        return IsDele;
    }

    /**
     * 是否可用
     *
     * @return
     */
    public int getIsAvailable() {
        return IsAvailable;
    }

    /**
     * 创建时间
     *
     * @return
     */
    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * 邮箱
     *
     * @return
     */
    public String getEmail() {
        return Email;
    }

    /**
     * 手机号
     *
     * @return
     */
    public String getMobile() {
        // Mobile is normalized like Name, while Email and OrgEmail are returned raw and can be
        // null.
        if (TextUtils.isEmpty(Mobile)){
            return "";
        }
        return Mobile;
    }

    /**
     * 用户名
     *
     * @return
     */
    public String getName() {
        if (TextUtils.isEmpty(Name)){
            return "";
        }
        return Name;
    }

    /**
     * 公司邮箱
     *
     * @return
     */
    public String getOrgEmail() {
        return OrgEmail;
    }

    /**
     * 密码
     *
     * @return
     */
    public String getPassWord() {
        return PassWord;
    }


    public String getRemark() {
        return Remark;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    /**
     * 工资合规值
     */
    public int getComplianceValue() {
        // No bounds are applied; the result is whatever setComplianceValue or the incoming data
        // stored, or 0 if neither did.
        return ComplianceValue;
    }

    /**
     * tokenId
     *
     * @return
     */
    public String getTokenId() {
        return TokenId;
    }

    /**
     * 用户id
     *
     * @return
     */
    public String getUserId() {
        // Independent of Id, so getId and getUserId can return different values for the same
        // record, and only getId hides a null.
        return UserId;
    }

    /**
     * 部门名称
     *
     * @return
     */
    public String getDeptName() {
        if (TextUtils.isEmpty(DeptName)){
            return "";
        }
        return DeptName;
    }

    /**
     * 性别
     *
     * @return
     */
    public int getSex() {
        // Returned as the raw int; this class does not turn it into a label.
        return Sex;
    }

    /**
     * 工作地
     *
     * @return
     */
    public String getWork_Place() {
        // Reads Work_Place, not Work_PlaceEmploy; the value is returned as stored and may be null.
        return Work_Place;
    }

    /**
     * 工作地-在职情况使用
     */
    public String getWork_PlaceEmploy() {
        return Work_PlaceEmploy;
    }

    /**
     * 头衔
     *
     * @return
     */
    public String getTitle() {
        return Title;
    }

    /**
     * 是否已实名认证
     *
     * @return
     */
    public int getIsReal() {
        return IsReal;
    }

    /**
     * 是否接收短信提醒
     *
     * @return
     */
    public int getIsReceiveSMS() {
        return IsReceiveSMS;
    }

    /**
     * 身份证号码
     *
     * @return
     */
    public String getIdCard() {
        // The ID card number and its validity dates are plain strings, neither parsed nor checked
        // against each other, so a start after the end passes through unchanged.
        return IdCard;
    }
    /**
     * 身份证号有效期起始时间
     *
     * @return
     */
    public String getIdCardTimestart() {
        return IdCardTimestart;
    }
    /**
     * 身份证号有效期最后时间
     *
     * @return
     */
    public String getIdCardTimeend() {
        return IdCardTimeend;
    }
    /**
     * 入职当日
     *
     * @return
     */
    public String getHireddateEmploy() {
        return HireddateEmploy;
    }
    /**
     * 劳动合同-开始时间
     *
     * @return
     */
    public String getLabor_start() {
        // Contract and probation dates are likewise raw strings; their order and format are not
        // validated in this class.
        return Labor_start;
    }
    /**
     * 劳动合同-结束时间
     *
     * @return
     */
    public String getLabor_end() {
        return Labor_end;
    }
    /**
     * 试用期-开始时间
     *
     * @return
     */
    public String getLabortrial_start() {
        return Labortrial_start;
    }

    /**
     * 试用期-结束时间
     *
     * @return
     */
    public String getLabortrial_end() {
        return Labortrial_end;
    }

    public String getLabortriaEmploy() {
        // Separate from getLabortrial_start and getLabortrial_end and, like them, returned as
        // stored.
        return LabortriaEmploy;
    }

    /**
     * 离职原因--
     *
     * @return
     */
    public Object getLabourTermEmploy() {
        // Typed Object, so it keeps whatever runtime type was stored; callers must check the type
        // before casting.
        return LabourTermEmploy;
    }
    /**
     * 工资等级
     *
     * @return
     */
    public int getSalaryStatuz() {
        return SalaryStatuz;
    }

    public int getLabourStatuz() {
        // Returned as stored; reads 0 when never set.
        return LabourStatuz;
    }

    /**
     * 离职时间-离职情况使用
     *
     * @return
     */
    public String getTerminationTime() {
        // A raw string like the other date fields, with no parsing or null fallback.
        return TerminationTime;
    }

    /**
     * 离职原因-离职情况使用
     *
     * @return
     */
    public String getRulesEmploy() {
        // Returned as stored, possibly null.
        return RulesEmploy;
    }
    /**
     * 状态
     */
    public int getStatuz() {
        return Statuz;
    }

    /**
     * 社保时间-在职情况使用
     *
     * @return
     */
    public String getSocialTime() {
        return SocialTime;
    }

    /**
     * 紧急联系人
     */
    public String getUrgentManEmploy() {
        return UrgentManEmploy;
    }

    /**
     * 紧急联系电话
     */
    public String getUrgentMobileEmploy() {
        return UrgentMobileEmploy;
    }

    /**
     * 在职时间-在职情况使用
     */
    public String getHireddate() {
        // Reads Hireddate, declared just below, which is a different field from HireddateEmploy
        // returned by getHireddateEmploy.
        return Hireddate;
    }

    /**
     * Declared after its getter; field order has no effect in Java, and only getHireddate and
     * setHireddate use this field.
     */
    private String   Hireddate;

    /**
     * 五险一金-在职情况使用
     */
    public String getLabourEmploy() {
        return LabourEmploy;
    }

    /**
     * 试用期薪资
     */
    public Object getProbationSalary() {
        // ProbationSalary, BecomeSalary and RegulaSingTime are all typed Object, so a number or a
        // string may be stored; each getter hands back that object unchanged.
        return ProbationSalary;
    }

    /**
     * 转正薪资
     */
    public Object getBecomeSalary() {
        return BecomeSalary;
    }

    /**
     * 转正时间
     */
    public Object getRegulaSingTime() {
        return RegulaSingTime;
    }

    /**
     * 是否选中
     */
    public boolean isSelect() {
        // Only setSelect changes this value.
        return isSelect;
    }

    public void setBecomeSalary(Object becomeSalary) {
        // Like every setter here, stores the argument as given, null included; where null is
        // replaced, that happens in the getter.
        BecomeSalary = becomeSalary;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setComplianceValue(int complianceValue) {
        ComplianceValue = complianceValue;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setHireddate(String hireddate) {
        Hireddate = hireddate;
    }

    public void setHireddateEmploy(String hireddateEmploy) {
        HireddateEmploy = hireddateEmploy;
    }

    public void setId(String id) {
        // A null or empty id is stored as is, yet getId still reports "" for it.
        Id = id;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public void setIdCardTimeend(String idCardTimeend) {
        IdCardTimeend = idCardTimeend;
    }

    public void setIdCardTimestart(String idCardTimestart) {
        IdCardTimestart = idCardTimestart;
    }

    public void setIsAvailable(int isAvailable) {
        IsAvailable = isAvailable;
    }

    public void setIsDele(int isDele) {
        IsDele = isDele;
    }

    public void setIsReal(int isReal) {
        IsReal = isReal;
    }

    public void setIsReceiveSMS(int isReceiveSMS) {
        IsReceiveSMS = isReceiveSMS;
    }

    public void setLabor_end(String labor_end) {
        Labor_end = labor_end;
    }

    public void setLabor_start(String labor_start) {
        Labor_start = labor_start;
    }

    public void setLabortrial_end(String labortrial_end) {
        Labortrial_end = labortrial_end;
    }

    public void setLabortrial_start(String labortrial_start) {
        Labortrial_start = labortrial_start;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrgEmail(String orgEmail) {
        OrgEmail = orgEmail;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }


    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setSelect(boolean select) {
        // Flips only isSelect; no other field depends on it.
        isSelect = select;
    }

    public void setTokenId(String tokenId) {
        TokenId = tokenId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setLabourTermEmploy(Object labourTermEmploy) {
        LabourTermEmploy = labourTermEmploy;
    }

    public void setProbationSalary(Object probationSalary) {
        ProbationSalary = probationSalary;
    }

    public void setRegulaSingTime(Object regulaSingTime) {
        RegulaSingTime = regulaSingTime;
    }

    public void setLabortriaEmploy(String labortriaEmploy) {
        LabortriaEmploy = labortriaEmploy;
    }

    public void setLabourEmploy(String labourEmploy) {
        LabourEmploy = labourEmploy;
    }

    public void setLabourStatuz(int labourStatuz) {
        // Writes LabourStatuz only; SalaryStatuz has its own setter below.
        LabourStatuz = labourStatuz;
    }

    public void setRulesEmploy(String rulesEmploy) {
        RulesEmploy = rulesEmploy;
    }

    public void setSalaryStatuz(int salaryStatuz) {
        SalaryStatuz = salaryStatuz;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setSocialTime(String socialTime) {
        SocialTime = socialTime;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setStatuz(int statuz) {
        Statuz = statuz;
    }

    public void setTerminationTime(String terminationTime) {
        TerminationTime = terminationTime;
    }

    public void setUrgentManEmploy(String urgentManEmploy) {
        UrgentManEmploy = urgentManEmploy;
    }

    public void setUrgentMobileEmploy(String urgentMobileEmploy) {
        UrgentMobileEmploy = urgentMobileEmploy;
    }

    public void setWork_Place(String work_Place) {
        Work_Place = work_Place;
    }

    public void setWork_PlaceEmploy(String work_PlaceEmploy) {
        Work_PlaceEmploy = work_PlaceEmploy;
    }

}
