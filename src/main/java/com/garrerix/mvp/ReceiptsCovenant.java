/*
 * Contract for the message receipt screen. The view receives a looked-up IM user and pages of
 * group read-member lists, the stores declare the multipart user-info request, and the presenter
 * exposes both lookups.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ReceiptsCovenant {

    interface MvpView extends BaseView {
        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> model);

        void setReadMemberList(V2TIMGroupMessageReadMemberList memberList, boolean isSuccess);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> map);
    }

    interface Presenter {

        void getImUserInfo(Map<String, RequestBody> map);

        /**
         * nextSeq continues paging from an earlier result, and type picks which of the two member
         * lists is fetched.
         */
        void getGroupMessageReadMemberList(int type, V2TIMMessage msg, long nextSeq);
    }
}
