/*
 * Shows a home-style preview screen: a banner carousel, a scrolling text line, a four-column
 * service grid and two embedded fragments, all filled from one index request made through
 * HomePresenter. The request is sent from initView, again on pull-to-refresh, and again whenever
 * an UpdateEveryDayEvent arrives. onGetIndexDataSuccess swaps in a new banner adapter and then
 * calls setDataBottom, which fills the text line and grid and either attaches the fragments (first
 * load) or tells them to update through EventBus. Registered views, banner items and service items
 * all go to WelcomeActivity and finish this screen, after a double-click guard and a network
 * check.
 */
package com.garrerix.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tordevia.ultraviewpager.UltraViewPager;
import com.tordevia.ultraviewpager.UltraViewPagerIndicator;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.adapter.HomeBannerAdapter;
import com.garrerix.entity.find.FindChildBean;
import com.garrerix.event.UpdateEveryDayEvent;
import com.garrerix.event.UpdateHomeBusinessCircleEvent;
import com.garrerix.event.UpdateHomeEveryEvent;
import com.garrerix.event.UpdateHomeGoodLawyerEvent;
import com.garrerix.mvp.HomeCovenant;
import com.garrerix.mvp.HomePresenter;
import com.garrerix.popup.SetMealVideoPopup;
import com.garrerix.popup.SharePopup;
import com.garrerix.ui.fragment.GoodLawyerFragment;
import com.garrerix.ui.fragment.HomeLearningFragment;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.HomeInfoEntity;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.TrendsBean;
import com.belratro.common.utils.FragmentManagerUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.ShareUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class BasicPreviewActivity extends BaseMvpActivity<HomePresenter> implements HomeCovenant.MvpView, View.OnClickListener {

    NonScrollRecyclerView nsrv_service;
    UltraViewPager uvp_banner;
    MySmartRefreshLayout refreshLayout;
    MarqueeView mv_text;

    private HomeBannerAdapter mHomeBannerAdapter;
    private RecyclerCommonAdapter<FindChildBean> mServiceAdapter;
    private HomeInfoEntity mHomeInfoEntity;
    private SharePopup mSharePopup;
    /**
     * Chooses the share target in onGetIndexShareSuccess: true shares to WeChat moments, false to
     * a WeChat chat.
     */
    private boolean isWxFriend;
    /**
     * True for the first load and for pull-to-refresh, false when the reload comes from an
     * UpdateEveryDayEvent; forwarded to the everyday fragment inside UpdateHomeEveryEvent.
     */
    private boolean mLearningAnim;
    /**
     * False until the first successful load has placed both fragments; after that, loads notify
     * the existing fragments by events instead of replacing them.
     */
    private boolean mIsLoadData;
    private SetMealVideoPopup mSetMealVideoPopup;

    @Override
    public void setTitleBar() {
    }

    private void initPopup() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_basic_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLearningAnim = true;
        nsrv_service = findViewById(R.id.nsrv_service);
        uvp_banner = findViewById(R.id.uvp_banner);
        refreshLayout = findViewById(R.id.refreshLayout);
        mv_text = findViewById(R.id.mv_text);

        // The helpers run before the request at the end of this method because the success
        // callbacks write into mHomeBannerAdapter and mServiceAdapter, which only exist once these
        // helpers have run.
        initRefresh();
        initBanner();
        initService();

        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.tv_law_more).setOnClickListener(this);
        findViewById(R.id.iv_law_more).setOnClickListener(this);
        findViewById(R.id.iv_sign).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.rll_search).setOnClickListener(this);
        findViewById(R.id.sl_customer).setOnClickListener(this);

        mvpPresenter.getIndexData();

    }

    private void initBanner() {
        // Starts with an empty list so the pager has an adapter before any data;
        // onGetIndexDataSuccess replaces this adapter with one holding the real banners.
        mHomeBannerAdapter = new HomeBannerAdapter(new ArrayList<>());
        uvp_banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // The infinite ratio together with setInfiniteLoop lets the carousel wrap around, and
        // setAutoScroll advances it every 3000 ms.
        uvp_banner.setInfiniteRatio(100);
        uvp_banner.setAutoMeasureHeight(false);
        uvp_banner.setAdapter(mHomeBannerAdapter);
        uvp_banner.initIndicator();
        UltraViewPagerIndicator indicator = uvp_banner.getIndicator();
        // The indicator takes Bitmaps, so both drawables are cast to BitmapDrawable; the two
        // resources must be bitmap images for the cast to succeed.
        Bitmap select = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.select_banner)).getBitmap();
        Bitmap no = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.no_banner)).getBitmap();
        indicator.setFocusIcon(select);
        indicator.setNormalIcon(no);
        indicator.setIndicatorPadding(SizeUtils.dp2px(10f));
        uvp_banner.getIndicator().build();
        uvp_banner.setInfiniteLoop(true);
        uvp_banner.setAutoScroll(3000);
        uvp_banner.setAdapter(mHomeBannerAdapter);
    }

    private void initEveryone() {
        // Needs mHomeInfoEntity to be set, so it is only reached from setDataBottom after a
        // successful load.
        FragmentManagerUtils.noAnimReplace(R.id.fl_everyone, getSupportFragmentManager(), HomeLearningFragment.getInstance(mHomeInfoEntity.getEveryday(), true));
    }

    private void initLawyer() {
        FragmentManagerUtils.noAnimReplace(R.id.fl_lawyer, getSupportFragmentManager(), GoodLawyerFragment.getInstance(true));
    }

    private void initRefresh() {
        initBaRefresh(refreshLayout, true, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Restores the animated update for a user-driven refresh; the spinner is stopped
                // later by setDataBottom on success or by onGetIndexDataFailure.
                mLearningAnim = true;
                mvpPresenter.getIndexData();
            }
        });
    }

    private void initService() {
        nsrv_service.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view,
                                       @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each grid cell gets 15 dp on the left, 12 dp on top and 9 dp on the right,
                // converted to pixels, while the bottom 10 is used as raw pixels.
                outRect.set(SizeUtils.dp2px(15), SizeUtils.dp2px(12), SizeUtils.dp2px(9), 10);
            }
        });
        nsrv_service.setLayoutManager(new GridLayoutManager(null, 4));
        nsrv_service.setAdapter(mServiceAdapter = new RecyclerCommonAdapter<FindChildBean>(this, R.layout.item_basic_menu, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, FindChildBean bean, int position) {
                holder.setText(R.id.tv_content, bean.getName());
                // The icon value is a relative path appended to the fixed CDN prefix; shape_square
                // is shown while loading and on error.
                GlideUtil.loadImageViewCrop(BasicPreviewActivity.this, "https://cdn.example/uploads/" + bean.getIcon(), (ImageView) holder.getView(R.id.iv_img), R.drawable.shape_square, R.drawable.shape_square);
            }
        });

        mServiceAdapter.setOnItemClickListener(this::handleServiceItemClick);
    }

    /**
     * The clicked position is ignored: any service item leads to the same screen change once the
     * double-click guard and the connectivity check pass.
     */
    void handleServiceItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (!NetworkUtils.isConnected()) {
            showToast("无法连接网络");
            return;
        }
        startActivity(WelcomeActivity.class);
        finish();
    }

    void handleIndexItemClick(View view, int position) {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (!NetworkUtils.isConnected()) {
            showToast("无法连接网络");
            return;
        }
        startActivity(WelcomeActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; it opens WelcomeActivity first and then
        // finishes.
        startActivity(WelcomeActivity.class);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Whatever the view id, a click that passes both checks leads to WelcomeActivity and this
        // activity finishing.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (!NetworkUtils.isConnected()) {
            showToast("无法连接网络");
            return;
        }
        startActivity(WelcomeActivity.class);
        finish();
        int id = view.getId();
        if (id == R.id.tv_more || id == R.id.iv_more) {
        } else if (id == R.id.tv_law_more || id == R.id.iv_law_more) {
        } else if (id == R.id.tv_business_more || id == R.id.iv_business_more) {
        } else if (id == R.id.rll_search) {
        } else if (id == R.id.iv_sign) {
        } else if (id == R.id.iv_code) {
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onResultCase(boolean ifSuccessFul) {

    }

    @Override
    public void onBannerClickSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onGetIndexDataSuccess(BaseModel<HomeInfoEntity> baseModel) {
        // Stores the server banners for use elsewhere through SerializableSpTools before the
        // on-screen banners are rebuilt.
        mHomeInfoEntity = baseModel.getData();
        SerializableSpTools.putServerBanner(mHomeInfoEntity.getServer_banners());
        // The old adapter is emptied and a new one built from the fresh banners is set on the
        // pager; the click listener has to be attached to the new instance after the swap.
        mHomeBannerAdapter.replaceAll(new ArrayList<>());
        mHomeBannerAdapter = new HomeBannerAdapter(baseModel.getData().getBanners());
        uvp_banner.setAdapter(mHomeBannerAdapter);
        mHomeBannerAdapter.setOnItemClickListener(this::handleIndexItemClick);
        setDataBottom();
    }

    @Override
    public void onGetIndexDataFailure(BaseModel<Object> baseModel) {
        // Shows the server message and stops both the refresh and the load-more indicators so the
        // spinner does not hang after a failed request.
        showToast(baseModel.getMsg());
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onGetIndexShareSuccess(BaseModel<List<HomeShareEntity>> shareBaseModel) {
        // The response must hold at least three entries, because the values at indexes 1 and 2 are
        // passed to the share call.
        if (shareBaseModel.getData().size() > 2) {
            ShareUtils.shareWeb(this, shareBaseModel.getData().get(2).getValue(), getString(R.string.app_name), shareBaseModel.getData().get(1).getValue(), "", com.garrerix.iresource.R.drawable.logo, isWxFriend ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
        }
    }

    @Override
    public void onFindLogSuccess(BaseModel<Object> findLayModel) {
        // Logs the message from the response, or an empty string when it is empty or null.
        LoggerUtil.i("app", TextUtils.isEmpty(findLayModel.getMsg()) ? "" : findLayModel.getMsg());
    }

    public void setDataBottom() {
        // Ends the pull-to-refresh indicator as successful before the rest of the screen is
        // filled.
        refreshLayout.finishRefresh(true);
        // Rebuilds the scrolling text from the service titles; with an empty list the text line
        // keeps whatever it showed before.
        if (mHomeInfoEntity.getServices().size() > 0) {
            mv_text.clearAnimation();
            mv_text.clearDisappearingChildren();
            ArrayList<String> msgList = new ArrayList<>();
            for (TrendsBean trendsBean : mHomeInfoEntity.getServices()) {
                msgList.add(trendsBean.getTitle());
            }
            mv_text.startWithList(msgList);
        }

        // The grid list is changed in place and the adapter notified; an empty find list leaves
        // the previous items visible.
        if (mHomeInfoEntity.getFind().size() > 0) {
            mServiceAdapter.getDatas().clear();
            mServiceAdapter.getDatas().addAll(mHomeInfoEntity.getFind());
            mServiceAdapter.notifyDataSetChanged();
        }
        if (mHomeInfoEntity == null)
            return;
        // The first successful load attaches the fragments; every later load posts one update
        // event to each of the three sections, with mLearningAnim choosing whether the everyday
        // section animates.
        if (!mIsLoadData) {
            initEveryone();
            initLawyer();
            mIsLoadData = true;
        } else {
            EventBus.getDefault().post(new UpdateHomeEveryEvent(mHomeInfoEntity.getEveryday(), mLearningAnim));
            EventBus.getDefault().post(new UpdateHomeGoodLawyerEvent());
            EventBus.getDefault().post(new UpdateHomeBusinessCircleEvent());
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void updateData(UpdateEveryDayEvent updateEveryDayEvent) {
        // A reload triggered by this event is flagged as not animated, unlike the initial load and
        // pull-to-refresh.
        mLearningAnim = false;
        if (mvpPresenter != null)
            mvpPresenter.getIndexData();
    }

    @Override
    public void onDestroy() {
        // Stops the scrolling text animation before the activity is torn down.
        mv_text.clearAnimation();
        mv_text.clearDisappearingChildren();
        super.onDestroy();
    }
}
