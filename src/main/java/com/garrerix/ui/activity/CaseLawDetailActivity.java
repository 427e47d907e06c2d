/*
 * Shows one lawyer's offer for a case source and lets the user open a group chat with that lawyer.
 * beforeSetView reads the lawyer and source IDs from the launching intent. onResume,
 * pull-to-refresh and load-more all ask the presenter for the detail, which comes back through
 * onSetCaseLawyerDetail or onSetCaseSourceDataFail. On success the bean is stored for the header
 * views and list rows, and the adapter is filled with integer codes for each section that has
 * content; each code maps to a row layout. The chat button opens the chat directly or first shows
 * a popup that checks with the presenter, and an OK result from the chat closes this screen with
 * OK.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.mvp.CaseSourceCovenant;
import com.garrerix.mvp.CaseSourcePresenter;
import com.belratro.common.adapter.AbsCommonAdapter;
import com.belratro.common.adapter.AbsViewHolder;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CaseLawDetailBean;
import com.belratro.common.entity.CaseLawOfferResult;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.FlowLayout;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.NonSlidingGridView;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView;
import com.xuexiang.xaop.cache.XDiskCache;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CaseLawDetailActivity extends BaseMvpActivity<CaseSourcePresenter> implements CaseSourceCovenant.MvpView {


    /**
     * Built on the first showPopup call and reused after that, so its texts and click handlers are
     * set only once.
     */
    CustomMessagePopup mCustomMessagePopup;
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    /**
     * Holds Integer section codes from 2 to 5, not data items; convert reads all content from
     * mCaseLawDetailBean and uses the code only to pick the row type.
     */
    private RecyclerCommonAdapter<Object> mListAdapter;
    /**
     * getItemViewType returns these values, except that VIEW_TYPE_INTRO and VIEW_TYPE_BASIC are
     * never returned. The fee-standard section returns the literal 5, which reaches the final else
     * branches of convert and onCreateViewHolder.
     */
    private int VIEW_TYPE_INTRO = 0;
    private int VIEW_TYPE_PRICE = 1;
    private int VIEW_TYPE_PER_IFNO = 2;
    private int VIEW_TYPE_ATTACH = 3;
    private int VIEW_TYPE_BASIC = 4;//律所服务
    private int mCurPage = 1;
    private boolean mEnableRefresh = true;
    private String lawyerId;
    private String sourceId;// 案源ID
    /**
     * When 1, onSetCaseLawyerDetail hides the chat bar and stretches the loading layout to fill
     * the screen. Any other value shows the bar according to is_allow_communicate.
     */
    private int fromType = 0;
    /**
     * Null until the first successful detail callback. The chat button checks it, but the adapter
     * rows, onLawToIm and goToLawIm read it directly.
     */
    private CaseLawDetailBean mCaseLawDetailBean;

    TextView tv_address, tv_year;
    LinearLayout layoutParentIm;
    View viewShadow;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Without extras, lawyerId and sourceId stay null and fromType stays 0. With extras, a
        // missing key gives an empty string or 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            lawyerId = bundle.getString("lawyerId", "");
            fromType = bundle.getInt("fromType", 0);
            sourceId = bundle.getString("sourceId", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_law_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_address = findViewById(R.id.tv_address);
        layoutParentIm = findViewById(R.id.layoutParentIm);
        viewShadow = findViewById(R.id.viewShadow);
        tv_year = findViewById(R.id.tv_year);

        // Before the detail loads, tapping only shows a toast asking the user to refresh. After
        // that, is_eject_communicate equal to 1 goes through the confirmation popup, and any other
        // value opens the group chat at once.
        findViewById(R.id.layoutIm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mCaseLawDetailBean != null) {
                    if (mCaseLawDetailBean.getIs_eject_communicate() == 1) {
                        showPopup();
                    } else {
                        startChatActivity(mCaseLawDetailBean.getGroup_id(), mCaseLawDetailBean.getGroup_name());
                    }
                } else {
                    ToastUtil.toastLongMessage("律师信息变更，请刷新再试");
                }
            }
        });
        initRefresh();
        // The scroll listener below casts the layout manager to LinearLayoutManager, so the layout
        // installed here has to be one.
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        //增加间距
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5));
            }
        });
        // The default layout item_law_price is used only for VIEW_TYPE_PRICE. onCreateViewHolder
        // swaps in other layouts through setLayoutId for the remaining types.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<Object>(this, R.layout.item_law_price, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, Object item, int position) {
                // Example: datas [2, 4] give view types 1 and 3, so position 0 shows the leaving
                // message and position 1 lists the attachments.
                int viewType = getItemViewType(position);
                if (viewType == VIEW_TYPE_PRICE) {
                    holder.setText(R.id.tvPriceIm, mCaseLawDetailBean.getLeaving_message());
                } else if (viewType == VIEW_TYPE_PER_IFNO) {
                    holder.setText(R.id.tvQuote, mCaseLawDetailBean.getLawyer_professional_certificate_number());
                    //label
                    FlowLayout flRange = holder.getView(R.id.flRange);
                    //每次刷新 移除所有的子view，不然会出现错乱
                    flRange.removeAllViews();
                    flRange.setHandleTouch(true);
                    showMajorLabel(flRange, mCaseLawDetailBean.getProfessional_label());
                } else if (viewType == VIEW_TYPE_ATTACH) {
                    NonScrollRecyclerView rvList = holder.getView(R.id.rlvAttach);
                    showAttach(rvList, mCaseLawDetailBean.getFile_info());
                } else {
                    // Reached for view type 5, the fee-standard section; the heading puts the
                    // practicing institution's name before the fixed suffix.
                    holder.setText(R.id.labelBasic, mCaseLawDetailBean.getLawyer_practicing_institution() + "律所律师服务费标准");
                    //basic pic
                    NonSlidingGridView rvList = holder.getView(R.id.rlvLawBasic);
                    showBasicPic(rvList, mCaseLawDetailBean.getLawyer_service_fee_standard());
                }
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == VIEW_TYPE_PRICE) {
                    return super.onCreateViewHolder(parent, viewType);
                } else if (viewType == VIEW_TYPE_PER_IFNO) {
                    return setLayoutId(parent, viewType, R.layout.item_law_major_info);
                } else if (viewType == VIEW_TYPE_ATTACH) {
                    return setLayoutId(parent, viewType, R.layout.item_law_attach);
                } else {
                    return setLayoutId(parent, viewType, R.layout.item_law_basic);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Unboxing is valid because onSetCaseLawyerDetail only ever adds Integer codes to
                // the data list.
                final int viewCode = (Integer) mListAdapter.getData().get(position);
                if (2 == viewCode) {
                    return VIEW_TYPE_PRICE;
                } else if (3 == viewCode) {
                    return VIEW_TYPE_PER_IFNO;
                } else if (4 == viewCode) {
                    return VIEW_TYPE_ATTACH;
                } else {
                    // Code 5 (fee standards) ends up here as view type 5, and the final else
                    // branches of onCreateViewHolder and convert handle it.
                    return 5;
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                LoggerUtil.i("fbw", "第一个完全可见的pos = " + firstCompletelyVisibleItemPosition);
                // Pull-to-refresh, over-scroll and locking content during refresh are allowed only
                // when the first row is fully visible (0) or no row is (-1). Dragging down inside
                // a scrolled list therefore scrolls instead of refreshing.
                refreshLayout.setEnableRefresh(firstCompletelyVisibleItemPosition <= 0);
                refreshLayout.setEnableOverScrollDrag(firstCompletelyVisibleItemPosition <= 0);
                refreshLayout.setDisableContentWhenRefresh(firstCompletelyVisibleItemPosition <= 0);
            }
        });

        // Stays in LOADING until the first success switches it to SUCCESS or a failure switches it
        // to EMPTY.
        loadingLayout.setStatus(LoadingLayout.LOADING);
    }

    /**
     * Refresh and load-more send the same request with no page number. Both callbacks turn
     * load-more off again after each answer.
     */
    private void initRefresh() {
        initBaseRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getCaseLawyerDetail(lawyerId, sourceId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mvpPresenter.getCaseLawyerDetail(lawyerId, sourceId);
            }
        });
    }

    private void initRefreshView() {
        refreshLayout.setEnableRefresh(mEnableRefresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true); // 加载数据时禁止界面操作
        refreshLayout.setDisableContentWhenRefresh(true); // 刷新数据时禁止界面操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }


    @Override
    public void setTitleBar() {

        titleBar.y(getString(com.garrerix.iresource.R.string.case_lawdetail_title));
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20));
    }

    //展示律师附件
    private void showAttach(NonScrollRecyclerView rlList, List<CaseLawDetailBean.FileInfo> listDatas) {
        rlList.setNestedScrollingEnabled(true);
        rlList.setLayoutManager(new LinearLayoutManager(CaseLawDetailActivity.this));

        rlList.setAdapter(new RecyclerCommonAdapter<CaseLawDetailBean.FileInfo>(CaseLawDetailActivity.this, R.layout.item_law_attach_child, listDatas) {
            @Override
            public void convert(RecyclerViewHolder holder, CaseLawDetailBean.FileInfo item, int position) {
                TextView tvAttachName = holder.getView(R.id.tvAttachName);
                holder.setOnClickListener(R.id.rtvOpen, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // A document opens in the office preview route only if the disk cache
                        // already has an entry for its URL. Otherwise it goes to the download
                        // route first.
                        if (FileTypeUtil.getFileType(item.getUrl()) == FileTypeUtil.FILE_TYPE_DOC) {
                            if (!TextUtils.isEmpty(XDiskCache.getInstance().load(item.getUrl()))) {
                                JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                                        .putString("url", item.getUrl())
                                        .putString("title", "文件预览")
                                        .putString("fileName", item.getName())
                                        .create());

                            } else {
                                JumpUtil.Companion.jumpTo("/app/workOrderDown", new BundleBuilder()
                                        .putString("fileName", item.getName())
                                        .putString("url", item.getUrl())
                                        .create());
                            }
                        } else if (item.getUrl().contains("png") || item.getUrl().contains("jpg")) {
                            startActivity(ShowPhotoViewActivity.class, new BundleBuilder()
                                    .putString("url", item.getUrl())
                                    .create());
                        } else {
                            // Any other file starts WorkOrderDownActivity directly with an empty
                            // orderId.
                            Intent intent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", "");
                            bundle.putString("fileName", item.getName());
                            bundle.putString("url", item.getUrl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
                tvAttachName.setText(item.getName());
            }
        });
    }

    /**
     * Shows at most nine fee-standard images in a grid; the ninth cell can carry a "+N" count of
     * the images not shown.
     */
    private void showBasicPic(NonSlidingGridView rlList, List<String> listDatas) {
        rlList.setNestedScrollingEnabled(false);
        rlList.setVerticalSpacing(SizeUtils.dp2px(5));
        rlList.setHorizontalSpacing(SizeUtils.dp2px(5));
        // subList is a view backed by listDatas, so the adapter sees the same first nine elements
        // as the full list.
        rlList.setAdapter(new AbsCommonAdapter<String>(CaseLawDetailActivity.this, R.layout.item_basic_img, listDatas.size() > 9 ? listDatas.subList(0, 9) : listDatas) {
            @Override
            public void convert(AbsViewHolder holder, String item, int position) {
                String urlPath;
                if (item.startsWith("http")) {
                    urlPath = item;
                } else {
                    // A relative path is joined onto a fixed upload base address. Anything
                    // starting with http, including https, is used as it is.
                    urlPath = "https://files-bucket.example/uploads/" + item;
                }
                GlideUtil.loadImageViewCrop(CaseLawDetailActivity.this, urlPath, holder.getView(R.id.riv_img), R.drawable.shape_square, R.drawable.shape_square);
                // Example: 12 images fill cells 0 to 8, and cell 8 shows "+3". With nine or fewer
                // images the text is still set, possibly to "+0" or a negative number, but it
                // stays hidden.
                holder.setText(R.id.tvMore, "+" + (listDatas.size() - 9));
                if (listDatas.size() > 9 && position == 8) {
                    holder.setVisible(R.id.tvMore, true);
                } else {
                    holder.setVisible(R.id.tvMore, false);
                }

            }
        });
        // Passes the full list rather than the nine shown, so the viewer can page through every
        // image starting from the tapped one.
        rlList.setOnItemClickListener((parent, view, position, id) -> openBasicPhotos(listDatas, parent, view, position, id));
    }

    /**
     * Fills the fixed header views outside the list straight from mCaseLawDetailBean, so the bean
     * must be set before this is called.
     */
    private void showLawIntro() {
        //头像
        RoundImageView rivIcon = findViewById(R.id.rivIcon);
        Glide.with(this).load(mCaseLawDetailBean.getAvatar()).into(rivIcon);
        //姓名
        TextView tvLawName = findViewById(R.id.tvLawName);
        tvLawName.setText(mCaseLawDetailBean.getNickname());
        //标签
        TextView tvCaseLabel = findViewById(R.id.tvCaseLabel);
        tvCaseLabel.setText(mCaseLawDetailBean.getReason_expression());
        //城市
        TextView tvAddress = findViewById(R.id.tvAddress);
        tvAddress.setText(mCaseLawDetailBean.getAddress());
        //律所
        TextView tvHourse = findViewById(R.id.tvHourse);
        tvHourse.setText(mCaseLawDetailBean.getLawyer_practicing_institution());
        //报价
        TextView tvPrice = findViewById(R.id.tvPrice);
        // Amount, practice years and case count are shown as raw values followed by a unit suffix,
        // with no formatting.
        tvPrice.setText(mCaseLawDetailBean.getOffer_amount() + "元");
        TextView tvTime = findViewById(R.id.tvTime);
        tvTime.setText(mCaseLawDetailBean.getOffer_date());
        //执业年份
        TextView tvQuality = findViewById(R.id.tvQuality);
        tvQuality.setText(mCaseLawDetailBean.getLawyer_year() + "年");
        //处理案件
        TextView tvCase = findViewById(R.id.tvCaseNum);
        tvCase.setText(mCaseLawDetailBean.getAl_case_num() + "起");
        TextView tvGood = findViewById(R.id.tvGoodNum);
        tvGood.setText("");
    }

    //专业领域
    private void showMajorLabel(FlowLayout flRange, List<String> labelList) {
        for (int i = 0; i < labelList.size(); i++) {
            View labelView = LayoutInflater.from(this)
                    .inflate(R.layout.item_major, flRange, false);
            RadiusTextView radiusTextView = labelView.findViewById(R.id.layout_root);
            radiusTextView.setText(labelList.get(i));
            flRange.addView(labelView);
        }
    }

    // 触摸事件不拦截，交给子view继续处理
    private void setInterceptingViewFlow(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public CaseSourcePresenter createPresenter() {
        return new CaseSourcePresenter(this);
    }

    @Override
    public void onSetCaseSourceData(CaseSourceResult result) {

    }

    @Override
    public void onSetCaseLawListData(CaseLawOfferResult result) {

    }

    /**
     * Ends both refresh animations, turns off load-more and replaces the content with the empty
     * state showing the presenter's message. Any bean from an earlier success stays stored.
     */
    @Override
    public void onSetCaseSourceDataFail(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        loadingLayout.setEmptyText(msg);
    }

    @Override
    public void onSetCaseLawListDataFail(String msg) {

    }

    /**
     * Runs for every request, including the one made on each onResume, and rebuilds the section
     * list from scratch.
     */
    @Override
    public void onSetCaseLawyerDetail(CaseLawDetailBean caseLawDetailBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        mCaseLawDetailBean = caseLawDetailBean;

        // Clearing first stops sections from doubling, because every answer adds its codes again.
        mListAdapter.getDatas().clear();
        if (fromType == 1) {
            //按钮隐藏
            layoutParentIm.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
            // The cast requires the loading layout's parent to be a FrameLayout. The bottom margin
            // is dropped because the hidden chat bar no longer needs room.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;
            loadingLayout.setLayoutParams(layoutParams);
        } else {
            if (mCaseLawDetailBean.getIs_allow_communicate() == 1) {//允许沟通
                layoutParentIm.setVisibility(View.VISIBLE);
            } else {
                layoutParentIm.setVisibility(View.GONE);
            }
        }

        // Sections are added in a fixed order (message 2, specialties 3, attachments 4, fee
        // standards 5), each only when it has content. The three list getters must return non-null
        // lists or this method throws.
        if (!TextUtils.isEmpty(mCaseLawDetailBean.getLeaving_message())) {
            mListAdapter.getDatas().add(2);
        }
        if (!mCaseLawDetailBean.getProfessional_label().isEmpty()) {//擅长领域
            mListAdapter.getDatas().add(3);
        }

        if (!mCaseLawDetailBean.getFile_info().isEmpty()) {//律师附件
            mListAdapter.getDatas().add(4);
        }

        if (!mCaseLawDetailBean.getLawyer_service_fee_standard().isEmpty()) {//律所服务
            mListAdapter.getDatas().add(5);
        }
        // Only moves LOADING to SUCCESS; an EMPTY state left by an earlier failure is not changed
        // here.
        if (loadingLayout.getStatus() == LoadingLayout.LOADING) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        if (mCaseLawDetailBean != null) {
            showLawIntro();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Presenter answer to the request from goToLawIm; only a true result opens the chat.
     */
    @Override
    public void onLawToIm(boolean isToIm) {
        if (isToIm) {
            startChatActivity(mCaseLawDetailBean.getGroup_id(), mCaseLawDetailBean.getGroup_name());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1211 is the request code startChatActivity uses. An OK result from the chat closes this
        // screen and passes OK back to its caller.
        if (requestCode == 1211 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Fetches on every return to the screen, including the first show, so the chat permission and
     * other details are current after coming back from a chat.
     */
    @Override
    public void onResume() {
        super.onResume();
        mvpPresenter.getCaseLawyerDetail(lawyerId, sourceId);
    }

    /**
     * The cancel button, labelled to go and chat, calls goToLawIm. The confirm button, labelled to
     * think again, only dismisses the popup.
     */
    private void showPopup() {
        if (mCustomMessagePopup == null) {
            mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "沟通提示", "只可同时与一名律师沟通案件"
                    , com.garrerix.iresource.R.color.theme_006EDC, com.garrerix.iresource.R.color.theme_006EDC);

            mCustomMessagePopup.setCancelContent("前往沟通");
            mCustomMessagePopup.setConfirmContent("再想想");
            mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
            mCustomMessagePopup.setCustomMessageClick(view -> mCustomMessagePopup.dismiss());
            mCustomMessagePopup.setCustomMessageCancelClick(this::goToLawIm);
        }
        mCustomMessagePopup.showPopupWindow();
    }

    //跳转会话页面
    private void startChatActivity(String groupId, String groupName) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP); // 2是群聊，1是单聊
        chatInfo.setId(groupId);
        chatInfo.setChatName(groupName);
        //群聊id必须带group_两个字
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("backToMain", false);
        bundle.putInt("fromType", 1);
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        intent.putExtra("chatInfoUnread", 0);
        // Example: group ID "123" becomes "group_123", while "group_123" stays as it is.
        String conversationId = groupId;
        if (!groupId.startsWith("group_")) {
            conversationId = "group_" + groupId;
        }
        intent.putExtra("search_conversation_id", conversationId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1211);
    }

    /**
     * position indexes the full list correctly because the grid shows the first nine items in the
     * same order.
     */
    void openBasicPhotos(List listDatas, AdapterView parent, View view, int position, long id) {
        startActivity(MorePhotoActivity.class,
                new BundleBuilder().putSerializableList("listData", listDatas).putInt("position", position).create());
    }


    /**
     * Asks the presenter whether the chat may start; the answer arrives in onLawToIm. The popup is
     * closed right away, without waiting for that answer.
     */
    void goToLawIm() {
        mvpPresenter.onToLawIm(mCaseLawDetailBean.getGroup_id());
        mCustomMessagePopup.dismiss();
    }

}
