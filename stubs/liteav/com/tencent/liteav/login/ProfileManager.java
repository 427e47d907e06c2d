// Stand-in for com.tencent.liteav.login.ProfileManager (TUICalling demo): call parties looked up from the IM stand-in's profiles.
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public interface GetUserInfoCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user; empty fields when no one is logged in. */
    public UserModel getUserModel() {
        UserModel self = new UserModel();
        self.userId = V2TIMManager.getInstance().getLoginUser();
        if (self.userId == null) return self;
        getUserInfoByUserId(self.userId, new GetUserInfoCallback() {
            @Override
            public void onSuccess(UserModel model) {
                self.userName = model.userName;
                self.userAvatar = model.userAvatar;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        return self;
    }

    public void getUserInfoByUserId(String userId, GetUserInfoCallback callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                V2TIMUserFullInfo info = infos.get(0);
                UserModel model = new UserModel();
                model.userId = info.getUserID();
                model.userName = info.getNickName();
                model.userAvatar = info.getFaceUrl();
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }
        });
    }
}
