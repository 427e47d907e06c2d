/*
 * Shows the progress steps of one case, each with its attached files, and opens the case's group
 * chat. All data comes from the launching intent: a serialized progress info, the case title, and
 * the chat group id and name. No code here calls the presenter, and every MvpView callback in this
 * class has an empty body. initView fills the header and builds the step list only when the
 * progress info is present, and each step row builds its own attachment list through showAttach.
 * The chat is opened for a result, and a RESULT_OK from it closes this screen with RESULT_OK.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.mvp.CaseSourceCovenant;
import com.garrerix.mvp.CaseSourcePresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CaseDetailBean;
import com.belratro.common.entity.CaseLawDetailBean;
import com.belratro.common.entity.CaseLawOfferResult;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.LargeParamsUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.xuexiang.xaop.cache.XDiskCache;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CaseProgressDetailActivity extends BaseMvpActivity<CaseSourcePresenter> implements CaseSourceCovenant.MvpView {

    /**
     * Read from the serialized extra progressInfo. It is null when that extra is absent, and then
     * initView leaves the step list without an adapter and the header unfilled.
     */
    private CaseDetailBean.ProgressInfo mCaseProgressInfo;
    private String mCaseTitle;
    /**
     * Chat group id and name from the extras. startChatActivity receives the id and calls
     * startsWith on it, so the id must be present when the chat icon is tapped.
     */
    private String groupId;
    private String groupName;
    private RecyclerCommonAdapter<CaseDetailBean.ProgressInfo.Progress> mListAdapter;
    private CustomMessagePopup           mCustomMessagePopup;
    RecyclerView     recycler;
    TextView tvCaseUpdateTime;
    TextView tvCaseTime;
    TextView         caseName;
    private LinearLayout     layoutProgress;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mCaseProgressInfo = (CaseDetailBean.ProgressInfo) bundle.getSerializable("progressInfo");
            mCaseTitle = bundle.getString("title");
            groupId = bundle.getString("groupId");
            groupName = bundle.getString("groupName");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_progress_detail;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.case_progress_title));
        titleBar.A(true);
        titleBar.q(SizeUtils.dp2px(20));
    }

    @Override
    public CaseSourcePresenter createPresenter() {
        return new CaseSourcePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        tvCaseUpdateTime = findViewById(R.id.tvCaseUpdateTime);
        tvCaseTime = findViewById(R.id.tvCaseTime);
        caseName = findViewById(R.id.caseName);
        layoutProgress = findViewById(R.id.layoutProgress);
        // The chat icon opens the group chat named by the extras.
        findViewById(R.id.rivIm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startChatActivity(groupId, groupName);
            }
        });

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        // Adds zero insets on every side, so the rows sit flush against each other.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, SizeUtils.dp2px(0), 0, SizeUtils.dp2px(0));
            }
        });
        if (mCaseProgressInfo != null) {
            // INVISIBLE, not GONE, keeps the progress area's space in the layout when there are no
            // steps.
            if (mCaseProgressInfo.getProgress_list().isEmpty()) {
                layoutProgress.setVisibility(View.INVISIBLE);
            } else {
                layoutProgress.setVisibility(View.VISIBLE);
            }
            // The header shows the title, accumulated time and update time exactly as received.
            caseName.setText(mCaseTitle);
            tvCaseTime.setText(mCaseProgressInfo.getProgress_accumulated_time());
            tvCaseUpdateTime.setText(mCaseProgressInfo.getProgress_update_time());
            // The rows are built straight from the list held by the progress info.
            recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<CaseDetailBean.ProgressInfo.Progress>(this,
                    R.layout.item_case_progress, mCaseProgressInfo.getProgress_list()) {
                @Override
                public void convert(RecyclerViewHolder holder, CaseDetailBean.ProgressInfo.Progress progress, int position) {
                    // Status 3 shows the icon in place of the text badge. Statuses 2 and 3 give
                    // the step name the darker color, and all other statuses give it the lighter
                    // one.
                    int status = progress.getStatus();
                    holder.setVisible(R.id.ivStatus, status == 3);
                    holder.setVisible(R.id.tvStatus, status != 3);
                    holder.setText(R.id.tvStatusName, progress.getName());
                    holder.setTextColor(R.id.tvStatusName, ContextCompat.getColor(CaseProgressDetailActivity.this,
                            status == 2 || status == 3 ? com.dalrivia.module.ibase.R.color.c_333333 : com.dalrivia.module.ibase.R.color.c_999999));
                    RadiusTextView statusView = (RadiusTextView) holder.getView(R.id.tvStatus);
                    // Statuses 1 and 2 then set the badge text to the task progress number and
                    // apply their own colors. Any other status leaves the delegate as this call
                    // leaves it.
                    statusView.getDelegate().d();
                    if (status == 1) {
                        statusView.setText(String.valueOf(progress.getTask_progress()));
                        statusView.getDelegate().u = 2;
                        statusView.getDelegate().o = ContextCompat.getColor(CaseProgressDetailActivity.this, com.dalrivia.module.ibase.R.color.c_999999);
                        statusView.getDelegate().P = ContextCompat.getColor(CaseProgressDetailActivity.this, com.dalrivia.module.ibase.R.color.c_999999);
                    } else if (status == 2) {
                        statusView.setText(String.valueOf(progress.getTask_progress()));
                        statusView.getDelegate().u = 0;
                        statusView.getDelegate().o = ContextCompat.getColor(CaseProgressDetailActivity.this, com.dalrivia.module.ibase.R.color.c_006EDC);
                        statusView.getDelegate().P = ContextCompat.getColor(CaseProgressDetailActivity.this, R.color.white);
                        statusView.getDelegate().i = ContextCompat.getColor(CaseProgressDetailActivity.this, com.dalrivia.module.ibase.R.color.c_006EDC);
                    }
                    // Each step row gets its own attachment list, rebuilt on every bind.
                    RecyclerView nestedScrollView = (RecyclerView) holder.getView(R.id.rlvAttach);
                    showAttach(nestedScrollView, progress.getFiles_list());
                }
            });
        }
    }

    /**
     * Builds a group chat launch. The ChatInfo travels through LargeParamsUtil under the key
     * chatInfo, not inside the intent, while the flags and search id go in the extras.
     */
    private void startChatActivity(String chatId, String chatName) {
        ChatInfo info = new ChatInfo();
        info.setType(2);
        info.setId(chatId);
        info.setChatName(chatName);
        Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("backToMain", false);
        bundle.putInt("fromType", 1);
        LargeParamsUtil.pushParams("chatInfo", info);
        intent.putExtra("chatInfoUnread", 0);
        // An id that already has the group_ prefix is kept as it is: 123 gives group_123, and
        // group_123 stays group_123.
        intent.putExtra("search_conversation_id", chatId.startsWith("group_") ? chatId : ("group_" + chatId));
        intent.putExtras(bundle);
        // Request code 1211 links this launch to onActivityResult below.
        startActivityForResult(intent, 1211);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the chat screen's success to this screen's caller and closes this screen.
        if (requestCode == 1211 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * This screen acts on none of the presenter callbacks. They are here to meet the MvpView
     * interface.
     */
    @Override
    public void onSetCaseSourceData(CaseSourceResult caseSourceResult) {

    }

    @Override
    public void onSetCaseSourceDataFail(String msg) {

    }


    /**
     * Binds one step's files into the nested list passed in. It sets a new layout manager and
     * adapter on each call, so a recycled row never keeps another step's files.
     */
    private void showAttach(RecyclerView recyclerView, List<CaseDetailBean.ProgressInfo.Progress.StepFile> list) {
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(CaseProgressDetailActivity.this));
        recyclerView.setAdapter(new RecyclerCommonAdapter<CaseDetailBean.ProgressInfo.Progress.StepFile>(this, R.layout.item_case_progress_doc, list) {
            @Override
            public void convert(RecyclerViewHolder holder, CaseDetailBean.ProgressInfo.Progress.StepFile stepFile, int position) {
                ((TextView) holder.getView(R.id.tvAttachName)).setText(stepFile.getName());
                holder.setOnClickListener(R.id.rtvOpen, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        String url = stepFile.getLink_url();
                        // Document files go to the in-app preview when the disk cache holds a
                        // non-empty entry for the URL, and to the download route otherwise. The
                        // return stops the checks below.
                        if (FileTypeUtil.getFileType(url) == FileTypeUtil.FILE_TYPE_DOC) {
                            if (!TextUtils.isEmpty((CharSequence) XDiskCache.getInstance().load(url))) {
                                JumpUtil.Companion.jumpTo("/app/office", com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("url", url, "title", "文件预览").putString("fileName", stepFile.getName()).create());
                            } else {
                                JumpUtil.Companion.jumpTo("/app/workOrderDown", new BundleBuilder().putString("fileName", stepFile.getName()).putString("url", url).create());
                            }
                            return;
                        }
                        // Any URL that contains png or jpg anywhere, not only as its extension,
                        // opens the photo viewer.
                        if (url.contains("png") || url.contains("jpg")) {
                            startActivity(ShowPhotoViewActivity.class, new BundleBuilder().putString("url", url).create());
                            return;
                        }
                        // All other files open the download screen directly, with an empty order
                        // id and the file's name and URL.
                        Intent mIntent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", "");
                        bundle.putString("fileName", stepFile.getName());
                        bundle.putString("url", url);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                });
            }
        });
    }

    @Override
    public void onSetCaseLawListData(CaseLawOfferResult caseLawOfferResult) {
    }

    @Override
    public void onSetCaseLawListDataFail(String msg) {

    }

    @Override
    public void onSetCaseLawyerDetail(CaseLawDetailBean caseLawyerDetailBean) {

    }

    @Override
    public void onLawToIm(boolean isSuccess) {

    }
}
