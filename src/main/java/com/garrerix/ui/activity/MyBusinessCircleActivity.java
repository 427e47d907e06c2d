/*
 * Shows a paged feed of business-circle posts, either the signed-in user's own circle (mIsUser 0)
 * or another user's circle (user_id extra), under a collapsing header with avatar, name, signature
 * and background image. beforeSetView reads the extras first, because setTitleBar and initView
 * branch on mIsUser to choose title actions, editing controls and delete buttons. initView wires
 * the list, refresh control and delete popup, then asks the presenter for page 1. The presenter
 * answers through the on…Success and on…Failure callbacks, which fill the header, replace or
 * append rows and post EventBus events. The @Subscribe handlers react to events from other screens
 * by reloading page 1 or patching one row in place.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.entity.HomePageBusinessCircleEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.BusinessCircleFabulousEvent;
import com.garrerix.event.SendBusinessCircleSuccessEvent;
import com.garrerix.event.UpdateCircleMessageEvent;
import com.garrerix.event.UpdateHomeBusinessCircleEvent;
import com.garrerix.event.UpdateHomepageEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.MyBusinessCircleCovenant;
import com.garrerix.mvp.MyBusinessCirclePresenter;
import com.garrerix.popup.CustomEditPopup;
import com.garrerix.ui.activity.trends.MyMessageActivity;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.adapter.AbsCommonAdapter;
import com.belratro.common.adapter.AbsViewHolder;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePage;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.TemporaryBoxEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商圈
 */
public class MyBusinessCircleActivity extends BaseMvpActivity<MyBusinessCirclePresenter> implements MyBusinessCircleCovenant.MvpView, IBridgePictureBehavior {

    /**
     * List of posts. Each row is bound by the anonymous RecyclerCommonAdapter built in initView.
     */
    RecyclerView recycler;
    private TextView tv_name, tv_sign;
    private ImageView iv_bg, iv_sign, iv_send, iv_msg;
    private RoundedImageView riv_img;
    private AppBarLayout appBarLayout;
    private ConstraintLayout cl_layout;
    private LinearLayout ll_layout;
    /**
     * Background image height in pixels, set once in initView. The app-bar offset listener uses it
     * to work out the fade range of the title bar.
     */
    private int mHeight;
    /**
     * Created only when mIsUser is 0, and opened only by the background tap that is wired in that
     * same branch.
     */
    private UploadImgPopup mUploadImgPopup;
    /**
     * Its backing list is changed in place by the load callbacks, the like callbacks and
     * updateFabulous, each followed by a notify call.
     */
    private RecyclerCommonAdapter<TemporaryBoxEntity> mListAdapter;
    LoadingLayout loadingLayout;
    FrameLayout fl_loading;
    MySmartRefreshLayout refreshLayout;
    /**
     * Paging metadata from the last successful load that had a list. onLoadMore compares its total
     * with the row count; it stays null until the first such load.
     */
    private BasePage<TemporaryBoxEntity> page;
    private CustomEditPopup customEditPopup;
    /**
     * Id of the post last targeted by a delete or like click. deleteCircle, onFabulousSuccess and
     * onFabulousDelSuccess all read this single field, so a result is applied to whichever post
     * was clicked most recently.
     */
    private int mId;
    /**
     * Unread badge from the inflated title view; it exists only when mIsUser is 0.
     */
    private UnreadCountTextView uctv_unred;
    /**
     * 0 means the user's own circle, which is also the default when the intent has no extras. Any
     * other value means another user's circle.
     */
    private int mIsUser = 0;
    /**
     * Latest signature text, taken from the server on load or from UpdateCircleMessageEvent.
     */
    private String mSignText;
    /**
     * Id of the circle owner from the intent. It is passed to every page request and to the friend
     * checks.
     */
    private String mUserId;
    /**
     * mCircleBgUrl keeps the relative background path from the server and is handed to the
     * signature editor. mUpdateBgUrl keeps the full URL of the last uploaded background and is
     * sent in UpdateHomepageEvent.
     */
    private String mCircleBgUrl, mUpdateBgUrl;

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.business_circle_title));
        int color = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite);
        titleBar.i.setTextColor(color);
        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.H = SizeUtils.dp2px(13);
        titleBar.m(titleBar.E);
        titleBar.I = SizeUtils.dp2px(15);
        titleBar.m(titleBar.E);
        titleBar.C(18);
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.A(true);
        // The title bar starts with no background so the header image shows through. The offset
        // listener in initView paints it later.
        titleBar.setBackground(null);
        // On the own circle, the title gets message and post buttons. On another user's circle it
        // gets an add-friend action, but only once the friend check succeeds.
        if (mIsUser == 0) {
            // The view is inflated without a parent, so wrap-content layout params are attached by
            // hand before it is handed to the title bar.
            View inflate = View.inflate(this, R.layout.layout_my_business_cirecle, null);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            inflate.setLayoutParams(layoutParams);
            iv_msg = inflate.findViewById(R.id.iv_msg);
            iv_send = inflate.findViewById(R.id.iv_send);
            // The badge and both buttons are kept in fields because the offset listener swaps
            // their icons and openMessagePage clears the badge.
            uctv_unred = inflate.findViewById(R.id.uctv_unred);
            iv_msg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.msg));
            iv_send.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.send_busine));
            iv_msg.setOnClickListener(v -> openMessagePage(v));
            iv_send.setOnClickListener(v -> openSendPage(v));
            // The inflated view is wrapped in a ViewAction and added to the title bar as its
            // custom action.
            titleBar.c(titleBar.new ViewAction(inflate));
        } else {
            // Passes the icon used while the header is expanded. The offset listener passes the
            // other icon once the header collapses.
            addFriends(ContextCompat.getDrawable(this, R.mipmap.add_business));
        }
    }

    /**
     * Asks the IM manager whether mUserId is a friend. Only when the asynchronous answer is true
     * does it install the given drawable and a click handler on the title bar. That handler
     * requests the user's IM info, and the result comes back in onGetImUserInfoSuccess. It runs
     * from setTitleBar and again on every app-bar offset change, so each scroll step starts a new
     * check.
     */
    private void addFriends(Drawable drawable) {
        IMMessageManager.getInstances().checkSingleFriend(mUserId, new CheckSingleFriendCallback() {
            @Override
            public void onError(String msg) {
                // A failed check only shows a toast; no title action is added.
                showToast(msg);
            }

            @Override
            public void onSuccess(String jsonResolve, boolean isFriend) {
                if (isFriend) {
                    // The callback is asynchronous, so the title bar is checked for null before it
                    // is touched.
                    if (null != titleBar) {
                        titleBar.u(drawable);
                        titleBar.g0 = SizeUtils.dp2px(22);
                        titleBar.u(titleBar.d0);
                        titleBar.h0 = SizeUtils.dp2px(19);
                        titleBar.u(titleBar.d0);
                        titleBar.p(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The request body is built from mUserId, the circle owner, not
                                // from any row.
                                Map<String, RequestBody> bodyMap = IMHttpUtils.getImUserInfo(mUserId);
                                mvpPresenter.getImUserInfo(bodyMap);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Bundle.getInt returns 0 and getString returns null for missing keys. An intent without these
     * extras therefore opens the own-circle view with a null user id.
     */
    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null) {
            mIsUser = getIntent().getExtras().getInt("isUser");
            mUserId = getIntent().getExtras().getString("user_id");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_business_circle;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        fl_loading = findViewById(R.id.fl_loading);
        refreshLayout = findViewById(R.id.refreshLayout);
        cl_layout = findViewById(R.id.cl_layout);
        ll_layout = findViewById(R.id.ll_layout);
        iv_bg = findViewById(R.id.iv_bg);
        riv_img = findViewById(R.id.riv_img);
        tv_name = findViewById(R.id.tv_name);
        tv_sign = findViewById(R.id.tv_sign);
        iv_sign = findViewById(R.id.iv_sign);
        appBarLayout = findViewById(R.id.appBarLayout);
        //背景图高度按屏幕高度的固定比例计算
        float bgHeight = 0.3448276f;
        int h = (int) (SizeUtil.getScreenHeight() * bgHeight);
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        layoutParams.height = h;
        // Kept for the offset listener below, because the layout params are not read again.
        mHeight = h;
        iv_bg.setLayoutParams(layoutParams);
        // Runs on every scroll of the app bar. It fades the title bar in and switches the back
        // icon, title colour and action icons between the expanded and collapsed looks.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Both branches below set the background colour again, so the final colour comes
                // from the branch taken.
                titleBar.setBackgroundColor(ContextCompat.getColor(MyBusinessCircleActivity.this, com.dalrivia.module.ibase.R.color.colorWhite));
                //因为最大滑动距离为h-titleBar的高度所以滑动到任意位置的透明度比例为verticalOffset/maxOffsetRange
                //乘以255是因为透明度的值为0~255
                //因为滑动的距离为负值，所以我们要给他加上一个负号把他变成正值
                float mLineAlpha = -verticalOffset / ((float) (mHeight - titleBar.getMeasuredHeight())) * 255F;
                // Example: with mHeight 689 and a 150 px title bar the range is 539. An offset of
                // -270 gives an alpha of 270 / 539 × 255 ≈ 127, a half-transparent white in the
                // else branch. At -540 or lower this branch applies and uses full opaque white.
                if (verticalOffset < -(mHeight - titleBar.getMeasuredHeight())) {
                    //滑动到距顶部指定的距离之后停留在那个位置
                    titleBar.l(com.belratro.common.R.drawable.ic_svg_back_999);
                    titleBar.z(ContextCompat.getColor(MyBusinessCircleActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    if (mIsUser == 0) {
                        iv_msg.setImageDrawable(ContextCompat.getDrawable(MyBusinessCircleActivity.this, R.mipmap.msg_not));
                        iv_send.setImageDrawable(ContextCompat.getDrawable(MyBusinessCircleActivity.this, R.mipmap.send_busine_not));
                    } else {
                        // On another user's circle, each offset change re-runs the friend check
                        // with the collapsed-state icon.
                        addFriends(ContextCompat.getDrawable(MyBusinessCircleActivity.this, R.mipmap.add_business_not));
                    }
                } else {
                    titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
                    titleBar.z(ContextCompat.getColor(MyBusinessCircleActivity.this, com.dalrivia.module.ibase.R.color.colorWhite));
                    titleBar.setBackgroundColor(Color.argb((int) mLineAlpha, 255, 255, 255));
                    if (mIsUser == 0) {
                        iv_msg.setImageDrawable(ContextCompat.getDrawable(MyBusinessCircleActivity.this, R.mipmap.msg));
                        iv_send.setImageDrawable(ContextCompat.getDrawable(MyBusinessCircleActivity.this, R.mipmap.send_busine));
                    } else {
                        addFriends(ContextCompat.getDrawable(MyBusinessCircleActivity.this, R.mipmap.add_business));
                    }
                }
            }
        });
        // Signature editing and background upload are offered only on the own circle.
        if (mIsUser == 0) {
            iv_sign.setVisibility(View.VISIBLE);
            iv_sign.setOnClickListener(v -> openSignUpdate(v));
            mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
                @Override
                public void onChooseClick() {
                    // The permission request is asynchronous. choosePhotoPermission runs only if
                    // storage access is granted, while the popup is dismissed right after the
                    // request is issued.
                    PermissionUtils.request(MyBusinessCircleActivity.this,
                            new IPermission[]{PermissionExt.getExtPermission()},
                            "为了正常使用图片选择功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionsGranted(@NonNull List<? extends IPermission> list) {
                                    choosePhotoPermission();
                                }
                            });
                    mUploadImgPopup.dismiss();
                }

                @Override
                public void onTakePhotoClick() {
                    // Same pattern for the camera: choosePhotoGraph runs only on grant.
                    PermissionUtils.request(MyBusinessCircleActivity.this,
                            new IPermission[]{PermissionLists.getCameraPermission()},
                            "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionsGranted(@NonNull List<? extends IPermission> list) {
                                    choosePhotoGraph();
                                }
                            });
                    mUploadImgPopup.dismiss();
                }
            });
            mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
            // Tapping the background opens the choose-or-shoot popup. The resulting file is
            // uploaded by onSelectFinish or onActivityResult.
            iv_bg.setOnClickListener(v -> openUploadPopup(v));
        } else {
            iv_sign.setVisibility(View.GONE);
        }
        // The refresh listeners must exist before the first request below, because the result
        // callbacks branch on the refresh state.
        initRefresh();
        CommonCalls.setVerticalLayout(recycler);
        // Binds one post: author block, location, VIP icon, time, text, counts, media and click
        // handlers. Every handler captures the row's item, and a like or delete also records the
        // item's id in mId.
        mListAdapter = new RecyclerCommonAdapter<TemporaryBoxEntity>(this, R.layout.item_business_circle_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, TemporaryBoxEntity item, int position) {
                // With no user object, the name, avatar, like icon and type label are not bound
                // for this row.
                if (item.getUser() != null) {
                    holder.setText(R.id.tv_name, item.getUser().getName());
                    // Avatar values that already start with http are loaded as they are. Any other
                    // value, including an empty one, is prefixed with the upload base URL. The
                    // default user image is passed as both of the last two arguments.
                    if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                        if (item.getUser().getAvatar().startsWith("http") || item.getUser().getAvatar().startsWith("https")) {
                            GlideUtil.loadImageViewCrop(MyBusinessCircleActivity.this, item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                        } else {
                            GlideUtil.loadImageViewCrop(MyBusinessCircleActivity.this, "https://files.example/uploads/" + item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                        }
                    } else {
                        GlideUtil.loadImageViewCrop(MyBusinessCircleActivity.this, "https://files.example/uploads/" + item.getUser().getAvatar(), holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                    }
                    // A fabulous_state of 1 means the viewer has liked the post. Any other value,
                    // such as the 2 set by onFabulousDelSuccess, shows the not-liked icon.
                    if (item.getFabulous_state() == 1) {
                        holder.setImageResource(R.id.iv_praise, R.mipmap.yes_good);
                    } else {
                        holder.setImageResource(R.id.iv_praise, R.mipmap.no_give_good);
                    }
                    // user_class 1 to 4 map to the personal, enterprise, lawyer and law-firm
                    // labels. Any other value shows the not-set label.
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
                // position_status is compared as the string "1". Only that value shows the address
                // row with position_name.
                if ("1".equals(item.getPosition_status())) {
                    holder.setVisible(R.id.ll_address, true);
                    holder.setText(R.id.tv_title, item.getPosition_name());
                    if (!TextUtils.isEmpty(item.getLatitude()) || !TextUtils.isEmpty(item.getLongitude())) {
                    }
                } else {
                    holder.setVisible(R.id.ll_address, false);
                }
                GlideUtil.loadImageViewBCWidth(mContext, "https://files.example/uploads/" + item.getVip_icon(), holder.getView(R.id.iv_type));
                holder.setText(R.id.tv_time, item.getCreate_time());
                // The text view is hidden when the text is empty. length() is called on
                // text_content, so the code expects it to be non-null.
                holder.setVisible(R.id.tv_content, item.getText_content().length() != 0);
                FaceManager.handlerEmojiText(holder.getView(R.id.tv_content), item.getText_content(), false);
                // A count of 0 shows the word for comment instead of a number. Other counts go
                // through Math.max, so a negative count shows "0".
                if (item.getComment_num() == 0) {
                    holder.setText(R.id.tv_msg, "评论");
                } else {
                    holder.setText(R.id.tv_msg, String.valueOf(Math.max(item.getComment_num(), 0)));
                }
                // Clamped at 0. If a local unlike takes the count from 0 to -1, the row still
                // shows 0.
                holder.setText(R.id.tv_praise, String.valueOf(Math.max(item.getFabulous_num(), 0)));
                // The delete button is shown only on the own circle.
                holder.setVisible(R.id.iv_close, mIsUser == 0);
                holder.setOnClickListener(R.id.iv_close, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The post id is stored before the confirm popup opens. deleteCircle reads
                        // it when the user confirms.
                        mId = item.getId();
                        customEditPopup.showPopupWindow();
                    }
                });
                // An empty media_content hides the play image, the image grid and the play logo.
                if (item.getMedia_content().length() == 0) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.nsgv_imgs, false);
                    holder.setVisible(R.id.iv_play_logo, false);
                } else {
                    // media_type 1 means images stored as comma-separated relative paths. For
                    // example, "a.jpg,b.jpg" fills two grid cells. String.split drops trailing
                    // empty parts, so "a.jpg," yields one cell.
                    if (item.getMedia_type() == 1) {
                        holder.setVisible(R.id.iv_play, false);
                        holder.setVisible(R.id.nsgv_imgs, true);
                        holder.setVisible(R.id.iv_play_logo, false);
                        NonSlidingTouchGridView gridView = holder.getView(R.id.nsgv_imgs);
                        String[] split = item.getMedia_content().split(",");
                        ArrayList<String> datas = new ArrayList<>();
                        for (String data : split) {
                            datas.add(data);
                        }
                        gridViewDataAdapter(gridView, datas, item);
                    } else {
                        // Any other media type is treated as video. A thumbnail and a click
                        // handler are set only when the path ends with "mp4".
                        holder.setVisible(R.id.nsgv_imgs, false);
                        holder.setVisible(R.id.iv_play, true);
                        holder.setVisible(R.id.iv_play_logo, true);
                        if (item.getMedia_content().endsWith("mp4")) {
                            // The thumbnail is a video-snapshot URL built from the upload base and
                            // the media path. The same URL is passed to the player as urlImg.
                            GlideUtil.loadImageViewCrop(MyBusinessCircleActivity.this, "https://files.example/uploads/" + item.getMedia_content()
                                            + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast"
                                    , holder.getView(R.id.iv_play), R.drawable.shape_square, R.drawable.shape_square);
                            //点击跳转视频播放页面
                            holder.setOnClickListener(R.id.iv_play, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    startActivity(OpenVideoViewActivity.class,
                                            new BundleBuilder()
                                                    .putString("url", "https://files.example/uploads/" + item.getMedia_content())
                                                    .putString("urlImg",
                                                            "https://files.example/uploads/" + item.getMedia_content()
                                                                    + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                                                    .create());
                                }
                            });
                        }
                    }
                }
                // Toggles the like. The request carries the stored appid and the post id as
                // dynamic_id. It removes the like when fabulous_state is 1 and adds it otherwise,
                // and the success callbacks find the row again through mId.
                holder.setOnClickListener(R.id.ll_praise, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mId = item.getId();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
                        map.put("dynamic_id", String.valueOf(item.getId()));
                        Map<String, RequestBody> bodyMap = PartMapHttpUtils.generateRequestBody(map);
                        if (item.getFabulous_state() == 1) {
                            mvpPresenter.fabulousDel(bodyMap);
                        } else {
                            mvpPresenter.fabulous(bodyMap);
                        }
                    }
                });
                // The comment area opens the detail page with state 1 and the whole post as data,
                // the same extras the row click uses.
                holder.setOnClickListener(R.id.ll_msg, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(BusinessCircleDetailsActivity.class, CommonCalls.bundleWithInt(1, "state")
                                .putSerializable("data", item)
                                .create());
                    }
                });
                // Only on another user's circle does tapping the author area request the author's
                // IM info. The result ends in the add-friend flow.
                holder.setOnClickListener(R.id.cl_img, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mIsUser != 0) {
                            Map<String, RequestBody> bodyMap = IMHttpUtils.getImUserInfo(String.valueOf(item.getUser().getId()));
                            mvpPresenter.getImUserInfo(bodyMap);
                        }
                    }
                });
            }
        };
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setChangeDuration(0);
        // Change animations were switched off just above, so the notifyItemChanged calls after a
        // like rebind the row without a cross-fade.
        recycler.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's own data list, which holds the same rows that
                // were bound.
                startActivity(BusinessCircleDetailsActivity.class, CommonCalls.bundleWithInt(1, "state")
                        .putSerializable("data", mListAdapter.getData().get(position))
                        .create());
            }
        });
        // The delete popup must exist before any row's delete button can be tapped, because that
        // handler calls customEditPopup directly.
        initPopup();
        // First load: the loading state is shown, the no-more-data footer is reset, and page 1 is
        // requested for this owner.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setNoMoreData(false);
        mvpPresenter.getBusinessPublic(mIsUser, 1, mUserId);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A next page is fetched only while the server total exceeds the loaded rows. For
                // example, a total of 23 with 20 loaded requests current_page + 1, and a total of
                // 20 with 20 loaded ends with no more data. With page still null, it also ends
                // with no more data.
                if (null != page && page.getTotal() > mListAdapter.getDatas().size()) {
                    mvpPresenter.getBusinessPublic(mIsUser, page.getCurrent_page() + 1, mUserId);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1. The success callback sees the
                // Refreshing state and replaces the rows.
                mvpPresenter.getBusinessPublic(mIsUser, 1, mUserId);
            }
        });
    }

    private void initPopup() {
        // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT. The popup is 130 dp tall and asks
        // whether to delete the post, with cancel and delete buttons.
        customEditPopup = new CustomEditPopup(this, -1, SizeUtils.dp2px(130),
                "是否删除此条动态",
                "取消",
                "删除");
        customEditPopup.setEditCancelListener(v -> {
            hideEditPopup(v);
        });
        customEditPopup.setEditDefineListener(v -> {
            deleteCircle(v);
        });
        customEditPopup.setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * A new adapter is set on every row bind, so a recycled grid always shows the current post's
     * images with 5 dp gaps.
     */
    private void gridViewDataAdapter(NonSlidingTouchGridView nsgv_imgs, List<String> listData, TemporaryBoxEntity item) {
        nsgv_imgs.setVerticalSpacing(SizeUtils.dp2px(5));
        nsgv_imgs.setHorizontalSpacing(SizeUtils.dp2px(5));
        //给NonSlidingGridView设置适配器渲染视图
        nsgv_imgs.setAdapter(new AbsCommonAdapter<String>(this, R.layout.item_trends_img, listData) {
            @Override
            public void convert(AbsViewHolder holder, String item, int position) {
                RoundedImageView riv_img = holder.getView(R.id.riv_img);
                GlideUtil.loadImageView(MyBusinessCircleActivity.this, "https://files.example/uploads/" + item, riv_img);
                riv_img.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The full image list and the tapped index are passed, so the viewer opens
                        // at the tapped picture.
                        startActivity(MorePhotoActivity.class, new BundleBuilder()
                                .putSerializableList("listData", listData)
                                .putInt("position", position)
                                .create());
                    }
                });
            }
        });
        //点击图片之间的空白处时打开详情
        nsgv_imgs.setOnTouchInvalidPositionListener(() -> showCircleDetail(item));
    }

    //显示详情
    private void showCircleDetail(TemporaryBoxEntity data) {
        // Passes state 1 and the post as data, matching the extras of the row and comment clicks.
        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder()
                .putInt("state", 1)
                .putSerializable("data", data)
                .create());
    }

    /**
     * The view argument is ignored. Dismissing only when showing makes repeat calls harmless.
     */
    void hideEditPopup(final View view) {
        if (customEditPopup.isShowing()) {
            customEditPopup.dismiss();
        }
    }

    /**
     * The post is not removed locally. The delete request's success posts
     * SendBusinessCircleSuccessEvent, which updateData receives and answers with a page-1 reload.
     */
    void deleteCircle(final View view) {
        if (customEditPopup.isShowing()) {
            customEditPopup.dismiss();
        }
        Map<String, RequestBody> bodyMap = BusinessCircleHttpUtils.delBusinessCircle(String.valueOf(mId));
        mvpPresenter.delBusinessCircle(bodyMap);
    }

    /**
     * Opens the signature editor with the current background path and signature. When tv_sign
     * shows only its hint, getText is empty, so "" is sent rather than the hint text.
     */
    void openSignUpdate(final View view) {
        String sign;
        BundleBuilder bundle = new BundleBuilder()
                .putString("bgUrl", mCircleBgUrl);
        if (TextUtils.isEmpty(tv_sign.getText().toString())) {
            sign = "";
        } else {
            sign = tv_sign.getText().toString();
        }
        startActivity(UpdateSignActivity.class, bundle.putString("signText", sign)
                .create());
    }

    void openUploadPopup(final View view) {
        mUploadImgPopup.showPopupWindow();
    }

    /**
     * The badge is cleared as soon as the message page opens. The next successful load sets it
     * again from the server count.
     */
    void openMessagePage(final View view) {
        startActivity(MyMessageActivity.class);
        uctv_unred.setVisibility(View.INVISIBLE);
        uctv_unred.setText("");
    }

    void openSendPage(final View view) {
        startActivity(SendBusinessCircleActivity.class);
    }

    /**
     * Opens the picture selector. The chosen image comes back through onSelectFinish or
     * onActivityResult, each of which uploads a single file.
     */
    private void choosePhotoPermission() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1,
                1, true, true, true, false, 90);
    }

    private void choosePhotoGraph() {
        PictureSelectorUtils.getInstance().takePicture(this, 70,
                true, true);
    }

    /**
     * true sets scroll and exit-until-collapsed on the first app bar child and applies the params.
     * false sets the flags field to SCROLL_FLAG_NO_SCROLL.
     */
    private void banAppBarScroll(boolean flag) {
        // Assumes the app bar's first child is the scrolling header. Its layout params are cast to
        // AppBarLayout.LayoutParams.
        View mChildView = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mChildView.getLayoutParams();
        if (flag) {
            //开启滚动
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mChildView.setLayoutParams(mParams);
        } else {
            //取消滚动
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);//去掉所有滑动状态
        }
    }

    private void startMap(String startCity, String startLongitude, String startLatitude) {
        // Builds the map screen's extras from a place name, longitude and latitude under the keys
        // that screen reads.
        startActivity(SelectAddressMapActivity.class, CommonCalls.bundleWithTwoStrings("position_name",
                        startCity, "longitude", startLongitude)
                .putString("latitude", startLatitude)
                .create());
    }

    /**
     * Received after a post is sent, and also after this screen's own delete succeeds. It shows
     * the loading state, resets the no-more-data footer and reloads page 1.
     */
    @Subscribe
    public void updateData(SendBusinessCircleSuccessEvent event) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setNoMoreData(false);
        mvpPresenter.getBusinessPublic(mIsUser, 1, mUserId);
    }

    @Subscribe
    public void updateFabulous(BusinessCircleFabulousEvent event) {
        // Only events with state 1 are applied; all others are ignored here. For the matching row,
        // a fabulousState of 1 adds one like and any other value removes one. For example, a count
        // of 4 becomes 5. The comment count is copied from the event.
        if (event.getState() == 1) {
            for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
                if (mListAdapter.getDatas().get(i).getId() == event.getId()) {
                    mListAdapter.getDatas().get(i).setFabulous_state(event.getFabulousState());
                    mListAdapter.getDatas().get(i).setFabulous_num(event.getFabulousState() == 1 ?
                            mListAdapter.getDatas().get(i).getFabulous_num() + 1 : mListAdapter.getDatas().get(i).getFabulous_num() - 1);
                    mListAdapter.getDatas().get(i).setComment_num(event.getCommentNum());
                    mListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe
    public void updateMessage(UpdateCircleMessageEvent event) {
        // The text is cleared first so that an empty signature falls back to showing the hint.
        tv_sign.setText("");
        if (TextUtils.isEmpty(event.getSign())) {
            tv_sign.setHint("请输入签名");
        } else {
            tv_sign.setText(event.getSign());
        }
        mSignText = event.getSign();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this screen into event-bus registration, which the @Subscribe
        // handlers here rely on.
        return true;
    }

    @Override
    public MyBusinessCirclePresenter createPresenter() {
        return new MyBusinessCirclePresenter(this);
    }

    @Override
    public void onGetBusinessPublicFailure(BaseModel<Object> result) {
        // PAGE_DATA_EMPTY is treated as a valid empty result, and what happens depends on the
        // refresh state. A refresh clears any rows and shows the empty view with the server
        // message. A load-more only ends paging. The initial load shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == result.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(result.getMsg());
            }
        } else {
            // Any other code is a real failure: a toast is shown and any running refresh or
            // load-more is finished as failed. The error view replaces the list only when no rows
            // are loaded, so rows from earlier pages stay visible after a failed load-more.
            showToast(result.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(result.getMsg());
            }
        }
    }

    @Override
    public void onGetBusinessPublicSuccess(BaseModel<HomePageBusinessCircleEntity<TemporaryBoxEntity>> result) {
        // The header is filled from every successful response, even one whose list is missing.
        if (null != result.getData()) {
            if (!TextUtils.isEmpty(result.getData().getAvatar())) {
                if (result.getData().getAvatar().startsWith("http") || result.getData().getAvatar().startsWith("https")) {
                    GlideUtil.loadImageViewCrop(this, result.getData().getAvatar(), riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                } else {
                    GlideUtil.loadImageViewCrop(this, "https://files.example/uploads/" + result.getData().getAvatar(),
                            riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                }
            } else {
                GlideUtil.loadImageViewCrop(this, "https://files.example/uploads/" + result.getData().getAvatar(),
                        riv_img, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
            }
            tv_name.setText(result.getData().getName());
            // The relative path is kept for openSignUpdate, while the image is loaded from the
            // prefixed URL.
            mCircleBgUrl = result.getData().getEnterprise_circle_background();
            GlideUtil.loadImageView(this, "https://files.example/uploads/" + result.getData().getEnterprise_circle_background(), iv_bg);
            // Only the owner sees the signature hint and the unread badge. A message count of 0
            // hides the badge, and for example 3 shows "3".
            if (mIsUser == 0) {
                mSignText = result.getData().getEnterprise_circle_autograph();
                if (TextUtils.isEmpty(result.getData().getEnterprise_circle_autograph())) {
                    tv_sign.setHint("请输入签名");
                } else {
                    tv_sign.setText(result.getData().getEnterprise_circle_autograph());
                }
                uctv_unred.setVisibility(result.getData().getEnterprise_message() == 0 ? View.INVISIBLE : View.VISIBLE);
                uctv_unred.setText(result.getData().getEnterprise_message() == 0 ? "" : String.valueOf(result.getData().getEnterprise_message()));
            } else {
                // Other users' circles show an empty signature rather than the hint.
                tv_sign.setText(TextUtils.isEmpty(result.getData().getEnterprise_circle_autograph()) ? "" : result.getData().getEnterprise_circle_autograph());
            }
            // Rows are touched only when both the page object and its data list are present.
            // Otherwise only the header changes.
            if (null != result.getData().getList() && null != result.getData().getList().getData()) {
                page = result.getData().getList();
                if (null != page.getData() && page.getData().size() > 0) {
                    ll_layout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Status 4, set before each first-page request, or an empty/error status is
                    // switched to 0 here, when rows arrive.
                    if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                        loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    }
                    // Refreshing replaces the rows. Loading appends them and ends paging once the
                    // total is reached; for example, with a total of 25 and 25 rows after the
                    // append it finishes with no more data. Any other state is the first load and
                    // replaces the rows.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(true);
                        mListAdapter.getDatas().clear();
                        mListAdapter.getDatas().addAll(page.getData());
                        mListAdapter.notifyDataSetChanged();
                    } else if (refreshLayout.getState() == RefreshState.Loading) {
                        mListAdapter.getDatas().addAll(page.getData());
                        mListAdapter.notifyDataSetChanged();
                        if (page.getTotal() <= mListAdapter.getDatas().size()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore(true);
                        }
                    } else {
                        refreshLayout.finishRefresh(true);
                        mListAdapter.getDatas().clear();
                        mListAdapter.getDatas().addAll(page.getData());
                        mListAdapter.notifyDataSetChanged();
                    }
                } else if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // An empty first page swaps the list for the placeholder layout. The owner
                    // gets a button to write a post; other users' circles get a message that
                    // nothing has been posted yet.
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    refreshLayout.finishRefresh(true);
                    ll_layout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    RadiusTextView rtv_send = findViewById(R.id.rtv_send);
                    if (mIsUser == 0) {
                        rtv_send.setVisibility(View.VISIBLE);
                        rtv_send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(SendBusinessCircleActivity.class);
                            }
                        });
                    } else {
                        rtv_send.setVisibility(View.GONE);
                        TextView tv_title = findViewById(R.id.tv_title);
                        tv_title.setText("对方还未发布任何帖子");
                    }
                }
            }
            // Posted so that it runs after the rows are laid out. It estimates how many rows fit
            // below the header and locks the header when fewer are attached. For example, a 2000
            // px screen, a 700 px header and a 400 px row give 1300 / 400 = 3 by integer division,
            // so 2 attached rows lock both the app bar and nested scrolling.
            recycler.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    if (recycler.getChildCount() > 0) {
                        int count = (SizeUtil.getScreenHeight() - cl_layout.getMeasuredHeight()) /
                                recycler.getChildAt(0).getMeasuredHeight();

                        if (recycler.getChildCount() < count) {
                            banAppBarScroll(false);
                            recycler.setNestedScrollingEnabled(false);
                        } else {
                            banAppBarScroll(true);
                            recycler.setNestedScrollingEnabled(true);
                        }
                    } else {
                        banAppBarScroll(false);
                        recycler.setNestedScrollingEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void onFabulousSuccess(BaseModel<Object> result) {
        // Finds the row clicked last through mId, marks it liked and adds one to its count. It
        // then posts a BusinessCircleFabulousEvent with the post id, the new state and the comment
        // count.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId() == mId) {
                mListAdapter.getDatas().get(i).setFabulous_state(1);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num() + 1);
                mListAdapter.notifyItemChanged(i);
                EventBus.getDefault()
                        .post(new BusinessCircleFabulousEvent(mId, 2, 1, mListAdapter.getDatas().get(i).getComment_num()));
            }
        }
    }

    @Override
    public void onFabulousDelSuccess(BaseModel<Object> result) {
        // Mirror of onFabulousSuccess: it sets fabulous_state to 2 and subtracts one from the like
        // count before posting the event.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId() == mId) {
                mListAdapter.getDatas().get(i).setFabulous_state(2);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num() - 1);
                mListAdapter.notifyItemChanged(i);
                EventBus.getDefault()
                        .post(new BusinessCircleFabulousEvent(mId, 2, 2, mListAdapter.getDatas().get(i).getComment_num()));
            }
        }
    }

    @Override
    public void onDelBusinessCircleSuccess(BaseModel<Object> result) {
        // After the delete succeeds, the list reload comes through updateData, and
        // UpdateHomeBusinessCircleEvent goes out to other subscribers.
        showToast("删除成功");
        EventBus.getDefault().post(new SendBusinessCircleSuccessEvent());
        EventBus.getDefault().post(new UpdateHomeBusinessCircleEvent());
    }

    @Override
    public void onUpdateCircleSuccess(BaseModel<Object> result) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // Sends the full URL saved by onUploadSuccess, so subscribers get the new background.
        EventBus.getDefault().post(new UpdateHomepageEvent(mUpdateBgUrl));
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity entity, String fileName) {
        // The new image is shown at once. The server record is then updated with the current
        // signature text, which is "" when only the hint is showing, and the relative path of the
        // upload.
        GlideUtil.loadImageView(this, entity.getUrl(), iv_bg);
        mUpdateBgUrl = entity.getUrl();
        Map<String, RequestBody> bodyMap = BusinessCircleHttpUtils.updateCircleSign(tv_sign.getText().toString(), entity.getRelative_url());
        mvpPresenter.updateCircle(bodyMap);
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> result) {
        // Checks friendship again before acting. A friend result calls applyFriend and a
        // non-friend result calls searchFriend, both with the fetched IM user info.
        IMMessageManager.getInstances().checkSingleFriend(mUserId, new CheckSingleFriendCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String jsonResolve, boolean isFriend) {
                if (isFriend) {
                    AddFriendUtil.applyFriend(result.getData(), MyBusinessCircleActivity.this);
                } else {
                    AddFriendUtil.searchFriend(result.getData(), MyBusinessCircleActivity.this);
                }
            }
        });
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // The selection is turned into one file and uploaded. A null list or null file stops here
        // without a request.
        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.mResultData);
        if (null != selectList) {
            File file = PictureSelectorUtils.getInstance().getResultFile(this, selectList);
            if (null != file) {
                RequestBody body = PartMapHttpUtils.multipartSingleBody(file);
                mvpPresenter.upload(body);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 100 is handled, and it goes through the same
        // single-file upload path as onSelectFinish.
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (null != selectList) {
                File file = PictureSelectorUtils.getInstance().getResultFile(this, selectList);
                if (null != file) {
                    RequestBody body = PartMapHttpUtils.multipartSingleBody(file);
                    mvpPresenter.upload(body);
                }
            }
        }
    }

}
