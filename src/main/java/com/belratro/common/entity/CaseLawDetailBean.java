/*
 * Holds a lawyer's profile and offer for a case, with a nested type for attached files. There are
 * no setters, so fields are set only by in-class code or by reflection. The two int flags read 0
 * when absent, and no getter gives them a default.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A lawyer's offer on a case: the lawyer's profile, the offer, labels and attached files.
 * Missing strings read as "" and missing lists as empty.
 */
public class CaseLawDetailBean implements Serializable {
    private String avatar;
    private String nickname;
    private String reason_expression;
    private String address;
    private String lawyer_practicing_institution;
    private String lawyer_professional_certificate_number;
    private String lawyer_year;
    private String al_case_num;
    /**
     * Amount and date stay as the received text; nothing here parses them.
     */
    private String offer_amount;
    private String offer_date;
    private String leaving_message;
    /**
     * Raw int flags with no meaning given to their values here; a flag that was never set reads 0.
     */
    private int is_allow_communicate;
    private int is_eject_communicate;
    private String group_id;
    private String group_name;
    /**
     * Labels and fee-standard entries are plain strings, one per list item.
     */
    private List<String> professional_label;
    private List<FileInfo> file_info;
    private List<String> lawyer_service_fee_standard;

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getReason_expression() {
        return reason_expression == null ? "" : reason_expression;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getLawyer_practicing_institution() {
        return lawyer_practicing_institution == null ? "" : lawyer_practicing_institution;
    }

    public String getLawyer_professional_certificate_number() {
        return lawyer_professional_certificate_number == null ? "" : lawyer_professional_certificate_number;
    }

    public String getLawyer_year() {
        return lawyer_year == null ? "" : lawyer_year;
    }

    public String getAl_case_num() {
        return al_case_num == null ? "" : al_case_num;
    }

    public String getOffer_amount() {
        return offer_amount == null ? "" : offer_amount;
    }

    public String getOffer_date() {
        return offer_date == null ? "" : offer_date;
    }

    public String getLeaving_message() {
        return leaving_message == null ? "" : leaving_message;
    }

    public int getIs_allow_communicate() {
        return is_allow_communicate;
    }

    public int getIs_eject_communicate() {
        return is_eject_communicate;
    }

    public String getGroup_id() {
        return group_id == null ? "" : group_id;
    }

    public String getGroup_name() {
        return group_name == null ? "" : group_name;
    }

    public List<String> getProfessional_label() {
        return professional_label == null ? new ArrayList<>() : professional_label;
    }

    /**
     * While the field is null, each call returns a new list, so adding to it does not store files
     * in the bean.
     */
    public List<FileInfo> getFile_info() {
        return file_info == null ? new ArrayList<>() : file_info;
    }

    public List<String> getLawyer_service_fee_standard() {
        return lawyer_service_fee_standard == null ? new ArrayList<>() : lawyer_service_fee_standard;
    }

    /**
     * Name and url of one attached file, each "" when absent.
     */
    public static class FileInfo implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
