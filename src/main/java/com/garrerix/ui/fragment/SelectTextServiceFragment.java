/*
 * Starts from the cached service list in LawKnowCacheUtil and later takes fresh lists through
 * updateData. mDataList is the one list the adapter holds, so both paths change it in place and
 * notify the adapter. The click handler reads the tapped service from that same list. Membership
 * is checked from the stored auth info at tap time, not when the grid is built.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.entity.text_service.TextServiceTypeEntity;
import com.garrerix.utils.LawKnowCacheUtil;
import com.garrerix.utils.SetMealPopupUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseFragment;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The text services of the legal-service tab (LawKnowFragment's layoutTxtService): one cell per
 * service type. A tap opens the service (route /app/textMake); without a membership the package
 * popup shows instead, as for the consultation types.
 */
public class SelectTextServiceFragment extends BaseFragment {

    /**
     * The adapter keeps this list object, so it is edited in place and never replaced.
     */
    private final List<TextServiceTypeEntity> mDataList = new ArrayList<>();
    private RecyclerCommonAdapter<TextServiceTypeEntity> mListAdapter;

    public static SelectTextServiceFragment getInstance() {
        return new SelectTextServiceFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_select_text_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<TextServiceTypeEntity> cached = LawKnowCacheUtil.getInstance().getDataList();
        // A missing cache leaves the grid empty until updateData supplies a list.
        if (cached != null) mDataList.addAll(cached);
        RecyclerView recyclerView = mView.findViewById(R.id.rv_text_service);
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mListAdapter = new RecyclerCommonAdapter<TextServiceTypeEntity>(getMContext(), R.layout.item_text_service, mDataList) {
            @Override
            public void convert(RecyclerViewHolder holder, TextServiceTypeEntity item, int position) {
                Glide.with(getMContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            }
        };
        mListAdapter.setOnItemClickListener((v, holder, position) -> {
            // A vip_id of 0 counts as no membership, so the package popup opens instead of the
            // service.
            if (SerializableSpTools.getAuthInfo().getVip_id() == 0) {
                SetMealPopupUtils.showPopup(getMyActivity(), false);
            } else {
                JumpUtil.Companion.jumpTo("/app/textMake",
                        new BundleBuilder().putSerializable("textService", mDataList.get(position)).create());
            }
        });
        recyclerView.setAdapter(mListAdapter);
    }

    /**
     * Replaces the shown services with list (called when LawKnowFragment reloads them).
     */
    public void updateData(List<TextServiceTypeEntity> list) {
        mDataList.clear();
        if (list != null) mDataList.addAll(list);
        // Before initView there is no adapter yet, so only the list changes.
        if (mListAdapter != null) mListAdapter.notifyDataSetChanged();
    }
}
