/*
 * Collects a lawyer's profile on one screen and submits it through the presenter. Typed fields are
 * read only at submit time. Avatar, licence image, address, gender, practice date and practice
 * areas are written into one shared LawyerMessageEntity as each picker or upload finishes. The
 * field mState records whether the image being picked is the avatar (1) or the licence (2), and
 * onUploadSuccess branches on it, so it must be set before the upload popup opens. Area data is
 * requested on resume until PickerViewUtil reports it loaded, and after a successful save the
 * stored auth info and IM profile are updated before the screen finishes.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusEditText;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.github.gzuliyujiang.dialog.DialogColor;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.DialogScaleBean;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.event.UserTypeEvent;
import com.garrerix.mvp.EditLawyerMessageCovenant;
import com.garrerix.mvp.EditLawyerMessagePresenter;
import com.garrerix.popup.ThreeCityPopup;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.PickerViewUtil;
import com.garrerix.utils.SelectorViewUtil;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.FlowLayoutManager;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.LawyerMessageEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.EditUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * EditLawyerMessageActivity
 *
 * @Description 功能描述：填写律师信息
 */
public class EditLawyerMessageActivity extends BaseMvpActivity<EditLawyerMessagePresenter> implements EditLawyerMessageCovenant.MvpView, View.OnClickListener, IBridgePictureBehavior {
    EditText et_name;
    ImageView iv_select;
    TextView tv_address;
    TextView tv_sex;
    TextView tv_good;
    TextView tv_years;
    RoundedImageView riv_img;

    private TextView tv_url;
    TextView tv_commit;
    EditText et_law_firm;
    EditText et_id;
    RadiusEditText ret_intro;
    RadiusEditText ret_case;
    RecyclerView rv_img;

    private TimePickerView pvCustomTime;
    private UploadImgPopup mUploadImgPopup;
    /**
     * Agreement checkbox state: starts false, is toggled by iv_select, and is handed to the
     * presenter with the entity on submit.
     */
    private boolean mIsSelect;
    /**
     * Confirmed practice areas. The popup's working list is copied from here when it opens and
     * copied back only on confirm, so closing the popup discards its edits.
     */
    private List<String> mList;
    /**
     * True when the caller passed isUserMessage; after a successful save it decides whether events
     * are posted and whether MainActivity is launched.
     */
    private boolean mIsUserMessage;
    /**
     * Accumulates every value to submit. It is created at the end of initView, and every click
     * handler and callback dereferences it without a null check.
     */
    private LawyerMessageEntity lawyerMessageEntity;
    /**
     * Set to 1 while the avatar is being picked and 2 while the licence is; choosePhoto,
     * choosePhotoGraph and onUploadSuccess read it.
     */
    private int mState;

    /**
     * Last picked names, passed back to ThreeCityPopup so it reopens on the previous choice; they
     * stay null until an address is picked.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    /**
     * Working list of the practice-area popup; showPopupAre replaces it with a new adapter each
     * time it runs.
     */
    RecyclerCommonAdapter<String> mAdapter;
    /**
     * Licence strip. Its data always starts with an empty string for the add tile, followed by at
     * most one relative licence path.
     */
    private RecyclerCommonAdapter<String> mAddImgLawyerAdapter;

    @Override
    public void beforeSetView() {
        // Without extras the flag keeps its default of false.
        if (this.getIntent().getExtras() != null) {
            mIsUserMessage = this.getIntent().getExtras().getBoolean("isUserMessage");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_lawyer_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_name = findViewById(R.id.et_name);
        iv_select = findViewById(R.id.iv_select);
        tv_address = findViewById(R.id.tv_address);
        tv_sex = findViewById(R.id.tv_sex);
        tv_good = findViewById(R.id.tv_good);
        tv_years = findViewById(R.id.tv_years);
        riv_img = findViewById(R.id.riv_img);
        tv_url = findViewById(R.id.tv_url);
        tv_commit = findViewById(R.id.tv_commit);
        et_law_firm = findViewById(R.id.et_law_firm);
        et_id = findViewById(R.id.et_id);
        ret_intro = findViewById(R.id.ret_intro);
        ret_case = findViewById(R.id.ret_case);
        rv_img = findViewById(R.id.rv_img);
        mList = new ArrayList<>();
        // One span with horizontal orientation lays the licence tiles out in a single scrolling
        // row.
        rv_img.setLayoutManager(new GridLayoutManager(EditLawyerMessageActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
        mAddImgLawyerAdapter = new RecyclerCommonAdapter<String>(this, R.layout.grid_add_lawyer_item, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
                // Position 0 is always the add tile, whatever its value; an uploaded licence, when
                // present, sits at position 1.
                if (position == 0) {
                    iv_add.setImageResource(com.garrerix.iresource.R.drawable.add_img_lawyer);
                    holder.getView(R.id.iv_close).setVisibility(View.GONE);
                    iv_add.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Marks the next upload as the licence before the popup starts the
                            // camera or gallery flow.
                            mState = 2;
                            mUploadImgPopup.showPopupWindow();
                        }
                    });
                } else {
                    GlideUtil.loadImageViewCrop(mContext, "https://files.example/uploads/" + s,
                            iv_add, R.drawable.shape_square, R.drawable.shape_square);
                    holder.getView(R.id.iv_close).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Removing the licence clears it from the entity and resets the list
                            // to only the add tile, e.g. ["", "a.jpg"] becomes [""].
                            lawyerMessageEntity.setLawyer_license("");
                            getDatas().clear();
                            getDatas().add("");
                            notifyDataSetChanged();
                        }
                    });
                    iv_add.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Opens the image viewer with a one-item list of the absolute licence
                            // URL, starting at index 0; the intent is built on the application
                            // context and carries the new-task flag.
                            Intent intent = new Intent(AppApplication.getInstances(), MorePhotoActivity.class);
                            ArrayList<String> images = new ArrayList<>();
                            images.add("https://files.example/uploads/" + s);
                            intent.putExtras(new BundleBuilder().
                                    putSerializableList("listData", images).
                                    putInt("position", 0).create());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        };
        rv_img.setAdapter(mAddImgLawyerAdapter);
        // Seeds the list with the add tile, so the strip is never empty.
        mAddImgLawyerAdapter.getDatas().clear();
        mAddImgLawyerAdapter.getDatas().add("");
        mAddImgLawyerAdapter.notifyDataSetChanged();

        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意《示例平台入驻律师管理办法》");

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_B3B3B3));
        // Characters 0 to 6 get the first colour, and index 7 to the end gets the theme colour,
        // which marks the title that tv_url opens.
        builder.setSpan(colorSpan1, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getMContext(), com.garrerix.iresource.R.color.theme_006EDC));
        builder.setSpan(colorSpan2, 7, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_url.setText(builder);
        // Row containers and several inner views share this activity as their listener; onClick
        // maps each view id to its action.
        findViewById(R.id.rl_img).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        tv_url.setOnClickListener(this);
        findViewById(R.id.ll_good).setOnClickListener(this);
        findViewById(R.id.ll_year).setOnClickListener(this);

        tv_commit.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_years.setOnClickListener(this);
        tv_good.setOnClickListener(this);
        initPopup();
        EditUtil.limitEdit(et_name, 16);
        // Created last; the callbacks set up above only run after user interaction, by which point
        // the entity exists.
        lawyerMessageEntity = new LawyerMessageEntity();
    }

    @Override
    public EditLawyerMessagePresenter createPresenter() {
        return new EditLawyerMessagePresenter(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both this row and the licence add tile mark the pending upload as the licence.
        if (v.getId() == R.id.rl_business) {
            mState = 2;
            mUploadImgPopup.showPopupWindow();
        } else if (v.getId() == R.id.rl_img) {
            mState = 1;
            mUploadImgPopup.showPopupWindow();
        } else if (v.getId() == R.id.tv_commit) {
            lawyerMessageEntity.setName(et_name.getText().toString());
            lawyerMessageEntity.setGood_at(tv_good.getText().toString());
            lawyerMessageEntity.setLaw_firm(et_law_firm.getText().toString());
            lawyerMessageEntity.setPractice_number(et_id.getText().toString());
            lawyerMessageEntity.setPerson_introduce(ret_intro.getText().toString());
            lawyerMessageEntity.setCase_introduce(ret_case.getText().toString());
            // The agreement state goes to the presenter along with the entity; a successful save
            // comes back through onSaveInfoSuccess.
            mvpPresenter.saveInfo(mIsSelect, lawyerMessageEntity);
        } else if (v.getId() == R.id.iv_select) {
            if (!mIsSelect) {
                mIsSelect = true;
                iv_select.setImageResource(com.garrerix.iresource.R.mipmap.agreement_select_icon);
            } else {
                mIsSelect = false;
                iv_select.setImageResource(com.garrerix.iresource.R.mipmap.agreement_no_select_iocn);
            }
        } else if (v.getId() == R.id.tv_url) {
            startWebActivity(Constants.PUBLIC_USER_AGREEMENT_URL + 3, "入驻律师管理办法", "", "", "", "", false, 0, true);
        } else if (v.getId() == R.id.rl_address) {
            showPickerView();
        } else if (v.getId() == R.id.rl_sex) {
            showSexPickerView();
        } else if (v.getId() == R.id.ll_year || v.getId() == R.id.tv_years) {
            showPickerTimeView();
        } else if (v.getId() == R.id.tv_good || v.getId() == R.id.ll_good) {
            // Hides the keyboard before the full-screen practice-area popup appears.
            SoftKeyBoardUtil.hideSoftKeyboard(this);
            showPopupAre();
        }
    }

    @Override
    public void onGetAreasSuccess(String entity) {
        // City data is parsed at most once: this is skipped when the data is already loaded or the
        // response is empty. The listener shows a loading indicator while parsing and hides it on
        // success or failure.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad() && !TextUtils.isEmpty(entity)) {
            PickerViewUtil.getPickerViewUtil().loadingCityData(entity);
            PickerViewUtil.getPickerViewUtil().setPickerViewCityListener(
                    new PickerViewUtil.PickerViewCityListener() {
                        @Override
                        public void onLoading() {
                            showLoading();
                        }

                        @Override
                        public void onSuccess() {
                            hide();
                        }

                        @Override
                        public void onFail() {
                            hide();
                        }
                    }
            );
        }
    }

    @Override
    public void onSaveInfoSuccess(BaseModel<Object> result) {
        showToast("提交成功");
        UserMessageEntity entity = new UserMessageEntity();
        entity.setAvatar(lawyerMessageEntity.getAvatar());
        entity.setName(lawyerMessageEntity.getName());
        // The stored auth info is rewritten with user class 3 before the IM update, so it changes
        // even if that update later fails.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        authInfo.setUser_class(3);
        SerializableSpTools.putAuthInfo(authInfo);
        // A gender of "1" is sent to IM as 2, and any other value is sent as 1.
        IMMessageManager.getInstances().updateUserImgName(lawyerMessageEntity.getAvatar(), lawyerMessageEntity.getName(), lawyerMessageEntity.getGender().equals("1") ? 2 : 1, new ImCallBack() {
            @Override
            public void onSuccess() {
                showToast(getString(com.garrerix.iresource.R.string.update_success));
                // Both paths set RESULT_OK. When the screen was opened with isUserMessage it posts
                // the two events and just finishes; otherwise it starts MainActivity first.
                if (mIsUserMessage) {
                    EventBus.getDefault().post(new UserTypeEvent());
                    EventBus.getDefault().post(new SelectMainItemEvent(4));
                }
                setResult(RESULT_OK);
                if (!mIsUserMessage) {
                    startActivity(MainActivity.class);
                }
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                // On IM failure the message is shown and the screen stays open, even though the
                // profile save has already succeeded.
                showToast(message);
            }
        });
    }

    @Override
    public void onUploadSuccess(DownloadUrlEntity entity, String path) {
        // Avatar branch. The display URL is made absolute only when it does not already start with
        // http, e.g. a relative "a/b.jpg" gets the upload base prefixed. The entity keeps the
        // relative URL for submission.
        if (mState == 1) {
            String fileUrl = entity.getUrl();
            if (!fileUrl.startsWith("http")) {
                fileUrl = "https://files.example/uploads/" + fileUrl;
            }
            GlideUtil.loadImageViewCrop(this, fileUrl, riv_img, R.drawable.shape_square, R.drawable.shape_square);
            lawyerMessageEntity.setAvatar(entity.getRelative_url());
        } else {
            // Any previous licence is replaced: the list becomes the add tile followed by the new
            // relative path.
            lawyerMessageEntity.setLawyer_license(entity.getRelative_url());
            mAddImgLawyerAdapter.getDatas().clear();
            mAddImgLawyerAdapter.getDatas().add("");
            mAddImgLawyerAdapter.getDatas().add(entity.getRelative_url());
            mAddImgLawyerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // Called by the picture selector. A single result file is wrapped as one multipart body
        // and uploaded, and onUploadSuccess uses mState to decide where it goes. A null list or
        // null file does nothing.
        ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.mResultData);
        if (selectList != null) {
            File file = PictureSelectorUtils.getInstance().getResultFile(this, selectList);
            if (file != null) {
                RequestBody requestBody = PartMapHttpUtils.multipartSingleBody(file);
                mvpPresenter.upload(requestBody);
            }
        }
    }

    /**
     * 选择照片权限
     */
    private void choosePhotoPermission() {
        // Reached only from the storage-permission grant callback in initPopup.
        choosePhoto();
    }

    /**
     * 选择照片
     */
    private void choosePhoto() {
        // Selects one image. Whether the pick is for the avatar (mState 1) is passed as a flag,
        // and the other arguments are fixed.
        PictureSelectorUtils.getInstance().startSelectorPicture(this, 1, 1,
                this.mState == 1, true, true, false, 90);
    }

    /**
     * 拍照
     */
    private void choosePhotoGraph() {
        // Camera capture, passing the same avatar-or-not flag taken from mState.
        PictureSelectorUtils.getInstance().takePicture(this, 70, true, mState == 1);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window. showPopupAre sets 0.8, and its dismiss paths
        // set it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void initPopup() {
        mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
            @Override
            public void onTakePhotoClick() {
                // The popup is dismissed right after the request starts, so the camera opens only
                // from the grant callback; a denial leaves nothing picked.
                PermissionUtils.request(EditLawyerMessageActivity.this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permission) {
                        choosePhotoGraph();
                    }
                });
                mUploadImgPopup.dismiss();
            }

            @Override
            public void onChooseClick() {
                // Same pattern for storage: the gallery opens only after the permission is
                // granted.
                PermissionUtils.request(EditLawyerMessageActivity.this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用访问文件功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> permission) {
                        choosePhotoPermission();
                    }
                });
                mUploadImgPopup.dismiss();
            }
        });
        mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * 应用选择的地址
     *
     * @param province
     * @param city
     * @param area
     */
    void applyPickedArea(String province, String city, String area, String proviceId, String cityId, String areaId) {
        // Ids go into the entity for submission, while names are kept so the picker can reopen on
        // them.
        lawyerMessageEntity.setProvince_id(proviceId);
        lawyerMessageEntity.setCity_id(cityId);
        lawyerMessageEntity.setDistrict_id(areaId);
        mProvince = province;
        mCity = city;
        mArea = area;
        String tempAddress = province + city + area;
        String tempAddressH = province + "\u2002" + city + area;
        // Long addresses are shortened. With a 3-character province, 5-character city and
        // 5-character area, the 13 characters exceed 12, so the label is the first 7 characters of
        // the spaced string, three dots, and its last 5 characters. Shorter addresses show all
        // three parts separated by en spaces.
        if (tempAddress.length() > 12) {
            tv_address.setText(tempAddressH.substring(0, 7) + "..." + tempAddressH.substring(tempAddressH.length() - 5));
        } else {
            tv_address.setText(province + "\u2002" + city + "\u2002" + area);
        }
    }

    /**
     * 添加擅长的领域
     *
     * @param etAdd
     * @param view
     */
    private void addGoodArea(EditText etAdd, View view) {
        // Empty input, and input under two characters, are rejected with a toast. Accepted text is
        // appended without a duplicate check, and the field is then cleared.
        if (TextUtils.isEmpty(etAdd.getText().toString())) {
            ToastUtil.toastShortMessage("输入擅长的领域点击添加，可添加多个");
            return;
        }
        if (etAdd.getText().toString().length() < 2) {
            ToastUtil.toastShortMessage("不能少于2个字");
            return;
        }
        mAdapter.getDatas().add(etAdd.getText().toString());
        mAdapter.notifyDataSetChanged();
        etAdd.setText("");
    }

    /**
     * 确认擅长的领域
     *
     * @param etAdd
     * @param popupWindow
     * @param view
     */
    private void confirmGoodAreas(EditText etAdd, PopupWindow popupWindow, View view) {
        // With an empty list the popup stays open and a toast asks for at least one area.
        if (mAdapter.getDatas().size() > 0) {
            SoftKeyBoardUtil.hideKeyBoard(etAdd);
            popupWindow.dismiss();
            // Entries are joined with commas, e.g. ["Tax", "Labor"] gives "Tax,Labor", which goes
            // to both the entity and the label.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (i == 0) {
                    sb.append(mAdapter.getDatas().get(i));
                } else {
                    sb.append(",");
                    sb.append(mAdapter.getDatas().get(i));
                }
            }
            // Only confirmation copies the working list back to mList, which seeds the next popup.
            mList.clear();
            mList.addAll(mAdapter.getDatas());
            String str = sb.toString();
            lawyerMessageEntity.setGood_at(str);
            tv_good.setText(str);
        } else {
            ToastUtil.toastShortMessage("请添加擅长的领域");
        }
    }

    /**
     * 应用选择的性别
     *
     * @param optionsBean
     */
    void applySelectedSex(DialogScaleBean optionsBean) {
        // The bean's gender is stored as a string; "0" shows the first label and any other value
        // shows the second.
        lawyerMessageEntity.setGender(String.valueOf(optionsBean.getGender()));
        tv_sex.setText(lawyerMessageEntity.getGender().equals("0") ? "男" : "女");
    }

    /**
     * 应用选中的时间
     *
     * @param year
     * @param month
     * @param day
     */
    void applyPickedTime(int year, int month, int day) {
        // Values are stored unpadded, e.g. 2015, 3 and 7 become "2015-3-7"; showPickerTimeView
        // parses this string back through TimeChangeUtils.
        tv_years.setText(year + "年" + month + "月" + day + "日");
        lawyerMessageEntity.setPractice_date(year + "-" + month + "-" + day);
    }

    private void showPopupAre() {
        final View view = getLayoutInflater().inflate(R.layout.popup_good_area, null, false);
        // The popup is full-screen and focusable so its input field can take the keyboard; touches
        // outside it do not dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置背景透明度
        backgroundAlpha(0.8f);
        // Shown over the activity root; the dismiss listener restores window alpha whichever path
        // dismisses the popup.
        popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        final EditText ret_add = view.findViewById(R.id.ret_add);
        View rtv_add = view.findViewById(R.id.rtv_add);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);

        // The close icon and the area above the keyboard both dismiss without confirming, so any
        // unconfirmed edits are dropped.
        view.findViewById(R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SoftKeyBoardUtil.hideKeyBoard(ret_add);
                popupWindow.dismiss();
                backgroundAlpha(1);
            }
        });

        view.findViewById(R.id.view_key_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyBoardUtil.hideKeyBoard(ret_add);
                popupWindow.dismiss();
                backgroundAlpha(1);
            }
        });

        rv_list.setLayoutManager(new FlowLayoutManager());
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each chip gets 12dp of left spacing and 13dp of bottom spacing in the flow
                // layout.
                outRect.set(SizeUtil.dp2px(12f), 0, 0, SizeUtil.dp2px(13f));
            }
        });
        // A fresh adapter is made each time, so mAdapter always refers to the list of the popup
        // currently open.
        mAdapter = new RecyclerCommonAdapter<String>(getMContext(), R.layout.item_good_area, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, final int position) {
                holder.setText(R.id.tv_text, s);
                holder.getView(R.id.iv_close).setOnClickListener(v -> {
                    // After a removal the whole list is rebound, so every delete button is bound
                    // again to its row's current position.
                    mAdapter.getDatas().remove(position);
                    mAdapter.notifyDataSetChanged();
                });
            }
        };
        rv_list.setAdapter(mAdapter);
        rtv_add.setOnClickListener(v -> addGoodArea(ret_add, rtv_add));
        view.findViewById(R.id.tv_complete).setOnClickListener(v -> confirmGoodAreas(ret_add, popupWindow, v));
        // Seeded from the last confirmed list, so the popup shows the areas confirmed earlier.
        mAdapter.getDatas().clear();
        mAdapter.getDatas().addAll(mList);
        mAdapter.notifyDataSetChanged();
    }

    private void showPickerTimeView() {
        DialogConfig.a = 5;
        DialogColor dialogColor = new DialogColor();
        dialogColor.a = 0xFF006EDC;
        DialogConfig.b = dialogColor;
        BirthdayPicker picker = new BirthdayPicker(this);
        picker.m.setStyle(com.belratro.common.R.style.WheelStyleDemoPicker);
        // Starting values come from the stored practice date when one exists; otherwise they come
        // from today's date via TimeChangeUtils.
        if (TextUtils.isEmpty(lawyerMessageEntity.getPractice_date())) {
            picker.i(
                    TimeChangeUtils.getYear(),
                    TimeChangeUtils.getMonth(),
                    TimeChangeUtils.getDate());
        } else {
            picker.i(
                    Integer.parseInt(TimeChangeUtils.changeYearTime(lawyerMessageEntity.getPractice_date())),
                    Integer.parseInt(TimeChangeUtils.changeMonthTime(lawyerMessageEntity.getPractice_date())),
                    Integer.parseInt(TimeChangeUtils.changeDayTime(lawyerMessageEntity.getPractice_date())));
        }
        // The chosen date goes to applyPickedTime, which updates both the label and the entity.
        picker.n = (year, month, day) -> applyPickedTime(year, month, day);
        picker.m.setResetWhenLinkage(false);

        picker.show();
    }

    private void showPickerView() {
        // Does nothing until onGetAreasSuccess has loaded the city data; onResume keeps requesting
        // it until then.
        if (PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            // Empty strings stand in for names that are still null before the first pick.
            ThreeCityPopup threeCityPopup = new ThreeCityPopup(this,
                    TextUtils.isEmpty(mProvince) ? "" : mProvince,
                    TextUtils.isEmpty(mCity) ? "" : mCity,
                    TextUtils.isEmpty(mArea) ? "" : mArea);
            threeCityPopup.setThreeCityListener((province, city, county, provinceId, cityId, countyId) ->
                    applyPickedArea(province, city, county, provinceId, cityId, countyId));
            threeCityPopup.showPopupWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests area data on every resume while it is not loaded; the response arrives in
        // onGetAreasSuccess.
        if (!PickerViewUtil.getPickerViewUtil().isCityLoad()) {
            mvpPresenter.getAreas(HttpUtils.getAreas("1"));
        }
    }

    private void showSexPickerView() {
        // An empty gender starts the selector at 0; the chosen option goes to applySelectedSex.
        SelectorViewUtil.getSelectorViewUtil().sexSelectorView(this, Integer.parseInt(TextUtils.isEmpty(lawyerMessageEntity.getGender()) ? "0" : lawyerMessageEntity.getGender()), optionsBean -> applySelectedSex(optionsBean));
    }

    /**
     * Queries the media data column for the URI and returns that column's value from the first
     * row.
     */
    private String picturesProcessing(Uri uri) {
        String path;
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumns[0]);
        cursor.moveToFirst();
        path = cursor.getString(columnIndex);
        return path;
    }

    @Override
    public void setTitleBar() {
        titleBar.n(18f);
        titleBar.k(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.y(getString(com.garrerix.iresource.R.string.edit_data));
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Request 100 carries a multi-select result. All its files go up in one multipart
            // body, and the reply again lands in onUploadSuccess.
            case 100:
                ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList != null) {
                    List<File> filList = PictureSelectorUtils.getInstance().getMoreResultFile(this, selectList);
                    if (filList != null && filList.size() > 0) {
                        RequestBody requestBody = PartMapHttpUtils.multipartBody(filList);
                        mvpPresenter.upload(requestBody);
                    }
                }
                break;
            case 200:
                // Request 200 only logs the returned name, and only when it is present.
                if (data != null) {
                    String name = data.getStringExtra("name");
                    if (!StringUtils.isEmpty(name)) {
                        Log.e("Upload", "" + name);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The shared picker is ended on pause, and again here on destroy.
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        PickerViewUtil.getPickerViewUtil().endPickerView();
        super.onPause();
    }
}
