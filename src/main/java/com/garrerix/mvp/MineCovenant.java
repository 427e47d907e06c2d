/*
 * Declares the contract for the user profile screen: the view callbacks, two multipart Retrofit
 * endpoints, and the presenter operations that MinePresenter implements.
 */
package com.garrerix.mvp;

import android.widget.ImageView;
import android.widget.TextView;

import com.garrerix.entity.MineEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MineMenuEntity;
import com.belratro.common.entity.SetMealEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MineCovenant {

    interface MvpView extends BaseView {
        void onTabDataSuc(List<MineMenuEntity> list);
        void onMyAboutDataSuc(List<MineMenuEntity> list);
        void onMyMenuDataSuc(List<MineMenuEntity> list);
        /**
         * MinePresenter passes isMore as true on every successful profile load.
         */
        void onGetUserInfo(BaseModel<MineEntity> model, boolean isMore);
        /**
         * Null data marks a failure, with msg holding the reason; on success msg is empty.
         */
        void onGetVipInfoResult(SetMealEntity data, String msg);
    }

    interface MvpStores {

        /**
         * Both endpoints send the map entries as multipart form parts. The user endpoint returns a
         * MineEntity and the member endpoint a SetMealEntity.
         */
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> map);
    }

    interface Presenter {
        void tabData();
        void myAboutData();
        void myMenuData();
        void getUserInfo(Map<String, RequestBody> params);
        void getVipInfo(Map<String, RequestBody> params);
        /**
         * Takes the loaded profile, the widgets and menu adapter it fills, and the unread count
         * shown on the messages entry.
         */
        void updateUser(MineEntity info,TextView name, TextView tvUserClass,
                        RoundedImageView avatarIv, ImageView iv_vip, RecyclerCommonAdapter<MineMenuEntity> mMyMenuAdapter, int unReadAmount);
    }
}
