/*
 * Holds a response made of an int error code, error text and two long values, C2CmsgNospeakingTime
 * and GroupmsgNospeakingTime. The getters return the stored values unchanged, so ErrorInfo may be
 * null and the longs read as 0 when unset.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 是否被禁言
 * </pre>
 */
public class GetNoSpeakingEntity implements Serializable {

    private long C2CmsgNospeakingTime;
    private int ErrorCode;
    private String ErrorInfo;
    private long GroupmsgNospeakingTime;

    public long getC2CmsgNospeakingTime() {
        return C2CmsgNospeakingTime;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public long getGroupmsgNospeakingTime() {
        return GroupmsgNospeakingTime;
    }

    public void setC2CmsgNospeakingTime(long c2CmsgNospeakingTime) {
        C2CmsgNospeakingTime = c2CmsgNospeakingTime;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        ErrorInfo = errorInfo;
    }

    public void setGroupmsgNospeakingTime(long groupmsgNospeakingTime) {
        GroupmsgNospeakingTime = groupmsgNospeakingTime;
    }
}
