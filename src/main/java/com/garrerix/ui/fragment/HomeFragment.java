/*
 * Drives the home screen: a skeleton placeholder covers the layout until the presenter answers the
 * index request, then a banner pager, a marquee, a four-column service grid and three child
 * fragments are filled from the returned HomeInfoEntity. The index data is requested again on
 * pull-to-refresh, on resume, when the page becomes visible, on an UpdateEveryDayEvent and
 * whenever the avatar LiveData emits. Each success runs through onGetIndexDataSuccess into
 * setDataBottom. The first success installs the child fragments; later ones post EventBus update
 * events to them instead. Clicks on the grid, the banners and the header views check network,
 * login and double taps before they route, log or open pages.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tordevia.skeletionlib.SkeletonScreen;
import com.tordevia.skeletionlib.ViewSkeletonScreen;
import com.tordevia.ultraviewpager.UltraViewPager;
import com.tordevia.ultraviewpager.UltraViewPagerIndicator;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.adapter.HomeBannerAdapter;
import com.garrerix.callback.SharePopupOnClick;
import com.garrerix.entity.find.FindChildBean;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.event.UpdateEveryDayEvent;
import com.garrerix.event.UpdateHomeBusinessCircleEvent;
import com.garrerix.event.UpdateHomeEveryEvent;
import com.garrerix.event.UpdateHomeGoodLawyerEvent;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.mvp.HomeCovenant;
import com.garrerix.mvp.HomePresenter;
import com.garrerix.popup.HomeMorePopup;
import com.garrerix.popup.SetMealVideoPopup;
import com.garrerix.popup.SharePopup;
import com.garrerix.ui.activity.BusinessCircleActivity;
import com.garrerix.ui.activity.EveryDayLawActivity;
import com.garrerix.ui.activity.LawyerTeamActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.QRCodeActivity;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.HomeInfoEntity;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.TrendsBean;
import com.belratro.common.event.SetGroupNumEvent;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.utils.ARParamsUtil;
import com.belratro.common.utils.FragmentManagerUtils;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.ShareUtils;
import com.belratro.common.utils.TwoMapUtil;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the MVP view for HomePresenter: the presenter makes the network calls and reports back
 * through the on…Success, on…Failure and onResultCase callbacks below, which write the fields read
 * by the click handlers.
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeCovenant.MvpView, View.OnClickListener {
    NonScrollRecyclerView nsrv_service;
    private RadiusTextView personUnread;//个人消息未读数
    UltraViewPager uvp_banner;
    MarqueeView mv_text;

    MySmartRefreshLayout refreshLayout;
    private View ll_home;

    private HomeMorePopup messagePopup;

    private HomeBannerAdapter mHomeBannerAdapter;

    /**
     * Holds the last successful index response and stays null until the first one arrives;
     * setDataBottom and initEveryone read it, so they must only run after onGetIndexDataSuccess
     * has assigned it.
     */
    private HomeInfoEntity mHomeInfoEntity;
    private RecyclerCommonAdapter<FindChildBean> mServiceAdapter;
    /**
     * Shown in initView and hidden by both the success and the failure callbacks, so the
     * placeholder disappears whichever way the first request ends.
     */
    private SkeletonScreen mSkeletonScreen;

    private SharePopup mSharePopup;

    //分享朋友圈 isWxFriend=true,分享朋友 isWxFriend=false,
    private boolean isWxFriend;

    /**
     * Built in initPopup and handed to the presenter when the grid item with id 4 is tapped.
     */
    private SetMealVideoPopup mSetMealVideoPopup;
    //首页成员学法案例
    private boolean mLearningAnim;
    //首页加载数据
    private boolean mIsLoadData;
    //案源小助手
    private boolean mCaseIsExist;

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Set before the first load so the first UpdateHomeEveryEvent carries true; updateData is
        // what turns it off.
        mLearningAnim = true;
        nsrv_service = mView.findViewById(R.id.nsrv_service);
        personUnread = mView.findViewById(R.id.personUnread);
        uvp_banner = mView.findViewById(R.id.uvp_banner);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        mv_text = mView.findViewById(R.id.mv_text);

        ll_home = mView.findViewById(R.id.ll_home);

        //初始化刷新组件
        initRefresh();
        // The popups are built here, before any click listener is attached, so messagePopup,
        // mSharePopup and mSetMealVideoPopup are non-null by the time onClick or a grid tap can
        // reach them.
        initPopup();
        //初始化轮播
        initBanner();
        //初始化服务
        initService();

        // Every header view registered here is handled by the single onClick below, which branches
        // on the view id.
        mView.findViewById(R.id.tv_more).setOnClickListener(this);
        mView.findViewById(R.id.tv_business_more).setOnClickListener(this);
        mView.findViewById(R.id.iv_business_more).setOnClickListener(this);

        mView.findViewById(R.id.tv_law_more).setOnClickListener(this);
        mView.findViewById(R.id.iv_law_more).setOnClickListener(this);
        //签到
        mView.findViewById(R.id.iv_sign).setOnClickListener(this);
        //搜索
        mView.findViewById(R.id.rll_search).setOnClickListener(this);
        //客服
        mView.findViewById(R.id.sl_customer).setOnClickListener(this);
        mView.findViewById(R.id.iv_msg).setOnClickListener(this);
        mView.findViewById(R.id.iv_more_qr_share).setOnClickListener(this);

        //骨架屏
        ViewSkeletonScreen.Builder builder = new ViewSkeletonScreen.Builder(ll_home);
        // The skeleton replaces ll_home with the placeholder layout and a zero-angle shimmer until
        // mSkeletonScreen.hide() is called from a presenter callback.
        builder.layoutResId = R.layout.fragment_home_skeleton;
        builder.shimmerColor = ContextCompat.getColor(ll_home.getContext(), com.garrerix.iresource.R.color.theme_F7F9FA);
        builder.shimmerAngle = 0;
        ViewSkeletonScreen screen = new ViewSkeletonScreen(builder);
        screen.show();
        mSkeletonScreen = screen;

        // The case-source check needs a logged-in user; its result arrives in onResultCase and
        // decides whether grid item 6 opens the case-source route directly.
        if (SerializableSpTools.isLogin()) {
            mvpPresenter.getCaseSourceData(1);
        }
        // Starts the first index load; the reply drives onGetIndexDataSuccess or
        // onGetIndexDataFailure.
        mvpPresenter.getIndexData();
    }

    private void initBanner() {
        mHomeBannerAdapter = new HomeBannerAdapter(new ArrayList<>());
        uvp_banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // Infinite ratio 100 gives the looping pager a large virtual page count, so it can scroll
        // in either direction without reaching an end.
        uvp_banner.setInfiniteRatio(100);
        uvp_banner.setAutoMeasureHeight(false);
        uvp_banner.setAdapter(mHomeBannerAdapter);
        uvp_banner.initIndicator();

        UltraViewPagerIndicator indicator = uvp_banner.getIndicator();
        // The casts assume both indicator drawables are BitmapDrawable; any other drawable type
        // would throw ClassCastException here.
        indicator.setFocusIcon(((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.select_banner)).getBitmap());

        indicator.setNormalIcon(((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.no_banner)).getBitmap());

        indicator.setIndicatorPadding(SizeUtils.dp2px(10));
        uvp_banner.getIndicator().build();

        uvp_banner.setInfiniteLoop(true);
        // Auto-scroll advances the banner every 3000 ms; it works together with setInfiniteLoop so
        // the last page wraps to the first.
        uvp_banner.setAutoScroll(3000);
        uvp_banner.setAdapter(mHomeBannerAdapter);
    }


    private void initService() {
        nsrv_service.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each grid cell gets 15dp left, 12dp top and 9dp right spacing, while the bottom
                // value 10 is passed as raw pixels, not converted from dp.
                outRect.set(SizeUtils.dp2px(15), SizeUtils.dp2px(12), SizeUtils.dp2px(9), 10);
            }
        });
        // Four columns, so a find list of 8 items lays out as two rows.
        nsrv_service.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mServiceAdapter = new RecyclerCommonAdapter<FindChildBean>(mContext, R.layout.item_home_menu, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, FindChildBean itemData, int position) {
                holder.setText(R.id.tv_content, itemData.getName());
                // The item's icon field is appended to a fixed file-host prefix; both the
                // placeholder and the error image are shape_square.
                GlideUtil.loadImageViewCrop(mContext, "https://files.oss.example/uploads/" + itemData.getIcon(), (ImageView) holder.getView(R.id.iv_img), R.drawable.shape_square, R.drawable.shape_square);
                // The "new" badge shows only when the item has is_new == 1 and the stored flag is
                // still true; opening the AI chat route clears that flag further down.
                if (itemData.getIs_new() == 1) {
                    holder.setVisible(R.id.iv_new, SerializableSpTools.getIsNewAI());
                } else
                    holder.setVisible(R.id.iv_new, false);

                holder.setVisible(R.id.uctv_unred, itemData.getMessage() > 0);
                // The counter caps at 99, so a message count of 98 shows "98" while 99 or 150 show
                // "99+"; a count of 0 hides the badge.
                holder.setText(R.id.uctv_unred, itemData.getMessage() >= 99 ? "99+" : String.valueOf(itemData.getMessage()));
            }
        };
        nsrv_service.setAdapter(mServiceAdapter);
        //列表点击
        mServiceAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The checks run in order: a repeated tap is dropped silently, no network shows a
                // toast, and a logged-out user is sent to login; none of them logs anything.
                if (com.belratro.common.utils.NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    HomeFragment.this.showToast("无法连接网络");
                    return;
                }
                if (!SerializableSpTools.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                //切换到主页第4个标签
                if (mServiceAdapter.getDatas().get(position).getId() == 12) {
                    MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_server_more");
                    EventBus.getDefault().post(new SelectMainItemEvent(3));
                    return;
                }
                // For every other item, the analytics event (tagged with the item name) and the
                // presenter's findLog call happen before the id-specific branches, so they fire
                // even when a later branch returns early.
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_hot_server", mServiceAdapter.getDatas().get(position).getName());
                //日志接口
                Map<String, RequestBody> map = HttpUtils.findLog(String.valueOf(mServiceAdapter.getDatas().get(position).getId()));
                mvpPresenter.findLog(map);

                //套餐视频
                if (mServiceAdapter.getDatas().get(position).getId() == 4) {
                    // Item id 4 hands the video popup to the presenter, which decides what to
                    // show; nothing else in this handler runs for that item.
                    mvpPresenter.getVideoPrePermission(mSetMealVideoPopup);
                    return;
                }
                //案源小助手,共享律师
                if (mServiceAdapter.getDatas().get(position).getId() == 6 || "共享律师".equals(mServiceAdapter.getDatas().get(position).getName())) {
                    //true已有案源小助手，false未配置案源小助手
                    if (mCaseIsExist) {
                        JumpUtil.Companion.jumpTo("/app/caseSource");
                        return;
                    }
                }
                if (!TextUtils.isEmpty(mServiceAdapter.getDatas().get(position).getAndroid_url())) {
                    if (!TextUtils.isEmpty(mServiceAdapter.getDatas().get(position).getAndroid_url())) {
                        JumpUtil.Companion.jumpTo(mServiceAdapter.getDatas().get(position).getAndroid_url());
                    }
                    if ("/app/aiChat".equals(mServiceAdapter.getDatas().get(position).getAndroid_url())) {
                        SerializableSpTools.putIsNewAI(false);
                        mServiceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //更多
    private void initPopup() {
        // The more-menu popup is 118dp wide and wraps its content height; its two callbacks each
        // dismiss it after acting.
        messagePopup = new HomeMorePopup(mContext, SizeUtils.dp2px(118), ViewGroup.LayoutParams.WRAP_CONTENT);
        messagePopup.setCreateGroupClick(new HomeMorePopup.OnShareClick() {

            @Override
            public void onClick(View view) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_share");
                // 分享
                mSharePopup.showPopupWindow();
                messagePopup.dismiss();

            }
        });
        messagePopup.setCodeOnClick(new HomeMorePopup.CodeOnClick() {

            @Override
            public void onClick(View view) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_scan_code");
                // 扫码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                qrCode();
                messagePopup.dismiss();

            }
        });

        mSharePopup = new SharePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSetMealVideoPopup = new SetMealVideoPopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSharePopup.setPopupGravity(Gravity.BOTTOM);
        mSetMealVideoPopup.setPopupGravity(Gravity.CENTER);
        mSharePopup.setSharePopupOnClick(new SharePopupOnClick() {

            @Override
            public void onClick(View view) {
                if (!SerializableSpTools.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // isWxFriend is stored before the request because the share target is read only
                // later, in onGetIndexShareSuccess; this callback leads to SHARE_MEDIA.WEIXIN,
                // onFriendClick to WEIXIN_CIRCLE.
                isWxFriend = false;
                mvpPresenter.getIndexShare();
            }

            @Override
            public void onFriendClick(View view) {
                if (!SerializableSpTools.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                isWxFriend = true;
                mvpPresenter.getIndexShare();
            }
        });
    }

    /**
     * //初始化刷新组件
     */
    private void initRefresh() {
        initRefreshBase(refreshLayout);
        //刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            // Load-more is left empty; only the refresh path reloads data.
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A pull-to-refresh resets the animation flag to true, then reloads the index and,
                // when logged in, the case-source state; the spinner is stopped in setDataBottom
                // or onGetIndexDataFailure.
                mLearningAnim = true;
                mvpPresenter.getIndexData();
                if (SerializableSpTools.isLogin())
                    mvpPresenter.getCaseSourceData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The network check runs before any branch, so with no connection even the
        // customer-service view only shows the toast.
        if (!NetworkUtils.isConnected()) {
            HomeFragment.this.showToast("无法连接网络");
            return;
        }
        // In each of these branches the analytics event is sent before the login check, so
        // logged-out taps are counted too.
        if (v.getId() == R.id.tv_more || v.getId() == R.id.iv_more) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_study_law_more");
            if (!SerializableSpTools.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            startActivity(EveryDayLawActivity.class);

        } else if (v.getId() == R.id.tv_law_more || v.getId() == R.id.iv_law_more) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_lawyer_more");
            if (!SerializableSpTools.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            startActivity(LawyerTeamActivity.class);

        } else if (v.getId() == R.id.tv_business_more || v.getId() == R.id.iv_business_more) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_business_more");
            if (!SerializableSpTools.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            startActivity(BusinessCircleActivity.class);

        } else if (v.getId() == R.id.rll_search) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_search");


        } else if (v.getId() == R.id.iv_sign) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_sign_in");
            // 签到
            if (!SerializableSpTools.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            JumpUtil.Companion.jumpTo("/app/UserSignActivity");

        } else if (v.getId() == R.id.iv_more_qr_share) {
            // The more menu is anchored to the same icon that opened it.
            messagePopup.showPopupWindow(mView.findViewById(R.id.iv_more_qr_share));
        } else if (v.getId() == R.id.iv_share) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_share");
            mSharePopup.showPopupWindow();
        } else if (v.getId() == R.id.iv_code) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_scan_code");
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            qrCode();
        } else if (v.getId() == R.id.iv_msg) {
            if (!SerializableSpTools.isLogin()) {
                startActivity(LoginActivity.class);
                return;
            }
            // 消息列表
            JumpUtil.Companion.jumpTo("/app/im/myMessage");

        }
        //客服
        if (v.getId() == R.id.sl_customer) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_online_service");
            // Both stored auth info and a login are needed; the auth info's origin id is appended
            // as the id query parameter of the web page, otherwise the login screen opens.
            if (SerializableSpTools.getAuthInfo() != null && SerializableSpTools.isLogin()) {
                mContext.startWebActivity("https://online.service.example/index.html#/lawOnline?id=" + SerializableSpTools.getAuthInfo().getOriginId(), "客服", "", "", "", "", false, 0, true);
            } else
                startActivity(LoginActivity.class);
        }
    }

    //扫码
    private void qrCode() {
        //启动摄像头
        PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCameraPermission()},
                "为了正常使用扫码功能，需要获取您的相机权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                        if (!SerializableSpTools.isLogin()) {
                            startActivity(LoginActivity.class);
                            return;
                        }
                        startActivity(QRCodeActivity.class);
                    }
                });

    }

    /**
     * 停止跑马灯
     */
    @Override
    public void onDestroy() {
        // The marquee's animation and disappearing children are cleared before the base teardown.
        mv_text.clearAnimation();
        mv_text.clearDisappearingChildren();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume can run before a presenter exists; with one, every resume
        // triggers another index load.
        if (mvpPresenter != null) {
            mvpPresenter.getIndexData();
        }
    }

    @Override
    public void onGetIndexDataSuccess(BaseModel<HomeInfoEntity> baseModel) {
        // Stores the response first, since setDataBottom and initEveryone read mHomeInfoEntity
        // rather than the callback argument.
        mHomeInfoEntity = baseModel.getData();
        mSkeletonScreen.hide();

        // 服务设置
        SerializableSpTools.putServerBanner(mHomeInfoEntity.getServer_banners());
        // The old adapter is emptied, then a new adapter over the fresh banner list is installed;
        // the click listener is attached to this new adapter, so it reads positions from the
        // current list.
        mHomeBannerAdapter.replaceAll(new ArrayList<>());
        mHomeBannerAdapter = new HomeBannerAdapter(baseModel.getData().getBanners());
        uvp_banner.setAdapter(mHomeBannerAdapter);
        mHomeBannerAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (com.belratro.common.utils.NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 登录跳转,1=需要登录
                if (!SerializableSpTools.isLogin() && mHomeBannerAdapter.getDataList().get(position).getNeed_login() == 1) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // An empty link, or one that RegexUtil does not accept as a URL, makes the tap do
                // nothing.
                if (mHomeBannerAdapter.getDataList().get(position).getLink().length() != 0) {
                    if (RegexUtil.isCommonUrl(mHomeBannerAdapter.getDataList().get(position).getLink())) {
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_banner", mHomeBannerAdapter.getDataList().get(position).getTitle());
                        //获取所有参数
                        Map<String, String> queryParams = ARParamsUtil.Companion.parsingParams(mHomeBannerAdapter.getDataList().get(position).getLink());
                        //获取链接
                        ARParamsUtil.Companion.parsingUrl(mHomeBannerAdapter.getDataList().get(position).getLink());
                        //当前参数
                        Map<String, String> params = new HashMap<>();
                        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                            if (!entry.getValue().equals("{phone}")) {
                                params.put(entry.getKey(), SerializableSpTools.getAuthInfo().getPhone());
                            } else {
                                params.put(entry.getKey(), entry.getValue());
                            }
                        }
                        TwoMapUtil.getParams("get", params);
                        // If the stored phone is empty the link opens unchanged; otherwise it is
                        // appended, e.g. "/page" becomes "/page?phone=X" and "/page?a=1" becomes
                        // "/page?a=1&phone=X".
                        mContext.startWebActivity(SerializableSpTools.getAuthInfo().getPhone().length() == 0 ? mHomeBannerAdapter.getDataList().get(position).getLink() : mHomeBannerAdapter.getDataList().get(position).getLink() + (mHomeBannerAdapter.getDataList().get(position).getLink().contains("?") ? "&phone=" : "?phone=") + SerializableSpTools.getAuthInfo().getPhone(),
                                mHomeBannerAdapter.getDataList().get(position).getTitle(),
                                mHomeBannerAdapter.getDataList().get(position).getShare_title(),
                                mHomeBannerAdapter.getDataList().get(position).getProfile(),
                                "", "", false, 1, true);

                        //日志接口
                        Map<String, RequestBody> map = HttpUtils.bannerClick(String.valueOf(mHomeBannerAdapter.getDataList().get(position).getId()));
                        // The banner click is logged through the presenter after the web page has
                        // been started.
                        mvpPresenter.bannerClick(map);
                    }
                }
            }
        });
        //填充数据
        setDataBottom();
    }

    @Override
    public void onGetIndexDataFailure(BaseModel<Object> baseModel) {
        // On failure the skeleton is hidden, the server message shown, and both refresh and
        // load-more indicators stopped so the spinner does not hang.
        mSkeletonScreen.hide();
        showToast(baseModel.getMsg());
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onBannerClickSuccess(BaseModel<Object> baseModel) {
    }

    @Override
    public void onGetIndexShareSuccess(BaseModel<List<HomeShareEntity>> baseModel) {
        // Requires at least three entries; the values at index 2 and index 1 are passed to
        // shareWeb, and isWxFriend from the share popup picks the target.
        if (baseModel.getData() != null && baseModel.getData().size() > 2)
            ShareUtils.shareWeb(mContext, baseModel.getData().get(2).getValue(), getString(R.string.app_name),
                    baseModel.getData().get(1).getValue(), "", com.garrerix.iresource.R.drawable.logo, isWxFriend ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onFindLogSuccess(BaseModel<Object> baseModel) {
        // Logs the server message, or an empty string when it is empty.
        LoggerUtil.i("home", TextUtils.isEmpty(baseModel.getMsg()) ? "" : baseModel.getMsg());
    }

    @Override
    public void onResultCase(boolean isHaveCase) {
        // Cached for the grid handler: true lets item 6 or the matching name jump straight to the
        // case-source route.
        mCaseIsExist = isHaveCase;
    }


    @Override
    public void setTitleBar(Bundle savedInstanceState) {

    }

    //填充数据
    public void setDataBottom() {
        // Marks the pull-to-refresh as finished successfully before the views are filled.
        refreshLayout.finishRefresh(true);

        //跑马灯
        if (mHomeInfoEntity.getServices().size() > 0) {
            mv_text.clearAnimation();
            mv_text.clearDisappearingChildren();
            List<String> list = new ArrayList<>();
            for (TrendsBean bean : mHomeInfoEntity.getServices()) {
                list.add(bean.getTitle());
            }
            mv_text.startWithList(list);
        }
        //刷新服务
        if (mHomeInfoEntity.getFind().size() > 0) {
            mServiceAdapter.getDatas().clear();
            mServiceAdapter.getDatas().addAll(mHomeInfoEntity.getFind());
            mServiceAdapter.notifyDataSetChanged();
        }

        if (mHomeInfoEntity != null) {
            // mIsLoadData makes the first success install the three child fragments; every later
            // success posts update events to the already attached fragments instead of replacing
            // them.
            if (!mIsLoadData) {
                //首页成员学法案例
                initEveryone();
                //推荐好律师
                initLawyer();
                //人脉圈
                initBusiness();
                mIsLoadData = true;
            } else {
                // The learning event carries the new everyday data and mLearningAnim, which is
                // false when this load was started by updateData.
                EventBus.getDefault().post(new UpdateHomeEveryEvent(mHomeInfoEntity.getEveryday(), mLearningAnim));
                EventBus.getDefault().post(new UpdateHomeGoodLawyerEvent());
                EventBus.getDefault().post(new UpdateHomeBusinessCircleEvent());
            }

        }
    }

    //推荐好律师fragment
    private void initLawyer() {
        // Replaces whatever is in the container with a new instance without an animation; called
        // only once per fragment, guarded by mIsLoadData.
        FragmentManagerUtils.noAnimReplace(R.id.fl_lawyer,
                getChildFragmentManager(), GoodLawyerFragment.getInstance(false));
    }

    //首页成员学法案例
    private void initEveryone() {
        // Passes the everyday data from mHomeInfoEntity, so this must run after a successful index
        // response.
        FragmentManagerUtils.noAnimReplace(R.id.fl_everyone,
                getChildFragmentManager(), HomeLearningFragment.getInstance(mHomeInfoEntity.getEveryday(), false));
    }

    //人脉圈fragment
    private void initBusiness() {
        FragmentManagerUtils.noAnimReplace(R.id.fl_business,
                getChildFragmentManager(), HomeBusinessCircleFragment.getInstance());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page becomes visible the index is reloaded; the null check covers calls
        // made before the presenter is created.
        super.setUserVisibleHint(isVisibleToUser);
        LoggerUtil.i("home", " isVisibleToUser == " + isVisibleToUser);
        if (isVisibleToUser) {
            if (mvpPresenter != null) {
                mvpPresenter.getIndexData();
            }
        }

    }

    @Subscribe
    public void updateData(UpdateEveryDayEvent event) {
        // Turning the flag off before reloading makes the resulting UpdateHomeEveryEvent carry
        // false; a refresh sets it back to true.
        mLearningAnim = false;
        // 更新数据
        if (mvpPresenter != null) {
            mvpPresenter.getIndexData();
        }
    }

    @Subscribe
    public void setUnreadNum(SetGroupNumEvent event) {
        // Only state 1 updates the personal badge; 99 shows "99", 100 shows "99+", and 0 sets it
        // INVISIBLE so its space stays in the layout.
        if (event.getState() == 1) {
            personUnread.setText(event.getNum() > 99 ? "99+" : String.valueOf(event.getNum()));
            personUnread.setVisibility(event.getNum() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    //头像更新时刷新首页数据
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is bound to this fragment's view lifecycle. Each new value reloads the index
        // data so the home screen reflects the updated avatar.
        TIMPushHelper.INSTANCE.getFaceUpdate().observe(getViewLifecycleOwner(), new Observer<String>() {

            @Override
            public void onChanged(String s) {
                // The null check covers an emission that arrives before the presenter is created.
                if (mvpPresenter != null) {
                    mvpPresenter.getIndexData();
                }
            }

        });
    }
}
