/*
 * Lets the user pick work-order files from a list passed in through the intent, then hands the
 * choice on to one of two flows chosen by the "state" extra. With state 0 the list is multi-select
 * and the picked files go to the email screen as JSON plus their ids. With any other state only
 * one file can be picked, it must pass the new-sign path check, and it opens either the new-sign
 * screen or the user list depending on whether a real name was supplied. The activity closes
 * itself after a successful confirm or when a FinishSelectEvent arrives.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.google.gson.Gson;
import com.garrerix.R;
import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.garrerix.entity.work_order.WorkOrderUrlBean;
import com.garrerix.signature.ui.activity.SelectUserListActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.event.FinishSelectEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SelectFileActivity extends BaseActivity {

    /**
     * Rows shown in the adapter; each bean's own select flag is the selection state that the click
     * handlers flip and the confirm button reads.
     */
    private List<SelectWorkOrderBean> mList;
    /**
     * 0 means multi-select for email; any other value means single-select for signing.
     */
    private int mState;
    /**
     * When non-empty, the single-select flow skips the user list and goes straight to the new-sign
     * screen.
     */
    private String mRealName;
    private NonScrollRecyclerView rv_list;
    private RecyclerCommonAdapter<SelectWorkOrderBean> mAdapter;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras all three fields keep their defaults: null list, state 0 and null name.
        if (getIntent().getExtras() != null) {
            mList = (List<SelectWorkOrderBean>) getIntent().getExtras().getSerializable("selectList");
            mState = getIntent().getExtras().getInt("state");
            mRealName = getIntent().getExtras().getString("realName");
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Must return true so the base class registers this activity and endActivity receives
        // FinishSelectEvent.
        return true;
    }

    /**
     * Closes this picker when some later screen in the flow posts FinishSelectEvent.
     */
    @Subscribe
    public void endActivity(FinishSelectEvent event) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_file;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = findViewById(R.id.rv_list);
        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(rv_list);

        rv_list.setAdapter(mAdapter = new RecyclerCommonAdapter<SelectWorkOrderBean>(
                this, R.layout.item_select_file, new ArrayList<SelectWorkOrderBean>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, final SelectWorkOrderBean item, final int position) {
                // Hides the divider on the last row only; with 3 rows, position 2 gets no line.
                holder.setVisible(R.id.view_line, mAdapter.getDatas().size() - 1 != position);
                holder.setText(R.id.tv_text, item.getWorkOrder_name());
                // state 0 allows several files to be picked, any other state only one
                if (mState == 0) {
                    if (item.isSelect()) {
                        holder.setTextColor(R.id.tv_text, ContextCompat.getColor(SelectFileActivity.this,
                                com.dalrivia.module.ibase.R.color.c_333333));
                        holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectFileActivity.this, com.garrerix.iresource.R.drawable.select_email));
                    } else {
                        holder.setTextColor(R.id.tv_text, ContextCompat.getColor(SelectFileActivity.this,
                                com.dalrivia.module.ibase.R.color.c_666666));
                        holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectFileActivity.this, com.garrerix.iresource.R.drawable.no_select_email));
                    }
                } else {
                    // Single-select rows keep the lighter text colour and show selection only
                    // through the file icon.
                    holder.setTextColor(R.id.tv_text, ContextCompat.getColor(SelectFileActivity.this,
                            com.dalrivia.module.ibase.R.color.c_666666));
                    if (item.isSelect()) {
                        holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectFileActivity.this, com.garrerix.iresource.R.drawable.select_file));
                    } else {
                        holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectFileActivity.this, com.garrerix.iresource.R.drawable.no_select_file));
                    }
                }
                holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multi-select toggles just the tapped row, while single-select clears
                        // every other row, so at most one row stays selected.
                        if (mState == 0) {
                            if (item.isSelect()) {
                                getDatas().get(position).setSelect(false);
                            } else {
                                getDatas().get(position).setSelect(true);
                            }
                        } else {
                            for (int i = 0; i < getDatas().size(); i++) {
                                if (i == position) {
                                    getDatas().get(i).setSelect(true);
                                } else {
                                    getDatas().get(i).setSelect(false);
                                }
                            }
                        }
                        // A full refresh is needed because single-select can change icons on rows
                        // other than the tapped one.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Copies the passed list into the adapter's own list; the clicks mutate the same bean
        // objects.
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(mList);
        mAdapter.notifyDataSetChanged();

        findViewById(R.id.rtv_next).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mState == 0) {
                    // With an empty list nothing is sent and the activity just finishes below.
                    if (mAdapter.getDatas().size() > 0) {
                        List<WorkOrderUrlBean> mChooseList = new ArrayList<>();
                        ArrayList fileIds = new ArrayList<>();
                        // Selected rows are gathered in list order, each contributing a url/name
                        // pair and its id at the same index.
                        for (SelectWorkOrderBean bean : mAdapter.getDatas()) {
                            if (bean.isSelect()) {
                                mChooseList.add(new WorkOrderUrlBean(bean.getWorkOrder_url(), bean.getWorkOrder_name()));
                                fileIds.add(bean.getId());
                            }
                        }
                        // Returning here leaves the screen open so the user can still pick.
                        if (mChooseList.size() <= 0) {
                            showToast("请选择文件");
                            return;
                        }
                        // Serialised as a JSON array of workOrder_url/workOrder_name pairs for the email screen.
                        String workOrderFiles = new Gson().toJson(mChooseList);
                        JumpUtil.Companion.jumpTo("/app/sendEmail", new BundleBuilder()
                                .putString("fileContent", workOrderFiles)
                                .putSerializableList("fileIds", fileIds).create());
                    }
                } else {
                    if (mAdapter.getDatas().size() > 0) {
                        // This local list shadows the field and holds only the selected rows.
                        List<WorkOrderUrlBean> mList = new ArrayList<>();
                        SelectWorkOrderBean selectedBean = null;
                        for (SelectWorkOrderBean bean : mAdapter.getDatas()) {
                            if (bean.isSelect()) {
                                // Keeps the first selected bean so its id matches the url and name
                                // taken from index 0.
                                if (selectedBean == null) {
                                    selectedBean = bean;
                                }
                                mList.add(new WorkOrderUrlBean(bean.getWorkOrder_url(), bean.getWorkOrder_name()));
                            }
                        }
                        if (mList.size() <= 0) {
                            showToast("请选择文件");
                            return;
                        }
                        // Only the first selected file is checked; if it fails, a toast is shown
                        // and the screen stays open.
                        if (!FileTypeUtil.isNewSignPathType(mList.get(0).getWorkOrder_url())) {
                            showToast(getString(com.garrerix.iresource.R.string.select_new_file_error));
                            return;
                        }
                        SelectWorkOrderBean newWorkOrder = new SelectWorkOrderBean(mList.get(0).getWorkOrder_url(),
                                mList.get(0).getWorkOrder_name(), selectedBean.getId());
                        if (!TextUtils.isEmpty(mRealName)) {
                            JumpUtil.Companion.jumpTo("/module_signature/newSign", new BundleBuilder()
                                    .putSerializable("newWorkOrder", newWorkOrder)
                                    .putInt("state", 1)
                                    .putString("realName", mRealName)
                                    .create());

                        } else {
                            // Without a real name the user list screen is opened, carrying the
                            // same state 1 and work order.
                            startActivity(SelectUserListActivity.class, new BundleBuilder()
                                    .putInt("state", 1)
                                    .putSerializable("newWorkOrder", newWorkOrder).create());
                        }
                    }
                }
                // Reached after either flow has navigated, or when the list is empty; the early
                // returns above skip it.
                finish();
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.choose_file));
    }
}
