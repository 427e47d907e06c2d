/*
 * Groups empty view, store and presenter interfaces for the law consult type screen.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseView;

public interface LawConsultTypeCovenant {

    interface MvpView extends BaseView {



    }

    interface MvpStores {

    }

    interface Presenter {



    }


}
