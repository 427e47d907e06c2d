package com.garrerix.callback;

/**
 * Confirms a choice made in a dialog; pos is the chosen row.
 */
public interface ComCallBack {
    void onConfirm(int pos);
}
