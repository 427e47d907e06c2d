/*
 * Fills the group list from three sources: the messaging SDK's joined groups, the SDK keyword
 * search, and a server search endpoint. It also loads pages of join requests through a second
 * server client. getJoinGroupList caches the joined groups, and searchGroup falls back to that
 * cache when the keyword is empty, showing whatever the last successful load left there. SDK
 * results arrive through V2TIMValueCallback, and server results through addSubscription with an
 * ApiCallback. Both reach the view by setJoinGroupData or setGroupApplyJoins.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.SearchGroupEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAIAppClient;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.GroupApplyMember;
import com.belratro.common.network.ApiCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.search.groupinterface.TUISearchGroupParam;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawGroupPresenter extends BasePresenter<LawGroupContract.MvpView, LawGroupContract.MvpStores>
        implements LawGroupContract.Presenter{

    /**
     * Holds the last non-empty joined-group result. The same list instance is handed to the view,
     * so later clear and addAll calls change what the view holds.
     */
    private List<V2TIMGroupInfo> mJoinGroupList = new ArrayList<>();

    /**
     * Reused across searches and cleared on each successful search, so the view's reference always
     * shows the latest result.
     */
    private List<V2TIMGroupInfo> mSearchJoinGroupList = new ArrayList<>();

    public LawGroupPresenter(LawGroupContract.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getJoinGroupList() {
        if(mvpView != null){
            mvpView.showLoading();
        }
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onError(int i, String s) {
                if(mvpView != null){
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(),"没有该群数据信息",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                if(mvpView != null){
                    mvpView.hide();
                    if(v2TIMGroupInfos != null && v2TIMGroupInfos.size() > 0){
                        // Clear then addAll keep the cached instance. An empty or null SDK result
                        // leaves the old cache untouched and sends the view a fresh empty list
                        // instead.
                        mJoinGroupList.clear();
                        mJoinGroupList.addAll(v2TIMGroupInfos);
                        mvpView.setJoinGroupData(mJoinGroupList,true);
                    } else {
                        mvpView.setJoinGroupData(new ArrayList<>(),true);
                    }
                }
            }
        });
    }

    @Override
    public void onSearchGroup(String serverId, String chatGroupName) {
        // Server group search goes through the IM AI client, while join requests below use the
        // plain IM client. Each call resets the stores before use.
        resetAppStores(IMAIAppClient.getImAIHttp());
        addSubscription(appStores.onSearchGroup(serverId,chatGroupName),new ApiCallback<BaseModel<List<SearchGroupEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String reportInfo) {
                if(TextUtils.isEmpty(reportInfo)){
                    // An empty server message is replaced with a default no-group text, so the
                    // toast is never blank.
                    reportInfo = "暂无该群信息";
                }
                if(mvpView != null){
                    mvpView.showToast(reportInfo);
                    // Failure clears the view's list with isRefresh false, the only place that
                    // flag is false.
                    mvpView.setJoinGroupData(new ArrayList<>(), false);
                }
            }

            @Override
            public void onSuccess(BaseModel<List<SearchGroupEntity>> listBaseModel) {
                // Only status 1 counts as success. Any other status, or a missing model, is sent
                // to onFailure with code -1.
                if(listBaseModel != null && listBaseModel.getStatus() == 1){
                    if(mvpView != null){
                        List<V2TIMGroupInfo> groupInfoList = new ArrayList<>();
                        if(listBaseModel.getData() != null){
                            for(SearchGroupEntity groupEntity : listBaseModel.getData()){
                                V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
                                // Only the group ID and name are carried over from the server
                                // entity. All other fields of the SDK group object keep their
                                // defaults.
                                v2TIMGroupInfo.setGroupID(groupEntity.getF_chat_group_id());
                                v2TIMGroupInfo.setGroupName(groupEntity.getChat_group_name());
                                 groupInfoList.add(v2TIMGroupInfo);
                            }
                        }
                        mvpView.setJoinGroupData(groupInfoList,true);

                    } else {
                        // With no view attached, onFailure is still reached, but it also checks
                        // the view, so nothing is shown.
                        onFailure(-1,"暂无该群信息");
                    }
                } else {
                    onFailure(-1,"暂无该群信息");
                }
            }

        });
    }

    @Override
    public void queryGroupApplyJoins(Map<String, RequestBody> map,boolean isRefresh) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.queryGroupApplyJoins(map),new ApiCallback<BaseModel<BasePage<GroupApplyMember>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<GroupApplyMember>> model) {
                // Example: last_page 3 and current_page 2 give hasMore true; 3 and 3 give false. A
                // status other than 1, or null page data, sends nothing to the view.
                if(model.getStatus() == 1 && model.getData().getData() != null){
                    mvpView.setGroupApplyJoins(model.getData().getData(),isRefresh,
                            !(model.getData().getLast_page() <= model.getData().getCurrent_page()));
                }
            }

            @Override
            public void onFailure(int code, String reportInfo) {

            }
        });
    }

    @Override
    public void searchGroup(String keyword) {
        if(mvpView != null){
            // An empty or null keyword skips the SDK and shows the cached joined groups again,
            // with no loading shown.
            if(TextUtils.isEmpty(keyword)) {
                mvpView.setJoinGroupData(mJoinGroupList,true);
                return;
            }
            mvpView.showLoading();
            List<String> keyList = new ArrayList<>();
            keyList.add(keyword);
            // The TUI parameter enables six match fields, but only the keyword list and the
            // group-ID and group-name flags are copied into the SDK parameter below.
            TUISearchGroupParam searchParam = new TUISearchGroupParam();
            searchParam.setKeywordList(keyList);
            searchParam.setSearchGroupID(true);
            searchParam.setSearchGroupName(true);
            searchParam.setSearchMemberUserID(true);
            searchParam.setSearchMemberNickName(true);
            searchParam.setSearchMemberNameCard(true);
            searchParam.setSearchMemberRemark(true);
            V2TIMGroupSearchParam v2Param = new V2TIMGroupSearchParam();
            v2Param.setKeywordList(searchParam.getKeywordList());
            v2Param.setSearchGroupID(searchParam.isSearchGroupID());
            v2Param.setSearchGroupName(searchParam.isSearchGroupName());
            V2TIMManager.getGroupManager().searchGroups(v2Param, new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    // On error only the loading state is hidden, so the view keeps the list it
                    // showed before.
                    mvpView.hide();
                }

                @Override
                public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                    mSearchJoinGroupList.clear();
                    if(v2TIMGroupInfos != null){
                        mSearchJoinGroupList.addAll(v2TIMGroupInfos);
                    }
                    mvpView.hide();
                    mvpView.setJoinGroupData(mSearchJoinGroupList,true);
                }
            });
        }

    }
}
