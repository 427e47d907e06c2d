/*
 * Activity base that publishes its lifecycle as RxLifecycle events so streams can be ended at a
 * set point. Each callback pushes its ActivityEvent into a BehaviorSubject, which replays the
 * latest event to new subscribers. bindUntilEvent ends a stream at a chosen event, and
 * bindToLifecycle ends it at the event that pairs with the current one.
 */
package com.belratro.common.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.subjects.BehaviorSubject;

public class RxActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Holds the most recent event; it is empty until onCreate runs.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public RxActivity() {
    }

    @ContentView
    public RxActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // Wrapping the subject hides it, so callers can observe events but cannot cast the result
        // back and push their own.
        return new ObservableHide<>(lifecycleSubject);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs events: a stream bound after CREATE ends at DESTROY, after
        // START at STOP, and after RESUME at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events on the way up are sent after the super call, so subscribers see them once the
        // activity has finished that step.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Events on the way down are sent before the super call, so bound streams end while the
        // activity is still in its earlier state.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        try {
            lifecycleSubject.onNext(ActivityEvent.DESTROY);
            super.onDestroy();
        }catch (Exception e){}
    }
}
