package com.jalmetix.core;

/**
 * The state of one pointer. Y is measured from the bottom of the surface.
 */
public class TouchData {
    /**
     * The pointer id from the touch event, not its index in the manager.
     */
    public int id;
    public float currentX, currentY;
    /**
     * Position in the previous frame: after a move from x 10 to 20, previousX is 10.
     */
    public float previousX, previousY;
    public boolean isPressed;
    /**
     * Time in milliseconds of the pointer's last down event.
     */
    public long timeStamp;
}
