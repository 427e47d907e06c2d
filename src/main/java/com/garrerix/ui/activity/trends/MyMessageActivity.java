/*
 * Shows the current user's like and comment notifications as a paged list that reloads from page 1
 * on every resume. Requests go through the presenter, and the success and failure callbacks use
 * the refresh layout's state to decide whether to replace the list (refresh or initial load) or
 * append to it (load more); mPage keeps the latest page for the next request. Each row shows the
 * actor, the action, and a thumbnail or the text of the post, or a deleted notice when the post is
 * gone. Tapping an avatar fetches that user's IM info for AddFriendUtil, and tapping a row opens
 * the post's details.
 */
package com.garrerix.ui.activity.trends;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.mvp.MyMessageCovenant;
import com.garrerix.mvp.MyMessagePresenter;
import com.garrerix.ui.activity.BusinessCircleDetailsActivity;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.MyMessageEntity;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseMvpActivity<MyMessagePresenter> implements MyMessageCovenant.MvpView {
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    RecyclerView recycler;

    /**
     * The adapter's data list is the backing store that the callbacks below clear and extend
     * directly, and its size is compared against the page total to decide whether more pages
     * exist.
     */
    private RecyclerCommonAdapter<MyMessageEntity> mListAdapter;
    /**
     * Null until the first successful response, so onLoadMore stops immediately before any data
     * has arrived; each success replaces it with the newest page.
     */
    private BasePage<MyMessageEntity> mPage;

    @Override
    public int getLayout() {
        return R.layout.activity_my_praise_and_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The views must be bound before initRefresh, which configures refreshLayout.
        recycler = (RecyclerView) findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);

        initRefresh();

        CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets every row by 20dp on the left and right, with no vertical gap.
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);

            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<MyMessageEntity>(this, R.layout.item_my_message, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder eviewHolder, MyMessageEntity item, int position) {
                // Row holders are recycled, so the cover image and both text fields are reset
                // first; otherwise types 3 and 4 without a post would keep a previous row's
                // content text.
                eviewHolder.setImageDrawable(R.id.riv_content, ContextCompat.getDrawable(MyMessageActivity.this, R.drawable.shape_square));
                eviewHolder.setText(R.id.rtv_text, "");
                eviewHolder.setText(R.id.tv_content, "");
                // The avatar path is appended to the uploads base URL, and the default user image
                // serves as both placeholder and error image.
                GlideUtil.loadImageViewCrop(MyMessageActivity.this,"https://files.example/uploads/" + item.getUser().getAvatar(),(ImageView) eviewHolder.getView(R.id.riv_img),com.garrerix.iresource.R.mipmap.defalut_user,com.garrerix.iresource.R.mipmap.defalut_user);
                eviewHolder.setText(R.id.tv_name, item.getUser().getName());
                eviewHolder.setText(R.id.tv_time, item.getCreate_time());
                // Types 1 and 2 get a fixed content text with an empty type label; type 3 and any
                // other value get a type label and show the comment body, but only when the post
                // still exists.
                if (item.getType() == 1) {
                    //点赞帖子
                    eviewHolder.setText(R.id.tv_type, "");
                    eviewHolder.setText(R.id.tv_content, "赞了你的帖子");
                } else if (item.getType() == 2) {
                    //点赞评论
                    eviewHolder.setText(R.id.tv_type, "");
                    eviewHolder.setText(R.id.tv_content, "赞了你的评论");
                } else if (item.getType() == 3) {
                    //评论帖子
                    eviewHolder.setText(R.id.tv_type, "评论了你的帖子");
                    if (item.getEnterprise_circle() != null) {
                        eviewHolder.setText(R.id.tv_content, item.getContent());
                    }
                } else {
                    //评论评论
                    eviewHolder.setText(R.id.tv_type, "评论了你的评论");
                    if (item.getEnterprise_circle() != null) {
                        eviewHolder.setText(R.id.tv_content, item.getContent());
                    }
                }
                //不为null说明帖子没有被删除
                if (item.getEnterprise_circle() != null) {
                    // A post with media shows an image thumbnail and hides the text box; a post
                    // with empty media shows its text content instead.
                    if (item.getEnterprise_circle().getMedia_content().length() != 0) {
                        eviewHolder.setVisible(R.id.rtv_text, false);
                        eviewHolder.setVisible(R.id.riv_content, true);
                        if (item.getEnterprise_circle().getMedia_type() == 1) {
                            // Media type 1 is treated as a comma-separated list of paths and only
                            // the first is shown, e.g. "a.jpg,b.jpg" gives the thumbnail for
                            // a.jpg.
                            String[] split = item.getEnterprise_circle().getMedia_content().split(",");
                            List<String> oaiVersioAddList = new ArrayList<>();
                            for (String s : split) {
                                oaiVersioAddList.add(s);
                            }

                            GlideUtil.loadImageViewCrop(MyMessageActivity.this,"https://files.example/uploads/" + oaiVersioAddList.get(0),(ImageView) eviewHolder.getView(R.id.riv_content),com.garrerix.iresource.R.mipmap.ic_empty,com.garrerix.iresource.R.mipmap.ic_empty);
                        } else {
                            //视频截帧作封面
                            GlideUtil.loadImageViewCrop(MyMessageActivity.this,"https://files.example/uploads/" + item.getEnterprise_circle().getMedia_content()
                                + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast",(ImageView) eviewHolder.getView(R.id.riv_content),com.garrerix.iresource.R.mipmap.ic_empty,com.garrerix.iresource.R.mipmap.ic_empty);
                        }
                    } else {
                        eviewHolder.setVisible(R.id.rtv_text, true);
                        eviewHolder.setVisible(R.id.riv_content, false);
                        eviewHolder.setText(R.id.rtv_text, item.getEnterprise_circle().getText_content());
                    }
                } else {
                    // With no post attached, the text box shows a deleted notice instead of a
                    // thumbnail.
                    eviewHolder.setVisible(R.id.rtv_text, true);
                    eviewHolder.setVisible(R.id.riv_content, false);
                    eviewHolder.setText(R.id.rtv_text, "帖子已删除");
                }
                // NoDoubleClickListener drops rapid repeat taps; the request carries the message
                // user's id, and the reply arrives in onGetImUserInfoSuccess.
                eviewHolder.setOnClickListener(R.id.riv_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(String.valueOf(item.getUser().getId()));
                        mvpPresenter.getImUserInfo(imUserInfo);
                    }
                });
            }
        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Details open only when the post still exists. The message's user is set on the
                // post entity held in the adapter list before that entity is passed along with
                // state 1.
                if (mListAdapter.getDatas().get(position).getEnterprise_circle() != null) {
                    TemporaryBoxEntity data = mListAdapter.getDatas().get(position).getEnterprise_circle();
                    data.setUser(mListAdapter.getDatas().get(position).getUser());
                    startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder().putInt("state", 1).putSerializable("data", data).create());
                } else {
                    showToast("帖子已删除");
                }
            }
        });
    }

    private void initRefresh() {
        // Base refresh setup runs first; the listener set next supplies this screen's request
        // logic.
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // More pages are requested only while the total exceeds the loaded count. E.g.
                // with total 25, 20 items loaded and current_page 2, page "3" is requested.
                if (mPage != null && mPage.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> param = BusinessCircleHttpUtils.getMyMessage(String.valueOf(mPage.getCurrent_page() + 1));
                    mvpPresenter.getMyMessage(param);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, and the success callback then replaces the
                // list because the state is Refreshing.
                Map<String, RequestBody> param = BusinessCircleHttpUtils.getMyMessage(String.valueOf(1));
                mvpPresenter.getMyMessage(param);
            }
        });
    }

    /*
     * 获取我的消息列表
     */
    @Override
    public void onGetMyMessageFailure(BaseModel<Object> baseModel) {
        // An empty-page code is treated as "no data" rather than as an error: a refresh clears the
        // list and shows the empty view, a load-more just marks the end, and the initial load
        // shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == baseModel.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(baseModel.getMsg());
            }
            return;
        }
        // For any other failure, whichever animation is running is ended as failed. Existing items
        // stay visible with a toast, and only an empty list switches to the error view.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(false);
        }
        if (mListAdapter.getDatas().size() > 0) {
            showToast(baseModel.getMsg());
        } else {
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(baseModel.getMsg());
        }
    }

    @Override
    public void onGetMyMessageSuccess(BaseModel<BasePage<MyMessageEntity>> baseModel) {
        if (baseModel.getData() != null) {
            // Storing the whole page lets the next load-more read current_page and total from the
            // latest response.
            mPage = baseModel.getData();
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // Refresh and the initial load from onResume both replace the list; load-more appends
            // and then checks whether the total has been reached.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
                // E.g. a total of 25 with 20 items loaded and 5 appended gives 25 ≤ 25, so the
                // footer shows no more data.
                if (mPage.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel) {
        // Hands the fetched IM user info, together with this activity, to
        // AddFriendUtil.searchFriend.
        AddFriendUtil.searchFriend(baseModel.getData(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the details page, shows the loading view and
        // reloads page 1; since the state is not Refreshing, the success callback's last branch
        // replaces the list.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        Map<String, RequestBody> param = BusinessCircleHttpUtils.getMyMessage(String.valueOf(1));
        mvpPresenter.getMyMessage(param);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的消息");
        titleBar.C(18);
        titleBar.A(true);
    }

    @Override
    public MyMessagePresenter createPresenter() {
        return new MyMessagePresenter(this);
    }
}
