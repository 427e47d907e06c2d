/*
 * Callbacks a box uses for delete requests and finished drags.
 */
package com.garrerix.signature.view.dragView;

public interface DragViewListener {
    void onDealView(SealBaseView view);
    void updateLocationView(SealBaseView view);

}
