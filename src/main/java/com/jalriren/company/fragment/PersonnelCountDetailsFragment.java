/*
 * Shows personnel-count entries (title, "+number" and an expiry line) for one state value. The
 * first rows come from the "list" and "state" arguments read in beforeSetView and are copied into
 * the adapter in initView. Afterwards each UpdatePersonnelCountListEvent received over EventBus
 * replaces the rows, but only when its state equals this instance's, so instances with different
 * states can each pick out their own updates. There is no presenter; arguments and events are the
 * only data sources.
 */
package com.jalriren.company.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.event.UpdatePersonnelCountListEvent;
import com.garrerix.entity.PersonnelEmployeePlusBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PersonnelCountDetailsFragment extends BaseMvpLazyLoadFragment {

    /**
     * Holds the latest rows, first from the "list" argument, then from matching events; null when
     * no arguments were given.
     */
    public List dataList;
    /**
     * Category this instance shows; getInt yields 0 when the argument is absent. Incoming events
     * are filtered by equality with it.
     */
    public int state;

    public RecyclerView recyclerView;
    public RecyclerCommonAdapter adapter;
    public MySmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personnel_count_details;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            dataList = (List) getArguments().getSerializable("list");
            state = getArguments().getInt("state");
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = mView.findViewById(R.id.recycler);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        initBaRefresh(refreshLayout, false, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        // Every row gets a 16dp inset on the left, top and right and none at the bottom, so the
        // gap between rows is the next row's top inset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtil.dp2px(16f), SizeUtil.dp2px(16f), SizeUtil.dp2px(16f), 0);
            }
        });
        // The adapter starts on its own empty list; rows are copied into getDatas() instead of
        // handing over dataList, so later events can clear and refill it.
        adapter = new RecyclerCommonAdapter(getMContext(), R.layout.item_personnel_count, new ArrayList<PersonnelEmployeePlusBean>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, final Object s, final int position) {
                final PersonnelEmployeePlusBean data = (PersonnelEmployeePlusBean) s;
                if (state == 1) {
                    holder.setText(R.id.tv_text, data.getTitle());
                } else {
                    holder.setText(R.id.tv_text, data.getTitle());
                }
                // The number gets a leading plus, e.g. 5 shows "+5"; the end time follows a "valid
                // until" label.
                holder.setText(R.id.tv_num, "+" + data.getNumber());
                holder.setText(R.id.tv_time, "有效期至：" + data.getEndTime());
            }
        };
        recyclerView.setAdapter(adapter);
        // Null or empty initial data shows the empty state and leaves the adapter empty; otherwise
        // the rows are copied in and the success state shown.
        if (dataList == null || dataList.size() <= 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        } else {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            adapter.getDatas().clear();
            adapter.getDatas().addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * No presenter; this fragment makes no requests of its own.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Accepts the event only when its state equals this instance's, e.g. an instance with state 1
     * ignores events with state 2. A null list becomes an empty one, which shows the empty state
     * and clears the rows. Uses loadingLayout and adapter, so the event must arrive after initView
     * has run.
     */
    @Subscribe
    public void setData(UpdatePersonnelCountListEvent event) {
        if (event.state == state) {
            dataList = event.list == null ? new ArrayList() : event.list;
            loadingLayout.setStatus(dataList.size() <= 0 ? LoadingLayout.EMPTY : LoadingLayout.SUCCESS);
            adapter.getDatas().clear();
            adapter.getDatas().addAll(dataList);
            adapter.notifyDataSetChanged();
        }
    }
}
