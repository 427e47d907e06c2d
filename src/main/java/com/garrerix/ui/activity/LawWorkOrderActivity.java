/*
 * Shows a searchable, status-filtered, paged list of law work orders for one chat and opens an
 * order's details when a row is tapped. Intent extras are read in beforeSetView; initView then
 * wires the search box, search button, status dropdown, pull-to-refresh, load-more and reload so
 * that each trigger sets mPage and calls loadData. loadData builds a request body and hands it to
 * the presenter, which reports back through onGetOrderListSuccess or onGetOrderListFailure. Those
 * callbacks check whether the refresh layout is refreshing, loading more or idle, then replace or
 * append adapter rows and finish that state. mPage and page are the state shared across these
 * calls.
 */
package com.garrerix.ui.activity;

import kotlin.Unit;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.WorkOrderType;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.LawWorkOrderCovenant;
import com.garrerix.mvp.LawWorkOrderPresenter;
import com.garrerix.utils.LawKnowDataUtils;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.AllSelectDropDownView;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.SearchBtView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class LawWorkOrderActivity extends BaseMvpActivity<LawWorkOrderPresenter> implements LawWorkOrderCovenant.MvpView {

    LinearLayout ll_layout;
    View view_line;

    LinearLayout ll_bg;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;

    AllSelectDropDownView asddv_all;

    SearchBtView sbv_view;

    /**
     * Status filter sent with every request. It starts from the "status" extra, is given to the
     * dropdown as its initial selection and is replaced through setStatus.
     */
    private int mStatus;
    /**
     * When this is 1, the initial load and pull-to-refresh first require LawKnowDataUtils to hold
     * an owner server with a non-empty group id.
     */
    private int mState;
    private ChatInfo mChatInfo;
    /**
     * One-based page number. Search, filter, reload, the search button and pull-to-refresh reset
     * it to 1, load-more adds one, and a failed load-more takes one away.
     */
    private int mPage;
    private String mSearch;
    private RecyclerCommonAdapter<LawWorkOrderListEntity> mListAdapter;
    private GroupDetailEntity mDetailData;//详情
    private List<String> mGroupIdAll;
    /**
     * Last successful response. It stays null until the first success, so onLoadMore does nothing
     * before the first list arrives.
     */
    private BaseModel<List<LawWorkOrderListEntity>> page;

    @Override
    public LawWorkOrderPresenter createPresenter() {
        return new LawWorkOrderPresenter(this);
    }

    @Override
    public void beforeSetView() {
        // Without extras every field keeps its default, and with mChatInfo null neither the
        // initial load nor pull-to-refresh sends a request.
        if (getIntent().getExtras() != null) {
            mChatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
            mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("detailData");
            mStatus = getIntent().getExtras().getInt("status");
            mState = getIntent().getExtras().getInt("state");
            mGroupIdAll = (List<String>) getIntent().getExtras().getSerializable("groupIdAll");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_law_work_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) findViewById(com.garrerix.R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(com.garrerix.R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(com.garrerix.R.id.refreshLayout);
        asddv_all = (AllSelectDropDownView) findViewById(com.garrerix.R.id.asddv_all);
        sbv_view = (SearchBtView) findViewById(com.garrerix.R.id.sbv_view);
        ll_bg = (LinearLayout) findViewById(com.garrerix.R.id.ll_bg);
        ll_layout = (LinearLayout) findViewById(com.garrerix.R.id.ll_layout);
        view_line = findViewById(com.garrerix.R.id.view_line);

        sbv_view.setEditorAction(this::onSearchSubmitted);

        asddv_all.setTextListener(this::onStatusSelected, mStatus);

        initRefresh();
        initRv();

        loadingLayout.setOnReloadListener(this::onReloadClicked);

        findViewById(com.jalriren.company.R.id.btnSearch).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Falls back to an empty string when the search view has no edit text, so the
                // request never carries a null search from this path.
                mSearch = (sbv_view.getEditText() != null) ? sbv_view.getEditText().getText().toString() : "";
                mPage = 1;
                loadData();
            }
        });
        mPage = 1;
        // The first page is requested only when a chat is present. In state 1 without an owner
        // group a toast is shown and nothing loads, but pull-to-refresh repeats the same check
        // later.
        if (mChatInfo != null) {
            if (mState == 1) {
                //需要当前群的归属服务
                if (LawKnowDataUtils.getOwnerServer() == null || TextUtils.isEmpty(LawKnowDataUtils.getOwnerServer().getGroupId())) {
                    showToast(BaseApplication.getInstances().getString(R.string.group_no_exits));
                    return;
                }
            }
            loadData();
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ignored before any page has loaded and after a page that came back
                // empty.
                if (page == null) {
                    return;
                }
                if (page.getData().size() <= 0) {
                    return;
                }
                // mPage is advanced only when a request is actually sent, so the counter matches
                // the pages fetched.
                if (mChatInfo != null) {
                    mPage = mPage + 1;
                    loadData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                if (mState == 1) {
                    //需要当前群的归属服务
                    if (LawKnowDataUtils.getOwnerServer() == null || TextUtils.isEmpty(LawKnowDataUtils.getOwnerServer().getGroupId())) {
                        showToast(BaseApplication.getInstances().getString(R.string.group_no_exits));
                        // No request goes out on this path, so the header is finished here as
                        // failed. Otherwise it would stay in the refreshing state.
                        refreshLayout.finishRefresh(false);
                        return;
                    }
                }

                if (mChatInfo != null) {
                    loadData();
                }
            }
        });
    }

    private void initRv() {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 16dp left and right and 15dp on top, with no bottom offset.
                outRect.set(SizeUtils.dp2px(16), SizeUtils.dp2px(15), SizeUtils.dp2px(16), 0);
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<LawWorkOrderListEntity>(LawWorkOrderActivity.this, com.garrerix.R.layout.item_work_order_open_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawWorkOrderListEntity entity, int position) {
                holder.setText(com.garrerix.R.id.tv_name, entity.getByname());
                holder.setText(com.garrerix.R.id.tv_time, entity.getCreatetime());//日期
                // Status 6 is drawn grey and every other status in the theme blue. The label
                // itself comes from WorkOrderType using is_del and status together.
                holder.setTextColor(com.garrerix.R.id.tv_type, entity.getStatus() == 6? ContextCompat.getColor(LawWorkOrderActivity.this, com.dalrivia.module.ibase.R.color.c_666666): ContextCompat.getColor(LawWorkOrderActivity.this, R.color.theme_3392FF));
                holder.setText(com.garrerix.R.id.tv_type, WorkOrderType.getValue(entity.getIs_del(), entity.getStatus()));
                // The unread dot needs all three conditions: status 6, is_del 0 and isread 0.
                // onItemClick clears it under the same test.
                holder.setVisible(com.garrerix.R.id.rtv_unred, entity.getStatus() == 6 && entity.getIs_del() == 0 && entity.getIsread() == 0);
                holder.setText(com.garrerix.R.id.tv_group, entity.getChat_name());

                TextView tv_content = (TextView) holder.getView(com.garrerix.R.id.tv_content);
                tv_content.setText("详情");
            }
        });
        mListAdapter.setOnItemClickListener((view, holder, position) -> onItemClick(position));
    }

    @Override
    public void onGetOrderListSuccess(BaseModel<List<LawWorkOrderListEntity>> page) {
        // The response is kept only when its data is non-null, so page.getData() read in
        // onLoadMore is never null.
        if (page.getData() != null) {
            hide();
            this.page = page;

            loadingLayout.setStatus(LoadingLayout.SUCCESS);

            // A pull-refresh replaces the rows and a load-more appends them. Any other load, such
            // as the first load, a search, a filter change or a reload, also replaces them. For
            // example, a load-more returning 10 rows onto 20 shown gives 30.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(this.page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(this.page.getData());
                mListAdapter.notifyDataSetChanged();
                // An empty page during load-more marks the list as complete, so the footer stops
                // offering more.
                if (this.page.getData().size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//完成刷新并设置全部加载
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                //既不在刷新也不在加载
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(this.page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetOrderListFailure(BaseModel<Object> data) {
        hide();
        //-800 表示没有数据
        if (BaseConstants.PAGE_DATA_EMPTY == data.getCode()) {
            // For an empty result during refresh or a fresh load, the old rows are cleared and the
            // empty view shows the server message.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size()>0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty result during load-more is treated as the end of the list and load-more
                // is switched off. loadData turns it back on the next time page 1 is requested.
                refreshLayout.finishLoadMoreWithNoMoreData();//完成刷新并设置全部加载
                refreshLayout.setEnableLoadMore(false);
            } else {
                //既不在刷新也不在加载
                if (mListAdapter.getDatas().size()>0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(data.getMsg());
            }

        } else {
            //请求出错
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                // Refreshing is checked before loading, and each state is finished as failed so
                // its indicator stops.
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
                // Stepping back lets the next load-more ask for the same page again. For example,
                // a failure at page 3 leaves mPage at 2, and the next load-more requests 3.
                mPage--;
            }
            // The full error view appears only when there are no rows. With rows already shown
            // they are kept and the message goes to a toast.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(data.getMsg());
            } else {
                showToast(data.getMsg());
            }
        }
    }

    @Override
    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(R.string.law_order_select));
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18);

    }

    private void loadData() {
        // Page 1 clears the no-more-data mark and re-enables load-more after an earlier end of
        // list, and it also shows the loading view. Later pages skip this.
        if (mPage == 1) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
            showLoading();
        }

        AuthInfo data = SerializableSpTools.getAuthInfo();
        boolean status = true; //没有群详情时默认为 true
        if (mDetailData != null) {
            // With group details present, status is true only when the group's bound user id
            // equals the IM id of the stored login.
            status = mDetailData.getBind_user_id().equals(data.getIm_id());
        }
        // mChatInfo must be non-null here because its id is read for every request.
        RequestBody body = WorkOrderHttpUtils.getOrderList(mChatInfo.getId(), mStatus, mPage, mSearch, mState, mGroupIdAll, status);
        mvpPresenter.getOrderList(body);
    }

    /**
     * Returns null for the Unit-typed callback the search view takes. It resets to page 1 so new
     * search text starts a fresh list.
     */
    Unit onSearchSubmitted(String text) {
        mSearch = text;
        mPage = 1;
        loadData();
        return null;
    }

    Unit onStatusSelected(String text) {
        // The selected text goes to the presenter first, and the list is then reloaded from page
        // 1.
        mvpPresenter.getStatus(text);
        mPage = 1;
        loadData();
        return null;
    }

    /**
     * Retry from the error view restarts at page 1, which also re-enables load-more and shows
     * loading.
     */
    void onReloadClicked(View v) {
        mPage = 1;
        //重试点击事件处理
        loadData();
    }

    void onItemClick(int position) {
        //列表点击事件
        if (mListAdapter.getDatas().get(position).getStatus() == 6 && mListAdapter.getDatas().get(position).getIs_del() == 0
                && mListAdapter.getDatas().get(position).getIsread() == 0) {
            //红点需要消失
            mListAdapter.getDatas().get(position).setIsread(1);
            // The row is marked read only in local data and redrawn, which hides its dot without
            // sending any request.
            mListAdapter.notifyItemChanged(position);
        }
        // Details open only when a chat is present, since the chat id and chat info are passed
        // along.
        if (mChatInfo != null) {
            //查看详情
            BundleBuilder builder = new BundleBuilder()
                    .putSerializable("lawWorkOrder", mListAdapter.getDatas().get(position) == null ? new LawWorkOrderListEntity() : mListAdapter.getDatas().get(position));
            // The order id is passed as a string extra next to the serialized row.
            int id = mListAdapter.getDatas().get(position).getId();
            startActivity(LawWorkOrderDetailsActivity.class, builder.putString("id", id + "")
                    .putString("chatId", mChatInfo.getId())
                    .putSerializable("chatInfo", mChatInfo)
                    .create());
        }
    }

}
