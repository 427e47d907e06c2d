package com.tencent.qcloud.tim.tuikit.live;

/**
 * Binding variable ids of this module's layouts, as DataBinderMapperImpl names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int data = 2;
    public static final int isLand = 3;
    public static final int isStart = 4;
    public static final int vm = 5;
}
