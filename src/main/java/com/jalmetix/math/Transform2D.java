package com.jalmetix.math;

/**
 * Position, rotation and scale of an object in the 2D world.
 */
public class Transform2D {
    public float x, y;
    public float rotation;
    /**
     * Both default to 1, so a fresh transform leaves size unchanged.
     */
    public float scaleX = 1, scaleY = 1;
}
