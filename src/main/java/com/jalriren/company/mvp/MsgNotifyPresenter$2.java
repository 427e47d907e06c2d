package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.company.MsgNotifyListEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Callback for getMsgNoticeList. It reports errors through showMsgNoticeList instead of a toast.
 */
class MsgNotifyPresenter$2 extends ApiCallback<BaseModel<List<MsgNotifyListEntity>>> {
   public final MsgNotifyPresenter presenter;

   public MsgNotifyPresenter$2(MsgNotifyPresenter presenter, BaseView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public final void onSuccess(BaseModel<List<MsgNotifyListEntity>> model) {
      if(model != null && model.getStatus() == 1) {
         ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListSuccessView(this.presenter)).hide();
         // A missing or empty list is reported as a failure with code -800 and the no_data
         // string.
         if(model.getData() != null && model.getData().size() > 0) {
            ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListSuccessActionView(this.presenter)).showMsgNoticeList(model.getData(), true, null);
         } else {
            // -800 separates an empty page from the -1 used for null or non-1 replies.
            this.onFailure(-800, BaseApplication.getInstances().getString(R.string.no_data));
         }
      } else {
         ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListFailureHideView(this.presenter)).hide();
         String message;
         if(model == null) {
            message = "网络异常";
         } else {
            message = String.valueOf(model.getMsg());
         }

         this.onFailure(-1, message);
      }

   }

   @Override
   public final void onFailure(int code, String msg) {
      // The view gets a null list, request false and this model carrying code and msg. hide() is
      // not called here; the onSuccess branches call it before reaching this point.
      BaseModel errorModel = new BaseModel<>();
      errorModel.setMsg(msg);
      errorModel.setCode(code);
      ((MsgNotifyCovenant.MvpView)MsgNotifyPresenter.getNoticeListFailureView(this.presenter)).showMsgNoticeList(null, false, errorModel);
   }
}
