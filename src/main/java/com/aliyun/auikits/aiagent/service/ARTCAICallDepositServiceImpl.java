/*
 * Sends three agent requests as numbered messages over the inherited imService. For voice and
 * enable changes it parks the callback in the inherited pendingCallbacks under a reply code, so
 * the callback can be completed later.
 */
package com.aliyun.auikits.aiagent.service;

import android.text.TextUtils;

import com.aliyun.auikits.aiagent.ARTCAICallEngine;

import org.json.JSONObject;

public class ARTCAICallDepositServiceImpl extends ARTCAICallServiceImpl {

    @Override
    public final boolean queryDeposit(String agentId, IARTCAICallService.IARTCAICallServiceCallback iarTCAICallServiceCallback) {
        if(this.imService != null){
            this.imService.sendMessage(1100, null);
        }
        // Success is reported at once with an empty object, whether or not a message was sent.
        // Unlike the other methods, the callback is not null-checked, so a null callback throws
        // NullPointerException.
        iarTCAICallServiceCallback.onSuccess(new JSONObject());
        return true;
    }


    @Override
    public final void setVoice(String agentId, ARTCAICallEngine.ARTCAICallAgentType agentType, ARTCAICallEngine.ARTCAICallConfig callConfig, IARTCAICallService.IARTCAICallServiceCallback callback) {
        // With imService null nothing is sent and the callback is never called.
        if(this.imService != null){
            // A null or empty voiceId reports success with an empty JSON object and returns.
            if(TextUtils.isEmpty(callConfig.agentConfig.voiceId)){
                // 未配置声音,无需切换
                if(callback != null){
                    callback.onSuccess(new JSONObject());
                }
                return;
            }
            try {
                // 构建消息体
                JSONObject imMessage = new JSONObject();
                imMessage.put("voiceId", callConfig.agentConfig.voiceId);
                this.imService.sendMessage(1103, imMessage);
                // The callback is stored under 1005, not the 1103 that was sent, so whatever
                // completes it must look up 1005. If building or sending throws, the stack trace
                // is printed and the callback is never stored.
                this.pendingCallbacks.put(1005, callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setEnable(String agentId, ARTCAICallEngine.ARTCAICallAgentType agentType, ARTCAICallEngine.ARTCAICallConfig callConfig, IARTCAICallService.IARTCAICallServiceCallback callback) {
        if(this.imService != null){
            try {
                // 构建消息体
                JSONObject imMessage = new JSONObject();
                // Same pattern as setVoice, sent as 1102 and parked under 1004. There is no empty
                // check, so the enabled flag is always sent when imService is set.
                imMessage.put("enable", callConfig.agentConfig.enabled);
                this.imService.sendMessage(1102, imMessage);
                this.pendingCallbacks.put(1004, callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public ARTCAICallDepositServiceImpl(ARTCAICallEngine.ARTCAICallConfig callConfig) {
        super(callConfig);
    }
}
