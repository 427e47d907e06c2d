// Stands in for com.aliyun.auikits.aicall.bean.AudioToneData of the Aliyun AUI AICall kit (not served): one voice the AI agent can speak with.
package com.aliyun.auikits.aicall.bean;

public class AudioToneData {
    public int iconResId;
    public String title;
    public boolean isSelected;
}
