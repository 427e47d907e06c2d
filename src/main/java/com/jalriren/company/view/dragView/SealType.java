/*
 * Seal kinds; each selects a layout and size in SealBaseView, and gap kinds move vertically only.
 */
package com.jalriren.company.view.dragView;

public enum SealType {
    sealHand, sealTemp, sealDate, sealGapHand, sealGapTemp,
    areName, areDate, areGap, areSignGap
}
