// Stands in for com.aliyun.auikits.aicall.model.AICallTxtEvent of the Aliyun AUI AICall kit (not served): one subtitle line of an AI call, posted on the EventBus.
package com.aliyun.auikits.aicall.model;

public class AICallTxtEvent {
    /** The subtitle text. */
    public String a;
    /** The sentence id; a later line with the same id and speaker replaces the earlier one. */
    public int b;
    /** Who speaks: 2 for the AI agent, otherwise the user. */
    public int c;

    public AICallTxtEvent(String a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
