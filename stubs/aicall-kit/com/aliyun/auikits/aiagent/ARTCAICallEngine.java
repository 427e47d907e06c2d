// Stands in for com.aliyun.auikits.aiagent.ARTCAICallEngine of the Aliyun AUI AICall kit (not served): the AI call engine's types.
package com.aliyun.auikits.aiagent;

public abstract class ARTCAICallEngine {

    /** What kind of agent a call talks to. */
    public enum ARTCAICallAgentType {
    }

    /** The agent's settings for a call. */
    public static class ARTCAICallAgentConfig {
        public String voiceId = "";
        public boolean enabled = true;
    }

    /** A call's settings. */
    public static class ARTCAICallConfig {
        public ARTCAICallAgentConfig agentConfig = new ARTCAICallAgentConfig();
    }
}
