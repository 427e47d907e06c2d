/*
 * Shows one page of second-level consult categories in a two-column grid. The page index and the
 * first-level category id come from the arguments. It re-reads the cached children and splits them
 * into pages of four with the same rule as LawConsultChildFragment, then binds only the slice at
 * its page index. Tapping an item shows the set-meal popup when the stored auth info has vip id 0.
 * Otherwise it routes to the consult question screen with the item's index across all pages. No
 * presenter is created, so all data comes from the local cache.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.entity.select_question.ChildsBean;
import com.garrerix.entity.select_question.SelectQuestionTypeEntity;
import com.garrerix.utils.LawKnowCacheUtil;
import com.garrerix.utils.SetMealPopupUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 在线咨询三级页面问题列表
 */
public class LawConsultChildItemFragment extends BaseMvpFragment implements BaseView {

    private static final String TAG = "LawConsultChildFragment";
    private RecyclerView mRecyclerView;

    private RecyclerCommonAdapter<ChildsBean> mListAdapter;
    /**
     * Which slice of the split list this fragment shows. It defaults to 0 when no arguments are
     * set.
     */
    private int mPageIndex = 0;//页码
    private int mParentTypeId;//一级分类ID

    /**
     * This page's items only. The list is handed directly to the adapter.
     */
    List<ChildsBean> mDataList;
    /**
     * All children of the parent category before paging.
     */
    List<ChildsBean> mDataListAllIn;//不分页所有数据

    public static LawConsultChildItemFragment getInstance(int pos, int parentTypeID) {
        LawConsultChildItemFragment fragment = new LawConsultChildItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", pos);
        bundle.putInt("parentType", parentTypeID);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void beforeSetView(@Nullable Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPageIndex = bundle.getInt("page");
            mParentTypeId = bundle.getInt("parentType");
        }

    }


    @Override
    public int getLayout() {
        return R.layout.fragment_consult_child_item;
    }

    @Override
    public void initView(Bundle state) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rlvConsult);
        mDataListAllIn = new ArrayList<>();
        List<SelectQuestionTypeEntity> list = LawKnowCacheUtil.getInstance().getBeanList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == mParentTypeId) {
                mDataListAllIn.addAll(list.get(i).getChilds());
                break;
            }
        }
        // This must match the page size used by LawConsultChildFragment, or the pages built there
        // will not line up with the slices shown here.
        int each = mDataListAllIn.size() >= 4 ? 4 : mDataListAllIn.size();
        //将不分页数据转换为分页数据：每页显示item个数；全部数据
        List<List<ChildsBean>> datas = split(mDataListAllIn, each);
        mDataList = new ArrayList<>();
        // An index beyond the last slice leaves the page empty instead of throwing.
        if (mPageIndex <= datas.size() - 1) {
            mDataList.addAll(datas.get(mPageIndex));
        }
        //计算item宽度
        int itemWidth = (ScreenUtil.getScreenWidth(getMContext()) - ScreenUtil.dip2px(54f)) / 2;
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5dp on each side and 10dp below every cell.
                outRect.set(ScreenUtil.dip2px(5f), 0, ScreenUtil.dip2px(5f), ScreenUtil.dip2px(10f));
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // An empty page returns after the grid and spacing are set up, so no adapter is attached.
        if (null == mDataList || mDataList.size() <= 0) {
            return;
        }
        mListAdapter = new RecyclerCommonAdapter<ChildsBean>(getMContext(), R.layout.item_consult, mDataList) {
            @Override
            public void convert(RecyclerViewHolder holder, ChildsBean item, int position) {
                ConstraintLayout consultItemRoot = holder.getView(R.id.consultItemRoot);
                ViewGroup.LayoutParams layoutParams = consultItemRoot.getLayoutParams();
                // The width is forced on every bind so both grid columns get the computed size
                // whatever the item layout declares.
                layoutParams.width = itemWidth;
                consultItemRoot.setLayoutParams(layoutParams);
                Glide.with(getMContext()).load(item.getIcon()).into((ImageView) holder.getView(R.id.ivConsult));
                holder.setText(R.id.tvTitle, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                holder.setText(R.id.tvDesc, !TextUtils.isEmpty(item.getDescription()) ? item.getDescription() : "");
                // The service count is formatted into a string resource from the resource module.
                holder.setText(R.id.tvServiceTotal, getString(com.garrerix.iresource.R.string.law_consult_service_num, item.getNum()));
            }
        };
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int emps) {
                // When the stored auth info has vip id 0, the set-meal popup is shown instead of
                // navigating.
                if (SerializableSpTools.getAuthInfo().getVip_id() == 0) {
                    SetMealPopupUtils.showPopup(getMyActivity(),false);
                } else {
                    // defIndex is the index across all pages. For example, page 2 position 1 gives
                    // 1 + 2 * 4 = 9. The 4 must match the page size used by split.
                    JumpUtil.Companion.jumpTo("/app/consultQuestion",
                            new BundleBuilder()
                                    .putInt("defIndex", mPageIndex > 0 ? (emps + mPageIndex * 4) : emps)
                                    .putInt("mParentTypeId", mParentTypeId).create());
                }
            }
        });
    }


    /**
     * 将一页数据转换为多页数据
     */
    public List<List<ChildsBean>> split(List<ChildsBean> parent, int index) {
        if (parent == null || parent.size() == 0) {
            return new ArrayList<>();
        }
        if (index <= 0) {
            return new ArrayList<>();
        }
        List<List<ChildsBean>> list = new ArrayList<>();
        int parentSize = parent.size();
        if (parentSize <= index) {
            list.add(parent);
            return list;
        } else {
            // For example, 6 items with index 4 give one full page of 4 and a remainder page of 2.
            int count = parentSize / index;
            int yu = parentSize % index;
            for (int i = 0; i < count; i++) {
                List<ChildsBean> itemList = new ArrayList<>();
                for (int j = 0; j < index; j++) {
                    itemList.add(parent.get(i * index + j));
                }
                list.add(itemList);
            }
            if (yu > 0) {
                List<ChildsBean> itemList = new ArrayList<>();
                for (int m = 0; m < yu; m++) {
                    itemList.add(parent.get(count * index + m));
                }
                list.add(itemList);
            }
            return list;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public void setTitleBar(@Nullable Bundle savedInstanceState) {

    }


}
