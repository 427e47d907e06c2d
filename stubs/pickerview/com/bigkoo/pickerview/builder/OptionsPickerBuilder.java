// Stand-in for Android-PickerView (com.bigkoo.pickerview) OptionsPickerBuilder: collects the options of an options picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    /** The options being collected. */
    public final PickerOptions a;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        a = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS, context);
        a.a = listener;
    }

    /** Builds the picker. */
    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(a);
    }
}
