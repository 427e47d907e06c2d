// Stand-in for the Meizu push SDK (ResourceFinder): looks up the app's resources by name.
package com.meizu.resource;

import android.content.Context;

public final class ResourceFinder {
    private static volatile ResourceFinder sInstance;

    private ResourceFinder() {
    }

    public static ResourceFinder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ResourceFinder.class) {
                if (sInstance == null) sInstance = new ResourceFinder();
            }
        }
        return sInstance;
    }

    /** The resource id of name/type in the app's package, 0 when there is none. */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
