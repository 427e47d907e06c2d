/*
 * Adapts the upload methods of four presenter types to an RxJava ObservableOnSubscribe. The
 * constructor captures a presenter, four strings and a type code. Each subscribe call forwards
 * them, with the emitter, to the chosen static method. Nothing is emitted here, so values,
 * completion and errors all depend on that method.
 */
package com.garrerix.mvp;

import com.garrerix.signature.presenter.ProofDetailsPresenter;
import com.garrerix.signature.presenter.ProveAudioPresenter;
import com.garrerix.signature.presenter.ProveVoicePresenter;
import com.belratro.common.base.BasePresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Subscribes by running a presenter's upload, the presenter chosen by {@code type}. */
public final class PresenterSubscribe implements ObservableOnSubscribe {
    public final int type;
    public final BasePresenter presenter;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;
    public final String fourthArg;

    /**
     * The type code comes last, after the four strings. It must match the presenter's class, or
     * the cast in subscribe fails with ClassCastException.
     */
    public PresenterSubscribe(BasePresenter basePresenter, String str, String str2, String str3, String str4, int i) {
        this.type = i;
        this.presenter = basePresenter;
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = str3;
        this.fourthArg = str4;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Codes 0, 1 and 2 pick fixed presenter types. Any other code, including a negative one,
        // falls through to ProveVoicePresenter.
        switch (this.type) {
            case 0:
                SendBusinessPresenter.runUploadVideo((SendBusinessPresenter) this.presenter, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, observableEmitter);
                break;
            case 1:
                ProofDetailsPresenter.runUploadVideo((ProofDetailsPresenter) this.presenter, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, observableEmitter);
                break;
            case 2:
                ProveAudioPresenter.runUploadVideo((ProveAudioPresenter) this.presenter, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, observableEmitter);
                break;
            default:
                ProveVoicePresenter.runUploadVideo((ProveVoicePresenter) this.presenter, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, observableEmitter);
                break;
        }
    }
}
