/*
 * Collects a nickname and an avatar after sign-in, then saves both to the server, the cached auth
 * info and the IM profile before opening the main screen. Tapping the avatar frame opens a bottom
 * popup, and gallery or camera each ask for a permission first. The chosen picture comes back
 * through onSelectFinish or onActivityResult, is uploaded through the presenter, and
 * onUploadSuccess stores its relative URL in mUrlImg. Commit needs both a name and mUrlImg, and
 * success leads through an optional IM re-login and then updateImInfo to MainActivity. Back press
 * and the title back button both clear all login state, start the login action in a fresh task and
 * finish every tracked activity except LoginActivity instances.
 */
package com.garrerix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.MainActivity;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.UserInfo;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.iresource.R;
import com.garrerix.mvp.PerfectUserCovenant;
import com.garrerix.mvp.PerfectUserPresenter;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.HttpUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.UploadImgPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.PictureSelectorUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.UserUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PerfectUserActivity extends BaseMvpActivity<PerfectUserPresenter> implements PerfectUserCovenant.MvpView, View.OnClickListener,
	IBridgePictureBehavior {
	
	private RoundedImageView riv_img;
	private EditText et_name;
	private TextView tv_commit;
	/**
	 * Built once in initPopup and reused for every tap on the avatar frame, so initPopup must run
	 * before any click reaches onClick.
	 */
	private UploadImgPopup mUploadImgPopup;
	/**
	 * Relative URL of the uploaded avatar, assigned only in onUploadSuccess; while it is null or
	 * empty the commit button stays grey and onClick refuses to submit.
	 */
	private String mUrlImg;
	
	@Override
	public int getLayout() {
		return com.garrerix.R.layout.perfect_user_activity;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		riv_img = findViewById(com.garrerix.R.id.riv_img);
		et_name = findViewById(com.garrerix.R.id.et_name);
		tv_commit = findViewById(com.garrerix.R.id.tv_commit);
		tv_commit.setOnClickListener(this);
		findViewById(com.garrerix.R.id.fl_img).setOnClickListener(this);
		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The background only signals readiness and the button is never disabled, so
				// onClick repeats both checks. onUploadSuccess applies the same rule because an
				// upload changes mUrlImg without any text edit.
				if (!TextUtils.isEmpty(et_name.getText()) && !TextUtils.isEmpty(mUrlImg)) {
					tv_commit.setBackground(ContextCompat.getDrawable(PerfectUserActivity.this,
						com.garrerix.R.drawable.et_gradient_bt));
				} else {
					tv_commit.setBackground(ContextCompat.getDrawable(PerfectUserActivity.this,
						com.garrerix.R.drawable.bt_d8_bg));
				}
			}
		});
		initPopup();
	}
	
	private void choosePhoto() {
		// The selection is delivered to onSelectFinish or onActivityResult, and both turn it into
		// a file and upload it.
		PictureSelectorUtils.getInstance().startSelectorPicture(this, 1,1,true,true,true,false,90);
	}
	
	private void choosePhotoPermission() {
		// The picker opens only from the granted callback, and no denial handler is overridden, so
		// nothing in this class reacts to a refusal. The message asks for storage permission to
		// upload pictures.
		PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用上传图片功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
			@Override
			public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
				choosePhoto();
			}
		});
	}
	
	private void choosePhotoGraph() {
		PermissionUtils.request(this, new IPermission[]{PermissionLists.getCameraPermission()}, "为了正常使用拍照功能，需要获取您的相机权限", new PermissionUtils.PermissionCallback() {
			@Override
			public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
				PictureSelectorUtils.getInstance().takePicture(PerfectUserActivity.this,80,true,true);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped for every request code before the switch.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Request code 100 carries a picker selection and follows the same path as
			// onSelectFinish: selection, then file, then a single multipart body passed to the
			// presenter's upload.
			case 100:
				ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
				if (result != null) {
					File file = PictureSelectorUtils.getInstance().getResultFile(this,result);
					if (file != null) {
						RequestBody image = PartMapHttpUtils.multipartSingleBody(file);
						mvpPresenter.upload(image);
					}
				}
				break;
			// Code 200 only logs the returned "name" extra and does not upload anything or change
			// mUrlImg.
			case 200:
				if (data != null) {
					String compressPath = data.getStringExtra("name");
					if (!StringUtils.isEmpty(compressPath)) {
						Log.e("Upload", "" + compressPath);
					}
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Leaving this screen with back counts as logging out: push is unregistered, the token and
		// saved auth and IM data are cleared, and a "logged out" toast is shown.
		setResult(RESULT_OK);
		TIMPushHelper timPushHelper = TIMPushHelper.INSTANCE;
		timPushHelper.removePushListener();
		timPushHelper.unRegisterTimPush();
		//清除用户信息
		UserInfo.getInstance().setToken("");
		UserInfo.getInstance().setAutoLogin(false);
		ConversationManagerKit.getInstance().destroyConversation(); /** 销毁单例内存*/
		showToast("退出登录成功");
		
		SerializableSpTools.setIsNoLonger(false);
		SerializableSpTools.clearAuthInfo();
		SerializableSpTools.setIsLogin(false);
		IMLoginHelper.getInstance().clearIMLoginInfo();
		
		// FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK empties the target task, so the
		// user cannot go back into this screen from the login screen.
		Intent intent = new Intent("com.garrerix.action.LOGIN");
		intent.addCategory("com.garrerix.category.AUTH_FAILURE");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.startActivity(intent);
		finish();
		
		// Closes each remaining tracked activity with no transition animation, skipping
		// LoginActivity instances so a login screen in the list survives.
		for (Activity a : ActivityUtils.getActivityList()) {
			if (a instanceof LoginActivity) {
				continue;
			}
			a.finish();
			a.overridePendingTransition(0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == com.garrerix.R.id.tv_commit) {
			// The name is checked before the avatar, so when both are missing only the "please
			// enter your nickname" toast appears.
			if (CommonCalls.textLength(et_name) == 0) {
				showToast("请输入您的昵称");
				return;
			}
			if (TextUtils.isEmpty(mUrlImg)) {
				showToast("请选择图片");
				return;
			}
			// Sends the typed name with the relative avatar URL, not the full URL shown in
			// riv_img.
			Map<String, RequestBody> requestBody = HttpUtils.updateName(et_name.getText().toString(), mUrlImg);
			mvpPresenter.editNameAvatar(requestBody);
		} else if (v.getId() == com.garrerix.R.id.fl_img) {
			mUploadImgPopup.showPopupWindow();
		}
	}
	@Override
	public void onEditNameAvatarSuccess(BaseModel<Object> BaseModel) {
		// The cached AuthInfo is updated first, so it holds the new name and avatar even when the
		// IM steps below fail.
		AuthInfo authInfo = SerializableSpTools.getAuthInfo();
		authInfo.setName(et_name.getText().toString());
		authInfo.setAvatar(mUrlImg);
		SerializableSpTools.putAuthInfo(authInfo);
		
		try {
			// IM re-login is tried only when the app counts the user as logged in but the IM SDK
			// is not in the logged-in state; in every other case the IM profile is updated
			// directly.
			if (SerializableSpTools.isLogin() && V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
				// An empty IM login id means there are no stored IM credentials, so the user is
				// logged out and told the login has expired and must be redone.
				if (!TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {
					IMMessageManager.getInstances().imLogin(new ImCallBack() {
						@Override
						public void onSuccess() {
							updateImInfo();
						}
						
						@Override
						public void onFail(int code, String msg) {
							// An IM login failure still sends the user to the main screen; the
							// server profile is saved, but the IM name and avatar are not updated.
							startActivity(MainActivity.class);
							finish();
						}
					});
				} else {
					UserUtils.logout();
					ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
				}
			} else {
				updateImInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception in the IM checks also falls through to the main screen.
			startActivity(MainActivity.class);
			finish();
		}
	}
	
	private void updateImInfo() {
		// Both outcomes end on MainActivity; a failure only swaps the toast for one saying the
		// update succeeded and can be changed later in the profile screen, and logs the code and
		// message.
		IMMessageManager.getInstances().updateUserImgName(mUrlImg, et_name.getText().toString(), new ImCallBack() {
			@Override
			public void onSuccess() {
				showToast(getString(R.string.update_success));
				startActivity(MainActivity.class);
				finish();
			}
			
			@Override
			public void onFail(int code, String msg) {
				showToast("更新成功，后续也可前往个人资料界面中更改");
				LoggerUtil.i("fbw","错误：" + code + msg);
				startActivity(MainActivity.class);
				finish();
			}
		});
	}
	
	@Override
	public void onGetUserInfoSuccess(BaseModel<MineEntity> baseModel) {
		try {
			if (SerializableSpTools.isLogin()) {
				if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED && mvpPresenter != null) {
					IMLoginInfo imLoginInfo = IMLoginHelper.getInstance().getIMLoginInfo();
					if (!TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {
						mvpPresenter.loginIm(imLoginInfo.getLoginId(), imLoginInfo.getLoginSign());
					} else {
						UserUtils.logout();
						ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 @Override
	  public void onResume() {
	    super.onResume();
		  // Refetches user info on every resume while logged in, and the reply triggers the IM
		  // login check in onGetUserInfoSuccess.
		  if (SerializableSpTools.isLogin()) {
			  Map<String, RequestBody> currencyUserRequestBody = HttpUtils.getCurrencyUserRequestBody();
			  mvpPresenter.getUserInfo(currencyUserRequestBody);
		  }
	  }
	@Override
	public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
		// Picker callback path, handled the same way as request code 100 in onActivityResult.
		ArrayList<LocalMedia> result1 = PictureSelector.obtainSelectorList(result.mResultData);
		if (result1 != null) {
			File file = PictureSelectorUtils.getInstance().getResultFile(this,result1);
			if (file != null) {
				RequestBody image = PartMapHttpUtils.multipartSingleBody(file);
				mvpPresenter.upload(image);
			}
		}
	}
	
	@Override
	public void onUploadSuccess(DownloadUrlEntity downloadUrlEntity, String imagePath) {
		// The full URL is used only for display; the relative URL is what is stored and later
		// submitted.
		GlideUtil.loadImageView(PerfectUserActivity.this, downloadUrlEntity.getUrl(),riv_img);
		mUrlImg = downloadUrlEntity.getRelative_url();
		if (!TextUtils.isEmpty(et_name.getText()) && !TextUtils.isEmpty(mUrlImg)) {
			tv_commit.setBackground(ContextCompat.getDrawable(PerfectUserActivity.this,
				com.garrerix.R.drawable.et_gradient_bt));
		} else {
			tv_commit.setBackground(ContextCompat.getDrawable(PerfectUserActivity.this,
				com.garrerix.R.drawable.bt_d8_bg));
		}
	}
	
	@Override
	public void setTitleBar() {
		titleBar.y(getString(R.string.perfect_data));
		titleBar.o(new ViewClickDispatcher(this,4));
	}
	
	@Override
	public PerfectUserPresenter createPresenter() {
		return new PerfectUserPresenter(this);
	}
	
	private void initPopup() {
		// Full width and content height, pinned to the bottom by the gravity set below.
		mUploadImgPopup = new UploadImgPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mUploadImgPopup.setUploadListener(new UploadImgPopup.UploadListener() {
			@Override
			public void onChooseClick() {
				// Each choice starts its permission request and then closes the popup; the picker
				// or camera opens only after the permission is granted.
				choosePhotoPermission();
				mUploadImgPopup.dismiss();
			}
			
			@Override
			public void onTakePhotoClick() {
				choosePhotoGraph();
				mUploadImgPopup.dismiss();
			}
		});
		mUploadImgPopup.setPopupGravity(Gravity.BOTTOM);
	}
	
	// title bar left button: log out and return to the login screen
	public static void onTitleBackClick(PerfectUserActivity activity, View view) {
		// Static entry that takes the activity instance and forwards to the private logout.
		activity.logout(view);
	}
	
	/**
	 * Same cleanup and navigation as onBackPressed, but without setResult or the "logged out"
	 * toast.
	 */
	private void logout(View v) {
		/** 移除离线推送监听器 */
		TIMPushHelper timPushHelper = TIMPushHelper.INSTANCE;
		timPushHelper.removePushListener();
		timPushHelper.unRegisterTimPush();
		
		//清除用户信息
		UserInfo.getInstance().setToken("");
		UserInfo.getInstance().setAutoLogin(false);
		ConversationManagerKit.getInstance().destroyConversation(); /** 销毁单例内存*/
		
		SerializableSpTools.setIsNoLonger(false);
		SerializableSpTools.clearAuthInfo();
		SerializableSpTools.setIsLogin(false);
		IMLoginHelper.getInstance().clearIMLoginInfo();
		
		Intent intent = new Intent("com.garrerix.action.LOGIN");
		intent.addCategory("com.garrerix.category.AUTH_FAILURE");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.startActivity(intent);
		finish();
		
		for (Activity a : ActivityUtils.getActivityList()) {
			if (a instanceof LoginActivity) {
				continue;
			}
			a.finish();
			a.overridePendingTransition(0, 0);
		}
	}


}
