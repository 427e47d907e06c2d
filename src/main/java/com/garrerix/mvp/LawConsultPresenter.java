/*
 * Binds a law consult view to BasePresenter through attachView; the contract it implements
 * declares no requests or callbacks.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BasePresenter;

public class LawConsultPresenter extends BasePresenter<LawConsultTypeCovenant.MvpView, LawConsultTypeCovenant.MvpStores>
        implements LawConsultTypeCovenant.Presenter {

    public LawConsultPresenter(LawConsultTypeCovenant.MvpView view) {
        attachView(view);
    }

}
