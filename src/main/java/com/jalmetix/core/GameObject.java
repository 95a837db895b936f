/*
 * Holds an object's active flag, name, transform and list of modifiers, and keeps that list in
 * step with the engine. While the object sits in a scene that has an engine, adding, removing and
 * clearing modifiers are queued as frame-end tasks that also run the modifiers' lifecycle
 * callbacks. Without a scene and engine the list changes at once, with no callbacks. The engine
 * iterates the array copies from getModifierArray, so list changes never hit a loop in progress.
 */
package com.jalmetix.core;

import com.jalmetix.math.Transform2D;
import com.jalmetix.parser.Ignore;
import com.jalmetix.parser.Save;

import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public final class GameObject implements RandomAccess {
    public boolean active = true;
    public String name = "Default";
    @Ignore
    public Scene targetScene = null;
    @Save
    private List<ObjectModifier> objectModifiers;
    public Transform2D transform = new Transform2D();

    public GameObject() {
        objectModifiers = new ArrayList<>();
    }

    public ObjectModifier[] getModifierArray() {
        // ArrayList.toArray returns a new array, so changes to the list after this call do not
        // affect loops over the result.
        return objectModifiers.toArray(new ObjectModifier[0]);
    }

    public void removeModifier(final ObjectModifier modifier) {
        if (objectModifiers.contains(modifier))
            if (targetScene != null && targetScene.targetInstance != null) {
                targetScene.targetInstance.addFrameEndTask(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again, so a second remove queued in the same frame does nothing.
                        if (!objectModifiers.contains(modifier))
                            return;
                        modifier.onDelete();
                        objectModifiers.remove(modifier);
                    }
                });
            } else {
                // Without a scene and engine the modifier is removed at once, and onDelete is not
                // called.
                objectModifiers.remove(modifier);
            }
    }

    public void addModifier(final ObjectModifier modifier) {
        // Checked again when the task runs, so two adds in one frame add the modifier once.
        if (!objectModifiers.contains(modifier)) {
            // The back-reference is set at call time, even when the add itself waits for the frame
            // end.
            modifier.targetObject = this;
            if (targetScene != null && targetScene.targetInstance != null) {
                targetScene.targetInstance.addFrameEndTask(new Runnable() {
                    @Override
                    public void run() {
                        if (objectModifiers.contains(modifier))
                            return;
                        objectModifiers.add(modifier);
                        // Only the deferred path runs onCreate and onStart. A modifier added at
                        // once gets them when the scene holding this object is started by the
                        // engine.
                        modifier.onCreate();
                        modifier.onStart();
                    }
                });
            } else {
                objectModifiers.add(modifier);
            }
        }
    }

    /**
     * The deferred clear calls onDelete on each modifier in the list when the task runs; the
     * immediate clear calls nothing.
     */
    public void clearAllModifier() {
        if (targetScene != null && targetScene.targetInstance != null) {
            targetScene.targetInstance.addFrameEndTask(new Runnable() {
                @Override
                public void run() {
                    for (ObjectModifier objectModifier : objectModifiers)
                        objectModifier.onDelete();
                    objectModifiers.clear();
                }
            });
        } else {
            objectModifiers.clear();
        }
    }

    public int getAttachmentCount() {
        return objectModifiers.size();
    }

    public ObjectModifier getModifierAt(int i) {
        return objectModifiers.get(i);
    }

    public <T extends ObjectModifier> List<T> getModifierInstanceOf(Class<T> cls) {
        List<T> matches = new ArrayList<>();
        for (int i = 0; i < objectModifiers.size(); i++) {
            ObjectModifier modifier = objectModifiers.get(i);
            // Exact class match: if B extends A, asking for A skips a B modifier.
            if (cls == modifier.getClass())
                matches.add((T) modifier);//Cast checked
        }
        return matches;
    }

    public <T extends ObjectModifier> List<T> getModifierAssignable(Class<T> cls) {
        List<T> matches = new ArrayList<T>();
        for (int i = 0; i < objectModifiers.size(); i++) {
            ObjectModifier modifier = objectModifiers.get(i);
            // Subclasses match too: asking for A returns both A and B modifiers.
            if (cls.isAssignableFrom(modifier.getClass()))
                matches.add((T) modifier);//Cast checked
        }
        return matches;
    }

    public void setName(String newName) {
        name = newName;
    }

    public String getName() {
        return name;
    }

    public void delete() {
        // An object in no scene is left as it is.
        if (targetScene == null)
            return;
        targetScene.removeObject(this);
    }
}
