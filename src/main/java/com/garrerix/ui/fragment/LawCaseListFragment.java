/*
 * Shows a paged list of law cases fetched through LawCaseListPresenter, with pull-to-refresh,
 * load-more and keyword search. initView builds the list and asks for page 1. A refresh asks for
 * page 1 again, and a load-more asks for mPageNum + 1. A search event stores a new key and reloads
 * page 1. Every response comes back to onGetCaseListSuccess or onGetCaseListFailure. Those methods
 * read the refresh layout's current state to decide whether to replace the list, append to it, or
 * end the gesture. mPageNum, mKey and mPage are shared across these paths.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.jet.flowtaglayout.FlowTagLayout;
import com.garrerix.R;
import com.garrerix.event.LawRuleSearchEvent;
import com.garrerix.mvp.LawCaseListCovenant;
import com.garrerix.mvp.LawCaseListPresenter;
import com.garrerix.ui.activity.ai.LawDetailsActivity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.LawCaseListEntity;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class LawCaseListFragment extends BaseMvpFragment<LawCaseListPresenter> implements LawCaseListCovenant.MvpView {


    private RecyclerCommonAdapter<LawCaseListEntity> mListAdapter;
    /**
     * Last successful response. onLoadMore compares its total with the number of loaded rows to
     * decide whether another page exists.
     */
    private BaseModel<LawCaseListEntity> mPage;
    /**
     * Page number last shown. It is reset to 1 before each first-page request and is incremented
     * only when a load-more response succeeds, so a failed load-more asks for the same page again.
     */
    private int mPageNum;
    /**
     * Search key from the latest LawRuleSearchEvent. It stays null until a search arrives and is
     * passed as-is to every later request, including refresh and load-more.
     */
    private String mKey;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    TextView tv_title;


    public static LawCaseListFragment getInstance() {
        return new LawCaseListFragment();
    }


    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Load-more does not trigger while the rows do not fill the screen, so a short first page
        // cannot start a paging request on its own.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, total 25 with 20 rows loaded requests page mPageNum + 1. Total 20
                // with 20 loaded ends loading with no-more-data and sends no request.
                if (null != mPage && mPage.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> param = HttpUtils.getLawList(String.valueOf(mPageNum + 1), mKey);
                    mvpPresenter.getCaseList(param);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting here makes the next load-more after a refresh ask for page 2.
                mPageNum = 1;
                Map<String, RequestBody> param = HttpUtils.getLawList(String.valueOf(1), mKey);
                mvpPresenter.getCaseList(param);
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_case_rule_list;
    }

    @Override
    public void initView(Bundle state) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        tv_title = mView.findViewById(R.id.tv_title);
        // The loading cover stays up until the first response switches it to success, empty or
        // error.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();
        CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20dp gap below every row.
                outRect.set(0, 0, 0, SizeUtils.dp2px(20f));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<LawCaseListEntity>(mContext, R.layout.item_law_case_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawCaseListEntity item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                // Html.fromHtml parses the markup, and toString drops the styling, so the content
                // view shows plain text.
                String html = Html.fromHtml(item.getContent()).toString();
                holder.setText(R.id.tv_content, html);
                FlowTagLayout fl_hot_tag = holder.getView(R.id.fl_hot_tag);
                // Holders are reused between rows, so views left by the previous item are removed
                // before new tags are added.
                fl_hot_tag.removeAllViews();
                // Four tags in fixed order: case type, judgment date, case number, trial
                // procedure.
                List<String> list = new ArrayList<>();
                list.add(item.getCaseType());
                list.add(item.getJudgmentDate());
                list.add(item.getCaseNumber());
                list.add(item.getTrailProcedure());
                fl_hot_tag.a(list);
            }
        });

        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen with state 1 and the id of the clicked row, looked up by
                // position in the adapter's current data.
                Bundle bundle = CommonCalls.bundleWithInt(1, "state").
                        putString("id", mListAdapter.getDatas().get(position).getId())
                        .create();
                startActivity(LawDetailsActivity.class, bundle);
            }
        });

        // First request made when the view is built: page 1 with the current key, which is null
        // until a search event arrives.
        mPageNum = 1;
        Map<String, RequestBody> param = HttpUtils.getLawList(String.valueOf(mPageNum), mKey);
        mvpPresenter.getCaseList(param);
    }


    @Override
    public LawCaseListPresenter createPresenter() {
        return new LawCaseListPresenter(this);
    }


    /**
     * The action depends on the refresh layout's state. Refreshing replaces the rows, and Loading
     * appends them and advances mPageNum. Any other state replaces the rows; this covers the first
     * load and searches, whose requests start with the layout idle.
     */
    @Override
    public void onGetCaseListSuccess(BaseModel<LawCaseListEntity> model) {
        mPage = model;
        // The header always shows the server's total, not the number of rows loaded so far.
        tv_title.setText("共收录" + mPage.getTotal() + "份案件");

        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(mPage.getDatalist());
            mListAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            // the requested next page has arrived
            mPageNum++;
            mListAdapter.getDatas().addAll(mPage.getDatalist());
            mListAdapter.notifyDataSetChanged();
            // For example, total 25 with 20 rows plus 5 new ones gives 25, so further load-more is
            // disabled. With 3 new rows the count is 23, and loading stays enabled.
            if (mPage.getTotal() <= mListAdapter.getDatas().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // The first-page and search results arrive without a refresh gesture, so they replace
            // the list just as a refresh would.
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(mPage.getDatalist());
            mListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onGetCaseListFailure(BaseModel<Object> model) {
        // An empty-page code is not treated as an error. It shows the empty state, or it ends
        // paging when a load-more gets no more rows.
        if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // Clears old rows only if there are any, so an empty refresh does not leave stale
                // results under the empty view.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
            }
        } else {
            // Other failures show the server message and end whichever gesture is active with a
            // failure flag.
            showToast(model.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }

            // The error view covers the screen only when there is nothing to show. Otherwise rows
            // already loaded stay visible.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getMsg());
            } else if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
        }
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * A search restarts at page 1 and shows the loading cover. The key is stored so later
     * refreshes and load-mores keep the same filter.
     */
    @Subscribe
    public void searchKey(LawRuleSearchEvent event) {
        mPageNum = 1;
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mKey = event.getKey();
        Map<String, RequestBody> param = HttpUtils.getLawList(String.valueOf(mPageNum), mKey);
        mvpPresenter.getCaseList(param);
    }
}
