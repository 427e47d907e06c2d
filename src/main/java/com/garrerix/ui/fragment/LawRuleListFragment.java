/*
 * Shows a paged list of legal rules with pull-to-refresh, load-more, and keyword search triggered
 * by an EventBus event. Every request goes through the presenter with a page number and the
 * current keyword mKey. The presenter answers through onGetLawListSuccess or onGetLawListFailure.
 * Both read the refresh layout's current state to decide whether to replace or append rows and how
 * to end the spinner. mPageNum records the last page merged into the list, and mPage keeps the
 * last response, whose total decides whether more pages remain. loadingLayout switches between
 * loading, content, empty and error views.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.event.LawRuleSearchEvent;
import com.garrerix.mvp.LawRuleListCovenant;
import com.garrerix.mvp.LawRuleListPresenter;
import com.garrerix.ui.activity.ai.LawDetailsActivity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.LawRuleListEntity;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class LawRuleListFragment extends BaseMvpFragment<LawRuleListPresenter> implements LawRuleListCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    TextView tv_title;

    /**
     * Last page merged into the list. It resets to 1 on refresh and on search, and it only goes up
     * after a successful load-more, so a failed load-more asks for the same next page again.
     */
    private int mPageNum;
    private RecyclerCommonAdapter<LawRuleListEntity> mListAdapter;
    /**
     * Last successful response. Its total is compared with the adapter's row count to decide
     * whether another page exists. While it is null, load-more ends with no more data.
     */
    private BaseModel<LawRuleListEntity> mPage;
    /**
     * Keyword set by searchKey and sent with every request. It stays null until the first search
     * event.
     */
    private String mKey;

    public static LawRuleListFragment getInstance() {
        return new LawRuleListFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_law_rule_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        tv_title = mView.findViewById(R.id.tv_title);

        // Status 4 is loading. onGetLawListSuccess switches to content from any other status.
        loadingLayout.setStatus(LoadingLayout.LOADING);//加载中

        initRefresh();

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Puts a 20dp gap below every row and no other spacing.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, SizeUtils.dp2px(20.0F));
            }
        });

        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<LawRuleListEntity>(mContext, R.layout.item_law_rule_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawRuleListEntity entity, int position) {
                // The tag text also picks the background: a trimmed value of "无效" gets the invalid
                // background, and any other value gets the valid one.
                holder.setText(R.id.tv_tag, entity.getIsimpl());
                if (entity.getIsimpl().trim().equals("无效")) {
                    holder.setBackgroundRes(R.id.fl_layout, R.mipmap.law_list_no_valid);
                } else {
                    holder.setBackgroundRes(R.id.fl_layout, R.mipmap.law_list_valid);
                }
                holder.setText(R.id.tv_title, entity.getTitle());
                // Content arrives as HTML and is shown as plain text.
                holder.setText(R.id.tv_content, Html.fromHtml(entity.getContent()).toString());
            }
        });

        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail page with int extra "state" set to 0 and the tapped row's id.
                startActivity(LawDetailsActivity.class, com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(0, "state")
                        .putString("id", mListAdapter.getDatas().get(position).getId())
                        .create());
            }
        });

        // First load of page 1. The refresh layout is idle here, so a success goes to the last
        // branch of onGetLawListSuccess, which replaces the rows.
        mPageNum = 1;
        Map<String, RequestBody> hashMap = HttpUtils.getLawList(String.valueOf(1), mKey);
        mvpPresenter.getLawList(hashMap);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//执行下拉刷新
                mPageNum = 1;
                Map<String, RequestBody> hashMap = HttpUtils.getLawList(String.valueOf(1), mKey);
                mvpPresenter.getLawList(hashMap);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//执行加载更多
                // Asks for the next page only while the total is above the loaded row count. For
                // example, with total 25, 20 rows loaded and mPageNum 2, it requests page 3. With
                // total 20 and 20 rows loaded, it stops.
                if (mPage != null && mPage.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> hashMap = HttpUtils.getLawList(String.valueOf(mPageNum + 1), mKey);
                    mvpPresenter.getLawList(hashMap);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }


    @Override
    public LawRuleListPresenter createPresenter() {
        return new LawRuleListPresenter(this);
    }

    @Override
    public void onGetLawListFailure(BaseModel<Object> data) {
        // Handles the empty-data code by the current state. On refresh it clears the rows and
        // shows the empty view. On load-more it just marks that there is no more data. When idle,
        // as on the first load or a search, it shows the empty view with the server message.
        if (BaseConstants.PAGE_DATA_EMPTY == data.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {//刷新，无更多数据
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }

                loadingLayout.setStatus(LoadingLayout.EMPTY);//空数据
                loadingLayout.setEmptyText(data.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {//加载更多，无更多数据走这里
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);//空数据
                loadingLayout.setEmptyText(data.getMsg());
            }
        } else { //其他错误走这里
            // Any other error shows a toast and ends whichever spinner is running. The error page
            // appears only when no rows are loaded. Otherwise the existing rows stay visible, and
            // a loading view, such as one left by searchKey, returns to content.
            showToast(data.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);//终止
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);//终止
            }

            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);//错误
                loadingLayout.setErrorText(data.getMsg());
            } else if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
        }
    }

    @Override
    public void onGetLawListSuccess(BaseModel<LawRuleListEntity> data) {
        mPage = data;
        // The header count comes from the server total, not from the number of rows loaded.
        tv_title.setText("共收录" + mPage.getTotal() + "份法规");

        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);//显示内容
        }

        // Refresh replaces the rows and finishes the refresh.
        if (refreshLayout.getState() == RefreshState.Refreshing) {//刷新
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(mPage.getDatalist());
            mListAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {//加载更多
            mPageNum++;
            mListAdapter.getDatas().addAll(mPage.getDatalist());
            mListAdapter.notifyDataSetChanged();
            if (mPage.getTotal() <= mListAdapter.getDatas().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);//终止
            }
        } else {
            // Idle state covers the first load and searches: it replaces the rows just as a
            // refresh does.
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(mPage.getDatalist());
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void searchKey(LawRuleSearchEvent event) {
        mPageNum = 1;
        loadingLayout.setStatus(LoadingLayout.LOADING);//加载中

        mKey = event.getKey();
        Map<String, RequestBody> hashMap = HttpUtils.getLawList(String.valueOf(1), mKey);
        mvpPresenter.getLawList(hashMap);
    }
}
