/*
 * Decides, for an RxJava retryWhen, what happens after each failure. The first maxRetries failures
 * go to RetryRequest.onShowAlert and later ones to setEvent. Whatever Observable those return
 * controls whether the source is subscribed again. With maxRetries 3, failures one to three go to
 * onShowAlert and the fourth goes to setEvent.
 */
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

    // apply runs once per subscription, so the count starts there and goes up with each failure.
    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) throws Exception {
        retryCount = 0;
        return throwableObservable.flatMap(throwable -> {
            // 限制重试次数
            if (++retryCount <= maxRetries) {
                return retryRequest.onShowAlert(Observable.just(throwable));
            }
            return retryRequest.setEvent(Observable.just(throwable));
        });
    }

    /**
     * Supplied by the caller: each method receives the failure wrapped in an Observable and
     * returns the Observable that retryWhen acts on.
     */
    public interface RetryRequest {

        Observable<?> onShowAlert(Observable<? extends Throwable> throwableObservable);

        Observable<?> setEvent(Observable<? extends Throwable> throwableObservable);

    }
}
