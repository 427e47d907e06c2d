/*
 * Shows one case's details as a vertical list of up to four cards (summary, fact digest, a tabbed
 * pager of parties, attachments), loaded through CaseDetailPresenter using the sourceId from the
 * starting intent. Each load, whether on resume, pull-to-refresh or load-more, returns in
 * onSetCaseDetailData, which stores the bean and rebuilds the adapter's integer markers;
 * getItemViewType maps those markers to card types, and convert then reads the stored bean. The
 * party card is resized from heights posted as RefPagerHeightEvent, which are cached per page and
 * applied when that page is selected. Buttons open progress, chat, law list or file screens, and a
 * RESULT_OK return for request code 1211 closes this screen with RESULT_OK as well.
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

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.mvp.CaseDetailCovenant;
import com.garrerix.mvp.CaseDetailPresenter;
import com.garrerix.ui.fragment.MainBodyFragment;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CaseDetailBean;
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

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 类描述：案件详情
 */
public class CaseDetailActivity extends BaseMvpActivity<CaseDetailPresenter> implements CaseDetailCovenant.MvpView {

    private static final String TAG = "CaseDetailActivity";

    RecyclerView recycler;

    LoadingLayout loadingLayout;

    MySmartRefreshLayout refreshLayout;

    TextView tv_address;

    TextView tv_year;

    RadiusTextView rivCaseProgress;

    private RecyclerCommonAdapter<Object> mListAdapter;
    private int VIEW_TYPE_INTRO;
    private int VIEW_TYPE_DIGEST;
    private int VIEW_TYPE_MAIN_BODY;
    private int VIEW_TYPE_ATTACH;

    private CaseDetailBean mCaseDetailBean;
    private String main_id;


    /**
     * Maps page index to content height in pixels, as posted by RefPagerHeightEvent. It fills only
     * after the party card has been bound, and resetMeasure reads it.
     */
    private Map<Integer, Integer> itemHeightMap = new HashMap<>();

    /**
     * Layout params and view of the bound party card, set together in convert. Both stay null
     * until that card is bound, and resetMeasure returns early while they are.
     */
    private ViewGroup.LayoutParams mItemLayoutParams;

    private View mItemView;

    /**
     * Fixed extra height of 90dp, in pixels, added to a page's recorded height to give the party
     * card's height.
     */
    private int otherHeight;

    /**
     * The four type ids are assigned here rather than declared as constants; getItemViewType and
     * onCreateViewHolder compare against them.
     */
    public CaseDetailActivity() {
        VIEW_TYPE_INTRO = 0;
        VIEW_TYPE_DIGEST = 1;
        VIEW_TYPE_MAIN_BODY = 2;
        VIEW_TYPE_ATTACH = 3;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts into EventBus delivery, which the @Subscribe method refreshItemHeight needs.
        return true;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // With no extras, main_id stays null; with extras but no sourceId key, it becomes an empty
        // string. Either value goes to the presenter unchanged.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            main_id = bundle.getString("sourceId", "");
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Computed before any card is bound, since resetMeasure adds it to every page height.
        otherHeight = ScreenUtils.instance(this).dip2px(90);
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_address = findViewById(R.id.tv_address);
        tv_year = findViewById(R.id.tv_year);
        rivCaseProgress = findViewById(R.id.rivCaseProgress);
        rivCaseProgress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clicks before the first successful load do nothing, because there is no bean
                // yet.
                if (mCaseDetailBean == null) return;
                JumpUtil.Companion.jumpTo(CaseDetailActivity.this, "/app/caseProgressDetail", new BundleBuilder()
                        .putSerializable("progressInfo", mCaseDetailBean.getProgress_info())
                        .putString("groupId", mCaseDetailBean.getGroup_id())
                        .putString("groupName", mCaseDetailBean.getGroup_name())
                        .putString("title", mCaseDetailBean.getCase_name()).create(), 1211);
            }
        });
        findViewById(R.id.rivIm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mCaseDetailBean == null) return;
                // Without a chat group, the case law list opens for this case and this screen
                // closes at once, reporting RESULT_OK to its caller. With a group, the group chat
                // opens instead and this screen stays.
                if (TextUtils.isEmpty(mCaseDetailBean.getGroup_id())) {
                    JumpUtil.Companion.jumpTo(CaseDetailActivity.this, "/app/caseLawList", new BundleBuilder().putString("sourceId", mCaseDetailBean.getMain_id()).create(), 1211);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    startChatActivity(mCaseDetailBean.getGroup_id(), mCaseDetailBean.getGroup_name());
                }
            }
        });

        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each card gets 20dp of space on the left and right and 5dp on the top and
                // bottom.
                outRect.set(SizeUtils.dp2px(20), SizeUtils.dp2px(5), SizeUtils.dp2px(20), SizeUtils.dp2px(5));
            }
        });
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<Object>(this, R.layout.item_case_detail_info, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, Object item, int position) {
                // The bound fields come from mCaseDetailBean, not from item, which is only the
                // Integer marker. Cards exist only after onSetCaseDetailData has stored a non-null
                // bean.
                int type = getItemViewType(position);
                if (type == VIEW_TYPE_INTRO) {
                    holder.setText(R.id.labelIm, mCaseDetailBean.getCase_name());
                    holder.setText(R.id.tvTargetFree, mCaseDetailBean.getClaim_base_money() + "");
                    holder.setText(R.id.tvFreeTime, mCaseDetailBean.getOffer_date());
                    holder.setText(R.id.tvCity, mCaseDetailBean.getCase_local_area());
                } else if (type == VIEW_TYPE_DIGEST) {
                    holder.setText(R.id.tvDigest, mCaseDetailBean.getFactual_reason());
                } else if (type == VIEW_TYPE_MAIN_BODY) {
                    SlidingTabLayout stl_tab = (SlidingTabLayout) holder.getView(R.id.stl_tab);
                    CaseWrapContentHeightViewPager vp_pager = (CaseWrapContentHeightViewPager) holder.getView(R.id.vp_pager);
                    // Keeps the card's view and params so that later page changes can resize it.
                    mItemView = holder.itemView;
                    mItemLayoutParams = holder.itemView.getLayoutParams();
                    showMainBody(stl_tab, vp_pager);
                } else if (type == VIEW_TYPE_ATTACH) {
                    NonScrollRecyclerView rlvAttach = (NonScrollRecyclerView) holder.getView(R.id.rlvAttach);
                    showAttach(rlvAttach);

                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == VIEW_TYPE_INTRO) {
                    // The summary card uses the layout given to the adapter's constructor. Every
                    // other type, including unknown ones, gets its own layout here.
                    return super.onCreateViewHolder(parent, viewType);
                } else if (viewType == VIEW_TYPE_MAIN_BODY) {
                    return setLayoutId(parent, viewType, R.layout.item_case_detail_body);
                } else if (viewType == VIEW_TYPE_DIGEST) {
                    return setLayoutId(parent, viewType, R.layout.item_case_detail_digest);
                } else {
                    return setLayoutId(parent, viewType, R.layout.item_case_detail_attach);
                }
            }

            @Override
            public int getItemViewType(int position) {
                int viewType;
                // Markers 1, 2 and 3 map to types 0, 1 and 2; any other integer, in practice 4,
                // maps to the attachment type. A non-Integer item would fail this cast.
                int mData = (Integer) mListAdapter.getData().get(position);
                if (1 == mData) {
                    viewType = VIEW_TYPE_INTRO;
                } else if (2 == mData) {
                    viewType = VIEW_TYPE_DIGEST;
                } else if (3 == mData) {
                    viewType = VIEW_TYPE_MAIN_BODY;
                } else {
                    viewType = VIEW_TYPE_ATTACH;
                }
                return viewType;
            }

        });
        // Status 4 marks the initial state; onSetCaseDetailData switches any status to 0.
        loadingLayout.setStatus(LoadingLayout.LOADING);
    }

    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        // Load-more and refresh both reload the whole detail; the success and failure callbacks
        // each turn load-more off afterwards.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getCaseDetailData(main_id);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getCaseDetailData(main_id);
            }
        });
    }

    /**
     * Resizes the party card to the height recorded for page pos; a page with no recorded height
     * leaves the card unchanged. The change is posted to the current thread's looper, so it runs
     * after the page-change callback returns. Example: a recorded 600 px plus an otherHeight of
     * 270 px (90dp at density 3) sets the card to 870 px.
     */
    private void resetMeasure(int pos) {
        if (mItemLayoutParams == null) {
            return;
        }
        if (!itemHeightMap.containsKey(pos)) {
            return;
        }
        new Handler().post(() -> {
            mItemLayoutParams.height = itemHeightMap.get(pos) + otherHeight;
            mItemView.setLayoutParams(mItemLayoutParams);
        });
    }

    //附件
    private void showAttach(NonScrollRecyclerView rlvAttach) {
        rlvAttach.setNestedScrollingEnabled(false);
        rlvAttach.setLayoutManager(new LinearLayoutManager(CaseDetailActivity.this));
        // The bean's attachment list goes to the adapter as it is; each row shows a file name and
        // an open button.
        rlvAttach.setAdapter(new RecyclerCommonAdapter<CaseDetailBean.HandleFile>(CaseDetailActivity.this, R.layout.item_case_detail_attach_child, mCaseDetailBean.getHandle_files()) {
            @Override
            public void convert(RecyclerViewHolder holder, CaseDetailBean.HandleFile item, int position) {
                TextView tvAttachName = (TextView) holder.getView(R.id.tvAttachName);
                tvAttachName.setText(item.getFileName());
                holder.setOnClickListener(R.id.rtvOpen, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        String test = item.getUrl();
                        int fileType = FileTypeUtil.getFileType(test);
                        // Documents open in the preview screen only when the disk cache has an
                        // entry for the URL; otherwise the download screen fetches them first.
                        if (fileType == FileTypeUtil.FILE_TYPE_DOC) {
                            CharSequence cacheUrl = (CharSequence) XDiskCache.getInstance().load(test);
                            if (!TextUtils.isEmpty(cacheUrl)) {
                                JumpUtil.Companion.jumpTo("/app/office", com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("url", test, "title", "文件预览").putString("fileName", item.getFileName()).create());

                            } else {
                                JumpUtil.Companion.jumpTo("/app/workOrderDown", new BundleBuilder().putString("fileName", item.getFileName()).putString("url", test).create());
                            }
                        } else {
                            // Any URL containing png or jpg anywhere in it opens the photo viewer.
                            // Every other non-document file goes to the download screen with an
                            // empty order id.
                            if (test.contains("png") || test.contains("jpg")) {
                                BundleBuilder bundleBuilder = new BundleBuilder();
                                bundleBuilder.putString("url", test);
                                startActivity(ShowPhotoViewActivity.class, bundleBuilder.create());
                            } else {
                                Intent intent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                                Bundle intent_bundle = new Bundle();
                                intent_bundle.putString("orderId", "");
                                intent_bundle.putString("fileName", item.getFileName());
                                intent_bundle.putString("url", test);
                                intent.putExtras(intent_bundle);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });
    }

    //主体
    private void showMainBody(SlidingTabLayout stl_tab, CaseWrapContentHeightViewPager vp_pager) {
        // Plaintiffs come first, then defendants, so page i, title i and the fragment created with
        // index i all refer to the same party.
        List<CaseDetailBean.PlaintiffInfo> records = new ArrayList<>();
        records.addAll(mCaseDetailBean.getPlaintiff_info());
        records.addAll(mCaseDetailBean.getDefendant_info());
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        String[] titles = new String[records.size()];
        for (int i = 0, len = records.size(); i < len; i++) {
            titles[i] = records.get(i).getTitle();
            fragmentList.add(MainBodyFragment.getInstance(records.get(i), i));
        }
        vp_pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab resizes the card to that page's recorded height, which is what
                // makes the pager's wrap-content height follow the visible party.
                resetMeasure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        stl_tab.setViewPager(vp_pager);
        // An offscreen limit equal to the party count keeps every party page in memory instead of
        // destroying it when it is swiped away.
        vp_pager.setOffscreenPageLimit(records.size());
        stl_tab.setCurrentTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, so returning from another screen shows
        // fresh data.
        mvpPresenter.getCaseDetailData(main_id);
    }

    @Override
    public void onSetCaseDetailData(CaseDetailBean info) {
        // Ends both refresh indicators whichever gesture started the load, then turns load-more
        // off.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        // A null response keeps the previous mCaseDetailBean, and the list is left as it was.
        if (info == null) return;
        this.mCaseDetailBean = info;
        // The progress button shows only when case_id is positive.
        rivCaseProgress.setVisibility(info.getCase_id() > 0 ? View.VISIBLE : View.GONE);
        // Rebuilds the markers in display order: summary and digest always appear, parties only
        // when plaintiff_info is non-empty (defendants alone add no card), and attachments only
        // when handle_files is non-empty. Example: one plaintiff and no files gives [1, 2, 3].
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().add(1);
        mListAdapter.getDatas().add(2);
        if (!this.mCaseDetailBean.getPlaintiff_info().isEmpty()) {
            mListAdapter.getDatas().add(3);
        }

        if (!this.mCaseDetailBean.getHandle_files().isEmpty()) {
            mListAdapter.getDatas().add(4);
        }
        if (loadingLayout.getStatus() != LoadingLayout.SUCCESS) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        // A full data change rebinds every card, so showMainBody builds a new pager adapter on
        // each successful load.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSetCaseDetailDataFail(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        // An error shows the empty state with the message only when no card has been shown yet;
        // otherwise the earlier data stays on screen.
        if (mListAdapter.getDatas().size() == 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setEmptyText(msg);
        }
    }

    @Subscribe
    public void refreshItemHeight(RefPagerHeightEvent event) {
        // Heights that arrive before the party card is bound are dropped, so resetMeasure finds
        // nothing for those pages until they report again.
        if (mItemLayoutParams == null) {
            return;
        }
        // A later event for the same page replaces the earlier height.
        itemHeightMap.put(event.getPos(), event.getHeight());
        LoggerUtil.i(TAG, "高度： pos = " + event.getPos() + " ,height = " + event.getHeight());
    }

    /**
     * Opens a group conversation; the ChatInfo is passed through LargeParamsUtil under the key
     * chatInfo, not in the intent extras.
     */
    private void startChatActivity(String id, String chatName) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(id);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("backToMain", false);
        bundle.putInt("fromType", 1);
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        intent.putExtra("chatInfoUnread", 0);
        // The conversation id gets the group_ prefix exactly once: 123 becomes group_123, and
        // group_123 stays as it is.
        intent.putExtra("search_conversation_id", id.startsWith("group_") ? id : "group_" + id);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1211);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1211 is used for the progress, law list and chat launches. An OK result
        // from any of them closes this screen with OK as well.
        if (requestCode == 1211 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.case_detail_title));
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20f));
    }

    @Override
    public CaseDetailPresenter createPresenter() {
        // The presenter is given this view, and its results come back through onSetCaseDetailData
        // and onSetCaseDetailDataFail.
        return new CaseDetailPresenter(this);
    }
}
