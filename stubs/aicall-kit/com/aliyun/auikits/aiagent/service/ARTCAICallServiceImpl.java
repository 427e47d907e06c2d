// Stands in for com.aliyun.auikits.aiagent.service.ARTCAICallServiceImpl of the Aliyun AUI AICall kit (not served): talks to the AI agent over the call's message channel; here the channel keeps what is sent and no agent answers.
package com.aliyun.auikits.aiagent.service;

import android.util.Pair;

import com.aliyun.auikits.aiagent.ARTCAICallEngine;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ARTCAICallServiceImpl implements IARTCAICallService {

    /** Code reported when the agent service can't be reached. */
    public static final int ERROR_UNREACHABLE = -1;

    /** The message channel to the agent: keeps each message sent, by its type. */
    public static class IMService {
        public final List<Pair<Integer, JSONObject>> sent = new ArrayList<>();

        public synchronized void sendMessage(int type, JSONObject data) {
            sent.add(new Pair<>(type, data));
        }
    }

    public final ARTCAICallEngine.ARTCAICallConfig callConfig;
    public IMService imService;
    /** Callbacks waiting for the agent's answer, by the answer's message type. */
    public final Map<Integer, IARTCAICallServiceCallback> pendingCallbacks = new ConcurrentHashMap<>();

    public ARTCAICallServiceImpl(ARTCAICallEngine.ARTCAICallConfig callConfig) {
        this.callConfig = callConfig;
    }

    @Override
    public boolean queryDeposit(String agentId, IARTCAICallServiceCallback callback) {
        callback.onFail(ERROR_UNREACHABLE, "AI agent service is not reachable");
        return false;
    }

    @Override
    public void setVoice(String agentId, ARTCAICallEngine.ARTCAICallAgentType agentType, ARTCAICallEngine.ARTCAICallConfig callConfig, IARTCAICallServiceCallback callback) {
        callback.onFail(ERROR_UNREACHABLE, "AI agent service is not reachable");
    }

    @Override
    public void setEnable(String agentId, ARTCAICallEngine.ARTCAICallAgentType agentType, ARTCAICallEngine.ARTCAICallConfig callConfig, IARTCAICallServiceCallback callback) {
        callback.onFail(ERROR_UNREACHABLE, "AI agent service is not reachable");
    }
}
