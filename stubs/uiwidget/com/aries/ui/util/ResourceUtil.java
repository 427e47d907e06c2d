// Stand-in for UIWidget (com.aries.ui, AriesHoo) ResourceUtil: reads texts and other resources through a Context.
package com.aries.ui.util;

import android.content.Context;

public class ResourceUtil {

    /** The Context resources are read from. */
    public final Context a;

    public ResourceUtil(Context context) {
        a = context;
    }
}
