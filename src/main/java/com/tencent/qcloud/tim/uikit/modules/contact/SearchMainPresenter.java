/*
 * Runs the remote group search. onSearchGroup points the stores at the IM AI client, posts the
 * server id and keyword, and turns each returned group into a SearchDataBean carrying only the
 * group id and name. Success and failure both end in searchGroupResult with the toast flag set, so
 * an attached view always hears back.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.garrerix.entity.SearchGroupEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAIAppClient;
import com.belratro.common.network.ApiCallback;
import com.tencent.qcloud.tim.uikit.modules.search.model.SearchDataBean;

import java.util.ArrayList;
import java.util.List;

public class SearchMainPresenter extends BasePresenter<SearchMainCovenant.MvpView, SearchMainCovenant.MvpStores>
        implements SearchMainCovenant.Presenter {

    public SearchMainPresenter(SearchMainCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void onSearchGroup(String serverId, String keyWord) {
        // The group search is served by the IM AI client, as in the law group search.
        resetAppStores(IMAIAppClient.getImAIHttp());
        addSubscription(appStores.onSearchGroup(serverId, keyWord), new ApiCallback<BaseModel<List<SearchGroupEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<List<SearchGroupEntity>> model) {
                // The view can be detached while the request runs; the result is then dropped.
                if (mvpView == null) {
                    return;
                }
                List<SearchDataBean> result = new ArrayList<>();
                // A status other than 1, or missing data, gives an empty list, the same as a
                // search with no matches.
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    for (SearchGroupEntity entity : model.getData()) {
                        SearchDataBean bean = new SearchDataBean();
                        bean.setGroupID(entity.getF_chat_group_id());
                        bean.setGroupName(entity.getChat_group_name());
                        result.add(bean);
                    }
                }
                mvpView.searchGroupResult(result, true);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (mvpView != null) {
                    // A failed call is also reported as an empty result, so the view cannot tell
                    // it apart from no matches.
                    mvpView.searchGroupResult(new ArrayList<>(), true);
                }
            }
        });
    }
}
