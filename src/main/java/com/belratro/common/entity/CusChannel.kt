package com.belratro.common.entity

/**
 * Constants are lowercase; renaming or reordering them changes their name() and ordinal.
 */
enum class CusChannel {
    oppo,
    vivo,
    yingyongbao,    //应用宝
    xiaomi,         //小米
    huawei,         //华为
    meizu,          //魅族
    samsung,        //三星
    chengdu,        //成都
    zijie,          //字节
    cpa,
    safemodel       //安全模式
}
