/*
 * Shows a chat's shared-file history in pages, grouped under time headings, for the one-to-one or
 * group conversation passed in the launching intent. initView computes a date window, builds the
 * outer list adapter and asks the presenter for the first page. Pull-to-refresh and load-more in
 * initRefresh ask again with the same window. Group ids containing "LAW" use a separate presenter
 * call with no page counter. Both success callbacks pass to showHistoryResult, which splits rows
 * into groups by the key from subTime and either rebuilds or extends the outer list. Each group
 * binds a nested list whose rows open the file by its type when tapped.
 */
package com.garrerix.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.GsonUtils;
import com.dalrivia.module.ibase.event.MsgJumpEvent;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.mvp.VideoImgHistoryCovenant;
import com.garrerix.mvp.VideoImgHistoryPresenter;
import com.garrerix.ui.activity.OfficeRedActivity;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.HistoryFilesBean;
import com.belratro.common.entity.MessageHistoryBean;
import com.belratro.common.entity.MessageHistoryEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the presenter's results through the MvpView callbacks at the end of the class; requests
 * go out through mvpPresenter.
 */
public class FileOrLinkChatHistoryActivity extends BaseMvpActivity<VideoImgHistoryPresenter> implements VideoImgHistoryCovenant.MvpView {
    RecyclerView recycler;
    private RecyclerCommonAdapter<MessageHistoryEntity> mListAdapter;
    MySmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;
    /**
     * Group key of the last row placed in the list. It starts empty so the first row of the
     * initial load always opens a new group; later batches compare against it to decide whether a
     * row joins the last shown group.
     */
    private String lastTime = "";

    /**
     * Last result whose rows were not null; its total decides whether load-more asks for another
     * page.
     */
    private BaseModel<MessageHistoryBean> page;
    private ChatInfo mChatInfo;
    private String fromUid = "";
    private String toUid = "";
    /**
     * Upper bound of the date window sent with every C2C and plain group request; mLastYearTime is
     * the lower bound.
     */
    private String mTime;
    private String mLastYearTime;
    /**
     * Passed as the type argument to both request builders, for C2C and for plain group requests.
     */
    private String mType = "TIMFileElem";
    /**
     * Page number of the latest request for C2C and non-LAW groups: set to 1 on the first load and
     * on refresh, and raised before each load-more.
     */
    private int mPage;

    /**
     * The handlers read mChatInfo and the date window when they fire, so the window computed after
     * this call in initView is in place before any pull or scroll.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Content can't be touched while a refresh or load runs, so rows can't be tapped while the
        // list is being replaced.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Load-more triggers only once the list is taller than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for more only when the last result reports a total larger than the outer
                // list's entry count, which holds one entry per group; otherwise the footer shows
                // no more data.
                if (page != null && page.getTotal() > mListAdapter.getDatas().size()) {
                    if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                        mPage++;
                        Map<String, RequestBody> params = IMHttpUtils.fileOrLinkC2CRequestBody(mPage, toUid, fromUid, mType, mLastYearTime, mTime);
                        mvpPresenter.getC2CHistoryMsg(params, false);
                    } else {
                        // LAW groups use a separate presenter call with a one-item list holding 6
                        // and no page counter, so each load-more sends the same arguments.
                        if (mChatInfo.getId().contains("LAW")) {
                            ArrayList<Integer> list = new ArrayList<>();
                            list.add(6);
                            mvpPresenter.getLawGroupHistoryMsg(mChatInfo.getId(), false, list);
                        } else {
                            // Raised before the request; a failed load-more lowers it again in
                            // onGetGroupHistoryMsgFailure, so the next attempt repeats this page.
                            mPage++;
                            Map<String, RequestBody> params = IMHttpUtils.fileOrLinkGroupRequestBody(mChatInfo.getId(), String.valueOf(mPage), mType, mLastYearTime, mTime);
                            mvpPresenter.getGroupHistoryMsg(params, false);
                        }
                    }

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the same window and passes true, so
                // showHistoryResult clears the old entries before adding.
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                    mPage = 1;
                    Map<String, RequestBody> params = IMHttpUtils.fileOrLinkC2CRequestBody(mPage, toUid, fromUid, mType, mLastYearTime, mTime);
                    mvpPresenter.getC2CHistoryMsg(params, true);
                } else {
                    if (mChatInfo.getId().contains("LAW")) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(6);
                        mvpPresenter.getLawGroupHistoryMsg(mChatInfo.getId(), true, list);
                    } else {
                        mPage = 1;
                        Map<String, RequestBody> params = IMHttpUtils.fileOrLinkGroupRequestBody(mChatInfo.getId(), String.valueOf(mPage), mType, mLastYearTime, mTime);
                        mvpPresenter.getGroupHistoryMsg(params, true);
                    }
                }
            }
        });
    }

    /**
     * Binds one group's rows into a nested list. It runs on every outer bind, so each time a new
     * layout manager and adapter are made for that group's list.
     */
    private void setContentData(RecyclerView rvListContent, List<MessageHistoryBean> listMonth) {
        rvListContent.setLayoutManager(new LinearLayoutManager(this));
        rvListContent.setAdapter(new RecyclerCommonAdapter<MessageHistoryBean>(this, R.layout.item_chat_file_content, listMonth) {
            @Override
            public void convert(RecyclerViewHolder holder, MessageHistoryBean bean, int dayPosition) {
                // The divider shows only above the second and later rows of a group.
                holder.setVisible(R.id.view_line, dayPosition > 0);
                holder.setText(R.id.tv_name, bean.getFrom_name());
                holder.setText(R.id.tv_time, subTime2(bean.getTime_line()));
                String fromAvatar = bean.getFrom_avatar();
                // Avatars that aren't full URLs are treated as paths and given the upload prefix;
                // both branches use the app logo as placeholder and error image.
                if (RegexUtil.isUrl(fromAvatar)) {
                    GlideUtil.loadImageViewCrop(FileOrLinkChatHistoryActivity.this, fromAvatar, (ImageView) holder.getView(R.id.riv_img), R.mipmap.mine_logo, R.mipmap.mine_logo);
                } else {
                    fromAvatar = "https://oss.example/uploads/" + fromAvatar;
                    GlideUtil.loadImageViewCrop(FileOrLinkChatHistoryActivity.this, fromAvatar, (ImageView) holder.getView(R.id.riv_img), R.mipmap.mine_logo, R.mipmap.mine_logo);
                }

                // Row content is JSON describing the file; its name, size and url fill the row and
                // drive the click.
                HistoryFilesBean historyFilesBean = GsonUtils.fromJson(bean.getContent(), HistoryFilesBean.class);
                holder.setText(R.id.tv_num, historyFilesBean.getFileName());
                // Bytes to kilobytes with two decimals, rounding half up: 1536 gives 1.50, and
                // 1000 gives 0.9765625, shown as 0.98. Division by 1024 always ends, so divide
                // without a scale can't throw for a non-ending result.
                BigDecimal a = new BigDecimal(historyFilesBean.getFileSize()).divide(new BigDecimal("1024")).setScale(2, RoundingMode.HALF_UP);
                holder.setText(R.id.tv_size, a.toString() + "KB");
                holder.setOnClickListener(R.id.cl_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        String url = historyFilesBean.getUrl();
                        String fileName = historyFilesBean.getFileName();
                        int fileType = FileTypeUtil.getFileType(fileName);
                        // The file type maps onto a different jump code: the audio and image types
                        // swap codes. Types outside 1 to 5 do nothing on click.
                        switch (fileType) {
                            case FileTypeUtil.FILE_TYPE_VIDEO:
                                EventBus.getDefault().post(new MsgJumpEvent(url, 1, null));
                                break;
                            case FileTypeUtil.FILE_TYPE_AUDIO:
                                EventBus.getDefault().post(new MsgJumpEvent(url, 3, null));
                                break;
                            case FileTypeUtil.FILE_TYPE_IMAGE:
                                EventBus.getDefault().post(new MsgJumpEvent(url, 2, null));
                                break;
                            case FileTypeUtil.FILE_TYPE_DOC:

                                // Started from the application context rather than this activity,
                                // which is why FLAG_ACTIVITY_NEW_TASK is added below.
                                Intent intent = new Intent(AppApplication.getInstances(), OfficeRedActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "文件预览");
                                intent.putExtra("fileName", fileName);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppApplication.getInstances().startActivity(intent);
                                break;
                            case FileTypeUtil.FILE_TYPE_NONE:
                                FileOrLinkChatHistoryActivity.this.showToast("不能识别的文件格式");
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Which branch runs is chosen by the refresh layout's state when the result arrives, not by
     * isRefresh. Refreshing rebuilds groups from scratch. Loading appends and may extend the last
     * group. Any other state, such as the first load from initView, builds groups against the
     * current lastTime.
     */
    private void showHistoryResult(BaseModel<MessageHistoryBean> res, boolean isRefresh) {
        // A result with null rows leaves page and the list as they are; only the loading layout
        // and the refresh indicators are finished.
        if (res.getRows() == null) {
            if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // Stored only past the null check above, so load-more compares against the total of the
        // last result that had rows.
        this.page = res;
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            ArrayList<String> list = new ArrayList<>();

            // An empty page ends the indicators and returns without clearing, so the list keeps
            // what it showed before.
            if (page.getRows() != null && page.getRows().size() == 0) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                return;
            }
            if (page.getRows() != null && page.getRows().size() > 0) {
                List<MessageHistoryEntity> allData = new ArrayList<>();
                List<MessageHistoryBean> listMonth = new ArrayList<>();
                MessageHistoryEntity messageHistoryEntity = new MessageHistoryEntity();

                // Reset to null so the first row always starts a group, whatever key the previous
                // batch ended with.
                lastTime = null;
                for (MessageHistoryBean bean : page.getRows()) {
                    if (lastTime == null) {
                        lastTime = subTime(bean.getTime_line());
                        listMonth = new ArrayList<>();
                        messageHistoryEntity = new MessageHistoryEntity();
                    }
                    // Trace rows keyed A, A, B: both A rows go into the first entity. At B, that
                    // entity is added because list is still empty, B is recorded in list, and a
                    // new entity holding B is added at once, giving [A(2), B(1)].
                    if (lastTime.equals(subTime(bean.getTime_line()))) {
                        listMonth.add(bean);
                        messageHistoryEntity.setTime(subTime(bean.getTime_line()));
                        messageHistoryEntity.setListMonth(listMonth);
                    } else {
                        // only the first group is still unadded here; later groups are added when created
                        if (list.size() == 0) {
                            allData.add(messageHistoryEntity);
                        }
                        // list records each key that opened a later group; only whether it is
                        // empty is ever read.
                        list.add(subTime(bean.getTime_line()));

                        messageHistoryEntity = new MessageHistoryEntity();
                        listMonth = new ArrayList<>();
                        listMonth.add(bean);
                        messageHistoryEntity.setTime(subTime(bean.getTime_line()));
                        messageHistoryEntity.setListMonth(listMonth);
                        allData.add(messageHistoryEntity);
                    }
                    lastTime = subTime(bean.getTime_line());
                }
                // When every row shared one key the else branch never ran and the single entity
                // was never added, so it is added here.
                if (list.size() == 0) {
                    messageHistoryEntity.setTime(lastTime);
                    messageHistoryEntity.setListMonth(listMonth);
                    allData.add(messageHistoryEntity);
                }
                // onRefresh and initView request with true, load-more with false.
                if (isRefresh) {
                    mListAdapter.getDatas().clear();
                }
                mListAdapter.getDatas().addAll(allData);

                mListAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (refreshLayout.getState() == RefreshState.Loading) {
            if (page.getRows().size() > 0) {
                for (MessageHistoryBean bean : page.getRows()) {
                    List<MessageHistoryBean> listMonth = new ArrayList<>();
                    //获取上一个集合，最后一项时间作比较
                    if (lastTime.equals(subTime(bean.getTime_line()))) {
                        int size = mListAdapter.getDatas().size();
                        MessageHistoryEntity messageHistoryEntity = mListAdapter.getDatas().get(size - 1);
                        messageHistoryEntity.getListMonth().add(bean);
                    } else {
                        listMonth = new ArrayList<>();
                        listMonth.add(bean);
                        MessageHistoryEntity messageHistoryEntity = new MessageHistoryEntity();
                        messageHistoryEntity.setTime(subTime(bean.getTime_line()));
                        messageHistoryEntity.setListMonth(listMonth);
                        mListAdapter.getDatas().add(messageHistoryEntity);
                    }
                    lastTime = subTime(bean.getTime_line());
                }

            }
            mListAdapter.notifyDataSetChanged();
            // Counts rows across all groups to compare with the total: with a total of 25 and 20
            // rows shown, load-more stays enabled; at 25 the footer shows no more data.
            int number = 0;
            for (MessageHistoryEntity messageHistoryEntity : mListAdapter.getDatas()) {
                number += messageHistoryEntity.getListMonth().size();
            }

            if (page.getTotal() <= number) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // Runs for results that arrive while no refresh or load is in progress, as for the
            // request from initView; lastTime isn't reset here, so its empty start value makes the
            // first row open a group.
            ArrayList<String> list = new ArrayList<>();

            if (page.getRows() != null && page.getRows().size() > 0) {
                List<MessageHistoryEntity> allData = new ArrayList<>();
                List<MessageHistoryBean> listMonth = new ArrayList<>();
                MessageHistoryEntity messageHistoryEntity = new MessageHistoryEntity();
                for (MessageHistoryBean bean : page.getRows()) {
                    if (!lastTime.equals(subTime(bean.getTime_line()))) {
                        lastTime = subTime(bean.getTime_line());
                        listMonth = new ArrayList<>();
                        messageHistoryEntity = new MessageHistoryEntity();
                        list.add(subTime(bean.getTime_line()));
                        listMonth.add(bean);
                        messageHistoryEntity.setTime(subTime(bean.getTime_line()));
                        messageHistoryEntity.setListMonth(listMonth);

                        allData.add(messageHistoryEntity);
                    } else {
                        listMonth.add(bean);
                        messageHistoryEntity.setTime(subTime(bean.getTime_line()));
                        messageHistoryEntity.setListMonth(listMonth);
                    }
                }

                if (isRefresh) {
                    mListAdapter.getDatas().clear();
                }
                mListAdapter.getDatas().addAll(allData);

                mListAdapter.notifyDataSetChanged();
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Group key for a row's time: text with a dash keeps everything before its last dash, so a
     * value shaped "YYYY-MM-DD hh:mm" becomes "YYYY-MM"; other values go to
     * TimeChangeUtils.changeTime. Any exception, including one from a null time, returns the input
     * unchanged.
     */
    private String subTime(String time) {
        try {
            if (time.contains("-")) {
                int i = time.lastIndexOf("-");
                return time.substring(0, i);
            } else {
                return TimeChangeUtils.changeTime(time);
            }
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Row time label: a value with both a dash and a space keeps the part before the first space,
     * so "YYYY-MM-DD hh:mm" shows "YYYY-MM-DD"; otherwise TimeChangeUtils.changeYmdTime formats
     * it. Any exception returns the input.
     */
    private String subTime2(String time) {
        try {
            if (time.contains("-") && time.contains(" ")) {
                int i = time.indexOf(" ");
                return time.substring(0, i);
            } else {
                return TimeChangeUtils.changeYmdTime(time);
            }
        } catch (Exception e) {
            return time;
        }
    }


    @Override
    public VideoImgHistoryPresenter createPresenter() {
        return new VideoImgHistoryPresenter(this);
    }

    @Override
    public void beforeSetView() {
        // Extras carry the conversation as a serializable ChatInfo and the two user ids used by
        // C2C requests, which default to empty strings. initView calls mChatInfo.getType(), so the
        // activity expects a chatInfo extra.
        if (getIntent().getExtras() != null) {
            mChatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
            fromUid = getIntent().getExtras().getString("fromUid", "");
            toUid = getIntent().getExtras().getString("toUid", "");
            getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_file_chat_history;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("文件");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are found before initRefresh, which configures refreshLayout.
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();

        // mTime is tomorrow as year-month-day, with Calendar's zero-based month shifted up by one
        // and neither month nor day zero-padded.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, 1);
        mTime = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DAY_OF_MONTH);
        // Resets to now, dropping the day added above, so the lower bound is one year back plus
        // one day, formatted with padded month and day.
        instance.setTime(new Date());
        instance.add(Calendar.YEAR, -1);
        instance.add(Calendar.DAY_OF_MONTH, 1);
        Date time = instance.getTime();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        String format = d.format(time);
        mLastYearTime = format;


        CommonCalls.setVerticalLayout(recycler);
        // The outer adapter starts empty and must exist before the first request, since
        // showHistoryResult reads and changes its data list. Each entry is one group with its
        // heading and nested row list.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<MessageHistoryEntity>(this, R.layout.item_chat_file, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, MessageHistoryEntity dayTourData, int dayPosition) {
                holder.setText(R.id.tvTimeLine, dayTourData.getTime());
                RecyclerView rvListContent = (RecyclerView) holder.getView(R.id.rv_list_content);
                setContentData(rvListContent, dayTourData.getListMonth());
            }
        });


        // Shows the loading view until showHistoryResult or the failure callback replaces it.
        loadingLayout.setStatus(LoadingLayout.LOADING);

        // Same three paths as onRefresh, each starting at page 1.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mPage = 1;

            Map<String, RequestBody> params = IMHttpUtils.fileOrLinkC2CRequestBody(1, toUid, fromUid, mType, mLastYearTime, mTime);
            mvpPresenter.getC2CHistoryMsg(params, true);
        } else {
            if (mChatInfo.getId().contains("LAW")) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(6);
                mvpPresenter.getLawGroupHistoryMsg(mChatInfo.getId(), true, list);
            } else {
                mPage = 1;
                Map<String, RequestBody> params = IMHttpUtils.fileOrLinkGroupRequestBody(mChatInfo.getId(), String.valueOf(1), mType, mLastYearTime, mTime);
                mvpPresenter.getGroupHistoryMsg(params, true);
            }
        }
    }

    @Override
    public void onGetC2CHistoryMsgSuccess(BaseModel<MessageHistoryBean> model, boolean isRefresh) {
        showHistoryResult(model, isRefresh);
    }

    @Override
    public void onGetGroupHistoryMsgSuccess(BaseModel<MessageHistoryBean> model, boolean isRefresh) {
        showHistoryResult(model, isRefresh);
    }

    /**
     * A PAGE_DATA_EMPTY code means no rows rather than an error. On refresh the list is cleared
     * and the empty view shows the server message; on load-more the footer shows no more data; on
     * the first load the empty view shows.
     */
    @Override
    public void onGetGroupHistoryMsgFailure(BaseModel<Object> model) {
        if (BaseConstants.PAGE_DATA_EMPTY == model.getCode()) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
                if (mListAdapter.getDatas().size() > 0) {
                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                }
                //没有更多数据了
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText(model.getMsg());
            }
        } else {
            // Other failures end the indicators as failed. A failed load-more for a non-LAW group
            // lowers mPage so the next attempt asks for the same page; LAW groups keep no page
            // number.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                if (!mChatInfo.getId().contains("LAW")) {
                    mPage--;
                }
                refreshLayout.finishLoadMore(false);
            }
            // With nothing shown, the error view takes the message; otherwise a toast shows it and
            // the list stays as it is.
            if (mListAdapter.getDatas().size() <= 0) {
                loadingLayout.setStatus(LoadingLayout.ERROR);
                loadingLayout.setErrorText(model.getMsg());
            } else {
                showToast(model.getMsg());
            }
        }
    }
}
