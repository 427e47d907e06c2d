/*
 * Shows one business-circle post with its paginated comments, and lets the user like, comment on
 * and reply to them. A single outer RecyclerView row hosts two nested non-scrolling lists: the
 * post detail list (mDetailsAdapter) and the comment list (mCommonAdapter). Loading calls
 * getBusinessContent; its success handler replaces the detail row and requests comment page mPage,
 * and that result fills or extends the comment list depending on the refresh layout's state. Taps
 * set the reply target fields through commentInput, and sendComment reads them. A like tap stores
 * its target id in mId so the presenter callbacks can update the matching row.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.BusinessCircleDetailsEntity;
import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoEntity;
import com.garrerix.entity.comment.CommentInfoListBean;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.BusinessCircleCommentFabulousEvent;
import com.garrerix.event.BusinessCircleFabulousEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.BusinessCircleDetailsCovenant;
import com.garrerix.mvp.BusinessCircleDetailsPresenter;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.garrerix.widget.im.CommentInputLayout;
import com.belratro.common.adapter.AbsCommonAdapter;
import com.belratro.common.adapter.AbsViewHolder;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import app.strings.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * == 商机圈 ==
 * 圈子详情
 */
public class BusinessCircleDetailsActivity extends BaseMvpActivity<BusinessCircleDetailsPresenter> implements BusinessCircleDetailsCovenant.MvpView {

    /**
     * Its RefreshState when a comment page arrives decides how the page is used: it replaces the
     * comment list when Refreshing or idle, and is appended when Loading.
     */
    private MySmartRefreshLayout refreshLayout;
    private CommentInputLayout cil_layout;
    private RecyclerView recycler;
    /**
     * Holds only the single placeholder row added in initView. Binding that row is what builds
     * nsrv_list, comment_list and their two adapters, so rebinding it swaps in fresh, empty nested
     * adapters.
     */
    private RecyclerCommonAdapter<BusinessCircleDetailsEntity> mListAdapter;
    private BusinessCircleDetailsEntity mEntity;
    /**
     * Post passed in through the "data" extra. Its id is the dynamic id for every content and
     * comment-list request, and its user_id is the first reply target.
     */
    private TemporaryBoxEntity mData;
    /**
     * Reassigned on each bind of the outer row, as comment_list is, to the nested list found in
     * the bound holder.
     */
    private NonScrollRecyclerView nsrv_list;
    /**
     * Holds the post once onGetBusinessContentSuccess has run. The comment, like and refresh code
     * reads index 0, and initRefresh treats an empty list as meaning the content is not loaded
     * yet.
     */
    private RecyclerCommonAdapter<BusinessCircleDetailsInfoEntity> mDetailsAdapter;
    /**
     * Comment rows. onGetCommentListSuccess fills them, and the like callbacks and
     * setCommentGoodNum patch them in place.
     */
    private RecyclerCommonAdapter<CommentInfoListBean> mCommonAdapter;
    private NonScrollRecyclerView comment_list;
    /**
     * Given bottom padding equal to the input bar's height in initView, so that cil_layout does
     * not cover the end of the content.
     */
    private LinearLayout ll_layout;
    /**
     * 页码
     */
    private int mPage;
    /**
     * 动态id
     */
    private String mDynamicId;
    /**
     * 父级评论id
     */
    private String mPid;
    /**
     * 被回复的评论id
     */
    private String mCoverCommentId;
    /**
     * 是否是圈子内评论
     */
    private boolean mIsItemComment;
    /**
     * Latest comment page from the server. Its total is compared with the number of loaded
     * comments to decide whether another page exists: total 25 with 20 loaded allows a load-more,
     * while total 20 with 20 loaded does not.
     */
    private BasePage<CommentInfoListBean> page;
    /**
     * Id of the post or comment whose like button was tapped last. The like success callbacks
     * match rows against it, so it is set before the presenter call.
     */
    private int mId;
    /**
     * Value of the "state" extra, passed back unchanged inside each BusinessCircleFabulousEvent
     * this screen posts.
     */
    private int mState;


    @Override
    public void beforeSetView() {
        // Runs before initView, which reads mData. Without extras, mState and mData keep their
        // defaults.
        if (getIntent().getExtras() != null) {
            mState = getIntent().getExtras().getInt("state");
            mData = (TemporaryBoxEntity) getIntent().getExtras().getSerializable("data");
        }
    }

    /**
     * Pull-to-refresh reloads comment page 1 when the post is already shown, and reloads the whole
     * post otherwise. Pull-up asks for the next comment page only while page reports that more
     * remain.
     */
    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more needs the post row, because the post's id is the dynamic id used by
                // the comment query.
                if (mDetailsAdapter != null && mDetailsAdapter.getDatas().size() > 0) {
                    if (page != null && page.getTotal() > mCommonAdapter.getDatas().size()) {
                        // mPage is advanced before the request is built. If this page fails,
                        // onGetCommentListFailure decrements it again, so a retry asks for the
                        // same page number.
                        Map<String, RequestBody> params = BusinessCircleHttpUtils.getCommentList(String.valueOf(mDetailsAdapter.getData().get(0).getId()),
                                String.valueOf(++mPage));
                        mvpPresenter.getCommentList(params);
                    } else {
                        // Also reached while page is still null, which ends load-more with the
                        // no-more-data footer.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mDetailsAdapter != null && mDetailsAdapter.getDatas().size() > 0) {
                    // Reset to page 1 because the result replaces the list in
                    // onGetCommentListSuccess rather than being appended.
                    mPage = 1;
                    Map<String, RequestBody> params = BusinessCircleHttpUtils.getCommentList(String.valueOf(mDetailsAdapter.getData().get(0).getId()),
                            String.valueOf(mPage));
                    mvpPresenter.getCommentList(params);
                } else {
                    // The post is not loaded yet, so the content is requested; its success handler
                    // then chains to the comment list.
                    Map<String, RequestBody> params = BusinessCircleHttpUtils.getBusinessContent(String.valueOf(mData.getId()), String.valueOf(1), String.valueOf(1));
                    mvpPresenter.getBusinessContent(params);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_business_circle_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        cil_layout = findViewById(R.id.cil_layout);
        recycler = findViewById(R.id.recycler);
        ll_layout = findViewById(R.id.ll_layout);
        // Posted so that it runs after layout, when getMeasuredHeight reports the input bar's real
        // height instead of 0.
        cil_layout.post(new Runnable() {
            @Override
            public void run() {
                // 第一步：在post中取到输入框的高度
                int height = cil_layout.getMeasuredHeight();
                // 第二步：为ll_layout设置paddingBottom
                ll_layout.setPadding(0, 0, 0, height);
            }
        });
        initRefresh();
        // Default reply target until a tap calls commentInput: the post itself, with no parent
        // comment and the post author's user id as the covered id.
        mDynamicId = String.valueOf(mData.getId());
        mPid = "";
        mCoverCommentId = String.valueOf(mData.getUser_id());
        CommonCalls.setVerticalLayout(recycler);
        // The outer list has one row whose layout holds both the detail list and the comment list.
        // convert hands the row entity's parts to initDetails and initComment.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<BusinessCircleDetailsEntity>(this, R.layout.item_business_circle, new ArrayList<BusinessCircleDetailsEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, BusinessCircleDetailsEntity bean, int position) {
                //初始化详情
                initDetails(holder, bean.getDetailsInfoEntity());
                //初始化评论列表
                initComment(holder, bean.getCommentInfoListBeanList());
            }
        });
        mListAdapter.getDatas().clear();
        // mEntity is a new, empty entity. If its getters return null, the nested adapters start
        // empty and the network callbacks fill them later.
        mEntity = new BusinessCircleDetailsEntity();
        mListAdapter.getDatas().add(mEntity);
        mListAdapter.notifyDataSetChanged();
        mPage = 1;
        // The input bar's send action goes through sendComment, which reads the reply target
        // fields.
        cil_layout.setSendContentListener((view, content) -> sendComment(view, content));
        // Asked once the first layout has bound the row that builds mDetailsAdapter and the comment
        // list, so a fast answer finds them.
        Map<String, RequestBody> params = BusinessCircleHttpUtils.getBusinessContent(String.valueOf(mData.getId()), String.valueOf(1), String.valueOf(1));
        recycler.post(() -> mvpPresenter.getBusinessContent(params));
    }

    /**
     * 发送评论
     */
    void sendComment(View view, String content) {
        // Text made only of whitespace, such as "   ", is rejected locally with a toast and no
        // request is sent.
        if (content.trim().length() == 0) {
            showToast("评论内容不能为空");
            return;
        }
        // Sends the current reply target: mDynamicId, the signed-in user's id, mCoverCommentId and
        // mPid, each last set by initView or commentInput.
        Map<String, RequestBody> params = BusinessCircleHttpUtils.businessComment(mDynamicId,
                SerializableSpTools.getAuthInfo().getId(), mCoverCommentId, content, mPid);
        mvpPresenter.businessComment(params);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Kept true because setCommentGoodNum is an @Subscribe handler, which needs an EventBus
        // registration to be called.
        return true;
    }

    /**
     * 图片网格适配器数据
     */
    private void gridViewDataAdapter(NonSlidingTouchGridView gridView, List<String> arrayList) {
        // 5 dp gaps between images, both across and down.
        gridView.setVerticalSpacing(SizeUtils.dp2px(5));
        gridView.setHorizontalSpacing(SizeUtils.dp2px(5));
        gridView.setAdapter(new AbsCommonAdapter<String>(this, R.layout.item_trends_img, arrayList) {
            @Override
            public void convert(AbsViewHolder holder, String item, int position) {
                // Each grid cell loads the stored image path joined to the media upload base,
                // cropped, with a square shape as both placeholder and error image.
                GlideUtil.loadImageViewCrop(BusinessCircleDetailsActivity.this, StringHelper.concatTwo("https://media.example/uploads/", item), holder.getView(R.id.riv_img),
                        R.drawable.shape_square, R.drawable.shape_square);
            }
        });

        // The click handler receives the same list the grid shows, so position indexes into it
        // directly.
        gridView.setOnItemClickListener((parent, view, position, id) -> onPhotoGridItemClick(arrayList, parent, view, position, id));
    }

    /**
     * 动态图片点击事件
     */
    void onPhotoGridItemClick(List data, AdapterView parent, View view, int position, long id) {
        // Opens the photo viewer with the whole image list and the tapped index, so it can start
        // on that photo and page through the rest.
        startActivity(MorePhotoActivity.class, new BundleBuilder()
                .putSerializableList("listData", data)
                .putInt("position", position)
                .create());
    }

    /**
     * 初始化评论列表
     */
    private void initComment(RecyclerViewHolder holder, List<CommentInfoListBean> bean) {
        // Called on every bind of the outer row. Each call reassigns comment_list, adds a new
        // touch listener and decoration, and creates a new mCommonAdapter, which this activity's
        // callbacks then update.
        CommonCalls.setNonScrollingVerticalLayout(comment_list = holder.getView(R.id.comment_list));
        // Watches taps on the comment list without consuming them, so the reply target can be
        // reset when a tap misses every child view.
        comment_list.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {

                // Only ACTION_UP is examined, so the check runs once per finished tap or drag.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP: {

                        // 第一步：获取item对应的view
                        View view = rv.findChildViewUnder(e.getX(), e.getY());
                        // A touch that lands between rows resets the target to a plain comment on
                        // the post, without the face panel and without raising the keyboard.
                        if (view == null) {
                            commentInput(String.valueOf(mData.getId()), "", "", false, false, false);
                        } else {
                            // Rows that are not ViewGroups are skipped, which keeps the current
                            // reply target.
                            if (!(view instanceof ViewGroup)) {
                                break;
                            }

                            // 第二步：此view是ViewGroup，获取此view下的子view个数
                            ViewGroup viewGroup = (ViewGroup) view;
                            int count = viewGroup.getChildCount();

                            // 第三步：判断手指触摸的坐标点是否在子view的范围内
                            float rawX = e.getRawX();
                            float rawY = e.getRawY();
                            View focusView = null;
                            // Children are checked from last to first, favouring the one drawn on
                            // top. Screen coordinates are used on both sides of the test, because
                            // getRawX and getRawY are screen-based while getX and getY are
                            // relative to the list.
                            for (int i = count - 1; i >= 0; i--) {
                                focusView = viewGroup.getChildAt(i);
                                int location[] = new int[2];
                                focusView.getLocationOnScreen(location);
                                int left = location[0];
                                int right = location[0] + focusView.getMeasuredWidth();
                                int top = location[1];
                                int bottom = location[1] + focusView.getMeasuredHeight();
                                // For example, a child at screen x 100 with width 200 spans 100 to
                                // 300. A rawX of 350 misses it, and focusView is set back to null
                                // before the next child is checked.
                                if (rawX >= left && rawX <= right
                                        && rawY >= top && rawY <= bottom) {
                                    break;
                                }
                                focusView = null;
                            }

                            // 第四步：如果手指触摸的坐标点不在任何子view的范围内，重置评论输入
                            if (focusView == null) {
                                commentInput(String.valueOf(mData.getId()), "", "", false, false, false);
                            }
                        }
                    }
                }
                // Returning false never takes over the gesture, so the row's own click listeners
                // still fire after this check.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        comment_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each comment row gets 20 dp of offset on the left and top, which indents the
                // comments and spaces them apart.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(20),
                        0, 0);
            }
        });
        //设置适配器
        comment_list.setAdapter(mCommonAdapter = new RecyclerCommonAdapter<CommentInfoListBean>(this, R.layout.item_details_comment_list, new ArrayList<CommentInfoListBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, CommentInfoListBean item, int position) {
                //发布人
                holder.setText(R.id.tv_name, item.getComment().getName());
                //点赞数
                holder.setText(R.id.tv_praise, String.valueOf(item.getFabulous_num()));
                //评论内容
                TextView tv_content = holder.getView(R.id.tv_content);
                // Renders emoji codes in the text. Further down, the all-comments label is shown
                // only on the row whose position equals page total minus one, for example position
                // 2 when the total is 3.
                FaceManager.handlerEmojiText(tv_content, item.getContent(), false);
                //时间
                holder.setText(R.id.tv_time, item.getCreate_time());
                //用户头像
                GlideUtil.loadImageViewCrop(BusinessCircleDetailsActivity.this, "https://media.example/uploads/" + item.getComment().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                //行数是否是最后一行
                holder.setVisible(R.id.tv_all_comment, position == page.getTotal() - 1);
                //用户身份
                if (item.getComment().getUser_class() == 1) {
                    // User classes 1 to 4 map to the labels for individual, enterprise, lawyer and
                    // law firm; any other value shows the not-set label.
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
                //是否点赞
                if (item.getFabulous_state() == 1) {
                    // A fabulous state of 1 means already liked; every other value shows the
                    // not-liked icon.
                    holder.setImageResource(R.id.iv_praise, R.mipmap.yes_good);
                } else {
                    holder.setImageResource(R.id.iv_praise, R.mipmap.no_praise);
                }
                // The VIP badge is loaded from the media base plus vip_icon and sized by width.
                GlideUtil.loadImageViewBCWidth(mContext, "https://media.example/uploads/" + item.getVip_icon(), holder.getView(R.id.iv_type));
                //判断是否有子评论
                if(item.getChild()==0){
                    // A child count of 0 hides the view-replies entry. Any other count shows the
                    // entry and makes it open the reply screen.
                    holder.setVisible(R.id.rll_all, false);
                }else {
                    holder.setVisible(R.id.rll_all, true);
                    holder.setOnClickListener(R.id.rll_all, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The reply screen receives the comment, its comment_id as the covered
                            // id, its id as pid, and the post id. These are the same fields that
                            // commentInput stores for a reply.
                            startActivity(BusinessCircleMoreDetailsActivity.class, new BundleBuilder()
                                    .putSerializable("data", item).putString("coverCommentId", String.valueOf(item.getComment_id()))
                                    .putString("pid", String.valueOf(item.getId()))
                                    .putString("dynamicId", String.valueOf(mData.getId()))
                                    .create());
                        }
                    });
                }
                //评论按钮
                holder.setOnClickListener(R.id.ll_msg, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Makes this comment the reply target, with the comment's id as pid and
                        // its comment_id as the covered id. The keyboard is then raised without
                        // the face panel.
                        commentInput(String.valueOf(mData.getId()), String.valueOf(item.getId()), String.valueOf(item.getComment_id()), true, false, true);
                    }
                });
                //点赞
                holder.setOnClickListener(R.id.ll_praise, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Recorded before the request so that onCommentFabulousSuccess or
                        // onCommentFabulousDelSuccess can find this row.
                        mId = item.getId();
                        /**
                         * 获取点赞请求参数
                         */
                        Map<String, RequestBody> params = BusinessCircleHttpUtils.getFabulousComment(String.valueOf(item.getId()));
                        if (item.getFabulous_state() == 1) {//如果已经点赞的话,就是取消点赞
                            // State 1 sends an unlike and any other state sends a like, so the
                            // button toggles based on the row's current data.
                            mvpPresenter.commentFabulousDel(params);
                        } else {
                            mvpPresenter.commentFabulous(params);
                        }
                    }
                });
                //头像点击事件
                holder.setOnClickListener(R.id.riv_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Tapping the avatar or its container looks up that commenter's IM
                        // profile; the result arrives in onGetImUserInfoSuccess.
                        startUserMsg(item.getComment().getId());
                    }
                });
                holder.setOnClickListener(R.id.cl_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startUserMsg(item.getComment().getId());
                    }
                });
            }
        });
        ((SimpleItemAnimator) comment_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) comment_list.getItemAnimator()).setChangeDuration(0);
        //设置数据
        if (bean != null && bean.size() > 0) {
            // Only a non-empty list from the entity replaces the adapter contents. Otherwise the
            // new adapter stays empty until onGetCommentListSuccess fills it.
            mCommonAdapter.getDatas().clear();
            mCommonAdapter.getDatas().addAll(bean);
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从详情页面点击头像进详情
     */
    private void startUserMsg(int id) {
        // Requests the IM user info for the given id; onGetImUserInfoSuccess then passes it to
        // AddFriendUtil.searchFriend.
        Map<String, RequestBody> params = IMHttpUtils.getImUserInfo(String.valueOf(id));
        mvpPresenter.getImUserInfo(params);
    }

    /**
     * 初始化详情
     */
    private void initDetails(RecyclerViewHolder holder, BusinessCircleDetailsInfoEntity bean) {
        // Follows the same pattern as initComment, for the post detail list: it runs on each outer
        // bind, reassigns nsrv_list and creates a new mDetailsAdapter.
        CommonCalls.setNonScrollingVerticalLayout(nsrv_list = holder.getView(R.id.nsrv_list));
        nsrv_list.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP: {

                        // 第一步：获取item对应的view
                        View view = rv.findChildViewUnder(e.getX(), e.getY());
                        if (view == null) {
                            // A tap outside every detail row or child resets the reply target to
                            // the post without raising the keyboard.
                            commentInput(String.valueOf(mData.getId()), "", "", false, false, false);
                        } else {
                            if (!(view instanceof ViewGroup)) {
                                break;
                            }

                            // 第二步：此view是ViewGroup，获取此view下的子view个数
                            ViewGroup viewGroup = (ViewGroup) view;
                            int count = viewGroup.getChildCount();

                            // 第三步：判断手指触摸的坐标点是否在子view的范围内
                            float rawX = e.getRawX();
                            float rawY = e.getRawY();
                            View focusView = null;
                            for (int i = count - 1; i >= 0; i--) {
                                focusView = viewGroup.getChildAt(i);
                                int location[] = new int[2];
                                focusView.getLocationOnScreen(location);
                                int left = location[0];
                                int right = location[0] + focusView.getMeasuredWidth();
                                int top = location[1];
                                int bottom = location[1] + focusView.getMeasuredHeight();
                                if (rawX >= left && rawX <= right
                                        && rawY >= top && rawY <= bottom) {
                                    break;
                                }
                                focusView = null;
                            }

                            // 第四步：如果手指触摸的坐标点不在任何子view的范围内，重置评论输入
                            if (focusView == null) {
                                commentInput(String.valueOf(mData.getId()), "", "", false, false, false);
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull @NotNull RecyclerView rv, @NonNull @NotNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each detail row gets 2 dp of space below it.
                outRect.set(0, 0,
                        0, SizeUtils.dp2px(2));
            }
        });
        //设置适配器
        nsrv_list.setAdapter(mDetailsAdapter = new RecyclerCommonAdapter<BusinessCircleDetailsInfoEntity>(this, R.layout.item_business_circle_list, new ArrayList<BusinessCircleDetailsInfoEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, BusinessCircleDetailsInfoEntity item, int position) {
                // Rows without a user return before any of their views are set.
                if(item.getUser()==null){
                    return;
                }
                //用户身份
                if (item.getUser().getUser_class() == 1) {
                    holder.setText(R.id.tv_type, "个人");
                } else if (item.getUser().getUser_class() == 2) {
                    holder.setText(R.id.tv_type, "企业");
                } else if (item.getUser().getUser_class() == 3) {
                    holder.setText(R.id.tv_type, "律师");
                } else if (item.getUser().getUser_class() == 4) {
                    holder.setText(R.id.tv_type, "律所");
                } else {
                    holder.setText(R.id.tv_type, "未设置");
                }
                //是否有地址显示控件, 地址
                holder.setVisible(R.id.ll_address, false);
                // The address block, hidden just above, stays hidden whatever the post holds; the
                // user's name is set next.
                holder.setText(R.id.tv_name, item.getUser().getName());
                TextView tv_content = holder.getView(R.id.tv_content);
                // The content text is hidden when empty, for example for a post with only images.
                // The length check expects getText_content to be non-null.
                holder.setVisible(R.id.tv_content, item.getText_content().length() != 0);
                FaceManager.handlerEmojiText(tv_content, item.getText_content(), false);
                //时间
                holder.setText(R.id.tv_time, item.getCreate_time());
                // Avatars that already begin with http are used as given, so full URLs are not
                // prefixed twice. Relative paths and empty values get the media base prefix.
                if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                    if (item.getUser().getAvatar().startsWith("http") || item.getUser().getAvatar().startsWith("https")) {
                        //用户头像
                        GlideUtil.loadImageViewCrop(BusinessCircleDetailsActivity.this, item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                    } else {
                        //用户头像
                        GlideUtil.loadImageViewCrop(BusinessCircleDetailsActivity.this, "https://media.example/uploads/" + item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                    }
                } else {
                    //用户头像
                    GlideUtil.loadImageViewCrop(BusinessCircleDetailsActivity.this, "https://media.example/uploads/" + item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                }
                //点赞数
                holder.setText(R.id.tv_praise, String.valueOf(Math.max(item.getFabulous_num(), 0)));
                //评论数
                if (item.getComment_num() == 0) {
                    // A count of 0 shows the word for "comment" instead of a number. Positive
                    // counts are printed, and Math.max turns a negative count into 0.
                    holder.setText(R.id.tv_msg, "评论");
                } else {
                    holder.setText(R.id.tv_msg, String.valueOf(String.valueOf(Math.max(item.getComment_num(), 0))));
                }
                //是否点赞
                if (item.getFabulous_state() == 1) {
                    // The like icon follows the same state rule as the comments (1 means liked),
                    // but uses a different not-liked icon.
                    holder.setImageResource(R.id.iv_praise, R.mipmap.yes_good);
                } else {
                    holder.setImageResource(R.id.iv_praise, R.mipmap.no_give_good);
                }
                GlideUtil.loadImageViewBCWidth(mContext, "https://media.example/uploads/" + item.getVip_icon(), holder.getView(R.id.iv_type));
                // Empty media hides the play button, the image grid and the play badge.
                if (item.getMedia_content().length() == 0) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.nsgv_imgs, false);
                    holder.setVisible(R.id.iv_play_logo, false);
                } else {
                    // Media type 1 means a list of images; any other type is handled as a video.
                    if (item.getMedia_type() == 1) {
                        holder.setVisible(R.id.iv_play, false);
                        holder.setVisible(R.id.nsgv_imgs, true);
                        holder.setVisible(R.id.iv_play_logo, false);
                        NonSlidingTouchGridView view1 = holder.getView(R.id.nsgv_imgs);
                        // Media content is a comma-separated list of paths, so "a.jpg,b.jpg" gives
                        // two grid cells.
                        String[] imgs = item.getMedia_content().split(",");
                        List<String> arrayList = new ArrayList<>();
                        for (String str : imgs) {
                            arrayList.add(str);
                        }
                        gridViewDataAdapter(view1, arrayList);
                    } else {
                        holder.setVisible(R.id.nsgv_imgs, false);
                        holder.setVisible(R.id.iv_play, true);
                        holder.setVisible(R.id.iv_play_logo, true);
                        // Only paths ending in mp4 get a thumbnail and a click handler. The
                        // thumbnail URL adds an x-oss-process video snapshot query to the video
                        // path, so a frame is loaded as an image.
                        if (item.getMedia_content().endsWith("mp4")) {
                            GlideUtil.loadImageViewCrop(BusinessCircleDetailsActivity.this, "https://media.example/uploads/" + item.getMedia_content() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", holder.getView(R.id.iv_play), R.drawable.shape_square, R.drawable.shape_square);
                            holder.setOnClickListener(R.id.iv_play, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // The player receives the full video URL, and the same
                                    // snapshot URL as its cover image.
                                    startActivity(OpenVideoViewActivity.class, new BundleBuilder()
                                            .putString("url", "https://media.example/uploads/" + item.getMedia_content())
                                            .putString("urlImg", "https://media.example/uploads/" + item.getMedia_content()
                                                    + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                                            .create());
                                }
                            });
                        }
                    }

                }
                //点击点赞
                holder.setOnClickListener(R.id.ll_praise, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Recorded before the request so that onFabulousSuccess or
                        // onFabulousDelSuccess can check that the post on screen is the one that
                        // changed.
                        mId = item.getId();
                        /**
                         * 获取点赞请求参数
                         */
                        Map<String, RequestBody> params = BusinessCircleHttpUtils.getFabulousComment(String.valueOf(item.getId()));
                        if (item.getFabulous_state() == 1) {//如果已经点赞的话,就是取消点赞
                            // State 1 sends an unlike for the post; any other state sends a like.
                            mvpPresenter.fabulousDel(params);
                        } else {
                            mvpPresenter.fabulous(params);
                        }
                    }
                });
                //评论点击
                holder.setOnClickListener(R.id.ll_msg, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Commenting on the post itself: pid and covered id are both empty, and
                        // the keyboard is raised.
                        commentInput(String.valueOf(mData.getId()), "", "", false, false, true);
                    }
                });
                //用户界面
                holder.setOnClickListener(R.id.cl_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opens the post author's IM profile by way of onGetImUserInfoSuccess.
                        Map<String, RequestBody> params = IMHttpUtils.getImUserInfo(String.valueOf(item.getUser().getId()));
                        mvpPresenter.getImUserInfo(params);
                    }
                });
            }
        });
        ((SimpleItemAnimator) nsrv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) nsrv_list.getItemAnimator()).setChangeDuration(0);
        //设置数据
        if (bean != null) {
            // A null entity leaves the new adapter empty, and onGetBusinessContentSuccess fills it
            // later.
            mDetailsAdapter.getDatas().clear();
            mDetailsAdapter.getDatas().add(bean);
            mDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 唤醒地图
     */
    private void startMap(String name, String longitude, String latitude) {
        // Opens the map picker with the place name, longitude and latitude as string extras.
        startActivity(SelectAddressMapActivity.class, CommonCalls.bundleWithTwoStrings("position_name", name,
                "longitude", longitude).putString("latitude", latitude).create());
    }


    //初始化标题栏
    @Override
    public void setTitleBar() {
        // Sets the title through titleBar and registers the full-screen soft keyboard helper for
        // this activity.
        titleBar.y(getString(com.garrerix.iresource.R.string.business_circle_details));
        //全屏模式下软键盘适配
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }

    @Override
    public boolean isDispatchTouchHideSoftInput() {
        return false;
    }

    @Override
    public BusinessCircleDetailsPresenter createPresenter() {
        // The presenter gets this activity as its view, and the callbacks below come back through
        // it.
        return new BusinessCircleDetailsPresenter(this);
    }

    /**
     * @param dynamicId      动态id
     * @param pid            父级评论id
     * @param coverCommentId 被回复的用户id
     * @param isItemComment  是否是单条评论,如果评论批复别人的评论,为true, 如果只是单纯评论未回复别人, 为false
     * @param isShowFace     是否显示表情框 如果想显示表情框为true,不显示为false
     * @param isFocus        是否显示软键盘 如果想显示软键盘为true,不显示软键盘为false
     */
    private void commentInput(String dynamicId, String pid, String coverCommentId, boolean isItemComment, boolean isShowFace, boolean isFocus) {
        // Stores the reply target that sendComment and onBusinessCommentSuccess read later.
        // Nothing is sent until the user presses send.
        mDynamicId = dynamicId;
        mPid = pid;
        mCoverCommentId = coverCommentId;
        mIsItemComment = isItemComment;
        cil_layout.setFaceVisible(isShowFace);
        // The keyboard is only ever opened here, never closed, so passing false leaves it as it
        // was.
        if (isFocus) {
            cil_layout.showSoftInput(isFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // While the input bar reports its face panel as visible, the back press is consumed and
        // the activity stays open.
        if (cil_layout.getMoreFaceVisible()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 商机内容
     */
    @Override
    public void onGetBusinessContentSuccess(BaseModel<BusinessCircleDetailsInfoEntity> bean) {
        // Replaces the single detail entry, then chains the comment request for page mPage using
        // the returned post id. Each full reload goes through this pair of steps.
        mDetailsAdapter.getDatas().clear();
        mDetailsAdapter.getDatas().add(bean.getData());
        mDetailsAdapter.notifyDataSetChanged();
        /**
         * 获取评论列表请求参数
         */
        Map<String, RequestBody> params = BusinessCircleHttpUtils.getCommentList(
                String.valueOf(bean.getData().getId()), String.valueOf(mPage));
        mvpPresenter.getCommentList(params);
    }

    /**
     * 商机内容
     */
    @Override
    public void onGetBusinessContentFailure(BaseModel<Object> bean) {
        // Hides the input bar so no comment can be sent for a post that failed to load;
        // onGetCommentListFailure shows it again.
        cil_layout.setVisibility(View.GONE);
        refreshLayout.finishRefresh(true);
        showToast(bean.getMsg());
    }

    @Override
    public void onGetCommentInfoSuccess(BaseModel<CommentInfoEntity> bean) {
        // Shows the string form of the returned data as a toast.
        showToast(bean.getData() + "");
    }

    @Override
    public void onGetCommentInfoFailure(BaseModel<Object> bean) {
        showToast(bean.getMsg());
    }

    @Override
    public void onBusinessCommentSuccess(BaseModel<Object> bean) {
        showToast("评论成功");
        cil_layout.clearContent();
        //如果评论的是动态, 并且那个id和详情id相等的话 就是改变商机详情接口中评论的数量
        if (mPid.length() == 0 && mDetailsAdapter.getDatas().get(0).getId() == Integer.parseInt(mDynamicId)) {
            // Only a top-level comment (empty pid) on the post being shown raises the post's
            // comment count locally, for example from 4 to 5. Replies leave the count unchanged.
            mDetailsAdapter.getDatas().get(0).setComment_num(mDetailsAdapter.getDatas().get(0).getComment_num() + 1);
            mDetailsAdapter.notifyItemChanged(0);
        }
        /**
         * 那就直接刷新数据
         */
        //设置页码
        mPage = 1;
        // Clears the no-more-data flag so that paging works again after the reload.
        refreshLayout.setNoMoreData(false);
        Map<String, RequestBody> params = BusinessCircleHttpUtils.getBusinessContent(
                String.valueOf(mData.getId()), String.valueOf(1), String.valueOf(1));
        // Reloads the post, and through onGetBusinessContentSuccess comment page 1, so the new
        // comment appears.
        mvpPresenter.getBusinessContent(params);
    }

    @Override
    public void onGetCommentListSuccess(BaseModel<BasePage<CommentInfoListBean>> bean) {
        // Stored before merging so that later load-more checks use the new total.
        page = bean.getData();
        // A pull-to-refresh result replaces the whole list.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            mCommonAdapter.getDatas().clear();
            mCommonAdapter.getDatas().addAll(page.getData());
            mCommonAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            // mListAdapter still has its placeholder row from initView, so the page is appended.
            // With total 25, reaching 25 loaded closes the footer with no more data, while 20
            // loaded closes it normally.
            if (mListAdapter.getDatas().size() > 0) {
                mCommonAdapter.getDatas().addAll(page.getData());
                mCommonAdapter.notifyDataSetChanged();
                if (page.getTotal() > mCommonAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            // Results that arrive outside a refresh or load-more, such as the first load and the
            // reload after commenting, also replace the list.
            refreshLayout.finishRefresh(true);
            mCommonAdapter.getDatas().clear();
            mCommonAdapter.getDatas().addAll(page.getData());
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCommentListFailure(BaseModel<Object> bean) {
        // Shows the input bar again, which onGetBusinessContentFailure may have hidden.
        cil_layout.setVisibility(View.VISIBLE);
        // PAGE_DATA_EMPTY is handled as "no comments" rather than as an error: a refresh empties
        // the list, and a load-more ends with no more data.
        if (BaseConstants.PAGE_DATA_EMPTY == bean.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mCommonAdapter != null && mCommonAdapter.getDatas().size() > 0) {
                    mCommonAdapter.getDatas().clear();
                    mCommonAdapter.notifyDataSetChanged();
                }
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishRefresh(true);
            }
        } else {
            // Other failures end the refresh and, during a load-more, undo the page advance made
            // in onLoadMore.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                // For example, if onLoadMore raised mPage from 2 to 3, this brings it back to 2.
                mPage--;
                refreshLayout.finishLoadMore(false);
            }
            // When comments are already shown the failure is silent; when the list is empty the
            // server message is shown as a toast.
            if (mCommonAdapter != null && mCommonAdapter.getDatas().size() > 0) {
                refreshLayout.finishRefresh(false);
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    /**
     * 动态点赞成功
     */
    @Override
    public void onFabulousSuccess(BaseModel<Object> bean) {
        //改变某个动态的点赞数量 点赞状态 1是已经点赞了
        if (mDetailsAdapter.getDatas().get(0).getId() == mId) {
            // Applies the like locally (state 1, count plus 1) instead of refetching. It then
            // notifies other screens with a BusinessCircleFabulousEvent carrying the post id,
            // mState, the new state and the comment count.
            mDetailsAdapter.getDatas().get(0).setFabulous_state(1);
            mDetailsAdapter.getDatas().get(0).setFabulous_num(mDetailsAdapter.getDatas().get(0).getFabulous_num() + 1);
            mDetailsAdapter.notifyItemChanged(0);
            EventBus.getDefault().post(new BusinessCircleFabulousEvent(mId, mState, 1, mDetailsAdapter.getDatas().get(0).getComment_num()));
        }
    }

    /**
     * 评论点赞成功
     */
    @Override
    public void onCommentFabulousSuccess(BaseModel<Object> bean) {
        //改变某条评论的点赞数量 点赞状态 1是已经点赞了
        for (int i = 0; i < mCommonAdapter.getDatas().size(); i++) {
            // Each comment whose id matches mId gets state 1 and one more like, and is redrawn
            // with notifyItemChanged. Change animations were turned off in initComment, so the
            // redraw is not animated.
            if (mCommonAdapter.getDatas().get(i).getId() == mId) {
                mCommonAdapter.getDatas().get(i).setFabulous_state(1);
                mCommonAdapter.getDatas().get(i).setFabulous_num(mCommonAdapter.getDatas().get(i).getFabulous_num() + 1);
                mCommonAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * 动态未点赞
     */
    @Override
    public void onFabulousDelSuccess(BaseModel<Object> bean) {
        //改变某个动态的点赞数量 点赞状态 2是未点赞了
        if (mDetailsAdapter.getDatas().get(0).getId() == mId) {
            // Unlike: sets state 2 and lowers the count by 1, then mirrors the change to other
            // screens with state 2 in the event.
            mDetailsAdapter.getDatas().get(0).setFabulous_state(2);
            mDetailsAdapter.getDatas().get(0).setFabulous_num(mDetailsAdapter.getDatas().get(0).getFabulous_num() - 1);
            mDetailsAdapter.notifyItemChanged(0);
            EventBus.getDefault().post(new BusinessCircleFabulousEvent(mId, mState, 2, mDetailsAdapter.getDatas().get(0).getComment_num()));
        }
    }

    /**
     * 评论未点赞
     */
    @Override
    public void onCommentFabulousDelSuccess(BaseModel<Object> bean) {
        //改变某条评论的点赞数量 点赞状态 2是未点赞了
        for (int i = 0; i < mCommonAdapter.getDatas().size(); i++) {
            // The same loop as the like case, but setting state 2 and one fewer like.
            if (mCommonAdapter.getDatas().get(i).getId() == mId) {
                mCommonAdapter.getDatas().get(i).setFabulous_state(2);
                mCommonAdapter.getDatas().get(i).setFabulous_num(mCommonAdapter.getDatas().get(i).getFabulous_num() - 1);
                mCommonAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> bean) {
        // Passes the fetched IM profile and this activity to AddFriendUtil.searchFriend.
        AddFriendUtil.searchFriend(bean.getData(), this);
    }


    /**
     * Copies the event's like state and count onto each comment row with a matching id. Unlike the
     * local success handlers, which add or subtract 1, it takes both as absolute values.
     */
    @Subscribe
    public void setCommentGoodNum(BusinessCircleCommentFabulousEvent event) {
        //评论点赞的赞数量判断
        for (int i = 0; i < mCommonAdapter.getDatas().size(); i++) {
            if (mCommonAdapter.getDatas().get(i).getId() == event.getId()) {
                mCommonAdapter.getDatas().get(i).setFabulous_state(event.getFabulous_state());
                mCommonAdapter.getDatas().get(i).setFabulous_num(event.getFabulous_num());
                mCommonAdapter.notifyItemChanged(i);
            }
        }
    }
}
