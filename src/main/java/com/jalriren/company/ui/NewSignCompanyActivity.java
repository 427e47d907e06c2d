/*
 * Activity for the first step of a new signing: it stacks inflated form rows into contentLayout
 * and sends the answers to the presenter with the "下一步" button. The rows are file list, task name,
 * sign type (only when openManpower is true), start, and then the button row, which is added last.
 * Rows created later are inserted at getChildCount() - 1, so they land just above the button. A
 * picked file goes through request 900 in onActivityResult, where it must pass path, existence,
 * size and type checks before reqFile uploads it. Presenter callbacks then add the file to
 * fileAdapter or open the next step, and EventBus events fill in the department or close the
 * screen.
 */
package com.jalriren.company.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.jalriren.company.R;
import com.jalriren.company.event.CompanyAddFileEvent;
import com.jalriren.company.event.SelectDepartmentEvent;
import com.jalriren.company.mvp.NewSignCompanyCovenant;
import com.jalriren.company.mvp.NewSignCompanyPresenter;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.entity.company.NewSignCompanyCommitEntity;
import com.garrerix.entity.company.PersonnelListEntity;
import com.garrerix.entity.company.SelectNewSignEntity;
import com.belratro.common.adapter.SelectNewSignFileAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.SignSendSucEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.PicturesUtils;
import com.belratro.common.widget.NonSlidingGridView;
import com.belratro.common.widget.PublicTypePopup;
import com.belratro.common.widget.SelectFilePopup;
import com.belratro.common.widget.TitleEditImgText;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class NewSignCompanyActivity extends BaseMvpActivity implements NewSignCompanyCovenant.MvpView {

    public LinearLayout contentLayout;
    public View fileTitleView;//添加文件标题
    public View inputView;//输入
    public View imgItemView;
    public View contractPeriodItem;//劳动合同期
    public View startView;
    public View footerView;
    public View contractView;
    public View optionalView;
    public TextView tvNotice;
    public TextView timeText;
    public View placeholderView;
    public View buttonView;
    public View imgView;
    public View extraView;
    public TitleEditImgText taskField;
    public TitleEditImgText signTypeField;
    public TitleEditImgText contractTypeField;
    public TitleEditImgText startField;
    public TitleEditImgText dateField;
    public NonSlidingGridView fileGridView;
    public TitleEditImgText departmentField;
    public TitleEditImgText signerField;
    public TitleEditImgText periodField;
    public TitleEditImgText companyField;
    public TitleEditImgText remarkField;
    public SelectNewSignFileAdapter fileAdapter;
    public TextView commitButton;
    /**
     * Uri of the last document returned for request 900, kept after the checks in
     * onActivityResult.
     */
    public Uri fileUri;
    public SpannableStringBuilder fileHintText;//提示文案
    public PublicTypePopup departmentPopup;
    public PublicTypePopup statusPopup;
    public PublicTypePopup typePopup;
    public TimePickerView timePicker;

    public boolean openManpower;//是否开通人力
    public String startDate;
    public String endDate;
    public String departmentId;
    /**
     * Set from each upload result's getTotal() and passed unchanged to commitNewSign.
     */
    public String totalCount;
    public String contractTitle;
    public String contractNumber;
    public String signerName;
    public String fileName;//文件名称
    public String signType;
    public static final int NO_FLAG = 0;

    //business
    public IsInitContractEntity businessData;
    public PersonnelListEntity personnelData;
    public String userId;
    public String company;


    /**
     * Asks the presenter for data using the userId read in beforeSetView, so it only has the right
     * user after the extras have been read.
     */
    public static void requestDeptInfoList(NewSignCompanyActivity activity) {
        ((NewSignCompanyPresenter) activity.mvpPresenter).loadSignList(activity.userId);
    }

    //显示劳动合同期选项，首次调用时创建并插入到底部按钮之前
    public void showContractPeriodItem() {
        // The row is inflated once and reused, so calling this again only shows it and resets its
        // texts. The index getChildCount() - 1 places it before the last child, the button row:
        // with five children it goes in at index 4 and the button moves to index 5.
        if (contractPeriodItem == null) {
            contractPeriodItem = LayoutInflater.from(this).inflate(R.layout.item_new_sign_img_hint_no_input, null);
            contentLayout.addView(contractPeriodItem, contentLayout.getChildCount() - 1);
            contractPeriodItem.setPadding(0, SizeUtil.dp2px(16), 0, 0);
            periodField = contractPeriodItem.findViewById(R.id.teit_sign_type);
            timeText = contractPeriodItem.findViewById(R.id.tv_time);
            // Each lazily built row passes its own code to the shared callback class: 0 for sign
            // type, 3 for contract type, 4 for contract period.
            periodField.setAllViewClick(new NewSignCompanyPopupCallback(this, 4));
        }
        contractPeriodItem.setVisibility(View.VISIBLE);
        // The time line is shown again only when it already holds text, so a row that was hidden
        // and shown again keeps a chosen period visible.
        if (!TextUtils.isEmpty(timeText.getText())) {
            timeText.setVisibility(View.VISIBLE);
        }
        // Title and hint are set on every call, not just when the row is created.
        periodField.setTextTile("劳动合同期");
        periodField.setHitText("请选择劳动合同期");
    }

    //显示带图标的选择项，首次调用时创建并插入到底部按钮之前
    public void showContractTypeItem() {
        if (imgItemView == null) {
            imgItemView = LayoutInflater.from(this).inflate(R.layout.item_new_sign_img_no_input, null);
            contentLayout.addView(imgItemView, contentLayout.getChildCount() - 1);
            contractTypeField = imgItemView.findViewById(R.id.teit_sign_type);
            // The row's icon is sized 15 by 16 before the row is inserted, in the same way as the
            // period row.
            contractTypeField.setImgWidthHeight(15.0F, 16.0F);
            contractTypeField.setAllViewClick(new NewSignCompanyPopupCallback(this, 3));
            imgItemView.setPadding(0, SizeUtil.dp2px(16), 0, 0);
        }
        if (imgItemView != null) {
            imgItemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_sign_company;
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Any extra that is missing leaves its field null, and openManpower falls back to false.
        // initView later reads openManpower to decide whether the sign type row is added, and it
        // reads businessData for the start field.
        if (getIntent() != null && getIntent().getExtras() != null) {
            businessData = (IsInitContractEntity) getIntent().getExtras().getSerializable("businessData");
            personnelData = (PersonnelListEntity) getIntent().getExtras().getSerializable("personnelData");
            userId = getIntent().getExtras().getString("userId");
            company = getIntent().getExtras().getString("company");
            openManpower = getIntent().getExtras().getBoolean("isOpenManpower",false);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        BasePresenter presenter = new NewSignCompanyPresenter();
        // The view is attached before the presenter is returned, so the cast presenter can call
        // back into the MvpView methods here.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void setTitleBar() {
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        titleBar.y("新建签署");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化
        contentLayout = findViewById(R.id.ll_layout);

        // The hint string has 29 chars. Chars 0 to 2 get the dark title color and index 3 onward
        // is set to 14dp. The blue span covers 5 to 28, that is "支持pdf…xlsx" without the closing
        // bracket. The same gray span object is set twice, so only its second, zero-length
        // position at the end remains.
        fileHintText = new SpannableStringBuilder("合同文件(支持pdf、doc、docx、xls、xlsx)");
        ForegroundColorSpan span_title = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_333333));
        ForegroundColorSpan span_warn = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.garrerix.iresource.R.color.theme_3392FF));
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_666666));
        AbsoluteSizeSpan taskSize = new AbsoluteSizeSpan(16, true);
        AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(14, true);
        fileHintText.setSpan(span_title, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fileHintText.setSpan(span_warn, 5, fileHintText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fileHintText.setSpan(span, 4, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fileHintText.setSpan(span, fileHintText.length(), fileHintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fileHintText.setSpan(taskSize, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fileHintText.setSpan(span_size, 3, fileHintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //添加文件标题逻辑
        fileTitleView = LayoutInflater.from(this).inflate(R.layout.item_new_sign_file_title, null);
        contentLayout.addView(fileTitleView);
        fileTitleView.setPadding(0, SizeUtil.dp2px(16), 0, 0);
        TextView tv_file_name = fileTitleView.findViewById(R.id.tv_file_name);
        fileGridView = fileTitleView.findViewById(R.id.nsrv_files);
        //输入任务名称
        inputView = LayoutInflater.from(this).inflate(R.layout.item_new_sign_input, null);
        taskField = inputView.findViewById(R.id.teit_sign_task);
        contentLayout.addView(inputView);
        inputView.setPadding(0, SizeUtil.dp2px(16), 0, 0);
        //签署类型
        imgView = LayoutInflater.from(this).inflate(R.layout.item_new_sign_img_no_input, null);
        signTypeField = imgView.findViewById(R.id.teit_sign_type);
        signTypeField.setTextTile("签署类型");
        // signTypeField is always inflated, even when its row is not added, so the click binding
        // at the end of initView and the commit call can use it without a null check.
        if (openManpower) {
            contentLayout.addView(imgView);
            imgView.setPadding(0, SizeUtil.dp2px(16), 0, 0);
        }
        startView = LayoutInflater.from(this).inflate(R.layout.item_new_sign_no_input, null);
        contentLayout.addView(startView);
        startView.setPadding(0, SizeUtil.dp2px(16), 0, 0);
        startField = startView.findViewById(R.id.teit_sign_start);
        //底部按钮
        buttonView = LayoutInflater.from(this).inflate(R.layout.item_new_sign_bt, null);
        contentLayout.addView(buttonView);
        commitButton = buttonView.findViewById(R.id.tv_commit);
        ConstraintLayout cl_layout = buttonView.findViewById(R.id.cl_layout);
        cl_layout.setPadding(0, SizeUtil.dp2px(40), 0, 0);
        commitButton.setText("下一步");
        commitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The contract type, signer, company and remark rows may not exist yet, so a
                // missing row or empty text becomes "" instead of null.
                String type = contractTypeField != null && !TextUtils.isEmpty(contractTypeField.getText()) ? contractTypeField.getText() : "";
                String user = signerField != null && !TextUtils.isEmpty(signerField.getText()) ? signerField.getText() : "";
                String com = companyField != null && !TextUtils.isEmpty(companyField.getText()) ? companyField.getText() : "";
                String remark = remarkField != null && !TextUtils.isEmpty(remarkField.getText()) ? remarkField.getText() : "";
                ((NewSignCompanyPresenter) mvpPresenter).commitNewSign(
                        taskField.getText(),
                        openManpower ? signTypeField.getText() : "自定义签署",
                        openManpower ? signType : "3",
                        type,
                        departmentId,
                        user,
                        contractTitle,
                        contractNumber,
                        com,
                        remark,
                        fileAdapter.getData(),
                        totalCount,
                        endDate,
                        signerName
                );
            }
        });

        //赋值
        tv_file_name.setText(fileHintText);

        fileAdapter = new SelectNewSignFileAdapter(NewSignCompanyActivity.this, new SelectNewSignFileAdapter.SelectFileListener() {
            @Override
            public void seeFile(SelectNewSignEntity contact) {
                // The preview URL is the fixed host plus the file's stored path. The office route
                // gets an empty "path" and the file's name.
                String url = "https://files.example/" + contact.getFile_path();
                Bundle bundle = new BundleBuilder()
                        .putString("path", "")
                        .putString("url", url)
                        .putString("fileName", contact.getFile_name())
                        .create();
                JumpUtil.Companion.jumpTo("/app/office", bundle);
            }

            @Override
            public void selectImg() {
                new SelectFilePopup(getMContext(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, new SelectFilePopup.SelectFileListener() {
                    @Override
                    public void onFile() {
                        // Storage permission is requested first, and the system picker opens only
                        // from the granted callback.
                        PermissionUtils.request(NewSignCompanyActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用选择文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(List granted) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("*/*");
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    // Any openable type is allowed here, because the format is
                                    // checked later in onActivityResult under the same request
                                    // code, 900.
                                    startActivityForResult(intent, 900);
                                } catch (ActivityNotFoundException ex) {
                                    // When no app can handle ACTION_GET_CONTENT the trace is
                                    // printed and nothing is shown to the user.
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onWork() {
                        // The other choice opens the work order list with state 1 instead of the
                        // system picker.
                        JumpUtil.Companion.jumpTo("/app/work/order/list",new BundleBuilder().putInt("state",1).create());
                    }
                }).showPopupWindow();
            }
        });
        fileGridView.setAdapter(fileAdapter);

        startField.setText(businessData.getMain_name());
        // Only the sign type row gets its click binding here. The lazily created rows bind their
        // own when they are built.
        signTypeField.setAllViewClick(new NewSignCompanyPopupCallback(this, 0));
    }


    @Subscribe
    public void addFile(CompanyAddFileEvent event) {
        // The file's path, name and size go to the presenter's download call. Any exception thrown
        // while making that call shows the "unsupported file" toast.
        SelectNewSignEntity contact = event.entity;
        try {
            ((NewSignCompanyPresenter) mvpPresenter).downloadSign(contact.getFile_path(), contact.getFile_name(), contact.getFilesize());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("该文件不支持");
        }
    }

    //提交成功
    @Override
    public void showCommitResult(NewSignCompanyCommitEntity newSignCompany) {
        // The user and company ids from the extras are copied into the commit result before it is
        // passed on, along with both entities this screen received.
        newSignCompany.setUserId(userId);
        newSignCompany.setCompanyId(company);
        Bundle bundle = new BundleBuilder()
                .putSerializable("businessData", businessData)
                .putSerializable("personnelData", personnelData)
                .putSerializable("newSinCompanyCommit", newSignCompany)
                .create();
        JumpUtil.Companion.jumpTo("/module_company/newSignJoin", bundle);
    }

    //文件上传返回下载链接
    @Override
    public void showUploadResult(DownLoadSignEntity downLoadSignEntity, boolean filed) {
        showToast("上传成功");
        List<SelectNewSignEntity> signLists = fileAdapter.getData();
        // When the adapter holds exactly two items, the item at index 1 is removed before the new
        // one is added, so item 0 stays and the newest upload replaces the second. Starting from
        // sizes 0, 1 or 2, the list ends at 1, 2 and 2 items.
        if (signLists.size() == 2) {
            fileAdapter.getData().remove(1);
            fileAdapter.notifyDataSetChanged();
        }
        totalCount = downLoadSignEntity.getTotal();
        SelectNewSignEntity entity = new SelectNewSignEntity(downLoadSignEntity.getFile_name(), downLoadSignEntity.getFile_path(), downLoadSignEntity.getFilesize(), "");
        // For a file picked here (filed false), the compile name is the plain name saved in
        // onActivityResult. When filed is true, only the name from the server result is used.
        if (!filed) entity.setCompileName(fileName);
        fileAdapter.getData().add(entity);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeptInfoList(List deptList) {
        JumpUtil.Companion.jumpTo("/module_company/selectDepartment", new BundleBuilder()
                        .putSerializableList("departmentList", deptList)
                        .putInt("state",1)
                .create());
    }

    //选择文件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 900 is handled; other request codes just reach the superclass.
        switch (requestCode) {
            case 900:
                if (data != null && data.getData() != null) {
                    fileUri = data.getData();
                    LoggerUtil.i("NewSignCompany", "uriPath = " + fileUri.getPath() + " ,uri == " + fileUri);
                    // The content Uri is resolved to a file path. An empty result or a file that
                    // does not exist stops the upload with the same "unsupported" toast.
                    String realPath = PicturesUtils.getFileAbsolutePath(this, fileUri);
                    if (TextUtils.isEmpty(realPath)) {
                        showToast("该文件不支持");
                        return;
                    }
                    File file = new File(realPath);
                    if (!file.exists()) {
                        showToast("该文件不支持");
                        return;
                    }
                    double fileSize = FileTypeUtil.getFileOrFilesSize(realPath, FileTypeUtil.SIZETYPE_MB);
                    // The size is measured in MB and only values above 10 are rejected, so a file
                    // of exactly 10 MB passes.
                    if (fileSize > 10) {
                        ToastUtils.showShort("文件大小超过10M");
                        return;
                    }

                    try {
                        //对文件名称进行URL编码
                        String fileName = URLEncoder.encode(file.getName(), "UTF-8");
                        //对file文件进行判断:只可上传pdf、doc、docx、xls、xlsx
                        boolean isSign = FileTypeUtil.isNewSignPathType(realPath);
                        if (isSign) {
                            this.fileName = "";
                            this.fileName = file.getName();
                            reqFile(file, fileName);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                file.delete();
                            }
                            showToast("请选择正确格式的文件");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        showToast("该文件不支持");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("该文件不支持");
                    }
                }
                break;
        }
    }

    private void reqFile(File contractImg, String imgName) {
        //文件
        RequestBody bodyFiles = RequestBody.create(MediaType.parse("*/*"), contractImg);
        MultipartBody.Part img = MultipartBody.Part.createFormData("file", imgName, bodyFiles);
        ((NewSignCompanyPresenter) mvpPresenter).uploads(img);
    }



    @Subscribe
    public void sendSignComplete(SignSendSucEvent event) {
        // The isFinishing check keeps finish() from being called again when the screen is already
        // closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe
    public void setDepartment(SelectDepartmentEvent event) {
        // Null or empty values from the event become "". The id is kept for commitNewSign.
        departmentField.setText(TextUtils.isEmpty(event.departmentName) ? "" : event.departmentName);
        departmentId = TextUtils.isEmpty(event.departmentId) ? "" : event.departmentId;
    }
}
