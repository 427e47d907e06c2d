package com.jalriren.company.mvp;

import com.garrerix.entity.company.MsgNotifyTypeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

/**
 * Callback for getMsgNoticeType. Only a non-null model with status 1 reaches showMsgNoticeType,
 * which receives getData() unchanged.
 */
class MsgNotifyPresenter$1 extends ApiCallback<BaseModel<MsgNotifyTypeEntity>> {
   public final MsgNotifyPresenter presenter;

   public MsgNotifyPresenter$1(MsgNotifyPresenter presenter, BaseView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public final void onSuccess(BaseModel<MsgNotifyTypeEntity> model) {
      if(model != null && model.getStatus() == 1) {
         ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListSuccessHideView(this.presenter)).hide();
         ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeTypeSuccessView(this.presenter)).showMsgNoticeType(model.getData());
      } else {
         String message;
         if(model == null) {
            message = "网络异常";
         } else {
            message = model.getMsg();
         }

         // A null model becomes "网络异常". Otherwise msg is used, even when null.
         // Either way it goes to onFailure with code -1.
         this.onFailure(-1, message);
      }

   }

   @Override
   public final void onFailure(int code, String msg) {
      ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeTypeFailureView(this.presenter)).hide();
      ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeTypeFailureFailView(this.presenter)).showFailToast(msg);
   }
}
