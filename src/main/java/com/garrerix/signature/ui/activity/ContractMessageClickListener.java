/*
 * Forwards a CustomMessagePopup click to either ContractListActivity or SignRealListActivity,
 * along with the popup, an index and a bean. Each constructor fixes kind, 0 for the contract list
 * and 1 for SignRealListActivity. Kind therefore always agrees with the stored activity and data
 * types, so the casts in onCustomMessageClick hold.
 */
package com.garrerix.signature.ui.activity;

import android.view.View;

import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignatureContractBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.update.view.CustomMessagePopup;

import java.io.Serializable;

public final class ContractMessageClickListener
implements CustomMessagePopup.CustomMessageClick {
   public final int kind;
   public final BaseMvpActivity activity;
   public final CustomMessagePopup popup;
   public final Serializable data;
   public final int index;

   public ContractMessageClickListener(ContractListActivity activity, CustomMessagePopup popup, SignatureContractBean data, int index) {
      this.kind = 0;
      this.activity = activity;
      this.popup = popup;
      this.data = data;
      this.index = index;
   }

   public ContractMessageClickListener(SignRealListActivity activity, int index, SignatureVerifyBean data, CustomMessagePopup popup) {
      this.kind = 1;
      this.activity = activity;
      this.index = index;
      this.data = data;
      this.popup = popup;
   }

   @Override
   public final void onCustomMessageClick(View view) {
      switch (this.kind) {
         // Kind 1 is the only value reaching this branch, since the constructors set nothing else.
         default:
            ((SignRealListActivity)this.activity).handleCompanyEventClick(this.index, (SignatureVerifyBean)this.data, this.popup, view);
            return;
         case 0:
            ContractListActivity.onRefuseConfirm((ContractListActivity)this.activity, this.popup, (SignatureContractBean)this.data, this.index, view);
      }
   }
}
