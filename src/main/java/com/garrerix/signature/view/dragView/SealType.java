/*
 * Seal kinds; each one picks a layout and a size in SealBaseView.
 */
package com.garrerix.signature.view.dragView;

public enum SealType {
    sealHand, sealTemp, sealDate, sealGapHand, sealGapTemp, areName, areDate, areGap,areSignGap
}
