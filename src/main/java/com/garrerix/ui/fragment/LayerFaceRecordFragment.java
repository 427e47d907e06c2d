/*
 * Shows a paged list of AcceptOrder entries for one type, fetched through the presenter's
 * acceptOrderLayer and delivered back into faceResult. initView finds the views and sets up
 * pull-to-refresh, load-more, reload and the adapter, then requests page 1. Every request path
 * sets mPage before calling the presenter, and faceResult reads mPage to decide whether the page
 * replaces the list or is appended. faceResult also posts overCount to an activity-scoped
 * ViewModel and stops both refresh spinners. The other MvpView callbacks and lazyLoad have empty
 * bodies.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.AiAgentUtils;
import com.garrerix.R;
import com.garrerix.entity.AcceptOrder;
import com.garrerix.entity.AcceptOrderBean;
import com.garrerix.entity.AcceptStatesBean;
import com.garrerix.entity.FaceLayerInfo;
import com.garrerix.entity.LawyerFaceRecord;
import com.garrerix.entity.LayerFaceInfo;
import com.garrerix.mvp.LawyerFacePresenter;
import com.garrerix.mvp.LawyersFaceCovenant;
import com.garrerix.ui.viewmodel.AcceptOrderViewModel;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LayerFaceRecordFragment extends BaseMvpLazyLoadFragment<LawyerFacePresenter> implements LawyersFaceCovenant.MvpView {
    /**
     * Read from the "type" argument in beforeSetView, defaulting to 0, and passed unchanged with
     * every acceptOrderLayer request.
     */
    private int mType;
    /**
     * Obtained from the activity's ViewModelProvider, so other fragments in the same activity
     * observe the same overCount.
     */
    private AcceptOrderViewModel mViewModel;

    @Override
    public void beforeSetView(Bundle bundle) {
        super.beforeSetView(bundle);
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 0);
        }
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so it is still there when the
     * fragment is recreated, and beforeSetView reads it back.
     */
    public static LayerFaceRecordFragment getInstance(int type) {
        LayerFaceRecordFragment content = new LayerFaceRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        content.setArguments(bundle);
        return content;
    }

    @Override
    public LawyerFacePresenter createPresenter() {
        return new LawyerFacePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_layer_face_record;
    }

    @Override
    public void setLayerFaceInfo(@NotNull LayerFaceInfo info) {

    }

    @Override
    public void faceRecordResult(@NonNull List<LawyerFaceRecord> records,@Nullable  FaceLayerInfo layerInfo, boolean isLoadMore, boolean openFrame) {

    }

    @Override
    public void faceResult(@NotNull List<AcceptOrder> result, boolean isLoadMore, int overCount) {
        mIsLoadMore = isLoadMore;
        if (mViewModel != null) {
            // postValue lets the count be published even if this callback does not run on the main
            // thread.
            mViewModel.getAcceptOverCount().postValue(overCount);
        }
        //加载结果为空
        if (result.isEmpty()) {
            // An empty page past the first steps mPage back and keeps the shown rows; for example,
            // if page 3 comes back empty, mPage becomes 2 and the next load-more asks for page 3
            // again.
            if (mPage != 1) {
                mPage -= 1;
            } else {
                // The size is taken before clearing, so the removal notice covers every row that
                // was on screen.
                int count = mListAdapter.getDatas().size();
                mListAdapter.getDatas().clear();
                mListAdapter.notifyItemRangeRemoved(0, count);
            }
            // The status depends on what is left in the list, so an empty later page still shows
            // SUCCESS over the earlier rows.
            if (mListAdapter.getDatas().isEmpty()) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
            } else {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
        } else {//加载结果非空
            // Page 1 comes from a first load, refresh or reload, so it replaces the whole list
            // instead of appending.
            if (mPage == 1) {
                mListAdapter.notifyItemRangeRemoved(0, mListAdapter.getItemCount());
                mListAdapter.getDatas().clear();

            }
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // The old size is the first new position; with 10 rows shown and 10 received, rows 10
            // to 19 are announced as inserted.
            int start = mListAdapter.getDatas().size();
            mListAdapter.getDatas().addAll(result);
            mListAdapter.notifyItemRangeInserted(start, result.size());
        }
        // Both are finished because the callback does not know whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Used by initRefresh when it configures load-more; faceResult overwrites it with each result.
     */
    boolean mIsLoadMore = true;

    /**
     * While loading or refreshing, the list content is disabled against touches. Load-more only
     * triggers once the list fills the screen.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(mIsLoadMore);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes faceResult clear the list before adding the new rows.
                mPage = 1;
                mvpPresenter.acceptOrderLayer(mType, mPage, false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; faceResult steps it back if the page is
                // empty.
                mPage += 1;
                mvpPresenter.acceptOrderLayer(mType, mPage, false);
            }
        });
    }

    @Override
    public void acceptOrderResult(@Nullable AcceptOrderBean result, int type) {

    }

    /**
     * Page number is 1-based; faceResult treats 1 as "replace" and anything higher as "append".
     */
    private int mPage = 1;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<AcceptOrder> mListAdapter;

    @Override
    public void onSwitchOnLine(int i, @Nullable AcceptStatesBean acceptStates) {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this.requireActivity()).get(AcceptOrderViewModel.class);
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        // Must run after refreshLayout is looked up, because initRefresh configures it straight
        // away.
        initRefresh();
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload behaves like pull-to-refresh: it restarts from page 1.
                mPage = 1;
                mvpPresenter.acceptOrderLayer(mType, mPage, false);
            }
        });
        AiAgentUtils.setLinearLayoutManager(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets a 12dp gap above it.
                outRect.set(0, SizeUtil.dp2px(12.0F), 0, 0);
            }
        });
        // The adapter starts with an empty list, and faceResult edits getDatas() directly before
        // sending the matching notify calls.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<AcceptOrder>(mContext, R.layout.item_face_order_over, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, AcceptOrder item, int position) {
                holder.setText(R.id.tvTitle, item.getUser_name());
                // Title and channel tag are hidden when empty; phone, call type, time and duration
                // are always shown.
                holder.setVisible(R.id.tvTitle, !TextUtils.isEmpty(item.getUser_name()));
                holder.setText(R.id.tvUserFrom, item.getChannel_tag());
                holder.setVisible(R.id.tvUserFrom, !TextUtils.isEmpty(item.getChannel_tag()));
                holder.setText(R.id.tvPhone, item.getUser_phone());
                holder.setText(R.id.tvCallType, item.getType_name());
                holder.setText(R.id.tvCallTime, item.getCreate_time());
                holder.setText(R.id.tvCallDuration, item.getCall_duration());
            }
        });

        // Both flags are set here because this method makes the first request itself, and lazyLoad
        // does nothing.
        isPrepared = true;
        mHasLoadedOnce = true;
        // LOADING stays on until faceResult switches it to EMPTY or SUCCESS.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mPage = 1;
        mvpPresenter.acceptOrderLayer(mType, mPage, false);
    }
}
