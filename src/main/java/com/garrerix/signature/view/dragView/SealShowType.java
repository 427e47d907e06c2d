/*
 * Box display state: name row, delete strip shown, or neither.
 */
package com.garrerix.signature.view.dragView;

public enum SealShowType {
    showName, showDel, none
}
