/*
 * Callbacks from a seal view: delete requests, and finished drags reported through onSealClick.
 */
package com.jalriren.company.view.dragView;

public interface DragViewListener {
    void onSealDelete(SealBaseView baseView);

    void onSealClick(SealBaseView baseView);
}
