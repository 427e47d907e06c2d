/*
 * Marker interface with no methods, implemented by DefaultCardViewFactory.
 */
package com.aliyun.auikits.aicall.base.card;

public interface ICardViewFactory {
}
