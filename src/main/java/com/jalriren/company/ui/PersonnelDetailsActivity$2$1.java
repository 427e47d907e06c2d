package com.jalriren.company.ui;

import android.view.View;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.entity.company.PersonnelDetailsListEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.permission.PermissionUtils;

/**
 * Click handler for the header's phone icon. It goes through NoDoubleClickListener so that
 * repeated taps do not stack permission requests.
 */
class PersonnelDetailsActivity$2$1 extends NoDoubleClickListener {
    public final PersonnelDetailsActivity$2 adapter;
    public final PersonnelDetailsListEntity entity;

    public PersonnelDetailsActivity$2$1(PersonnelDetailsActivity$2 adapter, PersonnelDetailsListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The rationale text is shown with the request, and the call itself happens only in the
        // grant callback.
        PermissionUtils.request(this.adapter.activity, new IPermission[]{PermissionLists.d()}, "为了正常使用呼叫功能，需要获取您的电话权限", new PersonnelDetailsActivity$2$1$1(this));
    }
}
