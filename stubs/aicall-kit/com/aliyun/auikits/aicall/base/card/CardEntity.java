// Stands in for com.aliyun.auikits.aicall.base.card.CardEntity of the Aliyun AUI AICall kit (not served): one row of a card list, its card type and the data it shows.
package com.aliyun.auikits.aicall.base.card;

public class CardEntity {
    public String cardType;
    public Object data;
}
