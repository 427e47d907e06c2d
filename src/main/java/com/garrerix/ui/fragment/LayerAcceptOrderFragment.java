/*
 * Shows a paged, pull-to-refresh list of open orders for one order type, lets the user grab one,
 * and then starts a call with the caller. Pages come from the presenter's acceptOrderLayer and
 * arrive in faceResult. Grabbing is a chain: the button asks for camera and microphone permission,
 * stores the item in mCurOrder and requests the user's status; setLayerFaceInfo then submits
 * acceptOrder, and acceptOrderResult either loads the caller's profile and calls startCall or
 * shows a failure popup. A push update and a timer callback on the activity-scoped
 * AcceptOrderViewModel also reload the list, and that view model carries the waiting count and
 * user status shared with the host.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.LogTxtUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entity.AcceptOrder;
import com.garrerix.entity.AcceptOrderBean;
import com.garrerix.entity.AcceptStatesBean;
import com.garrerix.entity.FaceLayerInfo;
import com.garrerix.entity.LawyerFaceRecord;
import com.garrerix.entity.LayerFaceInfo;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.mvp.LawyerFacePresenter;
import com.garrerix.mvp.LawyersFaceCovenant;
import com.garrerix.popup.AcceptOrderPopup;
import com.garrerix.ui.viewmodel.AcceptOrderViewModel;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.tuikit.live.helper.TUIKitLiveChatController;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 接收订单
 */
public class LayerAcceptOrderFragment extends BaseMvpLazyLoadFragment<LawyerFacePresenter> implements LawyersFaceCovenant.MvpView {
    private static final String TAG = "LayerAcceptOrderFragmen";
    /**
     * Order type read from the arguments and sent with every list request.
     */
    private int mType;
    private RecyclerCommonAdapter<AcceptOrder> mListAdapter;
    /**
     * Builds the fragment with its order type and call log id as arguments; beforeSetView reads
     * them back.
     */
    public static LayerAcceptOrderFragment getInstance(int type,String callLogId) {
        LayerAcceptOrderFragment fragment = new LayerAcceptOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("callLogId",callLogId);
        fragment.setArguments(bundle);
        return fragment;
    }

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * Page last requested; it starts at 1 and is reset to 1 by every refresh, reload and timer
     * refresh.
     */
    private int mPage = 1;
    boolean mIsLoadMore = true;

    AcceptOrderPopup acceptOrderPopup;
    private AcceptOrderViewModel mViewModel;
    /**
     * Called when the accept reply is null or has status 101, or when the stored order has no call
     * id. The popup cannot be closed by touching outside it, and its confirm reloads the list
     * through autoRefresh, which runs onRefresh.
     */
    private void initAcceptFail() {
        // The popup is built once and reused.
        if (acceptOrderPopup == null) {
            acceptOrderPopup = new AcceptOrderPopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            acceptOrderPopup.setOutSideTouchable(false);
            acceptOrderPopup.setOutSideDismiss(false);
            acceptOrderPopup.setPopupGravity(Gravity.CENTER);
            acceptOrderPopup.setListener(new AcceptOrderPopup.AcceptListener() {
                @Override
                public void onConfirm() {
                    refreshLayout.autoRefresh();
                }
            });
        }

        // If the activity is finishing, the popup is not shown and only a log line is written.
        if (!requireActivity().isFinishing()) {
            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  initAcceptFail 显示抢单失败弹窗", "LayerAcceptOrderFragmen监测");
            acceptOrderPopup.showPopupWindow();
        } else{
            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  initAcceptFail 页面已经销毁", "LayerAcceptOrderFragmen监测");
        }
    }
    /**
     * Wires pull-down and pull-up to page requests; the content is disabled while either is
     * running.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(mIsLoadMore);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves ahead one page before asking; faceResult steps back if that page comes
                // back empty.
                mPage += 1;
                mvpPresenter.acceptOrderLayer(mType,mPage, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mvpPresenter.acceptOrderLayer(mType,mPage, false);
            }
        });
    }
    @Override
    public void acceptOrderResult(@Nullable AcceptOrderBean orderBean, int type) {
        if (orderBean != null) {

            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  orderBean = " + orderBean.toString() + " type = " + type, "LayerAcceptOrderFragmen监测");
        }  else{
            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  orderBean = null " + " type = " + type, "LayerAcceptOrderFragmen监测");

        }
        if (orderBean == null) {
            initAcceptFail();
            return;
        }
        // Status 1 means the grab succeeded: the list is refreshed and, when a caller id is
        // present, the caller's profile is fetched so a call can start. Only 1 and 101 are acted
        // on; any other status is only logged.
        if(orderBean.getStatus() == 1) {
            showToast(orderBean.getMessage());
            refreshLayout.autoRefresh();

            if (!TextUtils.isEmpty(orderBean.getCall_user_id())) {
                ProfileManager.getInstance().getUserInfoByUserId(orderBean.getCall_user_id(), new ProfileManager.GetUserInfoCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        TUILiveLog.e(TAG, "抢单成功发起呼叫异常 code " + code + " msg : " + msg);
                        LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  getUserInfoByUserId  呼叫信息异常 code = " + code + " msg = " + msg , "LayerAcceptOrderFragmen监测");

                    }

                    @Override
                    public void onSuccess(UserModel userModel) {
                        ArrayList<UserModel> userModels = new ArrayList<>();

                        userModels.add(userModel);
                        // The profile arrives asynchronously, so the page may already have closed;
                        // in that case the call is skipped.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  getUserInfoByUserId 成功但 页面已经销毁", "LayerAcceptOrderFragmen监测");
                        } else {
                            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  getUserInfoByUserId 成功 调用startCall", "LayerAcceptOrderFragmen监测");
                            startCall(type,userModels, orderBean.getRoom_id());

                        }
                    }

                });
            }
        } else if(orderBean.getStatus() == 101) {
            initAcceptFail();
        }
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type",0);
            newCallId = getArguments().getString("callLogId","");
            LogTxtUtil.INSTANCE.writeLog("抢单逻辑 LayerFaceInfoActivity  通知栏logId = " + newCallId, "LayerAcceptOrderFragmen监测");
            LoggerUtil.d(TAG, "抢单逻辑 LayerAcceptOrderFragment  通知栏logId = " + newCallId);
        }
    }
    @Override
    public void faceResult(@NonNull List<AcceptOrder> listData, boolean isLoadMore, int waitCount) {
        if (mViewModel != null) {
            mViewModel.getAcceptWaitCount().postValue(waitCount);
        }

        if (mViewModel != null) {
            // The refresh time is multiplied by 1000 before it is passed, so a value of 30 becomes
            // 30000.
            mViewModel.resetRefresh(mViewModel.getRefreshTime().getValue() * 1000);
        }
        mIsLoadMore = isLoadMore;
        // A non-empty page 1 replaces the list; later pages are appended.
        if (!listData.isEmpty()) {
            if (mPage == 1) {
                mListAdapter.getDatas().clear();
            }
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            mListAdapter.getDatas().addAll(listData);
            mListAdapter.notifyDataSetChanged();
        } else {
            // An empty later page undoes the increment from onLoadMore. For example, if page 3 is
            // empty, mPage goes back to 2 and the next pull asks for 3 again. An empty page 1
            // clears the list and shows the empty state.
            if (mPage != 1) {
                mPage--;
            } else {
                mListAdapter.getDatas().clear();
            }
            if (mListAdapter.getDatas().isEmpty()) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("订单都被抢光啦！");//空数据
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
        }
        // Both indicators are stopped, whichever request led here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void faceRecordResult(@NotNull List<LawyerFaceRecord> list, @Nullable FaceLayerInfo info, boolean result, boolean isLoadMore) {

    }

    @Override
    public void setLayerFaceInfo(@Nullable LayerFaceInfo info) {
        LogTxtUtil.INSTANCE.writeLog("抢单逻辑 setLayerFaceInfo  = " + info, "LayerAcceptOrderFragmen监测");
        if (info != null) {
            if(mViewModel != null) {
                mViewModel.getLayerStatus().postValue(info.getSettled_status());
            }
            // authRefresh was set by a push update, so this reply only reloads the list and clears
            // the flag. A pending mCurOrder stays set and is not submitted here.
            if (authRefresh) {
                LogTxtUtil.INSTANCE.writeLog("抢单逻辑 setLayerFaceInfo  = " + "null", "LayerAcceptOrderFragmen监测");
                refreshLayout.autoRefresh();
                authRefresh = false;
                return;
            }
            // Status 3 blocks acceptance. It returns before the order is submitted, and mCurOrder
            // is cleared on this path too.
            if (info.getSettled_status() == 3) {
                showToast("离线状态不可接单");
                mCurOrder = null;
                return;
            }
            // Submits the stored order once and then clears it; an order without a call id shows
            // the failure popup instead.
            if (mCurOrder != null ) {
                if (!TextUtils.isEmpty(mCurOrder.getCall_log_id())) {
                    mvpPresenter.acceptOrder(mCurOrder.getCall_log_id(), mCurOrder.getType());
                } else {
                    LogTxtUtil.INSTANCE.writeLog("抢单逻辑 setLayerFaceInfo mCurOrder callId = " + "null", "LayerAcceptOrderFragmen监测");
                    initAcceptFail();
                }
                mCurOrder = null;
            }
        } else {
            // With no status info, a pending order is kept and the user is asked to retry; if
            // nothing is pending, nothing is shown.
            if (mCurOrder != null ) {
                LogTxtUtil.INSTANCE.writeLog("抢单逻辑 setLayerFaceInfo  = " + "null", "LayerAcceptOrderFragmen监测");
                showToast("状态信息获取失败，请重试！");
            }
        }
    }

    @Override
    public void onSwitchOnLine(int type, @Nullable AcceptStatesBean acceptStates) {

    }

    @Override
    public LawyerFacePresenter createPresenter() {
        return new LawyerFacePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_layer_accept_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Scoped to the activity, so the wait count, status and refresh callback are shared with
        // the host.
        mViewModel = new ViewModelProvider(requireActivity()).get(AcceptOrderViewModel.class);
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        initRefresh();
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                mvpPresenter.acceptOrderLayer(mType,mPage, false);
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 12dp gap above every item, including the first.
                outRect.set(0, SizeUtil.dp2px(12), 0, 0);
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<AcceptOrder>(mContext, R.layout.item_accept_order, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, final AcceptOrder item, int position) {
                holder.setText(R.id.tvTitle, item.getUser_name());
                holder.setVisible(R.id.tvTitle, !TextUtils.isEmpty(item.getUser_name()));
                holder.setText(R.id.tvUserFrom, item.getChannel_tag());
                holder.setVisible(R.id.tvUserFrom, !TextUtils.isEmpty(item.getChannel_tag()));
                holder.setText(R.id.tvPhone, item.getUser_phone());
                holder.setText(R.id.tvCallType, item.getType_name());
                holder.setText(R.id.tvCallTime, item.getCreate_time());
                if (mViewModel != null) {
                    // Status 1 or 2 gets one button background and any other status gets the
                    // other. The button stays clickable; status 3 is rejected later in
                    // setLayerFaceInfo.
                    int status = mViewModel.getLayerStatus().getValue();
                    holder.setBackgroundRes(R.id.tvAcceptOrder, status == 1 || status == 2 ?
                            R.drawable.bg_radius_0080ff_4dp : R.drawable.bg_radius_95caff_4dp);
                }

                holder.getView(R.id.tvAcceptOrder).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // On grant, this item is stored and the status is requested; acceptance
                        // continues in setLayerFaceInfo.
                        PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission()}, "为了正常使用音频通话功能，需要获取您的麦克风和相机权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(List<? extends IPermission> grantedPermissions) {//授权成功
                                if (mvpPresenter != null) {
                                    mCurOrder = item;
                                    mvpPresenter.getLayerInfo();
                                }
                            }
                        });


                    }
                });

            }
        });
        // Sets the base-class loading flags; the first page is requested from onViewCreated, so
        // lazyLoad is left empty.
        isPrepared = true;
        mHasLoadedOnce = true;
        loadingLayout.setStatus(LoadingLayout.LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mvpPresenter != null) {
            mvpPresenter.getLayerInfo();
        }
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Order waiting for the status check; it is set on permission grant and cleared once submitted
     * or blocked by status 3.
     */
    private AcceptOrder mCurOrder = null;
    /**
     * Set by a push update so that the next status reply reloads the list instead of submitting an
     * order.
     */
    private boolean authRefresh = false;
    String newCallId = "";
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TIMPushHelper.INSTANCE.getFaceUpdate().observe(LayerAcceptOrderFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String newMsgId) {
                // Updates that arrive while a refresh is running are dropped.
                if (refreshLayout.isRefreshing()) {
                    return;
                }
                LogTxtUtil.INSTANCE.writeLog("抢单逻辑 收到刷新通知  newCallId = " + newMsgId, "LayerAcceptOrderFragmen监测");
                if (mvpPresenter != null) {
                    authRefresh = true;
                    mvpPresenter.getLayerInfo();

                }
                // An empty id leaves the stored call id unchanged.
                if (!TextUtils.isEmpty(newMsgId)) {
                    newCallId = newMsgId;
                }
                LoggerUtil.i(TAG, "新的单子ID：：： " + newMsgId);
            }
        });
        // Re-binds all rows when the status changes, so the button backgrounds match it.
        mViewModel.getLayerStatus().observe(LayerAcceptOrderFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        mViewModel.setOnRefreshCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The timer refresh is skipped while another refresh runs. It is the only caller
                // here that passes true as the third argument.
                if (!refreshLayout.isRefreshing()) {
                    mPage = 1;
                    mvpPresenter.acceptOrderLayer(mType,mPage, true);
                } else{
                    LogTxtUtil.INSTANCE.writeLog("抢单逻辑 当前正在刷新本次刷新消费掉 ", "LayerAcceptOrderFragmen监测");
                }
                return null;
            }
        });
        mPage = 1;
        // Loads the first page as soon as the view exists.
        mvpPresenter.acceptOrderLayer(mType,1, false);

    }

    /**
     * Checks camera and microphone permission again, then starts a one-to-one call in roomId. Any
     * order type other than 1 is passed as 2, so 1 maps to 1 and 3 maps to 2. Exceptions from
     * starting the call are logged and not rethrown.
     */
    public void startCall(int type, List<UserModel> userModelList, String roomId) {
        LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  startCall 校验权限开始", "LayerAcceptOrderFragmen监测");
        PermissionUtils.request(this, new IPermission[]{PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission()}, "为了正常使用音频通话功能，需要获取您的麦克风和相机权限", new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(List<? extends IPermission> grantedPermissions) {//授权成功

                try {
                    LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  startCall 权限校验通过 roomId = " + roomId, "LayerAcceptOrderFragmen页面");
                    TUIKitLiveChatController.startC2CCall(type == 1 ? 1 : 2, userModelList, 1, roomId);
                } catch (Exception e) {
                    LogTxtUtil.INSTANCE.writeLog("抢单逻辑 acceptOrderResult  startCall 呼叫异常" + e.getMessage(), "LayerAcceptOrderFragmen页面");

                }

            }
        });
    }
}
