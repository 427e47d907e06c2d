/*
 * Lists the files filed against one work order and opens a tapped file according to its type.
 * beforeSetView reads the order id and status from the intent extras. initView binds the views,
 * wires pull-to-refresh and the row adapter, and then sends the first request. That first load and
 * every pull-to-refresh build the same request body from orderId and hand it to the presenter. The
 * presenter answers through setWorkFilingFile, which stops the refresh indicator and then shows
 * either the rows or the empty state.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.work_order.WorkOrderFilesBean;
import com.garrerix.mvp.FilingProducerCovenant;
import com.garrerix.mvp.FilingProducerPresenter;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class FilingProcedureActivity extends BaseMvpActivity<FilingProducerPresenter> implements FilingProducerCovenant.MvpView {


    /**
     * Bound with findViewById in initView, so they are null until it runs; the refresh callback
     * and setWorkFilingFile both depend on initView having run first.
     */
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;


    /**
     * Backing list is replaced wholesale on each non-empty successful load; the row binder also
     * reads its size to decide the divider.
     */
    private RecyclerCommonAdapter<WorkOrderFilesBean> mListAdapter;

    /**
     * Stays null if the extra is absent and is then passed unchanged to the request builder.
     */
    private String orderId;
    /**
     * Read with getInt, so a missing "orderStatus" extra gives 0; only the value 6 changes what a
     * tap does.
     */
    private int workerStatus;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null) {
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.orderId = bundle.getString("orderId");
                this.workerStatus = bundle.getInt("orderStatus");
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_filing_producer;
    }


    /**
     * Pull-to-refresh repeats the same request as the initial load; the load-more callback does
     * nothing.
     */
    private void initRefresh() {
        initBaRefresh(refreshLayout, true, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                final RequestBody map = WorkOrderHttpUtils.getFilingFilesByOrderId(orderId);
                mvpPresenter.getOrderFilingList(map);
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Starts with an empty list, so nothing shows until setWorkFilingFile fills it; the
        // LOADING status set above covers that gap.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<WorkOrderFilesBean>(this, R.layout.item_filing_file, new ArrayList<WorkOrderFilesBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final WorkOrderFilesBean workBean, int position) {
                holder.setText(R.id.tv_name, workBean.getFileName());
                // Divider hidden only on the last row: with 3 files, size-1 is 2, so positions 0
                // and 1 show it and position 2 does not.
                holder.setVisible(R.id.view_line, mListAdapter.getData().size() - 1 != position);

                holder.setOnClickListener(R.id.rtv_open, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                        // With status 6 the presenter is asked for an upload URL for this file id
                        // before any navigation, whatever the file type.
                        if (workerStatus == 6) {
                            mvpPresenter.getUploadUrl("", "", String.valueOf(workBean.getId()), "0");
                        }
                        // Document types are checked first; the image branch below matches "png"
                        // or "jpg" anywhere in the URL, not only as the extension.
                        if (FileTypeUtil.getFileType(workBean.getUrl()) == FileTypeUtil.FILE_TYPE_DOC) {
                            // For status 6, documents go to the download route and return early,
                            // skipping the in-app preview below.
                            if (workerStatus == 6) {
                                JumpUtil.Companion.jumpTo("/app/workOrderDown", new BundleBuilder()
                                                .putString("orderId", orderId)
                                                .putString("fileName", workBean.getFileName())
                                                .putString("url", Constants.getWorkBaseUrl() + workBean.getUrl())
                                                .create());
                                return;
                            }
                            //内部打开文件
                            JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                                            .putString("url", Constants.getWorkBaseUrl() + workBean.getUrl())
                                            .putString("title", "文件预览")
                                            .putString("fileName", workBean.getFileName())
                                            .create());
                        } else if (workBean.getUrl().contains("png") || workBean.getUrl().contains("jpg")) {
                            // The stored URL is relative, so it is prefixed with the work base URL
                            // here as in the document branches.
                            startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", Constants.getWorkBaseUrl() + workBean.getUrl()).create());
                        } else {
                            // Every other type goes to WorkOrderDownActivity with the whole bean
                            // serialized, rather than the URL string the document route gets.
                            Intent intent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("workBean", workBean);
                            bundle.putString("fileName", workBean.getFileName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                });

            }
        });
        // Runs after the adapter is attached, so the response always has an adapter to fill.
        final RequestBody map = WorkOrderHttpUtils.getFilingFilesByOrderId(orderId);
        mvpPresenter.getOrderFilingList(map);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("立案手续");
    }

    @Override
    public FilingProducerPresenter createPresenter() {
        return new FilingProducerPresenter(this);
    }

    @Override
    public void setWorkFilingFile(boolean success, List<WorkOrderFilesBean> list) {
        // Both finish calls run on every outcome, so the indicator stops whether the initial load
        // or a pull started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (success) {
            // A null or empty list is shown like a failure; the adapter is not cleared in that
            // case, so rows from an earlier load stay in it.
            if (list != null && list.size() > 0) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(list);
                mListAdapter.notifyDataSetChanged();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("暂无数据");
            }
        } else {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText("暂无数据");
        }
    }

    @Override
    public void onGetUploadUrl(String url) {

    }
}
