package com.jalriren.company.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.network.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for submitJoinMember. Status 1 passes data on as an unchecked List, which may be null.
 */
class NewSignJoinPresenter$6 extends ApiCallback<BaseModel> {

    public final NewSignJoinPresenter presenter;

    public NewSignJoinPresenter$6(NewSignJoinPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // The list is cleared with an empty list first, so a failed search leaves no earlier
        // results on screen.
        NewSignJoinPresenter.getJoinView(presenter).showJoinList(new ArrayList<>());
        NewSignJoinPresenter.getMemberView(presenter).hide();
        NewSignJoinPresenter.getMemberErrorView(presenter).showFailToast(errorMsg);
    }

    @Override
    public final void onSuccess(BaseModel model) {
        if (model != null && model.getStatus() == 1) {
            NewSignJoinPresenter.getJoinHideView(presenter).hide();
            NewSignJoinPresenter.getJoinListView(presenter).showJoinList((List) model.getData());
            return;
        }
        // A null server message falls back to the default text.
        onFailure(-1, String.valueOf(model != null && model.getMsg() != null ? model.getMsg() : "网络异常"));
    }
}
