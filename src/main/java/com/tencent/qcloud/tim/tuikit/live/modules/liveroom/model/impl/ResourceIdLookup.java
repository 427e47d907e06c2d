package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl;

import android.content.Context;

/**
 * Resource lookup by name shared by the notification styles.
 */
public final class ResourceIdLookup {

    private ResourceIdLookup() {
    }

    /** The id of the resource [name] of [type] in [packageContext]'s package, 0 when there is none. */
    public static int resourceId(Context packageContext, Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, packageContext.getPackageName());
    }
}
