/*
 * Collects a new staff member's details and submits them to create an invitation, then opens the
 * invitation screen. userId comes from the launching intent. Name, phone and post are typed, while
 * department, entry date and work status are chosen through pickers that fill departmentId,
 * entryTime and workStatus. Tapping the department field asks the presenter for the department
 * list, openDepartmentSelector opens a selection screen with it, and setDepartment takes the
 * choice from a SelectDepartmentEvent on EventBus. onClick validates the form and calls
 * submitInvitePersonnel. onInviteCreated posts two events, opens the invitation screen with the
 * result and closes this one.
 */
package com.jalriren.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalriren.company.R;
import com.jalriren.company.event.AddPersonnelEvent;
import com.jalriren.company.event.SelectDepartmentEvent;
import com.jalriren.company.mvp.CreateInviteQrCodeCovenant;
import com.jalriren.company.mvp.CreateInviteQrCodePresenter;
import com.garrerix.entity.company.InvitePersonnelEntity;
import com.garrerix.entity.PublicTypeEntity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.widget.PublicTypePopup;
import com.belratro.common.widget.TitleEditImgText;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateInviteQrCodeActivity extends BaseMvpActivity implements CreateInviteQrCodeCovenant.MvpView, View.OnClickListener {

    public TitleEditImgText nameField;
    public TitleEditImgText phoneField;
    public TitleEditImgText departmentField;
    public TitleEditImgText postField;
    public TitleEditImgText entryTimeField;
    public TitleEditImgText workModeField;


    public PublicTypePopup typePopup;
    public TimePickerView timePicker;

    private List departmentList = new ArrayList<>();


    /**
     * departmentId, entryTime and workStatus are set only by the selector callbacks, never by
     * typing. entryTime uses the hyphenated year-month-day form, while its field shows a
     * differently formatted text.
     */
    public String userId, departmentId, entryTime, workStatus;

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // If the extra is absent, userId stays null and a completed form is never submitted
            // (see onClick).
            userId = getIntent().getExtras().getString("userId");
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        BasePresenter presenter = new CreateInviteQrCodePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_create_invite_qr_code;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceStat) {
        nameField = findViewById(R.id.teit_name);
        phoneField = findViewById(R.id.teit_phone);
        departmentField = findViewById(R.id.teit_department);
        postField = findViewById(R.id.teit_post);
        entryTimeField = findViewById(R.id.teit_entry_time);
        workModeField = findViewById(R.id.teit_work_mode);

        findViewById(R.id.tv_commit).setOnClickListener(this);
        // Each tap requests the department list again; nothing is cached here.
        departmentField.setAllViewClick(() -> {
            ((CreateInviteQrCodePresenter) mvpPresenter).loadDepartmentList(userId);
            return Unit.INSTANCE;
        });
        // The picker is built on the first tap and reused on later taps.
        entryTimeField.setAllViewClick(() -> {
            if (timePicker == null) {
                initTimePicker();
            }
            timePicker.o();
            return Unit.INSTANCE;
        });
        workModeField.setAllViewClick(() -> {
            // The status popup is created lazily the same way, on first tap.
            if (typePopup == null)
                initPopDepartmentSelector();
            typePopup.showPopupWindow();
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("生成邀请二维码");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    private void initTimePicker() {
        if (timePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            // Only the year, month and day wheels are shown (the three true flags), with blank
            // unit labels, starting at the current date. The custom layout supplies its own cancel
            // and confirm buttons.
            timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Both formats are zero-padded year, month, day: the field shows a version
                    // with Chinese unit characters, and entryTime keeps the hyphenated form that
                    // is submitted.
                    String strTime = new SimpleDateFormat("yyyy年MM月dd日").format(date);
                    entryTimeField.setText(strTime);

                    entryTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabel("", "", "", "", "", "")
                    .setDividerColor(getResources().getColor(R.color.c_fdfdfd))
                    .setLayoutRes(R.layout.pickerview_wheel_option_date, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            v.findViewById(R.id.rtv_cancel).setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    timePicker.a();
                                }
                            });
                            v.findViewById(R.id.rtv_define).setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    timePicker.f();
                                    timePicker.a();
                                }
                            });
                        }
                    })
                    .setDecorView(null)
                    .setDate(selectedDate)
                    .build();
        }
    }

    @Override
    public void onClick(View v) {
        // The double-click check runs before the id check, so it applies to every click routed
        // here.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // Only the first empty value produces a toast. The department is not checked, so
        // departmentId is sent as it is, null if none was picked.
        if (v.getId() == R.id.tv_commit) {
            if (TextUtils.isEmpty(nameField.getText())) {
                showToast("请输入姓名");
            } else if (TextUtils.isEmpty(phoneField.getText())) {
                showToast("请输入手机号");
            } else if (TextUtils.isEmpty(postField.getText())) {
                showToast("请输入岗位");
            } else if (TextUtils.isEmpty(entryTime)) {
                showToast("请选择入职时间");
            } else if (TextUtils.isEmpty(workStatus)) {
                showToast("请选员工状态");
            } else{
                // With a blank userId, nothing is sent and no message is shown.
                if(!TextUtils.isEmpty(userId))
                ((CreateInviteQrCodePresenter) mvpPresenter).submitInvitePersonnel(userId, nameField.getText(), phoneField.getText(), departmentId, postField.getText(), entryTime, workStatus);
            }
        }
    }

    @Override
    public final boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void setDepartment(SelectDepartmentEvent event) {
        // Null or empty values become "", so an event without an id clears an earlier choice
        // rather than keeping it.
        departmentField.setText(TextUtils.isEmpty(event.departmentName) ? "" : event.departmentName);
        departmentId = TextUtils.isEmpty(event.departmentId) ? "" : event.departmentId;
    }

    @Override
    public final void openDepartmentSelector(List data) {
        // The list is handed over as a serializable list, together with state 0.
        JumpUtil.Companion.jumpTo("/module_company/selectDepartment", new BundleBuilder()
                .putSerializableList("departmentList", data)
                .putInt("state", 0)
                .create());
    }

    @Override
    public final void onInviteCreated(InvitePersonnelEntity entity) {
        // Both events are posted before the next screen opens. finish then removes this form, so
        // Back does not return to it.
        EventBus.getDefault().post(new AddPersonnelEvent());
        EventBus.getDefault().post(new CpyRefreshEvent());

        JumpUtil.Companion.jumpTo("/module_company/invitePersonnel", new BundleBuilder()
                .putSerializable("invitePersonnel", entity)
                .create());
        finish();
    }


    /**
     * Builds the work-status popup once, on the first tap of workModeField.
     */
    private void initPopDepartmentSelector() {
        // The chosen entry's title is shown and its id ("1" to "5") becomes workStatus, the only
        // value validated and submitted.
        typePopup = new PublicTypePopup(this, "选择状态", new ClickDispatchListener(this, 2));
        // List order is the order shown in the popup.
        final List<PublicTypeEntity> workModeList = new ArrayList<PublicTypeEntity>() {
            {
                add(new PublicTypeEntity("1", "在职"));
                add(new PublicTypeEntity("2", "离假职"));
                add(new PublicTypeEntity("3", "待离职"));
                add(new PublicTypeEntity("4", "试用期"));
                add(new PublicTypeEntity("5", "实习"));
            }
        };
        // Data is attached before the popup is first shown.
        typePopup.setData(workModeList);
    }


}
