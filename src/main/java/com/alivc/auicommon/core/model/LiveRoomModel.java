package com.alivc.auicommon.core.model;

/**
 * 直播间模型
 */
public class LiveRoomModel {
}
