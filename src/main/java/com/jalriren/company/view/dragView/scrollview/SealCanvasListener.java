package com.jalriren.company.view.dragView.scrollview;

import com.jalriren.company.view.dragView.SealInfo;

import java.util.List;

public interface SealCanvasListener {
    void loadMoreData();
    /**
     * pointList holds the seals placed on the pages.
     */
    void checkCommit(List<? extends SealInfo> pointList, boolean isStart);
}
