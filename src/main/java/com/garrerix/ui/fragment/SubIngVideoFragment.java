/*
 * Lists the user's pending video-consultation bookings and lets them cancel one. Loading starts
 * from lazyLoad once the fragment is both visible and prepared, from pull-to-refresh, or from the
 * loading layout's reload button. All three send the same HttpUtils.getSubIngVideo("0") request to
 * the presenter, whose outcome arrives in onGetVoiceUpListSuccess or onGetVoiceUpListFailure. To
 * cancel, the user taps a row's cancel button, which stores the booking id and shows a
 * confirmation popup. Confirming sends the cancel request, and onCancelSuccess reloads the list.
 */
package com.garrerix.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.sub_video.SubVideoListEntity;
import com.garrerix.mvp.SubIngVideoCovenant;
import com.garrerix.mvp.SubIngVideoPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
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

/**
 * 预订中-视频咨询
 */
public class SubIngVideoFragment extends BaseMvpLazyLoadFragment<SubIngVideoPresenter> implements SubIngVideoCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<SubVideoListEntity> mListAdapter;
    /**
     * Shared between the row click and the popup confirm handler. It holds the id of the last
     * tapped booking, so confirming cancels whichever booking was chosen most recently.
     */
    private String mCancelId;
    private CustomMessagePopup mCustomMessagePopup;

    public static SubIngVideoFragment getInstance() {
        SubIngVideoFragment fragment = new SubIngVideoFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sub_ing_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        loadingLayout.setOnReloadListener(v -> {
            Map<String, RequestBody> voiceUpList = HttpUtils.getSubIngVideo("0");
            mvpPresenter.getVoiceUpList(voiceUpList);
        });
        initRefresh();
        initPopup();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Adds 20dp left/right and 8dp top/bottom around every item, so neighbouring cards end up
        // 16dp apart (8 + 8).
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtils.dp2px(20),
                        SizeUtils.dp2px(8),
                        SizeUtils.dp2px(20),
                        SizeUtils.dp2px(8));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SubVideoListEntity>(mContext,
                R.layout.item_sub_ing,
                new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder,
                                SubVideoListEntity item,
                                int position) {
                holder.setText(R.id.tv_content, "咨询内容：" + item.getContent());
                holder.setText(R.id.tv_title, "咨询类型：" + item.getType());
                holder.setText(R.id.tv_time, "预约时间：" + item.getTime());
                holder.setOnClickListener(R.id.rtv_cancel, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The id must be stored before the popup opens, because the confirm
                        // callback reads mCancelId rather than receiving the item.
                        mCancelId = String.valueOf(item.getId());
                        mCustomMessagePopup.showPopupWindow();
                    }
                });
            }
        });
        // isPrepared is set only after views and adapter exist, so lazyLoad cannot touch unset
        // views. Calling lazyLoad here loads at once if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    private void initPopup() {
        mCustomMessagePopup = new CustomMessagePopup(mContext,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示",
                "是否取消预约？");
        mCustomMessagePopup.setCustomMessageClick(new CustomMessagePopup.CustomMessageClick() {
            @Override
            public void onCustomMessageClick(View view) {
                Map<String, RequestBody> param = HttpUtils.cancelSubVideo(mCancelId);
                mvpPresenter.cancel(param);
            }
        });
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
    }

    private void initRefresh() {
        initBaRefresh(refreshLayout, true, false);
        // The load-more callback is empty, so only refresh and the other load paths request the
        // list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                Map<String, RequestBody> voiceUpList = HttpUtils.getSubIngVideo("0");
                mvpPresenter.getVoiceUpList(voiceUpList);
            }
        });

    }

    @Override
    public void lazyLoad() {
        // Loads only until a success has been recorded. mHasLoadedOnce is set only in the success
        // callback, so after a failure a later lazyLoad can try again.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            Map<String, RequestBody> voiceUpList = HttpUtils.getSubIngVideo("0");
            mvpPresenter.getVoiceUpList(voiceUpList);
        }
    }

    @Override
    public SubIngVideoPresenter createPresenter() {
        return new SubIngVideoPresenter(this);
    }

    @Override
    public void onGetVoiceUpListSuccess(BaseModel<List<SubVideoListEntity>> voiceUpListEntityList) {
        // Marked as loaded even when the returned list is empty.
        mHasLoadedOnce = true;
        // A non-empty result replaces the adapter's rows and ends the refresh as successful. An
        // empty result only switches the layout to its EMPTY state.
        if (voiceUpListEntityList.getData().size() > 0) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(voiceUpListEntityList.getData());
            mListAdapter.notifyDataSetChanged();
        } else if (voiceUpListEntityList.getData().size() == 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        }
    }

    @Override
    public void onGetVoiceUpListFailure(BaseModel<Object> objectBaseModel) {
        // The page-empty code is handled by refresh state. During a refresh, the refresh ends, any
        // rows are cleared, and the empty message is shown. During load-more, no-more-data is
        // marked. Otherwise, as on the first load, the empty state shows the server message.
        if (BaseConstants.PAGE_DATA_EMPTY == objectBaseModel.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(objectBaseModel.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(objectBaseModel.getMsg());
            }
        } else {
            // Any other failure shows a toast and fails any active refresh or load-more. The ERROR
            // state appears only when nothing is listed, so rows from an earlier load stay visible
            // after a failed refresh.
            showToast(objectBaseModel.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(objectBaseModel.getMsg());
            }
        }
    }

    @Override
    public void onCancelSuccess(BaseModel<Object> objectBaseModel) {
        showToast("取消预约成功");
        // The whole list is re-requested rather than removing the cancelled row locally.
        Map<String, RequestBody> voiceUpList = HttpUtils.getSubIngVideo("0");
        mvpPresenter.getVoiceUpList(voiceUpList);
    }
}
