package com.belratro.common.entity;

/**
 * Renaming a constant changes name() and reordering changes ordinal(), so keep both stable if
 * either is stored or sent.
 */
public enum SignatureType {
    hand,//手写
    template,//模板
    placeHand, //盖章印鉴- 图片
    placeTemplate,//盖章印鉴- 文字章
    name,//填写姓名
    date,//签署日期
    place
}
