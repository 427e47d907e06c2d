/*
 * Holds one comment together with a list of comments, both typed as CommentInfoListBean; each
 * getter returns null when its value is unset.
 */
package com.garrerix.entity;

import com.garrerix.entity.comment.CommentInfoListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业圈更多详情
 */
public class BusinessCircleMoreDetailsEntity  implements Serializable {

    //当前评论详情
    private CommentInfoListBean detailsInfoEntity;
    //评论列表
    private List<CommentInfoListBean> commentInfoListBeanList;

    public List<CommentInfoListBean> getCommentInfoListBeanList() {
        return commentInfoListBeanList;
    }

    /**
     * Despite its name, this field holds a comment, not the post detail type used in
     * BusinessCircleDetailsEntity.
     */
    public CommentInfoListBean getDetailsInfoEntity() {
        return detailsInfoEntity;
    }

    public void setCommentInfoListBeanList(List<CommentInfoListBean> commentInfoListBeanList) {
        this.commentInfoListBeanList = commentInfoListBeanList;
    }

    public void setDetailsInfoEntity(CommentInfoListBean detailsInfoEntity) {
        this.detailsInfoEntity = detailsInfoEntity;
    }
}
