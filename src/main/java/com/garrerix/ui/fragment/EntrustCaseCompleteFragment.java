/*
 * Shows a pull-to-refresh list of entrust cases, every row labelled with the same fixed status
 * text and colour. Each request goes through the presenter's getEntrustF with a page number and
 * the fixed filter "3". The results come back through onGetEntrustFSuccess or
 * onGetEntrustFFailure. Both callbacks use the SmartRefreshLayout's current state to decide what
 * to do: Refreshing replaces the rows, Loading appends them, and any other state (first load or
 * reload from the LoadingLayout) replaces them. The LoadingLayout switches between loading,
 * success, empty and error views, and page keeps the paging data from the last successful
 * response.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.mvp.EntrustCaseCompleteCovenant;
import com.garrerix.mvp.EntrustCaseCompletePresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.EntrustCaseInListEntity;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class EntrustCaseCompleteFragment extends BaseMvpLazyLoadFragment<EntrustCaseCompletePresenter> implements EntrustCaseCompleteCovenant.MvpView {

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayout() {
        return R.layout.fragment_entrust_case_complete;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) mView.findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) mView.findViewById(R.id.loadingLayout);
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        // Configures refresh behaviour before the first request, which lazyLoad may send at the
        // end of initView.
        initRefresh();
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error or empty view shows the loading view again and starts
                // over from page 1.
                loadingLayout.setStatus(LoadingLayout.LOADING);
                Map<String, RequestBody> map = HttpUtils.getEntrustIng(String.valueOf(1), "3");
                mvpPresenter.getEntrustF(map);
            }
        });
        AiAgentUtils.setLinearLayoutManager(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtils.dp2px(20f), SizeUtils.dp2px(8f), SizeUtils.dp2px(20f), SizeUtils.dp2px(8f));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<EntrustCaseInListEntity>(mContext, R.layout.item_entrust_case_in, new ArrayList<EntrustCaseInListEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, EntrustCaseInListEntity item, int position) {
                // Every row gets the same fixed status text and theme colour. The address is the
                // province, city and district names joined with no separator.
                holder.setText(R.id.tv_state, "已完成");
                holder.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, com.garrerix.iresource.R.color.theme_006EDC));
                holder.setText(R.id.tv_type, "案件类型：" + item.getType_name());
                holder.setText(R.id.tv_content, "委托内容：" + item.getContent());
                holder.setText(R.id.tv_address, "委托地点：" + item.getProvince_name() + item.getCity_name() + item.getDistrict_name());
                holder.setText(R.id.tv_time, "发布时间：" + item.getCreate_time());
            }
        });
        // Marks the views as ready and tries the first load right away, since a load triggered
        // earlier would have found isPrepared false and done nothing.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Paging data from the last non-null response; it stays null until the first success.
     */
    private BasePage<EntrustCaseInListEntity> page;

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more is switched off here, so onLoadMore below only runs if this setting is
        // changed.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Blocks touches on the list while a refresh or load is running, so rows cannot be tapped
        // while they are being replaced.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Asks for the next page only while the list holds fewer rows than one page: with
                // per_page 10 and 6 rows it requests current_page + 1, while with 10 rows, or no
                // page yet, it ends loading with no more data.
                if (page != null && page.getPer_page() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> map = HttpUtils.getEntrustIng(String.valueOf(page.getCurrent_page() + 1), "3");
                    mvpPresenter.getEntrustF(map);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A pull-to-refresh always asks for page 1; the success callback sees the
                // Refreshing state and replaces the rows.
                Map<String, RequestBody> map = HttpUtils.getEntrustIng(String.valueOf(1), "3");
                mvpPresenter.getEntrustF(map);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // The three flags come from the base class; the request goes out only once all three allow
        // it, which lets initView and visibility changes both call this method.
        if (!mHasLoadedOnce && isVisible && isPrepared) {//满足第一次加载数据
            // Status 4 is set for the first request; a success switches any status back to 0.
            loadingLayout.setStatus(LoadingLayout.LOADING);
            Map<String, RequestBody> map = HttpUtils.getEntrustIng(String.valueOf(1), "3");
            mvpPresenter.getEntrustF(map);
        }
    }

    @Override
    public EntrustCaseCompletePresenter createPresenter() {
        return new EntrustCaseCompletePresenter(this);
    }

    private RecyclerCommonAdapter<EntrustCaseInListEntity> mListAdapter;

    @Override
    public void onGetEntrustFFailure(BaseModel<Object> o) {
        // An empty-page code is handled differently depending on what triggered the request, not
        // treated as an error.
        if (BaseConstants.PAGE_DATA_EMPTY == o.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // A refresh that finds no data also removes the old rows, so the list does not
                // keep showing stale cases under the empty view.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(o.getMsg());
                return;
            }
            // During a load-more, an empty page just means the list has ended; the rows already
            // shown stay.
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // First load or reload with no data shows the empty view with the server's message.
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(o.getMsg());

        } else {
            // Any other failure ends whichever gesture is running as failed and keeps the rows
            // already on screen.
            showToast(o.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // The error view appears only when there is nothing to show, so a failed refresh over
            // existing rows leaves them visible.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(o.getMsg());
            }
        }
    }

    @Override
    public void onGetEntrustFSuccess(BaseModel<BasePage<EntrustCaseInListEntity>> o) {
        // A response with no data changes nothing, including the LoadingLayout status.
        if (o.getData() != null) {
            this.page = o.getData();
            // Any non-success status, such as loading or error, is switched to success once data
            // arrives.
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS)
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // A refresh replaces every row with page 1's data.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
                // Ends paging once the rows reach the total: with total 25 and pages of 10, after
                // the second page 20 < 25 so loading simply finishes, and after the third page 25
                // >= 25 so no more data is reported.
                if (page.getTotal() <= mListAdapter.getDatas().size())
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore(true);
            } else {
                // A first load or reload, with no gesture running, replaces the rows just as a
                // refresh does.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }


}
