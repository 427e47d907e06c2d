/*
 * Declares two methods, one returning a string tag and one a boolean flag, with no implementation
 * here.
 */
package com.belratro.common.entity;

public interface ISuspensionInterface {

    String getSuspensionTag();

    boolean isShowSuspension();
}
