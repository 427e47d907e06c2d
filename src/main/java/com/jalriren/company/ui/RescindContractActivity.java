/*
 * Runs a three-step contract rescission flow on one screen, with mCurrentStep choosing which views
 * are shown and what the commit button does. On creation it reads the contract and user ids from
 * the intent and asks the presenter to load the contract file. showSignFile stores that file, and
 * showRescindFile stores the rescind file and moves the screen to step 1. Commit in step 0 sends
 * the chosen reason to the presenter, and commit in step 1 only checks the theme and moves to step
 * 2. Commit in step 2 builds a signing payload from the rescind file and opens the
 * signature-document route; a SignSendSucEvent later closes this screen.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.jalriren.company.R;
import com.jalriren.company.mvp.RescindContractCovenant;
import com.jalriren.company.mvp.RescindContractPresenter;
import com.garrerix.entity.NewSignCommitEntity;
import com.garrerix.entity.company.AddUserBusinessSign;
import com.garrerix.entity.company.NewSignCompanyCommitEntity;
import com.garrerix.entity.company.RescindFile;
import com.garrerix.entity.company.SelectNewSignEntity;
import com.garrerix.entity.company.SignFile;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.event.SignSendSucEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.PublicTypePopup;
import com.belratro.common.widget.TitleEditImgText;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Company Rescind Contract Activity.
 *   - Step 0 (INITIAL_STEP): Show the contract file, allow rescind reason selection
 *   - Step 1 (SUBMITTED_STEP): Show the rescind agreement and enter its theme
 *   - Step 2 (SIGNING_STEP): Set up signers and the signing end date
 */
public class RescindContractActivity extends BaseMvpActivity<RescindContractPresenter>
        implements RescindContractCovenant.MvpView {

    /**
     * Step values for mCurrentStep: 0 is set at start, 1 in showRescindFile and 2 by the commit
     * button. Nothing in this class sets it back to INITIAL_STEP.
     */
    private static final int INITIAL_STEP = 0;
    private static final int SUBMITTED_STEP = 1;
    private static final int SIGNING_STEP = 2;

    /**
     * View fields are assigned in initView, so they stay null until then; the callbacks below
     * check for this before using them.
     */
    public TextView mTvFileName;
    public TitleEditImgText mTetReason;
    public TitleEditImgText mTetSender;
    public TitleEditImgText mTetTheme;
    public TitleEditImgText mTetSignEndTime;
    public NonScrollRecyclerView mRvListAdapter;
    /**
     * Signer rows start empty and are filled from the rescind file's joins when the screen reaches
     * step 2.
     */
    public RecyclerCommonAdapter<AddUserBusinessSign> mSignerAdapter;
    public LinearLayout mLayoutContract;
    public LinearLayout mLayoutSignSet;
    public PublicTypePopup mReasonPopup;
    public TimePickerView mTimePicker;
    /**
     * The compact yyyyMMdd form of the chosen end date, sent as the closing date, while
     * mTetSignEndTime shows the yyyy/MM/dd form of the same date.
     */
    public String mSignEndDate;
    public String mContractId;
    public String mUserId;
    /**
     * Set by showSignFile and shown in step 0; the file row opens it.
     */
    public SignFile mSignFile;
    /**
     * Set by showRescindFile; it supplies the file, types, id and signers for the step 2 payload.
     */
    public RescindFile mRescindFile;
    public int mCurrentStep = INITIAL_STEP;

    @Override
    public void beforeSetView() {
        super.beforeSetView();

        // With no extras, mContractId and mUserId stay null instead of the empty-string defaults
        // used below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mContractId = getIntent().getExtras().getString("contractId", "");
            getIntent().getExtras().getString("id", "");
            mUserId = getIntent().getExtras().getString("userId", "");
        }
    }

    @Override
    public RescindContractPresenter createPresenter() {
        // The view is attached before the presenter is returned, so its callbacks reach this
        // activity.
        RescindContractPresenter presenter = new RescindContractPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rescind_contract;
    }

    @Override
    public void setTitleBar() {
        // Title bar configured per step in refreshStepView()
    }

    /**
     * Must be true for sendSignComplete to receive SignSendSucEvent.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All views are looked up before refreshStepView runs, because it sets visibility on them
        // and would fail on null fields.
        mLayoutContract = findViewById(R.id.layoutContract);
        mLayoutSignSet = findViewById(R.id.layoutSignSet);

        mTvFileName = findViewById(R.id.tvFileName);
        mTetReason = findViewById(R.id.tetReason);
        mTetSender = findViewById(R.id.tetSender);
        mTetTheme = findViewById(R.id.tetTheme);
        mTetSignEndTime = findViewById(R.id.tetSignEndTime);
        mRvListAdapter = findViewById(R.id.rv_list);

        // Opens the file for the current step in the office viewer route, using a URL built from a
        // base plus the file's stored path. Step 0 opens the contract file and step 1 opens the
        // rescind file; in step 2 a tap does nothing.
        findViewById(R.id.layoutFile).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mCurrentStep == INITIAL_STEP && mSignFile != null) {
                    String string = "https://files.example/" + mSignFile.getFilePath();
                    JumpUtil.Companion
                            .jumpTo(
                                    "/app/office",
                                    com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings(
                                            "path",
                                            "",
                                            "url",
                                            string)
                                            .putString("fileName", mSignFile.getFileName())
                                            .create()
                            );
                } else if (mCurrentStep == SUBMITTED_STEP && mRescindFile.getFile() != null) {
                    String string = "https://files.example/" + mRescindFile.getFile().getFilePath();
                    JumpUtil.Companion
                            .jumpTo(
                                    "/app/office",
                                    com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings(
                                            "path",
                                            "",
                                            "url",
                                            string)
                                            .putString("fileName", mRescindFile.getFile().getFileName())
                                            .create()
                            );
                }
            }
        });

        // Runs while mCurrentStep is still INITIAL_STEP, so only the contract block and the reason
        // field are shown.
        refreshStepView();

        com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(mRvListAdapter);
        mRvListAdapter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16dp inset on the left and right of each signer row, with no vertical
                // gap.
                outRect.set(SizeUtil.dp2px(16.0f), 0, SizeUtil.dp2px(16.0f), 0);
            }
        });

        // The adapter keeps its own list, and refreshStepView appends signers to it through
        // getDatas.
        mRvListAdapter.setAdapter(mSignerAdapter =
                new RecyclerCommonAdapter<AddUserBusinessSign>(getMContext(), R.layout.item_new_sign_list, new ArrayList<AddUserBusinessSign>()) {

                    @Override
                    public void convert(RecyclerViewHolder holder, AddUserBusinessSign item, int position) {
                        // The spacer is hidden on the first row and the divider on the last; with
                        // three signers, row 0 has no spacer and row 2 has no divider.
                        holder.setVisible(R.id.viewSpace, position != 0);
                        holder.setVisible(R.id.view_line, position != mSignerAdapter.getDatas().size() - 1);
                        // Join type "1" puts the name and phone on one line; any other type puts
                        // the phone on a second line.
                        if ("1".equals(item.getJoin_type())) {
                            holder.setText(R.id.tv_content, item.getJoin_name() + " " + item.getJoin_phone());
                        } else {
                            holder.setText(R.id.tv_content, item.getJoin_name() + "\n" + item.getJoin_phone());
                        }
                        // Seal "3" shows the personal template seal label; any other value shows
                        // the company template seal label.
                        if ("3".equals(item.getSeal())) {
                            holder.setText(R.id.tv_model, "个人模板章");
                        } else {
                            holder.setText(R.id.tv_model, "公司模板章");
                        }
                        // The delete icon is hidden, so the signers taken from the rescind file
                        // can't be removed on this screen.
                        holder.setVisible(R.id.iv_del, false);
                        holder.setOnClickListener(R.id.iv_del, new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {

                            }
                        });

                    }
                });

        findViewById(R.id.tv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mCurrentStep == INITIAL_STEP) {
                    // A reason that is blank after trimming shows a toast and stops before
                    // anything is sent.
                    if (TextUtils.isEmpty(mTetReason.getText().trim())) {
                        showToast("请选择解约原因");
                        return;
                    }
                    if (mvpPresenter != null) {
                        // Sends the reason and the ids from the intent. The screen only moves on
                        // when showRescindFile is called.
                        mvpPresenter.submitRescind(mUserId, mContractId, mTetReason.getText().trim());
                    }
                } else if (mCurrentStep == SUBMITTED_STEP) {
                    // showRescindFile pre-fills the theme with the file name, so this check fails
                    // only if the user has cleared the field.
                    if (TextUtils.isEmpty(mTetTheme.getText().trim())) {
                        showToast("请输入主题");
                        return;
                    }
                    // Moves to step 2 locally, without a server call, and redraws that step's
                    // views.
                    mCurrentStep = SIGNING_STEP;
                    refreshStepView();
                } else {
                    // Checks the shown date text. mSignEndDate is set in the same picker callback,
                    // so both are filled together.
                    if (TextUtils.isEmpty(mTetSignEndTime.getText().trim())) {
                        showToast("请选择签订截止日期");
                        return;
                    }
                    NewSignCommitEntity newSignCommitEntity = new NewSignCommitEntity();
                    // Stays null when the rescind file has no file, and then the payload gets no
                    // file entry.
                    SelectNewSignEntity selectNewSignEntity = null;
                    NewSignCompanyCommitEntity newSignCompanyCommitEntity = new NewSignCompanyCommitEntity();
                    newSignCommitEntity.setTask_name(mTetTheme.getText().trim());
                    // If no rescind file has arrived yet, the click builds nothing and does not
                    // navigate.
                    if (mRescindFile != null) {
                        if (mRescindFile.getFile() != null) {
                            selectNewSignEntity = new SelectNewSignEntity(
                                    mRescindFile.getFile().getFileName(),
                                    mRescindFile.getFile().getFilePath(),
                                    mRescindFile.getFile().getFilesize() + "",
                                    ""
                            );
                            newSignCompanyCommitEntity.setTotal(mRescindFile.getFile().getTotal() + "");
                        }
                        if (selectNewSignEntity != null) newSignCompanyCommitEntity.setFile(selectNewSignEntity);
                        newSignCompanyCommitEntity.setFileType(mRescindFile.getFileType() + "");
                        newSignCompanyCommitEntity.setType(mRescindFile.getType() + "");
                        // Uses the yyyyMMdd form, not the slash form shown in the field.
                        newSignCommitEntity.setClosing_date(mSignEndDate);
                        newSignCompanyCommitEntity.setTask(newSignCommitEntity);
                        // Wrapping the joins in a new ArrayList gives the payload its own list,
                        // separate from the rescind file's.
                        newSignCompanyCommitEntity.setJoins(new ArrayList<>(mRescindFile.getJoins()));
                        newSignCompanyCommitEntity.setUserId(mUserId);
                        newSignCompanyCommitEntity.setId(mRescindFile.getId());
                        newSignCompanyCommitEntity.setReason(mTetReason.getText().trim());

                        // Passes the payload under "createTaskParams" and the reason as a separate
                        // string. This activity stays open until sendSignComplete finishes it.
                        JumpUtil.Companion.jumpTo(
                                "/module_company/signatureDoc",
                                new BundleBuilder().putSerializable("createTaskParams", newSignCompanyCommitEntity).
                                        putString("reason", mTetReason.getText().trim()
                                        ).create()
                                );

                    }
                }
            }
        });

        // The reason list is built on first use and then reused, so a previous choice carries
        // over between openings.
        mTetReason.setAllViewClick(new PickerInvoker(this, 0));
        // The picker is built on the first tap and kept in mTimePicker, so later taps reuse the
        // same instance.
        mTetSignEndTime.setAllViewClick(() -> {
                if (mTimePicker == null) {
                    mTimePicker = new TimePickerBuilder(getMContext(), new OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {
                                    // Formats the same picked date in two ways: slashes for
                                    // display and a compact form for the payload.
                                    mTetSignEndTime.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date));
                                    mSignEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                                }
                            }).setTitleText("")
                            .setCancelColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_4e76ff))
                            .setSubmitColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_4e76ff))
                            .setDividerColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.cDCDCDC))
                            .setDividerType(WheelView.DividerType.FILL).build();
                    mTimePicker.f();
                }
                mTimePicker.a();
            // Returns Unit because setAllViewClick takes a Kotlin function type.
            return Unit.INSTANCE;
        });

        if (mvpPresenter != null) {
            // Loading starts only after every view and listener above is set up, so a result that
            // comes back fills in views that already exist.
            mvpPresenter.loadFinalFile(mContractId);
        }
    }

    @Override
    public void showSignFile(SignFile signFile) {
        // Stored even when mTvFileName is null, so the file row can still open it later.
        mSignFile = signFile;
        if (mTvFileName != null) {
            mTvFileName.setText(signFile.getFileName());
        }
    }

    @Override
    public void showRescindFile(RescindFile rescindFile) {
        // Stored before the step changes, so refreshStepView and the commit button see the new
        // file. A null rescindFile still moves the screen to step 1.
        mRescindFile = rescindFile;
        if (mTvFileName != null && rescindFile != null && rescindFile.getFile() != null) {
            // The rescind file's name replaces the contract file's name in the same text view.
            mTvFileName.setText(rescindFile.getFile().getFileName());
        }
        if (mTetTheme != null && rescindFile != null && rescindFile.getFile() != null) {
            // Pre-fills the theme with the file name, so step 1 can be committed without typing.
            mTetTheme.setText(rescindFile.getFile().getFileName());
        }
        mCurrentStep = SUBMITTED_STEP;
        refreshStepView();
    }

    @Subscribe
    public void sendSignComplete(SignSendSucEvent signSendSucEvent) {
        // The isFinishing check keeps finish from being called again on a screen that is already
        // closing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Shows or hides the contract block, the signing block and the single fields for the current
     * step.
     */
    public void refreshStepView() {
        if (mCurrentStep == INITIAL_STEP) {
            mLayoutContract.setVisibility(View.VISIBLE);
            mLayoutSignSet.setVisibility(View.GONE);
            mTetReason.setVisibility(View.VISIBLE);
            mTetSignEndTime.setVisibility(View.GONE);
            mTetTheme.setVisibility(View.GONE);
            mTetSender.setVisibility(View.GONE);

            titleBar.y("发起解约");
            titleBar.A(false);
            titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
        } else if (mCurrentStep == SUBMITTED_STEP) {
            mLayoutContract.setVisibility(View.VISIBLE);
            mLayoutSignSet.setVisibility(View.GONE);
            mTetReason.setVisibility(View.GONE);
            mTetSender.setVisibility(View.GONE);
            mTetTheme.setVisibility(View.VISIBLE);
            mTetSignEndTime.setVisibility(View.GONE);

            titleBar.y("确认解约协议");
            titleBar.A(false);
            titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
        } else {
            mLayoutContract.setVisibility(View.GONE);
            mLayoutSignSet.setVisibility(View.VISIBLE);
            // The step 2 branch only changes these three views, so the other fields keep the
            // visibility set by the earlier step.
            mTetSignEndTime.setVisibility(View.VISIBLE);

            titleBar.y("设置签署");
            titleBar.A(false);
            titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
            // Adds the rescind file's signers to the adapter's list and redraws it. The adapter
            // check covers the first call from initView, which comes before the adapter is
            // created.
            if (mSignerAdapter != null && !mRescindFile.getJoins().isEmpty()) {
                mSignerAdapter.getDatas().addAll(mRescindFile.getJoins());
                mSignerAdapter.notifyDataSetChanged();
            }
        }
    }

    private static final class TimePickerCancelListener extends NoDoubleClickListener {
        public final RescindContractActivity activity;

        public TimePickerCancelListener(RescindContractActivity rescindContractActivity) {
            this.activity = rescindContractActivity;
        }

        @Override
        public void onNoDoubleClick(View view) {
            this.activity.mTimePicker.a();
        }
    }

    private static final class TimePickerConfirmListener extends NoDoubleClickListener {
        public final RescindContractActivity activity;

        public TimePickerConfirmListener(RescindContractActivity rescindContractActivity) {
            this.activity = rescindContractActivity;
        }

        @Override
        public void onNoDoubleClick(View view) {
            this.activity.mTimePicker.f();
            this.activity.mTimePicker.a();
        }
    }

}
