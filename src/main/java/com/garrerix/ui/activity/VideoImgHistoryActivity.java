/*
 * Shows a chat's picture history as month-titled sections, each holding a four-column grid of
 * thumbnails, and opens a full-size viewer at the tapped picture. initView builds a date window
 * from one year back to tomorrow and asks the presenter for the first page. It picks a one-to-one,
 * a LAW group or a plain group request from the ChatInfo extra, and the refresh listener repeats
 * that choice for pull-to-refresh and load more. The presenter answers through the success
 * callbacks, which share showHistoryResult, or through the group failure callback. Rows are
 * grouped by the month key from subTime, and lastTime carries the last key across pages so a new
 * page can extend the last section.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.mvp.VideoImgHistoryCovenant;
import com.garrerix.mvp.VideoImgHistoryPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ImgHistoryBean;
import com.belratro.common.entity.ImgsBean;
import com.belratro.common.entity.MessageHistoryBean;
import com.belratro.common.entity.MessageHistoryEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class VideoImgHistoryActivity
        extends BaseMvpActivity<VideoImgHistoryPresenter>
        implements VideoImgHistoryCovenant.MvpView {

    /**
     * User ids from the extras, passed to the one-to-one request with toUid before fromUid; they
     * stay empty strings when the extras lack them.
     */
    private String fromUid = "";
    private String toUid = "";

    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;

    private ChatInfo mChatInfo;//当前聊天的个体
    private RecyclerCommonAdapter<MessageHistoryEntity> mListAdapter;
    /**
     * Last response whose rows were not null. Its total decides whether onLoadMore asks for
     * another page; it stays null until such a response arrives.
     */
    private BaseModel<MessageHistoryBean> page;

    /**
     * mTime is tomorrow as unpadded year-month-day and mLastYearTime a padded yyyy-MM-dd; together
     * they bound every paged request.
     */
    private String mTime, mLastYearTime;//mLastYearTime系统时间一年前
    /**
     * Page number for one-to-one and non-LAW group requests. It is reset to 1 on first load and
     * refresh, raised before each load more, and lowered again when a load more fails for a
     * non-LAW chat.
     */
    private int mPage;

    /**
     * Month key of the most recently grouped row. It is kept between responses so load more can
     * append rows of the same month into the last section; the refresh branch resets it, the
     * first-load branch does not.
     */
    private String lastTime = "";


    @Override
    public void beforeSetView() {
        // Without extras the ids stay empty and mChatInfo stays null, while initView reads
        // mChatInfo to choose the request.
        if (getIntent().getExtras() != null) {
            mChatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
            fromUid = getIntent().getExtras().getString("fromUid", "");
            toUid = getIntent().getExtras().getString("toUid", "");
            getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video_img_history;
    }

    @Override
    public VideoImgHistoryPresenter createPresenter() {
        return new VideoImgHistoryPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Tomorrow forms the upper bound. Calendar months are 0-based, hence the +1, and no zero
        // padding is added, so a March date yields month "3", unlike the padded lower bound.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        // Resetting to now drops the day added above before going back a year, so the lower bound
        // is one year ago plus one day.
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        mLastYearTime = new SimpleDateFormat("yyyy-MM-dd").format(date);

        initRefresh();

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Each outer item is one month section: a title from the entity's time and an inner grid
        // built by setDataContent.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<MessageHistoryEntity>(this, R.layout.item_title_time, new java.util.ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final MessageHistoryEntity entity, int position) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_list_content);
                holder.setText(R.id.tv_time, entity.getTime());
                setDataContent(recyclerView, entity.getListMonth());
            }
        });
        // Loading stays shown until showHistoryResult or the failure callback changes the status.
        loadingLayout.setStatus(LoadingLayout.LOADING);

        // One-to-one chats page with both user ids. Groups whose id contains "LAW" use a separate
        // call with a type list holding 3 and no page number, and other groups page by group id.
        // The same three-way choice repeats in onLoadMore and onRefresh.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mPage = 1;
            Map<String, RequestBody> requestBodyMap = IMHttpUtils.setC2CHistoryRequestBody(mPage, toUid, fromUid, mLastYearTime, mTime);
            // true marks a first load, so showHistoryResult clears earlier sections before adding
            // the new ones.
            mvpPresenter.getC2CHistoryMsg(requestBodyMap, true);
        } else {
            if (mChatInfo.getId().contains("LAW")) {
                List<Integer> timGroupHistoryType = new ArrayList<Integer>();
                timGroupHistoryType.add(3);
                mvpPresenter.getLawGroupHistoryMsg(mChatInfo.getId(), true, timGroupHistoryType);
            } else {
                mPage = 1;
                Map<String, RequestBody> requestBodyMap = IMHttpUtils.setGroupHistoryRequestBody(mPage, mChatInfo.getId(), mLastYearTime, mTime);
                mvpPresenter.getGroupHistoryMsg(requestBodyMap, true);
            }
        }
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only after a response has arrived and its total
                // exceeds the number of entries in the outer adapter, which holds one entry per
                // month section; otherwise load more ends with no more data.
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                        // The page number is advanced before the request and stays advanced even
                        // if the request fails, as the presenter only shows a toast then.
                        Map<String, RequestBody> requestBodyMap = IMHttpUtils.setC2CHistoryRequestBody(++mPage, toUid, fromUid, mLastYearTime, mTime);
                        mvpPresenter.getC2CHistoryMsg(requestBodyMap, false);
                    } else {
                        if (mChatInfo.getId().contains("LAW")) {
                            List<Integer> timGroupHistoryType = new ArrayList<Integer>();
                            timGroupHistoryType.add(3);
                            // No page number is passed here, so mPage is never touched for LAW
                            // chats.
                            mvpPresenter.getLawGroupHistoryMsg(mChatInfo.getId(), false, timGroupHistoryType);
                        } else {
                            Map<String, RequestBody> requestBodyMap = IMHttpUtils.setGroupHistoryRequestBody(++mPage, mChatInfo.getId(), mLastYearTime, mTime);
                            mvpPresenter.getGroupHistoryMsg(requestBodyMap, false);
                        }
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                    // Refresh restarts at page 1 and passes true, so the refreshed first page
                    // replaces what the list held.
                    mPage = 1;
                    Map<String, RequestBody> requestBodyMap = IMHttpUtils.setC2CHistoryRequestBody(mPage, toUid, fromUid, mLastYearTime, mTime);
                    mvpPresenter.getC2CHistoryMsg(requestBodyMap, true);
                } else {
                    if (mChatInfo.getId().contains("LAW")) {
                        List<Integer> timGroupHistoryType = new ArrayList<Integer>();
                        timGroupHistoryType.add(3);
                        mvpPresenter.getLawGroupHistoryMsg(mChatInfo.getId(), true, timGroupHistoryType);
                    } else {
                        mPage = 1;
                        Map<String, RequestBody> requestBodyMap = IMHttpUtils.setGroupHistoryRequestBody(mPage, mChatInfo.getId(), mLastYearTime, mTime);
                        mvpPresenter.getGroupHistoryMsg(requestBodyMap, true);
                    }
                }
            }
        });
    }

    private void setDataContent(RecyclerView recyclerView, List<MessageHistoryBean> listContent) {
        // The outer adapter rebinds the same inner RecyclerView when views are reused, so the
        // decoration is added only once; without this check the 1dp offsets would stack on each
        // bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull @NotNull Rect outRect,
                                           @NonNull @NotNull View view,
                                           @NonNull @NotNull RecyclerView parent,
                                           @NonNull @NotNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each thumbnail gets 1dp above it and 1dp to its right, leaving thin gaps in
                    // the grid.
                    outRect.set(0, SizeUtils.dp2px(1.0F), SizeUtils.dp2px(1.0F), 0);
                }
            });
        }
        // A new four-column layout manager and adapter are set on every bind, and the inner
        // adapter works on the entity's own month list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerCommonAdapter<MessageHistoryBean>(this, R.layout.item_video_img_history, listContent) {
            @Override
            public void convert(RecyclerViewHolder holder, final MessageHistoryBean bean, final int position) {
                // Rows with null or empty content bind nothing. Content is JSON parsed into
                // ImgHistoryBean, and only the first entry of its image array is shown and opened.
                if (bean.getContent() != null && bean.getContent().length() > 0) {
                    final ImgHistoryBean imgHistoryBean = GsonUtils.fromJson(bean.getContent(), ImgHistoryBean.class);
                    GlideUtil.loadImageViewCrop(VideoImgHistoryActivity.this, imgHistoryBean.getImageInfoArray().get(0).getURL(), (ImageView) holder.getView(R.id.iv_img), R.drawable.shape_square, R.drawable.shape_square);
                    holder.setOnClickListener(R.id.iv_img, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The viewer opens with this URL, which buildImageMessage looks up
                            // among all loaded pictures to find the start position.
                            buildImageMessage(imgHistoryBean.getImageInfoArray().get(0).getURL());
                        }
                    });
                }
            }
        });
    }

    /**
     * 收集全部图片地址并打开大图浏览
     */
    private void buildImageMessage(String imgPath) {
        // Walks the sections and their rows in display order, with the same skip of empty content
        // as the grid, so indexes in paths follow the order seen on screen.
        List<MessageHistoryEntity> entityList = mListAdapter.getDatas();
        ArrayList<String> paths = new ArrayList<>();
        int position = 0;
        if (entityList != null && entityList.size() > 0) {
            for (MessageHistoryEntity entity : entityList) {
                if (entity.getListMonth() != null && entity.getListMonth().size() > 0) {
                    for (MessageHistoryBean bean : entity.getListMonth()) {
                        if (bean.getContent() == null || bean.getContent().length() == 0) {
                            continue;
                        }
                        ImgHistoryBean imgHistoryBean = GsonUtils.fromJson(bean.getContent(), ImgHistoryBean.class);
                        paths.add(imgHistoryBean.getImageInfoArray().get(0).getURL());
                    }
                }
            }
        }
        // The first equal URL wins. With duplicate URLs the viewer starts at the earliest one, and
        // with no match it starts at 0.
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(imgPath)) {
                position = i;
                break;
            }
        }

        // The full list and the start index go to MorePhotoActivity under the keys listData and
        // position, with forward set to true.
        Bundle bundleImg = new BundleBuilder()
                .putSerializableList("listData", paths)
                .putInt("position", position)
                .putBoolean("forward", true)
                .create();
        startActivity(MorePhotoActivity.class, bundleImg);
    }

    /**
     * One-to-one and group successes are handled alike.
     */
    @Override
    public void onGetC2CHistoryMsgSuccess(BaseModel<MessageHistoryBean> baseModel, boolean first) {
        showHistoryResult(baseModel, first);
    }

    @Override
    public void onGetGroupHistoryMsgSuccess(BaseModel<MessageHistoryBean> baseModel, boolean first) {
        showHistoryResult(baseModel, first);
    }

    @Override
    public void onGetGroupHistoryMsgFailure(BaseModel<Object> objectBaseModel) {
        // A PAGE_DATA_EMPTY code is handled by what the refresh layout is doing. A refresh empties
        // the list and shows the empty view with the server message, a load more ends with no more
        // data, and a first load shows the empty view.
        if (BaseConstants.PAGE_DATA_EMPTY == objectBaseModel.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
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
            // Exactly one toast appears for other failures, since the list does not change between
            // this check and the one below. An empty list also gets the error view.
            if (mListAdapter.getDatas().size() <= 0) {
                showToast(objectBaseModel.getMsg());
            }
            // The two state checks run one after another, so a refresh and a load more are each
            // finished only if that is the current state.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                // The page that failed is asked for again by the next load more.
                if (!mChatInfo.getId().contains("LAW")) {
                    mPage--;
                }
                refreshLayout.finishLoadMore(false);
            }
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(objectBaseModel.getMsg());
            } else {
                showToast(objectBaseModel.getMsg());
            }
        }
    }

    /**
     * Null rows only stop the refresh and load-more animations and leave page unchanged. Otherwise
     * the branch follows the refresh layout's state: refreshing rebuilds sections from the start,
     * loading appends to the existing ones, and any other state (the first load) builds sections
     * starting from the current lastTime.
     */
    private void showHistoryResult(BaseModel<MessageHistoryBean> baseModel, boolean first) {
        if (baseModel.getRows() == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        page = baseModel;
        // Status 4 set in initView, or an empty/error status, is switched to 0 by a response
        // that has rows.
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            // An empty refreshed page returns here without clearing, so the earlier sections stay
            // on screen.
            if (page.getRows() != null && page.getRows().size() == 0) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                return;
            }
            MessageHistoryEntity entity = null;
            List<String> timeLineList = new ArrayList<>();
            List<MessageHistoryEntity> listTimeContent = new ArrayList<>();

            if (page.getRows() != null && page.getRows().size() > 0) {
                List<MessageHistoryBean> listChild = null;
                // 刷新时从头按月份重新分组
                lastTime = "";
                // Only a change from the previous row's key opens a new section. Rows keyed A, A,
                // B, A become three sections, A(2), B(1) and A(1), so a month that reappears later
                // is not merged back.
                for (MessageHistoryBean bean : page.getRows()) {
                    if (lastTime == null || !lastTime.equals(subTime(bean.getTime_line()))) {
                        timeLineList.add(subTime(bean.getTime_line()));
                        listChild = new ArrayList<>();
                        entity = new MessageHistoryEntity();
                        listChild.add(bean);
                        entity.setTime(subTime(bean.getTime_line()));
                        entity.setListMonth(listChild);
                        listTimeContent.add(entity);
                    } else {
                        listChild.add(bean);
                        entity.setTime(subTime(bean.getTime_line()));
                        entity.setListMonth(listChild);
                    }
                    lastTime = subTime(bean.getTime_line());
                }
                if (timeLineList.size() == 0 && entity != null) {
                    entity.setTime(lastTime);
                    entity.setListMonth(listChild);
                    listTimeContent.add(entity);
                }

                // With first false the rebuilt sections are added after the existing ones.
                if (first) {//为 true 时先清空旧数据
                    mListAdapter.getDatas().clear();
                }
                mListAdapter.getDatas().addAll(listTimeContent);
                mListAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);

        } else if (refreshLayout.getState() == RefreshState.Loading) {
            // lastTime still holds the last key of the previous page, so rows of that month are
            // added to the adapter's last section. If the last section is month B and the new page
            // holds B, C, then B gains one row and a new section C is added.
            if (page.getRows().size() > 0) {
                MessageHistoryEntity entity;
                for (MessageHistoryBean bean : page.getRows()) {
                    if (lastTime == null || !lastTime.equals(subTime(bean.getTime_line()))) {
                        List<MessageHistoryBean> listChild = new ArrayList<>();
                        entity = new MessageHistoryEntity();
                        listChild.add(bean);
                        entity.setTime(subTime(bean.getTime_line()));
                        entity.setListMonth(listChild);
                        mListAdapter.getDatas().add(entity);
                    } else {
                        mListAdapter.getDatas().get(mListAdapter.getDatas().size() - 1).getListMonth().add(bean);
                    }
                    lastTime = subTime(bean.getTime_line());
                }
            }
            mListAdapter.notifyDataSetChanged();

            // Counts pictures across all sections; load more closes for good once the server total
            // is reached. A total of 30 with sections of 12 and 18 sums to 30, so no more data is
            // signalled.
            int size = 0;
            for (MessageHistoryEntity historyEntity : mListAdapter.getDatas()) {
                size += historyEntity.getListMonth().size();
            }

            if (page.getTotal() <= size) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // First-load branch: groups the same way as refresh, but starts from whatever lastTime
            // holds, which is empty before any response.
            MessageHistoryEntity entity = null;
            List<String> timeLineList = new ArrayList<>();
            List<MessageHistoryEntity> listTimeContent = new ArrayList<>();

            if (page.getRows() != null && page.getRows().size() > 0) {
                List<MessageHistoryBean> listChild = null;
                for (MessageHistoryBean bean : page.getRows()) {
                    if (lastTime == null || !lastTime.equals(subTime(bean.getTime_line()))) {
                        entity = new MessageHistoryEntity();
                        listChild = new ArrayList<>();
                        listChild.add(bean);
                        entity.setTime(subTime(bean.getTime_line()));
                        entity.setListMonth(listChild);
                        listTimeContent.add(entity);
                    } else {
                        listChild.add(bean);
                        entity.setTime(subTime(bean.getTime_line()));
                        entity.setListMonth(listChild);
                    }
                    lastTime = subTime(bean.getTime_line());
                }
                if (timeLineList.size() == 0) {
                    entity.setTime(lastTime);
                    entity.setListMonth(listChild);
                }

                if (first) {//为 true 时先清空旧数据
                    mListAdapter.getDatas().clear();
                }
                mListAdapter.getDatas().addAll(listTimeContent);
                mListAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Text with a dash is cut before its last dash, so a yyyy-MM-dd value becomes the month key
     * yyyy-MM; text without a dash goes through TimeChangeUtils.changeTime. Any exception,
     * including the one from null input, returns the input itself, so each row with a null key
     * ends up as its own section.
     */
    private String subTime(String msg) {
        try {
            if (msg.contains("-")) return msg.substring(0, msg.lastIndexOf("-"));
            return TimeChangeUtils.changeTime(msg);
        } catch (Exception e) {
            return msg;
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.tencent.qcloud.tim.uikit.R.string.pic));
        titleBar.C(18.0F);
        titleBar.A(true);
    }

}
