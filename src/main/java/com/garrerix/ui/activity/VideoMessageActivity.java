/*
 * Shows a paged list of the user's video messages (likes and comments on their videos or comments)
 * and lets them refresh, page further, open the related video or tap an avatar to look up that
 * user. Requests go through the presenter. Its callbacks decide what to do from the refresh
 * layout's current state: refreshing replaces the list, loading appends to it, and any other state
 * is treated as a first load. The last page received is kept so that loading more can ask for the
 * next page number and stop once the total is reached. Page 1 is fetched again every time the
 * screen resumes.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.mvp.VideoMessageCovenant;
import com.garrerix.mvp.VideoMessagePresenter;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.VideoMessage;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class VideoMessageActivity extends BaseMvpActivity<VideoMessagePresenter> implements VideoMessageCovenant.MvpView {
    LoadingLayout loadingLayout;
    RecyclerView recycler;
    MySmartRefreshLayout refreshLayout;

    /**
     * Backing list for the rows; the success and failure callbacks edit its data list in place and
     * then notify it.
     */
    private RecyclerCommonAdapter<VideoMessage> mListAdapter;

    /**
     * Last page returned by the server, null until the first success; load-more reads its current
     * page number and total from it.
     */
    private BasePage<VideoMessage> mPage;

    @Override
    public int getLayout() {
        return R.layout.activity_video_message;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的消息");
        titleBar.C(18);
        titleBar.A(true);
    }

    @Override
    public VideoMessagePresenter createPresenter() {
        return new VideoMessagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The views must be found before initRefresh runs, since it configures refreshLayout
        // directly.
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row 20dp of space on the left and right and none above or below.
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            }
        });
        // The adapter starts empty; rows arrive only through the message callbacks.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<VideoMessage>(this, R.layout.item_video_message, new ArrayList()) {
            @Override
            public void convert(RecyclerViewHolder holder, VideoMessage item, int position) {
                // Rows are recycled, so the content image and text are reset to defaults before
                // this item's values are set, keeping a previous row's picture from showing while
                // Glide loads the new one.
                holder.setImageDrawable(R.id.riv_content,ContextCompat.getDrawable(VideoMessageActivity.this,R.drawable.shape_square));
                holder.setText(R.id.rtv_text, "");
                // The sender's avatar uses defalut_user both as placeholder and as the image shown
                // when loading fails.
                GlideUtil.loadImageViewCrop(VideoMessageActivity.this, item.getUserHeadUrl(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                holder.setText(R.id.tv_name, item.getUserName());
                holder.setText(R.id.tv_time, item.getCreate_time());
                // Types 1 and 2 are likes on a video and on a comment, so only a fixed phrase is
                // shown; type 3 is a comment on a video and shows the comment text; any other
                // value is treated as a comment on a comment.
                if (item.getType() == 1) {
                    holder.setText(R.id.tv_type, "");
                    holder.setText(R.id.tv_content, "赞了你的视频");
                } else if (item.getType() == 2) {
                    holder.setText(R.id.tv_type, "");
                    holder.setText(R.id.tv_content, "赞了你的评论");
                } else if (item.getType() == 3) {
                    holder.setText(R.id.tv_type, "评论了你的视频");
                    holder.setText(R.id.tv_content, item.getContent());
                } else {
                    holder.setText(R.id.tv_type, "评论了你的评论");
                    holder.setText(R.id.tv_content, item.getContent());
                }

                // The text slot is always hidden and the image slot always shown, so every row
                // displays the converted image, with ic_empty as placeholder and fallback.
                holder.setVisible(R.id.rtv_text,false);
                holder.setVisible(R.id.riv_content,true);
                GlideUtil.loadImageViewCrop(VideoMessageActivity.this, item.getConvertImage(), holder.getView(R.id.riv_content), com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);

                holder.setOnClickListener(R.id.riv_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //用户头像点击跳转添加好友
                        Map<String, RequestBody> params = IMHttpUtils.getImUserInfo(item.getUser().getId() + "");
                        mvpPresenter.getImUserInfo(params);
                    }
                });
            }
        });
        //进入详情
        mListAdapter.setOnItemClickListener((view, viewHolder, position) -> openVideoPlayList(view, viewHolder, position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always restarts from page 1 and shows the loading view. Because the refresh
        // layout is then idle, the success callback takes its first-load branch and replaces the
        // list instead of adding to it.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        Map<String, RequestBody> myMessageParams = BusinessCircleHttpUtils.getMyMessage("1");
        mvpPresenter.getVideoMessage(myMessageParams);
    }

    @Override
    public void onGetMyMessageSuccess(BaseModel<BasePage<VideoMessage>> data) {
        // Only a non-null page changes anything; with null data the list and the refresh layout
        // are left as they are.
        if (data.getData() != null) {
            mPage = data.getData();
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) { //清除骨架屏显示的骨架屏图片
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // The branch follows what the refresh layout is doing, because refresh, load-more and
            // onResume all send the same request and share this callback.
            if (refreshLayout.getState() == RefreshState.Refreshing) { //下拉刷新
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) { //上拉加载
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
                // Paging stops once the list holds at least the server's total: with a total of 25
                // and 20 rows shown, a next page of 5 makes the size 25, so no more data is
                // signalled.
                if (mPage.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else { //首次加载
                // This first-load path is reached from onResume. finishRefresh is called even
                // though no refresh gesture is active, and the list is replaced, so resuming does
                // not duplicate rows.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onGetMyMessageFailure(BaseModel<Object> data) {
        // The empty-page code is not treated as an error. On refresh it clears old rows and shows
        // the empty view with the server message, on load-more it just ends paging, and on first
        // load it shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == data.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) { //下拉刷新
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) { //上拉加载
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else { //首次加载
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getMsg());
            }
            return;
        }
        // Any other failure shows the message and ends the active gesture as failed. The error
        // view replaces the list only when there are no rows, so rows already shown stay visible.
        showToast(data.getMsg());
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(false);
        }

        if (mListAdapter.getDatas().size() <= 0) {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(data.getMsg());
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> data) {
        //跳转添加或查看好友
        AddFriendUtil.searchFriend(data.getData(),this);
    }

    @Override
    public void onGetImUserInfoFailure(BaseModel<Object> data) {
        showToast(data.getMsg());
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);//启用刷新功能
        refreshLayout.setEnableLoadMore(true);//启用加载功能
        refreshLayout.setEnableOverScrollDrag(true);//启用越界拖动（仿苹果效果）
        // List touches are blocked during refresh and load-more so rows cannot be tapped while the
        // data list is being replaced or extended, and load-more stays off until the rows fill the
        // screen.
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        //监听刷新和加载的回调
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always asks for page 1; the success callback sees the Refreshing state
                // and replaces the list.
                Map<String, RequestBody> myMessageParams = BusinessCircleHttpUtils.getMyMessage("1");
                mvpPresenter.getVideoMessage(myMessageParams);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one received only while the total exceeds the
                // rows shown; with no page yet, or everything loaded, paging ends at once without
                // a request.
                if (mPage != null && mPage.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> myPersonalParams = BusinessCircleHttpUtils.getMyMessage(mPage.getCurrent_page() + 1 + "");
                    mvpPresenter.getVideoMessage(myPersonalParams);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    void openVideoPlayList(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // Opens the video play list route with the tapped row's content_id as id; pos indexes the
        // adapter's data list directly.
        JumpUtil.Companion.jumpTo("/app/videoPlayList", new BundleBuilder().putString("id", mListAdapter.getDatas().get(pos).getContent_id()).create());
    }

}
