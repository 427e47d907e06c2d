/*
 * Shows the lawyers' offers for one case source as a paged, pull-to-refresh list. From it the user
 * can open an offer's detail or a past group chat. beforeSetView reads the source id and a switch
 * flag from the launching intent, and initView wires the refresh layout, the list adapter and the
 * close button. onResume and the refresh listener ask the presenter for a page, and the presenter
 * answers through onSetCaseLawListData or onSetCaseLawListDataFail. mCurPage is shared by the
 * requests and those callbacks, which use it to choose between replacing and appending rows and to
 * roll back a failed page. When a detail screen closes with RESULT_OK, this screen closes with the
 * same result.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.mvp.CaseSourceCovenant;
import com.garrerix.mvp.CaseSourcePresenter;
import com.garrerix.ui.activity.im.ChatHistoryActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CaseLawBean;
import com.belratro.common.entity.CaseLawDetailBean;
import com.belratro.common.entity.CaseLawOfferResult;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CaseLawListActivity extends BaseMvpActivity<CaseSourcePresenter> implements CaseSourceCovenant.MvpView {

    /**
     * Holds the rows on screen. The presenter callbacks change its row list and then notify it,
     * and the click handlers read rows back by position.
     */
    private RecyclerCommonAdapter<CaseLawBean> mListAdapter;
    RecyclerView                               recycler;
    LoadingLayout                              loadingLayout;
    MySmartRefreshLayout                       refreshLayout;
    /**
     * Case source id from the extras, empty when absent. It is sent with every page request and
     * passed on to the detail screen.
     */
    private String                           sourceId;

    TextView tv_address;
    TextView tv_year;
    /**
     * Page number of the latest request, starting at 1. Refresh and onResume reset it to 1,
     * load-more raises it before the request, and a failure lowers it again.
     */
    private int                              mCurPage            = 1;
    /**
     * Reminder banner found by R.id.layoutRemind. The close icon hides it, and nothing in this
     * class shows it again.
     */
    LinearLayout       radiusRelativeLayout;
    /**
     * Flag from the extras, default 0. When it is 1, rows with status 3 cannot open the detail
     * screen and their left button is hidden.
     */
    private int      isSwitchLaw       = 0;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Both checks keep the default values when the activity is started without extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            sourceId = bundle.getString("sourceId", "");
            isSwitchLaw = bundle.getInt("isSwitchLaw", 0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_law_list;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.case_law_list));
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20));
    }

    @Override
    public CaseSourcePresenter createPresenter() {
        return new CaseSourcePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_address = findViewById(R.id.tv_address);
        tv_year = findViewById(R.id.tv_year);
        radiusRelativeLayout = findViewById(R.id.layoutRemind);

        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Insets every row by 20dp on the left and right and 5dp on the top and bottom, so two
        // adjacent rows sit 10dp apart.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(5), SizeUtils.dp2px(20), SizeUtils.dp2px(5));
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                radiusRelativeLayout.setVisibility(View.GONE);
            }
        });

        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<CaseLawBean>(this,
                R.layout.item_case_law, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, CaseLawBean item, int position) {
                Glide.with(CaseLawListActivity.this).load(item.getLawIcon()).into((RoundImageView) holder.getView(R.id.rivIcon));
                holder.setText(R.id.tvLawName, item.getLawName());
                holder.setText(R.id.tvCaseQuality, String.format("执业年限：%d年", item.getQuality()));
                holder.setText(R.id.tvLawAddress, "所在律所：" + item.getLawyer_practicing_institution());
                holder.setText(R.id.tvLawCaseNum, String.format("累计处理案件量：%d起", item.getTotal()));
                holder.setText(R.id.tvLawPrice, item.getOffer_amount() + "元");
                RadiusTextView sendIM = (RadiusTextView) holder.getView(R.id.tvCaseLawIM);
                RadiusRelativeLayout rootView = (RadiusRelativeLayout) holder.getView(R.id.itemRoot);
                // Status picks the row style. Status 1 hides the chat label, status 2 shows it
                // with the text 沟通过 and one set of colors, and any other value shows 沟通中 with
                // another set.
                if (item.getStatus() == 1) {
                    sendIM.setVisibility(View.GONE);
                    rootView.getDelegate().u = 0;
                } else if (item.getStatus() == 2) {
                    sendIM.setText("沟通过");
                    sendIM.setVisibility(View.VISIBLE);
                    sendIM.getDelegate().i = Color.parseColor("#FFF7E8");
                    sendIM.getDelegate().u = 2;
                    sendIM.getDelegate().o = Color.parseColor("#FA8C16");
                    sendIM.getDelegate().P = Color.parseColor("#FF7D00");
                    rootView.getDelegate().u = 2;
                    rootView.getDelegate().o = Color.parseColor("#FA8C16");
                } else {
                    sendIM.setText("沟通中");
                    sendIM.setVisibility(View.VISIBLE);
                    sendIM.getDelegate().i = Color.parseColor("#E8F7FF");
                    sendIM.getDelegate().o = Color.parseColor("#1890FF");
                    sendIM.getDelegate().P = Color.parseColor("#006edc");
                    sendIM.getDelegate().u = 2;
                    rootView.getDelegate().u = 2;
                    rootView.getDelegate().o = Color.parseColor("#006edc");
                }
                // The history button appears only for status 2. The left button is hidden only
                // when isSwitchLaw is 1 and the status is 3.
                holder.setVisible(R.id.btnImHistory, item.getStatus() == 2);
                holder.setVisible(R.id.btnLeft, isSwitchLaw != 1 || item.getStatus() != 3);
                holder.setOnClickListener(R.id.btnLeft, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Applies the same rule as the visibility above, checked again at click
                        // time.
                        if (isSwitchLaw == 1 && item.getStatus() == 3) {
                            return;
                        }
                        // Opened with request code 1211 so that onActivityResult can close this
                        // list when the detail screen reports RESULT_OK.
                        JumpUtil.Companion.jumpTo(CaseLawListActivity.this, "/app/caseLawDetail",
                                new BundleBuilder().putString("lawyerId", mListAdapter.getData().get(position).getLawyer_id())
                                        .putString("sourceId", sourceId)
                                        .create(), 1211);
                    }
                });
                holder.setOnClickListener(R.id.btnImHistory, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ChatInfo info = new ChatInfo();
                        info.setType(2);
                        info.setId(item.getGroup_id());
                        info.setChatName(item.getGroup_name());
                        // The search id gets the group_ prefix when the group id lacks it, and is
                        // empty when the id already has it: 123 gives group_123, and group_123
                        // gives an empty string.
                        startActivity(ChatHistoryActivity.class, new BundleBuilder()
                                .putSerializable("chatInfo", info)
                                .putInt("fromType", 1)
                                .putString("search_conversation_id", item.getGroup_id().startsWith("group_") ? "" : ("group_" + item.getGroup_id()))
                                .create());
                    }
                });
            }
        });
        // A tap anywhere on a row takes the same path as the left button, through
        // openCaseLawDetail.
        mListAdapter.setOnItemClickListener((view, holder, position) -> openCaseLawDetail(position));
        // onSetCaseLawListData changes the loading layout to status 0 while it is still 4 or when
        // rows are loaded, so this initial value must stay 4.
        loadingLayout.setStatus(LoadingLayout.LOADING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the detail screen's success back to whoever started this list, then closes this
        // list.
        if (requestCode == 1211 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen comes to the front, including the
        // first time and after returning from a detail or chat screen. This means the new rows
        // replace the old ones instead of being added to them.
        mCurPage = 1;
        mvpPresenter.getCaseLawListData(mCurPage, sourceId);
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and onSetCaseLawListDataFail lowers it
                // again if this request fails.
                mCurPage++;
                mvpPresenter.getCaseLawListData(mCurPage, sourceId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurPage = 1;
                mvpPresenter.getCaseLawListData(mCurPage, sourceId);
            }
        });
    }

    @Override
    public void onSetCaseSourceData(CaseSourceResult caseSourceResult) {
    }

    @Override
    public void onSetCaseSourceDataFail(String msg) {
    }

    @Override
    public void onSetCaseLawListData(CaseLawOfferResult caseLawOfferResult) {
        // Stops both the refresh and load-more indicators, whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A null list counts as no data. Existing rows stay, and the empty view with 暂无律师报价
        // appears only if no rows are held.
        if (caseLawOfferResult.getLists() != null) {
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            // Page 1 replaces the rows, and any later page appends to them.
            if (1 == mCurPage) {
                mListAdapter.getDatas().clear();
            }
            mListAdapter.getDatas().addAll(caseLawOfferResult.getLists());
            // The list can be empty after a page 1 reply with no items. In that case the empty
            // view is shown.
            if (mListAdapter.getDatas().isEmpty()) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("暂无相关数据");
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            if (mListAdapter.getDatas().size() == 0) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("暂无律师报价");
            }
        }
    }

    @Override
    public void onSetCaseLawListDataFail(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the load-more increment so the next load-more asks for the same page again: a
        // failed page 3 leaves mCurPage at 2. Page 1 is never lowered to 0.
        if (mCurPage != 1) {
            mCurPage--;
        }
        // Rows already shown stay visible. The error message takes the list's place only when no
        // rows are held.
        if (mListAdapter.getDatas().size() == 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(msg);
        }
    }

    @Override
    public void onSetCaseLawyerDetail(CaseLawDetailBean caseLawyerDetailBean) {
    }

    @Override
    public void onLawToIm(boolean isSuccess) {
    }

    /**
     * Called from the row click listener. The position indexes the adapter's current rows, and the
     * same status 3 rule as the left button applies.
     */
    void openCaseLawDetail(int position) {
        CaseLawBean caseSourceBean = mListAdapter.getData().get(position);
        if (isSwitchLaw == 1 && caseSourceBean.getStatus() == 3) {
            return;
        }
        JumpUtil.Companion.jumpTo(CaseLawListActivity.this, "/app/caseLawDetail",
                new BundleBuilder().putString("lawyerId", mListAdapter.getData().get(position).getLawyer_id())
                        .putString("sourceId", sourceId)
                        .create(), 1211);
    }

}
