/*
 * Lazy-loaded fragment that builds an empty list of case-state rows inside a loading layout and a
 * refresh layout. There is no presenter, row binding is empty and lazyLoad does nothing, so
 * nothing is ever fetched or shown.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;

import java.util.ArrayList;

public class CaseDoingFragment extends BaseMvpLazyLoadFragment {

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<String> mListAdapter;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_case_doing;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) mView.findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) mView.findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        CommonCalls.setVerticalLayout(recycler);
        // The list begins empty and is held in mListAdapter. convert binds no data, so any
        // item_case_state row would keep its layout defaults.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(mContext, R.layout.item_case_state, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String data, int position) {

            }
        });
    }

    /**
     * 懒加载
     */
    @Override
    public void lazyLoad() {

    }
}
