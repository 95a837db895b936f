package com.jalmetix.core;

/**
 * Gives the pointers pressed in the current frame and holds the global touch listeners.
 */
public abstract class TouchManager {
    /**
     * Number of pointers pressed in the current frame.
     */
    public abstract int getTouchCount();

    /**
     * Valid for 0 to getTouchCount() - 1. When a pointer lifts, later pointers shift down, so an
     * index is no lasting handle.
     */
    public abstract TouchData getTouchAt(int idx);

    public abstract void addTouchListener(TouchListener tl);

    public abstract void removeTouchListener(TouchListener tl);

    /**
     * Valid for 0 to getTouchListenerCount() - 1.
     */
    public abstract TouchListener getTouchListener(int idx);

    public abstract int getTouchListenerCount();

    public abstract void clearAllListener();
}
