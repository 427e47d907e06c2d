/*
 * Shows a paged feed of business-circle posts under a collapsing header that holds the current
 * user's name, avatar and background image, with a title bar that fades from clear to white as the
 * header scrolls away. initView builds the list adapter, shows a skeleton screen and asks the
 * presenter for page 1. The presenter answers through onGetBusinessPublicSuccess or
 * onGetBusinessPublicFailure, which replace or append rows depending on the refresh layout's state
 * and hide the skeleton. A tap on a row's like button stores the post id in mId so the like
 * success callbacks can patch that row and post a BusinessCircleFabulousEvent. Events from other
 * screens reload the list, patch like counts or swap the header image.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SizeUtils;
import com.tordevia.skeletionlib.SkeletonScreen;
import com.tordevia.skeletionlib.ViewSkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.garrerix.R;
import com.garrerix.entity.BusinessCircleEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.BusinessCircleFabulousEvent;
import com.garrerix.event.SendBusinessCircleSuccessEvent;
import com.garrerix.event.UpdateHomepageEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.BusinessCircleCovenant;
import com.garrerix.mvp.BusinessCirclePresenter;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述:商圈首页
 **/
public class BusinessCircleActivity extends BaseMvpActivity<BusinessCirclePresenter> implements BusinessCircleCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * Paging metadata from the latest successful response; onLoadMore reads its total and current
     * page to decide whether to ask for another page and which one. It stays null until the first
     * success, and load-more then only marks the end of data.
     */
    private BasePage<TemporaryBoxEntity> page;
    private ConstraintLayout cl_layout;
    private ImageView iv_bg;
    private RoundedImageView riv_img;
    private TextView tv_name;
    /**
     * The callbacks and event handlers edit the backing list from getDatas() directly and then
     * call a notify method themselves.
     */
    private RecyclerCommonAdapter<TemporaryBoxEntity> mListAdapter;
    /**
     * Set when a like button is tapped and read by onFabulousSuccess and onFabulousDelSuccess to
     * find the row to update. Only the most recent tap is remembered.
     */
    private int mId;//点赞id
    private LinearLayout ll_layout;
    /**
     * Covers parent_view while a full reload runs; the success and failure callbacks hide it.
     */
    private SkeletonScreen mSkeletonScreen;
    private AppBarLayout appBarLayout;
    /**
     * Header image height in pixels, set once in initView. The scroll listener uses it as the
     * distance over which the title bar fades in.
     */
    private int mHeight;
    private FrameLayout parent_view;

    @Override
    public int getLayout() {
        return R.layout.activity_business_circle;
    }

    /**
     * Finds the views, wires the header fade, sizes the header image, builds the row adapter, then
     * shows the skeleton and requests page 1. mHeight is assigned further down this method, which
     * is still before any scroll offset can be reported.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle bundle) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        cl_layout = findViewById(R.id.cl_layout);
        iv_bg = findViewById(R.id.iv_bg);
        riv_img = findViewById(R.id.riv_img);
        tv_name = findViewById(R.id.tv_name);
        ll_layout = findViewById(R.id.ll_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        parent_view = findViewById(R.id.parent_view);


        //商圈滚动监听
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            titleBar.setBackgroundColor(ContextCompat.getColor(this,
                    com.dalrivia.module.ibase.R.color.colorWhite));
            // Scroll progress mapped to 0..255. For example, with mHeight 600, a title bar 150
            // tall and an offset of -225, the result is 255 * 225 / 450 = 127.5, so the white
            // background is cast to alpha 127.
            float alpha = 255 * ((float) -verticalOffset) / (mHeight - titleBar.getMeasuredHeight());

            // Past mHeight minus the title bar height (below -450 in the example above), the
            // header is hidden behind the bar. The bar then gets the dark back icon, dark title
            // text, the send_busine_not drawable and an opaque white background. Otherwise it
            // keeps the white variants with the computed alpha.
            if (verticalOffset < -(mHeight - titleBar.getMeasuredHeight())) {
                titleBar.l(com.belratro.common.R.drawable.ic_svg_back_999);
                titleBar.i.setTextColor(ContextCompat.getColor(this,
                        com.dalrivia.module.ibase.R.color.c_333333));
                titleBar.u(ContextCompat.getDrawable(
                        this, R.mipmap.send_busine_not));
                titleBar.setBackgroundColor(Color.argb(
                        (int) (255), 255, 255, 255));
            } else {
                titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
                titleBar.i.setTextColor(ContextCompat.getColor(this,
                        com.dalrivia.module.ibase.R.color.colorWhite));
                titleBar.u(ContextCompat.getDrawable(
                        this, R.mipmap.send_busine));
                titleBar.setBackgroundColor(Color.argb(
                        (int) (alpha), 255, 255, 255));
            }
        });

        // The header image height is a fixed fraction of the screen height, and the same value is
        // kept in mHeight for the fade calculation.
        int height = (int) (SizeUtil.getScreenHeight() * 0.3448276f);
        ViewGroup.LayoutParams para = iv_bg.getLayoutParams();
        para.height = height;
        mHeight = height;//获取蒙板的高度
        iv_bg.setLayoutParams(para);
        ll_layout.setOnClickListener(new ViewClickDispatcher(this,2));
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<TemporaryBoxEntity>(this,
                R.layout.item_business_circle_list, new ArrayList<TemporaryBoxEntity>()) {
            @Override
            public void convert(RecyclerViewHolder holder, TemporaryBoxEntity item, int position) {
                ConstraintLayout cl_layout = holder.getView(R.id.cl_layout);
                // Padding is set on every bind, not only for position 0, because a recycled holder
                // would otherwise keep the padding of the row it showed before.
                int topPaddingValue = position == 0 ? SizeUtils.dp2px(32) : SizeUtils.dp2px(17);
                cl_layout.setPadding(0, topPaddingValue, 0, 0);
                // The name, avatar, like icon and user type label are all set inside this null
                // check on the post's user.
                if (item.getUser() != null) {
                    holder.setText(R.id.tv_name, item.getUser().getName());
                    // An avatar starting with "http" is loaded as given, and a bare file name gets
                    // the upload host prefix. defalut_user is both the placeholder and the error
                    // image.
                    if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                        if (item.getUser().getAvatar().startsWith("http") || item.getUser().getAvatar().startsWith("https")) {
                            GlideUtil.loadImageViewCrop(BusinessCircleActivity.this, item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                        } else {
                            GlideUtil.loadImageViewCrop(BusinessCircleActivity.this, "https://files.example/uploads/" + item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                        }
                    } else
                        GlideUtil.loadImageViewCrop(BusinessCircleActivity.this, "https://files.example/uploads/" + item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);

                    //点赞
                    if (item.getFabulous_state() == 1) {
                        // A fabulous_state of 1 means liked here. Any other value, including the 2
                        // set by onFabulousDelSuccess, shows the not-liked icon.
                        holder.setImageResource(R.id.iv_praise, R.mipmap.yes_good);
                    } else {
                        holder.setImageResource(R.id.iv_praise, R.mipmap.no_give_good);
                    }
                    // user_class values 1 to 4 map to fixed type labels. Any other value, such as
                    // 0, shows the not-set label.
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
                }

                // Only the string "1" shows the address row with position_name; null or any other
                // value hides it. The literal is on the left, so null does not throw.
                if ("1".equals(item.getPosition_status())) {
                    holder.setVisible(R.id.ll_address, true);
                    holder.setText(R.id.tv_title, item.getPosition_name());
                    if (!TextUtils.isEmpty(item.getLatitude())) {

                    } else if (!TextUtils.isEmpty(item.getLongitude())) {

                    }
                } else {
                    holder.setVisible(R.id.ll_address, false);
                }
                //会员
                GlideUtil.loadImageViewBCWidth(getMContext(), "https://files.example/uploads/" + item.getVip_icon(), holder.getView(R.id.iv_type));
                //发布时间
                holder.setText(R.id.tv_time, item.getCreate_time());
                //文字
                holder.setVisible(R.id.tv_content, item.getText_content().length() != 0);
                FaceManager.handlerEmojiText(holder.getView(R.id.tv_content), item.getText_content(), false);
                //评论数
                if (item.getComment_num() == 0) {
                    // A zero count shows the word for comments instead of a number. Nonzero counts
                    // are clamped at 0, so a negative count shows "0".
                    holder.setText(R.id.tv_msg, "评论");
                } else {
                    holder.setText(R.id.tv_msg, String.valueOf(Math.max(item.getComment_num(), 0)));
                }

                //点赞数量
                holder.setText(R.id.tv_praise, String.valueOf(Math.max(item.getFabulous_num(), 0)));
                // Empty media hides both the image grid and the video views. media_type 1 is a
                // comma-separated image list shown in the grid, and any other type is treated as a
                // video.
                if (item.getMedia_content().length() == 0) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.nsgv_imgs, false);
                    holder.setVisible(R.id.iv_play_logo, false);
                } else if (item.getMedia_type() == 1) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.nsgv_imgs, true);
                    holder.setVisible(R.id.iv_play_logo, false);
                    NonSlidingTouchGridView gridview = holder.getView(R.id.nsgv_imgs);
                    // For example, "a.jpg,b.jpg" becomes two grid cells. String.split drops
                    // trailing empty pieces, so a trailing comma adds no blank cell.
                    String[] split = item.getMedia_content().split(",");
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (String s : split) {
                        arrayList.add(s);
                    }
                    gridViewDataAdapter(gridview, arrayList, item);
                } else {
                    holder.setVisible(R.id.nsgv_imgs, false);
                    holder.setVisible(R.id.iv_play, true);
                    holder.setVisible(R.id.iv_play_logo, true);
                    // Only names ending in "mp4" get a snapshot thumbnail and a click handler.
                    // Other names show the plain square shape, and their listener is cleared so a
                    // recycled holder cannot open the previous row's video.
                    if (item.getMedia_content().endsWith("mp4")) {
                        GlideUtil.loadImageViewCrop(BusinessCircleActivity.this, "https://files.example/uploads/" + item.getMedia_content() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", holder.getView(R.id.iv_play), R.drawable.shape_square, R.drawable.shape_square);
                        holder.setOnClickListener(R.id.iv_play, new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The player receives the full video URL under "url" and the same
                                // URL with the snapshot query under "urlImg".
                                startActivity(OpenVideoViewActivity.class, new BundleBuilder().putString("url", "https://files.example/uploads/" + item.getMedia_content()).putString("urlImg", "https://files.example/uploads/" + item.getMedia_content() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast").create());
                            }
                        });
                    } else {
                        holder.setImageResource(R.id.iv_play, R.drawable.shape_square);
                        holder.getView(R.id.iv_play).setOnClickListener(null);
                    }
                }
                // The row is not changed here. It changes only when the presenter reports success,
                // and the liked state at tap time decides between the unlike and like calls. The
                // request is a multipart body of appid and dynamic_id.
                holder.setOnClickListener(R.id.ll_praise, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mId = item.getId();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
                        map.put("dynamic_id", String.valueOf(item.getId()));
                        Map<String, RequestBody> stringRequestBodyMap = PartMapHttpUtils.generateRequestBody(map);
                        if (item.getFabulous_state() == 1) {
                            mvpPresenter.fabulousDel(stringRequestBodyMap);
                        } else {
                            mvpPresenter.fabulous(stringRequestBodyMap);
                        }
                    }
                });
                //评论
                holder.setOnClickListener(R.id.ll_msg, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opens the detail screen with the whole post serialized under "data".
                        startActivity(BusinessCircleDetailsActivity.class, com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(1, "state")
                                .putSerializable("data", item).create());
                    }
                });

                // Asks the presenter for the author's IM profile; onGetImUserInfoSuccess hands the
                // reply to AddFriendUtil. Posts without a user ignore the tap.
                holder.setOnClickListener(R.id.cl_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (item.getUser() == null) {
                            return;
                        }
                        Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(String.valueOf(item.getUser().getId()));
                        mvpPresenter.getImUserInfo(imUserInfo);
                    }
                });

            }

        });


        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setChangeDuration(0);

        mListAdapter.setOnItemClickListener(new ListenerDispatcher(this,2));

        //骨架图
        ViewSkeletonScreen.Builder builder = new ViewSkeletonScreen.Builder(parent_view);
        // The skeleton is drawn over parent_view from its own layout, with a flat shimmer (angle
        // 0) in the theme grey.
        builder.shimmerColor = ContextCompat.getColor(parent_view.getContext(), com.garrerix.iresource.R.color.theme_F7F9FA);
        builder.shimmerAngle = 0;
        builder.layoutResId = R.layout.activity_business_circle_skeleton;
        ViewSkeletonScreen screen = new ViewSkeletonScreen(builder);
        // Shown before the first request so it covers the screen until a success or failure
        // callback hides it.
        screen.show();
        mSkeletonScreen = screen;

        // Clearing the no-more-data flag lets load-more work again. The refresh layout is neither
        // refreshing nor loading at this point, so the success callback takes its last branch,
        // which replaces the rows and hides the skeleton.
        refreshLayout.setNoMoreData(false);
        Map<String, RequestBody> businessCircle = BusinessCircleHttpUtils.getBusinessCircle(1);
        mvpPresenter.getBusinessPublic(businessCircle);
    }

    /**
     * 初始化下拉
     */
    private void initRefresh() {
        initBaRefresh(refreshLayout);
        // Load-more requests the next page only while the server total exceeds the rows held. For
        // example, total 25, 20 rows and current_page 2 requests page 3, and otherwise the end of
        // data is marked. Pull-to-refresh always requests page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> businessCircle = BusinessCircleHttpUtils.getBusinessCircle(page.getCurrent_page() + 1);
                    mvpPresenter.getBusinessPublic(businessCircle);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Map<String, RequestBody> businessCircle = BusinessCircleHttpUtils.getBusinessCircle(1);
                mvpPresenter.getBusinessPublic(businessCircle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 700 triggers the same full reload as in initView: skeleton
        // shown, no-more flag cleared, page 1 requested.
        if (requestCode == 700) {
            mSkeletonScreen.show();
            refreshLayout.setNoMoreData(false);
            Map<String, RequestBody> businessCircle = BusinessCircleHttpUtils.getBusinessCircle(1);
            mvpPresenter.getBusinessPublic(businessCircle);
        }
    }

    private void startMap(String positionName, String longitude, String latitude) {
        startActivity(SelectAddressMapActivity.class,
                com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("position_name", positionName, "longitude", longitude).putString("latitude", latitude).create());
    }

    /**
     * Reloads the feed from page 1 behind the skeleton when a new post has been sent.
     */
    @Subscribe
    public void updateData(SendBusinessCircleSuccessEvent event) {
        mSkeletonScreen.show();
        refreshLayout.setNoMoreData(false);
        Map<String, RequestBody> businessCircle = BusinessCircleHttpUtils.getBusinessCircle(1);
        mvpPresenter.getBusinessPublic(businessCircle);
    }

    /**
     * 修改点赞
     */
    @Subscribe
    public void updateFabulous(BusinessCircleFabulousEvent event) {
        // Only events with state 1 or 2 are applied. For every row with the event's id, a fabulous
        // state of 1 adds one like and any other value removes one. The comment count is replaced
        // with the event's value.
        if (event.getState() == 1 || event.getState() == 2) {
            for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
                if (mListAdapter.getDatas().get(i).getId() == event.getId()) {
                    mListAdapter.getDatas().get(i).setFabulous_state(event.getFabulousState());
                    mListAdapter.getDatas().get(i).setFabulous_num((event.getFabulousState() == 1) ? mListAdapter.getDatas().get(i).getFabulous_num() + 1 :
                            mListAdapter.getDatas().get(i).getFabulous_num() - 1);
                    mListAdapter.getDatas().get(i).setComment_num(event.getCommentNum());
                    mListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Builds a fresh grid adapter on every row bind, with 5dp spacing. Each cell loads a resized
     * thumbnail from the upload host.
     */
    private void gridViewDataAdapter(NonSlidingTouchGridView nsGridView, List<String> listDatas, TemporaryBoxEntity item) {
        nsGridView.setVerticalSpacing(SizeUtils.dp2px(5));
        nsGridView.setHorizontalSpacing(SizeUtils.dp2px(5));
        nsGridView.setAdapter(new AbsCommonAdapter<String>(this, R.layout.item_trends_img, listDatas) {
            @Override
            public void convert(AbsViewHolder holder, String item, int position) {
                RoundedImageView riv_img = holder.getView(R.id.riv_img);
                GlideUtil.loadImageView(BusinessCircleActivity.this, "https://files.example/uploads/" + item + "?x-oss-process=image/resize,m_fill,w_200,h_200", riv_img);
                riv_img.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The viewer gets the whole list and the tapped index, so it opens on the
                        // image that was touched.
                        startActivity(MorePhotoActivity.class, new BundleBuilder().putSerializableList("listData", listDatas).putInt("position", position).create());
                    }
                });
            }
        });
        // 点击网格空白处时进入详情页
        nsGridView.setOnTouchInvalidPositionListener(new com.aliyun.auikits.aicall.PopupAndGridClickForwarder(5, this, item));
    }

    /**
     * Static entry point that lets code outside this class start the private detail navigation for
     * a given post.
     */
    public static void openDetailsFromGrid(BusinessCircleActivity activity, TemporaryBoxEntity entity) {
        activity.startDetailsFromGrid(entity);
    }

    /**
     * Opens the detail screen with state 1 and the post under "data", the same extras the comment
     * button builds.
     */
    private void startDetailsFromGrid(TemporaryBoxEntity entity) {
        startActivity(BusinessCircleDetailsActivity.class,
                new BundleBuilder().putInt("state", 1).putSerializable("data", entity).create());
    }

    /**
     * @描述:点击图标/名字进入我的商圈主页
     */
    public static void openMyBusinessCircle(BusinessCircleActivity it, View view) {
        it.startMyBusinessCircle(view);
    }

    /**
     * Opens MyBusinessCircleActivity for the logged-in user, taking user_id from the stored auth
     * info's origin id.
     */
    private void startMyBusinessCircle(View view) {
        startActivity(MyBusinessCircleActivity.class, com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(0, "isUser").putString("user_id", SerializableSpTools.getAuthInfo().getOriginId()).create());
    }

    /**
     * @描述:点击流程跳转详情页
     */
    public static void openDetailsFromItemClick(BusinessCircleActivity it, View view, RecyclerView.ViewHolder viewHolder, int position) {
        it.startDetailsFromItem(view, viewHolder, position);
    }

    /**
     * position indexes the adapter's current data list, so it must still be a valid row when the
     * click arrives.
     */
    private void startDetailsFromItem(View view, RecyclerView.ViewHolder viewHolder, int position) {
        startActivity(BusinessCircleDetailsActivity.class, com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(1, "state").putSerializable("data", (Serializable) mListAdapter.getData().get(position)).create());
    }

    @Override
    public BusinessCirclePresenter createPresenter() {
        return new BusinessCirclePresenter(this);
    }

    @Override
    public void onGetBusinessPublicSuccess(BaseModel<BusinessCircleEntity<TemporaryBoxEntity>> data) {
        // The header is refreshed whenever user_info is present, even when the response has no
        // list. The avatar and background names get the upload host prefix.
        if (data.getData() != null && data.getData().getUser_info() != null) {
            tv_name.setText(data.getData().getUser_info().getName());
            GlideUtil.loadImageViewCrop(this, "https://files.example/uploads/" + data.getData().getUser_info().getAvatar(), riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
            GlideUtil.loadImageView(this, "https://files.example/uploads/" + data.getData().getUser_info().getEnterprise_circle_background(), iv_bg);
        }

        // Without a list the response stops here, and page and the rows stay as they were.
        if (data.getData() == null || data.getData().getList() == null) {
            return;
        }
        page = data.getData().getList();
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        // The refresh state decides the merge. Pull-to-refresh replaces the rows. Load-more
        // appends them and marks the end once rows reach the total, for example total 25 with 25
        // rows. Neither state means a reload from initView, an activity result or an event, which
        // also replaces the rows and hides the skeleton.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
            mSkeletonScreen.hide();
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(page.getData());
            mListAdapter.notifyDataSetChanged();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            mListAdapter.getDatas().addAll(page.getData());
            mListAdapter.notifyDataSetChanged();
            if (page.getTotal() <= mListAdapter.getDatas().size()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else
                refreshLayout.finishLoadMore(true);
        } else {
            //骨架图显示之后的刷新
            mSkeletonScreen.hide();
            refreshLayout.finishRefresh(true);
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(page.getData());
            mListAdapter.notifyDataSetChanged();
        }
        // Posted so the row measurements are read after RecyclerView has laid out the new data.
        recycler.post(this::adjustRecyclerNestedScrolling);

    }

    //进行滚动优化
    private void adjustRecyclerNestedScrolling() {
        // Estimates how many rows fit below the header as (screen height - header height) / first
        // row height. For example, (2000 - 600) / 350 = 4, so fewer than 4 children turns nested
        // scrolling off and the short list does not drive the app bar. An empty list also turns it
        // off.
        if (recycler.getChildCount() > 0) {
            int springBackView = (SizeUtil.getScreenHeight() - cl_layout.getMeasuredHeight()) / (recycler.getChildAt(0).getMeasuredHeight());
            if (recycler.getChildCount() < springBackView) {
                recycler.setNestedScrollingEnabled(false);
            } else {
                recycler.setNestedScrollingEnabled(true);
            }
        } else {
            recycler.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onGetBusinessPublicFailure(BaseModel<Object> model) {
        // The skeleton is hidden first on every failure. PAGE_DATA_EMPTY counts as "no data". On
        // refresh it clears the rows and shows the empty view with the server message. On
        // load-more it only marks the end and keeps the rows. Otherwise it shows the empty view.
        mSkeletonScreen.hide();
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
            // For any other code the message is toasted, a running refresh or load is finished as
            // failed, and the error view replaces the list only when no rows are held. Rows loaded
            // earlier stay visible.
            showToast(model.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }

            if (mListAdapter.getDatas().isEmpty()) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getMsg());
            }
        }
    }

    @Override
    public void onFabulousSuccess(BaseModel<Object> data) {
        // Marks each row matching mId as liked, adds one like and redraws that row. It then posts
        // a BusinessCircleFabulousEvent carrying mId and the row's comment count so other screens
        // can update the same post.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId() == mId) {
                mListAdapter.getDatas().get(i).setFabulous_state(1);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num() + 1);
                mListAdapter.notifyItemChanged(i);
                EventBus.getDefault().post(new BusinessCircleFabulousEvent(mId, 0, 1,mListAdapter.getDatas().get(i).getComment_num()));
            }
        }
    }

    @Override
    public void onFabulousDelSuccess(BaseModel<Object> data) {
        // Mirror of onFabulousSuccess: sets fabulous state 2, removes one like, redraws the row
        // and posts the event with the unliked state.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId() == mId) {
                mListAdapter.getDatas().get(i).setFabulous_state(2);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num() - 1);
                mListAdapter.notifyItemChanged(i);
                EventBus.getDefault().post(new BusinessCircleFabulousEvent(mId, 0, 2,mListAdapter.getDatas().get(i).getComment_num()));
            }
        }
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> model) {
        // Hands the author's IM profile and this activity to AddFriendUtil.searchFriend.
        AddFriendUtil.searchFriend(model.getData(), BusinessCircleActivity.this);
    }

    /**
     * The starting style uses the white back icon, white title text and the send_busine drawable,
     * matching the expanded-header branch of the scroll listener.
     */
    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.business_circle_title));
        titleBar.C(18);
        titleBar.A(true);
        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.H = SizeUtils.dp2px(13);
        titleBar.m(titleBar.E);
        titleBar.I = SizeUtils.dp2px(15);
        titleBar.m(titleBar.E);
        titleBar.i.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.u(ContextCompat.getDrawable(this, R.mipmap.send_busine));
        titleBar.g0 = SizeUtils.dp2px(20);
        titleBar.u(titleBar.d0);
        titleBar.h0 = SizeUtils.dp2px(20);
        titleBar.u(titleBar.d0);
        titleBar.k.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(SendBusinessCircleActivity.class);
            }
        });
        // With no background, the header image shows through until the scroll listener sets a
        // color.
        titleBar.setBackground(null);
    }

    /**
     * Static wrapper so code outside this class can rerun the nested-scrolling check.
     */
    public static void adjustNestedScrolling(BusinessCircleActivity activity) {
        activity.adjustRecyclerNestedScrolling();
    }

    @Subscribe
    public void updateBgUrl(UpdateHomepageEvent event){
        // The event's image URL is loaded as given, without the upload host prefix that
        // onGetBusinessPublicSuccess adds.
        GlideUtil.loadImageView(this,event.getImg_url(),iv_bg);
    }
}
