/*
 * Serves as the top-level record for one person, with name, phone, email, department and remark
 * strings plus seven nested section beans. When a section field is null, its getter returns a
 * newly built empty bean, so a chained read such as getBaseInfo().getIdCard() yields "" instead of
 * throwing. getDeptName, getEmail, getName and getPhone likewise turn null or empty into "", while
 * getDeptId and getRemark return the raw value. Sections can be written only through the setters,
 * which store the reference as given.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsEntity implements Serializable {
    private PersonnelDetailsAttachmentsBean attachments;
    private PersonnelDetailsBaseInfoBean baseInfo;
    private PersonnelDetailsContractsBean contracts;
    private PersonnelDetailsCurriculumVitaeBean curriculumVitae;
    private String deptId;
    private String deptName;
    private String email;
    private PersonnelDetailsEmergencyContactBean emergencyContact;
    private String name;
    private PersonnelDetailsOnJobInfoBean onJobInfo;
    private PersonnelDetailsOtherBean other;
    private String phone;
    private String remark;

    public PersonnelDetailsAttachmentsBean getAttachments() {
        // The fallback object is new on every call and is never kept, so calling a setter on it
        // when the field is null changes nothing. Use setAttachments to attach data. The same
        // holds for every section getter below.
        if (attachments==null)return new PersonnelDetailsAttachmentsBean();
        return attachments;
    }

    public PersonnelDetailsBaseInfoBean getBaseInfo() {
        if (baseInfo==null)return new PersonnelDetailsBaseInfoBean();
        return baseInfo;
    }

    public PersonnelDetailsContractsBean getContracts() {
        if (contracts==null)return new PersonnelDetailsContractsBean();
        return contracts;
    }

    public PersonnelDetailsCurriculumVitaeBean getCurriculumVitae() {
        if (curriculumVitae==null)return new PersonnelDetailsCurriculumVitaeBean();
        return curriculumVitae;
    }

    public String getDeptId() {
        // There is no empty check, so this returns null when unset. Guard against that before
        // using the id as a key or query value.
        return deptId;
    }

    public String getDeptName() {
        if (TextUtils.isEmpty(deptName))return "";
        return deptName;
    }

    public String getEmail() {
        if (TextUtils.isEmpty(email))return "";
        return email;
    }

    public PersonnelDetailsEmergencyContactBean getEmergencyContact() {
        if (emergencyContact==null)return new PersonnelDetailsEmergencyContactBean();
        return emergencyContact;
    }

    public String getName() {
        if (TextUtils.isEmpty(name))return "";
        return name;
    }

    public PersonnelDetailsOnJobInfoBean getOnJobInfo() {
        if (onJobInfo==null)return new PersonnelDetailsOnJobInfoBean();
        return onJobInfo;
    }

    public PersonnelDetailsOtherBean getOther() {
        if (other==null)return new PersonnelDetailsOtherBean();
        return other;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone))return "";
        return phone;
    }

    public String getRemark() {
        // Returned as stored, so it may be null or "".
        return remark;
    }

    public void setAttachments(PersonnelDetailsAttachmentsBean attachments) {
        this.attachments = attachments;
    }

    public void setBaseInfo(PersonnelDetailsBaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setContracts(PersonnelDetailsContractsBean contracts) {
        this.contracts = contracts;
    }

    public void setCurriculumVitae(PersonnelDetailsCurriculumVitaeBean curriculumVitae) {
        this.curriculumVitae = curriculumVitae;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyContact(PersonnelDetailsEmergencyContactBean emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnJobInfo(PersonnelDetailsOnJobInfoBean onJobInfo) {
        this.onJobInfo = onJobInfo;
    }

    public void setOther(PersonnelDetailsOtherBean other) {
        this.other = other;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
