// Stands in for com.aliyun.auikits.aiagent.ARTCAIChatEngine of the Aliyun AUI AICall kit (not served): the AI chat engine's message types.
package com.aliyun.auikits.aiagent;

public abstract class ARTCAIChatEngine {

    /** Where a message is in its life. */
    public enum ARTCAIChatMessageState {
        Init, Transfering, Printing, Finished, Failed, Interrupted
    }

    /** One chat message. */
    public static class ARTCAIChatMessage {
        public String text = "";
        public ARTCAIChatMessageState messageState = ARTCAIChatMessageState.Init;
    }
}
