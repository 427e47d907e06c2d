/*
 * Lists the group members in the read-receipt list of one group message, fetched page by page
 * through ReceiptsPresenter. Arguments stored by getInstance are read in beforeSetView, then
 * initView builds the list and refresh layout and requests the first page. Pull-to-refresh
 * restarts from cursor 0 and load-more continues from mNextReq. The presenter answers through
 * setReadMemberList, which uses mIsRefresh to decide between replacing and appending rows. Tapping
 * an avatar fetches that member's IM profile and then either opens LawyerMessageActivity or asks
 * the presenter for user info, whose result goes to AddFriendUtil.
 */
package com.garrerix.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.mvp.ReceiptsCovenant;
import com.garrerix.mvp.ReceiptsPresenter;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Implements ReceiptsCovenant.MvpView so the presenter can call back into setReadMemberList and
 * onGetImUserInfoSuccess.
 */
public class ReceiptsFragment extends BaseMvpLazyLoadFragment<ReceiptsPresenter> implements ReceiptsCovenant.MvpView {

    /**
     * Defaults to 1 until beforeSetView reads the arguments, and is passed unchanged with every
     * presenter request.
     */
    int mType = 1;
    private String mGroupId = "";
    /**
     * The message whose receipt members are listed; while it is null, initView, onRefresh and
     * onLoadMore all skip their requests.
     */
    private V2TIMMessage v2TIMMessage;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * setReadMemberList edits this adapter's backing list directly and then sends the matching
     * notify call.
     */
    private RecyclerCommonAdapter<V2TIMGroupMemberInfo> mListAdapter;
    /**
     * Paging cursor: 0 asks for the first page, and each successful response replaces it with
     * getNextSeq.
     */
    private long mNextReq = 0;
    /**
     * Starts true so the first response replaces the list; pull-to-refresh sets it true, load-more
     * sets it false, and every successful response resets it to false.
     */
    private boolean mIsRefresh = true;

    /**
     * Packs the type, group id and message into the fragment arguments, which beforeSetView reads
     * back under the same keys.
     */
    public static ReceiptsFragment getInstance(int type, String groupId, V2TIMMessage v2TIMMessage) {
        ReceiptsFragment fragment = new ReceiptsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        bundle.putSerializable("message", v2TIMMessage);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // With no arguments the defaults stay: type 1, empty group id and null message, so no page
        // is ever requested.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent.
            mType = arguments.getInt("type");
            mGroupId = arguments.getString("groupId");
            v2TIMMessage = (V2TIMMessage) arguments.getSerializable("message");
        }
    }

    /**
     * Left empty; the first page is requested at the end of initView instead.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sub_ing_video;
    }

    @Override
    public ReceiptsPresenter createPresenter() {
        return new ReceiptsPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        // Sets up the refresh listener before the first request, and keeps load-more off until a
        // response reports that more pages remain.
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<V2TIMGroupMemberInfo>(mContext, R.layout.item_receipts, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, V2TIMGroupMemberInfo item, int position) {
                String faceUrl = item.getFaceUrl();
                // Face URLs that already start with http are used as given; any other value is
                // appended to a fixed upload base address.
                String string = faceUrl.startsWith("http") ? faceUrl : "https://uploads-host.example/uploads/" + faceUrl;
                Glide.with(mContext).load(string)
                        .error(com.garrerix.iresource.R.drawable.logo)
                        .placeholder(com.garrerix.iresource.R.drawable.logo)
                        .into((ImageView) holder.getView(R.id.riv_img));
                // Display name priority is name card, then nickname, then friend remark; if all
                // are empty, the fixed default label on the next line is shown.
                String userName;
                if (TextUtils.isEmpty(item.getNameCard())) {
                    if (TextUtils.isEmpty(item.getNickName())) {
                        userName = item.getFriendRemark();
                    } else {
                        userName = item.getNickName();
                    }
                } else {
                    userName = item.getNameCard();
                }
                holder.setText(R.id.tvName, TextUtils.isEmpty(userName) ? "法保用户" : userName);
                // NoDoubleClickListener is used so a quick second tap does not start a second
                // profile lookup.
                holder.setOnClickListener(R.id.riv_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ArrayList<String> userIDList = new ArrayList<>();
                        userIDList.add(item.getUserID());
                        // Asks the IM SDK for the profile of this one user, asynchronously; the
                        // callback reads only the first returned entry.
                        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                Map<String, byte[]> customInfo = v2TIMUserFullInfos.get(0).getCustomInfo();
                                V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                                LawyerInfoBean bean = new LawyerInfoBean();
                                bean.setId(v2TIMUserFullInfo.getUserID());
                                bean.setImg(v2TIMUserFullInfo.getFaceUrl());
                                bean.setName(v2TIMUserFullInfo.getNickName());
                                // When the profile has no custom info map, the tap does nothing.
                                if (customInfo != null) {
                                    // The owner_type bytes are turned into a String using the
                                    // platform default charset.
                                    byte[] type = customInfo.get("owner_type");
                                    if (type != null) {
                                        String str = new String(type);
                                        // An empty value or "4" goes through the friend check and
                                        // then the presenter. A value of "2", or an ID containing
                                        // "KF", opens LawyerMessageActivity. Any other value does
                                        // nothing.
                                        if (str.length() == 0 || str.equals("4")) {
                                            UserSearchFriendEntity entity = new UserSearchFriendEntity();
                                            entity.setId(v2TIMUserFullInfo.getUserID());
                                            entity.setName(v2TIMUserFullInfo.getNickName());
                                            entity.setAvatar(v2TIMUserFullInfo.getFaceUrl());
                                            entity.setGender(v2TIMUserFullInfo.getGender());
                                            entity.setIm_id(v2TIMUserFullInfo.getUserID());
                                            IMMessageManager.getInstances().checkSingleFriend(v2TIMUserFullInfo.getUserID(), new CheckSingleFriendCallback() {
                                                @Override
                                                public void onSuccess(String userID, boolean isFriend) {
                                                    // Runs whatever isFriend is: the member's ID is
                                                    // turned into request parts and sent to the
                                                    // presenter, whose reply arrives in
                                                    // onGetImUserInfoSuccess.
                                                    Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(item.getUserID());
                                                    mvpPresenter.getImUserInfo(imUserInfo);
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    showToast(error);
                                                }
                                            });
                                        } else if (str.equals("2") || v2TIMUserFullInfo.getUserID().contains("KF")) {
                                            //律师
                                            startActivity(LawyerMessageActivity.class, new BundleBuilder().putSerializable("lawyerInfo",
                                                    bean).putString("groupId", mGroupId).create());
                                        }
                                    } else {
                                        // Without an owner_type entry, the user ID decides: IDs
                                        // containing "KF" open the lawyer page, IDs containing the
                                        // fixed marker text are ignored, and all others take the
                                        // friend-check path.
                                        if (v2TIMUserFullInfo.getUserID().contains("KF")) {
                                            //律师
                                            startActivity(LawyerMessageActivity.class, new BundleBuilder().putSerializable("lawyerInfo",
                                                    bean).putString("groupId", mGroupId).create());
                                        } else if (!v2TIMUserFullInfo.getUserID().contains("系统")) {
                                            UserSearchFriendEntity entity = new UserSearchFriendEntity();
                                            entity.setId(v2TIMUserFullInfo.getUserID());
                                            entity.setName(v2TIMUserFullInfo.getNickName());
                                            entity.setAvatar(v2TIMUserFullInfo.getFaceUrl());
                                            entity.setGender(v2TIMUserFullInfo.getGender());
                                            entity.setIm_id(v2TIMUserFullInfo.getUserID());
                                            IMMessageManager.getInstances().checkSingleFriend(v2TIMUserFullInfo.getUserID(), new CheckSingleFriendCallback() {
                                                @Override
                                                public void onSuccess(String userID, boolean isFriend) {
                                                    Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(item.getUserID());
                                                    mvpPresenter.getImUserInfo(imUserInfo);
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    showToast(error);
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                showToast("getUsersInfo code:|desc:" + desc);
                            }
                        });
                    }
                });
            }
        });
        // Requests the first page, since mNextReq is still 0 on first creation.
        if (mvpPresenter != null) {
            if (v2TIMMessage != null) {
                mvpPresenter.getGroupMessageReadMemberList(mType, v2TIMMessage, mNextReq);
            }
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Blocks touches on the list while a refresh or load-more request is running.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Stops load-more from firing when the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter == null) {
                    return;
                }
                if (v2TIMMessage == null) {
                    return;
                }
                // Clearing the flag makes the response append after the existing rows.
                mIsRefresh = false;
                mvpPresenter.getGroupMessageReadMemberList(mType, ReceiptsFragment.this.v2TIMMessage, mNextReq);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter == null) {
                    return;
                }
                if (v2TIMMessage == null) {
                    return;
                }
                mIsRefresh = true;
                // Passes 0 instead of mNextReq so paging restarts from the first page; the
                // response then clears the list and sets a new cursor.
                mvpPresenter.getGroupMessageReadMemberList(mType, ReceiptsFragment.this.v2TIMMessage, 0);
            }
        });
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> result) {
        // Passes the returned user data and the hosting activity on to AddFriendUtil.searchFriend.
        AddFriendUtil.searchFriend((result.getData()), getMyActivity());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setReadMemberList(V2TIMGroupMessageReadMemberList v2TIMGroupMessageReadMemberList, boolean isSucceed) {
        // Both indicators are stopped before isSucceed is checked, so the spinner also ends on
        // failure; in that case the rows, cursor and flag stay as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (isSucceed) {
            // On refresh the old rows are cleared, and notifyDataSetChanged is sent because the
            // whole list changed; the range insert below then starts at position 0.
            if (mIsRefresh) {
                mListAdapter.getData().clear();
                mListAdapter.notifyDataSetChanged();
            }
            mIsRefresh = false;
            // Position of the first appended row. For example, with 20 rows shown and 15 new
            // members, notifyItemRangeInserted(20, 15) is sent.
            int itemCount = mListAdapter.getData().size();
            if (v2TIMGroupMessageReadMemberList.getMemberInfoList() != null) {
                mListAdapter.getData().addAll(v2TIMGroupMessageReadMemberList.getMemberInfoList());
                mListAdapter.notifyItemRangeInserted(itemCount, v2TIMGroupMessageReadMemberList.getMemberInfoList().size());
            }
            // The cursor is stored even when the member list is null, so the next load-more
            // continues from the new position.
            mNextReq = v2TIMGroupMessageReadMemberList.getNextSeq();
            // Load-more stays enabled only while the SDK reports that further pages remain.
            refreshLayout.setEnableLoadMore(!v2TIMGroupMessageReadMemberList.isFinished());
            // Shows the empty state when no rows remain after the merge, for example when a
            // refresh returns nothing.
            loadingLayout.setStatus(mListAdapter.getData().size() == 0 ? LoadingLayout.EMPTY : LoadingLayout.SUCCESS);
        }
    }
}
