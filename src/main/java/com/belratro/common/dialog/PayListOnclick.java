/*
 * Callbacks from PayListPopup: close, and commit with the selected row index passed as type.
 */
package com.belratro.common.dialog;

import android.view.View;

public interface PayListOnclick{
    void onCloseClick(View view);
    void onCommitClick(View view, int type);
}
