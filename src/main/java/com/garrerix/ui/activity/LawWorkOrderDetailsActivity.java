/*
 * Android screen that shows one legal work order and lets the user open, confirm, email, sign or
 * forward its files. beforeSetView reads the order id, an optional chat message, list entry and
 * chat from the extras. initView then loads the order, first through the group-detail request when
 * a chat is present. The load callback fills the progress view and rebuilds an outer list of
 * Integer section markers, which the adapter binds from the shared orderDetailsEntity. File
 * clicks, the signing chain and the title-bar forward all read that loaded state, so they only act
 * after the first load. A result of 1002 reloads the order with the popups suppressed.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.alert.R;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.work_order.ConfirmHeightBean;
import com.garrerix.entity.work_order.LastfilesBean;
import com.garrerix.entity.work_order.LasthandlerBean;
import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.garrerix.entity.work_order.LetterDemand;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.garrerix.entity.work_order.WorkOrderBean;
import com.garrerix.event.ForwardDataEvent;
import com.garrerix.mvp.LawWorkOrderDetailsCovenant;
import com.garrerix.mvp.LawWorkOrderDetailsPresenter;
import com.garrerix.popup.AttionPopup;
import com.garrerix.popup.GroupChatPopup;
import com.garrerix.signature.ui.activity.SelectUserListActivity;
import com.garrerix.signature.FileUtils;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.ZipUtil;
import com.belratro.common.widget.WorkStateProgressView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.share.ShareBuilder;
import com.tencent.qcloud.tim.uikit.share.UriUtils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xaop.cache.XDiskCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own presenter callback target and as the click listener for the email and sign
 * buttons registered in initView.
 */
public class LawWorkOrderDetailsActivity extends BaseMvpActivity<LawWorkOrderDetailsPresenter>
        implements LawWorkOrderDetailsCovenant.MvpView, View.OnClickListener {

    /**
     * Order id from the extras, defaulting to an empty string when the key is missing; it is sent
     * with every order load and passed on to the filing-procedure screen.
     */
    private String mId;
    /**
     * List entry passed in by the caller; the forwarded work-order message is built from it, and
     * its status goes to the filing-procedure screen, or 0 when it is null.
     */
    private LawWorkOrderListEntity mLawWorkOrder;
    /**
     * Outer list whose items are the Integer markers 1 to 4 added in onGetOneWorkOrderByIdSuccess,
     * one per section to show.
     */
    private RecyclerCommonAdapter<Object> mListAdapter;
    TextView tv_remark;
    WorkStateProgressView wspv_progress;
    /**
     * Section view types; getItemViewType maps markers 2, 3 and 4 to the last three, and marker 1
     * or any other value to VIEW_TYPE_PROF.
     */
    private int VIEW_TYPE_PROF = 1;
    private int VIEW_TYPE_WORK_FILE = 2;
    private int VIEW_TYPE_FILING_FILE = 3;
    private int VIEW_TYPE_CUI_GAO = 4;
    LinearLayout ll_layout;
    /**
     * Stays null until the first successful load; the adapter gets no items before then, so
     * convert can dereference it without a check.
     */
    private NewLawWorkOrderDetailsEntity orderDetailsEntity;
    private String popupCopywriting;
    private MessageInfo mInfo;

    private String mFileName;
    private String mOrderId;
    /**
     * Set from the new (handled) files only when a load returns some; the email and sign actions
     * do nothing while it is null or empty.
     */
    private List<LastfilesBean> mNewWorkOrderList;
    private ChatInfo mChatInfo;
    private GroupDetailEntity groupDetailEntity;
    /**
     * True only when the member info reports electronic_signature_status 1; setSignatureInfo lets
     * a VIP start signing even when isCertifica is 0.
     */
    private boolean userTypeVip = false;
    /**
     * Download index mapped to its finished flag; startDown sets an entry to true on success and
     * zips once no entry is FALSE.
     */
    private Map<Integer, Boolean> mapDown = new HashMap();
    /**
     * Files gathered by successful downloads, all zipped together by startDown.
     */
    private List<File> downCollection = new ArrayList<>();
    /**
     * Turned on by onGetGroupDetailSuccess for the group's bound user or role 3, and never turned
     * off; only then do file rows show the confirm label.
     */
    private boolean isShowConfirm = false;

    private LastfilesBean mWorkOrderFilesBean;//编辑的文件对象
    LinearLayout layoutAttion;
    ImageView tvUnAttation;
    TextView tvAttation;
    private AttionPopup attionPopup;
    LinearLayout layoutScrol;
    /**
     * Order number of the loaded order, sent with the expand-remark click report.
     */
    private String Order_IDNumber;
    RecyclerView rlvContent;
    /**
     * Set when returning from a 1002 request so the reload skips the group-chat and attention
     * popups.
     */
    private boolean isRefresh = false;
    /**
     * Expanded state of the handler remark, shared by the activity and reset to false each time
     * the remark row is bound so it matches the "展开" label.
     */
    private boolean isOpenContent = false;

    @Override
    public void beforeSetView() {
        // Without extras every field below stays null, and the order is then requested with a null
        // id.
        if (getIntent().getExtras() != null) {
            mId = getIntent().getExtras().getString("id", "");
            mInfo = (MessageInfo) getIntent().getExtras().getSerializable("messageInfo");
            mLawWorkOrder = (LawWorkOrderListEntity) getIntent().getExtras().getSerializable("lawWorkOrder");
            mChatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
        }
    }


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_law_work_order_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rlvContent = findViewById(com.garrerix.R.id.rlvContent);
        tvAttation = findViewById(com.garrerix.R.id.tvAttation);
        tvUnAttation = findViewById(com.garrerix.R.id.tvUnAttation);
        layoutAttion = findViewById(com.garrerix.R.id.layoutAttion);
        layoutScrol = findViewById(com.garrerix.R.id.layoutScrol);
        tv_remark = findViewById(com.garrerix.R.id.tv_remark);
        wspv_progress = findViewById(com.garrerix.R.id.wspv_progress);
        ll_layout = findViewById(com.garrerix.R.id.ll_layout);
        findViewById(com.garrerix.R.id.rtv_email).setOnClickListener(this);
        findViewById(com.garrerix.R.id.rtv_sign).setOnClickListener(this);
        rlvContent.setLayoutManager(new LinearLayoutManager(this));
        rlvContent.setNestedScrollingEnabled(false);
        // Adds a 10 dp top gap above every section, including the first.
        rlvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, com.tencent.qcloud.tim.uikit.utils.SizeUtils.dp2px(10), 0, 0);
            }
        });

        // The base layout serves the profile section; every other section uses view_worder_flow
        // through onCreateViewHolder.
        mListAdapter = new RecyclerCommonAdapter<Object>(this, com.garrerix.R.layout.view_worder_detail_base, new ArrayList<>()) {
            @Override
            public int getItemViewType(int position) {
                // Items are Integer markers, so this unboxing cast throws for anything else placed
                // in the data list.
                int integer = (int) getData().get(position);
                if (2 == integer) {
                    return VIEW_TYPE_WORK_FILE;
                }
                if (3 == integer) {
                    return VIEW_TYPE_FILING_FILE;
                }
                if (4 == integer) {
                    return VIEW_TYPE_CUI_GAO;
                }
                return VIEW_TYPE_PROF;
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == VIEW_TYPE_PROF) {
                    return super.onCreateViewHolder(parent, viewType);
                } else {
                    return setLayoutId(parent, viewType, com.garrerix.R.layout.view_worder_flow);
                }
            }


            @Override
            public void convert(RecyclerViewHolder holder, Object item, int position) {
                //个人委托信息
                if (getItemViewType(position) == VIEW_TYPE_PROF) {
                    // Only the first work order is displayed; an empty list leaves this section
                    // unbound.
                    if (orderDetailsEntity.getWorkOrder().size() > 0) {
                        holder.setText(com.garrerix.R.id.tv_type, orderDetailsEntity.getWorkOrder().get(0).getTypeName());
                        holder.setText(com.garrerix.R.id.tv_name, orderDetailsEntity.getWorkOrder().get(0).getByname());
                        holder.setText(com.garrerix.R.id.tv_time, DateTimeUtil.convertDate(orderDetailsEntity.getWorkOrder().get(0).getCreatetime(), true));
                        // Status 6 is the state shown as "已完结" in the progress view, and only then
                        // is the finish time shown.
                        if (orderDetailsEntity.getWorkOrder().get(0).getStatus() == 6) {
                            holder.setText(com.garrerix.R.id.tv_over_time, DateTimeUtil.convertDate(orderDetailsEntity.getWorkOrder().get(0).getOverTime(), true));
                            holder.setVisible(com.garrerix.R.id.layout_over, true);
                        } else {
                            holder.setVisible(com.garrerix.R.id.layout_over, false);
                        }
                        RecyclerView rv_proof = holder.getView(com.garrerix.R.id.rv_proof);
                        // The entrusted-material block is hidden when there are no old files.
                        if (orderDetailsEntity.getOldfiles() == null || orderDetailsEntity.getOldfiles().isEmpty()) {
                            holder.setVisible(com.garrerix.R.id.layoutProFile, false);
                        } else {
                            //委托资料
                            holder.setVisible(com.garrerix.R.id.layoutProFile, true);
                            // getStatusColor yields a color resource id, resolved here to a color
                            // for the confirm title.
                            if (orderDetailsEntity.getConfirm() != null) {
                                holder.setText(com.garrerix.R.id.tv_custom_define, orderDetailsEntity.getConfirm().getStatusTitle());
                                holder.setTextColor(com.garrerix.R.id.tv_custom_define, ContextCompat.getColor(LawWorkOrderDetailsActivity.this, orderDetailsEntity.getConfirm().getStatusColor()));
                            }
                            // Index 0 leaves out the remark block; the title view is passed so
                            // each file row can show or hide it with its confirm label.
                            setRvListFiles(rv_proof, orderDetailsEntity.getOldfiles(), 0, orderDetailsEntity.getLasthandler(), false, false, holder.getView(com.garrerix.R.id.tv_custom_define));
                        }
                    }

                    //律师处理
                } else if (getItemViewType(position) == VIEW_TYPE_WORK_FILE) {
                    // The "more" link belongs to the filing section only, so it is hidden here.
                    holder.setVisible(com.garrerix.R.id.filingProcedureView, false);
                    //标题
                    holder.setImageDrawable(com.garrerix.R.id.iv_img, ContextCompat.getDrawable(LawWorkOrderDetailsActivity.this, com.garrerix.R.mipmap.order_over));
                    holder.setText(com.garrerix.R.id.tv_title, "处理内容");
                    RecyclerView rv_files = holder.getView(com.garrerix.R.id.rv_files);
                    // Marker 2 is only added when new files exist, so this check normally passes;
                    // index 1 attaches the handler remark under the last file.
                    if (orderDetailsEntity.getNewfiles() != null && !orderDetailsEntity.getNewfiles().isEmpty()) {
                        setRvListFiles(rv_files, orderDetailsEntity.getNewfiles(), 1, orderDetailsEntity.getLasthandler(), true, false, null);
                    }
                } else if (getItemViewType(position) == VIEW_TYPE_FILING_FILE) {
                    RecyclerView rv_proof = holder.getView(com.garrerix.R.id.rv_files);
                    //标题
                    holder.setImageDrawable(com.garrerix.R.id.iv_img, ContextCompat.getDrawable(LawWorkOrderDetailsActivity.this, com.garrerix.R.mipmap.order_over));
                    holder.setText(com.garrerix.R.id.tv_title, "立案手续");
                    // At most three filing files are listed, and the "more" link opens the full
                    // list; for example five files show the first three plus the link.
                    holder.setVisible(com.garrerix.R.id.filingProcedureView, orderDetailsEntity.getFilingfiles().size() > 3);
                    if (orderDetailsEntity.getFilingfiles() != null && !orderDetailsEntity.getFilingfiles().isEmpty()) {
                        setRvListFiles(rv_proof, orderDetailsEntity.getFilingfiles().size() > 3 ? orderDetailsEntity.getFilingfiles().subList(0, 3) : orderDetailsEntity.getFilingfiles(), 0, orderDetailsEntity.getLasthandler(), false, true, null);
                    }
                    holder.setOnClickListener(com.garrerix.R.id.filingProcedureView, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Falls back to status 0 when the screen was opened without a list
                            // entry.
                            JumpUtil.Companion.jumpTo("/app/FilingProcedureActivity", new BundleBuilder()
                                    .putString("orderId", mId)
                                    .putInt("orderStatus", mLawWorkOrder != null ? mLawWorkOrder.getStatus() : 0)
                                    .create());
                        }
                    });
                } else if (getItemViewType(position) == VIEW_TYPE_CUI_GAO) {
                    RecyclerView rv_proof = holder.getView(com.garrerix.R.id.rv_files);
                    //标题
                    holder.setImageDrawable(com.garrerix.R.id.iv_img, ContextCompat.getDrawable(LawWorkOrderDetailsActivity.this, com.garrerix.R.mipmap.ic_cui_gao));
                    holder.setText(com.garrerix.R.id.tv_title, "催告信息");
                    holder.setVisible(com.garrerix.R.id.filingProcedureView, false);
                    // The demand-letter rows come from the addressee details, which marker 4
                    // guarantees are present.
                    if (orderDetailsEntity.getLetterDemandAddresseeDetails() != null && !orderDetailsEntity.getLetterDemandAddresseeDetails().isEmpty()) {
                        setRvListCuiGao(rv_proof, orderDetailsEntity.getLetterDemandAddresseeDetails());
                    }
                }
            }
        };

        rlvContent.setAdapter(mListAdapter);
        // The follow-the-account banner stays hidden once the user has dismissed it, as that flag
        // is stored through SerializableSpTools.
        layoutAttion.setVisibility(SerializableSpTools.getWXNumber() ? View.GONE : View.VISIBLE);
        // With a chat the group detail is fetched first and its callback then loads the order, so
        // the order is requested exactly once either way.
        if (mChatInfo != null) {
            mvpPresenter.getGroupDetail(IMHttpUtils.getGroupDetail(mChatInfo.getId()));
        } else {
            mvpPresenter.getOneWorkOrderById(WorkOrderHttpUtils.getOneWorkOrderById(mId));
        }
        tvAttation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jumpSmallProgress();
            }
        });
        tvUnAttation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Dismissing stores the flag, so the banner and the attention popup stay hidden on
                // later visits.
                SerializableSpTools.setWXNumber(true);
                layoutAttion.setVisibility(View.GONE);
            }
        });
    }

    public void jumpSmallProgress() {
        // Opens the guide page built from the agreement URL with the fixed suffix shown.
        String protocol = Constants.PUBLIC_USER_AGREEMENT_URL + "12";
        startWebActivity(protocol, "绑定公众号引导", "", "", "", "", false, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code of the file-preview and confirm screens; a successful return
        // reloads the order and marks it as a refresh. The 1001 verification requests are not
        // handled here.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            isRefresh = true;
            if (mChatInfo != null) {
                mvpPresenter.getGroupDetail(IMHttpUtils.getGroupDetail(mChatInfo.getId()));
            } else {
                mvpPresenter.getOneWorkOrderById(WorkOrderHttpUtils.getOneWorkOrderById(mId));
            }
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.law_order_details));
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18f);
        // The send-to-group action is added only when the account has a non-empty fw_id.
        if (SerializableSpTools.getAuthInfo().getFw_id().length() != 0) {
            View actionSend = View.inflate(this, com.garrerix.R.layout.layout_action_send, null);
            actionSend.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RadiusTextView rtvSend = actionSend.findViewById(com.garrerix.R.id.rtv_send);
            rtvSend.setText("发送至群聊");
            rtvSend.getDelegate().i = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent);
            rtvSend.getDelegate().P = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333);
            rtvSend.setPadding(com.tencent.qcloud.tim.uikit.utils.SizeUtils.dp2px(7), com.tencent.qcloud.tim.uikit.utils.SizeUtils.dp2px(7), com.tencent.qcloud.tim.uikit.utils.SizeUtils.dp2px(7), com.tencent.qcloud.tim.uikit.utils.SizeUtils.dp2px(7));
            // Routed through the static onSetTitleBarClick, which reads this activity's fields
            // when the user confirms.
            rtvSend.setOnClickListener(v -> onSetTitleBarClick(this, v));
            titleBar.c(titleBar.new ViewAction(actionSend));
        }
    }


    @Override
    public LawWorkOrderDetailsPresenter createPresenter() {
        return new LawWorkOrderDetailsPresenter(this);
    }


    /**
     * Binds one file list. Index 1 adds the handler remark under the last row. isFiling chooses
     * the final argument 1 or 0 of getUploadUrl. tv_custom_define, which may be null, is shown or
     * hidden together with each row's confirm label.
     */
    private void setRvListFiles(RecyclerView rvFiles, List<LastfilesBean> mList, int index, LasthandlerBean lastHandler, boolean isNew, boolean isFiling, TextView tv_custom_define) {
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setNestedScrollingEnabled(false);
        RecyclerCommonAdapter<LastfilesBean> listAdapter = new RecyclerCommonAdapter<LastfilesBean>(this, com.garrerix.R.layout.item_law_work_file, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LastfilesBean item, int position) {
                // Any exception while binding a row is printed and leaves that row only partly
                // bound.
                try {
                    holder.setText(com.garrerix.R.id.tv_name, item.getFileName());
                    // The divider is hidden under the last row; with three files, position 2 has
                    // none.
                    holder.setVisible(com.garrerix.R.id.view_line, !(mList.size() - 1 == position));
                    holder.setVisible(com.garrerix.R.id.layoutContent, false);
                    // Only the last row of the handler list, for example position 2 of three,
                    // carries the remark block.
                    if (index == 1 && getDatas().size() - 1 == position) {
                        holder.setVisible(com.garrerix.R.id.layoutContent, true);
                        isOpenContent = false;
                        TextView tvContent = holder.getView(com.garrerix.R.id.tv_content);
                        // The remark comes from the last handler and is hidden when empty.
                        String content = lastHandler.getRemark();
                        holder.setVisible(com.garrerix.R.id.tv_content, !TextUtils.isEmpty(content));
                        holder.setText(com.garrerix.R.id.tv_content, content);
                        tvContent.setText(content);
                        // The free-consultation entry shows only for order type 7.
                        holder.setVisible(com.garrerix.R.id.layoutFree, orderDetailsEntity.getWorkOrder().get(0).getType() == 7);
                        holder.setOnClickListener(com.garrerix.R.id.layoutFree, new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                JumpUtil.Companion.jumpTo("/app/lawsuit");
                            }
                        });
                        // Line counts are only known after layout, so the check runs 300 ms later;
                        // before layout getLineCount reports 0 and the toggle would never appear.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The remark is capped at two lines, and the toggle appears only
                                // when the full text needs more.
                                boolean isExceedTitleLines = tvContent.getLineCount() > 2;
                                holder.setVisible(com.garrerix.R.id.tvOpen, isExceedTitleLines);
                                holder.setText(com.garrerix.R.id.tvOpen, "展开");
                                tvContent.setMaxLines(2);
                                holder.setOnClickListener(com.garrerix.R.id.tvOpen, new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // Each tap flips the shared state, swaps the arrow icon
                                        // and label, and switches between two lines and no limit.
                                        isOpenContent = !isOpenContent;
                                        switchDrawable(holder.getView(com.garrerix.R.id.tvOpen), isOpenContent);
                                        holder.setText(com.garrerix.R.id.tvOpen, isOpenContent ? "收起" : "展开");
                                        if (isOpenContent) {
                                            tvContent.setMaxLines(Integer.MAX_VALUE);
                                            tvContent.setText(content);
                                            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                                            // Expanding reports the click only in a chat context
                                            // and for users whose role is not 2.
                                            if (mvpPresenter != null && mChatInfo != null) {
                                                if (authInfo.getRole() != 2) {
                                                    mvpPresenter.upClickOpenEvent(mChatInfo.getId(), Order_IDNumber);
                                                }
                                            }
                                        } else {
                                            tvContent.setMaxLines(2);
                                            tvContent.setText(content);
                                        }
                                    }
                                });
                            }
                        }, 300);
                    }
                    TextView rtv_define = holder.getView(com.garrerix.R.id.rtv_define);
                    rtv_define.setVisibility(View.GONE);
                    // The order counts as finished when the first work order has status 6; this
                    // gates confirming and the cached-file path below.
                    boolean isOver = orderDetailsEntity != null && orderDetailsEntity.getWorkOrder() != null
                            && orderDetailsEntity.getWorkOrder().size() > 0 && orderDetailsEntity.getWorkOrder().get(0).getStatus() == 6;
                    // The confirm label needs confirm rights, a file confirm status, a confirm
                    // record with a positive id and a finished order.
                    if (isShowConfirm) {
                        boolean canShow = orderDetailsEntity != null && orderDetailsEntity.getConfirm() != null && orderDetailsEntity.getConfirm().getId() > 0;
                        if (item.getFile_confirm_status() == null) {
                            rtv_define.setVisibility(View.GONE);
                        } else {
                            rtv_define.setText(item.showConfirmContent());
                            rtv_define.setVisibility(!canShow || !isOver ? View.GONE : View.VISIBLE);
                            if (tv_custom_define != null)
                                tv_custom_define.setVisibility(!canShow || !isOver ? View.GONE : View.VISIBLE);
                        }
                        // On a finished order a tap remembers the file and asks for its confirm
                        // copy; onGetOneNeedConfirmfile opens it.
                        if (isOver)
                            rtv_define.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    mWorkOrderFilesBean = item;
                                    mvpPresenter.getOneNeedConfirmfile(String.valueOf(item.getId()));
                                }
                            });
                    }
                    // Effectively final copy captured by the open-button listener.
                    boolean finalIsOver = isOver;
                    holder.setOnClickListener(com.garrerix.R.id.rtv_open, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Documents open in the office viewer. A finished order first checks
                            // the disk cache for the full URL: a hit reports the open and
                            // previews, a miss goes to the download screen. An unfinished order
                            // previews with request code 1002 so edits trigger a reload.
                            if (FileTypeUtil.getFileType(item.getUrl()) == FileTypeUtil.FILE_TYPE_DOC) {
                                //文件去编辑器查看
                                mWorkOrderFilesBean = item;
                                if (finalIsOver) {
                                    mFileName = item.getFileName();
                                    mOrderId = String.valueOf(item.getId());
                                    String i = Constants.getWorkBaseUrl() + item.getUrl();
                                    String s1 = (String) XDiskCache.getInstance().load(i);
                                    if (!TextUtils.isEmpty(s1)) {
                                        mvpPresenter.getUploadUrl("", "", String.valueOf(item.getId()), "0", isFiling ? 1 : 0);
                                        JumpUtil.Companion.jumpTo("/app/office",
                                                new BundleBuilder()
                                                        .putString("url", i)
                                                        .putString("title", "文件预览")
                                                        .putString("fileName", item.getFileName()).create());
                                    } else {
                                        JumpUtil.Companion.jumpTo("/app/workOrderDown", new BundleBuilder()
                                                .putString("orderId", mOrderId)
                                                .putString("fileName", item.getFileName())
                                                .putString("url", Constants.getWorkBaseUrl() + item.getUrl())
                                                .create());
                                    }
                                } else {
                                    JumpUtil.Companion.jumpTo(LawWorkOrderDetailsActivity.this, "/app/office",
                                            new BundleBuilder()
                                                    .putString("url", Constants.getWorkBaseUrl() + item.getUrl())
                                                    .putString("title", "文件预览")
                                                    .putString("fileName", item.getFileName())
                                                    .create(), 1002);
                                }
                            } else {
                                // The check is a substring match, so any URL containing "png" or
                                // "jpg" counts as an image; for example "x/a.jpg" opens the photo
                                // viewer.
                                if (item.getUrl().contains("png") || item.getUrl().contains("jpg")) {
                                    mWorkOrderFilesBean = item;
                                    // For images, only finished orders report the open before the
                                    // viewer starts.
                                    if (finalIsOver) {
                                        mvpPresenter.getUploadUrl("", "", String.valueOf(item.getId()), "0", isFiling ? 1 : 0);
                                    }
                                    startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", Constants.getWorkBaseUrl() + item.getUrl()).create());
                                } else {
                                    // Any other file type goes to the download screen with the
                                    // file id as the order id.
                                    Intent goImgView = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("orderId", "" + item.getId());
                                    mBundle.putString("fileName", item.getFileName());
                                    mBundle.putString("url", Constants.getWorkBaseUrl() + item.getUrl());
                                    goImgView.putExtras(mBundle);
                                    startActivity(goImgView);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // The rows are filled after the adapter is attached, so one notify draws them all.
        rvFiles.setAdapter(listAdapter);
        listAdapter.getDatas().clear();
        listAdapter.getDatas().addAll(mList);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Email: one new file goes straight to the send screen with its id and a JSON list;
        // several go to file selection first. Nothing happens while no new files are loaded.
        if (view.getId() == com.garrerix.R.id.rtv_email) {
            if (mNewWorkOrderList != null && mNewWorkOrderList.size() > 0) {
                ArrayList<SelectWorkOrderBean> itemList = new ArrayList<>();
                ArrayList<String> fileIds = new ArrayList<>();
                for (LastfilesBean bean : mNewWorkOrderList) {
                    itemList.add(new SelectWorkOrderBean(Constants.getWorkBaseUrl() + bean.getUrl(), bean.getFileName(), String.valueOf(bean.getId())));
                    fileIds.add(String.valueOf(bean.getId()));
                }
                String fileContent = new Gson().toJson(itemList);
                if (itemList.size() == 1) {
                    JumpUtil.Companion.jumpTo("/app/sendEmail", new BundleBuilder().putSerializableList("fileIds", fileIds).putString("fileContent", fileContent).create());
                } else {
                    JumpUtil.Companion.jumpTo("/app/selectFileOrder", new BundleBuilder()
                            .putSerializableList("selectList", itemList)
                            .create());
                }

            }
        } else if (view.getId() == com.garrerix.R.id.rtv_sign) {
            // Signing starts with the member info; onGetVipInfo continues the chain.
            if (mNewWorkOrderList != null && mNewWorkOrderList.size() > 0 && mvpPresenter != null) {
                mvpPresenter.getVipInfo();
            }
        }
    }

    /**
     * 获取实名认证情况
     */
    private void getUserData() {
        // Skipped when there is no presenter or auth info; the request body is built from the
        // account's appid.
        AuthInfo auth = SerializableSpTools.getAuthInfo();
        if (mvpPresenter != null && auth != null) {
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody(auth.getAppid());
            mvpPresenter.commitVerify(map);
        }
    }

    @Override
    public void onGetTextUsageGuideSuccess(BaseModel<ConfigEntity> baseModel) {
        baseModel.getData();
    }

    @Override
    public void onGetVipInfo(BaseModel<SetMealEntity> baseModel) {
        // Null data stops the signing chain here, without any message.
        if (baseModel.getData() != null) {
            userTypeVip = baseModel.getData().getElectronic_signature_status() == 1;
            getUserData();
        }
    }

    @Override
    @RequiresApi
    public void onGetOneWorkOrderByIdSuccess(BaseModel<NewLawWorkOrderDetailsEntity> baseModel) {
        // An empty result or no work orders shows a toast and leaves the screen.
        if (baseModel.getData() == null || baseModel.getData().getWorkOrder().size() == 0) {
            showToast("暂无工单详情");
            onBackPressed();
            return;
        }
        orderDetailsEntity = baseModel.getData();
        popupCopywriting = orderDetailsEntity.getPopupCopywriting();
        if (orderDetailsEntity != null && orderDetailsEntity.getWorkOrder().size() > 0) {
            // An empty converted time leaves the progress title unchanged.
            String estimatedTime = DateTimeUtil.convertDate(orderDetailsEntity.getWorkOrder().get(0).getEstimatedTime(), false);
            if (!TextUtils.isEmpty(estimatedTime))
                wspv_progress.setTitle("预计完成时间：" + TimeChangeUtils.getTimeymd(estimatedTime));
            if (orderDetailsEntity.getWorkOrder().size() >=1) {
                // Progress state mapping: deleted maps to 3 "已撤销", status 1 to 0, status 2 to 1,
                // status 6 to 3 "已完结", and any other status to 2. Deletion is checked first, so a
                // deleted order shows as revoked whatever its status.
                if (orderDetailsEntity.getWorkOrder().get(0).getIsDel() == 1) {
                    ll_layout.setVisibility(View.GONE);
                    wspv_progress.setCompleteTitle("已撤销");
                    wspv_progress.setState(3);
                } else if (orderDetailsEntity.getWorkOrder().get(0).getStatus() == 1) {
                    ll_layout.setVisibility(View.GONE);
                    wspv_progress.setState(0);
                } else if (orderDetailsEntity.getWorkOrder().get(0).getStatus() == 2) {
                    ll_layout.setVisibility(View.GONE);
                    wspv_progress.setState(1);
                } else if (orderDetailsEntity.getWorkOrder().get(0).getStatus() == 6) {
                    // On a finished order the bottom bar shows only when new or old files exist.
                    if ((orderDetailsEntity.getNewfiles() != null && orderDetailsEntity.getNewfiles().size() > 0)
                            || (orderDetailsEntity.getOldfiles() != null && orderDetailsEntity.getOldfiles().size() > 0)) {
                        findViewById(com.garrerix.R.id.ll_layout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(com.garrerix.R.id.ll_layout).setVisibility(View.GONE);
                    }
                    wspv_progress.setCompleteTitle("已完结");
                    wspv_progress.setState(3);
                } else {
                    ll_layout.setVisibility(View.GONE);
                    wspv_progress.setState(2);
                }
            }

        }
        if (orderDetailsEntity != null) {
            if (orderDetailsEntity.getWorkOrder() != null && !orderDetailsEntity.getWorkOrder().isEmpty()) {
                //工单ID
                Order_IDNumber = orderDetailsEntity.getWorkOrder().get(0).getOrder_IDNumber();
            }
            // The marker list is rebuilt on every load: 1 always, then 2, 3 and 4 for new files,
            // filing files and demand letters. For example, two new files, no filing files and one
            // letter give [1, 2, 4].
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().add(1);
            if (orderDetailsEntity.getNewfiles() != null && !orderDetailsEntity.getNewfiles().isEmpty()) {
                mNewWorkOrderList = orderDetailsEntity.getNewfiles();
                mListAdapter.getDatas().add(2);
            }
            if (orderDetailsEntity.getFilingfiles() != null && !orderDetailsEntity.getFilingfiles().isEmpty()) {
                mListAdapter.getDatas().add(3);
            }
            if (orderDetailsEntity.getLetterDemandAddresseeDetails() != null && !orderDetailsEntity.getLetterDemandAddresseeDetails().isEmpty()) {
                mListAdapter.getDatas().add(4);
            }

            mListAdapter.notifyDataSetChanged();
            // Popups show only on the first load. A finished order shows the usage guide, whose
            // close may chain to the attention popup. Other orders show the attention popup at
            // once, unless it was dismissed or the application-level flag says it was already
            // shown.
            if (!isRefresh) {
                if (orderDetailsEntity.getWorkOrder().get(0).getStatus() == 6) {
                    showGroupChatPopup(popupCopywriting);
                } else {
                    if (!SerializableSpTools.getWXNumber()
                            && !BaseApplication.getInstances().isAttionShow()) {
                        initNoticePop();
                        BaseApplication.getInstances().setAttionShow(true);
                    }
                }
            }

        }
    }

    private void initNoticePop() {
        // Outside touches do not close this popup, so the user must pick an option.
        attionPopup = new AttionPopup(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        attionPopup.setOutSideTouchable(false);
        attionPopup.setOutSideDismiss(false);
        attionPopup.setPopupGravity(Gravity.CENTER);
        attionPopup.setListener(new AttionPopup.AttionListener() {
            @Override
            public void onAttion(boolean isAttion, boolean delete) {
                // Both flags can be set at once, opening the guide and also hiding the banner for
                // good.
                if (isAttion) {
                    jumpSmallProgress();
                }
                if (delete) {
                    SerializableSpTools.setWXNumber(true);
                    layoutAttion.setVisibility(View.GONE);
                }
            }
        });
        attionPopup.showPopupWindow();
    }


    private void showGroupChatPopup(String content) {
        // Closing the guide opens the attention popup under the same conditions as the direct path
        // in the load callback.
        GroupChatPopup mReceptionPopup = new GroupChatPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, new GroupChatPopup.LWListener() {
            @Override
            public void close() {
                if (!SerializableSpTools.getWXNumber()
                        && !BaseApplication.getInstances().isAttionShow()) {
                    initNoticePop();
                    BaseApplication.getInstances().setAttionShow(true);
                }
            }
        });
        mReceptionPopup.setContent("文本使用指南", content).showPopupWindow();
    }

    private void onSignBuy() {
        // Shown when signing is not allowed: confirm opens package purchase, cancel opens
        // membership plans.
        CustomMessagePopup mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "您当前暂无发起签署次数，开通会员或者购买套餐包可发起签署");
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setEnableClose(true);
        mCustomMessagePopup.setCancelContent("查看会员");
        mCustomMessagePopup.setConfirmContent("购买套餐包");
        mCustomMessagePopup.setCustomMessageClick(v -> onSignBuyClick(v));
        mCustomMessagePopup.setCustomMessageCancelClick(new CustomMessagePopup.CustomMessageCancelClick() {
            @Override
            public void cancel() {
                JumpUtil.Companion.jumpTo("/app/vipMeal");
            }
        });
        mCustomMessagePopup.showPopupWindow();
    }

    @Override
    public void setSignatureInfo(List<SignatureVerifyBean> signatureVerifyBeans, int isCertifica) {
        // An empty list does nothing. Only entries with isCertifica 1 count as verified; when none
        // are, the first entry of the full list is sent to verification.
        if (signatureVerifyBeans.size() > 0) {
            List<SignatureVerifyBean> beans = new ArrayList<>();
            for (SignatureVerifyBean verifyBean : signatureVerifyBeans) {
                if (verifyBean.getIsCertifica() == 1) {
                    beans.add(verifyBean);
                }
            }

            if (beans.size() > 0) {
                // Signing needs either VIP status or a non-zero isCertifica; otherwise the
                // purchase popup is shown.
                if (userTypeVip || isCertifica != 0) {
                    if (mNewWorkOrderList == null || mNewWorkOrderList.size() < 1) {
                        return;
                    }
                    ArrayList<SelectWorkOrderBean> itemList = new ArrayList<>();
                    for (LastfilesBean bean : mNewWorkOrderList) {
                        itemList.add(new SelectWorkOrderBean(Constants.getWorkBaseUrl() + bean.getUrl(), bean.getFileName(), String.valueOf(bean.getId())));
                    }
                    // Only the first file's URL is checked for a supported signing type.
                    if (itemList.size() > 0 && !FileTypeUtil.isNewSignPathType(itemList.get(0).getWorkOrder_url())) {
                        showToast(getString(com.garrerix.iresource.R.string.select_new_file_error));
                        return;
                    }
                    // Routing: one file and one verified identity signs directly; one file and
                    // several identities picks a signer; several files with one identity or
                    // several go to file selection, with the name passed when it is unique.
                    if (itemList.size() == 1 && beans.size() == 1) {
                        //只有一个文件，一个授权可直接发起签署
                        JumpUtil.Companion.jumpTo("/module_signature/newSign", new BundleBuilder()
                                .putSerializable("newWorkOrder", itemList.get(0))
                                .putInt("state", 1)
                                .putString("realName", beans.get(0).getName())
                                .create());
                    } else if (itemList.size() == 1) {
                        // A new bean is built from the first item's URL, name and id.
                        startActivity(SelectUserListActivity.class, new BundleBuilder()
                                .putInt("state", 1)
                                .putSerializable("newWorkOrder",
                                        new SelectWorkOrderBean(itemList.get(0).getWorkOrder_url(), itemList.get(0).getWorkOrder_name(), itemList.get(0).getId()))
                                .create());
                    } else if (beans.size() == 1) {
                        //只有一个授权，多个文件，进入选择文件列表
                        JumpUtil.Companion.jumpTo("/app/selectFileOrder", new BundleBuilder()
                                .putSerializableList("selectList", itemList)
                                .putString("realName", beans.get(0).getName())
                                .putInt("state", 1)
                                .create());
                    } else if (itemList.size() > 0) {
                        //进入选择文件列表
                        JumpUtil.Companion.jumpTo("/app/selectFileOrder", new BundleBuilder()
                                .putSerializableList("selectList", itemList)
                                .putInt("state", 1)
                                .create());
                    }
                } else {
                    onSignBuy();
                }
            } else {
                verifyPopup(signatureVerifyBeans.get(0));//前往认证实名
            }
        }
    }

    /**
     * Returns the first 8 hex digits (32 bits) of the MD5 of the input's bytes in the platform
     * default charset.
     */
    private String getUniqueId(String inputString) {
        StringBuilder uniqueId = new StringBuilder();

        try {
            // 生成MD5哈希值
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(inputString.getBytes());

            // 将字节数组转换成字符串
            for (byte b : hash) {
                // "%02x" on a Byte adds 256 to negative values, so every byte gives exactly two
                // digits and the hex string has 32 characters.
                uniqueId.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            // MD5 is a required JDK algorithm, so this wrap should not fire.
            throw new RuntimeException(e);
        }

        // 截取哈希值的前8个字符作为16进制的唯一ID
        return uniqueId.toString().substring(0, 8);
    }

    @Override
    public void onGetUploadUrl(String url) {

    }

    private void setRvListCuiGao(RecyclerView rvProof, List<LetterDemand> mList) {
        // Demand-letter rows show name, phone, first contact time, result, attitude and summary.
        rvProof.setLayoutManager(new LinearLayoutManager(this));
        rvProof.setNestedScrollingEnabled(false);
        RecyclerCommonAdapter<LetterDemand> listAdapter = new RecyclerCommonAdapter<LetterDemand>(this,
                com.garrerix.R.layout.item_cui_gao_child, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LetterDemand item, int position) {
                try {
                    holder.setText(com.garrerix.R.id.tvName, item.getName());
                    holder.setText(com.garrerix.R.id.tvPhone, item.getPhone());
                    holder.setText(com.garrerix.R.id.tvTime, item.getFirstContactTime());
                    holder.setText(com.garrerix.R.id.tvResult, item.getResultDes());
                    holder.setText(com.garrerix.R.id.tvAttu, item.getAttitudeDes());
                    holder.setText(com.garrerix.R.id.tvIndtu, item.getSummary());
                    // The last divider is INVISIBLE rather than GONE, so the row keeps its height.
                    if (mList.size() - 1 == position) {
                        holder.getView(com.garrerix.R.id.view_line).setVisibility(View.INVISIBLE);
                    } else {
                        holder.getView(com.garrerix.R.id.view_line).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        rvProof.setAdapter(listAdapter);
        listAdapter.getDatas().clear();
        listAdapter.getDatas().addAll(mList);
        listAdapter.notifyDataSetChanged();

    }

    private void startDown(int index, String fileUrl, String fileName) {
        DownloadManager manage = new DownloadManager(LawWorkOrderDetailsActivity.this);
        // The name is the hash of the URL plus the current millis, so downloading the same URL
        // twice gives different names, followed by the URL's extension.
        manage.setDownloadUrl(fileUrl)
                .setFileName(getUniqueId(new StringBuilder(fileUrl).append(System.currentTimeMillis()).toString()) + com.blankj.utilcode.util.FileUtils.getFileExtension(fileUrl))
                .setListener(new DownloadManager.DownloadListener() {
                    /**
                     * 下载失败
                     */
                    @Override
                    public void onError(@NonNull Exception e) {
                        LoggerUtil.i("文件下载", "下载失败");
                    }

                    /**
                     * 下载成功
                     */
                    @Override
                    public void onSuccess(@NonNull Uri fileUri) {
                        File downFile = new File(fileUri.toString());
                        LoggerUtil.i("文件下载", "下载成功");
                        // Records the file, caches its path against the URL, and marks this index
                        // finished before the all-done check.
                        downCollection.add(downFile);
                        XDiskCache.getInstance().save(downFile.toString(), fileUrl);
                        LoggerUtil.i("fbw", "下载成功");
                        mapDown.put(index, true);
                        boolean isAllFinish = true;
                        for (Integer key : mapDown.keySet()) {
                            Boolean value = mapDown.get(key);
                            if (Boolean.FALSE.equals(value)) {
                                isAllFinish = false;
                                break;
                            }
                        }
                        // When all are finished, every collected file is zipped next to the last
                        // file's resolved path plus ".zip", then shared through openApp.
                        if (isAllFinish) {
                            BackgroundTasks.getInstance().runOnUiThread(() -> {
                                try {
                                    String filePathFromUri = FileUtils.getFilePathFromUri(getContentResolver(), fileUri);
                                    ZipUtil.zipFiles(downCollection, new File(filePathFromUri + ".zip"));
                                    ToastUtil.toastLongMessage("下载压缩完成：" + filePathFromUri);
                                    openApp(filePathFromUri + ".zip");
                                } catch (IOException e) {
                                    // A zip failure is rethrown as an unchecked exception on the
                                    // UI thread.
                                    throw new RuntimeException(e);
                                }
                            });
                        }
                    }

                    /**
                     * 下载进度
                     */
                    @Override
                    public void onProgress(int progress) {
                        LoggerUtil.i("fbw", "下载中");
                    }

                })
                .startDownload();
    }

    private void openApp(String path) {
        //将File转换为Uri
        Uri uri = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                // The path is tried directly first; if no Uri results, the disk-cache value stored
                // for that path is tried instead.
                uri = UriUtils.getUriFromFile(LawWorkOrderDetailsActivity.this, path);
            }
            if (uri == null && !TextUtils.isEmpty(path)) {
                String s1 = (String) XDiskCache.getInstance().load(path);
                uri = UriUtils.getUriFromFile(LawWorkOrderDetailsActivity.this, s1);
            }
        } catch (Exception e) {
            showToast("该文件无法分享!");
        }
        // Every failure, including an exception above, ends in the same "cannot share" toast.
        if (uri == null) {
            showToast("该文件无法分享!");
            return;
        }
        try {
            ShareBuilder builder = new ShareBuilder();
            builder.setChooserTitle("分享").setShareType(2).setShareFiles(Arrays.asList(uri)).build().share(this);
        } catch (Exception e) {
            showToast("该文件无法分享!");
        }

    }

    private void openFile(int index, String url, String fileName) {
        if (!TextUtils.isEmpty(url)) {
            // Any URL containing "http" passes, which covers every "https" URL; other values are
            // rejected with a toast.
            if (url.contains("http") || url.contains("https")) {
                // 字符串包含"http"，可以使用url
                startDown(index, url, fileName);
            } else {
                showToast("文件路径无效！");
            }
        } else {
            showToast("文件路径无效！");
        }

    }


    @Override
    public void onGetGroupDetailSuccess(boolean status, GroupDetailEntity data) {
        // On success the viewer's id, fw_id when set or else the account id, decides confirm
        // rights: the group's bound user or role 3.
        if (status) {
            groupDetailEntity = data;
            if (groupDetailEntity != null) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                String uid = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
                if (uid.equals(groupDetailEntity.getBind_user_id()) || authInfo.getRole() == 3) {
                    isShowConfirm = true;
                }
            }
        }
        // The order is loaded whether or not the group request succeeded.
        mvpPresenter.getOneWorkOrderById(WorkOrderHttpUtils.getOneWorkOrderById(mId));

    }

    @Override
    public void onGetOneNeedConfirmfile(ConfirmHeightBean confirmHeightBean) {
        if (orderDetailsEntity != null && mWorkOrderFilesBean != null) {
            // URL choice: the server's copy when ishavefile is 1, else the file's own URL if it
            // starts with "http", else the base URL prefixed; for example "/a.docx" becomes base +
            // "/a.docx".
            String url = confirmHeightBean.getIshavefile() == 1 ? confirmHeightBean.getUrl() :
                    mWorkOrderFilesBean.getUrl().startsWith("http") ? mWorkOrderFilesBean.getUrl() :
                            (Constants.getWorkBaseUrl() + mWorkOrderFilesBean.getUrl());
            WorkOrderBean item = null;
            if (orderDetailsEntity.getWorkOrder() != null && orderDetailsEntity.getWorkOrder().size() > 0)
                item = orderDetailsEntity.getWorkOrder().get(0);
            WorkOrderBean finalItem = item;
            if (finalItem != null) {
                // The chat passed on holds only the order's chat id as a string.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(finalItem.getChatId() + "");
                // Request code 1002 makes onActivityResult reload the order after a confirm.
                JumpUtil.Companion.jumpTo(LawWorkOrderDetailsActivity.this, "/app/office",
                        new BundleBuilder()
                                .putString("url", url)
                                .putString("fileName", mWorkOrderFilesBean != null ? mWorkOrderFilesBean.getFileName() : "")
                                .putString("workerName", orderDetailsEntity.getWorkOrder().get(0).getByname())
                                .putSerializable("workOrderFiles", mWorkOrderFilesBean)
                                .putSerializable("confirm", orderDetailsEntity.getConfirm())
                                .putSerializable("chatInfo", chatInfo)
                                .putString("title", "确认文件")
                                .putInt("startState", 1)
                                .create(), 1002);
            }
        }
    }

    private void switchDrawable(TextView textView, boolean isOpenContent) {
        Drawable drawable = ContextCompat.getDrawable(LawWorkOrderDetailsActivity.this,
                isOpenContent ? com.garrerix.iresource.R.mipmap.ic_up_yellow : com.garrerix.iresource.R.mipmap.ic_down_yellow);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The padding value is in pixels.
        textView.setCompoundDrawablePadding(6);
    }

    private void verifyPopup(SignatureVerifyBean verifyBean) {
        CustomMessagePopup mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "当前还未认证，请前往认证");
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setCancelContent("稍后认证");
        mCustomMessagePopup.setConfirmContent("前往认证");
        // The click goes through the static onVerifyPopupClick to onVerifyActivity.
        mCustomMessagePopup.setCustomMessageClick(v -> onVerifyPopupClick(this, verifyBean, v));
        mCustomMessagePopup.showPopupWindow();
    }

    public static void onVerifyPopupClick(LawWorkOrderDetailsActivity activity, SignatureVerifyBean verifyBean, View v) {
        activity.onVerifyActivity(verifyBean);
    }

    public static void onSetTitleBarClick(LawWorkOrderDetailsActivity activity, View view) {
        // Repeated taps inside the double-click window are ignored.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        // 构建样式
        UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(activity);
        builder.n("提示");
        builder.f("是否发至群聊内？");
        builder.o(R.color.colorAlertTitle);
        builder.g(R.color.colorAlertMessage);
        builder.i("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.j(com.garrerix.iresource.R.color.red);
        builder.k("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Forwarding needs both the chat and the loaded details, plus the message or the
                // list entry; otherwise only a toast is shown.
                if (activity.mChatInfo == null || activity.orderDetailsEntity == null
                        || (activity.mInfo == null && activity.mLawWorkOrder == null)) {
                    ToastUtil.toastShortMessage("请确定工单状态是否正常");
                    return;
                }
                // The target is a single conversation: the screen's own chat, with type 2.
                ArrayList<ConversationBean> forwardList = new ArrayList();
                ConversationBean conversation = new ConversationBean(activity.mChatInfo.getId(),
                        2, activity.mChatInfo.getChatName());
                forwardList.add(conversation);
                ArrayList<MessageInfo> mList = new ArrayList<>();
                // An incoming chat message is forwarded unchanged; otherwise a work-order card is
                // built from the list entry, which the check above guarantees is present when
                // mInfo is null.
                if (activity.mInfo != null) {
                    mList.add(activity.mInfo);
                } else {
                    // The card's time is the loaded order's estimated time, falling back to the
                    // list entry's finish time.
                    String date = "";
                    if (activity.orderDetailsEntity.getWorkOrder() != null && activity.orderDetailsEntity.getWorkOrder().size() > 0)
                        date = activity.orderDetailsEntity.getWorkOrder().get(0).getEstimatedTime();
                    else
                        date = activity.mLawWorkOrder.getOverTime();
                    //转发自定义消息
                    CustomHelloMessage messageBody = new CustomHelloMessage();
                    messageBody.version = TUIKitConstants.version;
                    messageBody.businessID = "group";
                    messageBody.type = "workOrder";
                    //工单id
                    messageBody.orderid = String.valueOf(activity.mLawWorkOrder.getId());
                    //工单发起人
                    messageBody.desc = activity.mLawWorkOrder.getByname();
                    //工单类型
                    messageBody.content = activity.mLawWorkOrder.getTypeName();
                    //处理状态
                    messageBody.status = String.valueOf(activity.mLawWorkOrder.getStatus());
                    messageBody.estimatedTime = date;
                    messageBody.ordertype = activity.mLawWorkOrder.getTypeName();
                    messageBody.isDel = activity.mLawWorkOrder.getIs_del();
                    // The message id joins the fw_id with the current timestamp.
                    messageBody.msgID = SerializableSpTools.getAuthInfo().getFw_id() + TimeChangeUtils.timeStamp();
                    MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(messageBody));
                    info.getTimMessage().getCustomElem().setDescription(activity.mLawWorkOrder.getByname());
                    info.setExtra("[工单消息]");
                    info.setGroup(true);
                    mList.add(info);
                }
                ForwardDataEvent event = new ForwardDataEvent(mList, forwardList, 0);
                // Type 1 marks a newly built card as opposed to a forwarded message.
                if (activity.mInfo == null) {
                    event.setType(1);
                }

                EventBus.getDefault().post(event);
                // After posting, both the work-order list and this screen are closed.
                ActivityUtils.finishActivity(LawWorkOrderActivity.class);
                activity.finish();
            }
        });
        builder.m(R.color.colorAlertButton);
        builder.i = SizeUtils.dp2px(120f);
        UIAlertDialog dialog = builder.p();
        dialog.b();
        dialog.show();
    }

    private void onVerifyActivity(SignatureVerifyBean verifyBean) {
        // A null entry does nothing; personal accounts go to personal verification and others to
        // business verification with the entry's id, both with request code 1001.
        if (verifyBean != null) {
            if (verifyBean.isPersonType()) {
                JumpUtil.Companion.jumpTo(this, "/module_signature/userAttestationSign", 1001);
            } else {
                JumpUtil.Companion.jumpTo(this, "/module_signature/businessAttestation",
                        new BundleBuilder().putString("id", verifyBean.getId()).create(), 1001);
            }
        }
    }

    /**
     * Confirm button of the purchase popup: opens the signing-package screen.
     */
    public static void onSignBuyClick(View v) {
        JumpUtil.Companion.jumpTo("/module_signature/combo");
    }

}
