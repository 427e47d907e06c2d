/*
 * Serializable type and path pair exposed only through getters; no member of the class assigns
 * either field.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class SignatureSign implements Serializable {

    /**
     * 1 = 手写签名图片（path 为本地文件）
     */
    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
