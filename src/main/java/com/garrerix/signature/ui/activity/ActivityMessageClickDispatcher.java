/*
 * Routes a click on a CustomMessagePopup back to one of several activities, choosing the target
 * method by the kind code given at construction. The constructor stores the activity, a payload
 * and the kind. onCustomMessageClick casts both the activity and the payload to the types the
 * chosen branch expects, so the caller must pair each kind with a matching activity and payload or
 * the cast throws ClassCastException.
 */
package com.garrerix.signature.ui.activity;

import android.view.View;

import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CompanyEmpBean;
import com.belratro.common.entity.SignEmpInvite;
import com.belratro.common.update.view.CustomMessagePopup;

import java.io.Serializable;

public final class ActivityMessageClickDispatcher
implements CustomMessagePopup.CustomMessageClick {
   public final int kind;
   public final BaseMvpActivity activity;
   public final Serializable data;

   public ActivityMessageClickDispatcher(BaseMvpActivity activity, Serializable data, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.data = data;
   }

   @Override
   public final void onCustomMessageClick(View view) {
      switch (this.kind) {
         // Any kind outside 0 to 4 lands here, so an unknown code is handled as the
         // SignatureVerifyActivity case.
         default:
            ((SignatureVerifyActivity)this.activity).applyJoinCompanyClick((String)this.data, view);
            return;
         case 4:
            ((SignRealListActivity)this.activity).handleApplyJoinerClick((String)this.data, view);
            return;
         case 3:
            ((SignEmpManagerActivity)this.activity).deleteEmp((CompanyEmpBean)this.data, view);
            return;
         case 2:
            SignEmpInviteActivity.onInviteClick((SignEmpInviteActivity)this.activity, (SignEmpInvite)this.data, view);
            return;
         case 1:
            ((CreateOrFindCpyActivity)this.activity).applyJoinCompany((String)this.data, view);
            return;
         case 0:
            ContractListActivity.onBackOutConfirm((ContractListActivity)this.activity, (String)this.data, view);
      }
   }
}
