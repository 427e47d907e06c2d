/*
 * Collects the signers, company or personal, for a new signing task, along with a deadline date
 * and an optional signing order, and sends the result to the presenter. The request is either to
 * place signature areas or to create the task outright. Signers arrive as AddUserSignEvent posts
 * from the add-signer screen. addUser drops duplicates and appends the rest to the adapter's list,
 * which is the one store every later step reads. checkInputContent must run before either request,
 * because it serializes that list into mJoinerList. Presenter results return through
 * onCreateTaskSuccess, onCreateTaskFailure and onSignatureAreSuc, which open the next screen.
 */
package com.garrerix.signature.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusTextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.garrerix.entity.JoinListEntity;
import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.adapter.NewSignAddAdapter;
import com.garrerix.signature.contract.BusinessUserSignCovenant;
import com.garrerix.signature.event.AddUserSignEvent;
import com.garrerix.signature.presenter.BusinessUserSignPresenter;
import com.garrerix.signature.ui.activity.AddUserSignActivity;
import com.garrerix.signature.ui.activity.NewSignActivity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpFragment;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.event.FinishSelectEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.widget.ItemTouchHelperCallback;
import com.belratro.common.widget.NonScrollRecyclerView;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessUserSignFragment extends BaseMvpFragment<BusinessUserSignPresenter> implements BusinessUserSignCovenant.MvpView {
    /**
     * Date in the TimeChangeUtils.getTime format, sent as the task's close date; set only by the
     * picker's select callback, so it stays null until a date is picked, while tv_date shows a
     * different display format.
     */
    private String mSelectDate;
    /**
     * JSON array of joiners rebuilt by every successful checkInputContent call, so it always
     * reflects the list order at the moment of the click; empty until the first validation.
     */
    private String mJoinerList = "";
    /***
     * 签署人添加列表
     */
    private NonScrollRecyclerView rv_list;
    /***
     * 添加企业签署人
     */
    private TextView tv_add_business;
    /***
     * 添加个人签署人
     */
    private TextView tv_add_user;
    /***
     * 时间
     */
    private TextView tv_date;
    /**
     * Lets rows be dragged to reorder, which matters because checkInputContent derives sign_order
     * from each row's position.
     */
    private ItemTouchHelper helper;
    /***
     * 多个签署人的适配器
     */
    private NewSignAddAdapter mListAdapter;

    private RadiusTextView rtv_commit;
    private LinearLayout ll_select;
    private ImageView iv_select;
    private String mStyle;
    private String mName;
    private String mUrl;
    private String mFileName;
    private String mFileSize;
    private String mRealName;
    /**
     * True when sequential signing is on; ll_select flips it, and checkInputContent only writes
     * sign_order when it is true.
     */
    private boolean mIsSelect;
    /**
     * Not used on this screen; it is forwarded unchanged to the signature-area screen.
     */
    private int mTotal;
    private SignatureVerifyBean mVerifyBean;

    public BusinessUserSignFragment() {

    }

    /**
     * Argument keys here must match the ones beforeSetView reads back, or those fields come out
     * null (or 0 for total).
     */
    public static BusinessUserSignFragment getInstance(String realName, String style, String name, String url,
        String fileName, String fileSize, String extra, SignatureVerifyBean verifyBean, int total) {
        BusinessUserSignFragment fragment = new BusinessUserSignFragment();
        Bundle bundle = CommonCalls.bundleWithTwoStrings("style", style, "name", name)
            .putInt("total", total)
            .putString("url", url)
            .putString("fileName", fileName)
            .putString("fileSize", fileSize)
            .putString("realName", realName)
            .putSerializable("verifyBean", verifyBean)
            .create();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments every field stays null and mTotal stays 0, and these values flow straight
     * into the requests built later.
     */
    @Override public void beforeSetView(Bundle bundle) {
        if (getArguments() != null) {
            mStyle = getArguments().getString("style");
            mName = getArguments().getString("name");
            mUrl = getArguments().getString("url");
            mFileName = getArguments().getString("fileName");
            mFileSize = getArguments().getString("fileSize");
            mRealName = getArguments().getString("realName");
            mTotal = getArguments().getInt("total");
            mVerifyBean = (SignatureVerifyBean) getArguments().getSerializable("verifyBean");
        }

    }

    @Override public int getLayout() {
        return R.layout.fragment_business_user_sign;
    }


    /**
     * Views are looked up through mContext, the host activity, rather than this fragment's own
     * view, so the ids must exist in whatever layout the activity has inflated.
     */
    @Override public void initView(Bundle bundle) {
        rv_list = mContext.findViewById(R.id.rv_list);
        tv_add_business = mContext.findViewById(R.id.tv_add_business);
        tv_add_user = mContext.findViewById(R.id.tv_add_user);
        tv_date = mContext.findViewById(R.id.tv_date);
        rtv_commit = mContext.findViewById(R.id.rtv_commit);
        ll_select = mContext.findViewById(R.id.ll_select);
        iv_select = mContext.findViewById(R.id.iv_select);

        CommonCalls.setNonScrollingVerticalLayout(rv_list);
        mListAdapter = new NewSignAddAdapter(mContext, new ArrayList<>());
        rv_list.setAdapter(mListAdapter);
        helper = new ItemTouchHelper(new ItemTouchHelperCallback(mListAdapter, mContext));
        helper.attachToRecyclerView(rv_list);
        // Starts in the same state the toggle's "off" branch sets, so the first tap on ll_select
        // turns ordering on.
        mIsSelect = false;
        iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.no_select_forward));
        mListAdapter.setThreeLineVisible(false);
        mListAdapter.setIsEnable(false);
        initOnClick();
    }

    private void initOnClick() {
        // Validates first, because that step also builds mJoinerList; the presenter's answer comes
        // back in onSignatureAreSuc.
        mContext.findViewById(R.id.rtvSigningArea).setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                if (checkInputContent()) {
                    Map<String, RequestBody> map = SignatureHttpUtils.signatureArePoint(mJoinerList);
                    mvpPresenter.signatureArePoint(map);
                }
            }
        });
        // Same validation, then a task-creation request carrying style, close date, joiners and
        // file details; the outcome lands in onCreateTaskSuccess or onCreateTaskFailure.
        rtv_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                if (checkInputContent()) {
                    Map<String, RequestBody> map =
                        SignatureHttpUtils.createTask(mStyle, mSelectDate, mJoinerList, mFileName, mUrl, mFileSize, mRealName);
                    mvpPresenter.createTask(map);
                }
            }
        });
        tv_add_user.setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                // State 0 opens the add screen in personal mode, matching the state
                // checkInputContent maps to join type "1"; the current list is passed along so
                // that screen sees the signers already added.
                startActivity(AddUserSignActivity.class,
                    CommonCalls.bundleWithInt(0, "state").putSerializable("verifyBean", mVerifyBean)
                        .putSerializableList("listData", mListAdapter.getDatas())
                        .create());
            }
        });
        tv_add_business.setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                // State 1 opens the company mode, whose entries become join type "2" with the
                // business name as main name.
                startActivity(AddUserSignActivity.class,
                    CommonCalls.bundleWithInt(1, "state").putSerializable("verifyBean", mVerifyBean)
                        .putSerializableList("listData", mListAdapter.getDatas())
                        .create());
            }
        });
        mContext.findViewById(R.id.layout_quickly_insert).setOnClickListener(new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/module_signature/signature/user",
                    new BundleBuilder().putSerializable("beans", (Serializable) mListAdapter.getDatas()).create()
                );
            }
        });
        /***
         * 设置签署顺序
         */
        ll_select.setOnClickListener(new View.OnClickListener() {
            // Flips ordering and the adapter flags together, then redraws every row so order
            // markers appear or vanish at once.
            @Override public void onClick(View v) {
                if (mIsSelect) {
                    mIsSelect = false;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.no_select_forward));
                    mListAdapter.setThreeLineVisible(false);
                    mListAdapter.setIsEnable(false);
                } else {
                    mIsSelect = true;
                    iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, com.belratro.common.R.mipmap.select_forward));
                    mListAdapter.setThreeLineVisible(true);
                    mListAdapter.setIsEnable(true);
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
        mContext.findViewById(R.id.iv_date).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                initTimePicker();
            }
        });
    }

    private TimePickerView pvTime;

    /**
     * Builds the picker only on the first tap and reuses it afterwards, so the range is fixed when
     * it is first built. The range runs from today to the same day next year. One is subtracted
     * from the month because Calendar months are zero-based, so a getMonth of 3 becomes Calendar
     * month 2.
     */
    private void initTimePicker() {
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(TimeChangeUtils.getYear(), TimeChangeUtils.getMonth() - 1, TimeChangeUtils.getDate());
            Calendar endDate = Calendar.getInstance();
            endDate.set(TimeChangeUtils.getYear() + 1, TimeChangeUtils.getMonth() - 1, TimeChangeUtils.getDate());

            TimePickerBuilder pvTimeBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Keeps two formats: the request value in mSelectDate and the readable text in
                    // tv_date, which checkInputContent tests for emptiness.
                    mSelectDate = TimeChangeUtils.getTime(date);
                    tv_date.setText(TimeChangeUtils.getStandardTime(date));
                }
            });
            pvTimeBuilder
                .mPickerOptions.d = new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {

                }
            };
            pvTimeBuilder
                .mPickerOptions.g = new boolean[] {true, true, true, false, false, false};
            pvTimeBuilder
                .mPickerOptions.E = true;
            pvTimeBuilder
                .mPickerOptions.c = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };

            pvTimeBuilder
                .mPickerOptions.D = 2;
            pvTimeBuilder
                .mPickerOptions.I = 5;
            pvTimeBuilder
                .mPickerOptions.J = false;

            pvTimeBuilder
                .mPickerOptions.y = ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_999999);
            pvTimeBuilder
                .mPickerOptions.A = ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_F2F9FF);
            pvTimeBuilder
                .mPickerOptions.B = ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_00000000);
            pvTimeBuilder
                .mPickerOptions.J = true;
            pvTimeBuilder
                .setRangDate(selectedDate, endDate);
            pvTime = pvTimeBuilder.build();
            final Dialog mDialog = pvTime.j;
            // Pins the picker dialog to the bottom at full width with no side margins.
            if (mDialog != null) {
                FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.b
                    .setLayoutParams(params);
                mDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Reapplies the immersive flags whenever the system bars change visibility, so the
                // navigation bar keeps hiding while the picker is open.
                mDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            mDialog.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    });
                Window window = mDialog.getWindow();
                // Window may be null, so the slide animation, bottom gravity and 0.3 dim are
                // applied only when it exists.
                if (window != null) {
                    window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                    window.setGravity(Gravity.BOTTOM);
                    window.setDimAmount(0.3f);
                }
            }
        }
        pvTime.e();
    }

    /**
     * 添加列表
     */
    @Subscribe
    public void addUser(AddUserSignEvent user) {
        // A non-empty business name marks a company entry. It is rejected when an existing company
        // entry (state 1) has the same phone and business name. A personal entry is rejected when
        // any existing personal entry (state 0) has the same phone. On rejection a toast appears
        // and the add screen stays open.
        if (!TextUtils.isEmpty(user.getBusinessName())) {
            for (AddUserSignEvent event : mListAdapter.getDatas()) {
                if (event.getPhone().equals(user.getPhone()) && event.getBusinessName().equals(user.getBusinessName())) {
                    if (event.getState() == 1) {
                        showToast("已添加签署企业");
                        return;
                    }
                }
            }
        } else {
            for (AddUserSignEvent event : mListAdapter.getDatas()) {
                if (event.getState() == 0) {
                    if (event.getPhone().equals(user.getPhone())) {
                        showToast("已添加签署人");
                        return;
                    }
                }
            }
        }
        // Stores a fresh copy built from the event's fields instead of the posted object, then
        // closes the add screen only after a successful add.
        mListAdapter.getDatas().add(new AddUserSignEvent(user.getState(), user.getName(), user.getBusinessName(), user.getPhone(), user.isCheck(),
            user.getPerson(), user.getSeal()));
        mListAdapter.notifyDataSetChanged();
        ActivityUtils.finishActivity(AddUserSignActivity.class);
    }

    @Override public BusinessUserSignPresenter createPresenter() {
        return new BusinessUserSignPresenter(this);
    }

    @Override public void onCreateTaskFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override public void onCreateTaskSuccess(BaseModel<Object> model) {
        showToast("创建成功");
        // When the host is in state 1, a FinishSelectEvent is broadcast before moving on; the
        // send-sign screen then opens with request code 1001 and the host activity closes.
        if (((NewSignActivity) getActivity()).getState() == 1) {
            /**创建任务成功发送广播 */
            EventBus.getDefault().post(new FinishSelectEvent());
        }
        JumpUtil.Companion.jumpTo(
            getMyActivity(),
            "/module_signature/send_sign",
            new BundleBuilder()
                .putInt("state", 0)
                .create(),
            1001);
        mContext.finish();
    }

    @Override public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Validates in order: a date must show in tv_date, then at least one signer must exist. It
     * then maps each row to a JoinListEntity. Personal rows get type "1" and main name "个人";
     * company rows get type "2" and their business name. With ordering on and rows [A, B], A gets
     * sign_order "1" and B gets "2". The method returns true only after mJoinerList has been
     * rewritten.
     */
    private boolean checkInputContent() {
        if (TextUtils.isEmpty(tv_date.getText().toString())) {
            showToast("请选择日期");
            return false;
        } else if (mListAdapter.getDatas().size() <= 0) {
            showToast("请添加企业或者个人");
            return false;
        } else {
            List<JoinListEntity> list = new ArrayList<>();
            for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
                JoinListEntity entity = new JoinListEntity();
                entity.setJoin_phone(mListAdapter.getDatas().get(i).getPhone());
                if (mListAdapter.getDatas().get(i).getState() == 0) {
                    entity.setJoin_type("1");
                    entity.setMain_name("个人");
                    entity.setJoin_name(mListAdapter.getDatas().get(i).getName());
                } else {
                    entity.setJoin_name(mListAdapter.getDatas().get(i).getName());
                    entity.setJoin_type("2");
                    entity.setMain_name(mListAdapter.getDatas().get(i).getBusinessName());
                }
                if (mIsSelect) {
                    entity.setSign_order(String.valueOf(i + 1));
                }
                entity.setSeal(mListAdapter.getDatas().get(i).getSeal());
                list.add(entity);
            }
            mJoinerList = GsonUtils.toJson(list);
            return true;
        }
    }

    /**
     * A null list only shows a toast. Otherwise the area screen receives the joiners plus every
     * task field, including closeDate, and mUrl goes under both "fileUrl" and "url".
     */
    @Override public void onSignatureAreSuc(List<SignatureJoiner> signatureJoiner) {
        if (signatureJoiner != null) {
            JumpUtil.Companion
                .jumpTo(getMyActivity(), "/module_signature/doc/areActivity", new BundleBuilder().putSerializable("joiner",
                    (Serializable) signatureJoiner)
                        .putString("fileUrl", mUrl)
                        .putString("style", mStyle)
                        .putString("url", mUrl)
                        .putInt("total", mTotal)
                        .putString("fileName", mFileName)
                        .putString("fileSize", mFileSize)
                        .putString("realName", mRealName)
                        .putString("closeDate", mSelectDate)
                        .create(), 1001);
        } else {
            Toasty.normal(getMContext(), "操作异常", Toast.LENGTH_SHORT).show();
        }
    }
}
