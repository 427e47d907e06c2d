/*
 * Entry screen with three clickable rows. The add-friend row and the search row both open
 * SearchFriendActivity, with a "fromTYpe" extra of 1 and 2 respectively. The QR row first requests
 * camera and an extra permission, then opens QRCodeActivity for a result with request code 1005.
 * When that scan returns RESULT_OK, this screen returns RESULT_OK with an empty Intent and
 * finishes, so the result passes up to its own caller.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.ui.activity.im.SearchFriendActivity;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;

import java.util.List;

public class AddFriendActivity extends BaseMvpActivity implements View.OnClickListener {
	@Override
	public void setTitleBar() {
	
	}
	
	@Override
	public BasePresenter createPresenter() {
		// No presenter: this screen only navigates and makes no data calls of its own.
		return null;
	}
	
	@Override
	public int getLayout() {
		return R.layout.activity_add_friend;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		titleBar.y(getString(com.garrerix.iresource.R.string.add_friend));
		titleBar.q(SizeUtils.dp2px(20f));
		findViewById(R.id.ll_add_friend).setOnClickListener(this);
		findViewById(R.id.ll_qr).setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1005 matches the request code used for QRCodeActivity below; a cancelled or failed scan
		// leaves this screen open.
		if (requestCode == 1005 &&
						resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_add_friend) {
			startActivity(SearchFriendActivity.class, new BundleBuilder().putSerializable("fromTYpe", 1).create());
		} else if (v.getId() == R.id.ll_qr) {
			// Only the granted callback is implemented, so if permission is refused nothing
			// happens in this class.
			PermissionUtils.request(this, new IPermission[]{PermissionLists.getCameraPermission(), PermissionExt.getExtPermission()}, "为了正常使用扫码功能，需要获取您的存储和相机权限", new PermissionUtils.PermissionCallback() {
				@Override
				public void onPermissionsGranted(@NonNull List<? extends IPermission> perms) {
					startActivityForResult(QRCodeActivity.class, 1005);
				}
			});
		} else if (v.getId() == R.id.rl_search) {
			// Both branches end up with a boxed Integer, because the literal 1 above is autoboxed
			// the same way.
			startActivity(SearchFriendActivity.class, new BundleBuilder().putSerializable("fromTYpe", Integer.valueOf(2)).create());
		}
	}
}
