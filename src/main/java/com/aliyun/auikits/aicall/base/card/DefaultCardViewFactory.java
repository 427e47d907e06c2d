package com.aliyun.auikits.aicall.base.card;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Lookups use card type strings; constructorCache is filled lazily by CardListAdapter.onCreateDefViewHolder().
 */
public class DefaultCardViewFactory implements ICardViewFactory {
    public final HashMap<String, Class<? extends BaseCard>> classMap;
    public final HashMap<String, Constructor> constructorCache;

    public DefaultCardViewFactory() {
        classMap = new HashMap<>();
        constructorCache = new HashMap<>();
    }
}
