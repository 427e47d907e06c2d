// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) OptionPicker: a bottom dialog with one option wheel.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import java.util.List;

public class OptionPicker extends ModalDialog {

    /** The wheel. */
    public final OptionWheelLayout m;
    /** Told the confirmed option. */
    public OnOptionPickedListener n;

    public OptionPicker(Activity activity) {
        super(activity);
        m = new OptionWheelLayout(activity);
    }

    /** The options. */
    public void j(List<?> data) {
        m.setData(data);
    }

    /** The option selected at first. */
    public void k(int position) {
        m.setDefaultPosition(position);
    }

    @Override
    protected View createBodyView() {
        return m;
    }

    @Override
    protected void onOk() {
        if (n != null) {
            n.onOptionPicked(m.getSelectedPosition(), m.getSelectedItem());
        }
    }
}
