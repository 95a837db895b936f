package com.jalmetix.core;

/**
 * Listens for global touch events; called on the GL thread.
 */
public interface TouchListener {
    /**
     * Called for each pressed pointer.
     *
     * @param data - the pointer's state
     */
    void onDrag(TouchData data);
}
