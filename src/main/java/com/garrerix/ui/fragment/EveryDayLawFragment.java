/*
 * Lists the articles of one category as a paged, pull-to-refresh list that can be searched by
 * title. getInstance stores the type and title in the arguments, and beforeSetView copies them
 * into mType and mTitle. Every request built here sends those two values with a page number.
 * Success and failure callbacks read the refresh layout's state to decide whether to replace rows,
 * append rows, show the empty or error view, or stop paging, and page keeps the last response.
 * searchUpdate changes mTitle and re-runs a first-page refresh, and tapping a row bumps its local
 * view count and opens the article in the host activity.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.mvp.EveryDayLawCovenant;
import com.garrerix.mvp.EveryDayLawPresenter;
import com.garrerix.ui.activity.EveryDayLawActivity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.EveryDayLawEntity;
import com.belratro.common.entity.EveryDayTitleEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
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

/**
 * @Description: 每日一法-子项列表
 */
public class EveryDayLawFragment extends BaseMvpLazyLoadFragment<EveryDayLawPresenter> implements EveryDayLawCovenant.MvpView {

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<EveryDayLawEntity> mListAdapter;
    private BasePage<EveryDayLawEntity> page;
    /**
     * mType and mTitle go into every list request. mId holds the id of the last tapped article.
     */
    private int mType,mId;
    private String mTitle;

    /**
     * Builds the fragment with its category type and initial title filter packed into the
     * arguments bundle under the keys "type" and "title".
     */
    public static EveryDayLawFragment getInstance(int type,String title) {
        EveryDayLawFragment mainFragment = new EveryDayLawFragment();
        mainFragment.setArguments(new BundleBuilder()
                .putInt("type", type)
                .putString("title",title)
                .create());
        return mainFragment;
    }

    private void initRefresh(){
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//设置是否在内容不满一页时禁止上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (page != null) {
                    // Requests the next page while fewer rows are shown than the server total.
                    // With total 25, 20 rows and current_page 2, it asks for page 3; with 25 rows
                    // it ends with no more data.
                    if (page.getTotal() > mListAdapter.getDatas().size()) {
                        Map<String, RequestBody> map = HttpUtils.getLawyerStudentList(String.valueOf(page.getCurrent_page()+ 1),String.valueOf(mType),mTitle);
                        mvpPresenter.getLawyerStudentList(map);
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
                // A refresh restarts at page 1 with the current mTitle, so after a search the new
                // key replaces the whole list.
                Map<String, RequestBody> map = HttpUtils.getLawyerStudentList(String.valueOf(1),String.valueOf(mType),mTitle);
                mvpPresenter.getLawyerStudentList(map);
            }
        });
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        // Without arguments, mType stays 0 and mTitle stays null, and both are sent like that in
        // every request.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mTitle = getArguments().getString("title");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_every_day_law;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);

        initRefresh();

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);

        //设置分割线
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20dp on each side and 13dp above each item but nothing below, so the gap
                // between rows is 13dp.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(13), SizeUtils.dp2px(20), 0);
            }
        });

        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<EveryDayLawEntity>(mContext, R.layout.item_business_message_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, EveryDayLawEntity item, int position) {
                holder.setText(R.id.tv_content, item.getTitle());
                holder.setText(R.id.tv_time, item.getCreate_time());
                GlideUtil.loadImageViewCrop(mContext, "https://fbwfiles.oss-cn-hangzhou.aliyuncs.com/uploads/"+item.getTitle_picture(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.ic_empty,com.garrerix.iresource.R.mipmap.ic_empty);

                holder.setText(R.id.tv_read, item.getViews()+"阅读");

                View viewLine  = holder.getView(R.id.view_line);

                // A new drawable is made on each bind and filled with the divider colour from
                // resources.
                GradientDrawable drawable2 = new GradientDrawable();
                drawable2.setColor(ContextCompat.getColor(EveryDayLawFragment.this.getMContext(), com.garrerix.iresource.R.color.theme_font_EEEEEE));
                viewLine.setBackground(drawable2);

                holder.setOnClickListener(R.id.sl_layout, new NoDoubleClickListener() {

                    @Override
                    public void onNoDoubleClick(View v) {
                        //加访问量
                        mId = item.getId();
                        // Raises the count only in the local item and redraws that one row, so the
                        // shown read count goes up at once without a new request.
                        item.setViews(item.getViews()+1);
                        // Casting mContext requires the fragment to be hosted by
                        // EveryDayLawActivity; any other host throws ClassCastException on tap.
                        // The page address is the shared constant followed by the tapped id and
                        // the in-app flag.
                        notifyItemChanged(position);
                        ((EveryDayLawActivity) mContext).startWebActivity(Constants.EVERY_DAY_LAW_URL+ "id=" + mId+"&inapp=1", getString(com.garrerix.iresource.R.string.article_details),item.getTitle(),item.getAbstracts(),"","https://fbwfiles.oss-cn-hangzhou.aliyuncs.com/uploads/"+item.getTitle_picture(),false,1,false);
                    }
                });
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
        // not finished.
        if (mHasLoadedOnce || !isVisible || !isPrepared) {
            return;
        }

        // Status 4 marks the initial request; a success moves any status to 0.
        loadingLayout.setStatus(LoadingLayout.LOADING);

        Map<String, RequestBody> map = HttpUtils.getLawyerStudentList(String.valueOf(1),String.valueOf(mType),mTitle);
        mvpPresenter.getLawyerStudentList(map);
    }

    @Override
    public void onGetEveryDayTitleSuccess(BaseModel<EveryDayTitleEntity> result) {

    }

    @Override
    public void onGetLawyerStudentListFailure(BaseModel<Object> result) {
        // An empty-page code is handled as an empty result, not an error. A refresh clears the old
        // rows and shows the empty view. A load-more keeps the rows and stops paging. A first load
        // shows the empty view with the server message.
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

        // Other failures toast the message and end the running gesture as failed. The error view
        // replaces the list only when no rows are present, so stale rows survive a failed refresh
        // or load-more.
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
    public void onGetLawyerStudentListSuccess(BaseModel<BasePage<EveryDayLawEntity>> result) {
        // A response without data changes nothing, including the refresh gesture in progress.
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
                // Paging stops when the appended rows reach the total. With total 25, 20 rows and
                // 5 new ones it shows no more data; with total 40 it finishes normally.
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Handles the first load, where neither gesture is running. Rows are replaced as
                // on a refresh.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索
     */
    public void searchUpdate(String key) {
        // The key is stored even while the fragment is hidden, so the next request built from
        // mTitle uses it. A visible fragment refreshes at once, because autoRefresh fires
        // onRefresh and that requests page 1.
        mTitle = key;
        if (isVisible) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public EveryDayLawPresenter createPresenter() {
        return new EveryDayLawPresenter(this);
    }

}
