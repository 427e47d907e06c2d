package com.jalriren.company.presenter;

import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.network.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户加入的公司身份列表
 */
class LawCpyHomePresenter$1 extends ApiCallback<BaseModel<List<LawUserIdentity>>> {
    public final LawCpyHomePresenter presenter;

    public LawCpyHomePresenter$1(LawCpyHomePresenter presenter,BaseView view) {
        super(view);
        this.presenter=presenter;
    }

    /**
     * A failure always gives the view an empty list before the toast, so the list never keeps rows
     * from an earlier load.
     */
    @Override
    public final void onFailure(int errorCode, String message) {
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityFailListView(presenter))
                .showUserIdentities(new ArrayList<>());
        ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityFailToastView(presenter))
                .showFailToast(message);
    }

    @Override
    public final void onSuccess(BaseModel<List<LawUserIdentity>> model) {
        // Only status 1 counts as success. A null model or any other status goes to onFailure with
        // code -1.
        if (model != null && model.getStatus() == 1) {
            // A null or empty list is replaced by a fresh empty list, so the view never receives
            // null.
            if (model.getData() != null && model.getData().size() != 0) {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityListView(presenter))
                        .showUserIdentities(model.getData());
            } else {
                ((LawCpyHomeCovenant.MvpView) LawCpyHomePresenter.identityEmptyView(presenter))
                        .showUserIdentities(new ArrayList<>());
            }
        } else {
            onFailure(-1,
                    model != null ? model.getMsg() : "网络异常");
        }
    }
}
