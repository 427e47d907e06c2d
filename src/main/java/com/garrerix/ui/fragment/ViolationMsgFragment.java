/*
 * Shows one of two paged message lists, chosen by the state argument: state 0 loads through
 * getButlerAnnouncement, and any other state loads through getButlerOffending and also fills a
 * status and score header. The presenter reports back through the two list callbacks, which
 * replace or append rows depending on whether the refresh layout is refreshing, loading more or
 * idle. Those callbacks also switch the LoadingLayout between success, empty and error. State 0
 * starts loading as soon as initView runs, while other states wait for lazyLoad. Tapping a row
 * marks it read, asks the presenter to record the read, and butlerMessageReadSuc then opens the
 * detail route for the row saved in mClickItem.
 */
package com.garrerix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.JobNoticeEntity;
import com.garrerix.entity.MsgNoticeEntity;
import com.garrerix.entity.ViolationUnreadNumEntity;
import com.garrerix.event.ViolationMsgUpdateEvent;
import com.garrerix.mvp.ViolationMsgCovenant;
import com.garrerix.mvp.ViolationMsgPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePage;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ViolationMsgFragment extends BaseMvpLazyLoadFragment<ViolationMsgPresenter> implements ViolationMsgCovenant.MvpView {

    /**
     * 0-公告提示消息  1-违规提醒消息
     */
    private int mState;

    private LoadingLayout loadingLayout;
    private LinearLayout ll_state;
    private View view_line;
    private TextView tv_state;
    private TextView tv_num;
    private MySmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    /**
     * Backing list for the rows: its size is compared with the page total to decide whether more
     * pages exist. It is cleared on refresh and appended to on load more.
     */
    private RecyclerCommonAdapter<MsgNoticeEntity> mAdapter;
    /**
     * Last successful page, or null until the first one arrives; while it is null, load more ends
     * at once with no more data.
     */
    private BasePage<MsgNoticeEntity> mPage;

    /**
     * Position of the last tapped row, read back by butlerMessageReadSuc; it is -1 until a row is
     * tapped.
     */
    private int mClickItem = -1;

    /**
     * Stores the state under the "state" key that beforeSetView reads back; any nonzero value
     * selects the offending list.
     */
    public static ViolationMsgFragment getInstance(int mState) {
        ViolationMsgFragment fragment = new ViolationMsgFragment();
        Bundle bundle = new BundleBuilder().putInt("state", mState).create();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViolationMsgPresenter createPresenter() {
        // The presenter gets this fragment as its view, so results return through the callbacks
        // below.
        return new ViolationMsgPresenter(this);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Content is disabled while a refresh or load more runs, so rows cannot be tapped while
        // the backing list is being replaced or extended.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Load more is not triggered when the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More is requested only if the server total exceeds the rows held. For example, a
                // total of 25 with 20 rows asks for more, while 25 of 25 ends with no more data.
                // Load more passes false, whereas refresh and reload pass true.
                if (mPage != null && mPage.getTotal() > mAdapter.getDatas().size()) {
                    if (mState == 0) {
                        mvpPresenter.getButlerAnnouncement(false, SerializableSpTools.getAuthInfo().getIm_id());
                    } else {
                        mvpPresenter.getButlerOffending(false, SerializableSpTools.getAuthInfo().getIm_id());
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always requests with true, however many rows are already held.
                if (mState == 0) {
                    mvpPresenter.getButlerAnnouncement(true, SerializableSpTools.getAuthInfo().getIm_id());
                } else {
                    mvpPresenter.getButlerOffending(true, SerializableSpTools.getAuthInfo().getIm_id());
                }
            }
        });
    }

    /**
     * Backs the LoadingLayout reload and, through onReload, outside callers. It clears the
     * no-more-data flag so paging can resume after a fresh first page, shows the loading state,
     * and requests with true, as a refresh does.
     */
    private void reloadData(View view) {
        refreshLayout.setNoMoreData(false);
        loadingLayout.setStatus(LoadingLayout.LOADING);
        if (mState == 0) {
            mvpPresenter.getButlerAnnouncement(true, SerializableSpTools.getAuthInfo().getIm_id());
        } else {
            mvpPresenter.getButlerOffending(true, SerializableSpTools.getAuthInfo().getIm_id());
        }
    }

    /**
     * Static entry point to the private reloadData, called from FragmentEventListener's default
     * reload branch.
     */
    public static void onReload(ViolationMsgFragment fragment, View view) {
        fragment.reloadData(view);
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Without arguments mState stays 0, and a missing key also reads as 0, so the default is
        // the announcement list.
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_violation_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        ll_state = mView.findViewById(R.id.ll_state);
        view_line = mView.findViewById(R.id.view_line);
        tv_state = mView.findViewById(R.id.tv_state);
        tv_num = mView.findViewById(R.id.tv_num);

        // The status and score header and its divider are shown only for state 1.
        ll_state.setVisibility(mState == 1 ? View.VISIBLE : View.GONE);
        view_line.setVisibility(mState == 1 ? View.VISIBLE : View.GONE);

        // The loading layout's reload callback reruns the first-page request for the current
        // state.
        loadingLayout.setOnReloadListener(this::reloadData);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        recycler = mView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getMContext()));
        recycler.setAdapter(mAdapter = new RecyclerCommonAdapter<MsgNoticeEntity>(getMContext(), R.layout.item_violation_msg_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MsgNoticeEntity entity, int position) {
                // The unread marker is set on every bind, so a recycled holder always shows the
                // flag of the item it now holds.
                holder.setVisible(R.id.rtv_nuread, !entity.isRead());
                if (mState == 0) {
                    holder.setText(R.id.tv_title, entity.getTitle());
                    holder.setText(R.id.tv_time, entity.getCreate_time());
                    holder.setText(R.id.tv_content, entity.getContent());
                } else {
                    // Offending rows get a fixed title per message type. Types 1 and 2 take
                    // create_time and types 3 and 4 take update_time; types outside 1 to 4 set
                    // neither title nor time.
                    switch (entity.getMessage_type()) {
                        case 1://禁言消息
                            holder.setText(R.id.tv_title, "\u7981\u8a00\u6d88\u606f");
                            holder.setText(R.id.tv_time, entity.getCreate_time());
                            break;
                        case 2://解除禁言
                            holder.setText(R.id.tv_title, "\u89e3\u9664\u7981\u8a00\u6d88\u606f");
                            holder.setText(R.id.tv_time, entity.getCreate_time());
                            break;
                        case 3://违规
                            holder.setText(R.id.tv_title, "\u8fdd\u89c4\u6d88\u606f");
                            holder.setText(R.id.tv_time, entity.getUpdate_time());
                            break;
                        case 4://违规(已撤销)
                            holder.setText(R.id.tv_title, "\u8fdd\u89c4\u6d88\u606f(\u5df2\u64a4\u9500)");
                            holder.setText(R.id.tv_time, entity.getUpdate_time());
                            break;
                    }
                    // For offending rows, the entity title fills the content field rather than the
                    // title field.
                    holder.setText(R.id.tv_content, entity.getTitle());
                }
            }
        });
        mAdapter.setOnItemClickListener((view, holder, position) -> {
            String type;
            if (mState == 0) {
                type = "1";
            } else {
                // Announcement reads use type "1". Offending message types 1 and 2 use "3", and
                // every other type uses "2"; for example, message_type 4 gives "2".
                type = (mAdapter.getDatas().get(position).getMessage_type() == 1 || mAdapter.getDatas().get(position).getMessage_type() == 2) ? "3" : "2";
            }
            // The row is marked read and redrawn before the server answers, so the unread marker
            // goes away at once.
            mAdapter.getDatas().get(position).setRead(true);
            mAdapter.notifyDataSetChanged();
            // Saved for butlerMessageReadSuc, which reads the row by this index when the response
            // arrives.
            mClickItem = position;
            mvpPresenter.butlerMessageRead(type, mAdapter.getDatas().get(position).getId());
        });
        initRefresh();

        // Nonzero states show a fixed status text and a score of 0 until the first offending page
        // arrives and overwrites them.
        if (mState != 0) {
            tv_state.setText("\u6b63\u5e38");
            tv_num.setText(String.format("%d\u5206", 0));
        }

        // Marks the views ready for lazyLoad. State 0 loads now and sets mHasLoadedOnce so that
        // lazyLoad does not load again; other states leave it false and get their first load from
        // lazyLoad.
        isPrepared = true;
        if (mState == 0) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            mvpPresenter.getButlerAnnouncement(true, SerializableSpTools.getAuthInfo().getIm_id());
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void lazyLoad() {
        // The first load runs only once the fragment is visible and initView has finished.
        // mHasLoadedOnce is set only when a load runs, here or in initView.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            loadingLayout.setStatus(LoadingLayout.LOADING);
            if (mState == 0) {
                mvpPresenter.getButlerAnnouncement(true, SerializableSpTools.getAuthInfo().getIm_id());
            } else {
                mvpPresenter.getButlerOffending(true, SerializableSpTools.getAuthInfo().getIm_id());
            }
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void butlerMessageReadSuc(MsgNoticeEntity model) {
        // Posts an update event before navigating, so subscribers learn of the read even though
        // this screen is left.
        EventBus.getDefault().post(new ViolationMsgUpdateEvent());
        if (mState == 0) {
            // Every field is taken from the row at mClickItem, so that index must still point at
            // the tapped row when the response arrives. State 0 passes the file, the content and
            // the entity itself.
            JumpUtil.Companion.jumpTo("/app/violationMsgDetails", new BundleBuilder()
                    .putInt("state", mState)
                    .putString("file", mAdapter.getDatas().get(mClickItem).getFile())
                    .putString("content", mAdapter.getDatas().get(mClickItem).getContent())
                    .putSerializable("msgNoticeEntity", mAdapter.getDatas().get(mClickItem))
                    .create());
        } else {
            // Other states also pass the message type, describe, the deduct score and the returned
            // model as msgAppealNoticeEntity.
            JumpUtil.Companion.jumpTo("/app/violationMsgDetails", new BundleBuilder()
                    .putInt("state", mState)
                    .putString("file", mAdapter.getDatas().get(mClickItem).getFile())
                    .putInt("message_type", mAdapter.getDatas().get(mClickItem).getMessage_type())
                    .putString("content", mAdapter.getDatas().get(mClickItem).getContent())
                    .putString("describe", mAdapter.getDatas().get(mClickItem).getDescribe())
                    .putInt("deduct_score", mAdapter.getDatas().get(mClickItem).getDeduct_score())
                    .putSerializable("msgNoticeEntity", mAdapter.getDatas().get(mClickItem))
                    .putSerializable("msgAppealNoticeEntity", model)
                    .create());
        }
    }

    @Override
    public void getUnreadNumSuc(ViolationUnreadNumEntity model) {

    }

    /**
     * On success with non-null data, the page is stored and rows are placed according to the
     * refresh layout state. A success whose data list is null changes nothing.
     */
    @Override
    public void onGetButlerAnnouncementSuc(BasePage<MsgNoticeEntity> model, BaseModel<Object> resultModel, boolean isSuc) {
        if (isSuc) {
            if (model.getData() != null) {
                mPage = model;
                // Any loading, empty or error status is cleared.
                if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                // A pull-to-refresh replaces the rows with the first page.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().addAll(mPage.getData());
                    mAdapter.notifyDataSetChanged();
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    // Load more appends the page, then stops paging once the held rows reach the
                    // total. For example, a total of 25 with 20 held plus 5 new gives 25, so no
                    // more data.
                    mAdapter.getDatas().addAll(mPage.getData());
                    mAdapter.notifyDataSetChanged();
                    if (mPage.getTotal() <= mAdapter.getDatas().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    // The idle state covers first loads from initView, lazyLoad and reloadData,
                    // which use the loading layout rather than the refresh gesture; the rows are
                    // replaced as on refresh.
                    refreshLayout.finishRefresh(true);
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().addAll(mPage.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {//接口异常返回 error 包含状态码与错误描述
            // An empty-page code is handled apart from other failures. On refresh the rows are
            // cleared and the empty view shows the server message; on load more, paging ends and
            // the rows stay. On a first load the empty view is shown.
            if (BaseConstants.PAGE_DATA_EMPTY == resultModel.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (mAdapter.getDatas().size() > 0) {
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(resultModel.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(resultModel.getMsg());
                }
            } else {
                // Any other failure shows the message as a toast and ends a pending refresh or
                // load more as failed. The error view replaces the list only when no rows are
                // held, so earlier rows stay visible.
                showToast(resultModel.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }
                if (mAdapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(resultModel.getMsg());
                }
            }
        }
    }

    /**
     * Follows the same flow as onGetButlerAnnouncementSuc, but also updates the header from
     * page-level fields on every successful page, including pages added by load more.
     */
    @Override
    public void onGetButlerOffendingSuc(BasePage<MsgNoticeEntity> model, BaseModel<Object> resultModel, boolean isSuc) {
        if (isSuc) {
            if (model.getData() != null) {
                mPage = model;
                // A butler_prohibition of 1 selects one fixed status text and any other value
                // selects the other. The score is formatted as a whole number followed by a fixed
                // suffix.
                tv_state.setText(mPage.getButler_prohibition() == 1 ? "\u7981\u8a00" : "\u6b63\u5e38");
                tv_num.setText(String.format("%d\u5206", mPage.getButler_score()));
                if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                // Row placement matches the announcement callback: a refresh replaces, a load more
                // appends and checks the total, and the idle state replaces.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().addAll(mPage.getData());
                    mAdapter.notifyDataSetChanged();
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    mAdapter.getDatas().addAll(mPage.getData());
                    mAdapter.notifyDataSetChanged();
                    if (mPage.getTotal() <= mAdapter.getDatas().size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    refreshLayout.finishRefresh(true);
                    mAdapter.getDatas().clear();
                    mAdapter.getDatas().addAll(mPage.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {//接口异常返回 error 包含状态码与错误描述
            // Empty-page and error handling match the announcement callback; the header keeps its
            // last values on these paths.
            if (BaseConstants.PAGE_DATA_EMPTY == resultModel.getCode()) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (mAdapter.getDatas().size() > 0) {
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(resultModel.getMsg());
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(resultModel.getMsg());
                }
            } else {
                showToast(resultModel.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }
                if (mAdapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(resultModel.getMsg());
                }
            }
        }
    }

    @Override
    public void setButlerCanonical(JobNoticeEntity model) {

    }
}
