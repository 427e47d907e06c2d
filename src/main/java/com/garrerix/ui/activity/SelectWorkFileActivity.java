/*
 * Shows a single-choice list of work-order files and, on confirm, reports the picked file by event
 * instead of opening a new screen. With state 0 it posts a NewSignDataEvent carrying url, name and
 * id. With any other state it posts a CompanyAddFileEvent carrying name, path, file size and id.
 * In both cases it first finishes LawWorkOrderListActivity and then itself.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalriren.company.event.CompanyAddFileEvent;
import com.garrerix.R;
import com.garrerix.entity.company.SelectNewSignEntity;
import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.garrerix.signature.event.NewSignDataEvent;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectWorkFileActivity extends BaseActivity {

    private List<SelectWorkOrderBean> mList;
    private int mState;
    private NonScrollRecyclerView rv_list;
    RecyclerCommonAdapter<SelectWorkOrderBean> mAdapter;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras mList stays null and mState stays 0; initView guards the null list.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        mList = (List<SelectWorkOrderBean>) getIntent().getExtras().getSerializable("selectList");
        mState = getIntent().getExtras().getInt("state");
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
                this, R.layout.item_select_file, new ArrayList<>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, final SelectWorkOrderBean item, final int position) {
                // The last row has no divider; with 4 rows only position 3 hides it.
                holder.setVisible(R.id.view_line, mAdapter.getDatas().size() - 1 != position);
                holder.setText(R.id.tv_text, item.getWorkOrder_name());
                if (item.isSelect()) {
                    holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectWorkFileActivity.this, com.garrerix.iresource.R.drawable.select_file));
                } else {
                    holder.setImageDrawable(R.id.iv_select, ContextCompat.getDrawable(SelectWorkFileActivity.this, com.garrerix.iresource.R.drawable.no_select_file));
                }
                // single choice: only the tapped item stays selected
                holder.getView(R.id.ll_layout).setOnClickListener(v -> {
                    for (int i = 0; i < getDatas().size(); i++) {
                        if (i == position) {
                            getDatas().get(i).setSelect(true);
                        } else {
                            getDatas().get(i).setSelect(false);
                        }
                    }
                    // Every row is redrawn because the previously selected row's icon has to
                    // clear.
                    mAdapter.notifyDataSetChanged();
                });
            }
        });

        mAdapter.getDatas().clear();
        if (mList != null) {
            mAdapter.getDatas().addAll(mList);
        }
        mAdapter.notifyDataSetChanged();

        findViewById(R.id.rtv_next).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty list makes the button do nothing, and the activity stays open.
                if (mAdapter.getDatas().size() > 0) {
                    SelectWorkOrderBean mList = null;
                    // Keeps the last selected bean; since a click leaves only one selected, that
                    // is the tapped row.
                    for (SelectWorkOrderBean bean : mAdapter.getDatas()) {
                        if (bean.isSelect()) {
                            mList = bean;
                        }
                    }
                    if (mList == null) {
                        showToast("请选择文件");
                        return;
                    }

                    SelectWorkOrderBean mNewList = null;
                    // The copy is built only for state 0; the other branch reads the selected bean
                    // directly.
                    if (mState == 0) {
                        mNewList = new SelectWorkOrderBean(
                                mList.getWorkOrder_url(),
                                mList.getWorkOrder_name(),
                                mList.getId());
                    }

                    if (mState == 0) {
                        // The work-order list screen is closed before the event is posted, in both
                        // branches.
                        ActivityUtils.finishActivity(LawWorkOrderListActivity.class);
                        EventBus.getDefault().post(new NewSignDataEvent(mNewList));
                    } else {
                        ActivityUtils.finishActivity(LawWorkOrderListActivity.class);
                        // Passes the file path and size here, unlike the state 0 branch, which
                        // passes the url.
                        EventBus.getDefault().post(new CompanyAddFileEvent(new SelectNewSignEntity(mList.getWorkOrder_name(), mList.getWorkOrder_path(), mList.getFileSize(), mList.getId())));
                    }

                    finish();
                }
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.choose_file));
    }
}
