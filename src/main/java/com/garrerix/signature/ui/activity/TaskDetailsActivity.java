/*
 * Loads one contract's task details and shows its title, file name, end time, the names of those
 * who joined, and its flow timeline. The contract id, type and name from the launching extras are
 * built into a multipart request map, and the presenter fetches it; success or failure comes back
 * through the two callbacks. The timeline adapter uses a separate layout for the first item, the
 * middle items and the last item.
 */
package com.garrerix.signature.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.entity.TaskListBean;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.TaskDetailsCovenant;
import com.garrerix.signature.presenter.TaskDetailsPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 任务详情页
 */
public class TaskDetailsActivity extends BaseMvpActivity<TaskDetailsPresenter> implements TaskDetailsCovenant.MvpView {

    private NonScrollRecyclerView nsrv_list;
    private RecyclerCommonAdapter<TaskListBean> mAdapterList;
    private String mContractId;
    private String mType;
    private String mName;
    private TextView tv_style;
    private TextView tv_file;
    private TextView tv_time;
    private TextView tv_name;


    @Override
    public void beforeSetView() {
        // Without extras all three values stay null and are still used to build the request.
        if (getIntent().getExtras() != null) {
            mContractId = getIntent().getExtras().getString("contractId");
            mType = getIntent().getExtras().getString("type");
            mName = getIntent().getExtras().getString("name");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_task_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        nsrv_list = findViewById(R.id.nsrv_list);
        tv_style = findViewById(R.id.tv_style);
        tv_file = findViewById(R.id.tv_file);
        tv_time = findViewById(R.id.tv_time);
        tv_name = findViewById(R.id.tv_name);

        // Called before the adapter is attached to the list.
        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(nsrv_list);
        nsrv_list.setAdapter(mAdapterList = new RecyclerCommonAdapter<TaskListBean>(this, R.layout.item_task, new ArrayList<>()) {
            @Override
            public int getItemViewType(int viewType) {
                // The argument is a position, not a view type: position 0 gives type 1, the last
                // position gives 3, and any other gives 2. A single item is type 1, because the
                // first check wins; with three items the types are 1, 2 and 3.
                if (viewType == 0) return 1;
                if ((mDatas.size() - 1) == viewType) return 3;
                return 2;
            }

            // All three types bind the same time and message; only their layouts differ.
            @Override
            public void convert(RecyclerViewHolder holder, TaskListBean item, int position) {
                if (getItemViewType(position) == 1) {
                    holder.setText(R.id.tv_time, item.getTime());
                    holder.setText(R.id.tv_content, item.getMessage());
                } else if (getItemViewType(position) == 2) {
                    holder.setText(R.id.tv_time, item.getTime());
                    holder.setText(R.id.tv_content, item.getMessage());
                } else {
                    holder.setText(R.id.tv_time, item.getTime());
                    holder.setText(R.id.tv_content, item.getMessage());
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 uses the adapter's default item_task layout; types 2 and 3 use their own
                // layouts.
                if (viewType == 1) {
                    return super.onCreateViewHolder(parent, viewType);
                } else if (viewType == 2) {
                    return setLayoutId(parent, viewType, R.layout.item_task_content);
                } else return setLayoutId(parent, viewType, R.layout.item_task_end);
            }
        });
        //流转任务
        Map<String, RequestBody> mMultipartBodyMap = SignatureHttpUtils.getContractDetail(mContractId, mType, mName);
        // Runs once, at setup; nothing else reloads the page.
        mvpPresenter.getContractDetail(mMultipartBodyMap);
    }

    @Override
    public void onGetContractDetailFailure(BaseModel<Object> baseModel) {
        showToast(baseModel.getMsg());
    }

    @Override
    public void onGetContractDetailSuccess(BaseModel<TaskDetailsEntity> baseModel) {
        if (baseModel.getData() != null) {
            tv_style.setText(baseModel.getData().getTitle());
            tv_file.setText(baseModel.getData().getFileName());
            // The raw end time is formatted by TimeChangeUtils before it is shown.
            String time = TimeChangeUtils.changeUpdateTime(baseModel.getData().getEnd_time());
            tv_time.setText(time);
            // The timeline is added only inside this check, so a response with no joins leaves it
            // empty.
            if (baseModel.getData().getJoins() != null) {
                if (baseModel.getData().getJoins().size() > 0) {
                    StringBuilder name = new StringBuilder();
                    for (int i = 0; i < baseModel.getData().getJoins().size(); i++) {
                        // Names go one per line with no trailing newline; joins A, B and C give
                        // "A\nB\nC". An empty list leaves tv_name unchanged.
                        if (i == baseModel.getData().getJoins().size() - 1) {
                            name.append(baseModel.getData().getJoins().get(i).getJoin_name());
                        } else {
                            name.append(baseModel.getData().getJoins().get(i).getJoin_name());
                            name.append("\n");
                        }
                    }
                    tv_name.setText(name.toString());
                }
                if (baseModel.getData().getList() != null) {
                    // Items are appended rather than replacing the list, which holds because this
                    // callback runs once per screen.
                    mAdapterList.getDatas().addAll(baseModel.getData().getList());
                    mAdapterList.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y("任务信息");
    }

    @Override
    public TaskDetailsPresenter createPresenter() {
        return new TaskDetailsPresenter(this);
    }


}
