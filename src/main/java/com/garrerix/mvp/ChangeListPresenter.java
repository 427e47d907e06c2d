/*
 * Loads the change list in pages of ten. mPage is the only state kept between calls: a refresh
 * resets it to 1, and a load-more call advances it before the request is sent. The callback turns
 * an empty page or a status other than 1 into a failure, so the view gets one callback per reply,
 * flagged true or false.
 */
package com.garrerix.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.ChangeListEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

public class ChangeListPresenter extends BasePresenter<ChangeListCovenant.MvpView, ChangeListCovenant.MvpStores> implements ChangeListCovenant.Presenter {
    /**
     * This is the last page number requested. It starts at 0, so a first call without refresh
     * still asks for page 1.
     */
    private int mPage;

    public ChangeListPresenter(ChangeListCovenant.MvpView mvpView) {
        super();
        super.attachView(mvpView);
    }

    @Override
    public void changeList(boolean isRefresh) {
        Map<String, String> partParams = new HashMap<>();
        partParams.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        // For example, a refresh sends page 1 and two load-more calls after it send pages 2 and 3.
        // The counter moves before the reply arrives.
        if (isRefresh) {
            mPage = 1;
            partParams.put("page", String.valueOf(mPage));
        } else {
            partParams.put("page", String.valueOf(++mPage));
        }
        partParams.put("size", "10");
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changeList(PartMapHttpUtils.generateRequestBody(partParams)), new ApiCallback<BaseModel<BasePage<ChangeListEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onChangeListSuc(false, new BaseModel<>(code, msg));
            }

            @Override
            public void onSuccess(BaseModel<BasePage<ChangeListEntity>> model) {
                if (model.getStatus() == 1 && model.getData() != null) {
                    // A missing or empty item list is reported through onFailure with
                    // PAGE_DATA_EMPTY and the no_data string, not as a success.
                    if (model.getData().getData() == null || model.getData().getData().size() <= 0) {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data));
                    } else {
                        mvpView.onChangeListSuc(true, model);
                    }
                } else {
                    this.onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
