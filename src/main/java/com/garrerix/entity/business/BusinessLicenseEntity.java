/*
 * Holds the fields of a business licence, along with the source, serial number, company id and
 * image address of the record. The Gson @SerializedName annotations map the capitalized JSON keys
 * onto the lower-camel fields, and the last four fields have no annotation, so they match JSON
 * keys spelled exactly like the field names. Null handling differs by getter: address,
 * establishDate, imgUrl, legalPerson, name, registerNumber, serialNumber and source return "" for
 * null or empty, while the others, including every nested bean, return the raw field, which may be
 * null.
 */
package com.garrerix.entity.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description 营业执照 实体类
 */
public class BusinessLicenseEntity implements Serializable {

    /**
     * Gson reads and writes this field under the JSON key "Business", not under the field name;
     * renaming the field is harmless, but changing the annotation value breaks the mapping.
     */
    @SerializedName("Business")
    private String business;
    @SerializedName("ValidPeriod")
    private String validPeriod;
    @SerializedName("Title")
    private TitleDTOBean title;
    /**
     * The annotation fixes the JSON key as "QRCode", so the field's odd spelling does not affect
     * parsing; the accessors are getQRCode and setQRCode.
     */
    @SerializedName("QRCode")
    private QRCodeDTOBean qRCode;
    @SerializedName("Name")
    private String name;
    @SerializedName("Stamp")
    private StampDTOBean stamp;
    @SerializedName("Emblem")
    private EmblemDTOBean emblem;
    @SerializedName("RegisterNumber")
    private String registerNumber;
    @SerializedName("EstablishDate")
    private String establishDate;
    @SerializedName("Address")
    private String address;
    @SerializedName("Type")
    private String type;
    @SerializedName("LegalPerson")
    private String legalPerson;
    @SerializedName("Capital")
    private String capital;
    private String source; //	数据来源
    private String serialNumber; //流水号
    private String companyId; //公司ID
    private String imgUrl; //营业执照图片地址

    /**
     * TextUtils.isEmpty covers both null and "", so this yields "" for a missing address and the
     * stored text otherwise.
     */
    public String getAddress() {
        if (TextUtils.isEmpty(address)){
            return "";
        }
        return address;
    }

    /**
     * Returned as stored, with no empty-string substitution, so the result may be null. The same
     * holds for capital, companyId, type and validPeriod.
     */
    public String getBusiness() {
        return business;
    }

    public String getCapital() {
        return capital;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Nested beans are returned as stored and are null when the JSON lacked the key, so callers
     * must check before reading their fields. The same holds for getQRCode, getStamp and getTitle.
     */
    public EmblemDTOBean getEmblem() {
        return emblem;
    }

    public String getEstablishDate() {
        if (TextUtils.isEmpty(establishDate)){
            return "";
        }
        return establishDate;
    }

    public String getImgUrl() {
        if (TextUtils.isEmpty(imgUrl)){
            return "";
        }
        return imgUrl;
    }

    public String getLegalPerson() {
        if (TextUtils.isEmpty(legalPerson)){
            return "";
        }
        return legalPerson;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)){
            return "";
        }
        return name;
    }

    public QRCodeDTOBean getQRCode() {
        return qRCode;
    }

    public String getRegisterNumber() {
        if (TextUtils.isEmpty(registerNumber)){
            return "";
        }
        return registerNumber;
    }

    public String getSerialNumber() {
        if (TextUtils.isEmpty(serialNumber)){
            return "";
        }
        return serialNumber;
    }

    public String getSource() {
        if (TextUtils.isEmpty(source)){
            return "";
        }
        return source;
    }

    public StampDTOBean getStamp() {
        return stamp;
    }

    public TitleDTOBean getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    /**
     * Setters store values unchanged; only the getters listed as normalizing replace null or empty
     * with "".
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmblem(EmblemDTOBean emblem) {
        this.emblem = emblem;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQRCode(QRCodeDTOBean qRCode) {
        this.qRCode = qRCode;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStamp(StampDTOBean stamp) {
        this.stamp = stamp;
    }

    public void setTitle(TitleDTOBean title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}
