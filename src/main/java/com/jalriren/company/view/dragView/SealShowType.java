/*
 * Display state of a seal view: name row, delete button, or neither for presets.
 */
package com.jalriren.company.view.dragView;

public enum SealShowType {
    showName, showDel, none
}
