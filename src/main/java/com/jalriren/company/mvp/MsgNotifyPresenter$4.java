package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Callback for setAllRead. Only a non-null model with status 1 reaches onAllRead. Anything else
 * goes to onFailure with code -1.
 */
class MsgNotifyPresenter$4 extends ApiCallback<BaseModel<Object>> {
   public final MsgNotifyPresenter presenter;

   public MsgNotifyPresenter$4(MsgNotifyPresenter presenter, BaseView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public final void onSuccess(BaseModel<Object> model) {
      if(model != null && model.getStatus() == 1) {
         ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadFailureHideViewAlt(this.presenter)).hide();
         ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadSuccessView(this.presenter)).onAllRead();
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
      ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadFailureHideView(this.presenter)).hide();
      ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getAllReadFailureView(this.presenter)).showFailToast(msg);
   }
}
