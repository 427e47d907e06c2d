package com.belratro.common.entity;

/**
 * An index-list entry filed by the text getTarget returns (its name or spelling).
 */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    public abstract String getTarget();
}
