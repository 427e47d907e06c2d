/*
 * Defers a subclass's data load until setUserVisibleHint reports the fragment visible. lazyLoad is
 * called only while isPrepared is true and mHasLoadedOnce is false.
 */
package com.belratro.common.base;

/**
 * 懒加载 fragment
 */

public abstract class BaseLazyLoadFragment extends BaseFragment {
    protected boolean isVisible;
    /**
     * This class never assigns isPrepared or mHasLoadedOnce, so subclasses set them. While
     * mHasLoadedOnce stays false, lazyLoad runs again on every visible hint.
     */
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    public abstract void lazyLoad();

    /**
     * 对用户可见时触发该方法. Loads only once the views are prepared and until a load has run.
     **/
    public void onVisible() {
        if (isPrepared && !mHasLoadedOnce) {
            lazyLoad();
        }
    }

    /**
     * 对用户不可见时触发该方法
     **/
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

    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        super.setMenuVisibility(menuVisibility);
    }


}
