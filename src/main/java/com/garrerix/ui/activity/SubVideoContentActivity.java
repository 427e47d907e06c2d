/*
 * Booking form for a video consultation. At start it fills name and phone from stored auth info
 * and requests time slots. It asks the presenter for consultation types each time the type row is
 * tapped. Slot results become a day list plus per-day labels marked available or unavailable. Type
 * results become a parent list plus per-parent children, and each pair feeds a two-level picker
 * that is rebuilt every time it opens. Commit validates the fields and shows a confirm popup; only
 * that popup's click sends voiceUpAdd, and success opens a result screen and leaves this one.
 */
package com.garrerix.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusEditText;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.garrerix.entity.sub_video.Childs;
import com.garrerix.entity.sub_video.SubTimeBean;
import com.garrerix.entity.sub_video.SubVideoTimeBean;
import com.garrerix.entity.sub_video.TypeSubVideoEntity;
import com.garrerix.event.SubVideoTypeEvent;
import com.garrerix.mvp.SubVideoContentCovenant;
import com.garrerix.mvp.SubVideoContentPresenter;
import com.garrerix.popup.ConsultTypePopup;
import com.garrerix.popup.DropMessagePopup;
import com.garrerix.popup.EditSingleMsgPopup;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class SubVideoContentActivity extends BaseMvpActivity<SubVideoContentPresenter> implements SubVideoContentCovenant.MvpView, View.OnClickListener {

    /**
     * Package-private so the two layout listener classes can reach them; each is replaced by a new
     * picker whenever its picker is opened.
     */
    OptionsPickerView pvCustomTime, pvCustomCase;
    /**
     * One entry per day; index i here matches index i in options2Items, which the time picker
     * relies on.
     */
    private List<SubTimeBean> subTimeBeanList = new ArrayList<>();
    private List<TypeSubVideoEntity> typeSubVideoEntityList = new ArrayList<>();
    /**
     * Per-day slot labels, each a start time followed by an availability suffix.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Children of each consultation type, kept index-aligned with typeSubVideoEntityList.
     */
    private ArrayList<ArrayList<Childs>> caseTypeImte2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Titles of the last chosen type and subtype.
     */
    private String caseItem1 = "";
    private String caseItem2 = "";
    RadiusEditText ret_content;
    TextView tv_name,tv_phone,tv_time,tv_type;
    /**
     * Day title and raw slot label from the last time selection.
     */
    private String optionsTime1,optionsTime2;

    @Override
    public int getLayout() {
        return R.layout.activity_sub_video_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        tv_time=findViewById(R.id.tv_time);
        tv_type=findViewById(R.id.tv_type);
        ret_content=findViewById(R.id.ret_content);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        // Must run before any click can arrive, since onClick and setTitleBar's listener use the
        // popups it creates.
        initPopup();
        tv_name.setText(SerializableSpTools.getAuthInfo().getName());
        tv_phone.setText(SerializableSpTools.getAuthInfo().getPhone());
        // The time row does nothing until this request's response fills options2Items.
        Map<String, RequestBody> mapTime = HttpUtils.getConsultType();
        mvpPresenter.getSubscribeTime(mapTime);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.sub_video));
        titleBar.u(ContextCompat.getDrawable(this, R.mipmap.question));
        titleBar.g0 = SizeUtils.dp2px(21);
        titleBar.u(titleBar.d0);
        titleBar.h0 = SizeUtils.dp2px(21);
        titleBar.u(titleBar.d0);
        // Kept as the anchor view for the drop-down message popup.
        endText = titleBar.e(5);
        // The no-double-click listener keeps quick repeated taps from reopening the popup; it
        // shows mDropMessagePopup anchored at endText.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View itemView) {
                mDropMessagePopup.showPopupWindow(endText);
            }
        });
    }

    @Override
    public SubVideoContentPresenter createPresenter() {
        return new SubVideoContentPresenter(this);
    }

    private TextView endText;
    private ConsultTypePopup consultTypePopup;
    private CustomMessagePopup mCustomMessagePopup;
    private DropMessagePopup mDropMessagePopup;
    private EditSingleMsgPopup mEditSingleMsgPopup;

    private void initPopup() {
        // The message says the chosen slot is already booked by someone else and asks the user to
        // pick another.
        mEditSingleMsgPopup = new EditSingleMsgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "当前时间段已经有其他用户预约，请重新选择其他时间段");
        consultTypePopup = new ConsultTypePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(288f));
        mDropMessagePopup = new DropMessagePopup(this, SizeUtils.dp2px(235f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Confirmation popup titled as an operation hint, asking whether to submit the booking.
        mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "是否提交预约？");
        mCustomMessagePopup.setCustomMessageClick(new CustomMessagePopup.CustomMessageClick() {
            @Override
            public void onCustomMessageClick(View itemView) {
                // Reads the fields at the moment the user confirms, so the request carries
                // whatever the form holds then.
                Map<String, RequestBody> mapSubVideo = HttpUtils.addVoiceUp(tv_name.getText().toString(),
                        tv_phone.getText().toString(),ret_content.getText().toString(),tv_time.getText().toString(),
                        tv_type.getText().toString());
                mvpPresenter.voiceUpAdd(mapSubVideo);
            }
        });
        mEditSingleMsgPopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mEditSingleMsgPopup.setSubVideoContentOnClick(view -> onPopupViewClick(view));
        consultTypePopup.setPopupGravity(Gravity.BOTTOM);
    }

    // Clicks inside the "time slot taken" popup need no handling here
    public static void onPopupViewClick(View v) {
    }

    @Subscribe
    public void setData(SubVideoTypeEvent event) {
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Builds a new two-level picker from the current type lists and shows it at once;
     * onGetConsultTypeSuccess calls it after each response.
     */
    private void initCasePicker() {
        OptionsPickerBuilder casePickerBuilder = new OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> onCaseSelected(this, options1, options2, options3));
        // custom layout with its confirm/cancel buttons, plus the wheel's look
        PickerOptions caseOptions = casePickerBuilder.mPickerOptions;
        caseOptions.s = R.layout.pickerview_case_type;
        caseOptions.e = new CasePickerLayoutListener(this);
        caseOptions.D = 2.0f;
        caseOptions.J = true;
        caseOptions.I = 5;
        caseOptions.C = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_20000000);
        caseOptions.y = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_999999);
        caseOptions.A = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_F2F9FF);
        caseOptions.z = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC);
        caseOptions.B = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_00000000);
        caseOptions.E = true;
        caseOptions.F = true;
        pvCustomCase = casePickerBuilder.build();
        // The picker's Dialog; when present, its content is stretched to full width at the bottom
        // with no side margins.
        Dialog mDialog = pvCustomCase.j;
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomCase.b.setLayoutParams(params);
        }
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().windowAnimations = com.bigkoo.pickerview.R.style.picker_view_slide_anim;//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f);
        }
        // Any exception from loading the lists is only printed, and the picker is still shown.
        try {
            pvCustomCase.h(typeSubVideoEntityList, caseTypeImte2, null);//二级选择器
        } catch (Exception e) {
            e.printStackTrace();
        }
        pvCustomCase.e();    //显示
    }

    /**
     * Forwards the picker's three wheel indexes; the third is ignored because only two levels are
     * loaded.
     */
    public static void onCaseSelected(SubVideoContentActivity activity, int i, int i2, int i3) {
        activity.handleCaseSelected(i, i2, i3, null);
    }

    /**
     * options1 picks the parent type and option2 picks a child of that parent; for example,
     * indexes 1 and 0 with titles A and B set tv_type to "A B".
     */
    private void handleCaseSelected(int options1, int option2, int options3, View v) {
        caseItem1 = typeSubVideoEntityList.get(options1).getTitle();
        caseItem2 = caseTypeImte2.get(options1).get(option2).getTitle();
        tv_type.setText(caseItem1+" "+caseItem2);
        //选中返回
    }

    /**
     * Rebuilds the day/slot picker from the loaded slot lists and shows it; onClick calls it only
     * after slots exist.
     */
    private void initCustomTimePicker() {
        OptionsPickerBuilder customTimePickerBuilder = new OptionsPickerBuilder(this,
                (options1, options2, options3, v) -> onCustomTimeSelected(this, options1, options2, options3));
        // custom layout with its confirm/cancel buttons, plus the wheel's look
        PickerOptions timeOptions = customTimePickerBuilder.mPickerOptions;
        timeOptions.s = R.layout.pickerview_custom_time;
        timeOptions.e = new CustomTimeLayoutListener(this);
        timeOptions.D = 2.0f;
        timeOptions.J = true;
        timeOptions.I = 5;
        timeOptions.C = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_20000000);
        timeOptions.y = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_999999);
        timeOptions.A = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_F2F9FF);
        timeOptions.z = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC);
        timeOptions.B = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_00000000);
        timeOptions.E = true;
        timeOptions.F = true;
        pvCustomTime = customTimePickerBuilder.build();
        Dialog mDialog = pvCustomTime.j;
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.b.setLayoutParams(params);
        }
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().windowAnimations = com.bigkoo.pickerview.R.style.picker_view_slide_anim;//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f);
        }
        try {
            pvCustomTime.h(subTimeBeanList, options2Items, null);//二级选择器
        } catch (Exception e) {
            e.printStackTrace();
        }
        pvCustomTime.e();    //显示
    }

    public static void onCustomTimeSelected(SubVideoContentActivity activity, int i, int i2, int i3) {
        activity.handleCustomTimeSelected(i, i2, i3, null);
    }

    /**
     * options1 selects the day and option2 selects a slot label within that day.
     */
    private void handleCustomTimeSelected(int options1, int option2, int options3, View v) {
        optionsTime1= subTimeBeanList.get(options1).getTitle();
        optionsTime2= options2Items.get(options1).get(option2);
        // The unavailable marker contains the available marker as its tail, so it must be tested
        // first; otherwise every slot would count as available.
        if(optionsTime2.contains("不可预约")){
            // An unavailable slot leaves tv_time unchanged, and the popup opens only if it is not
            // already showing.
            if (mEditSingleMsgPopup != null && !mEditSingleMsgPopup.isShowing()) {
                mEditSingleMsgPopup.showPopupWindow();
            }
        }else{
            // Strips the suffix; for example, day D with label "09:00可预约" becomes "D 09:00".
            tv_time.setText(optionsTime1+" "+optionsTime2.replace("可预约",""));
        }

        //选中返回
    }

    @Override
    public void onClick(View v) {
        // Checks run in form order, and the first failure shows a toast and stops the commit.
        if(v.getId()==R.id.tv_commit){
            if(TextUtils.isEmpty(tv_name.getText().toString())){
                showToast("请输入姓名");
                return;
            }
            if(TextUtils.isEmpty(tv_phone.getText().toString())){
                showToast("请输入手机号");
                return;
            }
            // The phone number must be exactly 11 characters; a 10-character entry is rejected.
            if(tv_phone.getText().toString().length()!=11){
                showToast("请输入正确手机号");
                return;
            }
            if(TextUtils.isEmpty(tv_time.getText().toString())){
                showToast("请选择预约时间");
                return;
            }
            if(TextUtils.isEmpty(tv_type.getText().toString())){
                showToast("请选择咨询类型");
                return;
            }
            if(TextUtils.isEmpty(ret_content.getText().toString())){
                showToast("请填写详情");
                return;
            }
            // Nothing is sent here; the request goes out only from the popup's confirm click.
            mCustomMessagePopup.showPopupWindow();
        }else if(v.getId()==R.id.ll_type){
            // Types are fetched again on every tap, and the picker opens in
            // onGetConsultTypeSuccess.
            Map<String, RequestBody> mapConsult = HttpUtils.getConsultType();
            mvpPresenter.getConsultType(mapConsult);
        }else if(v.getId()==R.id.ll_time){
            // Opens only after slots have loaded; the double-click check stops rapid taps from
            // building two pickers.
            if(options2Items.size()>0){
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    initCustomTimePicker();
                }
            }
        }
    }

    @Override
    public void onGetConsultTypeSuccess(BaseModel<List<TypeSubVideoEntity>> mBaseModel) {
        // Clearing both lists first keeps their indexes aligned with the new response.
        typeSubVideoEntityList.clear();
        caseTypeImte2.clear();
        typeSubVideoEntityList.addAll(mBaseModel.getData());
        int size = mBaseModel.getData().size();
        for (int i = 0; i < size; i++) {
            // The cast requires getChilds to return an ArrayList, or a ClassCastException is
            // thrown.
            ArrayList<Childs> caseTypeItem2 =(ArrayList<Childs>)mBaseModel.getData().get(i).getChilds();
            caseTypeImte2.add(caseTypeItem2);
        }
        initCasePicker();
    }

    @Override
    public void onGetSubscribeTimeSuccess(BaseModel<List<List<SubVideoTimeBean>>> mBaseModel) {
        ArrayList<String> options2Item = null;
        // Each day's title comes from its first slot's date, so an empty day list throws at
        // get(0).
        for (int i = 0; i < mBaseModel.getData().size(); i++) {
            subTimeBeanList.add(new SubTimeBean(i, mBaseModel.getData().get(i).get(0).getDate()));
            for (int j = 0; j <mBaseModel.getData().get(i).size()  ; j++) {
                // A new label list starts at the first slot and is stored after the last one,
                // giving exactly one list per day.
                if (j == 0) {
                    options2Item = new ArrayList<>();
                }
                // A can_select of 0 appends the unavailable marker and any other value appends the
                // available one; for example, "09:00" with 1 becomes "09:00可预约".
                options2Item.add(mBaseModel.getData().get(i).get(j).getStart_time()+ (mBaseModel.getData().get(i).get(j).getCan_select() == 0 ? "不可预约" : "可预约"));
                if ((mBaseModel.getData().get(i).size()-1) == j) {
                    options2Items.add(options2Item);
                }
            }
        }
    }

    @Override
    public void onVoiceUpAddSuccess(BaseModel<Object> mBaseModel) {
        showToast("预约成功");
        // The result screen's title means booking a video consultation, and its text says a
        // lawyer's assistant will phone the user.
        startActivity(ResultMessageActivity.class, new BundleBuilder().putString("title", "预约视频咨询").putString("content", "预约成功，等待律师助理通过电话的方式联系您，\n" +
                "请您耐心等待!").create());
        // Closes this form so going back does not return to a submitted booking.
        onBackPressed();
    }
}
