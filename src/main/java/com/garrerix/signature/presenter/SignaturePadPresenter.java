/*
 * Presenter for the signature pad screen that only attaches its view on construction and adds no
 * behaviour of its own.
 */
package com.garrerix.signature.presenter;

import com.garrerix.signature.contract.SignaturePadContract;
import com.belratro.common.base.BasePresenter;

public class SignaturePadPresenter
        extends BasePresenter<SignaturePadContract.MvpView, SignaturePadContract.MvpStores>
        implements SignaturePadContract.Presenter {

    public SignaturePadPresenter(SignaturePadContract.MvpView mvp) {
        attachView(mvp);
    }
}
