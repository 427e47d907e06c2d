// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library, CymChad) LoadMoreModule: marks an adapter that pages its data.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
