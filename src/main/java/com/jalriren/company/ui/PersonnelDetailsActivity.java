/*
 * Shows one employee's profile as a vertical list of section cards. An employee id is read from
 * the launch extras and handed to the presenter, and showUserDetail turns the loaded entity into
 * typed rows: header, ID card images, label/value groups, attachments and contracts.
 * ProfileSectionAdapter maps each row type to its own layout and binds nested lists through
 * LabelValueAdapter, LabourFileAdapter and ContractAdapter. Tap handlers dial the employee after
 * the call permission is granted, open ID card photos in ShowPhotoActivity, and route files to the
 * "/app/office" destination. The contract section shares one ContractAdapter between two tab
 * listeners that swap its rows between the online and offline lists.
 */
package com.jalriren.company.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringHelper;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.jalriren.company.R;
import com.jalriren.company.mvp.PersonnelDetailsCovenant;
import com.jalriren.company.mvp.PersonnelDetailsPresenter;
import com.garrerix.entity.company.OnlineOfflineEntity;
import com.garrerix.entity.company.PersonnelContractBean;
import com.garrerix.entity.company.PersonnelDetailsEntity;
import com.garrerix.entity.company.PersonnelDetailsLabourFilesBean;
import com.garrerix.entity.company.PersonnelDetailsListEntity;
import com.garrerix.entity.company.PersonnelDetailsOfflinesBean;
import com.garrerix.entity.company.PersonnelDetailsOnlinesBean;
import com.garrerix.entity.company.PersonnelMsgBean;
import com.belratro.common.ShowPhotoActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：员工档案
 */
public class PersonnelDetailsActivity extends BaseMvpActivity<PersonnelDetailsPresenter> implements PersonnelDetailsCovenant.MvpView{

    /**
     * Constant zero that convert copies into a local when binding section types 3, 4 and 5.
     */
    public static final int defaultPosition = 0;
    public RecyclerView recyclerView;
    /**
     * Section list adapter; getItemViewType and RowMarginDecoration both read its data list, so it
     * must be assigned in initView before any row is laid out.
     */
    public RecyclerCommonAdapter<PersonnelDetailsListEntity> adapter;
    /**
     * Read from the launch extras under the key "employeeId"; it stays null when the intent or its
     * extras are absent, and is then passed as null to loadUserDetail.
     */
    public String employeeId;

    @Override
    public int getLayout() {
        return R.layout.activity_personnel_details;
    }

    @Override
    public PersonnelDetailsPresenter createPresenter() {
        PersonnelDetailsPresenter presenter = new PersonnelDetailsPresenter();
        // Registers this activity as the presenter's MvpView, whose showUserDetail receives the
        // loaded profile.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Both the intent and its extras are checked because getExtras returns null when nothing
        // was put into the intent.
        if (getIntent() != null && getIntent().getExtras() != null){
            employeeId = getIntent().getExtras().getString("employeeId");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_list);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recyclerView);
        // The decoration compares positions against the adapter's data size, which is assigned on
        // the next lines; offsets are only computed at layout time, after that assignment.
        recyclerView.addItemDecoration(new RowMarginDecoration(this));
        // Starts with an empty list that showUserDetail fills. The activity is passed twice: once
        // as the owner whose adapter field getItemViewType reads, and once as the context.
        adapter = new ProfileSectionAdapter(this, this, R.layout.item_personnel_name, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Loading starts as soon as the views exist; the result arrives through showUserDetail,
        // which replaces the adapter's rows.
        mvpPresenter.loadUserDetail(employeeId);
    }

    /**
     * Builds the section rows in display order and replaces the adapter's contents with them. The
     * last integer of each PersonnelDetailsListEntity is the row type read by getItemViewType: 1
     * header, 2 ID card, 3 label/value group, 4 attachments, 5 contracts. The header and the four
     * type-3 groups are always added, while types 2, 4 and 5 are added only when their data
     * exists. A profile with no ID card image, no files and no contracts therefore yields exactly
     * five rows.
     */
    @Override
    public void showUserDetail(PersonnelDetailsEntity originData) {
        List<PersonnelDetailsLabourFilesBean> strings = originData.getAttachments().getLabourFiles();

        List<PersonnelDetailsListEntity> arrayList = new ArrayList<>();
        // Header row: the name goes in the title slot, followed by the phone and the sex code that
        // convert turns into an icon; the image and list slots stay empty.
        arrayList.add(new PersonnelDetailsListEntity(originData.getName(),originData.getPhone(),originData.getBaseInfo().getSex(), "", "",null,null,null,1));
        // The ID card section is added only when the front image URL is non-empty; a back image
        // alone never creates it.
        if (!TextUtils.isEmpty(originData.getBaseInfo().getIdCardFaceImg())){
            // One row carries both the front and back URLs in its two image slots.
            arrayList.add(new PersonnelDetailsListEntity("身份证信息","","",originData.getBaseInfo().getIdCardFaceImg(), originData.getBaseInfo().getIdCardBackImg(),null,null,null,2));
        }
        // Label/value pairs shown in this order by LabelValueAdapter inside the first type-3
        // section.
        List<PersonnelMsgBean> personnelMsgBeans = new ArrayList<>();
        personnelMsgBeans.add(new PersonnelMsgBean("民族",originData.getCurriculumVitae().getNation()));
        personnelMsgBeans.add(new PersonnelMsgBean("政治面貌",originData.getBaseInfo().getPoliticalOutlook()));
        personnelMsgBeans.add(new PersonnelMsgBean("婚姻状态",originData.getBaseInfo().getMaritalStatuz()));
        personnelMsgBeans.add(new PersonnelMsgBean("个人邮箱",originData.getEmail()));
        personnelMsgBeans.add(new PersonnelMsgBean("身份证号",originData.getBaseInfo().getIdCard()));
        personnelMsgBeans.add(new PersonnelMsgBean("身份证有效期",originData.getBaseInfo().getIdCardValidity()));
        personnelMsgBeans.add(new PersonnelMsgBean("员工状态",originData.getBaseInfo().getStatusName()));
        personnelMsgBeans.add(new PersonnelMsgBean("家庭地址",originData.getBaseInfo().getFamilyAddress()));
        personnelMsgBeans.add(new PersonnelMsgBean("户籍类型",originData.getOther().getCensusRegister()));
        personnelMsgBeans.add(new PersonnelMsgBean("现居地",originData.getBaseInfo().getAddress()));
        // Height and weight get a unit suffix only when present, so an empty value shows as empty
        // instead of as a bare unit.
        personnelMsgBeans.add(new PersonnelMsgBean("身高",TextUtils.isEmpty(originData.getCurriculumVitae().getHeight()) ? "" : StringHelper.joinTwo(originData.getCurriculumVitae().getHeight(),"cm")));
        personnelMsgBeans.add(new PersonnelMsgBean("体重",TextUtils.isEmpty(originData.getCurriculumVitae().getWeight()) ? "" : StringHelper.joinTwo(originData.getCurriculumVitae().getWeight(),"kg")));
        personnelMsgBeans.add(new PersonnelMsgBean("来源",originData.getBaseInfo().getSource()));
        // Type-3 rows carry their pairs in the list slot and leave the image, contract and file
        // slots empty or null.
        arrayList.add(new PersonnelDetailsListEntity("基本信息","","","","",personnelMsgBeans,null,null,3));

        List<PersonnelMsgBean> emergencyContact = new ArrayList<>();
        emergencyContact.add(new PersonnelMsgBean("紧急联系人",originData.getEmergencyContact().getUrgentMan()));
        emergencyContact.add(new PersonnelMsgBean("关系",originData.getEmergencyContact().getRelationship()));
        emergencyContact.add(new PersonnelMsgBean("联系方式",originData.getEmergencyContact().getUrgentMobile()));
        arrayList.add(new PersonnelDetailsListEntity("紧急联系人","","","","",emergencyContact,null,null,3));

        List<PersonnelMsgBean> bankCardInfo = new ArrayList<>();
        bankCardInfo.add(new PersonnelMsgBean("工资卡",originData.getOther().getPayrollCard()));
        bankCardInfo.add(new PersonnelMsgBean("开户行",originData.getOther().getOpeningBank()));
        arrayList.add(new PersonnelDetailsListEntity("工资卡信息","","","","",bankCardInfo,null,null,3));

        List<PersonnelMsgBean> onJobInfo = new ArrayList<>();
        onJobInfo.add(new PersonnelMsgBean("入职时间",originData.getOnJobInfo().getHireddate()));
        onJobInfo.add(new PersonnelMsgBean("用工模式",originData.getBaseInfo().getEmploymentPatternName()));
        onJobInfo.add(new PersonnelMsgBean("部门",originData.getDeptName()));
        onJobInfo.add(new PersonnelMsgBean("职务",originData.getOnJobInfo().getTitle()));
        TextUtils.isEmpty(originData.getOnJobInfo().getProbationSalary());
        // Salaries follow the same rule as height: a non-empty amount is joined with the currency
        // unit, and an empty one stays "".
        onJobInfo.add(new PersonnelMsgBean("试用期薪资",TextUtils.isEmpty(originData.getOnJobInfo().getProbationSalary()) ? "" : StringHelper.joinTwo(originData.getOnJobInfo().getProbationSalary(),"元")));
        onJobInfo.add(new PersonnelMsgBean("转正薪资",TextUtils.isEmpty(originData.getOnJobInfo().getBecomeSalary()) ? "" : StringHelper.joinTwo(originData.getOnJobInfo().getBecomeSalary(),"元")));
        onJobInfo.add(new PersonnelMsgBean("试用期",originData.getOnJobInfo().getProbationPeriod()));
        onJobInfo.add(new PersonnelMsgBean("劳动合同期",originData.getOnJobInfo().getLaborContractPeriod()));
        onJobInfo.add(new PersonnelMsgBean("合同签署日期",originData.getOnJobInfo().getSignTime()));
        onJobInfo.add(new PersonnelMsgBean("司龄",originData.getOnJobInfo().getSurname()));
        arrayList.add(new PersonnelDetailsListEntity("入职信息","","","","",onJobInfo,null,null,3));

        // The attachments section appears only when at least one labour file exists.
        if (originData.getAttachments().getLabourFiles().size() > 0){
            List<PersonnelDetailsLabourFilesBean> strings1 = originData.getAttachments().getLabourFiles();
            // The empty bean at index 0 becomes the first row shown by LabourFileAdapter. Because
            // it is inserted after the size check, that check counts only the files returned with
            // the profile.
            strings1.add(0,new PersonnelDetailsLabourFilesBean());
            arrayList.add(new PersonnelDetailsListEntity("附件","","","","",null,null,strings1,4));
        }

        // The contract section is added when either list has entries; the tab whose list is empty
        // then shows only its heading row.
        if (originData.getContracts().getOnlines().size() > 0 || originData.getContracts().getOfflines().size() > 0){
            List<PersonnelContractBean> onlineList = new ArrayList<>();
            // Each tab list starts with a heading row of type 6 with an empty URL, so
            // ContractAdapter's tap handler ignores it.
            onlineList.add(new PersonnelContractBean("合同名称",6,"操作",true,""));
            if (originData.getContracts().getOnlines().size() > 0 ){
                for (PersonnelDetailsOnlinesBean bean : originData.getContracts().getOnlines()){
                    // Online contracts show the task name and link to file_path; the boolean is
                    // true for online rows and false for offline ones, matching their heading
                    // rows.
                    onlineList.add(new PersonnelContractBean(bean.getTask_name(),bean.getType(),"查看",true,bean.getFile_path()));
                }

            }

            List<PersonnelContractBean> offLineList = new ArrayList<>();
            offLineList.add(new PersonnelContractBean("合同名称",6,"操作",false,""));
            if (originData.getContracts().getOfflines().size() > 0 ){
                for (PersonnelDetailsOfflinesBean bean : originData.getContracts().getOfflines()){
                    // Offline contracts use the file name and file_url instead.
                    offLineList.add(new PersonnelContractBean(bean.getFile_name(),bean.getType(),"下载",false,bean.getFile_url()));
                }
            }

            // Pairs the two lists so the tab listeners can switch between them.
            OnlineOfflineEntity personnelContractList = new OnlineOfflineEntity(onlineList,offLineList);
            arrayList.add(new PersonnelDetailsListEntity("合同信息","","","","",null,personnelContractList,null,5));
        }

        // The rows are swapped in place in the adapter's own list and then fully redrawn, so a
        // second call replaces the sections rather than appending to them.
        adapter.getDatas().clear();
        adapter.getDatas().addAll(arrayList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("员工档案");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    /**
     * Spaces the section cards: the header at position 0 sits flush, every other card gets 16dp
     * side and top margins, and the last card also gets 19dp below it.
     */
    private static final class RowMarginDecoration extends RecyclerView.ItemDecoration {
        /**
         * Held so the last-row check can read the section count from activity.adapter.
         */
        public final PersonnelDetailsActivity activity;

        public RowMarginDecoration(PersonnelDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For five rows, position 0 gets no offsets, positions 1 to 3 get 16/16/16/0 and
            // position 4 gets 16/16/16/19. With a single row, position 0 is also the last one, and
            // since the first branch wins it gets no bottom margin.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.set(0, 0, 0, 0);
            } else if (parent.getChildLayoutPosition(view) == RowMarginDecoration.this.activity.adapter.getDatas().size() - 1) {
                outRect.set(SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(19));
            } else {
                outRect.set(SizeUtil.dp2px(16), SizeUtil.dp2px(16), SizeUtil.dp2px(16), 0);
            }
        }
    }

    /**
     * Binds each profile section by its type code, using a separate layout per type chosen in
     * onCreateViewHolder; nested lists get new adapters on every bind.
     */
    private static final class ProfileSectionAdapter extends RecyclerCommonAdapter<PersonnelDetailsListEntity> {
        public final PersonnelDetailsActivity activity;

        public ProfileSectionAdapter(PersonnelDetailsActivity activity, PersonnelDetailsActivity context, int layoutId, ArrayList datas) {
            super(context, layoutId, datas);
            this.activity = activity;
        }

        @Override
        public void convert(RecyclerViewHolder holder, PersonnelDetailsListEntity data, int position) {
            // Marking the holder non-recyclable keeps a holder bound to one section from being
            // handed to another position.
            holder.setIsRecyclable(false);
            if (data.getType() == 1) {
                holder.setText(R.id.tv_rv_title, data.getTitle());
                holder.setText(R.id.tv_phone, data.getPhone());
                // Sex code "0" selects the male icon; any other value, including null, selects the
                // female one.
                holder.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(this.activity, "0".equals(data.getSex()) ? com.garrerix.iresource.R.mipmap.man_personnel_icon : com.garrerix.iresource.R.mipmap.wman_personnel_icon));
                // The listener keeps this row's entity, so the call uses the phone number the row
                // was bound with.
                holder.setOnClickListener(R.id.iv_phone, new PhoneClickListener(this, data));
            } else if (data.getType() == 2) {
                holder.setText(R.id.tv_rv_title, data.getTitle());
                // Both views follow the front URL; since showUserDetail adds this row only when
                // that URL is non-empty, both are shown in practice.
                holder.setVisible(R.id.iv_img, !TextUtils.isEmpty(data.getCardImg()));
                holder.setVisible(R.id.iv_img_card, !TextUtils.isEmpty(data.getCardImg()));
                GlideUtil.loadImageView(this.activity, data.getCardImg(), (ImageView) holder.getView(R.id.iv_img));
                GlideUtil.loadImageView(this.activity, data.getCardBackImg(), (ImageView) holder.getView(R.id.iv_img_card));
                // Each handler opens ShowPhotoActivity with its own URL under "imgUrl", and does
                // nothing when that URL is empty.
                holder.setOnClickListener(R.id.iv_img, new IdCardFrontClickListener(this, data));
                holder.setOnClickListener(R.id.iv_img_card, new IdCardBackClickListener(this, data));
            } else if (data.getType() == 3) {
                holder.setText(R.id.tv_rv_title, data.getTitle());
                List<PersonnelMsgBean> personnelMsgBeans = data.getPersonnelMsgBeanList();
                int i = PersonnelDetailsActivity.defaultPosition;
                NonScrollRecyclerView nsrvListPersonnel = (NonScrollRecyclerView) holder.getView(R.id.nsrv_list);
                // Each bind gives the nested list a fresh layout manager, spacing decoration and
                // adapter built over the section's pairs.
                nsrvListPersonnel.setLayoutManager(new LinearLayoutManager(this.activity));
                nsrvListPersonnel.addItemDecoration(new LabelValueSpacingDecoration());
                nsrvListPersonnel.setAdapter(new LabelValueAdapter(this.activity, R.layout.item_personnel_details_content, personnelMsgBeans));
            } else if (data.getType() == 4) {
                holder.setText(R.id.tv_rv_title, data.getTitle());
                NonScrollRecyclerView nsrvListContract = (NonScrollRecyclerView) holder.getView(R.id.nsrv_list);
                List<PersonnelDetailsLabourFilesBean> personnelDetailsLabourFilesBeans = data.getPersonnelDetailsLabourFilesBeanList();
                int i = PersonnelDetailsActivity.defaultPosition;
                nsrvListContract.setLayoutManager(new LinearLayoutManager(this.activity));
                // LabourFileAdapter receives the attachment list, including the leading empty
                // bean.
                nsrvListContract.setAdapter(new LabourFileAdapter(this.activity, this.activity, R.layout.item_personnel_contract, personnelDetailsLabourFilesBeans));
            } else if (data.getType() == 5) {
                holder.setText(R.id.tv_rv_title, data.getTitle());
                OnlineOfflineEntity onlineOfflineEntity = data.getOnlineOfflineEntity();
                int onlineDefaultPosition = PersonnelDetailsActivity.defaultPosition;
                NonScrollRecyclerView nsrvMsg = (NonScrollRecyclerView) holder.getView(R.id.nsrv_msg);
                TextView rv_online = (TextView) holder.getView(R.id.rtv_online);
                TextView rv_offline = (TextView) holder.getView(R.id.rtv_offline);
                nsrvMsg.setLayoutManager(new LinearLayoutManager(this.activity));
                // One ContractAdapter serves both tabs; it starts empty, and the tab listeners
                // replace its rows.
                ContractAdapter contractAdapter = new ContractAdapter(this.activity, this.activity, R.layout.item_personnel_contract, new ArrayList<>());
                nsrvMsg.setAdapter(contractAdapter);
                // Both listeners hold both tab views so each can select itself and deselect the
                // other.
                rv_online.setOnClickListener(new OnlineTabClickListener(this.activity, rv_online, rv_offline, contractAdapter, onlineOfflineEntity));
                rv_offline.setOnClickListener(new OfflineTabClickListener(this.activity, rv_online, rv_offline, contractAdapter, onlineOfflineEntity));
                // The online contracts are shown first; neither tab's selected state is set until
                // one is tapped.
                contractAdapter.getDatas().clear();
                contractAdapter.getDatas().addAll(onlineOfflineEntity.getOnlineList());
                contractAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Returns the row's stored type when it is 1 to 5 and falls back to 1 for any other value,
         * so an unknown type gets the header layout and convert binds nothing into it. Rows are
         * read through activity.adapter, which holds this same adapter.
         */
        @Override
        public int getItemViewType(int position) {
            if (this.activity.adapter.getDatas().get(position).getType() == 1) {
                return 1;
            }
            if (this.activity.adapter.getDatas().get(position).getType() == 2) {
                return 2;
            }
            if (this.activity.adapter.getDatas().get(position).getType() == 3) {
                return 3;
            }
            if (this.activity.adapter.getDatas().get(position).getType() == 4) {
                return 4;
            }
            if (this.activity.adapter.getDatas().get(position).getType() == 5) {
                return 5;
            }
            return 1;
        }

        /**
         * Type 1 defers to the base adapter, which was given the header layout in the constructor.
         * Types 2 to 4 have dedicated layouts, and every other view type, in practice 5, gets the
         * contract layout.
         */
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (1 == viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
            if (2 == viewType) {
                return setLayoutId(parent, viewType, R.layout.item_personnel_details_card);
            }
            if (3 == viewType) {
                return setLayoutId(parent, viewType, R.layout.item_personnel_details_content_list);
            }
            if (4 == viewType) {
                return setLayoutId(parent, viewType, R.layout.item_personnel_annex);
            }
            return setLayoutId(parent, viewType, R.layout.item_personnel_contract_msg);
        }

        /**
         * A tap only requests the call-phone permission with a rationale text; dialling happens in
         * the callback.
         */
        private static final class PhoneClickListener extends NoDoubleClickListener {
            public final ProfileSectionAdapter adapter;
            public final PersonnelDetailsListEntity entity;

            public PhoneClickListener(ProfileSectionAdapter adapter, PersonnelDetailsListEntity entity) {
                this.adapter = adapter;
                this.entity = entity;
            }

            @Override
            public void onNoDoubleClick(View v) {
                PermissionUtils.request(this.adapter.activity, new IPermission[]{PermissionLists.getCallPhonePermission()}, "为了正常使用呼叫功能，需要获取您的电话权限", new CallPermissionCallback(this));
            }

            private static final class CallPermissionCallback implements PermissionUtils.PermissionCallback {
                public final PhoneClickListener parent;

                public CallPermissionCallback(PhoneClickListener parent) {
                    this.parent = parent;
                }

                /**
                 * Dials the phone number of the row this listener was created for, reached through
                 * the parent listener's entity.
                 */
                @Override
                public void onPermissionsGranted(List permissions) {
                    PhoneClickListener listener = this.parent;
                    PhoneUtils.call(listener.entity.getPhone());
                }
            }
        }

        /**
         * Opens the front ID card image full screen.
         */
        private static final class IdCardFrontClickListener extends NoDoubleClickListener {
            public final ProfileSectionAdapter adapter;
            public final PersonnelDetailsListEntity entity;

            public IdCardFrontClickListener(ProfileSectionAdapter adapter, PersonnelDetailsListEntity entity) {
                this.adapter = adapter;
                this.entity = entity;
            }

            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(this.entity.getCardImg())) {
                    this.adapter.activity.startActivity(ShowPhotoActivity.class, new BundleBuilder().putString("imgUrl", this.entity.getCardImg()).create());
                }
            }
        }

        /**
         * Opens the back ID card image full screen; a row whose back URL is empty ignores the tap.
         */
        private static final class IdCardBackClickListener extends NoDoubleClickListener {
            public final ProfileSectionAdapter adapter;
            public final PersonnelDetailsListEntity entity;

            public IdCardBackClickListener(ProfileSectionAdapter adapter, PersonnelDetailsListEntity entity) {
                this.adapter = adapter;
                this.entity = entity;
            }

            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(this.entity.getCardBackImg())) {
                    this.adapter.activity.startActivity(ShowPhotoActivity.class, new BundleBuilder().putString("imgUrl", this.entity.getCardBackImg()).create());
                }
            }
        }
    }

    /**
     * Puts 12dp above and 13dp to the right of every label/value row, the first row included.
     */
    private static final class LabelValueSpacingDecoration extends RecyclerView.ItemDecoration {
        public LabelValueSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, SizeUtil.dp2px(12), SizeUtil.dp2px(13), 0);
        }
    }

    /**
     * Label/value rows of one profile section (type 3) on the staff profile.
     */
    private static final class LabelValueAdapter extends RecyclerCommonAdapter<PersonnelMsgBean> {

        public LabelValueAdapter(Context context, int layoutId, List<PersonnelMsgBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(RecyclerViewHolder holder, PersonnelMsgBean item, int position) {
            holder.setText(R.id.tvLabel, item.getTitle());
            holder.setText(R.id.tvValue, item.getContent());
        }
    }

    /**
     * Labour files of the staff profile (type 4); a tap opens the file in the document viewer. The
     * first bean is the empty placeholder showUserDetail inserts, and has no file to open.
     */
    private static final class LabourFileAdapter extends RecyclerCommonAdapter<PersonnelDetailsLabourFilesBean> {
        public final PersonnelDetailsActivity activity;

        public LabourFileAdapter(PersonnelDetailsActivity activity, Context context, int layoutId, List<PersonnelDetailsLabourFilesBean> datas) {
            super(context, layoutId, datas);
            this.activity = activity;
        }

        @Override
        public void convert(RecyclerViewHolder holder, PersonnelDetailsLabourFilesBean item, int position) {
            // Each row shows the file name and creation time; the listener captures this row's
            // bean and checks its URL on every tap, so rows with empty URLs stay inert.
            holder.setText(R.id.tv_file_name, item.getFileName());
            holder.setText(R.id.tv_running, item.getCreateTime());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        // The document viewer route gets an empty "path", the file URL and its
                        // display name.
                        JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                                .putString("path", "")
                                .putString("url", item.getUrl())
                                .putString("fileName", item.getFileName())
                                .create());
                    }
                }
            });
        }
    }

    /**
     * Online or offline contracts of the staff profile (type 5), switched by OnlineTabClickListener
     * and OfflineTabClickListener; a tap opens the contract file in the document viewer.
     */
    private static final class ContractAdapter extends RecyclerCommonAdapter<PersonnelContractBean> {
        public final PersonnelDetailsActivity activity;

        public ContractAdapter(PersonnelDetailsActivity activity, Context context, int layoutId, List<PersonnelContractBean> datas) {
            super(context, layoutId, datas);
            this.activity = activity;
        }

        @Override
        public void convert(RecyclerViewHolder holder, PersonnelContractBean item, int position) {
            // Heading rows show their column captions in the same two views that contract rows use
            // for the title and the running text.
            holder.setText(R.id.tv_file_name, item.getTitle());
            holder.setText(R.id.tv_running, item.getRunning());
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Heading rows carry an empty URL, so only real contract rows navigate; the
                    // title doubles as the file name.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                                .putString("path", "")
                                .putString("url", item.getUrl())
                                .putString("fileName", item.getTitle())
                                .create());
                    }
                }
            });
        }
    }

    /**
     * The online tab of the staff profile's contract section: marks itself selected and shows the online
     * contracts in the shared adapter.
     */
    private static final class OnlineTabClickListener extends NoDoubleClickListener {
        public final PersonnelDetailsActivity activity;
        public final TextView onlineView;
        public final TextView offlineView;
        public final ContractAdapter adapter;
        public final OnlineOfflineEntity entity;

        public OnlineTabClickListener(PersonnelDetailsActivity activity, TextView onlineView, TextView offlineView,
                                      ContractAdapter adapter, OnlineOfflineEntity entity) {
            this.activity = activity;
            this.onlineView = onlineView;
            this.offlineView = offlineView;
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // Selects this tab and deselects the other before swapping rows, so the highlight
            // matches the list being shown.
            onlineView.setSelected(true);
            offlineView.setSelected(false);
            adapter.getDatas().clear();
            // A null online list leaves the adapter empty instead of failing in addAll.
            if (entity.getOnlineList() != null) {
                adapter.getDatas().addAll(entity.getOnlineList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The offline tab of the staff profile's contract section: marks itself selected and shows the offline
     * contracts in the shared adapter.
     */
    private static final class OfflineTabClickListener extends NoDoubleClickListener {
        public final PersonnelDetailsActivity activity;
        public final TextView onlineView;
        public final TextView offlineView;
        public final ContractAdapter adapter;
        public final OnlineOfflineEntity entity;

        public OfflineTabClickListener(PersonnelDetailsActivity activity, TextView onlineView, TextView offlineView,
                                       ContractAdapter adapter, OnlineOfflineEntity entity) {
            this.activity = activity;
            this.onlineView = onlineView;
            this.offlineView = offlineView;
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onNoDoubleClick(View v) {
            // Mirrors the online tab: this tab is selected and the online tab is cleared before
            // the rows change.
            offlineView.setSelected(true);
            onlineView.setSelected(false);
            adapter.getDatas().clear();
            // A null offline list likewise leaves the adapter empty.
            if (entity.getOfflineList() != null) {
                adapter.getDatas().addAll(entity.getOfflineList());
            }
            adapter.notifyDataSetChanged();
        }
    }

}
