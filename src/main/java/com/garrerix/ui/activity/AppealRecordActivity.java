/*
 * Shows the appeal records for one `bind_id`. `beforeSetView` reads that id from the intent
 * extras. `initView` then sets up the refresh layout and list adapter and asks the presenter for
 * records, and pull-to-refresh asks again with the same id. The presenter answers through
 * `setAppealRecord`, which shows either the empty state or the new rows. Each row shows the
 * complaint text, its image and file grids, joined penalty names, and a review block that depends
 * on the record's status.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.R;
import com.garrerix.adapter.GridNoSlidingAdapter;
import com.garrerix.adapter.LookFileAdapter;
import com.garrerix.entity.AppealRecordEntity;
import com.garrerix.mvp.AppealRecordCovenant;
import com.garrerix.mvp.AppealRecordPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonSlidingGridView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AppealRecordActivity extends BaseMvpActivity<AppealRecordPresenter> implements AppealRecordCovenant.MvpView {

    /**
     * Stays null when the intent has no extras, and is passed unchanged to every `getAppealRecord`
     * request.
     */
    private String bind_id;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * Starts with an empty list and is filled only by `setAppealRecord`, which replaces its whole
     * contents.
     */
    private RecyclerCommonAdapter<AppealRecordEntity> mListAdapter;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            bind_id = getIntent().getExtras().getString("bind_id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_appeal_record;
    }

    @Override
    public void initView(Bundle bundle) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The layout stays in LOADING until the first `setAppealRecord` callback switches it to
        // EMPTY or SUCCESS.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();
        AiAgentUtils.setLinearLayoutManager(recycler);
        // `convert` runs for each row as it is bound, so the grids below get new adapters every
        // time a row is recycled.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<AppealRecordEntity>(this, R.layout.item_appeal_record, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, AppealRecordEntity appealRecordEntity, int i) {
                holder.setText(R.id.tvGroupName, appealRecordEntity.getComplainReason());
                NonSlidingGridView nsg_pic = (NonSlidingGridView) holder.getView(R.id.nsg_pic);
                // A grid is hidden when its list is empty but still receives an adapter. `isEmpty`
                // is called directly, so the image, file and review-file lists must be non-null.
                nsg_pic.setVisibility(appealRecordEntity.getImage().isEmpty() ? View.GONE : View.VISIBLE);
                initPicGridView(nsg_pic, appealRecordEntity.getImage());

                NonSlidingGridView nsg_file = (NonSlidingGridView) holder.getView(R.id.nsg_file);
                nsg_file.setVisibility(appealRecordEntity.getFile().isEmpty() ? View.GONE : View.VISIBLE);
                initFileGridView(nsg_file, appealRecordEntity.getFile());
                holder.setText(R.id.tvAppealTime, appealRecordEntity.getCreateTime());

                // Names are joined with a comma only between items, so names A, B and C give
                // "A,B,C". An empty list leaves the text blank.
                StringBuilder beforeTypes = new StringBuilder();
                for (int j = 0; j < appealRecordEntity.getBeforeTypesInfo().size(); j++) {
                    beforeTypes.append(appealRecordEntity.getBeforeTypesInfo().get(j).getName());
                    if (j != appealRecordEntity.getBeforeTypesInfo().size() - 1) {
                        beforeTypes.append(",");
                    }
                }
                holder.setText(R.id.tvPunish, beforeTypes.toString());
                holder.setText(R.id.tvIdea, appealRecordEntity.getStatusDes());
                // Status 1 hides the whole review block. Any other status shows the reviewer's
                // time, name, reason and attachments, and the pass-type line appears only for
                // status 2 or 3.
                if (appealRecordEntity.getStatus() == 1) {
                    holder.setVisible(R.id.layoutDetail, false);
                } else {
                    holder.setVisible(R.id.layoutDetail, true);
                    holder.setText(R.id.tvApprovalTime, appealRecordEntity.getActionTime());
                    holder.setText(R.id.tvApprovalName, appealRecordEntity.getActionName());
                    holder.setVisible(R.id.layoutPassType, appealRecordEntity.getStatus() == 3 || appealRecordEntity.getStatus() == 2);
                    StringBuilder afterTypes = new StringBuilder();
                    for (int l = 0; l < appealRecordEntity.getActionTypesInfo().size(); l++) {
                        afterTypes.append(appealRecordEntity.getActionTypesInfo().get(l).getName());
                        if (l != appealRecordEntity.getActionTypesInfo().size() - 1) {
                            afterTypes.append(",");
                        }
                    }
                    holder.setText(R.id.tvPassType, afterTypes.toString());

                    // The reviewer's reason is inserted into the `appeal_reason` string resource
                    // instead of being shown raw.
                    holder.setText(R.id.tvReason, getString(R.string.appeal_reason, appealRecordEntity.getReason()));
                    NonSlidingGridView nsg_attach = (NonSlidingGridView) holder.getView(R.id.nsg_attach);
                    nsg_attach.setVisibility(appealRecordEntity.getReviewFile().isEmpty() ? View.GONE : View.VISIBLE);
                    initFileGridView(nsg_attach, appealRecordEntity.getReviewFile());

                }
            }
        });
        // The first request is made only after `mListAdapter` is assigned, because the presenter's
        // callback writes straight into that adapter.
        mvpPresenter.getAppealRecord(bind_id);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("\u7533\u8bc9\u8bb0\u5f55");
    }


    @Override
    public AppealRecordPresenter createPresenter() {
        return new AppealRecordPresenter(this);
    }

    private void initRefresh() {
        // Loading more is never handled (`onLoadMore` below is empty), so `onRefresh` is the only
        // way to fetch again.
        initBaRefresh(refreshLayout, true, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the full list for the same `bind_id`, and `setAppealRecord`
                // stops the spinner when the answer arrives.
                mvpPresenter.getAppealRecord(bind_id);
            }
        });
    }

    @Override
    public void setAppealRecord(List<AppealRecordEntity> entityList) {
        // Both finish calls run before the branch, so the refresh indicator stops whether or not
        // any data came back.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When the result is null or empty, the layout switches to EMPTY and the adapter's earlier
        // rows are left as they were.
        if (entityList == null || entityList.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("\u6682\u65e0\u6570\u636e");
        } else {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // Clearing and then adding replaces the rows instead of appending to them, and
            // `notifyDataSetChanged` redraws the whole list.
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(entityList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化图片的GridView
     */
    private void initPicGridView(NonSlidingGridView nonSlidingGridView,
                                 List<AppealRecordEntity.AttachFile> imageList) {
        // Each cell gets an equal share of the screen width minus 86 dp. For example, a 1080 px
        // screen at density 3 loses 258 px, and (1080 - 258) / 4 gives 205 px by integer division.
        int numColumns = 4;//4列
        int itemWidth = (ScreenUtils.instance(this).getScreenWidth() -
                ScreenUtils.instance(this).dip2px(16 + 70)) / numColumns;
        nonSlidingGridView.setVerticalSpacing(SizeUtils.dp2px(10));
        nonSlidingGridView.setHorizontalSpacing(SizeUtils.dp2px(10));

        // The cell width is given to the adapter when it is built, and the images are added to its
        // list after it is attached to the grid.
        GridNoSlidingAdapter adapter = new GridNoSlidingAdapter(this, itemWidth);
        nonSlidingGridView.setAdapter(adapter);
        adapter.getData().clear();
        adapter.getData().addAll(imageList);
    }

    /**
     * Builds a file grid whose entries open a preview screen when the user taps them.
     */
    private void initFileGridView(NonSlidingGridView nonSlidingGridView,
                                  List<AppealRecordEntity.AttachFile> fileList) {
        nonSlidingGridView.setVerticalSpacing(SizeUtils.dp2px(6));
        LookFileAdapter clientAdapter = new LookFileAdapter(this);
        clientAdapter.setData(fileList);
        clientAdapter.setAddFileListener(new LookFileAdapter.AddFileListener() {
            @Override
            public void onLook(AppealRecordEntity.AttachFile attachFile) {
                // The file's URL and name, together with a fixed title, go to the "/app/office"
                // route via `JumpUtil`.
                Bundle bundle = new BundleBuilder()
                        .putString("url", attachFile.getUrl())
                        .putString("title", "\u6587\u4ef6\u9884\u89c8")
                        .putString("fileName", attachFile.getName())
                        .create();
                JumpUtil.Companion.jumpTo("/app/office", bundle);
            }
        });
        nonSlidingGridView.setAdapter(clientAdapter);
    }
}
