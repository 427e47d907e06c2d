/*
 * Carries device details that are fixed once by the six-argument constructor, since the class has
 * no setters. Only getCore and getUDID turn null or empty into ""; the other getters return null
 * if null was passed in.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ProofCommitEntity implements Serializable {

    private String device_name;

    private String model;

    private String version;

    private String android_version;

    private String processor;

    private String core;

    /**
     * UDID is not a constructor argument and has no setter, so on an object built by the
     * constructor getUDID returns "".
     */
    private String UDID;

    public ProofCommitEntity(String device_name, String model, String version, String android_version, String processor, String core) {
        this.device_name = device_name;
        this.model = model;
        this.version = version;
        this.android_version = android_version;
        this.processor = processor;
        this.core = core;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public String getCore() {
        return TextUtils.isEmpty(core) ? "" : core;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getModel() {
        return model;
    }

    public String getProcessor() {
        return processor;
    }

    public String getUDID() {
        return TextUtils.isEmpty(UDID) ? "" : UDID;
    }

    public String getVersion() {
        return version;
    }
}
