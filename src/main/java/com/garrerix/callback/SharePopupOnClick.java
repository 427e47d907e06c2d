/*
 * Two click callbacks, one for the friend option and one for other clicks, each given the view.
 */
package com.garrerix.callback;

import android.view.View;

public interface SharePopupOnClick {
    void onFriendClick(View view);

    void onClick(View view);
}
