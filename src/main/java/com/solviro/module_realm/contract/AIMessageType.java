/*
 * Enumerates nine AI message categories, from CONTRACT through CUSTOMAI, including UNKNOWN.
 */
package com.solviro.module_realm.contract;

public enum AIMessageType {

    CONTRACT,
    QA,
    LAW,
    CASE,
    NEEDCONTRACTUSER,
    UNKNOWN,
    MSG,
    CHATGPT,
    CUSTOMAI
}
