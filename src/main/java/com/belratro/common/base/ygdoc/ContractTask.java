/*
 * Serializable holder for one contract task record: Gson fills its fields from the JSON keys named
 * in the @SerializedName annotations, and the getters and setters only read and store values with
 * no checks or conversions.
 */
package com.belratro.common.base.ygdoc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractTask implements Serializable {
    /**
     * JSON keys mix styles: this key and fileName are camelCase, while the other string keys are
     * snake_case. A field can be renamed without effect, but editing an annotation changes which
     * JSON key is read.
     */
    @SerializedName("cancelContractId")
    private String cancelContractId;
    /**
     * Close and start times are kept as the raw strings received, and nothing here parses them or
     * checks their format.
     */
    @SerializedName("close_time")
    private String closeTime;
    @SerializedName("contract_id")
    private String contractId;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("start_username")
    private String startUsername;
    /**
     * This is a primitive int, so it reads 0 rather than null when the key is missing; no meaning
     * for the codes is defined here.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("task_name")
    private String taskName;

    public String getCancelContractId() {
        return cancelContractId;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getContractId() {
        return contractId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartUsername() {
        return startUsername;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setCancelContractId(String cancelContractId) {
        this.cancelContractId = cancelContractId;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartUsername(String startUsername) {
        this.startUsername = startUsername;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
