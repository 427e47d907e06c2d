/*
 * Data binding adapters that map the onStartSigning, onSigned and onClear layout attributes onto
 * CustomSignaturePad's single OnSignedListener. Each single-attribute adapter calls the
 * four-argument one and passes null for the other two slots. The four-argument adapter wraps
 * whichever listeners are given into one pad listener.
 */
package com.belratro.common.widget.signature.util;

import androidx.databinding.BindingAdapter;

import com.belratro.common.widget.signature.CustomSignaturePad;

/**
 * Set binding adapter
 */
public final class SignaturePadBindingAdapter {
    @BindingAdapter("onStartSigning")
    public static void setOnSignedListener(CustomSignaturePad pad, final OnStartSigningListener listener) {
        setOnSignedListener(pad, listener, null, null);
    }

    @BindingAdapter("onSigned")
    public static void setOnSignedListener(CustomSignaturePad pad, final OnSignedListener listener) {
        setOnSignedListener(pad, null, listener, null);
    }

    @BindingAdapter("onClear")
    public static void setOnSignedListener(CustomSignaturePad pad, final OnClearListener listener) {
        setOnSignedListener(pad, null, null, listener);
    }

    /**
     * 将 onStartSigning、onSigned、onClear 三个可选属性绑定到签名板的监听器上，
     * 未设置的监听器不会被回调。
     */
    @BindingAdapter(
            requireAll = false,
            value = {"onStartSigning", "onSigned", "onClear"}
    )
    public static void setOnSignedListener(CustomSignaturePad pad, final OnStartSigningListener onStartSigningListener, final OnSignedListener onSignedListener, final OnClearListener onClearListener) {
        // Because requireAll is false, data binding passes null for any unset attribute. A null
        // slot turns that callback into a no-op instead of a failure.
        pad.setOnSignedListener(new CustomSignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                if (onStartSigningListener != null) onStartSigningListener.onStartSigning();
            }

            @Override
            public void onSigned() {
                if (onSignedListener != null) onSignedListener.onSigned();
            }

            @Override
            public void onClear() {
                if (onClearListener != null) onClearListener.onClear();
            }
        });
    }

    public interface OnStartSigningListener {
        void onStartSigning();
    }

    public interface OnSignedListener {
        void onSigned();
    }

    public interface OnClearListener {
        void onClear();
    }
}
