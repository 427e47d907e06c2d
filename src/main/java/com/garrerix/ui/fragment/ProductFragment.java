/*
 * Builds a product screen with a title bar, a four-column menu grid and a vertical list. Both
 * lists are filled with fixed empty-string entries, and their convert methods bind nothing, so
 * each row shows its item layout unchanged. No presenter or data source is involved.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.aries.ui.view.title.TitleBarView;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

public class ProductFragment extends BaseMvpFragment {
    TitleBarView titleBar;
    RecyclerView rv_menu;
    RecyclerView rv_list;

    private RecyclerCommonAdapter<String> mMenuAdapter;
    private RecyclerCommonAdapter<String> mListAdapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_product;
    }

    @Override
    public void setTitleBar(Bundle savedInstanceState) {
        titleBar = mView.findViewById(R.id.titleBar);
        titleBar.m(null);
        titleBar.y("产品");
        titleBar.C(18);
        titleBar.z(ContextCompat.getColor(mContext,com.dalrivia.module.ibase.R.color.c_000000));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_menu = mView.findViewById(R.id.rv_menu);
        rv_list = mView.findViewById(R.id.rv_list);
        // Four columns combined with the four menu entries below give exactly one full row.
        rv_menu.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_menu.setAdapter(mMenuAdapter = new RecyclerCommonAdapter<String>(mContext,R.layout.item_product_menu,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {

            }
        });
        // The entries are added directly to the adapter's list, so notifyDataSetChanged is needed
        // afterwards for the grid to show them.
        mMenuAdapter.getDatas().add("");
        mMenuAdapter.getDatas().add("");
        mMenuAdapter.getDatas().add("");
        mMenuAdapter.getDatas().add("");
        mMenuAdapter.notifyDataSetChanged();

        AiAgentUtils.setLinearLayoutManager(rv_list);
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(mContext,R.layout.item_product_list,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {

            }
        });
        // Six entries inflate six item_product_list rows in the vertical list.
        mListAdapter.getDatas().add("");
        mListAdapter.getDatas().add("");
        mListAdapter.getDatas().add("");
        mListAdapter.getDatas().add("");
        mListAdapter.getDatas().add("");
        mListAdapter.getDatas().add("");
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen creates no presenter and returns null here.
        return null;
    }
}
