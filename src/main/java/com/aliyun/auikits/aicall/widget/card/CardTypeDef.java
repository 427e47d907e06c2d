/*
 * Declares a class with no fields or methods.
 */
package com.aliyun.auikits.aicall.widget.card;

public class CardTypeDef {
}
