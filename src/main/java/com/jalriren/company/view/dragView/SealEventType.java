package com.jalriren.company.view.dragView;

/**
 * ALL allows drag-end handling and taps, CLICK only taps, NONE neither.
 */
public enum SealEventType {
    ALL, CLICK, NONE
}
