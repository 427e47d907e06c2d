/*
 * Pairs the detail of one post with a page of its comments, both read from response data. Both
 * getters return the stored value, so either may be null when the data lacked that key.
 */
package com.garrerix.entity.comment;

import com.garrerix.entity.CommentInfoBean;
import com.belratro.common.base.BasePage;

import java.io.Serializable;

/**
 * @Description 动态-评论-详情
 */
public class CommentInfoEntity implements Serializable {

    /**
     * info : {"comment_num":0,"create_time":"2019-12-09 10:12:12","fabulous_num":12212,"fabulous_state":0,"id":45534345}
     * list : {"total":0,"per_page":0,"current_page":0,"last_page":0,"data":[]}
     */

    private CommentInfoBean info;
    /**
     * Each comment in the page is a CommentInfoListBean, while the page wrapper and its paging
     * fields come from BasePage.
     */
    private BasePage<CommentInfoListBean> list;

    public CommentInfoBean getInfo() {
        return info;
    }

    public BasePage<CommentInfoListBean> getList() {
        return list;
    }

    public void setInfo(CommentInfoBean info) {
        this.info = info;
    }

    public void setList(BasePage<CommentInfoListBean> list) {
        this.list = list;
    }
}
