package com.jalriren.company.view.dragView.scrollview;

import java.util.List;

public interface SealCanvasListener {
    void loadMoreData();
    /**
     * pointList is a raw List; callers decide its element type.
     */
    void checkCommit(List pointList, boolean isStart);
}
