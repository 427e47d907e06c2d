package com.jalriren.company.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.mvp.MsgNotifyCovenant;
import com.jalriren.company.mvp.MsgNotifyPresenter;
import com.garrerix.entity.company.MsgNotifyListEntity;
import com.garrerix.entity.company.MsgNotifyTypeEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one notification type, 20 a page. Tapping an unread message marks it read.
 */
public class MsgNotifyFragment extends BaseMvpLazyLoadFragment<MsgNotifyPresenter> implements MsgNotifyCovenant.MvpView {

    public String userId;
    public String type;
    public int page = 1;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    public RecyclerCommonAdapter<MsgNotifyListEntity> adapter;
    public int readPosition = -1;
    private MsgNotifyListEntity readItem;

    public static MsgNotifyFragment newInstance(String userId, String type) {
        MsgNotifyFragment fragment = new MsgNotifyFragment();
        fragment.setArguments(new BundleBuilder().putString("userId", userId).putString("type", type).create());
        return fragment;
    }

    @Override
    public MsgNotifyPresenter createPresenter() {
        return new MsgNotifyPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_msg_notify;
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            type = getArguments().getString("type");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = mView.findViewById(R.id.recycler);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        adapter = new RecyclerCommonAdapter<MsgNotifyListEntity>(getMContext(), R.layout.item_msg_notify_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MsgNotifyListEntity item, int position) {
                holder.setText(R.id.tv_content, item.getMsgContent());
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setVisible(R.id.dotView1, item.getReads() == 0);
            }
        };
        recyclerView.setAdapter(adapter);
        MsgNotifyFragmentListener listener = new MsgNotifyFragmentListener(this);
        adapter.setOnItemClickListener(listener);
        loadingLayout.setOnReloadListener(listener);
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                reload(MsgNotifyFragment.this);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                mvpPresenter.loadNoticeList(String.valueOf(++page), userId, type);
            }
        });
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // The pager resumes its pages without visibility hints, so each page loads once its view is made.
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (mvpPresenter != null && adapter != null && adapter.getData().isEmpty()) {
            reload(this);
        }
    }

    public static void reload(MsgNotifyFragment fragment) {
        fragment.page = 1;
        fragment.mvpPresenter.loadNoticeList("1", fragment.userId, fragment.type);
    }

    public static void onNotifyItemClick(MsgNotifyFragment fragment, int position) {
        if (position >= fragment.adapter.getData().size()) {
            return;
        }
        MsgNotifyListEntity item = fragment.adapter.getData().get(position);
        if (item.getReads() == 0) {
            fragment.readPosition = position;
            fragment.readItem = item;
            fragment.mvpPresenter.markMsgRead(item.getId());
        }
    }

    private int unreadCount() {
        int count = 0;
        for (MsgNotifyListEntity item : adapter.getData()) {
            if (item.getReads() == 0) {
                count++;
            }
        }
        return count;
    }

    private void reportUnread() {
        if (getActivity() instanceof MsgNotifyActivity) {
            ((MsgNotifyActivity) getActivity()).setTypeUnread(this, unreadCount());
        }
    }

    @Override
    public void showMsgNoticeList(List<MsgNotifyListEntity> infos, boolean request, BaseModel ioError) {
        refreshLayout.finishRefresh(request);
        refreshLayout.finishLoadMore(request);
        if (request) {
            if (page == 1) {
                adapter.getData().clear();
            }
            adapter.getData().addAll(infos);
            adapter.notifyDataSetChanged();
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        } else if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // -800 is an empty first page, anything else an error.
            loadingLayout.setStatus(ioError != null && ioError.getCode() == BaseConstants.PAGE_DATA_EMPTY ? LoadingLayout.EMPTY : LoadingLayout.ERROR);
        } else {
            page--;
            if (ioError != null && ioError.getCode() == BaseConstants.PAGE_DATA_EMPTY) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        reportUnread();
    }

    @Override
    public void onMsgRead() {
        int index = adapter.getData().indexOf(readItem);
        if (index >= 0) {
            readItem.setReads(1);
            adapter.notifyItemChanged(index);
        }
        readItem = null;
        readPosition = -1;
        reportUnread();
        if (getActivity() instanceof MsgNotifyActivity) {
            ((MsgNotifyActivity) getActivity()).onMessageRead();
        }
    }

    @Override
    public void showMsgNoticeType(MsgNotifyTypeEntity entity) {
    }

    @Override
    public void onAllRead() {
    }
}
