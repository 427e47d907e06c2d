/*
 * Shows one plaintiff's key/value rows in a list and reports the list's height over EventBus,
 * tagged with the fragment's position. getInstance puts the plaintiff info and the position into
 * the arguments, beforeSetView reads them back, and initView builds the list and attaches a
 * global-layout listener that posts RefPagerHeightEvent. No presenter is created.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CaseDetailBean;
import com.belratro.common.event.RefPagerHeightEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.AutoHeightRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class MainBodyFragment extends BaseMvpFragment<BasePresenter> implements BaseView {
    /**
     * The "plaintiffInfo" and "pos" keys must match the ones read in beforeSetView.
     */
    public static MainBodyFragment getInstance(CaseDetailBean.PlaintiffInfo plaintiffInfo, int i) {
        MainBodyFragment fragment = new MainBodyFragment();
        fragment.setArguments(new BundleBuilder().
                putSerializable("plaintiffInfo", plaintiffInfo).
                putInt("pos", i).
                create());
        return fragment;
    }

    /**
     * Holds the "pos" argument, the fragment's position, and is sent with each height event to say
     * which page the height belongs to.
     */
    private int mPage;
    private CaseDetailBean.PlaintiffInfo mPlaintiffInfo;

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPlaintiffInfo = (CaseDetailBean.PlaintiffInfo) getArguments().getSerializable("plaintiffInfo");
            mPage = getArguments().getInt("pos");
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fg_case_main_body;
    }

    @Override
    public BasePresenter createPresenter() {
        // A null presenter is returned; nothing in this fragment calls one.
        return null;
    }

    private AutoHeightRecyclerView recyclerView;

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = mView.findViewById(R.id.rlv_content);
        // With nested scrolling off, scroll gestures go to the enclosing scroll container instead
        // of this list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without plaintiff info or a keys list no adapter is set, so the list stays empty; the
        // listener below still reports its height.
        if (mPlaintiffInfo != null && mPlaintiffInfo.getKeys_list() != null) {
            recyclerView.setAdapter(new RecyclerCommonAdapter<CaseDetailBean.PeopleInfo>(mContext, R.layout.item_case_detail_people, mPlaintiffInfo.getKeys_list()) {
                @Override
                public void convert(RecyclerViewHolder holder, CaseDetailBean.PeopleInfo item, int position) {
                    holder.setText(R.id.labelName, item.getKey());
                    holder.setText(R.id.tvName, item.getValue());
                }
            });
        }
        // This listener stays until the view is destroyed, so the height is sent again after every
        // layout pass, including passes where the height is still 0.
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is in pixels at the time of the layout pass; position 1 measured at
                // 480 px is posted as RefPagerHeightEvent(1, 480).
                int pagerHeight = recyclerView.getHeight();
                EventBus.getDefault().post(new RefPagerHeightEvent(mPage, pagerHeight));
            }
        };
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }
}
