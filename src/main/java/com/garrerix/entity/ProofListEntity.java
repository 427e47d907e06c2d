/*
 * Holds one proof record as plain fields filled through setters and read back through getters,
 * with Java serialization enabled so instances can be passed whole. Most string getters turn a
 * null or empty value into "", while getBaoquan_no, getSource_url and the two nested-object
 * getters return exactly what was set. The nested device and user_info objects are kept as
 * references to ProofCommitEntity and ProofListBeanUserInfo. Numeric fields that are never set
 * read back as 0.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ProofListEntity implements Serializable {
    private String baoquan_no;
    private String cert;
    private String create_time;
    private ProofCommitEntity device;
    private int device_type;
    private String evidence_time;
    private String file_name;
    /**
     * A long, so file sizes beyond the int range still fit.
     */
    private long file_size;
    private String hash;
    private int id;
    private String label;
    private String location;
    private int source;
    private String source_url;
    private int type;
    private ProofListBeanUserInfo user_info;
    private int user_type;

    /**
     * Returned as stored with no guard, so callers can get null here, unlike cert, create_time,
     * evidence_time, file_name, hash, label and location.
     */
    public String getBaoquan_no () {
        return baoquan_no;
    }

    /**
     * Null and "" both come back as "", so callers cannot tell an absent cert from an empty one;
     * the other guarded string getters work the same way.
     */
    public String getCert () {
        if (TextUtils.isEmpty(cert))
            return "";
        return cert;
    }

    public String getCreate_time () {
        if (TextUtils.isEmpty(create_time))
            return "";
        return create_time;
    }

    /**
     * The nested object is returned as the same reference that was set, with no null guard; it
     * stays null until setDevice is called.
     */
    public ProofCommitEntity getDevice () {
        return device;
    }

    public int getDevice_type () {
        return device_type;
    }

    public String getEvidence_time () {
        if (TextUtils.isEmpty(evidence_time))
            return "";
        return evidence_time;
    }

    public String getFile_name () {
        if (TextUtils.isEmpty(file_name))
            return "";
        return file_name;
    }

    public long getFile_size () {
        return file_size;
    }

    public String getHash () {
        if (TextUtils.isEmpty(hash))
            return "";
        return hash;
    }

    public int getId () {
        return id;
    }

    public String getLabel () {
        if (TextUtils.isEmpty(label))
            return "";
        return label;
    }

    public String getLocation () {
        if (TextUtils.isEmpty(location))
            return "";
        return location;
    }

    public int getSource () {
        return source;
    }

    /**
     * Like getBaoquan_no, this returns the raw field and may return null.
     */
    public String getSource_url () {
        return source_url;
    }

    public int getType () {
        return type;
    }

    /**
     * Returns the stored reference unguarded, so it may be null if setUser_info was never called.
     */
    public ProofListBeanUserInfo getUser_info () {
        return user_info;
    }

    public int getUser_type () {
        return user_type;
    }

    public void setBaoquan_no (String baoquan_no) {
        this.baoquan_no = baoquan_no;
    }

    public void setCert (String cert) {
        this.cert = cert;
    }

    public void setCreate_time (String create_time) {
        this.create_time = create_time;
    }

    public void setDevice (ProofCommitEntity device) {
        this.device = device;
    }

    public void setDevice_type (int device_type) {
        this.device_type = device_type;
    }

    public void setEvidence_time (String evidence_time) {
        this.evidence_time = evidence_time;
    }

    public void setFile_name (String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size (long file_size) {
        this.file_size = file_size;
    }

    public void setHash (String hash) {
        this.hash = hash;
    }

    public void setId (int id) {
        this.id = id;
    }

    public void setLabel (String label) {
        this.label = label;
    }

    public void setLocation (String location) {
        this.location = location;
    }

    public void setSource (int source) {
        this.source = source;
    }

    public void setSource_url (String source_url) {
        this.source_url = source_url;
    }

    public void setType (int type) {
        this.type = type;
    }

    public void setUser_info (ProofListBeanUserInfo user_info) {
        this.user_info = user_info;
    }

    public void setUser_type (int user_type) {
        this.user_type = user_type;
    }
}
