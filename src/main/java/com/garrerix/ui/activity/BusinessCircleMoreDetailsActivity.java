/*
 * Shows one comment of a business-circle post as a header, a paged list of its replies below it,
 * and an input bar for posting a reply. beforeSetView reads the parent comment and the ids used
 * for posting from the intent extras. initView then builds a one-row outer list whose row hosts
 * the reply list, draws the header and requests reply page one through the presenter. The
 * presenter callbacks share mPage, page and the reply adapter, and they end the refresh layout's
 * refresh or load-more state. Tapping an avatar fetches IM user info for AddFriendUtil, and liking
 * the header toggles its state and posts the new count on EventBus.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.entity.BusinessCircleMoreDetailsEntity;
import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoEntity;
import com.garrerix.entity.comment.CommentInfoListBean;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.BusinessCircleCommentFabulousEvent;
import com.garrerix.mvp.BusinessCircleMoreDetailsCovenant;
import com.garrerix.mvp.BusinessCircleMoreDetailsPresenter;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.garrerix.widget.im.CommentInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：查看动评更多评
 */
public class BusinessCircleMoreDetailsActivity extends BaseMvpActivity<BusinessCircleMoreDetailsPresenter> implements BusinessCircleMoreDetailsCovenant.MvpView {
    /**
     * Set by the scroll listener to true once the outer list can no longer scroll down.
     */
    private boolean isLoadMoreEnable = false;
    /**
     * Set by the scroll listener to true while the outer list is at its top; it starts true
     * because a new list begins there.
     */
    private boolean isRefreshEnable = true;
    /**
     * Reply input bar; its measured height becomes the bottom padding of ll_layout.
     */
    private CommentInputLayout cil_layout;
    private MySmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private LinearLayout ll_layout;
    private RecyclerCommonAdapter<BusinessCircleMoreDetailsEntity> mListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Parent comment passed in the "data" extra; its id keys every reply-page request, so initView
     * needs it to be non-null.
     */
    private CommentInfoListBean mData;
    /**
     * The only row of the outer list, wrapping mData; the like callbacks change its counters and
     * redraw the header from it.
     */
    private BusinessCircleMoreDetailsEntity mEntity;
    /**
     * Forwarded as is, along with mDynamicId and mPid, with every reply sent from the input bar.
     */
    private String mCoverCommentId;
    private String mDynamicId;
    private String mPid;
    /**
     * One-based reply page index: reset to 1 on refresh or after posting, raised on load more, and
     * lowered again when a load more fails.
     */
    private int mPage;
    /**
     * Id of the comment whose like was tapped last; the like callbacks only act when it equals the
     * header's id.
     */
    private int mId;
    /**
     * Looked up from the outer list's row inside initComment, so it and tv_num stay null until
     * that row has been bound.
     */
    private RecyclerView rv_comment_list;
    private TextView tv_num;
    private RecyclerCommonAdapter<CommentInfoListBean> mCommentListAdapter;
    /**
     * Last reply page received; its total decides whether load more sends a request and which row
     * shows the all-replies marker.
     */
    private BasePage<CommentInfoListBean> page;

    /**
     * Static forwarders to the private methods below, so helper classes can reach them with an
     * activity reference.
     */
    public static void showCommentInput(BusinessCircleMoreDetailsActivity activity, View rootView, RecyclerView.ViewHolder viewHolder, int position) {
        activity.focusCommentInput(rootView, viewHolder, position);
    }

    public static void updateListPadding(BusinessCircleMoreDetailsActivity activity) {
        activity.applyListPadding();
    }

    public static void submitComment(BusinessCircleMoreDetailsActivity activity, View rootView, String message) {
        activity.sendComment(rootView, message);
    }

    /**
     * Runs each time the outer row binds. It finds the reply list and its label inside that row,
     * adds a 17dp top gap per reply, and installs a new reply adapter that starts empty and is
     * filled only from listBeans.
     */
    private void initComment(RecyclerViewHolder p, List<CommentInfoListBean> listBeans) {
        rv_comment_list = p.getView(R.id.rv_comment_list);
        tv_num = p.getView(R.id.tv_num);
        rv_comment_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, SizeUtils.dp2px(17f), 0, 0);
            }
        });
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_comment_list);
        rv_comment_list.setAdapter(mCommentListAdapter = new RecyclerCommonAdapter<CommentInfoListBean>(this, R.layout.item_comment_list, new ArrayList<>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, final CommentInfoListBean item, final int position) {
                holder.setText(R.id.tv_name, item.getComment().getName());
                TextView tv_content = holder.getView(R.id.tv_content);
                FaceManager.handlerEmojiText(tv_content, item.getContent(), false);
                holder.setText(R.id.tv_time, item.getCreate_time());
                // The avatar field is a relative path joined to a fixed upload base address.
                GlideUtil.loadImageView(mContext, "https://files.example/uploads/" + item.getComment().getAvatar(), holder.getView(R.id.riv_img));
                // user_class values 1 to 4 pick one of four type labels; any other value, such as
                // 0, shows the not-set label.
                if (item.getComment().getUser_class() == 1) {
                    holder.setText(R.id.tv_type, "个人");
                } else if (item.getComment().getUser_class() == 2) {
                    holder.setText(R.id.tv_type, "企业");
                } else if (item.getComment().getUser_class() == 3) {
                    holder.setText(R.id.tv_type, "律师");
                } else if (item.getComment().getUser_class() == 4) {
                    holder.setText(R.id.tv_type, "律所");
                } else {
                    holder.setText(R.id.tv_type, "未设置");
                }
                Glide.with(BaseApplication.getInstances()).load("https://files.example/uploads/" + item.getVip_icon()).into((ImageView) holder.getView(R.id.iv_type));
                // Shows the all-replies marker on the row at total minus one. For example, a total
                // of 5 marks position 4, which is present only once all five replies are loaded.
                holder.setVisible(R.id.tv_all_comment, position == page.getTotal() - 1);
                holder.setOnClickListener(R.id.riv_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        startUserMsg(item.getComment().getId());
                    }
                });
                holder.setOnClickListener(R.id.cl_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        startUserMsg(item.getComment().getId());
                    }
                });
            }
        });
        mCommentListAdapter.setOnItemClickListener(new BusinessCircleMoreDetailsListener(this));
        // A null or empty list leaves the new adapter empty until a page arrives.
        if (listBeans != null && listBeans.size() > 0) {
            mCommentListAdapter.getDatas().clear();
            mCommentListAdapter.getDatas().addAll(listBeans);
            mCommentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores the row holder and draws the header into the activity's own views.
     */
    private void initDetails(RecyclerViewHolder p, CommentInfoListBean detailsEntity) {
        setDetailData(detailsEntity);
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more sends a request only while the server total is above the count already
                // shown. For example, a total of 25 with 20 shown requests the next page, while 20
                // of 20 ends with no more data and sends nothing.
                if (page != null && page.getTotal() > mCommentListAdapter.getDatas().size()) {
                    mPage++;
                    Map<String, RequestBody> comment = BusinessCircleHttpUtils.getCommentInfo(String.valueOf(mData.getId()), String.valueOf(mPage));
                    mvpPresenter.getCommentInfo(comment);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from page 1; because the state is Refreshing, the success
                // callback replaces the list instead of adding to it.
                mPage = 1;
                Map<String, RequestBody> comment = BusinessCircleHttpUtils.getCommentInfo(String.valueOf(mData.getId()), String.valueOf(mPage));
                mvpPresenter.getCommentInfo(comment);
            }
        });
    }

    /**
     * Opens the soft keyboard on the input bar; the arguments do not change what it does.
     */
    private void focusCommentInput(View rootView, RecyclerView.ViewHolder viewHolder, int position) {
        cil_layout.showSoftInput(true);
    }

    private void applyListPadding() {
        // Measured height is only valid after layout, so this padding step has to run once the bar
        // has been measured, otherwise it pads by 0.
        int padding = cil_layout.getMeasuredHeight();
        ll_layout.setPadding(0, 0, 0, padding);
    }

    private void sendComment(View rootView, String message) {
        // Blank or whitespace-only text shows a toast and sends no request.
        if (message.trim().length() != 0) {
            // The sender id comes from the stored auth info of the signed-in user.
            Map<String, RequestBody> businessComment = BusinessCircleHttpUtils.businessComment(mDynamicId, SerializableSpTools.getAuthInfo().getId(), mCoverCommentId, message, mPid);
            mvpPresenter.businessComment(businessComment);
        } else {
            showToast("评论内容不能为空");
        }
    }

    /**
     * Draws the given comment into the header views found by id and rebinds the header click
     * handlers to it. It is called again after each like change, so the icon, the count and the
     * item captured by the handlers stay in step.
     */
    private void setDetailData(final CommentInfoListBean item) {
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_praise = findViewById(R.id.tv_praise);
        RadiusTextView tv_type = findViewById(R.id.tv_type);
        RoundedImageView riv_img = findViewById(R.id.riv_img);
        ImageView iv_type = findViewById(R.id.iv_type);
        ImageView iv_praise = findViewById(R.id.iv_praise);
        tv_name.setText(item.getComment().getName());
        FaceManager.handlerEmojiText(tv_content, item.getContent(), false);
        tv_time.setText(item.getCreate_time());
        GlideUtil.loadImageView(this, "https://files.example/uploads/" + item.getComment().getAvatar(), riv_img);
        tv_praise.setText(String.valueOf(item.getFabulous_num()));
        if (item.getComment().getUser_class() == 1) {
            tv_type.setText("个人");
        } else if (item.getComment().getUser_class() == 2) {
            tv_type.setText("企业");
        } else if (item.getComment().getUser_class() == 3) {
            tv_type.setText("律师");
        } else if (item.getComment().getUser_class() == 4) {
            tv_type.setText("律所");
        } else {
            tv_type.setText("未设置");
        }
        Glide.with(BaseApplication.getInstances()).load("https://files.example/uploads/" + item.getVip_icon()).into(iv_type);
        // A fabulous_state of 1 means liked; any other value shows the not-liked icon.
        if (item.getFabulous_state() == 1) {
            iv_praise.setImageResource(R.mipmap.yes_good);
        } else {
            iv_praise.setImageResource(R.mipmap.no_give_good);
        }
        findViewById(R.id.ll_praise).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Records the tapped id so the like callbacks can check that the response belongs
                // to the header.
                mId = item.getId();
                Map<String, RequestBody> fabulous = BusinessCircleHttpUtils.getFabulousComment(String.valueOf(item.getId()));
                // The current state chooses the call: if already liked, the like is removed,
                // otherwise it is added.
                if (item.getFabulous_state() == 1) {
                    mvpPresenter.fabulousDel(fabulous);
                } else {
                    mvpPresenter.fabulous(fabulous);
                }
            }
        });
        riv_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startUserMsg(item.getComment().getId());
            }
        });
        findViewById(R.id.cl_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startUserMsg(item.getComment().getId());
            }
        });
    }

    /**
     * Requests the IM profile of the user; onGetImUserInfoSuccess passes the result to
     * AddFriendUtil.
     */
    private void startUserMsg(int id) {
        Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(String.valueOf(id));
        mvpPresenter.getImUserInfo(imUserInfo);
    }

    @Override
    public void beforeSetView() {
        // Without extras every field here stays null, and initView's use of mData.getId() cannot
        // work.
        if (getIntent().getExtras() != null) {
            mData = (CommentInfoListBean) getIntent().getExtras().getSerializable("data");
            mCoverCommentId = getIntent().getExtras().getString("coverCommentId");
            mDynamicId = getIntent().getExtras().getString("dynamicId");
            mPid = getIntent().getExtras().getString("pid");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_business_circle_more_details;
    }

    @Override
    public void initBaseRefresh(MySmartRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        swipeRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        swipeRefreshLayout.setEnableOverScrollDrag(true);//开启越界滚动
        swipeRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        swipeRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        // Load more stays off while the replies do not fill the screen.
        swipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cil_layout = findViewById(R.id.cil_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        ll_layout = findViewById(R.id.ll_layout);
        // Posting defers the work until the input bar has been laid out and measured.
        cil_layout.post(new ActivityPostRunnable(this, 1));
        initRefresh();
        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        // The outer list holds a single row whose layout contains the reply list; binding it
        // passes the entity's reply list to initComment.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<BusinessCircleMoreDetailsEntity>(this, R.layout.item_comment_details, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder p, BusinessCircleMoreDetailsEntity detailsEntities, int position) {
                initComment(p, detailsEntities.getCommentInfoListBeanList());
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false at the top and canScrollVertically(1) is false
                // at the bottom, so each flag is the negation.
                isRefreshEnable = !recycler.canScrollVertically(-1);
                isLoadMoreEnable = !recycler.canScrollVertically(1);
                LoggerUtil.i("BusinessCircleMoreDetailActivity", " isRefreshEnable = " + isRefreshEnable + " isLoadMoreEnable = " + isLoadMoreEnable);
            }
        });
        // Builds the single outer row from mData and draws the header directly before notifying
        // the adapter.
        mListAdapter.getDatas().clear();
        mEntity = new BusinessCircleMoreDetailsEntity();
        mEntity.setDetailsInfoEntity(mData);
        mListAdapter.getDatas().add(mEntity);
        setDetailData(mEntity.getDetailsInfoEntity());
        mListAdapter.notifyDataSetChanged();
        cil_layout.setSendContentListener(new BusinessCircleMoreDetailsListener(this));
        findViewById(R.id.scroolView).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

            }
        });
        // The first page of replies is requested once the first layout has bound the reply list
        // (tv_num and the reply adapter live in that row), so a fast answer finds them.
        mPage = 1;
        Map<String, RequestBody> comment = BusinessCircleHttpUtils.getCommentInfo(String.valueOf(mData.getId()), String.valueOf(mPage));
        recycler.post(() -> mvpPresenter.getCommentInfo(comment));
    }

    @Override
    public void onBusinessCommentSuccess(BaseModel<Object> commentInfoEntityBaseModel) {
        showToast("评论成功");
        cil_layout.clearContent();
        mPage = 1;
        Map<String, RequestBody> businessContent = BusinessCircleHttpUtils.getBusinessContent(String.valueOf(mData.getId()), String.valueOf(1), "1");
        mvpPresenter.getCommentInfo(businessContent);
    }

    @Override
    public void onFabulousDelSuccess(BaseModel<Object> objectBaseModel) {
        // Applies only when the response matches the header id. It stores state 2 and the count
        // minus one, redraws the header, and posts the state, new count and id on EventBus.
        if (mEntity.getDetailsInfoEntity().getId() == mId) {
            mEntity.getDetailsInfoEntity().setFabulous_state(2);
            mEntity.getDetailsInfoEntity().setFabulous_num(mEntity.getDetailsInfoEntity().getFabulous_num() - 1);
            setDetailData(mEntity.getDetailsInfoEntity());
            EventBus.getDefault().post(new BusinessCircleCommentFabulousEvent(2, mEntity.getDetailsInfoEntity().getFabulous_num(), mId));
        }
    }

    @Override
    public void onFabulousSuccess(BaseModel<Object> objectBaseModel) {
        // Mirror of the removal path: state 1 and the count plus one.
        if (mEntity.getDetailsInfoEntity().getId() == mId) {
            mEntity.getDetailsInfoEntity().setFabulous_state(1);
            mEntity.getDetailsInfoEntity().setFabulous_num(mEntity.getDetailsInfoEntity().getFabulous_num() + 1);
            setDetailData(mEntity.getDetailsInfoEntity());
            EventBus.getDefault().post(new BusinessCircleCommentFabulousEvent(1, mEntity.getDetailsInfoEntity().getFabulous_num(), mId));
        }
    }

    @Override
    public void onGetBusinessContentSuccess(BaseModel<BusinessCircleDetailsInfoEntity> infoEntityBaseModel) {

    }

    @Override
    public void onGetCommentInfoFailure(BaseModel<Object> model) {
        // The input bar is made visible after every failed reply request, whatever the cause.
        cil_layout.setVisibility(View.VISIBLE);
        // An empty-page code clears the shown replies on refresh and marks no more data on load
        // more; in any other state, such as the first request, it just ends the refresh.
        if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mCommentListAdapter != null && mCommentListAdapter.getDatas().size() > 0) {
                    mCommentListAdapter.getDatas().clear();
                    mCommentListAdapter.notifyDataSetChanged();
                }
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishRefresh(true);
            }
        } else {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                // Rolls back the page raised in onLoadMore so a retry asks for the same page. For
                // example, if page 3 fails, mPage returns to 2.
                mPage--;
                refreshLayout.finishLoadMore(false);
            }
            // An error toast appears only when no replies are shown yet; otherwise the refresh is
            // just marked failed.
            if (mCommentListAdapter != null && mCommentListAdapter.getDatas().size() > 0) {
                refreshLayout.finishRefresh(false);
            } else {
                showToast(model.getMsg());
            }
        }
    }

    @Override
    public void onGetCommentInfoSuccess(BaseModel<CommentInfoEntity> commentInfoEntity) {
        // Needs tv_num and the reply adapter from the bound outer row, which is why initView posts
        // the first request.
        page = commentInfoEntity.getData().getList();
        tv_num.setText("全部回复");
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            mCommentListAdapter.getDatas().clear();
            mCommentListAdapter.getDatas().addAll(page.getData());
            mCommentListAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            // Load more adds the new page to the list. When the shown count reaches the total it
            // stops, e.g. a total of 25 with 20 shown plus 5 new gives 25, so no more data.
            if (mListAdapter.getDatas().size() > 0) {
                mCommentListAdapter.getDatas().addAll(page.getData());
                mCommentListAdapter.notifyDataSetChanged();
                if (page.getTotal() <= mCommentListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            }
        } else {
            // Taken for the first load and for the reload after posting a reply; it replaces the
            // whole list.
            refreshLayout.finishRefresh(true);
            mCommentListAdapter.getDatas().clear();
            mCommentListAdapter.getDatas().addAll(page.getData());
            mCommentListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> imUserInfoBaseModel) {
        AddFriendUtil.searchFriend(imUserInfoBaseModel.getData(), this);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("回复");
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }

    @Override
    public BusinessCircleMoreDetailsPresenter createPresenter() {
        return new BusinessCircleMoreDetailsPresenter(this);
    }

    @Override
    public boolean isDispatchTouchHideSoftInput() {
        return false;
    }
}
