/*
 * Describes one personnel contract template: its title, an int type, notes, whether it is online,
 * and a relative file path that getUrl turns into a full address.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelContractBean implements Serializable {
    /**
     * 是否发在线
     */
    private boolean isOnline;
    private String title;
    private int type;
    /**
     * 注意点
     */
    private String running;
    private String url;

    /**
     * The argument order, with isOnline fourth, differs from the order of the field declarations.
     */
    public PersonnelContractBean(String title, int type, String running, boolean isOnline, String url) {
        this.title = title;
        this.type = type;
        this.running = running;
        this.isOnline = isOnline;
        this.url = url;
    }

    public String getRunning() {
        if (TextUtils.isEmpty(running)) {
            return "";
        }
        return running;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Prepends a fixed base address to the stored relative path. For example, "doc.pdf" becomes
     * the base followed by "doc.pdf". An empty or null path returns "" with no base, so callers
     * can treat "" as no file.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return "https://files.example/" + url;
    }

    public boolean isOnline() {
        return isOnline;
    }


}
