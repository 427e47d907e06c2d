/*
 * Carries two ints read from the JSON keys number and signature_status through Gson's
 * @SerializedName; both read 0 when their key is absent.
 */
package com.garrerix.entity.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignNumberEntity implements Serializable {

    @SerializedName("number")
    private int number;
    @SerializedName("signature_status")
    private int signatureStatus;

    public int getNumber() {
        return number;
    }

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSignatureStatus(int signatureStatus) {
        this.signatureStatus = signatureStatus;
    }
}
