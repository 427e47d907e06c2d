/*
 * Shows a paged list of lawyers that can be filtered by area and by years of practice, and opens a
 * detail screen when a row is tapped. initView builds the list and asks the presenter for page 1.
 * Picking an area or a year range updates mArea, mYearStart and mYearEnd, then requests page 1
 * again. Pull-to-refresh and load-more send requests from the same state. The presenter answers
 * through onGetLawyerListSuccess and onGetLawyerListFailure, which check the refresh layout's
 * state to decide whether to replace or append rows. The area list is fetched in onResume and kept
 * for the area picker.
 */
package com.garrerix.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.utils.DateUtils;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.mvp.LawyerTeamCovenant;
import com.garrerix.mvp.LawyerTeamPresenter;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.AreasEntity;
import com.belratro.common.entity.LawyerListBean;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class LawyerTeamActivity extends BaseMvpActivity<LawyerTeamPresenter> implements LawyerTeamCovenant.MvpView, View.OnClickListener {
    /**
     * Area name sent as the filter; an empty string means no area filter. Later requests turn the
     * catch-all picker label into an empty string before sending.
     */
    private String mArea;

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    TextView tv_address, tv_year;

    /**
     * Area picker entries, rebuilt on each opening, where each entry's id equals its index;
     * selectArea relies on this to bounds-check ids.
     */
    private List<DialogScaleBean> mAreaData = new ArrayList<>();
    private List<String> itemYear = new ArrayList<>();

    private List<AreasEntity> mAreasDatas;
    /**
     * Last successful page response, null until the first success. Load-more treats null as having
     * no more data.
     */
    private BasePage<LawyerListBean> page;
    private RecyclerCommonAdapter<LawyerListBean> mListAdapter;
    private OptionsPickerView mPvYearOptions, mPvOptions;
    /**
     * Indices of the current area and year choices, passed back to the picker so it opens on the
     * current selection.
     */
    private int mAreaPos, mPos;
    /**
     * Year-range bounds as strings. They stay null until a year choice is made and are empty
     * strings for the catch-all choice.
     */
    private String mYearStart, mYearEnd;

    @Override
    public int getLayout() {
        return R.layout.activity_lawyer_team;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_address = findViewById(R.id.tv_address);
        tv_year = findViewById(R.id.tv_year);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_year).setOnClickListener(this);
        initRefresh();
        // Set before any refresh callback can run, because those callbacks call mArea.equals,
        // which would throw on null.
        mArea = "";
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 20dp side margins and a 12dp top margin. Only the row whose
                // position equals the server total minus one also gets a 12dp bottom margin, so
                // the gap shows once the full result set is loaded.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(12), SizeUtils.dp2px(20), parent.getChildLayoutPosition(view) == page.getTotal() - 1 ? SizeUtils.dp2px(12) : 0);
            }
        });

        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<LawyerListBean>(this, R.layout.item_lawyer_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawyerListBean item, int position) {
                GlideUtil.loadImageViewCrop(LawyerTeamActivity.this, "https://files.example/uploads/" + item.getAvatar(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                holder.setText(R.id.tv_city, item.getArea().replace("\n", ""));
                holder.setText(R.id.tv_name, item.getName());
                // Years in practice are the current year minus work_year. If getYear returns Y and
                // work_year is Y-7, the row shows 7.
                holder.setText(R.id.tv_year, "执业" + (TimeChangeUtils.getYear() - item.getWork_year()) + "年");
                holder.setText(R.id.tv_hot, item.getKeywords());
            }
        });

        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openLawyerDetails(view, holder, position);
            }

        });

        // 4: loading
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // First load asks for page 1 with no area filter. The year bounds are still null at this
        // point.
        Map<String, RequestBody> map = HttpUtils.getMoreLawyerList(1, mArea, mYearStart, mYearEnd);
        mvpPresenter.getLawyerList(map);
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Compares the server total with the rows already held. For example, a total of 25
                // with 20 rows loaded asks for current_page + 1, while 25 of 25 ends load-more.
                if (page == null || page.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                Map<String, RequestBody> map = HttpUtils.getMoreLawyerList(page.getCurrent_page() + 1, mArea.equals("不限区域") ? "" : mArea, mYearEnd, mYearStart);
                mvpPresenter.getLawyerList(map);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the current filters.
                // onGetLawyerListSuccess replaces the rows while the layout is in the Refreshing
                // state.
                Map<String, RequestBody> map = HttpUtils.getMoreLawyerList(1, mArea.equals("不限区域") ? "" : mArea, mYearEnd, mYearStart);
                mvpPresenter.getLawyerList(map);
            }
        });
    }

    private void openLawyerDetails(View view, RecyclerView.ViewHolder holder, int position) {
        startActivity(LawyerDetailsActivity.class, new BundleBuilder()
                .putString("id", String.valueOf(mListAdapter.getDatas().get(position).getId()))
                .create());
    }

    private void showPickerView() {
        // Until onGetAreasSuccess has stored a non-empty list, tapping the area filter does
        // nothing.
        if (mAreasDatas != null && mAreasDatas.size() > 0) {
            mAreaData.clear();
            // The catch-all label takes id 0, and the real areas take ids 1..n in server order, so
            // each id matches its list index.
            mAreaData.add(new DialogScaleBean(0, "不限区域"));
            int i = 1;
            for (AreasEntity list : mAreasDatas) {
                mAreaData.add(new DialogScaleBean(i, list.getName()));
                i++;
            }
            SelectorViewUtil.getSelectorViewUtil().customSelectorView(this, mAreaPos, mAreaData, new LawyerTeamCallbacks(this, 1));
        }
    }

    private void showYearPickerView() {
        ArrayList<DialogScaleBean> itemYear = new ArrayList<>();
        itemYear.add(new DialogScaleBean(0, "不限年限"));
        itemYear.add(new DialogScaleBean(1, "1-3年"));
        itemYear.add(new DialogScaleBean(2, "3-5年"));
        itemYear.add(new DialogScaleBean(3, "5-10年"));
        itemYear.add(new DialogScaleBean(4, "10年以上"));
        SelectorViewUtil.getSelectorViewUtil().customSelectorView(this, mPos, itemYear, new LawyerTeamCallbacks(this, 2));
    }

    /**
     * Maps a year-range choice to bounds counted back from the current year Y. For example, id 2
     * gives a start of Y-5 and an end of Y-3, and id 0 clears both bounds. An id outside 0..4
     * leaves the previous bounds and mPos unchanged, but still updates the label and reloads.
     */
    private void selectYear(DialogScaleBean str) {
        String startTime, endTime;
        int year = TimeChangeUtils.getYear();
        if (str.getId() == 0) {
            startTime = "";
            endTime = "";
            mPos = 0;
            mYearStart = startTime;
            mYearEnd = endTime;
        } else if (str.getId() == 1) {
            startTime = String.valueOf(year - 3);
            endTime = String.valueOf(year - 1);
            mPos = 1;
            mYearStart = startTime;
            mYearEnd = endTime;
        } else if (str.getId() == 2) {
            startTime = String.valueOf(year - 5);
            endTime = String.valueOf(year - 3);
            mPos = 2;
            mYearStart = startTime;
            mYearEnd = endTime;
        } else if (str.getId() == 3) {
            startTime = String.valueOf(year - 10);
            endTime = String.valueOf(year - 5);
            mPos = 3;
            mYearStart = startTime;
            mYearEnd = endTime;
        } else if (str.getId() == 4) {
            // For the open-ended range, the lower bound is 80 years before the year read from
            // DateUtils, and the upper bound is Y-10.
            startTime = String.valueOf(Integer.parseInt(DateUtils.INSTANCE.getYear(System.currentTimeMillis())) - 80);
            endTime = String.valueOf(year - 10);
            mPos = 4;
            mYearStart = startTime;
            mYearEnd = endTime;
        }
        tv_year.setText(str.getName());

        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Clears any earlier no-more-data state so that load-more works again on the newly
        // filtered list.
        refreshLayout.setNoMoreData(false);

        Map<String, RequestBody> map = HttpUtils.getMoreLawyerList(1, mArea.equals("不限区域") ? "" : mArea, mYearEnd, mYearStart);
        mvpPresenter.getLawyerList(map);
    }

    private void selectArea(DialogScaleBean str) {
        // Ignores ids that do not index into mAreaData. With the catch-all entry plus 3 areas, the
        // size is 4, so only ids 0..3 pass.
        if (mAreaData.size() == 0 || str.getId() > mAreaData.size() - 1) {
            return;
        }
        mAreaPos = str.getId();
        tv_address.setText(str.getName());
        mArea = str.getName();

        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setNoMoreData(false);

        Map<String, RequestBody> map = HttpUtils.getMoreLawyerList(1, mArea.equals("不限区域")?"":mArea, mYearEnd, mYearStart);
        mvpPresenter.getLawyerList(map);
    }

    @Override
    public LawyerTeamPresenter createPresenter() {
        return new LawyerTeamPresenter(this);
    }

    @Override
    public void onGetLawyerListSuccess(BaseModel<BasePage<LawyerListBean>> model) {
        // A response whose inner list is null changes nothing, so the loading view and refresh
        // state stay as they were.
        if (model.getData().getData() != null) {
            page = model.getData();

            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS)
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // A pull-to-refresh result replaces all rows.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
                if (page.getTotal() <= mListAdapter.getDatas().size())
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else
                    refreshLayout.finishLoadMore(true);
            } else {
                refreshLayout.finishRefresh(true);
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(page.getData());
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetLawyerListFailure(BaseModel<Object> model) {
        // An empty-data code is not treated as an error. It shows the empty view, except during
        // load-more, where it just marks the end of the data.
        if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
            }
        } else {
            showToast(model.getMsg());
            // Ends whichever gesture is in progress with a failed result.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            // The full-screen error view appears only when there are no rows to keep showing.
            // Otherwise the existing rows stay visible under the toast.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_address) {
            showPickerView();
        } else if (v.getId() == R.id.ll_year) {
            showYearPickerView();
        }
    }

    @Override
    public void onGetAreasSuccess(BaseModel<List<AreasEntity>> data) {
        // An empty or null area response keeps any previously stored list.
        if (data.getData() != null && data.getData().size() > 0) {
            mAreasDatas = data.getData();
        }
    }

    @Override
    public void onResume() {
        // mAreaData is filled only when the area picker opens, so areas are fetched again on each
        // resume until that happens.
        if (mAreaData.size() <= 0)
            mvpPresenter.getAreas(HttpUtils.getAreas(""));
        super.onResume();
    }


    @Override
    public void setTitleBar() {
        // Makes the window draw behind a transparent status bar, then places a white view of
        // status-bar height inside the content view to fill that space.
        int color = getResources().getColor(R.color.white);
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//非透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flag = window.getDecorView().getSystemUiVisibility();
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(Color.TRANSPARENT);

        ViewGroup contentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // The tag lets repeated calls reuse one placeholder view instead of adding another one
        // each time.
        View statusBarView = contentView.findViewWithTag("TAG_STATUS_BAR");
        if (statusBarView != null) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(color);
        } else {//未添加占位状态栏

            statusBarView = new View(window.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(color);
            statusBarView.setTag("TAG_STATUS_BAR");

            contentView.addView(statusBarView);
        }
    }

    /**
     * Static entry points that forward to the private handlers for item taps, year choices and
     * area choices, so code outside this class can trigger them.
     */
    public static void dispatchItemClick(LawyerTeamActivity target, View view, RecyclerView.ViewHolder holder, int position) {
        target.openLawyerDetails(view, holder, position);
    }

    public static void dispatchYearSelected(LawyerTeamActivity target, DialogScaleBean bean) {
        target.selectYear(bean);
    }

    public static void dispatchAreaSelected(LawyerTeamActivity target, DialogScaleBean bean) {
        target.selectArea(bean);
    }
}
