/*
 * Shows and edits the signed-in user's extra profile fields, one list row per field, with the set
 * and order of rows chosen by the user_class read from SerializableSpTools. A load through the
 * presenter's getMoreInfo fills the rows in onGetMoreInfoSuc; clicking a row opens a picker, a
 * popup, an alert or the edit page, and each choice is saved as a single field through
 * singleInfoEdit. A successful save reloads the list, except for gender, which first goes through
 * updateImUserData and reloads from onUpdateImUserDataSuc. Row positions are hard-coded in the
 * adapter, in the click handler and in onListItemClick, so they must follow the order in which
 * onGetMoreInfoSuc adds the rows. Changes made on the edit page arrive as an UpdateMoreMsgEvent
 * and are reloaded in the next onResume.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.gzuliyujiang.dialog.DialogColor;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.entity.SelectMsgEntity;
import com.garrerix.entity.UserMoreInfoEntity;
import com.garrerix.event.UpdateMoreMsgEvent;
import com.garrerix.mvp.MoreMsgCovenant;
import com.garrerix.mvp.MoreMsgPresenter;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belratro.common.FlowLayoutManager;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.BusinessTypeEntity;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户更多信息
 * 1.user_class是0或者1的时候就显示性别,出生日期,详细地址，修改详细地址跳转编辑页面,生日就要调用打开日期选择器转换成年月日
 * 2.user_class是2的时候就显示营业执照，所属行业，企业规模，成立时间，工商注册号,详细地址,所属行业就是弹出选择器显示行业列表,
 * 3.user_class是3的时候就显示性别,擅长领域,所在律所，执业编号,执业日期,律师执照,个人介绍,案例介绍
 */
public class MoreMsgActivity extends BaseMvpActivity<MoreMsgPresenter> implements MoreMsgCovenant.MvpView, IBridgePictureBehavior {

    /**
     * The single list that holds every field row for the current user class.
     */
    private RecyclerView rv_list;
    /**
     * Its data list is cleared and refilled on each load, and row indexes into it are hard-coded
     * elsewhere, so row order must not change without updating convert, getItemViewType and
     * onListItemClick.
     */
    private RecyclerCommonAdapter<SelectMsgEntity> mAdapterList;

    /**
     * Industry picker for class 2; it is built only when the industry list arrives, so it stays
     * null until then and a click on row 1 before that does nothing.
     */
    private OptionPicker mOptionPicker;

    /**
     * Last loaded profile; the gender picker, the scale picker and the industry matching read it,
     * so it must be set before any of them runs.
     */
    private UserMoreInfoEntity mUserMoreInfoEntity;

    /**
     * Index of the user's industry within the fetched industry list, passed to the picker as its
     * preselection; it keeps -1 when no entry's id matches industry_id.
     */
    private int mTypePosition = -1;


    /**
     * Start date for the date picker, written just before initCustomEstablishTimePicker from the
     * clicked row's text, or from today when the row is empty or shows 未设置.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set by applySex so that onSingleInfoEditSuc syncs the gender with updateImUserData before
     * reloading; cleared on both success and failure so later saves take the normal reload path.
     */
    private boolean mIsGender;
    /**
     * Gender chosen in the picker, kept until the save succeeds so it can be handed to
     * updateImUserData.
     */
    private int mGender;

    /**
     * The lawyer's specialty tags, split from good_at on each load; the tag popup edits a copy of
     * it, and it is replaced only when that popup is confirmed.
     */
    private List<String> mList;
    /**
     * Adapter of the tag popup, created anew each time the popup opens.
     */
    RecyclerCommonAdapter<String> mGoodAdapter;

    /**
     * Set by the edit-page event and consumed in onResume, so a reload happens once per return
     * rather than while this screen is in the background.
     */
    private boolean mIsUpdate;


    @Override
    public void beforeSetView() {
        super.beforeSetView();
        getIntent().getExtras();

    }

    @Override
    public void setTitleBar() {
        // Sets the title bar text, "更多信息" (more information).
        titleBar.y("更多信息");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_more_msg;
    }

    @Override
    public MoreMsgPresenter createPresenter() {
        return new MoreMsgPresenter(this);
    }

    /**
     * Builds the list, the image-upload popup and the first data request; the rows themselves
     * appear only when onGetMoreInfoSuc responds.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = findViewById(R.id.rv_list);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        mAdapterList = new RecyclerCommonAdapter<SelectMsgEntity>(this, R.layout.item_text_message, new ArrayList<>()) {
            // Type 0 marks the image row, position 0 for class 2 (营业执照) and position 5 for class 3
            // (律师执照), matching the order in onGetMoreInfoSuc; all other rows are type 1 text rows.
            @Override
            public int getItemViewType(int position) {
                if ((SerializableSpTools.getAuthInfo().getUser_class() == 2 && position == 0) ||
                        (SerializableSpTools.getAuthInfo().getUser_class() == 3 && position == 5)) {
                    return 0;
                }
                return 1;
            }

            @Override
            public void convert(RecyclerViewHolder holder, SelectMsgEntity selectMsg, int position) {
                holder.setText(R.id.tv_title, selectMsg.getTitle());
                TextView tv_content = holder.getView(R.id.tv_content);
                // For class 3 text rows, the content's left margin depends on the position: rows
                // 1, 6 and 7 get 53dp, row 2 gets 41dp and the rest 0. Setting 0 explicitly
                // matters because RecyclerView reuses holders, and a reused view would otherwise
                // keep an earlier margin.
                if (SerializableSpTools.getAuthInfo().getUser_class() == 3 && position != 5) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
                    if (position == 1 || position == 6 || position == 7) {
                        layoutParams.leftMargin = SizeUtil.dp2px(53);
                    } else if (position == 2) {
                        layoutParams.leftMargin = SizeUtil.dp2px(41);
                    } else {
                        layoutParams.leftMargin = 0;
                    }
                    tv_content.setLayoutParams(layoutParams);
                }

                if ((SerializableSpTools.getAuthInfo().getUser_class() == 2 && position == 0) ||
                        (SerializableSpTools.getAuthInfo().getUser_class() == 3 && position == 5)) {
                    // The row's image path is relative, so it is joined to a fixed base address;
                    // the same rounded shape serves as both placeholder and error image.
                    GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + selectMsg.getImgUrl(), holder.getView(R.id.riv_img),
                            R.drawable.shape_f5f6f7_4, R.drawable.shape_f5f6f7_4);
                } else {
                    // Rows at positions 0 to 4 are single-line; positions 5 and later wrap to at
                    // most three lines. For class 3 that means the two introduction rows, and for
                    // class 2 the address row.
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    if (position < 5) {
                        tv_content.setSingleLine(true);
                    } else {
                        tv_content.setSingleLine(false);
                        tv_content.setMaxLines(3);
                    }
                    tv_content.setText(selectMsg.getContent());
                }


                // Hides the divider under the last row only, so the list has no trailing line.
                holder.setVisible(R.id.view_line, position != mAdapterList.getDatas().size() - 1);


            }

            // View type 0 inflates the image row layout through setLayoutId; every other type
            // falls back to the adapter's default text layout.
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                //判断去对应的Item 布局
                if (viewType == 0) {
                    return setLayoutId(parent, viewType, R.layout.item_img_message);
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }

            }
        };
        mList = new ArrayList<>();
        // Every row click goes to onListItemClick, which dispatches on user class and position.
        mAdapterList.setOnItemClickListener((view, holder, position) -> onListItemClick(view, holder, position));

        rv_list.setAdapter(mAdapterList);

        //初始化选择图片对话框
        initPopup();

        // First load of the profile; the answer arrives in onGetMoreInfoSuc, which builds the
        // rows.
        mvpPresenter.getMoreInfo(HttpUtils.getCurrencyUserRequestBody());

    }

    /**
     * Bottom popup offering camera or gallery; it is shown only from the class 3 license row.
     */
    private UploadImgPopup mUploadImgPopup;

    //初始化选择图片对话框
    private void initPopup() {
        mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onTakePhotoClick() {
                //去拍照
                PermissionUtils.request(MoreMsgActivity.this, new IPermission[]{PermissionLists.getCameraPermission()},
                        "为了正常使用拍照功能，需要获取您的相机权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                choosePhotoGraph();
                            }
                        });
                mUploadImgPopup.dismiss();
            }

            @Override
            public void onChooseClick() {
                //从相册选择
                PermissionUtils.request(MoreMsgActivity.this, new IPermission[]{PermissionExt.getExtPermission()},
                        "为了正常使用访问文件功能，需要获取您的存储权限",
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                choosePhotoPermission();
                            }
                        });
                mUploadImgPopup.dismiss();
            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
    }


    //查询行业列表
    private void initPopupType() {
        // Asks for the industry list with an empty string as the parameter; the result comes back
        // in onGetIndustrySuccess, which builds mOptionPicker.
        Map<String, RequestBody> params = HttpUtils.getIndustry("");
        mvpPresenter.getIndustry(params);

    }


    /**
     * Only raises a flag; the reload waits for onResume, so the list refreshes once this screen is
     * visible again.
     */
    @Subscribe
    public void updateData(UpdateMoreMsgEvent updateMoreMsgEvent) {
        mIsUpdate = true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads at most once per event and clears the flag, so later resumes without new events
        // make no requests.
        if (mIsUpdate) {
            mvpPresenter.getMoreInfo(HttpUtils.getCurrencyUserRequestBody());
            mIsUpdate = false;
        }
    }

    /**
     * Parses the city JSON only when it is not empty and no city data has been loaded yet, so
     * repeated callbacks do not parse it again; the listener shows a loading view while parsing
     * and hides it on success or failure.
     */
    @Override
    public void onGetAreasSuccess(String json) {
        //解析城市json文件获取地址信息
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad() && !TextUtils.isEmpty(json)) {
            PickerViewUtil.getPickerViewUtil().loadingCityData(json);
            PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(new PickerViewUtil.PickerViewCityListener() {
                @Override
                public void onFail() {
                    hide();
                }

                @Override
                public void onLoading() {
                    showLoading();
                }

                @Override
                public void onSuccess() {
                    hide();
                }
            });
        }
    }


    @Override
    public void onUploadSuccess(DownloadUrlEntity entity, String fileId) {
        Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("lawyer_license", entity.getRelative_url());
        mvpPresenter.singleInfoEdit(params);
    }

    /**
     * A response with null data leaves the current rows untouched. Otherwise the rows are rebuilt
     * for the user class: gender 0 shows 男 and any other value 女, and empty dates show 未设置, which
     * the click handlers check before parsing a date. Class 2's industry row starts empty and is
     * filled in later by onGetIndustrySuccess. A user_class outside 0 to 3 leaves the list empty.
     */
    @Override
    public void onGetMoreInfoSuc(BaseModel<UserMoreInfoEntity> userMoreInfoEntityBaseModel) {
        if (userMoreInfoEntityBaseModel.getData()!=null) {
            mUserMoreInfoEntity = userMoreInfoEntityBaseModel.getData();
            mAdapterList.getDatas().clear();
            switch (SerializableSpTools.getAuthInfo().getUser_class()) {
                case 0:
                case 1:
                    mAdapterList.getDatas().add(new SelectMsgEntity("性别", userMoreInfoEntityBaseModel.getData().getGender() == 0 ? "男" : "女", ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("出生日期", !TextUtils.isEmpty(userMoreInfoEntityBaseModel.getData().getBirth_date()) ? userMoreInfoEntityBaseModel.getData().getBirth_date() : "未设置", ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("详细地址", userMoreInfoEntityBaseModel.getData().getAddress(), ""));
                    break;
                case 2:
                    mAdapterList.getDatas().add(new SelectMsgEntity("营业执照", "", userMoreInfoEntityBaseModel.getData().getLicense()));
                    mAdapterList.getDatas().add(new SelectMsgEntity("所属行业", "", ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("企业规模", userMoreInfoEntityBaseModel.getData().getScale(),""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("成立时间", !TextUtils.isEmpty(userMoreInfoEntityBaseModel.getData().getEstablish_time()) ? userMoreInfoEntityBaseModel.getData().getEstablish_time() : "未设置", ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("工商注册号", userMoreInfoEntityBaseModel.getData().getCredit_code(), ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("详细地址", userMoreInfoEntityBaseModel.getData().getAddress(), ""));
                    break;
                case 3:
                    // Splits the comma-separated tags, so "a,b" becomes [a, b] and an empty
                    // good_at becomes an empty list; confirmPopupArea joins them back with the
                    // same comma.
                    String[] goods_at = TextUtils.isEmpty(userMoreInfoEntityBaseModel.getData().getGood_at()) ? new String[0] : userMoreInfoEntityBaseModel.getData().getGood_at().split(",");
                    mList = new ArrayList<String>(Arrays.asList(goods_at));
                    mAdapterList.getDatas().add(new SelectMsgEntity("性别", userMoreInfoEntityBaseModel.getData().getGender() == 0 ? "男" : "女", ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("擅长领域", userMoreInfoEntityBaseModel.getData().getGood_at(), ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("所在律所", userMoreInfoEntityBaseModel.getData().getLaw_firm(), ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("执业编号", userMoreInfoEntityBaseModel.getData().getPractice_number(), ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("执业日期", !TextUtils.isEmpty(userMoreInfoEntityBaseModel.getData().getPractice_date()) ? userMoreInfoEntityBaseModel.getData().getPractice_date() : "未设置", ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("律师执照", "", userMoreInfoEntityBaseModel.getData().getLawyer_license()));
                    mAdapterList.getDatas().add(new SelectMsgEntity("个人介绍", userMoreInfoEntityBaseModel.getData().getPerson_introduce(), ""));
                    mAdapterList.getDatas().add(new SelectMsgEntity("案例介绍", userMoreInfoEntityBaseModel.getData().getCase_introduce(), ""));
                    break;
            }
            mAdapterList.notifyDataSetChanged();

            // Class 2 fetches the industry list after every load, so the industry row text and the
            // picker follow the freshly loaded industry_id.
            if (SerializableSpTools.getAuthInfo().getUser_class() == 2) {
                initPopupType();
            }
        }

    }

    /**
     * Walks the industry list and, only while the row list is filled, collects every entry for the
     * picker and looks for the entry whose id equals the user's industry_id. The match gives row 1
     * its name and mTypePosition its index; with no rows loaded, nameList stays empty. The picker
     * is then rebuilt with that list and preselection.
     */
    @Override
    public void onGetIndustrySuccess(BaseModel<BaseModel<List<BusinessTypeEntity>>> baseModelBaseModel) {

        List<BusinessTypeEntity> nameList = new ArrayList<>();
        for (int i = 0; i < baseModelBaseModel.getData().getData().size(); i++) {
            if (mAdapterList != null && mAdapterList.getDatas().size() > 0) {
                if (mUserMoreInfoEntity.getIndustry_id().equals(baseModelBaseModel.getData().getData().get(i).getId())) {
                    mTypePosition = i;
                    mAdapterList.getDatas().get(1).setContent(baseModelBaseModel.getData().getData().get(i).getName());
                    mAdapterList.notifyDataSetChanged();
                }
                nameList.add(baseModelBaseModel.getData().getData().get(i));
            }
        }


        // DialogConfig.a and b are static, so this setting is shared by every picker; the scale
        // picker and the date picker set the same values again before they are built.
        DialogConfig.a = 5;
        DialogColor dialogColor = new DialogColor();
        dialogColor.a = 0xFF006EDC;
        DialogConfig.b = dialogColor;
        mOptionPicker = new OptionPicker(this);
        mOptionPicker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
        mOptionPicker.j(nameList);
        mOptionPicker.k(mTypePosition);
        // A chosen entry is passed to applyIndustry, which saves its id.
        mOptionPicker.n = (position, option) -> applyIndustry(position, option);
    }


    /**
     * Turns the selected media into files and uploads them as one multipart body; a null selection
     * or an empty file list sends nothing. The upload answer goes to onUploadSuccess.
     */
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        ArrayList<LocalMedia> result1 = PictureSelector.obtainSelectorList(result.mResultData);
        if (result1 == null) {
            return;
        }
        List<File> moreResultFile = PictureSelectorUtils.getInstance().getMoreResultFile(this, result1);
        if (moreResultFile != null && moreResultFile.size() > 0) {
            RequestBody requestBody = PartMapHttpUtils.multipartBody(moreResultFile);
            mvpPresenter.upload(requestBody);
        }
    }


    /**
     * Ignores any result that is not RESULT_OK. Request 100 uploads the chosen media the same way
     * as onSelectFinish; request 200 only logs the returned name and changes nothing on screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                if (result == null) return;

                List<File> moreResultFile = PictureSelectorUtils.getInstance().getMoreResultFile(this, result);
                if (moreResultFile != null && moreResultFile.size() > 0) {
                    RequestBody requestBody = PartMapHttpUtils.multipartBody(moreResultFile);
                    mvpPresenter.upload(requestBody);
                }
                break;
            case 200:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    if (!StringUtils.isEmpty(name)) {
                        Log.e("Upload", name + "");
                    }
                }
                break;
        }

    }

    /**
     * 选择完性别，修改性别
     */
    void applySex(DialogScaleBean bean) {
        mIsGender = true;
        mGender = bean.getGender();
        Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("gender", bean.getGender() + "");
        mvpPresenter.singleInfoEdit(params);
    }

    /**
     * The option is a BusinessTypeEntity because nameList holds those entries; its id, not its
     * name, is saved as industry_id.
     */
    void applyIndustry(int position, Object option) {
        Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("industry_id", ((BusinessTypeEntity) option).getId());
        mvpPresenter.singleInfoEdit(params);
    }

    /**
     * Saves the band's display name, for example "50~99人", as scale; the scale picker later finds
     * the current band by comparing names.
     */
    void applyScale(int position, Object option) {
        Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("scale", ((DialogScaleBean) option).getName());
        mvpPresenter.singleInfoEdit(params);
    }


    /**
     * On success a gender change goes on to updateImUserData, and any other field triggers a full
     * reload. On failure the gender flag is cleared and the server message is shown, with no
     * reload.
     */
    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> baseModel, boolean success, String errorMessage) {
        if (success) {
            showToast(getString(com.garrerix.iresource.R.string.update_success));
            if (mIsGender) {
                mIsGender = false;
                mvpPresenter.updateImUserData(mGender);
            } else {
                mvpPresenter.getMoreInfo(HttpUtils.getCurrencyUserRequestBody());
            }
        } else {
            mIsGender = false;
            showToast(errorMessage);
        }

    }

    /**
     * Reloads whether or not the sync succeeded, so the list still shows the saved gender.
     */
    @Override
    public void onUpdateImUserDataSuc(boolean success) {
        mvpPresenter.getMoreInfo(HttpUtils.getCurrencyUserRequestBody());
    }


    /**
     * Dispatches on user class and row position, both tied to the order in onGetMoreInfoSuc. For
     * class 3, positions 2, 3, 6 and 7 open the edit page with state 1, 3, 4 and 5 and the row's
     * current text as lawyerData; position 0 opens the gender picker, 1 the tag popup, 4 the date
     * picker and 5 the upload popup.
     */
    void onListItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The class 2 registration-number row is found by its title and checked before the
        // position dispatch; row 4 is that same row in the class 2 order, so its text goes to the
        // edit page as creditCode.
        if (SerializableSpTools.getAuthInfo().getUser_class() == 2 && "工商注册号".equals(mAdapterList.getDatas().get(position).getTitle())) {
            JumpUtil.Companion.jumpTo("/app/editMore", new BundleBuilder()
                    .putString("creditCode", mAdapterList.getDatas().get(4).getContent())
                    .create());
            return;
        }
        // Class 0 and 1 have three rows: 0 opens the gender picker, the last row (2) opens the
        // address editor with state 6, and the remaining row (1) opens the birth-date picker.
        if (SerializableSpTools.getAuthInfo().getUser_class() == 1 || SerializableSpTools.getAuthInfo().getUser_class() == 0) {
            if (position == 0) {
                //弹出性别
                showSexPickerView();
            } else if (position == mAdapterList.getDatas().size() - 1) {
                //弹出详细地址编辑页面
                JumpUtil.Companion.jumpTo("/app/editMore", new BundleBuilder()
                        .putString("addressDetail", mAdapterList.getDatas().get(position).getContent())
                        .putInt("state", 6)
                        .create());
            } else {


                //弹出出生日期选择器
                if (TextUtils.isEmpty(mAdapterList.getDatas().get(1).getContent()) || "未设置".equals(mAdapterList.getDatas().get(1).getContent())) {
                    // With no birth date set, the picker starts at today; otherwise
                    // TimeChangeUtils splits the row text into year, month and day, which parseInt
                    // turns into numbers.
                    mYear = TimeChangeUtils.getYear();
                    mMonth = TimeChangeUtils.getMonth();
                    mDay = TimeChangeUtils.getDate();
                } else {
                    mYear = Integer.parseInt(TimeChangeUtils.changeYearTime(mAdapterList.getDatas().get(1).getContent()));
                    mMonth = Integer.parseInt(TimeChangeUtils.changeMonthTime(mAdapterList.getDatas().get(1).getContent()));
                    mDay = Integer.parseInt(TimeChangeUtils.changeDayTime(mAdapterList.getDatas().get(1).getContent()));
                }

                initCustomEstablishTimePicker();


            }

        } else if (SerializableSpTools.getAuthInfo().getUser_class() == 2) {
            // Class 2 rows: 0 shows an alert that the license cannot be changed and offers
            // re-authentication, 1 the industry picker, 2 the scale picker, 3 the
            // establishment-date picker and the last row the address editor; row 4 was already
            // handled above by title.
            if (position == 0) {
                //提示无法更改营业执照
                UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this);
                builder.n("提示");
                builder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
                builder.f("无法更改营业执照，如需更改请重新认证身份");
                builder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
                builder.i("暂不认证", (dialog, which) -> dialog.dismiss());
                builder.j(com.aries.ui.widget.alert.R.color.colorAlertMessage);
                builder.m(com.dalrivia.module.ibase.R.color.c_006EDC);
                // The confirm button leads to openBusinessEdit; the cancel button only closes the
                // dialog.
                builder.k("前往认证", (dialog, which) -> openBusinessEdit(dialog, which));
                builder.i = SizeUtils.dp2px(120.0F);
                UIAlertDialog dialog = builder.p();
                dialog.b();
                dialog.show();
            } else if (position == 1) {
                // The industry picker exists only after onGetIndustrySuccess has run, so a click
                // before that is ignored.
                if (mOptionPicker != null) {
                    mOptionPicker.show();
                }
            } else if (position == 2) {

                // The scale picker is built anew on each click from five fixed bands, after the
                // same shared dialog settings as the other pickers.
                DialogConfig.a = 5;
                DialogColor dialogColor = new DialogColor();
                dialogColor.a = 0xFF006EDC;
                DialogConfig.b = dialogColor;
                ArrayList<DialogScaleBean> scaleList = new ArrayList<>();
                scaleList.add(new DialogScaleBean(1, "50人以下"));
                scaleList.add(new DialogScaleBean(2, "50~99人"));
                scaleList.add(new DialogScaleBean(3, "100~199人"));
                scaleList.add(new DialogScaleBean(4, "200~499人"));
                scaleList.add(new DialogScaleBean(5, "500人以上"));
                OptionPicker optionPicker = new OptionPicker(MoreMsgActivity.this);
                optionPicker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
                optionPicker.j(scaleList);
                // Preselects the band whose name equals the stored scale: a stored "100~199人"
                // stops the loop at index 2. With no match, the loop runs to the end and index is
                // 4, the last band.
                int index = -1;
                for (DialogScaleBean temp : scaleList) {
                    index++;
                    if (temp.getName().equals(mUserMoreInfoEntity.getScale())) {
                        break;
                    }
                }
                optionPicker.k(index);
                optionPicker.n = (scalePosition, option) -> applyScale(scalePosition, option);
                optionPicker.show();
            } else if (position == 3) {

                // Establishment time is row 3 in the class 2 order; an empty value or 未设置 starts
                // the picker at today.
                if (TextUtils.isEmpty(mAdapterList.getDatas().get(3).getContent()) || "未设置".equals(mAdapterList.getDatas().get(3).getContent())) {
                    mYear = TimeChangeUtils.getYear();
                    mMonth = TimeChangeUtils.getMonth();
                    mDay = TimeChangeUtils.getDate();
                } else {
                    mYear = Integer.parseInt(TimeChangeUtils.changeYearTime(mAdapterList.getDatas().get(3).getContent()));
                    mMonth = Integer.parseInt(TimeChangeUtils.changeMonthTime(mAdapterList.getDatas().get(3).getContent()));
                    mDay = Integer.parseInt(TimeChangeUtils.changeDayTime(mAdapterList.getDatas().get(3).getContent()));
                }

                initCustomEstablishTimePicker();


            } else if (position == mAdapterList.getDatas().size() - 1) {
                //弹出详细地址编辑页面
                JumpUtil.Companion.jumpTo("/app/editMore", new BundleBuilder()
                        .putString("addressDetail", mAdapterList.getDatas().get(position).getContent())
                        .putInt("state", 6)
                        .create());
            }
        } else if (SerializableSpTools.getAuthInfo().getUser_class() == 3)
            if (position == 0) {
                //弹出性别
                showSexPickerView();
            } else if (position == 1) {
                //弹出擅长领域
                showPopupAre();
            } else if (position == 2) {
                //弹出所在律所
                JumpUtil.Companion.jumpTo("/app/editMore", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(1, "state").putString("lawyerData", mAdapterList.getDatas().get(2).getContent())
                        .create());
            } else if (position == 3) {
                //弹出执业编号
                JumpUtil.Companion.jumpTo("/app/editMore", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(3, "state").putString("lawyerData", mAdapterList.getDatas().get(3).getContent())
                        .create());
            } else if (position == 6) {
                //弹出个人介绍
                JumpUtil.Companion.jumpTo("/app/editMore", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(4, "state").putString("lawyerData", mAdapterList.getDatas().get(6).getContent())
                        .create());
            } else if (position == 7) {
                //弹出案例介绍
                JumpUtil.Companion.jumpTo("/app/editMore", com.aliyun.auikits.aiagent.CommonCalls.bundleWithInt(5, "state").putString("lawyerData", mAdapterList.getDatas().get(7).getContent())
                        .create());
            } else if (position == 4) {
                //弹出执业日期

                if (TextUtils.isEmpty(mAdapterList.getDatas().get(4).getContent()) || "未设置".equals(mAdapterList.getDatas().get(4).getContent())) {
                    // Practice date is row 4 in the class 3 order; it is seeded like the other
                    // dates, and setEstablishTime saves the choice as practice_date.
                    mYear = TimeChangeUtils.getYear();
                    mMonth = TimeChangeUtils.getMonth();
                    mDay = TimeChangeUtils.getDate();
                } else {
                    mYear = Integer.parseInt(TimeChangeUtils.changeYearTime(mAdapterList.getDatas().get(4).getContent()));
                    mMonth = Integer.parseInt(TimeChangeUtils.changeMonthTime(mAdapterList.getDatas().get(4).getContent()));
                    mDay = Integer.parseInt(TimeChangeUtils.changeDayTime(mAdapterList.getDatas().get(4).getContent()));
                }

                initCustomEstablishTimePicker();
            } else if (position == 5) {
                //弹出执照图片选择器
                if (mUploadImgPopup != null) {
                    // Opens the camera-or-gallery popup; the upload it leads to is saved as
                    // lawyer_license in onUploadSuccess.
                    mUploadImgPopup.showPopupWindow();
                }
            }
    }


    /**
     * Opens the business information editor with isUserMessage set to true, then closes the alert.
     */
    void openBusinessEdit(DialogInterface dialog, int which) {
        startActivity(EditBusinessMessageActivity.class, new BundleBuilder().
                putBoolean("isUserMessage", true)
                .create());
        dialog.dismiss();
    }


    /**
     * 背景昏暗
     *
     * @param bgAlpha 窗口透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha; showPopupAre dims it to 0.8 and restores it to 1 when
        // the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;

        getWindow().setAttributes(lp);
    }


    /**
     * 擅长领域popup
     */
    private void showPopupAre() {
        // Opens a full-screen, focusable popup for editing specialty tags, with outside touches
        // turned off. The close icon and the top area hide the keyboard and dismiss it, and any
        // dismissal restores the window alpha. The popup works on a copy of mList, so added or
        // removed tags are kept only through confirmPopupArea.
        SoftKeyBoardUtil.hideSoftKeyboard(this);
        View popupView = getLayoutInflater().inflate(R.layout.popup_good_area, null);
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //是否可以获取焦点
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        backgroundAlpha(0.8f);
        pw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        EditText ret_add = popupView.findViewById(R.id.ret_add);
        RadiusTextView rtv_add = popupView.findViewById(R.id.rtv_add);
        RecyclerView rv_list = popupView.findViewById(R.id.rv_list);
        popupView.findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                SoftKeyBoardUtil.hideKeyBoard(ret_add);
                pw.dismiss();
                backgroundAlpha(1f);
            }
        });
        popupView.findViewById(R.id.view_key_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftKeyBoardUtil.hideKeyBoard(ret_add);
                pw.dismiss();
                backgroundAlpha(1f);
            }
        });
        rv_list.setLayoutManager(new FlowLayoutManager());
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each tag gets 12dp of left spacing and 13dp below it inside the flow layout.
                outRect.set(SizeUtil.dp2px(12), 0, 0, SizeUtil.dp2px(13));
            }
        });
        mGoodAdapter = new RecyclerCommonAdapter<String>(getMContext(), R.layout.item_good_area, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_text, item);
                // Removal uses the position bound at that time; notifyDataSetChanged then rebinds
                // every tag, so the captured positions stay current after each removal.
                holder.getView(R.id.iv_close).setOnClickListener(view -> removeGoodArea(position, view));
            }

            private void removeGoodArea(int position, View view) {
                mGoodAdapter.getDatas().remove(position);
                mGoodAdapter.notifyDataSetChanged();
            }
        };
        rv_list.setAdapter(mGoodAdapter);
        rtv_add.setOnClickListener(view -> addPopupArea(ret_add, view));
        popupView.findViewById(R.id.tv_complete).setOnClickListener(view -> confirmPopupArea(ret_add, pw, view));
        // Loads the working copy from mList each time the popup opens, dropping any earlier edits
        // that were not confirmed.
        mGoodAdapter.getDatas().clear();
        mGoodAdapter.getDatas().addAll(mList);
        mGoodAdapter.notifyDataSetChanged();
    }



    private void showSexPickerView() {
        // Preselects the stored gender and passes the chosen entry to applySex.
        SelectorViewUtil.getSelectorViewUtil().sexSelectorView(MoreMsgActivity.this, mUserMoreInfoEntity.getGender(),
                bean -> applySex(bean));
    }

    private void confirmPopupArea(EditText editText, PopupWindow pw, View view) {
        // Requires at least one tag; with none, a toast appears and the popup stays open. Tags are
        // joined with commas, so [a, b, c] becomes "a,b,c", the form onGetMoreInfoSuc splits.
        // mList and row 1's text are updated before the good_at save is sent.
        if (mGoodAdapter.getDatas().size() > 0) {
            SoftKeyBoardUtil.hideKeyBoard(editText);
            pw.dismiss();

            StringBuilder str_list = new StringBuilder();
            for (int i = 0; i < mGoodAdapter.getDatas().size(); i++) {
                if (i == 0) {
                    str_list.append(mGoodAdapter.getDatas().get(i));
                } else {
                    str_list.append(",").append(mGoodAdapter.getDatas().get(i));
                }
            }
            mList.clear();
            mList.addAll(mGoodAdapter.getDatas());
            String imgs = str_list.toString();

            mAdapterList.getDatas().get(1).setContent(imgs);
            Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("good_at", imgs);
            mvpPresenter.singleInfoEdit(params);


        } else {
            ToastUtil.toastShortMessage("请添加擅长的领域");
        }
    }

    private void addPopupArea(EditText ret_add, View view) {
        // Empty input shows a hint, and input shorter than 2 characters is refused. Otherwise the
        // text is appended as a new tag and the field is cleared for the next one; repeated tags
        // are not checked.
        if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(ret_add)) {
            ToastUtil.toastShortMessage("输入擅长的领域点击添加，可添加多个");
        } else if (com.aliyun.auikits.aiagent.CommonCalls.textLength(ret_add) < 2) {
            ToastUtil.toastShortMessage("不能少于2个字");
        } else {
            mGoodAdapter.getDatas().add(ret_add.getText().toString());
            //添加适配器刷新
            mGoodAdapter.notifyDataSetChanged();
            ret_add.setText("");
        }
    }


    /**
     * Opens a date picker that starts at mYear, mMonth and mDay, so callers must set these first.
     * The shared dialog settings are applied again before building it, and the picked date goes to
     * setEstablishTime.
     */
    private void initCustomEstablishTimePicker() {
        //设置主题
        DialogConfig.a = 5;
        DialogColor dialogColor = new DialogColor();
        dialogColor.a = 0xFF006EDC;
        DialogConfig.b = dialogColor;
        BirthdayPicker picker = new BirthdayPicker(this);
        picker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
        picker.i(mYear, mMonth, mDay);
        picker.n = (year, monthOfYear, dayOfMonth) -> setEstablishTime(year, monthOfYear, dayOfMonth);
        picker.m.setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * The date field depends on the user class: 0 and 1 save birth_date, 2 saves establish_time,
     * and any other class saves practice_date. The value is sent without zero padding, so 1990, 5,
     * 3 becomes "1990-5-3".
     */
    void setEstablishTime(int year, int monthOfYear, int dayOfMonth) {
        if (SerializableSpTools.getAuthInfo().getUser_class() == 1 || SerializableSpTools.getAuthInfo().getUser_class() == 0) {
            Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("birth_date", year + "-" + monthOfYear + "-" + dayOfMonth);
            mvpPresenter.singleInfoEdit(params);
        } else if (SerializableSpTools.getAuthInfo().getUser_class() == 2) {
            Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("establish_time", year + "-" + monthOfYear + "-" + dayOfMonth);
            mvpPresenter.singleInfoEdit(params);
        } else {
            Map<String, RequestBody> params = HttpUtils.getGeneralDataRequestBody("practice_date", year + "-" + monthOfYear + "-" + dayOfMonth);
            mvpPresenter.singleInfoEdit(params);

        }
    }

    //以下是关于图片选择的方法
    private void choosePhotoPermission() {
        // Reached only from the granted callback of the storage permission request.
        choosePhoto();
    }

    /**
     * 从相册里面选照片
     */
    private void choosePhoto() {
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1, 1, false,
                true, true, false, 90);
    }

    /**
     * 去拍照
     */
    private void choosePhotoGraph() {
        //拍照
        PictureSelectorUtils.getInstance().takePicture(this, 70, true, false);
    }


}
