package com.tordevia.skeletionlib;

/**
 * A placeholder shown in place of a view while its data loads.
 */
public interface SkeletonScreen {

    void show();

    void hide();
}
