/*
 * Plays a vertically paged feed of short videos and lets the viewer praise, comment on, share and
 * change the speed of the current item. The feed is either a paged list fetched by type and
 * keyword (or seeded from an in-memory cache), or a single video looked up by id. One VideoView
 * instance is moved into whichever page becomes selected, and startPlay is the hub that swaps its
 * URL, records a view and triggers prefetching of the next page. Network calls go through the MVP
 * presenter, and its results come back through MvpView callbacks such as setVideoDataList,
 * resultCommentPraise and resultVideoShare, which update mVideoList and the visible page through
 * updateVideoItemView. A non-empty videoId switches the screen into single-video mode, which turns
 * off pull-to-refresh, load-more and the threshold prefetch.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.czt.mp3recorder.util.LogUtils;
import com.dueeeke.videoplayer.player.LoadingLine;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.garrerix.MainActivity;
import com.garrerix.callback.CommentChildCall;
import com.garrerix.callback.CommentPraiseCall;
import com.garrerix.callback.SharePopupOnClick;
import com.garrerix.callback.VideoCommentCall;
import com.garrerix.iresource.R;
import com.garrerix.mvp.VideoPlayCovenant;
import com.garrerix.mvp.VideoPlayPresenter;
import com.garrerix.popup.CommentDialog;
import com.garrerix.popup.SharePopup;
import com.garrerix.ui.adapter.Tiktok2Adapter;
import com.garrerix.utils.VideoPreHelper;
import com.garrerix.widget.dkplay.Utils;
import com.garrerix.widget.dkplay.VerticalViewPager;
import com.garrerix.widget.dkplay.cache.PreloadManager;
import com.garrerix.widget.dkplay.controller.LoadingController;
import com.garrerix.widget.dkplay.controller.TikTokController;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.dialog.bottomdialog.BaseDialogFragment;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.VideoCommentEntity;
import com.belratro.common.entity.VideoEntity;
import com.belratro.common.entity.VideoResultEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.ShareUtils;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, the adapter's item-click handler, the comment dialog's request
 * callback and the player controller's loading target, so most public methods here are entry
 * points called from those objects rather than from inside this class.
 */
public class VideoPlayActivity extends BaseMvpActivity<VideoPlayPresenter> implements VideoPlayCovenant.MvpView, Tiktok2Adapter.VideoViewItemClick, VideoCommentCall, LoadingController {

    private final static String TAG = "VideoPlayActivity";

    private static final String DEFAULT_INDEX = "index";
    /**
     * Progress bar of the page currently playing; startPlay reassigns it and onProgressChange
     * drives it.
     */
    private ProgressBar mProgress;
    private VerticalViewPager mViewPager;
    private Tiktok2Adapter mTiktok2Adapter;
    private TikTokController mController;
    private PreloadManager mPreloadManager;
    /**
     * The single player shared by all pages; startPlay detaches it from the previous page and
     * attaches it to the selected one.
     */
    private VideoView mVideoView;
    /**
     * Adapter position of the page holding the player; most updates to the visible item, plus the
     * share and full-screen actions, target this index.
     */
    private int mCurPos;
    /**
     * Loading line of the currently playing page, set in startPlay and toggled by loading.
     */
    private LoadingLine mLoadingLine;
    private TextView mVideoMsgUnread;
    private CommentDialog mCommentDialog;
    private SharePopup mSharePopup;
    /**
     * Non-empty when launched for a single video; every TextUtils.isEmpty(videoId) check in this
     * class uses it to tell single-video mode from list mode.
     */
    String videoId;
    String mType;
    String mKeyWords;
    /**
     * Page to select once the first batch of data arrives; it is reset to 0 after one use.
     */
    int mDefaultPos;


    MySmartRefreshLayout smartRefreshVideo;
    private boolean mIsLoadMore = true;
    /**
     * True only while the first page is selected, so a pull on a later video does not reload the
     * list.
     */
    private boolean mIsRefresh = true;

    /**
     * Last requested page number, starting at 1; load-more and prefetch increment it and refresh
     * resets it to 1.
     */
    private int mPage = 1;

    /**
     * Set when a list request is sent and cleared on success or error, so the prefetch check in
     * startPlay does not stack requests while one is pending.
     */
    private boolean mIsListLoading = false;

    /**
     * Backing list of the pager; the adapter is constructed with it, and entries are replaced in
     * place when counts or praise state change.
     */
    private List<VideoEntity> mVideoList = new ArrayList<>();

    /**
     * Reads the launch extras before the layout is set, so the later setup steps can choose
     * between single-video and list mode. Missing extras leave every field at its default, which
     * means list mode starting at position 0.
     */
    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            videoId = bundle.getString("id", "");
            mType = bundle.getString("type", "");
            mKeyWords = bundle.getString("key_word", "");
            mDefaultPos = bundle.getInt("pos", 0);
        }
    }


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_video_player;
    }

    /**
     * The pager and player are built before any data is requested, and smartRefreshVideo is looked
     * up before the cached branch runs. The order matters because setVideoDataList immediately
     * notifies the adapter and calls finishRefresh.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        smartRefreshVideo = findViewById(com.garrerix.R.id.smartRefreshVideo);
        initRefresh();
        // With no videoId, the feed is seeded from the VideoPreHelper cache when it holds items,
        // which avoids a request; otherwise page 1 is fetched. With a videoId, only that video is
        // requested.
        if (TextUtils.isEmpty(videoId)) {
            if (VideoPreHelper.getInstance().getCacheCount() != 0) {
                VideoResultEntity videoResultEntity = new VideoResultEntity();
                BasePage<VideoEntity> basePage = new BasePage<>();
                basePage.setData(VideoPreHelper.getInstance().getCacheVideo());
                videoResultEntity.setMessage(VideoPreHelper.getInstance().getUnreadMessage());
                videoResultEntity.setData(basePage);
                // true makes setVideoDataList treat the cached items as a fresh list and start
                // playback at mDefaultPos.
                setVideoDataList(videoResultEntity, true);
                // The last loaded page is derived from the cached count, e.g. 5 cached items with a
                // page size of 20 gives (5 + 19) / 20 = 1; later load-more calls increment from this
                // value.
                mPage = (VideoPreHelper.getInstance().getCacheCount() + VideoPreHelper.getInstance().getPageNum() - 1) / VideoPreHelper.getInstance().getPageNum();
            } else {
                getVideoList();
            }

        } else {
            getVideoInfo();
        }

        // Shows a custom toast with the app logo for 2000 ms when playback will use mobile data.
        if (PlayerUtils.getNetworkType(this) == PlayerUtils.NETWORK_MOBILE) {
            Drawable drawable = getResources().getDrawable(R.drawable.logo);
            Toasty.custom(this, "您正在使用移动网络播放，播放将产生流量费用", drawable, -1, ContextCompat.getColor(this, es.dmoral.toasty.R.color.defaultTextColor), 2000, true, false).show();
        }

    }

    /**
     * Pull-to-refresh and over-scroll are enabled only in list mode while the first page is
     * selected, and load-more only in list mode; onPageSelected re-evaluates the refresh flags as
     * the viewer scrolls.
     */
    private void initRefresh() {
        smartRefreshVideo.setEnableRefresh(TextUtils.isEmpty(videoId) && mIsRefresh);
        smartRefreshVideo.setEnableOverScrollDrag(TextUtils.isEmpty(videoId) && mIsRefresh);
        smartRefreshVideo.setEnableLoadMore(TextUtils.isEmpty(videoId) && mIsLoadMore);
        // Blocks touches on the pager while a refresh or load-more runs, so the viewer cannot
        // change pages mid-request.
        smartRefreshVideo.setDisableContentWhenLoading(true);
        smartRefreshVideo.setDisableContentWhenRefresh(true);
        // Starts disabled for a list that does not fill the view; onPageSelected enables it only
        // when the last item is selected.
        smartRefreshVideo.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshVideo.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads the next page and appends it, since getVideoList flags a refresh only when
                // mPage is 1.
                mPage++;
                getVideoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Returns to page 1, which getVideoList sends as a refresh so the whole list is
                // replaced.
                mPage = 1;
                getVideoList();
            }
        });
    }

    /**
     * Replaces any open share popup with a new bottom-anchored one. Its two buttons share the same
     * link, title and bean content, each to a different share target.
     */
    private void initPopup(String title, VideoEntity bean, String link) {
        if (mSharePopup != null) {
            mSharePopup.dismiss();
            mSharePopup = null;
        }
        mSharePopup = new SharePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mSharePopup.setPopupGravity(Gravity.BOTTOM);
        mSharePopup.setSharePopupOnClick(new SharePopupOnClick() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWeb(VideoPlayActivity.this, link, title, bean.getContent(), "", R.drawable.logo, SHARE_MEDIA.WEIXIN);
                // Only marks that a share was started; the share count is submitted from onResume
                // when this activity next resumes.
                mClickShare = true;
            }

            @Override
            public void onFriendClick(View view) {
                ShareUtils.shareWeb(VideoPlayActivity.this, link, title, bean.getContent(), "", R.drawable.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                mClickShare = true;
            }
        });
        mSharePopup.showPopupWindow();
    }

    /**
     * Set by the share popup and consumed once in onResume, so one tap on share produces at most
     * one share request.
     */
    private boolean mClickShare = false;

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when something is loaded, since before the first list arrives no
        // page has been started.
        if (mVideoView != null && mVideoList.size() > 0) {
            mVideoView.resume();
        }

        if (mClickShare) {
            mClickShare = false;
            commitVideShare();
        }
    }

    /**
     * Searches the attached pages for the one at mCurPos and posts a share record for its video;
     * if that page is not attached, nothing is sent. resultVideoShare then increments the share
     * count.
     */
    private void commitVideShare() {
        int cnt = mViewPager.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();

            LogUtils.b(TAG, "event == share, position == " + viewHolder.mPosition + " ,mCurPos = " + mCurPos);
            if (viewHolder.mPosition == mCurPos) {
                VideoEntity bean = mVideoList.get(mCurPos);

                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                HashMap<String, String> initParam = new HashMap<>();
                initParam.put("appid", authInfo.getAppid());
                initParam.put("id", bean.getId());
                if (mvpPresenter != null) {
                    mvpPresenter.onVideoShare(PartMapHttpUtils.generateRequestBody(initParam));
                }
            }
        }
    }

    /**
     * Reset to 1.0 in startPlay so each newly selected video starts at normal speed.
     */
    private float mSpeedValue = 1.0f;

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the player is paused only when the list is non-empty.
        if (mVideoView != null && mVideoList.size() > 0) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending preloads and releases the shared player.
        mPreloadManager.removeAllPreloadTask();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * Creates the shared player once. Looping keeps the current video repeating until another page
     * is selected, and registering this activity with the controller routes buffering state to
     * loading.
     */
    private void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

        mController = new TikTokController(this);
        mController.setLoadingController(this);
        mVideoView.setVideoController(mController);
    }

    @Override
    public void loading(int visibility) {
        // Does nothing until startPlay has assigned mLoadingLine; any value other than View.GONE
        // starts the animation.
        if (mLoadingLine != null) {
            mLoadingLine.setVisibility(visibility);
            if (visibility == View.GONE) {
                mLoadingLine.stopAnimation();
            } else {
                mLoadingLine.startAnimation();
            }
        }
    }


    /**
     * Keeps four pages attached on each side of the current one. This matters because startPlay,
     * commitVideShare and updateVideoItemView only see pages that are attached children of the
     * pager.
     */
    private void initViewPager() {
        mViewPager = findViewById(com.garrerix.R.id.vpVideo);
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList, this);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Item index captured when a drag starts; compared with the scrolled position to tell
            // the scroll direction.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == mCurItem) {
                    return;
                }
                // A position smaller than the drag start means the viewer is moving toward earlier
                // videos, e.g. dragging back from item 5 reports position 4.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                // Refresh is possible only from the first item. Load-more on a list that does not
                // fill the view is allowed only on the last item, e.g. with 20 items only at
                // position 19.
                mIsRefresh = position == 0;
                LogUtils.b("", "onPageSelected == " + mIsRefresh);
                smartRefreshVideo.setEnableRefresh(TextUtils.isEmpty(videoId) && mIsRefresh);
                smartRefreshVideo.setEnableOverScrollDrag(TextUtils.isEmpty(videoId) && mIsRefresh);
                smartRefreshVideo.setEnableLoadMoreWhenContentNotFull(mVideoList.size() - 1 == position);
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading around the current item pauses during any drag or settle and resumes
                // once the pager is idle, passing the direction of the last scroll.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Finds the attached page whose holder reports this position, moves the shared player into it
     * and starts the video. If no attached page matches, nothing else changes, mCurPos included,
     * though the speed has already been reset to 1.0.
     */
    private void startPlay(int position) {
        mSpeedValue = 1.0f;
        mVideoView.setSpeed(mSpeedValue);
        int cnt = mViewPager.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;
            mProgress = viewHolder.mProgressBar;
            mLoadingLine = viewHolder.mLoadingLine;
            // The player is released and detached from its previous page before it receives a new
            // URL, so the old stream stops.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);
            VideoEntity bean = mVideoList.get(position);
            // Fetch the next page once 10 or fewer items remain from here, e.g. 30 loaded and
            // position 20 gives 10 and triggers a fetch. This happens only in list mode, and not
            // while an earlier list request is still pending.
            if (TextUtils.isEmpty(videoId) && !mIsListLoading && mVideoList.size() - position <= 10) {
                mPage++;
                getVideoList();
            }

            // The source URL goes through the preload manager, which returns the URL actually
            // handed to the player.
            String playUrl = mPreloadManager.getPlayUrl(bean.getVideoUrl());
            mVideoView.setUrl(playUrl);
            // Attaches this page's TikTokView to the controller so the overlay follows the new
            // playback.
            mController.addControlComponent(viewHolder.mTikTokView, true);
            if (mVideoView.getParent() != null) {
                ((RelativeLayout) mVideoView.getParent()).removeView(mVideoView);
            }
            videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Index 0 puts the player beneath the page's other views, centred by videoParams.
            viewHolder.mPlayerContainer.addView(mVideoView, 0, videoParams);
            mVideoView.start();
            // mCurPos changes only after a page is found and started, so later updates target the
            // playing video.
            mCurPos = position;
            if (mvpPresenter != null) {
                // Each selection posts one view record for the video, even when the same video is
                // selected again.
                commitViewRecord(bean.getId());
            }
            break;
        }
    }

    /**
     * Shared layout params for the player inside each page; WRAP_CONTENT together with
     * CENTER_IN_PARENT centres the video.
     */
    RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    @Override
    public void onPraise(VideoEntity bean, int position) {
        // Fabulous state 2 is drawn as not praised (see updateVideoItemView), so it sends a praise
        // and any other state sends a cancel. The literal 1 passes through as the videoId
        // argument, is sent as the state field, and is what the result callbacks check before
        // refreshing the video row.
        if (bean.getFabulous_state() == 2) {
            onCommentPraise(bean.getId(), 1, position, null);
        } else {
            onCommentCancelPraise(bean.getId(), 1, position, null);
        }
    }

    @Override
    public void onComment(VideoEntity bean, int position) {
        showCommentDialog(bean);
    }


    @Override
    public void onShare(VideoEntity bean, int position) {
        // Always shares under the same fixed title, with a link made by appending the video id to
        // a fixed address.
        initPopup("法律大讲堂", bean, "https://apponline.example/index.php/api/external/ShareLawForum?id=" + bean.getId());
    }


    @Override
    public void onProgressChange(long duration, long position) {
        if (mProgress != null) {
            // Converts the playback position to a share of the duration, e.g. 30000 of 120000
            // gives 0.25 and progress 25.
            double progress = position * 1.0 / duration;
            mProgress.setProgress((int) (progress * 100.0));
        }
    }

    /**
     * 横屏播放
     */
    @Override
    public void onPlayFullScreen(VideoEntity bean, int position) {
        // Launches the landscape screen for the video at mCurPos with its current speed and
        // playback position, so it can continue from the same point; onActivityResult reads back
        // what it returns.
        JumpUtil.Companion.jumpTo(this, "/app/videoPlayScreenList", new BundleBuilder().putSerializable("videoEntity", mVideoList.get(mCurPos)).putFloat("curSpeed", mVideoView.getSpeed()).putLong("duration", mVideoView.getCurrentPosition()).create(), REQUEST_CODE);
    }

    /**
     * Identifies the landscape screen's result in onActivityResult.
     */
    static final int REQUEST_CODE = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful return, the returned bean replaces the one at mCurPos in both the
        // adapter and the list, and then speed and position are restored. Missing extras fall back
        // to the player's current values, which leaves them unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            VideoEntity bean = (VideoEntity) data.getExtras().getSerializable("videoEntity");
            if (bean != null) {
                mTiktok2Adapter.updateBean(mCurPos, bean);
                mVideoList.set(mCurPos, bean);
                updateVideoItemView(RESULT_REFRESH, mCurPos);
            }
            float mSpeedValue = data.getExtras().getFloat("speed", mVideoView.getSpeed());
            long duration = data.getExtras().getLong("curPosition", mVideoView.getCurrentPosition());
            if (mVideoView != null) {
                mVideoView.setSpeed(mSpeedValue);
                mVideoView.seekTo(duration);
                updateVideoItemView(RESULT_SPEED_CHANGE, mCurPos);
            }
        }
    }

    /**
     * 倍速设置
     */
    @Override
    public void onSpeedChange(float speed, int position) {
        // Cycles speed from the player's current value rather than the speed argument. Values
        // strictly between 1 and 2 go to 2.0, exactly 2.0 goes to 1.0, and anything else goes to
        // 1.5, so the normal cycle is 1.0, 1.5, 2.0, 1.0.
        if (mVideoView.getSpeed() > 1.0f && mVideoView.getSpeed() < 2.0f) {
            mVideoView.setSpeed(2.0f);
        } else if (mVideoView.getSpeed() == 2.0f) {
            mVideoView.setSpeed(1.0f);
        } else {
            mVideoView.setSpeed(1.5f);
        }
        updateVideoItemView(RESULT_SPEED_CHANGE, position);
    }

    @Override
    public void onStartPlay() {

        // Compares the first element of getVideoSize with the second: a size of 1920 and 1080
        // marks the video landscape and shows the full-screen button, while 720 and 1280 hides it.
        updateVideoItemView(mVideoView.getVideoSize()[0] > mVideoView.getVideoSize()[1] ? RESULT_START_LANDSCAPE : RESULT_START_PORTRAIT, mCurPos);

    }

    @Override
    public void onCommentSuc(@NonNull VideoEntity commentPost) {
        // Adds one to the comment count of the video at mCurPos; the -1 is ignored because only
        // praise events use pos.
        updateVideoItemView(REQUEST_COMMENT, -1);
    }

    @Override
    public void getCommentChildData(@NonNull String dynamicId, @NonNull String videoId, int page, String cover_id, @NonNull CommentChildCall dataRequestCall) {
        // Requests one page of replies, 20 per page, for a comment, and hands the callback to the
        // presenter along with the ids.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("dynamic_id", dynamicId);
        initParam.put("pid", videoId);
        initParam.put("ids", cover_id);
        initParam.put("page", page + "");
        initParam.put("limit", "20");
        if (mvpPresenter != null) {
            mvpPresenter.getVideoCommentChildData(PartMapHttpUtils.generateRequestBody(initParam), dynamicId, videoId, page, dataRequestCall);
        }
    }


    @Override
    public void getCommentData(@NonNull String dynamicId, @NonNull String videoId, int page, String cover_id) {

        // Same request fields as getCommentChildData but with no callback; setVideoCommentData is
        // where comment lists reach the open dialog.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("dynamic_id", dynamicId);
        initParam.put("pid", videoId);
        initParam.put("ids", cover_id);
        initParam.put("page", page + "");
        initParam.put("limit", "20");
        if (mvpPresenter != null) {
            mvpPresenter.getVideoCommentData(PartMapHttpUtils.generateRequestBody(initParam), dynamicId, videoId, page);
        }

    }

    @Override
    public void onCommentPraise(@NonNull String dynamicId, int videoId, int position, CommentPraiseCall dataRequestCall) {
        // The int named videoId is sent as the state field and passed back in the result, so
        // resultCommentPraise can tell a video praise (1) from others.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("dynamic_id", dynamicId);
        initParam.put("state", videoId + "");
        if (mvpPresenter != null) {
            mvpPresenter.onCommentPraise(PartMapHttpUtils.generateRequestBody(initParam), dynamicId, videoId, position, dataRequestCall);
        }

    }

    @Override
    public void onCommentCancelPraise(@NonNull String dynamicId, int videoId, int position, CommentPraiseCall dataRequestCall) {
        // Same request shape as onCommentPraise, but sent through the presenter's cancel call.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("dynamic_id", dynamicId);
        initParam.put("state", videoId + "");
        if (mvpPresenter != null) {
            mvpPresenter.onCommentCancelPraise(PartMapHttpUtils.generateRequestBody(initParam), dynamicId, videoId, position, dataRequestCall);
        }
    }

    @Override
    public void onSendComment(@NonNull String comment_id, @NonNull String cover_comment_id, @NonNull String content, @NonNull String dynamicId, @NonNull String videoId, @NonNull CommentChildCall dataRequestCall) {
        // Posts a new comment or reply with both comment ids, the text and the target ids; the
        // callback is passed through to the presenter.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("comment_id", comment_id);
        initParam.put("cover_comment_id", cover_comment_id);
        initParam.put("content", content);
        initParam.put("dynamic_id", dynamicId);
        initParam.put("pid", videoId);
        if (mvpPresenter != null) {
            mvpPresenter.onSendComment(PartMapHttpUtils.generateRequestBody(initParam), comment_id, cover_comment_id, content, dynamicId, videoId, dataRequestCall);
        }
    }

    @Override
    public void resultCommentCancelPraise(boolean data, @NonNull String dynamicId, int videoId, int position) {
        // Only successful video-level results (videoId 1) toggle the praise state of the page at
        // position.
        if (data && videoId == 1) {
            updateVideoItemView(RESULT_PRAISE, position);
        }
    }

    @Override
    public void resultCommentPraise(boolean data, @NonNull String dynamicId, int videoId, int position) {
        // Praise and cancel both call the same toggle, so the new state is derived from the bean's
        // current state, not from which request succeeded.
        if (data && videoId == 1) {
            updateVideoItemView(RESULT_PRAISE, position);
        }
    }

    /**
     * Event codes for updateVideoItemView; only RESULT_PRAISE targets the pos argument, and all
     * others target mCurPos.
     */
    public static final int REQUEST_COMMENT = 1;
    public static final int RESULT_PRAISE = 2;
    public static final int RESULT_SHARE = 3;
    public static final int RESULT_START_LANDSCAPE = 4;
    public static final int RESULT_START_PORTRAIT = 5;
    public static final int RESULT_REFRESH = 6;
    public static final int RESULT_SPEED_CHANGE = 7;


    /**
     * Finds the attached page for the target index, applies the event to its bean, redraws that
     * page's counters and praise icon, then writes the bean back to the list and the adapter. If
     * the target page is not attached, nothing changes, the bean included.
     */
    private void updateVideoItemView(int event, int pos) {
        int cnt = mViewPager.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            LogUtils.b(TAG, "event == " + event + ", position == " + viewHolder.mPosition + " ,mCurPos = " + mCurPos + " ,pos ==" + pos);
            if (event == RESULT_PRAISE) {
                if (viewHolder.mPosition != pos) continue;
            } else if (viewHolder.mPosition != mCurPos) continue;
            VideoEntity bean = mVideoList.get(event == RESULT_PRAISE ? pos : mCurPos);
            if (event == REQUEST_COMMENT) {
                bean.setComment_num(bean.getComment_num() + 1);
            }
            if (event == RESULT_PRAISE) {
                int mFabulous_state = bean.getFabulous_state();
                // Toggles the state between 1 and 2. Leaving state 1 subtracts one and leaving any
                // other state adds one, with the count kept at zero or above, e.g. state 1 with
                // count 0 becomes state 2 with count 0.
                bean.setFabulous_state(mFabulous_state == 1 ? 2 : 1);
                int fabulousNum = ((mFabulous_state == 1) ? (bean.getFabulous_num() - 1) : (bean.getFabulous_num() + 1));
                fabulousNum = Math.max(fabulousNum, 0);
                bean.setFabulous_num(fabulousNum);
            }

            if (event == RESULT_SHARE) {
                bean.setShare_num(bean.getShare_num() + 1);
            }

            if (event == RESULT_START_LANDSCAPE) {
                bean.setShowFullScreen(true);
            }

            if (event == RESULT_START_PORTRAIT) {
                bean.setShowFullScreen(false);
            }

            if (event == RESULT_SPEED_CHANGE) {
                float curSpeed = mVideoView.getSpeed();
                String speedValue = "正常";
                // Only exactly 1.5 and 2.0 get their own label; any other speed shows the default
                // label.
                if (curSpeed == 1.5f) {
                    speedValue = "1.5x";
                } else if (curSpeed == 2.0f) {
                    speedValue = "2.0x";
                }
                viewHolder.mTvSpeed.setText(speedValue);
            }


            // State 2 shows the normal icon and every other state the selected one. setBounds is
            // needed because setCompoundDrawables uses the drawable's own bounds.
            Drawable drawable = ContextCompat.getDrawable(this, (bean.getFabulous_state() == 2) ? com.garrerix.R.mipmap.video_parise_normal : com.garrerix.R.mipmap.video_parise_selected);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.mTvPraise.setCompoundDrawables(null, drawable, null, null);
            }
            viewHolder.mTvComment.setText(bean.getComment_num() + "");
            viewHolder.mTvShare.setText(bean.getShare_num() + "");
            viewHolder.mTvPraise.setText(bean.getFabulous_num() + "");
            // The full-screen button changes only on the two start events, so other events keep
            // its current visibility.
            if (event == RESULT_START_LANDSCAPE) {
                viewHolder.mTvFullScreen.setVisibility(View.VISIBLE);
            } else if (event == RESULT_START_PORTRAIT) {
                viewHolder.mTvFullScreen.setVisibility(View.GONE);
            }

            mVideoList.set(event == RESULT_PRAISE ? pos : mCurPos, bean);
            mTiktok2Adapter.updateBean(event == RESULT_PRAISE ? pos : mCurPos, bean);
        }
    }


    private void showCommentDialog(VideoEntity bean) {
        // Dismisses any previous dialog first, so mCommentDialog refers to the one shown, which
        // setVideoCommentData relies on.
        if (mCommentDialog != null) {
            mCommentDialog.dismiss();
            mCommentDialog = null;
        }
        mCommentDialog = new CommentDialog(bean, this);
        BaseDialogFragment.Companion.showDialog(this, mCommentDialog);
    }


    @Override
    public VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter(this);
    }

    private void getVideoList() {
        // Requests page mPage with the launch type and keyword and a page size of 20; page 1 is
        // flagged as a refresh so the result replaces the list. The loading flag is set only when
        // a request actually goes out.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("page", mPage + "");
        initParam.put("key_word", mKeyWords);
        initParam.put("type", mType);
        initParam.put("limit", "20");
        if (mvpPresenter != null) {
            mIsListLoading = true;
            mvpPresenter.getVideoListData(PartMapHttpUtils.generateRequestBody(initParam), mPage == 1);
        }
    }

    private void getVideoInfo() {
        // Requests the single video given by videoId, passing true just as getVideoList does for
        // page 1.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("id", videoId);
        if (mvpPresenter != null) {
            mvpPresenter.getVideoInfoData(PartMapHttpUtils.generateRequestBody(initParam), true);
        }
    }


    @Override
    public void setVideoDataList(@NonNull VideoResultEntity result, boolean isRefresh) {

        // Clears the loading flag, replaces or extends the list, and ends any refresh or load-more
        // animation; an empty result marks no more data.
        mIsListLoading = false;
        if (isRefresh) {
            mVideoList.clear();
            mTiktok2Adapter.notifyDataSetChanged();
        }
        smartRefreshVideo.finishRefresh();
        smartRefreshVideo.finishLoadMore();

        if (result.getData() == null || result.getData().getData() == null || result.getData().getData().size() <= 0) {
            smartRefreshVideo.setEnableLoadMore(TextUtils.isEmpty(videoId) && mIsLoadMore);
            smartRefreshVideo.finishLoadMoreWithNoMoreData();
            smartRefreshVideo.setNoMoreData(true);
        } else {
            smartRefreshVideo.setEnableLoadMore(TextUtils.isEmpty(videoId) && mIsLoadMore);
            mVideoList.addAll(result.getData().getData());
            // Batches of up to 20 items are also added to the VideoPreHelper cache that initView
            // can seed from later.
            if (result.getData().getData().size() <= 20) {
                VideoPreHelper.getInstance().addPreVideo(result.getData().getData());
            }
            mTiktok2Adapter.notifyDataSetChanged();
            if (isRefresh) {
                mViewPager.setCurrentItem(mDefaultPos);
                // Playback starts in a posted runnable, after the pager has processed the data
                // change, since startPlay only finds pages that are attached.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // Guards a launch position beyond the loaded list, e.g. pos 25 with 20
                        // items starts at 0; resetting to 0 afterwards makes later refreshes start
                        // at the top.
                        if (mDefaultPos >= mVideoList.size()) {
                            mDefaultPos = 0;
                        }
                        startPlay(mDefaultPos);
                        mDefaultPos = 0;
                    }
                });
            }
        }
        if (mVideoMsgUnread != null) {
            // The message count in the result drives the unread badge, which exists only in list
            // mode.
            mVideoMsgUnread.setVisibility(result.getMessage() > 0 ? View.VISIBLE : View.GONE);
            mVideoMsgUnread.setText(String.valueOf(result.getMessage()));
        }
    }

    @Override
    public void reqVideoDataError() {
        // Clears the loading flag so the prefetch in startPlay can fire again, and stops the
        // refresh and load-more animations.
        mIsListLoading = false;
        smartRefreshVideo.finishRefresh();
        smartRefreshVideo.finishLoadMore();
    }

    private void commitViewRecord(String videoId) {
        // Posts a view record for the given id; startPlay calls it once for each page it starts.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        HashMap<String, String> initParam = new HashMap<>();
        initParam.put("appid", authInfo.getAppid());
        initParam.put("id", videoId);
        if (mvpPresenter != null) {
            mvpPresenter.getVideoViewRecord(PartMapHttpUtils.generateRequestBody(initParam));
        }
    }

    @Override
    public void resultVideoShare(boolean data) {
        // A confirmed share adds one to the share count of the video at mCurPos.
        if (data) {
            updateVideoItemView(RESULT_SHARE, -1);
        }
    }

    @Override
    public void setVideoCommentData(final boolean data, @NonNull List<VideoCommentEntity> entity, @NonNull String dynamicId, @NonNull String videoId, int page) {
        // Comment results are dropped unless the dialog is open and the request succeeded.
        if (mCommentDialog != null && data) {
            mCommentDialog.setVideoCommentData(entity, dynamicId, videoId, page);
        }
    }

    @Override
    public void setTitleBar() {
        // Uses one title for single-video mode and another for the list; only in list mode is a
        // message entry with an unread badge added to the bar.
        titleBar.y(!TextUtils.isEmpty(videoId) ? "视频详情" : "法学大讲堂");
        titleBar.z(ContextCompat.getColor(this, com.garrerix.R.color.white));
        titleBar.setBackground(null);
        this.titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        if (TextUtils.isEmpty(videoId)) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            View view = View.inflate(this, com.garrerix.R.layout.view_video_message, null);
            mVideoMsgUnread = view.findViewById(com.garrerix.R.id.video_message);
            mVideoMsgUnread.setVisibility(View.GONE);
            view.setLayoutParams(params);
            titleBar.q(SizeUtils.dp2px(20.0F));
            titleBar.t(0);
            titleBar.c(titleBar.new ViewAction(view, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Tapping the entry hides the badge before opening the message list route.
                    mVideoMsgUnread.setVisibility(View.GONE);
                    JumpUtil.Companion.jumpTo("/app/videoMessageList");
                }
            }));

            titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        }

        // Back on the title bar goes through onBackPressed, so it gets the same player and
        // main-screen handling as the hardware key.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back; only if it declines does the activity
        // close.
        if (mVideoView != null && mVideoView.onBackPressed()) {
            return;
        }
        // Reopen the main screen only if it is no longer in the back stack
        List<Activity> list = ActivityUtils.getActivityList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof MainActivity) {
                finish();
                return;
            }
        }
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key to onBackPressed and consumes it, so the default handling never runs
        // for that key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
