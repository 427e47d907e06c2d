/*
 * Serializable description of one document page: its number, pixel size, image source as a URL or
 * base64 string, and two lists of signature regions. Every accessor passes its value straight
 * through except getUrl, which turns a stored relative path into an absolute address.
 */
package com.belratro.common.base.ygdoc;

import android.text.TextUtils;

import com.garrerix.entity.signature.SignatureAre;

import java.io.Serializable;
import java.util.List;

public class DocPageBean implements Serializable {
    private List<SignatureAre> areas;
    private int height;
    private int is_specifyPage;
    private int page;
    private List<SignatureAre> places;
    private String strbase64;
    private String url;
    private int width;

    public List<SignatureAre> getAreas() {
        return areas;
    }

    public int getHeight() {
        return height;
    }

    public int getIs_specifyPage() {
        return is_specifyPage;
    }

    public int getPage() {
        return page;
    }

    public List<SignatureAre> getPlaces() {
        return places;
    }

    public String getStrbase64() {
        return strbase64;
    }

    /**
     * The URL is resolved on every call, and the stored field keeps whatever was set. Null or
     * empty gives "", anything starting with "http" (which includes https) is returned unchanged,
     * and any other value, such as doc/p1.png, is appended to the fixed file-host prefix below.
     */
    public String getUrl() {
        if(TextUtils.isEmpty(url)){
            return "";
        }else if(url.startsWith("http")){
            return url;
        } else {
            return "https://files.example/"+url;
        }
    }

    public int getWidth() {
        return width;
    }

    public void setAreas(List<SignatureAre> areas) {
        this.areas = areas;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIs_specifyPage(int is_specifyPage) {
        this.is_specifyPage = is_specifyPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPlaces(List<SignatureAre> places) {
        this.places = places;
    }

    public void setStrbase64(String strbase64) {
        this.strbase64 = strbase64;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
