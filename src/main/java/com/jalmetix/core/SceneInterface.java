package com.jalmetix.core;

/**
 * A script for a whole scene. The engine calls its hooks on the GL thread while it is active.
 */
public abstract class SceneInterface {
    public boolean active = true;
    public Scene targetScene;

    /**
     * Called once when the scene starts, before any onStart.
     */
    public void onCreate() {
    }

    /**
     * At scene start, interfaces get onStart before any object modifier does.
     */
    public void onStart() {
    }

    public void onPreUpdate() {
    }

    public void onUpdate() {
    }

    /**
     * In each frame, this runs after every modifier's onPostUpdate.
     */
    public void onPostUpdate() {
    }
}
