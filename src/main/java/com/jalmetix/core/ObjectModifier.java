package com.jalmetix.core;

/**
 * A script on a GameObject. The engine calls its hooks on the GL thread.
 */
public abstract class ObjectModifier {
    /**
     * While false, this modifier gets onDisabledRepeat in place of onUpdate, as its object or
     * scene being inactive also does.
     */
    public boolean active = true;
    public GameObject targetObject;

    /**
     * Called once when the modifier's scene starts, or when it is added to a running scene.
     */
    public void onCreate() {
    }

    /**
     * Called after onCreate has run for every script in the scene, so other modifiers are already
     * created.
     */
    public void onStart() {
    }

    public void onPreUpdate() {
    }

    public void onUpdate() {
    }

    /**
     * In the test an inactive object's modifiers still get this, though not onPreUpdate.
     */
    public void onPostUpdate() {
    }

    /**
     * Called each frame in place of onUpdate while the modifier, its object or its scene is
     * inactive.
     */
    public void onDisabledRepeat() {
    }

    /**
     * Called when the modifier is removed from an object in a running scene.
     */
    public void onDelete() {
    }
}
