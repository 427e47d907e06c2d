// Stands in for com.aliyun.auikits.aiagent.service.IARTCAICallService of the Aliyun AUI AICall kit (not served): the AI agent service.
package com.aliyun.auikits.aiagent.service;

import com.aliyun.auikits.aiagent.ARTCAICallEngine;

import org.json.JSONObject;

public interface IARTCAICallService {

    interface IARTCAICallServiceCallback {
        void onSuccess(JSONObject response);

        void onFail(int code, String message);
    }

    boolean queryDeposit(String agentId, IARTCAICallServiceCallback callback);

    void setVoice(String agentId, ARTCAICallEngine.ARTCAICallAgentType agentType, ARTCAICallEngine.ARTCAICallConfig callConfig, IARTCAICallServiceCallback callback);

    void setEnable(String agentId, ARTCAICallEngine.ARTCAICallAgentType agentType, ARTCAICallEngine.ARTCAICallConfig callConfig, IARTCAICallServiceCallback callback);
}
