/*
 * Empty view, presenter and store interfaces; only the view inherits BaseView methods.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseView;

public interface SignaturePadContract {

    interface MvpView extends BaseView {

    }

    interface Presenter {

    }


    interface MvpStores {


    }
}
