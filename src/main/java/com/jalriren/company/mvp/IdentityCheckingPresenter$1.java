package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Callback for authSignPassword. Only a non-null model with status 1 counts as success. Anything
 * else goes to onFailure with code -1.
 */
class IdentityCheckingPresenter$1 extends ApiCallback<BaseModel<Object>> {
   public final IdentityCheckingPresenter presenter;

   public IdentityCheckingPresenter$1(IdentityCheckingPresenter presenter, BaseView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public final void onSuccess(BaseModel<Object> model) {
      if(model != null && model.getStatus() == 1) {
         ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordSuccessView(this.presenter)).hide();
         ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordSuccessActionView(this.presenter)).showRefuseSuccess();
      } else {
         String message;
         if(model == null) {
            message = "网络异常";
         } else {
            message = model.getMsg();
         }

         this.onFailure(-1, message);
      }

   }

   /**
    * Both failure routes end here, so hide() always runs before the toast.
    */
   @Override
   public final void onFailure(int code, String msg) {
      ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordFailureHideView(this.presenter)).hide();
      ((IdentityCheckingCovenant.MvpView)IdentityCheckingPresenter.getPasswordFailureView(this.presenter)).showFailToast(msg);
   }
}
