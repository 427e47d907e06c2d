/*
 * Shows the second-level categories of one first-level consult category as pages of up to four.
 * The category id comes from the "typeId" argument, and the children are taken from the list
 * cached in LawKnowCacheUtil. One LawConsultChildItemFragment is created per page, and each
 * receives only its page index and the parent id. Each page then re-reads the cache and splits it
 * again in the same way, so both classes must keep the same page size of 4. A small indicator is
 * shown only when there is more than one page, and it slides as pages change.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.garrerix.entity.select_question.ChildsBean;
import com.garrerix.entity.select_question.SelectQuestionTypeEntity;
import com.garrerix.mvp.LawConsultPresenter;
import com.garrerix.mvp.LawConsultTypeCovenant;
import com.garrerix.utils.LawKnowCacheUtil;
import com.garrerix.widget.WrapContentHeightViewPager;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpFragment;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询二级页面二级分类
 */
public class LawConsultChildFragment extends BaseMvpFragment<LawConsultPresenter> implements LawConsultTypeCovenant.MvpView {

    private static final String TAG = "LawConsultChildFragment";
    /**
     * Children of the selected first-level category, in cache order.
     */
    List<ChildsBean> mDataList = new ArrayList<>();

    private int mParentTypeId;//一级分类ID

    private WrapContentHeightViewPager vpConsultItem;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private FrameLayout.LayoutParams layoutParams;
    private RadiusTextView viewProgress;
    private FrameLayout flprogress;
    /**
     * Total distance the indicator can travel, converted to pixels once.
     */
    private int scrollWidth = ScreenUtil.dip2px(18f);
    /**
     * Moves the indicator by setting its left margin in pixels. It reuses the params object read
     * in initView.
     */
    private void controllerProgress(int pos) {
        layoutParams.leftMargin = pos;
        viewProgress.setLayoutParams(layoutParams);
    }

    /**
     * The pos value is stored as "typeId" and is read back in beforeSetView as the first-level
     * category id.
     */
    public static LawConsultChildFragment getInstance(int pos) {
        LawConsultChildFragment fragment = new LawConsultChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void beforeSetView(@Nullable Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // With no arguments, mParentTypeId stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mParentTypeId = bundle.getInt("typeId");

        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_consult_child_type;
    }

    @Override
    public void initView(Bundle state) {
        vpConsultItem = mView.findViewById(R.id.vpConsultItem);
        viewProgress = mView.findViewById(R.id.viewProgress);
        flprogress = mView.findViewById(R.id.flProgress);
        layoutParams = (FrameLayout.LayoutParams) viewProgress.getLayoutParams();

        mDataList.clear();
        // Only the first cached category whose id matches contributes children. If none matches,
        // the list stays empty and no pages are created.
        List<SelectQuestionTypeEntity> list = LawKnowCacheUtil.getInstance().getBeanList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == mParentTypeId) {
                mDataList.addAll(list.get(i).getChilds());
                break;
            }
        }
        // Page size is at most 4. For example, 10 children give pages of 4, 4 and 2, and 3
        // children give a single page of 3. With no children, split returns no pages.
        int itemCount = mDataList.size() >= 4 ? 4 : mDataList.size();
        List<List<ChildsBean>> datas = split(mDataList, itemCount);
        // INVISIBLE keeps the indicator's space in the layout, so the pager does not shift when
        // there is only one page.
        flprogress.setVisibility(datas.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < datas.size(); i++) {
            fragmentList.add(LawConsultChildItemFragment.getInstance(i, mParentTypeId));
        }
        vpConsultItem.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList));
        vpConsultItem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The step is the integer result of scrollWidth divided by (pages - 1), times the
                // page index. For example, with 54 px and 3 pages the step is 27, so page 2 puts
                // the indicator at 54.
                controllerProgress(scrollWidth / (datas.size() - 1) * position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setTitleBar(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Cuts the list into consecutive chunks of size index, and the last chunk holds the remainder.
     * A null or empty list, or an index of 0 or less, gives no chunks. When the list fits in one
     * chunk, the list itself is returned as that chunk rather than a copy.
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
            // For example, 10 items with index 4 give count 2 and remainder 2, producing items
            // 0-3, 4-7 and 8-9.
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
    public LawConsultPresenter createPresenter() {
        return new LawConsultPresenter(this);
    }


}
