/*
 * Groups seven lists under one object: three of EverydayHotBean, two of BannerBean, one of
 * FindChildBean and one of TrendsBean. Only getEveryday guards against a missing list; the other
 * six getters return null when their field is unset, so callers must check before iterating.
 * Setters store the caller's list reference without copying.
 */
package com.belratro.common.entity;

import com.garrerix.entity.find.FindChildBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeInfoEntity implements Serializable {

    private List<EverydayHotBean> anlis; //每日案例
    private List<BannerBean> banners; //轮播搜索页
    private List<EverydayHotBean> everyday;  //历史上今天
    private List<FindChildBean> find;  //主页通知
    private List<BannerBean> server_banners; //请求法律服务
    private List<TrendsBean> services; //服务动态
    private List<EverydayHotBean> toutiaos;//热点头条


    public List<EverydayHotBean> getAnlis() {
        return anlis;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<EverydayHotBean> getEveryday() {
        // A null field yields a new empty ArrayList that is not stored, so items added to the
        // returned list are lost; use setEveryday to keep a list.
        return everyday == null?new ArrayList<>():everyday;
    }

    public List<FindChildBean> getFind() {
        return find;
    }

    public List<BannerBean> getServer_banners() {
        return server_banners;
    }

    public List<TrendsBean> getServices() {
        return services;
    }

    public List<EverydayHotBean> getToutiaos() {
        return toutiaos;
    }

    public void setAnlis(List<EverydayHotBean> anlis) {
        this.anlis = anlis;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public void setEveryday(List<EverydayHotBean> everyday) {
        this.everyday = everyday;
    }

    public void setFind(List<FindChildBean> find) {
        this.find = find;
    }

    public void setServer_banners(List<BannerBean> server_banners) {
        this.server_banners = server_banners;
    }

    public void setServices(List<TrendsBean> services) {
        this.services = services;
    }

    public void setToutiaos(List<EverydayHotBean> toutiaos) {
        this.toutiaos = toutiaos;
    }
}
