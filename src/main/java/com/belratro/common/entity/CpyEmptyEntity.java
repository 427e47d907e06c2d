/*
 * Holds four image paths mapped by Gson from capitalized keys, and each getter turns its path into
 * a full address by adding one fixed base in front.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CpyEmptyEntity implements Serializable {

    @SerializedName("Background")
    private String background;

    @SerializedName("MotionGraph")
    private String motionGraph;

    @SerializedName("Overlay")
    private String overlay;

    @SerializedName("Text")
    private String text;

    public String getBackground() {
        // A null or empty path returns "" rather than the bare prefix, so a missing path never
        // yields the base address alone.
        if(TextUtils.isEmpty(background)){
            return "";
        }

        // Setters store the raw path and getters add the prefix on every call. Passing a getter's
        // result back into a setter would therefore repeat the base, giving base + base + "a.png".
        return "https://files.example/" + background;
    }

    public String getMotionGraph() {
        if(TextUtils.isEmpty(motionGraph)){
            return "";
        }
        return "https://files.example/" + motionGraph;
    }

    public String getOverlay() {
        if(TextUtils.isEmpty(overlay)){
            return "";
        }
        return "https://files.example/" + overlay;
    }

    public String getText() {
        if(TextUtils.isEmpty(text)){
            return "";
        }
        return "https://files.example/" + text;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setMotionGraph(String motionGraph) {
        this.motionGraph = motionGraph;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setText(String text) {
        this.text = text;
    }

}
