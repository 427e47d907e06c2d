/*
 * Calls lazyLoad every time setUserVisibleHint reports the fragment visible, which can happen more
 * than once, and keeps that visibility in isVisible. mHasLoadedOnce and isPrepared are neither
 * read nor set in this class.
 */
package com.belratro.common.base;

public abstract class BaseMvpLazyLoadFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    protected boolean mHasLoadedOnce;

    protected boolean isVisible;

    protected boolean isPrepared ;

    public abstract void lazyLoad();

    public void onVisible() {
        lazyLoad();
    }

    public void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
