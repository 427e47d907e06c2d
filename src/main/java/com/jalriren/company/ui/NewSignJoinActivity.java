/*
 * Lets the user build the participant list for a new signing task and submit it. Extras from the
 * launching intent seed the list with a company row and a personal row. After that, the add
 * buttons, a picker screen that returns on request code 501, and a bottom popup for types "6" and
 * "7" add more rows. All of these go through the shared adapter list, and the task-type string in
 * commitEntity decides which actions are allowed. Submit checks the list and the closing date,
 * writes them into commitEntity and passes JSON strings to the presenter. An EventBus event closes
 * the screen once a send succeeds.
 */
package com.jalriren.company.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.jalriren.company.R;
import com.jalriren.company.mvp.NewSignJoinCovenant;
import com.jalriren.company.mvp.NewSignJoinPresenter;
import com.garrerix.entity.company.AddUserBusinessSign;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.entity.company.NewSignCompanyCommitEntity;
import com.garrerix.entity.company.PersonnelListEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SearchEmo;
import com.belratro.common.event.SignSendSucEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.BottomJoinerPopup;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.belratro.common.widget.TitleEditImgText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewSignJoinActivity extends BaseMvpActivity<NewSignJoinPresenter> implements NewSignJoinCovenant.MvpView, View.OnClickListener {
    //新增时传递来的企业信息
    public IsInitContractEntity businessData;
    //新增时传递来的个人信息
    public PersonnelListEntity personnelData;
    //提交时要用到的信息
    public NewSignCompanyCommitEntity commitEntity;
    //放置添加的参与人、选中的企业、个人信息
    public RecyclerCommonAdapter<AddUserBusinessSign> adapter;
    //防止第二次添加时重复添加
    public boolean companyAdded;
    //添加参与人
    public TextView addUserView;
    //添加企业
    public TextView addBusinessView;
    //添加参与人的弹窗
    public BottomJoinerPopup joinerPopup;
    //加入参与人及企业的RecyclerView
    public NonScrollRecyclerView recyclerView;
    //签订截止时间
    public TitleEditImgText signTimeView;
    //分割线
    public View lineView;
    //时间选择器及选中的截止日期
    public TimePickerView timePicker;
    /**
     * Required to be non-empty before submit; it is copied into the task's closing date.
     */
    public String closingDate;
    public static final int defaultState = 0x000;


    @Override
    public final void showJoinList(List list) {
        joinerPopup.setAdapterData(list);
    }

    @Override
    public final void showFile(String data, boolean isSuccess) {
        // On success, opens the signature document page with the whole commitEntity under
        // "createTaskParams"; on failure, data is shown as the toast text.
        if (isSuccess) {
            if (commitEntity != null)
                JumpUtil.Companion.jumpTo("/module_company/signatureDoc", new BundleBuilder().putSerializable("createTaskParams", commitEntity).create());
        } else {
            showToast(data);
        }
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_list);
        signTimeView = findViewById(R.id.teit_sign_time);
        addBusinessView = findViewById(R.id.tv_add_business);
        lineView = findViewById(R.id.viewLine);
        addUserView = findViewById(R.id.tv_add_user);
        //组装时间签订占比不同字号不同颜色的字体
        SpannableStringBuilder ssb = new SpannableStringBuilder("签订截止日期(过期后无法签订)");
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_333333));
        ForegroundColorSpan needFcs = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.garrerix.iresource.R.color.theme_FF4723));
        AbsoluteSizeSpan normalSas = new AbsoluteSizeSpan(16, true);
        AbsoluteSizeSpan smallSas = new AbsoluteSizeSpan(14, true);
        ssb.setSpan(fcs, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
        ssb.setSpan(needFcs, 7, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
        ssb.setSpan(fcs, ssb.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 颜色
        ssb.setSpan(normalSas, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(smallSas, 5, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        signTimeView.setTextTile(ssb);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        CommonCalls.setNonScrollingVerticalLayout(recyclerView);
        // Insets every row by 16dp on the left and right, with no vertical offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtil.dp2px(16f), 0, SizeUtil.dp2px(16f), 0);
            }
        });
        adapter = new RecyclerCommonAdapter<AddUserBusinessSign>(getMContext(), R.layout.item_new_sign_list, new ArrayList<AddUserBusinessSign>()) {
            @Override
            public final void convert(RecyclerViewHolder holder, AddUserBusinessSign sign, int position) {
                // The spacer is hidden on the first row and the divider on the last row. Removals
                // therefore notify the range after the removed row, so that its new neighbours
                // rebind.
                holder.setVisible(R.id.viewSpace, position != 0);
                holder.setVisible(R.id.view_line, position != adapter.getDatas().size() - 1);
                // Staff rows (join type "1") show name and phone on one line; all other rows put
                // the phone on a second line.
                if ("1".equals(sign.getJoin_type())) {
                    holder.setText(R.id.tv_content, sign.getJoin_name() + " " + sign.getJoin_phone());
                } else {
                    holder.setText(R.id.tv_content, sign.getJoin_name() + "\n" + sign.getJoin_phone());
                }
                // A seal value of "3", which staff rows are built with, reads as the personal
                // template seal; anything else reads as the company template seal.
                if ("3".equals(sign.getSeal())) {
                    holder.setText(R.id.tv_model, "个人模板章");
                } else {
                    holder.setText(R.id.tv_model, "公司模板章");
                }
                //类型为8时不提供删除功能
                holder.setVisible(R.id.iv_del, !"8".equals(commitEntity.getType()));
                holder.setOnClickListener(R.id.iv_del, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        //删除的不是企业时直接删除
                        if (!"2".equals(sign.getJoin_type())) {
                            adapter.getDatas().remove(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, adapter.getDatas().size() - position);
                        } else {
                            //类型3时只能删除首位的企业
                            if ("3".equals(commitEntity.getType())) {
                                //删除本公司
                                if (position == 0) {
                                    companyAdded = false;
                                    adapter.getDatas().remove(position);
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyItemRangeChanged(position, adapter.getDatas().size() - position);
                                }
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);


        // Types "6" and "7" hide the add-company entry and its divider and relabel the add-user
        // button. Every other type shows the add-company entry only for "3".
        if (commitEntity != null) {
            String type = commitEntity.getType();
            //类型6、7隐藏添加企业入口，其余类型仅类型3显示添加企业
            if ("6".equals(type) || "7".equals(type)) {
                addBusinessView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                addUserView.setText("+ 添加参与人");
            } else {
                addBusinessView.setVisibility("3".equals(type) ? View.VISIBLE : View.GONE);
                lineView.setVisibility("3".equals(type) ? View.VISIBLE : View.GONE);
            }

        }

        String type = commitEntity.getType();
        //添加公司信息
        if (businessData != null && commitEntity != null) {
            // The launching company is pre-added only for types other than "2", "3", "6" and "7".
            // In type "3" it is added by the button instead, so companyAdded stays in step.
            if (!"2".equals(commitEntity.getType()) && !"3".equals(commitEntity.getType()) && !"6".equals(type) && !"7".equals(type))
                adapter.getDatas().add(new AddUserBusinessSign(businessData.getMain_name(), businessData.getMain_name(), businessData.getJoin_phone(), "2", "", "", "2", businessData.getUserId()));
        }
        //添加个人信息
        if (personnelData != null) {
            // The personal row from the intent is added whatever the task type.
            adapter.getDatas().add(new AddUserBusinessSign("个人", personnelData.getName(), personnelData.getMobile(), "1", "", "", "3", personnelData.getId()));
        }
        // Rows were added to the list directly, so one full refresh redraws them.
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_add_business).setOnClickListener(this);
        findViewById(R.id.tv_add_user).setOnClickListener(this);
        signTimeView.setAllViewClick(new PickerInvoker(NewSignJoinActivity.this, 2));
    }

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        // Populates the three fields that initView and the click handlers read; any missing extra
        // leaves its field null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //新增进来的基本信息
            businessData = (IsInitContractEntity) getIntent().getExtras().getSerializable("businessData");
            personnelData = (PersonnelListEntity) getIntent().getExtras().getSerializable("personnelData");
            //提交接口的数据信息
            commitEntity = (NewSignCompanyCommitEntity) getIntent().getExtras().getSerializable("newSinCompanyCommit");
        }
    }

    @Override
    public final boolean isRegisterEventBus() {
        // Enables EventBus delivery to sendSignComplete.
        return true;
    }

    @Override
    public final NewSignJoinPresenter createPresenter() {
        NewSignJoinPresenter presenter = new NewSignJoinPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_new_sign_join;
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("新建签署");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the personnel picker opened in onClick come back here on request code 501.
        // The "state" extra of 2 means a single person under "personnelData"; any other value
        // means a list under "personnelDataList".
        if (requestCode == 501 && data != null && data.getExtras() != null) {
            //state为2时返回单个员工，否则返回员工列表
            int state = data.getExtras().getInt("state");
            if (state == 2) {
                PersonnelListEntity personnelEntity = (PersonnelListEntity) data.getExtras().getSerializable("personnelData");

                //只能选择一个员工进行发起
                int index = -1;
                if (adapter.getDatas().size() > 0) {
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        if ("1".equals(adapter.getDatas().get(i).getJoin_type())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        adapter.getDatas().remove(index);
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, adapter.getDatas().size() - index);
                    }
                }

                //添加个人信息
                if (commitEntity != null) {
                    // For types "6" and "7" the pick is handed to the popup as a SearchEmo rather
                    // than added to the list. A row only appears when the popup's selectedConfirm
                    // fires. The earlier staff row is still removed, so the list can briefly hold
                    // no staff.
                    if (commitEntity.getType().equals("6") || commitEntity.getType().equals("7")) {
                        if (personnelEntity != null) {
                            SearchEmo emo = new SearchEmo();
                            emo.setId(personnelEntity.getId());
                            emo.setName(personnelEntity.getName());
                            emo.setMobile(personnelEntity.getMobile());
                            joinerPopup.setItemData(emo);
                        }
                    } else {
                        if (personnelEntity != null)
                            adapter.getDatas().add(new AddUserBusinessSign("个人", personnelEntity.getName(), personnelEntity.getMobile(), "1", "", "", "3", personnelEntity.getId()));
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                List<PersonnelListEntity> personnelEntity = (List<PersonnelListEntity>) data.getExtras().getSerializable("personnelDataList");
                // Each non-null person is appended as a staff row with seal "3". No duplicate
                // check is made against existing rows, so picking someone already listed adds a
                // second row.
                for (PersonnelListEntity p : personnelEntity) {
                    //添加个人信息
                    if (p != null)
                        adapter.getDatas().add(new AddUserBusinessSign("个人", p.getName(), p.getMobile(), "1", "", "", "3", p.getId()));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Adding the company only acts in type "3" and needs businessData. The row is inserted at
        // index 0, which is the only index the delete handler accepts for companies, and the flag
        // blocks a second insert.
        if (v.getId() == R.id.tv_add_business) {
            if (businessData != null && commitEntity != null) {
                //类型3可添加企业
                if ("3".equals(commitEntity.getType())) {
                    if (companyAdded) {
                        showToast("公司已经添加到签署列表");
                        return;
                    }
                    //添加公司信息
                    companyAdded = true;
                    adapter.getDatas().add(0, new AddUserBusinessSign(businessData.getMain_name(), businessData.getMain_name(), businessData.getJoin_phone(), "2", "", "", "2", businessData.getUserId()));
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (v.getId() == R.id.tv_add_user) {
            if (commitEntity != null) {
                /**
                 * 类型2、3跳转选择多位员工，其余类型只能添加一位员工
                 */
                if (!"3".equals(commitEntity.getType()) && !"2".equals(commitEntity.getType())) {
                    int index = -1;
                    if (adapter.getDatas().size() > 0) {
                        for (int i = 0; i < adapter.getDatas().size(); i++) {
                            if ("1".equals(adapter.getDatas().get(i).getJoin_type())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            showToast("当前签署类型只能选择一位员工进行发起");
                            return;
                        }
                    }
                    // Types "6" and "7" build a new bottom popup on every tap. Its listener drives
                    // several flows: onItemClick sends the company id, id and name to the
                    // presenter; selectedConfirm appends a staff row; addEmo opens the single-pick
                    // picker, whose result comes back through onActivityResult.
                    if ("6".equals(commitEntity.getType()) || "7".equals(commitEntity.getType())) {

                        //添加参与人名字，手机号
                        joinerPopup = new BottomJoinerPopup(this);

                        //点击外部可关闭
                        joinerPopup.setOutsideDismiss(true);
                        joinerPopup.bgAlpha();
                        joinerPopup.setItemListener(new BottomJoinerPopup.ItemListener() {
                            @Override
                            public void onItemClick(String id, String name) {
                                if (mvpPresenter != null && commitEntity != null) {
                                    mvpPresenter.submitJoinMember(commitEntity.getCompanyId(), id, name);
                                }
                            }

                            @Override
                            public void selectedConfirm(SearchEmo personnelList) {
                                adapter.getDatas().add(new AddUserBusinessSign("个人", personnelList.getName(), personnelList.getMobile(), "1", "", "", "3", personnelList.getId()));
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void addEmo() {
                                JumpUtil.Companion.jumpTo(NewSignJoinActivity.this, "/module_company/selectPersonnel", CommonCalls.bundleWithInt(2, "state").putString("userId", commitEntity.getUserId()).create(), 501);

                            }
                        });
                        joinerPopup.show();
                    } else
                        JumpUtil.Companion.jumpTo(this, "/module_company/selectPersonnel", CommonCalls.bundleWithInt(2, "state").putString("userId", commitEntity.getUserId()).create(), 501);
                } else {
                    // Types "2" and "3" open the picker with state 3, so the result arrives as a
                    // list and every entry is appended.
                    JumpUtil.Companion.jumpTo(this, "/module_company/selectPersonnel", CommonCalls.bundleWithInt(3, "state").putString("userId", commitEntity.getUserId()).create(), 501);
                }
            }
        } else if (v.getId() == R.id.tv_commit) {
            if (commitEntity != null) {

                //校验是否有员工
                boolean isStaff = false;
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    for (AddUserBusinessSign user : adapter.getDatas()) {
                        if ("1".equals(user.getJoin_type())) {
                            isStaff = true;
                            break;
                        }
                    }
                } else {
                    if ("3".equals(commitEntity.getType()))
                        showToast("请选择企业");
                    else
                        showToast("请选择员工");
                    return;
                }
                if (!isStaff) {
                    showToast("请选择员工");
                    return;
                }


                if (TextUtils.isEmpty(closingDate)) {
                    showToast("请选择日期");
                    return;
                }

                //提交签署信息
                commitEntity.setJoins(adapter.getDatas());
                //添加上日期
                commitEntity.getTask().setClosing_date(closingDate);
                // Task, file and joins are each sent as a Gson JSON string, and a null value
                // becomes an empty string; the other fields pass through as they are.
                mvpPresenter.submitSignRequest(commitEntity.getReason(), commitEntity.getUserId(), commitEntity.getType(), commitEntity.getTotal(), commitEntity.getFileType(),
                        commitEntity.getTask() != null ? new Gson().toJson(commitEntity.getTask()) : "", commitEntity.getFile() != null ? new Gson().toJson(commitEntity.getFile()) : "", commitEntity.getJoins() != null ? new Gson().toJson(commitEntity.getJoins()) : "");
            }

        }
    }

    @Subscribe()
    public void sendSignComplete(SignSendSucEvent event) {
        // Closes this screen when a successful-send event arrives, unless it is already finishing.
        if (!this.isFinishing()) finish();
    }

    /**
     * Static nested classes do not hold the activity implicitly, so the activity is passed in.
     * timePicker has to be set before a click arrives, because onNoDoubleClick uses it without a
     * null check.
     */
    private static final class TimePickerCancelListener extends NoDoubleClickListener {
        final NewSignJoinActivity activity;

        public TimePickerCancelListener(NewSignJoinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNoDoubleClick(View v) {
            activity.timePicker.a();
        }
    }

    private static final class TimePickerConfirmListener extends NoDoubleClickListener {
        final NewSignJoinActivity activity;

        public TimePickerConfirmListener(NewSignJoinActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // Calls f() first and then a(), so confirm runs both picker calls in that order, while
            // cancel only calls a().
            activity.timePicker.f();
            activity.timePicker.a();
        }
    }
}
