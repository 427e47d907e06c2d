/*
 * Shows a paged, pull-to-refresh list of posts fetched through the presenter's getMyPersonal, and
 * lets each post be liked, unliked, opened or deleted. initView builds the row adapter and
 * requests page 1. The presenter's callbacks then replace, append or clear the rows depending on
 * whether the refresh layout is refreshing, loading more, or idle. Like and delete taps store the
 * target post id in mId before calling the presenter, and the success callbacks find the row again
 * by that id. A delete reloads page 1, and like changes posted as BusinessCircleFabulousEvent are
 * merged into matching rows.
 */
package com.garrerix.ui.activity.trends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.event.BusinessCircleFabulousEvent;
import com.garrerix.event.UpdateHomeBusinessCircleEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.SendContentCovenant;
import com.garrerix.mvp.SendContentPresenter;
import com.garrerix.popup.CustomEditPopup;
import com.garrerix.ui.activity.BusinessCircleDetailsActivity;
import com.garrerix.ui.activity.ShowPhotoViewActivity;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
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
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonSlidingTouchGridView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MVP view for the post list; the presenter performs the requests and reports back through the
 * on*Success and on*Failure callbacks below.
 */
public class SendContentActivity extends BaseMvpActivity<SendContentPresenter> implements SendContentCovenant.MvpView {
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;


    /**
     * Its backing list is the single source of rows: every callback edits getDatas() in place and
     * then notifies the adapter.
     */
    private RecyclerCommonAdapter<TemporaryBoxEntity> mListAdapter;
    /**
     * Last page returned by a successful load; onLoadMore reads its total and current page number
     * to decide whether to ask for the next page, and stays null until the first success.
     */
    private BasePage<TemporaryBoxEntity> mPage;

    /**
     * Confirmation popup for deleting a post, created once in initPopup and reused for every row.
     */
    private CustomEditPopup customEditPopup;
    /**
     * Single slot shared by like and delete: a tap writes the post id here, and the success
     * callbacks read it when the response arrives, not when the request was sent.
     */
    private int mId;

    @Override
    public int getLayout() {
        return R.layout.activity_send_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The list starts in the loading state; onGetMyPersonalSuccess switches it to success, and
        // the failure path switches it to empty or error.
        loadingLayout.setStatus(LoadingLayout.LOADING);

        //编辑 弹窗
        initPopup();

        //初始化刷新
        initRefresh();

        //初始化数据
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Binds one post per row; because rows are recycled, every visibility, image and listener
        // is set on each bind so nothing carries over from a previous post.
        mListAdapter = new RecyclerCommonAdapter<TemporaryBoxEntity>(this, R.layout.item_business_circle_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, TemporaryBoxEntity item, int pos) {
                //个人信息
                if (item.getUser() != null) {
                    // Name, avatar, like icon and user-type label are all set only when the post
                    // has a user.
                    holder.setText(R.id.tv_name, item.getUser().getName());//获取用户名称

                    //头像
                    if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
                        // Avatar values that already start with http are loaded as full URLs; any
                        // other value, including an empty one, gets the upload base URL prefixed.
                        if (item.getUser().getAvatar().startsWith("http") || item.getUser().getAvatar().startsWith("https")) {
                            GlideUtil.loadImageViewCrop(SendContentActivity.this, item.getUser().getAvatar(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                        } else {
                            GlideUtil.loadImageViewCrop(SendContentActivity.this, "https://files.example/uploads/" + item.getUser().getAvatar(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                        }
                    } else {
                        GlideUtil.loadImageViewCrop(SendContentActivity.this, "https://files.example/uploads/" + item.getUser().getAvatar(), (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                    }
                    //点赞状态
                    if (item.getFabulous_state() == 1) {
                        // A like state of 1 means liked; onFabulousDelSuccess writes 2 for
                        // unliked, and any value other than 1 shows the not-liked icon.
                        holder.setImageResource(R.id.iv_praise, R.mipmap.yes_good);
                    } else {
                        holder.setImageResource(R.id.iv_praise, R.mipmap.no_give_good);
                    }
                    //用户类型
                    if (item.getUser().getUser_class() == 1) {
                        // User class 1 to 4 maps to a fixed label; any other value shows the unset
                        // label.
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
                //会员logo
                GlideUtil.loadImageView(mContext, "https://files.example/uploads/" + item.getVip_icon(), (ImageView) holder.getView(R.id.iv_type));
                //发表时间
                holder.setText(R.id.tv_time, item.getCreate_time());
                //文字内容
                holder.setVisible(R.id.tv_content, item.getText_content().length() != 0);
                // Runs the text through FaceManager so emoji codes inside it are rendered in the
                // TextView.
                FaceManager.handlerEmojiText((TextView) holder.getView(R.id.tv_content), item.getText_content(), false);
                //评论数
                holder.setText(R.id.tv_msg, String.valueOf(item.getComment_num()));
                //点赞数
                holder.setText(R.id.tv_praise, String.valueOf(item.getFabulous_num()));
                //媒体内容
                if (item.getMedia_content().length() == 0) {
                    //隐藏视频播放图标
                    holder.setVisible(R.id.iv_play, false);
                    //隐藏Gridview
                    holder.setVisible(R.id.nsgv_imgs, false);
                    //隐藏logo
                    holder.setVisible(R.id.iv_play_logo, false);
                } else {
                    // Media type 1 means media_content is a comma-separated list of image paths
                    // shown in the grid; any other type is treated as a single video path.
                    if (item.getMedia_type() == 1) {
                        //隐藏视频播放图标
                        holder.setVisible(R.id.iv_play, false);
                        //展示Gridview
                        holder.setVisible(R.id.nsgv_imgs, true);
                        //隐藏logo
                        holder.setVisible(R.id.iv_play_logo, false);
                        //图片
                        NonSlidingTouchGridView gridView = holder.getView(R.id.nsgv_imgs);
                        // Example: "a.jpg,b.jpg" becomes two grid cells; the gridViewDataAdapter
                        // call later adds the base URL to each cell's path.
                        String[] imgs = item.getMedia_content().split(",");
                        List<String> list = new ArrayList<>();
                        for (String str : imgs) {
                            list.add(str);
                        }

                        gridViewDataAdapter(gridView, list, item);
                    } else {
                        //隐藏Gridview
                        holder.setVisible(R.id.nsgv_imgs, false);
                        //显示视频播放图标
                        holder.setVisible(R.id.iv_play, true);
                        //显示logo
                        holder.setVisible(R.id.iv_play_logo, true);
                        //视频
                        if (item.getMedia_content().endsWith("mp4")) {
                            // The thumbnail is the video URL with the same snapshot query that is
                            // passed to the player as urlImg.
                            GlideUtil.loadImageViewCrop(SendContentActivity.this, "https://files.example/uploads/" + item.getMedia_content() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", (ImageView) holder.getView(R.id.iv_play), com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);
                            holder.setOnClickListener(R.id.iv_play, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    startActivity(OpenVideoViewActivity.class, new BundleBuilder()
                                            .putString("url", "https://files.example/uploads/" + item.getMedia_content())
                                            .putString("urlImg", "https://files.example/uploads/" + item.getMedia_content() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                                            .create());
                                }
                            });
                        } else {
                            holder.setImageResource(R.id.iv_play, com.garrerix.iresource.R.mipmap.ic_empty);
                            // Clearing the listener matters because a recycled holder could still
                            // carry the play handler of an earlier mp4 row.
                            holder.setOnClickListener(R.id.iv_play, null);
                        }
                    }
                }
                //点赞
                holder.setOnClickListener(R.id.ll_praise, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                    // Stores the id so onFabulousSuccess or onFabulousDelSuccess can find this row
                    // when the response comes back.
                    mId = item.getId();
                    HashMap param = new HashMap<String, String>();
                    param.put("appid", SerializableSpTools.getAuthInfo().getAppid());
                    param.put("dynamic_id", String.valueOf(item.getId()));
                    // The multipart body carries the appid from the stored auth info plus the post
                    // id as dynamic_id, and is sent to either endpoint.
                    Map<String, RequestBody> parts = PartMapHttpUtils.generateRequestBody(param);
                    //判断是否已点赞
                    if (item.getFabulous_state() == 1) {
                        //取消
                        mvpPresenter.fabulousDel(parts);
                    } else {
                        //点赞
                        mvpPresenter.fabulous(parts);
                    }
                    }
                });
                //评论
                holder.setOnClickListener(R.id.ll_msg, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder().putInt("state", 1)
                                .putSerializable("data", item)
                                .create());
                    }
                });
                //删除
                holder.setVisible(R.id.iv_close, true);
                // The close icon only records the id and opens the confirmation popup; the delete
                // request is sent from onDeleteConfirm.
                holder.setOnClickListener(R.id.iv_close, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mId = item.getId();
                        customEditPopup.showPopupWindow();
                    }
                });

            }
        };
        mListAdapter.setOnItemClickListener(this::onItemClick);
        recycler.setAdapter(mListAdapter);

        //获取动态列表
        Map<String, RequestBody> params = BusinessCircleHttpUtils.getMyPersonal(String.valueOf(1));
        // The initial load always starts at page 1; with no refresh in progress, the success
        // callback takes its final branch and replaces the list.
        mvpPresenter.getMyPersonal(params);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this activity into the base class's EventBus handling, which
        // updateFabulous depends on.
        return true;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("发布的内容");
    }

    @Override
    public SendContentPresenter createPresenter() {
        return new SendContentPresenter(this);
    }


    @Override
    public void onGetMyPersonalSuccess(BaseModel<BasePage<TemporaryBoxEntity>> data) {
        // A response with null data leaves the list, the loading layout and the refresh layout
        // unchanged.
        if (data.getData() != null) {
            mPage = data.getData();
            // Status 4 is set before a full reload (initView, after delete). A successful response
            // switches it, or an empty/error status left by a failure, to 0.
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }

            //下拉刷新
            if (refreshLayout.getState() == RefreshState.Refreshing) {//判断刷新状态是否为刷新
                // A pull-down refresh always reloads page 1, so the old rows are dropped rather
                // than merged.
                refreshLayout.finishRefresh(true);//刷新成功（可以不传参数）
                //重置适配器数据
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
                return;
            }

            //上拉加载
            if (refreshLayout.getState() == RefreshState.Loading) {
                //适配器添加至底部
                mListAdapter.getDatas().addAll(mPage.getData());
                mListAdapter.notifyDataSetChanged();
                //判断是否有下页数据，结束刷新
                if (mPage.getTotal() <= mListAdapter.getDatas().size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                return;
            }
            //加载页面
            refreshLayout.finishRefresh(true);
            // The idle path, used by the first load and by the reload after a delete, replaces all
            // rows just as a refresh does.
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(mPage.getData());
            mListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetMyPersonalFailure(BaseModel<Object> response) {
        // An empty-page code is handled differently by context: on refresh it clears the rows and
        // shows the empty view, on load-more it only marks the end of the data, and otherwise it
        // shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == response.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                //清空列表
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(response.getMsg());
                return;
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(response.getMsg());
        } else {
            // For other errors the rows already shown are kept, and the error view appears only
            // when the list has no rows at all.
            showToast(response.getMsg());
            if (refreshLayout.getState() == RefreshState.Refreshing) {//判断刷新状态是否为刷新
                refreshLayout.finishRefresh(false);
            }
            //判断刷新状态是否为加载
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(response.getMsg());
            }
        }
    }

    @Override
    public void onFabulousSuccess(BaseModel<Object> data) {
        // Every row whose id equals mId is marked liked, its count is raised by one, only that row
        // is redrawn, and an event with the new state and comment count is posted.
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId() == mId) {
                mListAdapter.getDatas().get(i).setFabulous_state(1);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num() + 1);
                mListAdapter.notifyItemChanged(i);

                EventBus.getDefault().post(new BusinessCircleFabulousEvent(mId, 0, 1, mListAdapter.getDatas().get(i).getComment_num()));
            }
        }
    }

    @Override
    public void onFabulousDelSuccess(BaseModel<Object> data) {
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            if (mListAdapter.getDatas().get(i).getId() == mId) {
                // Mirrors onFabulousSuccess, but writes state 2 and lowers the count by one.
                mListAdapter.getDatas().get(i).setFabulous_state(2);
                mListAdapter.getDatas().get(i).setFabulous_num(mListAdapter.getDatas().get(i).getFabulous_num() - 1);
                mListAdapter.notifyItemChanged(i);

                EventBus.getDefault().post(new BusinessCircleFabulousEvent(mId, 0, 2, mListAdapter.getDatas().get(i).getComment_num()));
            }
        }
    }

    @Override
    public void onDelBusinessCircleSuccess(BaseModel<Object> data) {
        showToast("删除成功");
        // Posts UpdateHomeBusinessCircleEvent, then shows the loading state and reloads page 1
        // instead of removing the row locally.
        EventBus.getDefault().post(new UpdateHomeBusinessCircleEvent());
        loadingLayout.setStatus(LoadingLayout.LOADING);
        //获取动态列表
        Map<String, RequestBody> params = BusinessCircleHttpUtils.getMyPersonal(String.valueOf(1));
        mvpPresenter.getMyPersonal(params);
    }

    @Subscribe
    public void updateFabulous(BusinessCircleFabulousEvent event) {
        // Only events whose getState() is 1 are applied: the matching rows take the event's like
        // state, their count moves up by one if that state is 1 and down by one otherwise, and
        // their comment count is replaced.
        if (event.getState() == 1) {
            for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
                if (mListAdapter.getDatas().get(i).getId() == event.getId()) {
                    mListAdapter.getDatas().get(i).setFabulous_state(event.getFabulousState());
                    mListAdapter.getDatas().get(i).setFabulous_num(event.getFabulousState() == 1 ? mListAdapter.getDatas().get(i).getFabulous_num() + 1 : mListAdapter.getDatas().get(i).getFabulous_num() - 1);
                    mListAdapter.getDatas().get(i).setComment_num(event.getCommentNum());
                    mListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * GridView 适配器
     */
    private void gridViewDataAdapter(NonSlidingTouchGridView gridView, List<String> list, TemporaryBoxEntity item) {
        // Each image cell loads its path under the upload base URL and, when tapped, opens that
        // single image in ShowPhotoViewActivity.
        gridView.setAdapter(new AbsCommonAdapter<String>(this, R.layout.item_trends_img, list) {
            @Override
            public void convert(AbsViewHolder holder, String item1, int i) {
                RoundedImageView imageView = holder.getView(R.id.riv_img);

                GlideUtil.loadImageViewCrop(SendContentActivity.this, "https://files.example/uploads/" + item1, imageView, com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty);

                imageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", "https://files.example/uploads/" + item1).create());
                    }
                });
            }
        });

        // A touch on the grid that the grid reports as an invalid position opens the post details,
        // just as tapping the rest of the row does.
        gridView.setOnTouchInvalidPositionListener(() -> openDetails(item));
    }


    private void initPopup() {
        //自定义弹窗
        customEditPopup = new CustomEditPopup(SendContentActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(130F), "是否删除此条动态", "取消", "删除");
        customEditPopup.setEditCancelListener(this::onEditCancel);
        //删除
        customEditPopup.setEditDefineListener(this::onDeleteConfirm);
        customEditPopup.setPopupGravity(Gravity.BOTTOM);
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested only after a successful load and only while the
                // server total is greater than the rows held; otherwise the footer is closed at
                // once with no more data.
                if (mPage != null && mPage.getTotal() > mListAdapter.getDatas().size()) {
                    Map<String, RequestBody> params = BusinessCircleHttpUtils.getMyPersonal(String.valueOf(mPage.getCurrent_page() + 1));
                    mvpPresenter.getMyPersonal(params);
                    return;
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取动态列表
                Map<String, RequestBody> params = BusinessCircleHttpUtils.getMyPersonal(String.valueOf(1));
                // Refresh requests page 1 again; onGetMyPersonalSuccess sees the Refreshing state
                // and replaces the rows.
                mvpPresenter.getMyPersonal(params);
            }
        });
    }

    private void openDetails(TemporaryBoxEntity data) {
        // Opens the details page with state 1 and the whole post entity; the row click and the
        // comment button pass the same values.
        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder()
                .putInt("state", 1)
                .putSerializable("data", data)
                .create());
    }

    void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the adapter's list, so it has to match the rows
        // currently shown.
        startActivity(BusinessCircleDetailsActivity.class, new BundleBuilder().putInt("state", 1)
                .putSerializable("data", mListAdapter.getDatas().get(position))
                .create());
    }

    void onEditCancel(View v) {
        if (customEditPopup.isShowing()) {
            customEditPopup.dismiss();
        }
    }

    /**
     * The popup is dismissed first; the delete then uses the id stored in mId by the close-icon
     * tap that opened it.
     */
    void onDeleteConfirm(View v) {
        if (customEditPopup.isShowing()) {
            customEditPopup.dismiss();
        }
        //删除业务圈
        Map<String, RequestBody> params = BusinessCircleHttpUtils.delBusinessCircle(String.valueOf(mId));
        mvpPresenter.delBusinessCircle(params);
    }

}
