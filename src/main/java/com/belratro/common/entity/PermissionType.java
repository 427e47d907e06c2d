/*
 * Pairs each Android permission the app asks for with a Chinese title and a Chinese reason text.
 * Callers pick a constant and read the permission string, title and description through its
 * getters.
 */
package com.belratro.common.entity;

import android.Manifest;

public enum PermissionType {
    EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", "访问您的照片以便您能正常使用图片上传，图片保存等服务"),
    /**
     * Uses the same description text as EXTERNAL_STORAGE, so the two constants differ only in
     * permission string and title.
     */
    MANAGE_EXTERNAL_STORAGE(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "文件管理权限", "访问您的照片以便您能正常使用图片上传，图片保存等服务"),
    PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "设备信息", "仅用于获取设备状态信息，确保您的账户安全"),
    CAMERA(Manifest.permission.CAMERA, "摄像头权限", "用于扫描二维码、拍摄图片视频"),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "位置定位权限", "您的定位权限将用来获取您的位置信息"),
    RECORD(Manifest.permission.RECORD_AUDIO, "录音权限", "用于发送语音/视频/客服服务/上传语音存证"),
    CONTACTS(Manifest.permission.READ_CONTACTS, "通讯录权限", "用于通讯录信息进行数据对比展示"),
    SMS(Manifest.permission.SEND_SMS, "短信权限", "用于向朋友发送短信消息"),
    PHONE(Manifest.permission.CALL_PHONE, "电话权限", "用于拨打电话"),
    ;

    PermissionType(String permission, String title, String desc) {
        this.permission = permission;
        this.title = title;
        this.desc = desc;
    }

    private String permission;
    private String title;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters change the shared enum constant itself, so a change is seen by every later
     * reader of that constant for the rest of the process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
