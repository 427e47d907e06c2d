/*
 * Shows the details of a document signing task: a header with the task name, file name, close
 * time, contract id and participant names, plus a timeline list of its process steps. Intent
 * extras are read into the fields first, and initView then uses those fields to fill the header
 * and feed the process entries to a three-layout adapter. With no extras the header stays empty,
 * the rescind marker is hidden and the list has no items.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.jalriren.company.R;
import com.garrerix.entity.JoinsBean;
import com.garrerix.entity.TaskListBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.ygdoc.ContractTask;
import com.belratro.common.base.ygdoc.SignDocPageBefore3;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TaskDocDetailsActivity extends BaseMvpActivity<BasePresenter> implements BaseView {
    public NonScrollRecyclerView recyclerView;
    public TextView styleText, fileText, timeText, nameText, contractIdText;
    public String contractId = "";
    public SignDocPageBefore3 docPage;
    public RecyclerCommonAdapter adapter;
    /**
     * Whether the rescind marker is shown; false unless the intent carries isShowRescind.
     */
    public boolean showRescind;

    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public final void beforeSetView() {
        // With no extras at all, every field keeps its default, so initView later shows an empty
        // header and an empty list.
        if (getIntent().getExtras() != null) {
            docPage = (SignDocPageBefore3) getIntent().getExtras().getSerializable("docPageBefore");
            showRescind = getIntent().getExtras().getBoolean("isShowRescind", false);
            contractId = getIntent().getExtras().getString("contractId", "");
        }
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_doc_detail;
    }

    @Override
    public final void initView(Bundle bundle) {
        recyclerView = findViewById(R.id.nsrv_list);
        styleText = findViewById(R.id.tv_style);
        fileText = findViewById(R.id.tv_file);
        timeText = findViewById(R.id.tv_time);
        nameText = findViewById(R.id.tv_name);
        contractIdText = findViewById(R.id.tvContractId);
        ImageView ivRescind = findViewById(R.id.ivRescind);
        // GONE rather than INVISIBLE, so the marker takes no space when hidden.
        ivRescind.setVisibility(showRescind ? View.VISIBLE : View.GONE);
        contractIdText.setText(contractId);
        AiAgentUtils.setNonScrollLinearLayoutManager(recyclerView);
        adapter = new RecyclerCommonAdapter(this, R.layout.item_doc_detail, new ArrayList<TaskListBean>()) {
            // first item is the start, last item is the end, everything between is content
            @Override
            public int getItemViewType(int position) {
                // Position 0 is checked first, so a one-item list shows only the start layout;
                // five items give types 1, 2, 2, 2, 3 and two items give 1 then 3.
                if (position == 0)
                    return 1;
                else if (mDatas.size() - 1 == position)
                    return 3;
                return 2;
            }

            @Override
            public void convert(RecyclerViewHolder holder, Object o, int position) {
                TaskListBean entity = (TaskListBean) o;
                // All three types bind the same time and message fields; only the row layout
                // chosen in onCreateViewHolder differs.
                if (getItemViewType(position) == 1) {
                    holder.setText(R.id.tv_time, entity.getTime());
                    holder.setText(R.id.tv_content, entity.getMessage());
                } else if (getItemViewType(position) == 2) {
                    holder.setText(R.id.tv_time, entity.getTime());
                    holder.setText(R.id.tv_content, entity.getMessage());
                } else {
                    holder.setText(R.id.tv_time, entity.getTime());
                    holder.setText(R.id.tv_content, entity.getMessage());
                }
            }

            @NonNull
            @Override
            public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Type 1 is left to the base adapter's default creation, while types 2 and 3 get
                // the content and end row layouts.
                if (viewType == 1)
                    return super.onCreateViewHolder(parent, viewType);
                else if (viewType == 2)
                    return setLayoutId(parent, viewType, R.layout.item_doc_detail_content);
                else
                    return setLayoutId(parent, viewType, R.layout.item_doc_detail_end);
            }
        };
        recyclerView.setAdapter(adapter);
        if (docPage != null) {
            if (docPage.getTask() != null) {
                ContractTask contractTask = docPage.getTask();
                // TextUtils.isEmpty also covers null, so a missing value shows as an empty string.
                styleText.setText(TextUtils.isEmpty(contractTask.getTaskName()) ? "" : contractTask.getTaskName());
                fileText.setText(TextUtils.isEmpty(contractTask.getFileName()) ? "" : contractTask.getFileName());
                timeText.setText(!TextUtils.isEmpty(contractTask.getCloseTime()) ? contractTask.getCloseTime() : "");
            }
            // Participant names are joined with a newline between them and none after the last, so
            // three joins give name, newline, name, newline, name; with no joins the name view
            // keeps its layout text.
            if (docPage.getJoins() != null && docPage.getJoins().size() > 0) {
                List<JoinsBean> joins = docPage.getJoins();
                int size = joins.size();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    if (i == (size - 1)) {
                        sb.append(joins.get(i).getJoin_name());
                    } else {
                        sb.append(joins.get(i).getJoin_name()).append("\n");
                    }
                }
                nameText.setText(sb.toString());
            }
            if (docPage.getProcesses() != null && docPage.getProcesses().size() > 0) {
                List<TaskListBean> taskListBeans = docPage.getProcesses();
                // Entries are appended to the adapter's own list, which starts empty, and the full
                // refresh makes it recompute every row type from the new size.
                adapter.getDatas().addAll(taskListBeans);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void setTitleBar() {
        titleBar.setTitleMainText("任务信息");
    }
}
