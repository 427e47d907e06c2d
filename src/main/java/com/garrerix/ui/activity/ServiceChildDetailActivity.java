/*
 * Shows the details of one work-order child item as a list with an intro row and, unless the
 * intent's typeId is 6, a body row of tabs over a pager. Each resume and each pull-to-refresh asks
 * the presenter for the item by the intent's sourceId. The success callback stores the entity,
 * fills the adapter with the markers 1 and 2, and rebinds; the failure callback shows an empty
 * state only if nothing is listed yet. Pages report their heights over EventBus, and the body row
 * is resized to the current page's height plus a fixed margin.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.work_order.ServiceWorkChildDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkFlowEntity;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.mvp.ServiceWorkerDetailsCovenant;
import com.garrerix.mvp.ServiceWorkerDetailsPresenter;
import com.garrerix.ui.fragment.ServiceBodyFragment;
import com.garrerix.utils.ServiceChildCacheUtil;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.event.RefPagerHeightEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.widget.CaseWrapContentHeightViewPager;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.xuexiang.xaop.cache.XDiskCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 工单子项详情
 */
public class ServiceChildDetailActivity extends BaseMvpActivity<ServiceWorkerDetailsPresenter> implements ServiceWorkerDetailsCovenant.MvpView {
    /**
     * Log tag used by refreshItemHeight.
     */
    private static final String TAG = "ServiceChildDetailActivity";
    /**
     * Layout params of the bound body row; stays null until that row is bound, and until then
     * resetMeasure and refreshItemHeight do nothing.
     */
    private ViewGroup.LayoutParams mItemLayoutParams;

    /**
     * Latest fetched entity, read by convert and showMainBody; onWorkerDetailResultChild may set
     * it to null.
     */
    private ServiceWorkChildDetailsEntity mServiceChildDetailBean;

    LoadingLayout loadingLayout;
    RecyclerView recycler;
    TextView tv_address;
    TextView tv_year;
    MySmartRefreshLayout refreshLayout;
    private RecyclerCommonAdapter<Object> mListAdapter;
    /**
     * The sourceId extra, defaulting to an empty string; it is the key sent with every detail
     * request.
     */
    private String main_id;
    /**
     * The typeId extra, defaulting to 2; it picks the title and, at 6, drops the body row.
     */
    private int mTypeId;
    /**
     * Body row view whose layout params resetMeasure replaces.
     */
    private View mItemView;
    /**
     * Fixed 90dp added to a page's reported height to give the body row height.
     */
    private int otherHeight;
    /**
     * getItemViewType maps the data marker 1 to VIEW_TYPE_INTRO and any other marker to
     * VIEW_TYPE_MAIN_BODY.
     */
    private int VIEW_TYPE_INTRO = 0, VIEW_TYPE_MAIN_BODY = 2;
    /**
     * Kept so showMainBody can remove the listener from the last bind before adding a new one, and
     * rebinding does not stack listeners.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            main_id = bundle.getString("sourceId", "");
            mTypeId = bundle.getInt("typeId", 2);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_service_child_detail;
    }

    /**
     * Load-more does nothing; refresh sends the same request as onResume, and the presenter
     * callbacks end the refresh animation.
     */
    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //获取工单子项详情
                RequestBody requestBody = WorkOrderHttpUtils.getServiceWorkerChildDetail(main_id);
                mvpPresenter.getOneWorkOrderChildById(requestBody);
            }
        });
    }

    /**
     * Returns without effect until the body row is bound and its page has reported a height. The
     * resize is posted on a Handler for the calling thread's looper, so it runs after the current
     * callback returns.
     */
    private void resetMeasure(final int pos) {
        if (mItemLayoutParams == null || !itemHeightMap.containsKey(pos))
            return;
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // For example, a page height of 600 with otherHeight at 270 gives a row height of
                // 870.
                mItemLayoutParams.height = itemHeightMap.get(pos) + otherHeight;

                mItemView.setLayoutParams(mItemLayoutParams);
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        otherHeight = ScreenUtils.instance(this).dip2px(90);
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_year = (TextView) findViewById(R.id.tv_year);
        initRefresh();

        // The scroll listener below casts the layout manager to LinearLayoutManager, so the
        // manager set here must be one.
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Five dp above and below each row gives 10dp between neighbouring rows.
                outRect.set(SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(0), SizeUtils.dp2px(5));
            }
        });
        // The adapter's data holds Integer markers rather than entities; convert reads every value
        // from mServiceChildDetailBean, so that must be set before any bind.
        mListAdapter = new RecyclerCommonAdapter<Object>(ServiceChildDetailActivity.this, R.layout.item_service_base_intro, new ArrayList<>()) {
            @Override
            public void convert(com.belratro.common.adapter.RecyclerViewHolder holder, Object item, int position) {
                int type = getItemViewType(position);
                //简介
                if (type == VIEW_TYPE_INTRO) {
                    holder.setText(R.id.tvProgressDes, mServiceChildDetailBean.getCode());
                    holder.setText(R.id.tvWorkerTypeLabel, mServiceChildDetailBean.getWorkTypeLabel());
                    holder.setText(R.id.tvWorkerName, mServiceChildDetailBean.getByname());
                    holder.setText(R.id.tvWorkerCTime, mServiceChildDetailBean.getCreateTime());

                    holder.setText(R.id.tvWorkerDType, mServiceChildDetailBean.getTypeIdDesc());
                    holder.setText(R.id.tvWorkerType, mServiceChildDetailBean.getDemandTypeName());
                    //到期时间
                    holder.setText(R.id.tv_over_time, mServiceChildDetailBean.getEndTime());
                    // getFile() must not be null; an empty list hides the attachment block.
                    holder.setVisible(R.id.layoutAttach, !mServiceChildDetailBean.getFile().isEmpty());
                    if (!mServiceChildDetailBean.getFile().isEmpty()) {
                        NonScrollRecyclerView rlvBaseAttach = (NonScrollRecyclerView) holder.getView(R.id.rlvBaseAttach);
                        showAttach(rlvBaseAttach, mServiceChildDetailBean.getFile());
                    }
                } else if (type == VIEW_TYPE_MAIN_BODY) {
                    SlidingTabLayout stlTab = (SlidingTabLayout) holder.getView(R.id.stl_tab);
                    CaseWrapContentHeightViewPager vpPager = (CaseWrapContentHeightViewPager) holder.getView(R.id.vp_pager);
                    // Captured again on each bind so resetMeasure and refreshItemHeight act on the
                    // row currently shown.
                    mItemView = holder.itemView;
                    mItemLayoutParams = holder.itemView.getLayoutParams();
                    showMainBody(stlTab, vpPager);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Each data item must be an Integer, or this cast fails.
                if ((Integer) mListAdapter.getData().get(position) == 1)
                    return VIEW_TYPE_INTRO;
                else
                    return VIEW_TYPE_MAIN_BODY;
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The intro row uses the layout given to the constructor; the body row inflates
                // its own layout.
                if (viewType == VIEW_TYPE_INTRO) return super.onCreateViewHolder(parent, viewType);
                else
                    return setLayoutId(parent, viewType, R.layout.item_service_child_detail_body);
            }
        };

        recycler.setAdapter(mListAdapter);


        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个完全可见的item位置
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                LoggerUtil.i("fbw", "第一个完全可见的pos = " + firstVisiblePosition);

                // Pull-to-refresh is on only when the first row is fully visible or no row is
                // fully visible (-1), so dragging down inside the body does not start a refresh.
                refreshLayout.setEnableRefresh(firstVisiblePosition <= 0);
                refreshLayout.setEnableOverScrollDrag(firstVisiblePosition <= 0);
                refreshLayout.setDisableContentWhenRefresh(firstVisiblePosition <= 0);
            }
        });
        // Shows the loading state until the first result arrives.
        loadingLayout.setStatus(LoadingLayout.LOADING);
    }

    /**
     * Nested scrolling is turned off so the inner list sizes inside its row and does not scroll on
     * its own.
     */
    private void showAttach(NonScrollRecyclerView rlvBaseAttach, List<ServiceWorkChildDetailsEntity.FileEntity> file) {
        rlvBaseAttach.setNestedScrollingEnabled(false);
        rlvBaseAttach.setLayoutManager(new LinearLayoutManager(ServiceChildDetailActivity.this));
        rlvBaseAttach.setAdapter(new RecyclerCommonAdapter<ServiceWorkChildDetailsEntity.FileEntity>(ServiceChildDetailActivity.this, R.layout.item_service_detail_attach_child, file) {
            @Override
            public void convert(RecyclerViewHolder helper, ServiceWorkChildDetailsEntity.FileEntity item, int position) {
                // The separator is hidden on the last entry; with three files, only positions 0
                // and 1 show it.
                helper.setVisible(R.id.vLine, position != file.size() - 1);
                TextView tvAttachName = (TextView) helper.getView(R.id.tvAttachName);
                tvAttachName.setText(item.getName());
                //下载
                helper.setOnClickListener(R.id.rtvOpen, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        String mStrDownloadPath = item.getUrl();
                        //下载预览文件
                        if (FileTypeUtil.getFileType(mStrDownloadPath) == FileTypeUtil.FILE_TYPE_DOC) {
                            //缓存文件地址
                            CharSequence filePath = (CharSequence) XDiskCache.getInstance().load(mStrDownloadPath);
                            if (!TextUtils.isEmpty(filePath)) {
                                JumpUtil.Companion.jumpTo("/app/office"
                                        , com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("url", mStrDownloadPath, "title", "文件预览").putString("fileName", item.getName()).create()
                                );
                            } else {
                                JumpUtil.Companion.jumpTo("/app/workOrderDown"
                                        , new BundleBuilder().putString("fileName", item.getName()).putString("url", mStrDownloadPath).create()
                                );
                            }

                        } else if (mStrDownloadPath.contains("png") || mStrDownloadPath.contains("jpg")) {
                            startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", mStrDownloadPath).create());
                        } else {
                            // Every remaining type goes to WorkOrderDownActivity with an empty
                            // orderId.
                            Intent intent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", "");
                            bundle.putString("fileName", item.getName());
                            bundle.putString("url", mStrDownloadPath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Tab titles come from the entity's typeId, not the intent's. Type 4 gives two tabs, and type
     * 2 with several consult entries gives one numbered tab per entry. All other cases give one
     * tab. Each tab gets a ServiceBodyFragment built from its index, the type and the entity id.
     */
    private void showMainBody(SlidingTabLayout stl_tab, CaseWrapContentHeightViewPager vp_pager) {
        int typeId = mServiceChildDetailBean.getTypeId();
        String[] mTitles = null;
        //咨询服务
        if (typeId == 2) {
            // With consultData present, getContent() must be non-null; null data or at most one
            // entry gives a single unnumbered tab.
            if (mServiceChildDetailBean.getConsultData() == null || mServiceChildDetailBean.getConsultData().getContent().size() <= 1) {
                mTitles = new String[]{"需求内容"};
            } else {
                int size = mServiceChildDetailBean.getConsultData().getContent().size();
                mTitles = new String[size];
                for (int i = 0; i < size; i++) {
                    // For example, three entries give 需求内容1, 需求内容2 and 需求内容3.
                    mTitles[i] = "需求内容" + (i + 1);
                }
            }
            //文本
        } else if (typeId == 3) {
            mTitles = new String[]{"需求内容"};
        } else if (typeId == 4) {
            mTitles = new String[]{"需求内容", "服务内容"};
        } else {
            mTitles = new String[]{"需求内容"};
        }

        ArrayList<Fragment> mFragments = new ArrayList<>();
        for (int i = 0, j = mTitles.length; i < j; i++) {
            mFragments.add(ServiceBodyFragment.getInstance(i, typeId, mServiceChildDetailBean.getId()));
        }
        // Each bind builds a new adapter and fragment list.
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        vp_pager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab resizes the row to that page's recorded height, if one has been
                // reported.
                resetMeasure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vp_pager.addOnPageChangeListener(mPageChangeListener);
        stl_tab.setViewPager(vp_pager);
        // The limit equals the tab count, so all pages stay created alongside the current one.
        vp_pager.setOffscreenPageLimit(mTitles.length);
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1211 is the request code startChatActivity uses; a chat that ends with RESULT_OK also
        // closes this screen with RESULT_OK.
        if (requestCode == 1211 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, the first one included, so returning from another screen reloads
        // the item.
        RequestBody requestBody = WorkOrderHttpUtils.getServiceWorkerChildDetail(main_id);
        mvpPresenter.getOneWorkOrderChildById(requestBody);
    }

    /**
     * Opens a group chat. The ChatInfo goes through LargeParamsUtil rather than the intent. The
     * search id gains the "group_" prefix only when it lacks it, so "123" becomes "group_123" and
     * "group_123" stays the same.
     */
    private void startChatActivity(String imgroupId, String recordTitle) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(imgroupId);
        chatInfo.setChatName(recordTitle);
        final Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("backToMain", false);
        bundle.putInt("fromType", 1);
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        intent.putExtra("chatInfoUnread", 0);
        String groupId = imgroupId.startsWith("group_") ? imgroupId : "group_" + imgroupId;
        intent.putExtra("search_conversation_id", groupId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1211);
    }


    @Override
    public void onSetCaseDetailDataFail(String error) {
        // Stops both refresh animations and keeps load-more off.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        // Content from an earlier success stays on screen; the error text shows only when the list
        // is empty.
        if(mListAdapter.getDatas().size() == 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(error);
        }
    }

    @Override
    public void onWorkerDetailResult(ServiceWorkDetailsEntity bean) {

    }

    @Override
    public void onWorkerDetailResultChild(ServiceWorkChildDetailsEntity detailsBean) {
        // Ends the refresh before the null check, so a null result still stops the spinner.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        mServiceChildDetailBean = detailsBean;
        // The shared cache is updated even when the result is null.
        ServiceChildCacheUtil.getInstance().setDetailsEntity(mServiceChildDetailBean);
        if (mServiceChildDetailBean != null) {
            // Rebuilds the markers from scratch: 1 for the intro row and, unless the intent's
            // typeId is 6, 2 for the body row.
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().add(1);
            if (mTypeId != 6) {
                mListAdapter.getDatas().add(2);
            }
            // Any successful load switches state 4 (set in initView) or an empty state left by a
            // failure to 0.
            if (loadingLayout.getStatus() != LoadingLayout.SUCCESS)
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // A full rebind also rebinds the body row, which runs showMainBody again with the new
            // entity.
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setWorkFlowData(List<ServiceWorkFlowEntity> list) {

    }

    @Override
    public void setTitleBar() {
        if (mTypeId == 2) {
            titleBar.y("咨询工单详情");
        } else if (mTypeId == 3) {
            titleBar.y("文本（范本）工单详情");
        } else if (mTypeId == 4) {
            titleBar.y("专项工单详情");
        } else if (mTypeId == 6) {
            titleBar.y("律师函返函工单详情");
        } else {
            titleBar.y("工单详情");
        }
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20f));
    }

    @Override
    public ServiceWorkerDetailsPresenter createPresenter() {
        return new ServiceWorkerDetailsPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Maps each page index to its last reported height; it starts empty and is never cleared, so
     * heights carry over across reloads.
     */
    private Map<Integer, Integer> itemHeightMap = new HashMap<>();

    @Subscribe
    public void refreshItemHeight(RefPagerHeightEvent refPagerHeightEvent) {
        if (mItemLayoutParams != null) {
            // put returns the previous height, or null on the first report, so a page's first
            // report always counts as a change.
            Integer oldHeight = itemHeightMap.put(refPagerHeightEvent.getPos(), refPagerHeightEvent.getHeight());
            LoggerUtil.i(TAG, "高度： pos = " + refPagerHeightEvent.getPos() + " ,height = " + refPagerHeightEvent.getHeight());
            CaseWrapContentHeightViewPager vpPager = mItemView.findViewById(R.id.vp_pager);
            // Only a changed height resizes the row: the resize lays the page out again, and that
            // layout reports its height once more.
            if (vpPager != null && vpPager.getCurrentItem() == refPagerHeightEvent.getPos()
                    && !Integer.valueOf(refPagerHeightEvent.getHeight()).equals(oldHeight))
                resetMeasure(refPagerHeightEvent.getPos());
        }
    }

}
