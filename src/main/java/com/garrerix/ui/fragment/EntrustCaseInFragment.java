/*
 * Shows the in-progress entrusted cases as a pull-to-refresh list. The first lazy load, a reload
 * from the error view and a pull-down refresh all request page 1 through the presenter. The
 * presenter answers through onGetEntrustWSuccess or onGetEntrustWFailure. Those callbacks read the
 * refresh layout's current state to tell apart a pull-down refresh (replace rows), a load-more
 * (append rows) and a first load or reload (replace rows). They also switch the loading layout
 * between the loading, content, empty and error views, while the page field keeps the last
 * successful response for paging decisions.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.mvp.EntrustCaseInCovenant;
import com.garrerix.mvp.EntrustCaseInPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.EntrustCaseInListEntity;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 案件委托-进行中
 */
public class EntrustCaseInFragment extends BaseMvpLazyLoadFragment<EntrustCaseInPresenter> implements EntrustCaseInCovenant.MvpView {

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<EntrustCaseInListEntity> mListAdapter;
    /**
     * Last non-null page returned by the server. It is null until the first success, and while it
     * is null a load-more ends at once with no more data.
     */
    private BasePage<EntrustCaseInListEntity> page;

    /**
     * Configures both gestures and binds them to page requests. It must run after refreshLayout
     * has been looked up in initView, or the first call dereferences null.
     */
    private void initRefresh(){
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置是否在内容不满一页时禁止上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (page != null) {
                    // Asks for the next page while the list holds fewer rows than the page size.
                    // With per_page 10, current_page 1 and 6 rows, it requests page 2; with 10 or
                    // more rows it reports no more data instead.
                    if (page.getPer_page() > mListAdapter.getDatas().size()) {
                        Map<String, RequestBody> mapRequestBody = HttpUtils.getEntrustIng(String.valueOf(page.getCurrent_page()+ 1),"1");
                        mvpPresenter.getEntrustW(mapRequestBody);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1. The success callback then sees the
                // Refreshing state and replaces every row.
                Map<String, RequestBody> mapRequestBody = HttpUtils.getEntrustIng(String.valueOf(1),"1");
                mvpPresenter.getEntrustW(mapRequestBody);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_entrust_case_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);

        initRefresh();
        //重新加载
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                // Swaps the error or empty view back to the loading view before repeating the
                // first-page request. The answer lands in the callbacks' branch for neither
                // refreshing nor loading.
                loadingLayout.setStatus(LoadingLayout.LOADING);
                Map<String, RequestBody> mapRequestBody = HttpUtils.getEntrustIng(String.valueOf(1),"1");
                mvpPresenter.getEntrustW(mapRequestBody);
            }
        });

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);

        //设置分割线
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Pads every item by 20dp left and right and by 8dp top and bottom, so adjacent
                // cards sit 16dp apart.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(8), SizeUtils.dp2px(20), SizeUtils.dp2px(8));
            }
        });

        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<EntrustCaseInListEntity>(mContext, R.layout.item_entrust_case_in, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, EntrustCaseInListEntity item, int position) {
                // Every row gets the same in-progress label whatever the item holds. The address
                // joins province, city and district with no separator.
                holder.setText(R.id.tv_state,"处理中");
                holder.setText(R.id.tv_type,"案件类型："+item.getType_name());
                holder.setText(R.id.tv_content,"委托内容："+item.getContent());
                holder.setText(R.id.tv_address,"委托地点："+item.getProvince_name()+item.getCity_name()+item.getDistrict_name());
                holder.setText(R.id.tv_time,"发布时间："+item.getCreate_time());
            }
        });

        // Marks the views as ready, then tries the first load. lazyLoad returns without a request
        // unless the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Returns early if data was already loaded once, the fragment is hidden, or initView has
        // not finished. The first request therefore needs both built views and visibility.
        if (mHasLoadedOnce || !isVisible || !isPrepared) {
            return;
        }

        // Status 4 marks the initial request; a later success moves any status to 0.
        loadingLayout.setStatus(LoadingLayout.LOADING);


        Map<String, RequestBody> mapRequestBody = HttpUtils.getEntrustIng(String.valueOf(1),"1");
        mvpPresenter.getEntrustW(mapRequestBody);
    }

    @Override
    public void onGetEntrustWFailure(BaseModel<Object> result) {
        // An empty-page code is not treated as an error. During a pull-down refresh the old rows
        // are cleared and the empty view is shown. During a load-more the existing rows stay and
        // paging stops. On a first load or reload the empty view shows the server message.
        if (BaseConstants.PAGE_DATA_EMPTY == result.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getMsg());
            }
            return;
        }

        // Any other failure toasts the message and ends whichever gesture is running as failed. It
        // replaces the list with the error view only when no rows are present, so a failed refresh
        // keeps the previous rows visible.
        showToast(result.getMsg());
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }

        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore(false);
        }

        if (mListAdapter.getDatas().size() <= 0) { //第一次加载失败
            // 加载失败
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText(result.getMsg());
        }
    }

    @Override
    public void onGetEntrustWSuccess(BaseModel<BasePage<EntrustCaseInListEntity>> result) {
        // A response without data leaves the rows, the loading view and any running gesture
        // unchanged.
        if(result.getData() != null){
            this.page = result.getData();

            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }

            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
                // Stops paging once the row count reaches the total. With total 25 and 20 rows,
                // appending 5 gives 25 and shows no more data; with total 30 it finishes normally.
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Covers the first load and a reload, which are neither refreshing nor loading.
                // Rows are replaced just as on a refresh.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public EntrustCaseInPresenter createPresenter() {
        return new EntrustCaseInPresenter(this);
    }

}
