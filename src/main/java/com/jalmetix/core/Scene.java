/*
 * Keeps a scene's objects and interfaces in two ordered lists and sets each added member's
 * targetScene back to this scene. Every add or remove first checks the list as it is now. With no
 * engine attached it changes the list at once. Otherwise it queues a frame-end task on
 * targetInstance that makes the change; for adds that task re-checks membership and runs the start
 * hooks. The returned arrays are new copies, so a caller looping over one sees no later list
 * change.
 */
package com.jalmetix.core;

import com.jalmetix.parser.Ignore;
import com.jalmetix.parser.Save;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of GameObjects and SceneInterfaces. While the scene belongs to an engine,
 * changes to its lists are deferred to the end of the frame.
 */
public class Scene {
    public boolean active = true;
    /**
     * The link to the owning engine is left out of the saved state, while the two lists below are
     * saved.
     */
    @Ignore
    public EngineInterface targetInstance = null;
    @Save
    private List<GameObject> gameObjects = new ArrayList<>();
    @Save
    private List<SceneInterface> sceneInterfaces = new ArrayList<>();

    public GameObject[] getObjectArray() {
        return gameObjects.toArray(new GameObject[0]);
    }

    public SceneInterface[] getInterfaceArray() {
        return sceneInterfaces.toArray(new SceneInterface[0]);
    }

    /**
     * Adds an object; in a running scene its modifiers get onCreate and onStart at frame end.
     */
    public void addObject(final GameObject object) {
        // The call-time check sees only the current list, so two adds of one object in the same
        // frame both queue a task; the re-check inside the task turns the second into a no-op.
        if (!gameObjects.contains(object)) {
            if (targetInstance != null) {
                targetInstance.addFrameEndTask(new Runnable() {
                    @Override
                    public void run() {
                        if (gameObjects.contains(object))
                            return;
                        gameObjects.add(object);
                        // Scene.this is needed because a bare this here would be the Runnable.
                        object.targetScene = Scene.this;
                        ObjectModifier[] modifiers = object.getModifierArray();
                        // All onCreate calls finish before any onStart, so a modifier's onStart
                        // can rely on its siblings having been created.
                        for (ObjectModifier modifier : modifiers)
                            modifier.onCreate();
                        for (ObjectModifier modifier : modifiers)
                            modifier.onStart();
                    }
                });
            } else {
                // No hooks run here; the engine calls them when it starts the scene.
                gameObjects.add(object);
                object.targetScene = this;
            }
        }
    }

    public void removeObject(final GameObject object) {
        if (gameObjects.contains(object))
            if (targetInstance != null) {
                targetInstance.addFrameEndTask(new Runnable() {
                    @Override
                    public void run() {
                        // List.remove does nothing if the object is already gone, so a second
                        // queued removal changes nothing.
                        gameObjects.remove(object);
                    }
                });
            } else {
                gameObjects.remove(object);
            }
    }

    /**
     * Adds an interface; in a running scene it gets onCreate and onStart at frame end.
     */
    public void addInterface(final SceneInterface sceneInterface) {
        if (!sceneInterfaces.contains(sceneInterface)) {
            if (targetInstance != null) {
                targetInstance.addFrameEndTask(new Runnable() {
                    @Override
                    public void run() {
                        if (sceneInterfaces.contains(sceneInterface))
                            return;
                        sceneInterfaces.add(sceneInterface);
                        sceneInterface.targetScene = Scene.this;
                        // The interface is created and started in the same task, right after it
                        // joins the list.
                        sceneInterface.onCreate();
                        sceneInterface.onStart();
                    }
                });
            } else {
                sceneInterfaces.add(sceneInterface);
                sceneInterface.targetScene = this;
            }
        }
    }
}
