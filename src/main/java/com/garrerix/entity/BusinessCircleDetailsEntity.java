/*
 * Pairs one post's detail object with its list of comments. Both are plain holders, set and read
 * as is, with no fallback for null.
 */
package com.garrerix.entity;

import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业圈详情
 */
public class BusinessCircleDetailsEntity implements Serializable {
    //动态详情
    private BusinessCircleDetailsInfoEntity detailsInfoEntity;
    //评论列表
    private List<CommentInfoListBean> commentInfoListBeanList;

    public List<CommentInfoListBean> getCommentInfoListBeanList() {
        // May be null if setCommentInfoListBeanList was never called; there is no empty-list
        // fallback here.
        return commentInfoListBeanList;
    }

    public BusinessCircleDetailsInfoEntity getDetailsInfoEntity() {
        return detailsInfoEntity;
    }

    public void setCommentInfoListBeanList(List<CommentInfoListBean> commentInfoListBeanList) {
        this.commentInfoListBeanList = commentInfoListBeanList;
    }

    public void setDetailsInfoEntity(BusinessCircleDetailsInfoEntity detailsInfoEntity) {
        this.detailsInfoEntity = detailsInfoEntity;
    }
}
