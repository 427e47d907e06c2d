/*
 * Holds a set of configuration entries as one serializable object: forty fields, all of type
 * SignCreditBean, each with its own plain getter and setter named after the field in snake_case.
 * No method reads or combines more than one field, and no other state is shared, so calls can come
 * in any order. No constructor is declared, so a new instance has every field null until its
 * setter runs. Every getter returns whatever reference was last stored, including null.
 */
package com.garrerix.entity.config;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written by the earlier shape
 * then fail to deserialize with an InvalidClassException. Writing an instance also serializes each
 * non-null field, which requires SignCreditBean itself to be serializable.
 */
public class ConfigEntity implements Serializable {

    /**
     * SignCreditBean has no import, so it resolves to this same package. Every field below uses
     * this one type, so entries differ only by field name, not by shape.
     */
    private SignCreditBean sign_credit;
    private SignCreditBean share_credit;
    private SignCreditBean invitation_credit;
    private SignCreditBean web_url;
    private SignCreditBean invitation_url;
    private SignCreditBean share_url;
    private SignCreditBean share_title;
    private SignCreditBean share_img;
    private SignCreditBean sass_price;
    /**
     * app_path, app_path_widget, app_path_ios and app_path_widget_ios are four independent fields
     * with their own accessors. Setting one leaves the others untouched, so each must be set
     * separately.
     */
    private SignCreditBean app_path;
    private SignCreditBean widget_version;
    private SignCreditBean app_force_update;
    private SignCreditBean file_preview_type;
    private SignCreditBean subscribe_phone;
    private SignCreditBean subscribe_num;
    private SignCreditBean signing_prompt;
    private SignCreditBean register_agreement;
    private SignCreditBean redeem_agency_price;
    private SignCreditBean jurisdiction_and_scene;
    /**
     * app_version and app_version_ios, like widget_version and widget_version_ios, are separate
     * fields; nothing here copies a value from one to the other.
     */
    private SignCreditBean app_version;
    private SignCreditBean app_update_text;
    private SignCreditBean autoreply;
    private SignCreditBean cooperation_needs_type;
    private SignCreditBean widget_version_ios;
    private SignCreditBean app_version_ios;
    private SignCreditBean uselaw_alert_phone;
    private SignCreditBean text_usage_guide;
    private SignCreditBean app_path_widget;
    private SignCreditBean app_path_ios;
    private SignCreditBean signature_cancellation_notice;
    private SignCreditBean app_path_widget_ios;
    private SignCreditBean privacy_pact;
    /**
     * file_preview_url and file_preview_urls differ only by the trailing s but are distinct fields
     * with distinct getters and setters, so a caller wired to the wrong one silently reads the
     * other entry.
     */
    private SignCreditBean file_preview_url;
    private SignCreditBean file_preview_urls;
    private SignCreditBean experience_card;
    /**
     * recive_email keeps this spelling in the field and in getRecive_email and setRecive_email.
     * Renaming any one of the three without the others breaks the match between the accessor names
     * and the field.
     */
    private SignCreditBean recive_email;
    private SignCreditBean lawyer_manage;
    private SignCreditBean contact_phone;
    private SignCreditBean detailed_list;
    private SignCreditBean ai_status;

    /**
     * Getters follow a different order from the field declarations. Each returns the stored
     * reference itself, so a caller that mutates the returned object changes what this entity
     * holds.
     */
    public SignCreditBean getAi_status() {
        return ai_status;
    }

    /**
     * Setters store the argument as given, null included, with no check or conversion. Passing
     * null clears the entry, and the matching getter then returns null.
     */
    public void setAi_status(SignCreditBean ai_status) {
        this.ai_status = ai_status;
    }

    public SignCreditBean getApp_force_update() {
        return app_force_update;
    }

    public void setApp_force_update(SignCreditBean app_force_update) {
        this.app_force_update = app_force_update;
    }

    public SignCreditBean getDetailed_list() {
        return detailed_list;
    }

    public void setDetailed_list(SignCreditBean detailed_list) {
        this.detailed_list = detailed_list;
    }

    public SignCreditBean getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(SignCreditBean contact_phone) {
        this.contact_phone = contact_phone;
    }

    public SignCreditBean getLawyer_manage() {
        return lawyer_manage;
    }

    public void setLawyer_manage(SignCreditBean lawyer_manage) {
        this.lawyer_manage = lawyer_manage;
    }

    public SignCreditBean getRecive_email() {
        return recive_email;
    }

    public void setRecive_email(SignCreditBean recive_email) {
        this.recive_email = recive_email;
    }

    public SignCreditBean getExperience_card() {
        return experience_card;
    }

    public void setExperience_card(SignCreditBean experience_card) {
        this.experience_card = experience_card;
    }

    public SignCreditBean getFile_preview_urls() {
        return file_preview_urls;
    }

    public void setFile_preview_urls(SignCreditBean file_preview_urls) {
        this.file_preview_urls = file_preview_urls;
    }

    public SignCreditBean getFile_preview_url() {
        return file_preview_url;
    }

    public void setFile_preview_url(SignCreditBean file_preview_url) {
        this.file_preview_url = file_preview_url;
    }

    public SignCreditBean getPrivacy_pact() {
        return privacy_pact;
    }

    public void setPrivacy_pact(SignCreditBean privacy_pact) {
        this.privacy_pact = privacy_pact;
    }

    public SignCreditBean getApp_path_widget_ios() {
        return app_path_widget_ios;
    }

    public void setApp_path_widget_ios(SignCreditBean app_path_widget_ios) {
        this.app_path_widget_ios = app_path_widget_ios;
    }

    public SignCreditBean getSignature_cancellation_notice() {
        return signature_cancellation_notice;
    }

    public void setSignature_cancellation_notice(SignCreditBean signature_cancellation_notice) {
        this.signature_cancellation_notice = signature_cancellation_notice;
    }

    public SignCreditBean getApp_path_ios() {
        return app_path_ios;
    }

    public void setApp_path_ios(SignCreditBean app_path_ios) {
        this.app_path_ios = app_path_ios;
    }

    public SignCreditBean getApp_path_widget() {
        return app_path_widget;
    }

    public void setApp_path_widget(SignCreditBean app_path_widget) {
        this.app_path_widget = app_path_widget;
    }

    public SignCreditBean getText_usage_guide() {
        return text_usage_guide;
    }

    public void setText_usage_guide(SignCreditBean text_usage_guide) {
        this.text_usage_guide = text_usage_guide;
    }

    public SignCreditBean getUselaw_alert_phone() {
        return uselaw_alert_phone;
    }

    public void setUselaw_alert_phone(SignCreditBean uselaw_alert_phone) {
        this.uselaw_alert_phone = uselaw_alert_phone;
    }

    public SignCreditBean getApp_version_ios() {
        return app_version_ios;
    }

    public void setApp_version_ios(SignCreditBean app_version_ios) {
        this.app_version_ios = app_version_ios;
    }

    public SignCreditBean getWidget_version_ios() {
        return widget_version_ios;
    }

    public void setWidget_version_ios(SignCreditBean widget_version_ios) {
        this.widget_version_ios = widget_version_ios;
    }

    public SignCreditBean getCooperation_needs_type() {
        return cooperation_needs_type;
    }

    public void setCooperation_needs_type(SignCreditBean cooperation_needs_type) {
        this.cooperation_needs_type = cooperation_needs_type;
    }

    public SignCreditBean getAutoreply() {
        return autoreply;
    }

    public void setAutoreply(SignCreditBean autoreply) {
        this.autoreply = autoreply;
    }

    public SignCreditBean getApp_update_text() {
        return app_update_text;
    }

    public void setApp_update_text(SignCreditBean app_update_text) {
        this.app_update_text = app_update_text;
    }

    public SignCreditBean getApp_version() {
        return app_version;
    }

    public void setApp_version(SignCreditBean app_version) {
        this.app_version = app_version;
    }

    public SignCreditBean getJurisdiction_and_scene() {
        return jurisdiction_and_scene;
    }

    public void setJurisdiction_and_scene(SignCreditBean jurisdiction_and_scene) {
        this.jurisdiction_and_scene = jurisdiction_and_scene;
    }

    public SignCreditBean getRedeem_agency_price() {
        return redeem_agency_price;
    }

    public void setRedeem_agency_price(SignCreditBean redeem_agency_price) {
        this.redeem_agency_price = redeem_agency_price;
    }

    public SignCreditBean getRegister_agreement() {
        return register_agreement;
    }

    public void setRegister_agreement(SignCreditBean register_agreement) {
        this.register_agreement = register_agreement;
    }

    public SignCreditBean getSigning_prompt() {
        return signing_prompt;
    }

    public void setSigning_prompt(SignCreditBean signing_prompt) {
        this.signing_prompt = signing_prompt;
    }

    public SignCreditBean getSubscribe_num() {
        return subscribe_num;
    }

    public void setSubscribe_num(SignCreditBean subscribe_num) {
        this.subscribe_num = subscribe_num;
    }

    public SignCreditBean getSubscribe_phone() {
        return subscribe_phone;
    }

    public void setSubscribe_phone(SignCreditBean subscribe_phone) {
        this.subscribe_phone = subscribe_phone;
    }

    public SignCreditBean getFile_preview_type() {
        return file_preview_type;
    }

    public void setFile_preview_type(SignCreditBean file_preview_type) {
        this.file_preview_type = file_preview_type;
    }

    public SignCreditBean getWidget_version() {
        return widget_version;
    }

    public void setWidget_version(SignCreditBean widget_version) {
        this.widget_version = widget_version;
    }

    public SignCreditBean getApp_path() {
        return app_path;
    }

    public void setApp_path(SignCreditBean app_path) {
        this.app_path = app_path;
    }

    public SignCreditBean getSass_price() {
        return sass_price;
    }

    public void setSass_price(SignCreditBean sass_price) {
        this.sass_price = sass_price;
    }

    public SignCreditBean getShare_img() {
        return share_img;
    }

    public void setShare_img(SignCreditBean share_img) {
        this.share_img = share_img;
    }

    public SignCreditBean getShare_title() {
        return share_title;
    }

    public void setShare_title(SignCreditBean share_title) {
        this.share_title = share_title;
    }

    public SignCreditBean getShare_url() {
        return share_url;
    }

    public void setShare_url(SignCreditBean share_url) {
        this.share_url = share_url;
    }

    public SignCreditBean getInvitation_url() {
        return invitation_url;
    }

    public void setInvitation_url(SignCreditBean invitation_url) {
        this.invitation_url = invitation_url;
    }

    public SignCreditBean getWeb_url() {
        return web_url;
    }

    public void setWeb_url(SignCreditBean web_url) {
        this.web_url = web_url;
    }

    public SignCreditBean getInvitation_credit() {
        return invitation_credit;
    }

    public void setInvitation_credit(SignCreditBean invitation_credit) {
        this.invitation_credit = invitation_credit;
    }

    public SignCreditBean getShare_credit() {
        return share_credit;
    }

    public void setShare_credit(SignCreditBean share_credit) {
        this.share_credit = share_credit;
    }

    /**
     * getSign_credit reads the first declared field. Like every other getter here, it returns null
     * until setSign_credit has been called.
     */
    public SignCreditBean getSign_credit() {
        return sign_credit;
    }

    /**
     * A new configuration entry follows the same pattern: a SignCreditBean field plus a matching
     * getter and setter pair, since no code here builds entries any other way.
     */
    public void setSign_credit(SignCreditBean sign_credit) {
        this.sign_credit = sign_credit;
    }
}
