package com.jalriren.company.mvp;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.iresource.R;
import com.belratro.common.base.BaseModel;
import com.belratro.common.network.ApiCallback;

import java.util.List;

/**
 * Built with a null view, so the base callback is given no view.
 */
class PersonnelManagePresenter$3 extends ApiCallback {
    protected PersonnelManagePresenter$3() {
        super(null);
    }

    @Override
    public final void onSuccess(Object result) {
        BaseModel baseModel = (BaseModel) result;
        if (baseModel == null || baseModel.getStatus() != 1) {
            onFailure(-1, String.valueOf(baseModel != null ? baseModel.getMsg() : "网络异常"));
            throw null;
        }
        // Non-empty data is tested before the -800 path, so an empty list is the case that reaches
        // onFailure with the no_data string.
        if (((List) baseModel.getData()).size() > 0) {
            throw null;
        }
        onFailure(-800, BaseApplication.getInstances().getString(R.string.no_data));
        throw null;
    }

    @Override // com.belratro.common.network.ApiCallback
    public final void onFailure(int code, String msg) {
        // Packs the code and message into a BaseModel, the same shape the list views take as
        // errorModel.
        BaseModel baseModel = new BaseModel();
        baseModel.setMsg(msg);
        baseModel.setCode(code);
        throw null;
    }
}
