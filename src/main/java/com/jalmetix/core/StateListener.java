package com.jalmetix.core;

/**
 * Listens for changes of the engine's state; called on the GL thread.
 */
public interface StateListener {
    /**
     * By the time this runs, the touch listeners have heard the last drag of each pressed pointer.
     */
    void onPause();

    void onResume();

    /**
     * Called when the surface gets a new size, as after a rotation.
     */
    void onSurfaceChange(int width, int height);
}
