package com.jalriren.company.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringHelper;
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
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：员工档案
 */
public class PersonnelDetailsActivity extends BaseMvpActivity<PersonnelDetailsPresenter> implements PersonnelDetailsCovenant.MvpView{

    /**
     * Every nested adapter in the rows reads this as its index, and it is always 0.
     */
    public static final int defaultPosition = 0;
    public RecyclerView recyclerView;
    public RecyclerCommonAdapter<PersonnelDetailsListEntity> adapter;
    /**
     * Stays null when the intent carries no extras. It is then passed to loadUserDetail unchanged.
     */
    public String employeeId;

    @Override
    public int getLayout() {
        return R.layout.activity_personnel_details;
    }

    @Override
    public PersonnelDetailsPresenter createPresenter() {
        PersonnelDetailsPresenter presenter = new PersonnelDetailsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Both the intent and its extras are checked, so opening the screen without "employeeId"
        // does not throw here.
        if (getIntent() != null && getIntent().getExtras() != null){
            employeeId = getIntent().getExtras().getString("employeeId");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_list);
        com.aliyun.auikits.aiagent.a_2.p(recyclerView);
        recyclerView.addItemDecoration(new PersonnelDetailsActivity$1(this));
        adapter = new PersonnelDetailsActivity$2(this, this, R.layout.item_personnel_name, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // This runs after the adapter is attached, because showUserDetail writes straight into
        // adapter's data list.
        mvpPresenter.loadUserDetail(employeeId);
    }

    /**
     * Rebuilds the whole list from one entity. The row type codes used here must match convert and
     * getItemViewType in the adapter: 1 is the header, 2 the ID card, 3 a label/value section, 4
     * the attachments and 5 the contracts.
     */
    @Override
    public void showUserDetail(PersonnelDetailsEntity originData) {
        List<PersonnelDetailsLabourFilesBean> strings = originData.getAttachments().getLabourFiles();

        List<PersonnelDetailsListEntity> arrayList = new ArrayList<>();
        // The header is always row 0. The item decoration gives row 0 no margins, so nothing
        // should be inserted before it.
        arrayList.add(new PersonnelDetailsListEntity(originData.getName(),originData.getPhone(),originData.getBaseInfo().getSex(), "", "",null,null,null,1));
        // The ID card row is added only when a front image exists. The adapter relies on this when
        // it sets image visibility.
        if (!TextUtils.isEmpty(originData.getBaseInfo().getIdCardFaceImg())){
            arrayList.add(new PersonnelDetailsListEntity("身份证信息","","",originData.getBaseInfo().getIdCardFaceImg(), originData.getBaseInfo().getIdCardBackImg(),null,null,null,2));
        }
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
        // The unit is appended only when a value exists, so an empty height shows blank rather
        // than a bare "cm". Weight and the salaries below follow the same rule.
        personnelMsgBeans.add(new PersonnelMsgBean("身高",TextUtils.isEmpty(originData.getCurriculumVitae().getHeight()) ? "" : StringHelper.joinTwo(originData.getCurriculumVitae().getHeight(),"cm")));
        personnelMsgBeans.add(new PersonnelMsgBean("体重",TextUtils.isEmpty(originData.getCurriculumVitae().getWeight()) ? "" : StringHelper.joinTwo(originData.getCurriculumVitae().getWeight(),"kg")));
        personnelMsgBeans.add(new PersonnelMsgBean("来源",originData.getBaseInfo().getSource()));
        // Label/value sections keep their pairs in the order they are added, and that order is the
        // order shown.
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
        onJobInfo.add(new PersonnelMsgBean("试用期薪资",TextUtils.isEmpty(originData.getOnJobInfo().getProbationSalary()) ? "" : StringHelper.joinTwo(originData.getOnJobInfo().getProbationSalary(),"元")));
        onJobInfo.add(new PersonnelMsgBean("转正薪资",TextUtils.isEmpty(originData.getOnJobInfo().getBecomeSalary()) ? "" : StringHelper.joinTwo(originData.getOnJobInfo().getBecomeSalary(),"元")));
        onJobInfo.add(new PersonnelMsgBean("试用期",originData.getOnJobInfo().getProbationPeriod()));
        onJobInfo.add(new PersonnelMsgBean("劳动合同期",originData.getOnJobInfo().getLaborContractPeriod()));
        onJobInfo.add(new PersonnelMsgBean("合同签署日期",originData.getOnJobInfo().getSignTime()));
        onJobInfo.add(new PersonnelMsgBean("司龄",originData.getOnJobInfo().getSurname()));
        arrayList.add(new PersonnelDetailsListEntity("入职信息","","","","",onJobInfo,null,null,3));

        // The attachments section appears only when there is at least one file.
        if (originData.getAttachments().getLabourFiles().size() > 0){
            List<PersonnelDetailsLabourFilesBean> strings1 = originData.getAttachments().getLabourFiles();
            // An empty bean is placed at index 0 ahead of the files. The entity's own list is
            // changed in place, not copied.
            strings1.add(0,new PersonnelDetailsLabourFilesBean());
            arrayList.add(new PersonnelDetailsListEntity("附件","","","","",null,null,strings1,4));
        }

        // The contracts section appears when either list has entries. Both tab lists are still
        // built, even if one has only a header.
        if (originData.getContracts().getOnlines().size() > 0 || originData.getContracts().getOfflines().size() > 0){
            List<PersonnelContractBean> onlineList = new ArrayList<>();
            // The first entry of each tab list is the column header, with type 6 and an empty
            // path. The boolean marks online (true) or offline (false).
            onlineList.add(new PersonnelContractBean("合同名称",6,"操作",true,""));
            if (originData.getContracts().getOnlines().size() > 0 ){
                for (PersonnelDetailsOnlinesBean bean : originData.getContracts().getOnlines()){
                    // Online rows use the label "查看" and take their path from file_path.
                    onlineList.add(new PersonnelContractBean(bean.getTask_name(),bean.getType(),"查看",true,bean.getFile_path()));
                }

            }

            List<PersonnelContractBean> offLineList = new ArrayList<>();
            offLineList.add(new PersonnelContractBean("合同名称",6,"操作",false,""));
            if (originData.getContracts().getOfflines().size() > 0 ){
                for (PersonnelDetailsOfflinesBean bean : originData.getContracts().getOfflines()){
                    // Offline rows use the label "下载" and take their path from file_url.
                    offLineList.add(new PersonnelContractBean(bean.getFile_name(),bean.getType(),"下载",false,bean.getFile_url()));
                }
            }

            OnlineOfflineEntity personnelContractList = new OnlineOfflineEntity(onlineList,offLineList);
            arrayList.add(new PersonnelDetailsListEntity("合同信息","","","","",null,personnelContractList,null,5));
        }

        // Clearing and refilling keeps the same list instance the adapter holds, and replaces
        // every row on each call.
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

}
