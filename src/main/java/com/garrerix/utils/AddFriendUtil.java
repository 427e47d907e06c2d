/*
 * Both methods copy the same fields from an ImUserInfo into a new UserSearchFriendEntity and open
 * a screen that receives it in the extras under "friendList". A null entity shows a short toast
 * and opens nothing. applyFriend also passes the IM id as "friendId" and a "fw" flag. searchFriend
 * passes only the entity. The field mapping is written out twice, so a change to it must be made
 * in both methods.
 */
package com.garrerix.utils;

import android.text.TextUtils;

import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.ui.activity.im.ApplyFriendActivity;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.utils.BundleBuilder;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 关于加好友的逻辑
 */
public class AddFriendUtil {
    /**
     * 申请好友
     *
     * @param entity 好友信息
     */
    public static void applyFriend(ImUserInfo entity, BaseActivity activity) {
        // Only a non-null entity leads to navigation; the else branch just informs the user.
        if (entity != null) {
            UserSearchFriendEntity userSearchFriendEntity = new UserSearchFriendEntity();
            userSearchFriendEntity.setId(entity.getId());
            userSearchFriendEntity.setOriginId(entity.getOriginId());
            // The source's fw_id is stored as kf_id, and that copied value is what the "fw" extra
            // is computed from below.
            userSearchFriendEntity.setKf_id(entity.getFw_id());
            userSearchFriendEntity.setName(entity.getName());
            userSearchFriendEntity.setAvatar(entity.getAvatar());
            userSearchFriendEntity.setGender(entity.getGender());
            userSearchFriendEntity.setCity(entity.getCity_name());
            userSearchFriendEntity.setProvince(entity.getProvince_name());
            userSearchFriendEntity.setDistrict(entity.getDistrict_name());
            userSearchFriendEntity.setIm_id(entity.getIm_id());

            // "fw" is true only when kf_id has text: a fw_id of null or "" gives false, while
            // "abc" gives true, because TextUtils.isEmpty covers both null and empty.
            activity.startActivity(ApplyFriendActivity.class, new BundleBuilder()
                .putString("friendId", userSearchFriendEntity.getIm_id())
                .putBoolean("fw", !TextUtils.isEmpty(userSearchFriendEntity.getKf_id()))
                .putSerializable("friendList", userSearchFriendEntity)
                .create());
        } else {
            ToastUtil.toastShortMessage("没有查找到用户信息");
        }
    }

    /**
     * 查看用户是否为好友
     *
     * @param entity 好友信息
     */
    public static void searchFriend(ImUserInfo entity, BaseActivity activity) {
        // Same null rule as applyFriend: a missing entity only raises the toast.
        if (entity != null) {
            UserSearchFriendEntity userSearchFriendEntity = new UserSearchFriendEntity();
            userSearchFriendEntity.setId(entity.getId());
            userSearchFriendEntity.setOriginId(entity.getOriginId());
            userSearchFriendEntity.setKf_id(entity.getFw_id());
            userSearchFriendEntity.setName(entity.getName());
            userSearchFriendEntity.setAvatar(entity.getAvatar());
            userSearchFriendEntity.setGender(entity.getGender());
            userSearchFriendEntity.setCity(entity.getCity_name());
            userSearchFriendEntity.setProvince(entity.getProvince_name());
            userSearchFriendEntity.setDistrict(entity.getDistrict_name());
            userSearchFriendEntity.setIm_id(entity.getIm_id());
            // Unlike applyFriend, no "friendId" or "fw" extra is sent, so the target screen must
            // read everything from the serialized entity.
            activity.startActivity(SearchWhetherFriendActivity.class, new BundleBuilder()
                .putSerializable("friendList", userSearchFriendEntity)
                .create());
        } else {
            ToastUtil.toastShortMessage("没有查找到用户信息");
        }
    }
}
