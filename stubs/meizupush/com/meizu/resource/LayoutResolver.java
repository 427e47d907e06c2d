// Stand-in for the Meizu push SDK (LayoutResolver): the layout of the picture notification.
package com.meizu.resource;

import android.content.Context;

public final class LayoutResolver {
    private LayoutResolver() {
    }

    public static int getLayoutId(Context context) {
        return ResourceFinder.getIdentifier(context, "push_pure_pic_notification", "layout");
    }
}
