/*
 * Shows a two-column grid of downloadable contracts that can be filtered by type, industry and a
 * search key, and paged with pull-to-refresh and load more. Every list request goes to the
 * presenter with a body built from a page number plus the three filter fields mTypeId, mIndustryId
 * and mKey. Any path that changes a filter must therefore update its field before it builds the
 * body. The presenter answers in onGetDownloadContractListSuccess or
 * onGetDownloadContractListFailure, and both choose to replace, append or show the empty view from
 * the refresh layout's current state. Type and industry options are fetched once at start into
 * mData, and one popup serves both dropdowns, with its state telling which filter a pick belongs
 * to.
 */
package com.garrerix.ui.activity;

import android.view.KeyEvent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.R;
import com.garrerix.event.UpdateDownloadContractListEvent;
import com.garrerix.mvp.DownloadContractListCovenant;
import com.garrerix.mvp.DownloadContractListPresenter;
import com.garrerix.popup.DownloadContractTypePopup;
import com.garrerix.utils.http.ContractHttpUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.DownLoadContractTypeEntity;
import com.belratro.common.entity.DownloadContractListBean;
import com.belratro.common.entity.DownloadContractTypeBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.SpaceItemDecoration;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the presenter's view callback and as the click listener for the two dropdown
 * headers and the search icon.
 */
public class DownloadContractListActivity extends BaseMvpActivity<DownloadContractListPresenter> implements DownloadContractListCovenant.MvpView, View.OnClickListener {

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    TextView tv_type;
    LinearLayout layoutType;
    RadiusTextView tvTypeCount;
    RadiusTextView tvAreCount;
    ImageView ivType;
    TextView tv_industry;
    LinearLayout layoutAre;
    ImageView ivAre;
    EditText et_key;
    LinearLayout ll_layout;
    ImageView ivSearch;

    /**
     * The backing list is replaced by page-one results and appended to by load more, and its size
     * is compared with the page total to decide whether more pages exist.
     */
    private RecyclerCommonAdapter<DownloadContractListBean> mListAdapter;
    /**
     * Holds the last successful page and stays null until the first success; while it is null,
     * onLoadMore finishes with no more data instead of asking for a page.
     */
    private BasePage<DownloadContractListBean> page;
    /**
     * An empty string means no type filter; a single pick stores one id and a commit stores
     * comma-separated ids, and switchStatus highlights the header whenever it is non-empty.
     */
    private String mTypeId = "";
    private String mIndustryId = "";
    /**
     * Starts as null and changes only on an explicit search (the icon or the keyboard search
     * action), so text that is typed but not submitted is ignored by refresh and load more.
     */
    private String mKey;
    /**
     * One popup instance is shared by the type and industry dropdowns; a getState value of 1 means
     * type and any other value means industry.
     */
    private DownloadContractTypePopup mDownloadContractTypePopup;
    /**
     * Stays null until onGetTypeAndIndustrySuccess runs, and while it is null the dropdown headers
     * ignore taps.
     */
    private DownLoadContractTypeEntity mData;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_download_contract_lsit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) findViewById(com.garrerix.R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(com.garrerix.R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(com.garrerix.R.id.refreshLayout);
        tv_type = (TextView) findViewById(com.garrerix.R.id.tv_type);
        layoutType = (LinearLayout) findViewById(com.garrerix.R.id.layoutType);
        tvTypeCount = (RadiusTextView) findViewById(com.garrerix.R.id.tvTypeCount);
        tvAreCount = (RadiusTextView) findViewById(com.garrerix.R.id.tvAreCount);
        ivType = (ImageView) findViewById(com.garrerix.R.id.ivType);
        tv_industry = (TextView) findViewById(com.garrerix.R.id.tv_industry);
        layoutAre = (LinearLayout) findViewById(com.garrerix.R.id.layoutAre);
        ivAre = (ImageView) findViewById(com.garrerix.R.id.ivAre);
        et_key = (EditText) findViewById(com.garrerix.R.id.et_key);
        ll_layout = (LinearLayout) findViewById(com.garrerix.R.id.ll_layout);
        ivSearch = (ImageView) findViewById(com.garrerix.R.id.ivSearch);

        layoutType.setOnClickListener(this);
        layoutAre.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // Status 4 is set before each fresh request. The success callback moves any status to 0.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();
        initPopup();
        et_key.setOnEditorActionListener(this::onSearchEditorAction);

        recycler.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16)));
        recycler.setLayoutManager(new GridLayoutManager(DownloadContractListActivity.this, 2));
        // The adapter starts with an empty list that the success handler fills.
        mListAdapter = new RecyclerCommonAdapter<DownloadContractListBean>(this, com.garrerix.R.layout.item_download_contract_list, new ArrayList<DownloadContractListBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, DownloadContractListBean data, int position) {
                String url = "https://contract-files.example/uploads/" + data.getPicture();
                // The same shape drawable serves as both the placeholder and the error image.
                GlideUtil.loadImageViewCrop(DownloadContractListActivity.this, url, (ImageView) holder.getView(com.garrerix.R.id.iv_img), com.garrerix.R.drawable.shape_square, com.garrerix.R.drawable.shape_square);
                holder.setText(com.garrerix.R.id.tv_name, data.getKeywords());
                holder.setText(com.garrerix.R.id.tv_type, "类型：" + data.getType_name());
                holder.setText(com.garrerix.R.id.tv_industry, "行业：" + data.getIndustry_name());
                holder.setText(com.garrerix.R.id.tv_count, data.getDownloads() + "");
                holder.setText(com.garrerix.R.id.tv_price, "￥" + data.getPrice().toString());
                holder.setOnClickListener(com.garrerix.R.id.sl_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opens the detail screen with the id as a string under the key id, read
                        // from the adapter list at the bound position.
                        startActivity(ContractDetailsActivity.class,
                                new BundleBuilder().putString("id", String.valueOf(mListAdapter.getData().get(position).getId())).create());
                    }
                });
            }

        };
        recycler.setAdapter(mListAdapter);
        //请求合同列表接口
        Map<String, RequestBody> body = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                mTypeId, mIndustryId, mKey);
        mvpPresenter.getDownloadContractList(body);
        //请求类型、行业接口
        Map<String, RequestBody> bodyMap = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getTypeAndIndustry(bodyMap);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.download_contract));
    }

    @Override
    public DownloadContractListPresenter createPresenter() {
        return new DownloadContractListPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void initRefresh() {
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More pages remain only while the server total is greater than the item count
                // held. For example, a total of 25 with 20 items loaded asks for current_page + 1,
                // while a total of 20 with 20 loaded stops.
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(page.getCurrent_page() + 1),
                            mTypeId, mIndustryId, mKey);
                    mvpPresenter.getDownloadContractList(bodyMap);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with the current filters, and the success
                // handler sees the Refreshing state and replaces the list.
                Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                        mTypeId, mIndustryId, mKey);
                mvpPresenter.getDownloadContractList(bodyMap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.layoutType) {
            // The header does nothing until mData holds a non-empty type list.
            if (mData != null && mData.getType_list().size() != 0) {
                // Passes the type list, mode 1 and the current type ids.
                mDownloadContractTypePopup.setData(mData.getType_list(), 1, mTypeId);
                // If the popup is already open it only receives new data and is not shown again,
                // so tapping the other header switches what it lists.
                if (!mDownloadContractTypePopup.isShowing()) {
                    mDownloadContractTypePopup.showPopupWindow(ll_layout);
                }
                // Styles the type header with the up arrow while the popup is open, and onDismiss
                // restores the closed arrow.
                switchStatus(1, true);
            }
        } else if (v.getId() == com.garrerix.R.id.layoutAre) {
            if (mData != null && mData.getIndustry_list().size() != 0) {
                mDownloadContractTypePopup.setData(mData.getIndustry_list(), 2, mIndustryId);
                if (!mDownloadContractTypePopup.isShowing()) {
                    mDownloadContractTypePopup.showPopupWindow(ll_layout);
                }
                switchStatus(2, true);
            }
        } else if (v.getId() == com.garrerix.R.id.ivSearch) {
            // The search keeps the type and industry filters and reloads page one. The state is
            // neither Refreshing nor Loading, so the success handler takes its replace branch.
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mKey = com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_key);
            Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                    mTypeId, mIndustryId, mKey);
            mvpPresenter.getDownloadContractList(bodyMap);
        }
    }

    @Override
    public void onGetDownloadContractListSuccess(BaseModel<BasePage<DownloadContractListBean>> data) {
        // A null item list is ignored entirely, which leaves the loader and the refresh spinners
        // as they were.
        if (data.getData().getData() != null) {
            page = data.getData();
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
                // For example, with a total of 30, 20 items held and 10 appended makes 30, so the
                // footer switches to no more data. With a total of 35 it finishes normally, and
                // the next load asks for the following page.
                if (page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // finishRefresh is called here even though no pull gesture is running, because
                // this branch serves first load, search, filter and event reloads.
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetDownloadContractListFailure(BaseModel<Object> data) {
        // The PAGE_DATA_EMPTY code means the query matched nothing; any other code is treated as
        // an error and shown as a toast.
        if (BaseConstants.PAGE_DATA_EMPTY == data.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                // Clears and notifies only when something is shown, then switches to the empty
                // view with the server message.
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty answer while paging means the previous page was the last one.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // The empty view is shown here without clearing the adapter list.
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getMsg());
            }
        } else {
            showToast(data.getMsg());
            // Any pending refresh or load is ended as failed so its spinner stops.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // If items are still held, the loader returns to the list only when it was showing
            // loading; with no items, the error view shows the message.
            if (mListAdapter.getDatas().size() > 0) {
                if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
            } else {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(data.getMsg());
            }
        }
    }

    @Subscribe
    public void updateData(UpdateDownloadContractListEvent event) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                mTypeId, mIndustryId, mKey);
        mvpPresenter.getDownloadContractList(bodyMap);
    }

    @Override
    public void onGetTypeAndIndustrySuccess(BaseModel<DownLoadContractTypeEntity> data) {
        // A null body keeps the previous mData, so the headers stay usable with the old options.
        if (data.getData() != null) {
            mData = data.getData();
        }
    }

    private void initPopup() {
        // The popup spans the full width at content height, with a transparent background, and
        // dismisses on an outside tap.
        mDownloadContractTypePopup = new DownloadContractTypePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDownloadContractTypePopup.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        mDownloadContractTypePopup.setOutSideTouchable(true);
        mDownloadContractTypePopup.setOutSideDismiss(true);
        mDownloadContractTypePopup.setDownloadContractTypeListener(new DownloadContractTypePopup.DownloadContractTypeListener() {
            @Override
            public void onRestart() {

            }

            @Override
            public void onItemClick(DownloadContractTypeBean item) {
                if (mDownloadContractTypePopup.getState() == 1) {
                    tv_type.setText(item.getTitle());
                    mTypeId = item.getId();
                } else {
                    tv_industry.setText(item.getTitle());
                    mIndustryId = item.getId();
                }
                loadingLayout.setStatus(LoadingLayout.LOADING);
                Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                        mTypeId, mIndustryId, mKey);
                mvpPresenter.getDownloadContractList(bodyMap);

            }

            @Override
            public void onDismiss() {
                // Closes the popup and resets the arrow and colors for whichever filter it was
                // showing.
                if (mDownloadContractTypePopup != null) {
                    mDownloadContractTypePopup.dismiss();
                    switchStatus(mDownloadContractTypePopup.getState() == 1 ? 1 : 2, false);
                }
            }

            @Override
            public void onCommit(String ids) {
                int state = mDownloadContractTypePopup.getState();
                if (state == 1) {
                    mTypeId = ids;
                    if (TextUtils.isEmpty(ids)) {
                        tvTypeCount.setVisibility(View.GONE);
                    } else {
                        tvTypeCount.setVisibility(View.VISIBLE);
                        String[] split = ids.split(",");
                        tvTypeCount.setText(String.valueOf(split.length));
                    }
                } else {
                    mIndustryId = ids;
                    if (TextUtils.isEmpty(ids)) {
                        tvAreCount.setVisibility(View.GONE);
                    } else {
                        tvAreCount.setVisibility(View.VISIBLE);
                        String[] split = ids.split(",");
                        tvAreCount.setText(String.valueOf(split.length));
                    }
                }
                loadingLayout.setStatus(LoadingLayout.LOADING);
                Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                        mTypeId, mIndustryId, mKey);
                mvpPresenter.getDownloadContractList(bodyMap);

            }
        });
    }

    /**
     * mState 1 styles the type header and any other value styles the industry header. A non-empty
     * filter id uses c_006EDC with the triangle icons, otherwise c_333333 with the arrow icons.
     * isLight chooses the up icon used while the popup is open.
     */
    private void switchStatus(int mState, boolean isLight) {
        //1类型，2行业
        if (mState == 1) {
            if (!TextUtils.isEmpty(mTypeId)) {
                tv_type.setTextColor(ContextCompat.getColor(this, R.color.c_006EDC));
                ivType.setImageResource(isLight ? com.garrerix.iresource.R.mipmap.triangle_shape_up : com.garrerix.iresource.R.mipmap.triangle_shape_down_blue);
                tvTypeCount.getDelegate().i = ContextCompat.getColor(this, R.color.c_006EDC);
                tvTypeCount.getDelegate().P = ContextCompat.getColor(this, com.garrerix.R.color.white);
            } else {
                tv_type.setTextColor(ContextCompat.getColor(this, R.color.c_333333));
                ivType.setImageResource(isLight ? com.garrerix.iresource.R.mipmap.arrow_slid_black_up : com.garrerix.iresource.R.mipmap.arrow_slid_black);
                tvTypeCount.getDelegate().i = ContextCompat.getColor(this, R.color.c_333333);
                tvTypeCount.getDelegate().P = ContextCompat.getColor(this, com.garrerix.R.color.white);
            }

        } else {
            if (!TextUtils.isEmpty(mIndustryId)) {
                tv_industry.setTextColor(ContextCompat.getColor(this, R.color.c_006EDC));
                ivAre.setImageResource(isLight ? com.garrerix.iresource.R.mipmap.triangle_shape_up : com.garrerix.iresource.R.mipmap.triangle_shape_down_blue);
                tvAreCount.getDelegate().i = ContextCompat.getColor(this, R.color.c_006EDC);
                tvAreCount.getDelegate().P = ContextCompat.getColor(this, com.garrerix.R.color.white);
            } else {
                tv_industry.setTextColor(ContextCompat.getColor(this, R.color.c_333333));
                ivAre.setImageResource(isLight ? com.garrerix.iresource.R.mipmap.arrow_slid_black_up : com.garrerix.iresource.R.mipmap.arrow_slid_black);
                tvAreCount.getDelegate().i = ContextCompat.getColor(this, R.color.c_333333);
                tvAreCount.getDelegate().P = ContextCompat.getColor(this, com.garrerix.R.color.white);
            }

        }
    }

    /**
     * The keyboard search action works like the search icon and returns true to consume the
     * action; any other action returns false and is left unconsumed.
     */
    boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mKey = com.aliyun.auikits.aiagent.CommonCalls.trimmedText(et_key);

            Map<String, RequestBody> bodyMap = ContractHttpUtils.getDownloadContractList(String.valueOf(1),
                    mTypeId, mIndustryId, mKey);
            mvpPresenter.getDownloadContractList(bodyMap);
            return true;
        }
        return false;
    }

}
