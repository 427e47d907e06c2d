package com.belratro.common.base;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RetryWhenHandException implements Function<Observable<? extends Throwable>, Observable<?>> {

    private int retryDelayMillis = 1000;
    // 重试计数
    private int retryCount = 0;
    // 允许最大重试次数
    private int maxRetries = 10;

    private RetryRequest retryRequest;

    public RetryWhenHandException(){}

    public RetryWhenHandException(int maxRetries, int retryDelayMillis,RetryRequest retryRequest) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryRequest = retryRequest;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) throws Exception {
        // 限制重试次数
        if (++retryCount <= maxRetries) {
            return retryRequest.onShowAlert(throwableObservable);
        }
        return retryRequest.setEvent(throwableObservable);
    }

    public interface RetryRequest {

        Observable<?> onShowAlert(Observable<? extends Throwable> throwableObservable);

        Observable<?> setEvent(Observable<? extends Throwable> throwableObservable);

    }
}
