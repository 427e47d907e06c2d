/*
 * Declares the paged change-list endpoint, the view callback that receives each page or a failure,
 * and the presenter call that chooses between refreshing and loading the next page.
 */
package com.garrerix.mvp;

import com.garrerix.entity.ChangeListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ChangeListCovenant {
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/change/List")
        Call<BaseModel<BasePage<ChangeListEntity>>> changeList(@PartMap Map<String, RequestBody> partParams);
    }

    interface MvpView extends BaseView {
        /**
         * flag is true for a page with items and false for a failure or an empty page; model
         * carries the code and message.
         */
        void onChangeListSuc(boolean flag, BaseModel<BasePage<ChangeListEntity>> model);
    }

    interface Presenter {
        void changeList(boolean isRefresh);
    }
}
