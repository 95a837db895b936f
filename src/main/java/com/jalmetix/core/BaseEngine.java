/*
 * Runs the game loop behind a GLSurfaceView: the view's render thread calls updateFrame once per
 * frame, which drains queued start tasks, measures frame time and frame rate, hands the pressed
 * touches to touch listeners, clears the screen, renders each scene in list order and then drains
 * queued end tasks. Touch input arrives on the UI thread through onTouchEvent and is folded into a
 * fixed table of per-pointer slots that each frame reads. Scene and listener list changes go
 * through the two task queues, so those lists change only between passes over them. Asset lookups
 * and data directories come from the host Activity.
 */
package com.jalmetix.core;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseEngine implements EngineInterface {
    private GLSurfaceView glSurfaceView;
    private Activity act;
    private List<TouchListener> listeners;
    private List<StateListener> stateListeners;
    private ArrayList<Scene> sceneArrayList;

    private TouchManager touchManager;
    /**
     * Both queues are drained with remove(0) until empty, so tasks run in the order they were
     * queued. A task that queues another task of the same kind during a drain sees it run in that
     * same drain.
     */
    private Vector<Runnable> frameStartTasks, frameEndTasks;
    /**
     * Indexed directly by MotionEvent pointer id, one slot per id from 0 to 15. The slots are
     * created once and reused for every touch.
     */
    private CustomTouchData[] touchSlots;

    /**
     * Millisecond timestamps. oldTime is first set in onSurfaceCreated, so the first frame's delta
     * is measured from surface creation.
     */
    private long oldTime, newTime, delTime;
    private int lastWidth;
    private int lastHeight;
    private double delta = 0;

    /**
     * fpsCounter counts frames in the running second; fps holds the count of the last completed
     * second.
     */
    private int fpsCounter = 0, fps;
    private double deltaCounter;
    private HashMap<String, Object> userData;
    /**
     * Rebuilt each frame from the pressed slots; it holds the slot objects themselves, not copies,
     * and is what TouchManagerImpl reports.
     */
    private List<CustomTouchData> touchData = new ArrayList<CustomTouchData>();

    public BaseEngine(Activity activity) {
        act = activity;
        frameStartTasks = new Vector<Runnable>();
        frameEndTasks = new Vector<Runnable>();
        sceneArrayList = new ArrayList<Scene>();
        userData = new HashMap<String, Object>();
        listeners = new ArrayList<TouchListener>();
        stateListeners = new ArrayList<StateListener>();
        touchSlots = new CustomTouchData[16];
        for (int i = 0; i < touchSlots.length; i++)
            touchSlots[i] = new CustomTouchData();
        touchManager = new TouchManagerImpl();
        // Renderer is both the view and its own GL renderer, so creating it here wires the frame
        // and surface callbacks to this engine.
        glSurfaceView = new Renderer();
    }

    public View getView() {
        return glSurfaceView;
    }

    public void pause() {
        // The pause work is queued to the render thread before the view pauses; resume queues its
        // work only after the view has resumed.
        performPause();
        glSurfaceView.onPause();
    }

    public void resume() {
        glSurfaceView.onResume();
        performResume();
    }

    @Override
    public int getLastHeight() {
        return lastHeight;
    }

    @Override
    public int getLastWidth() {
        return lastWidth;
    }

    /**
     * Back-references are set before any callback, then creation runs in four passes: each
     * interface's onCreate, each modifier's onCreate, each interface's onStart, each modifier's
     * onStart. Any onStart can therefore rely on onCreate having run for everything in the scene.
     * Active flags are not read here, so inactive objects and modifiers are created and started
     * too.
     */
    private void startScene(final Scene scn) {
        GameObject[] objects = scn.getObjectArray();
        SceneInterface[] interfaces = scn.getInterfaceArray();

        scn.targetInstance = this;
        for (int i = 0; i < interfaces.length; i++) {
            SceneInterface inf = interfaces[i];
            inf.targetScene = scn;
            inf.onCreate();
        }

        for (int i = 0; i < objects.length; i++) {
            GameObject game = objects[i];
            game.targetScene = scn;
            ObjectModifier[] modifiers = objects[i].getModifierArray();
            for (int s = 0; s < modifiers.length; s++) {
                ObjectModifier modifier = modifiers[s];
                modifier.targetObject = game;
                modifier.onCreate();
            }
        }

        for (int i = 0; i < interfaces.length; i++)
            interfaces[i].onStart();

        for (int i = 0; i < objects.length; i++) {
            ObjectModifier[] modifiers = objects[i].getModifierArray();
            for (int s = 0; s < modifiers.length; s++)
                modifiers[s].onStart();
        }

    }

    /**
     * An active scene gets six passes in order: interface pre-update, modifier pre-update,
     * interface update, modifier update, modifier post-update, interface post-update. Pre-update
     * reaches a modifier only when both it and its object are active. In the update pass an
     * inactive modifier, or any modifier on an inactive object, gets onDisabledRepeat instead of
     * onUpdate.
     */
    private void renderScene(Scene scn) {
        scn.targetInstance = this;
        if (scn.active) {
            GameObject[] objects = scn.getObjectArray();
            SceneInterface[] interfaces = scn.getInterfaceArray();
            for (int i = 0; i < interfaces.length; i++) {
                SceneInterface inf = interfaces[i];
                inf.targetScene = scn;
                if (inf.active)
                    inf.onPreUpdate();
            }

            for (int i = 0; i < objects.length; i++) {
                GameObject game = objects[i];
                game.targetScene = scn;
                if (game.active) {
                    ObjectModifier[] modifiers = objects[i].getModifierArray();
                    for (int s = 0; s < modifiers.length; s++) {
                        ObjectModifier modifier = modifiers[s];
                        modifier.targetObject = game;
                        if (modifier.active)
                            modifier.onPreUpdate();
                    }
                }
            }

            for (int i = 0; i < interfaces.length; i++)
                if (interfaces[i].active)
                    interfaces[i].onUpdate();

            for (int i = 0; i < objects.length; i++) {
                GameObject gameObject = objects[i];
                ObjectModifier[] modifiers = gameObject.getModifierArray();
                if (gameObject.active) {
                    for (int s = 0; s < modifiers.length; s++) {
                        ObjectModifier objectModifier = modifiers[s];
                        if (objectModifier.active)
                            objectModifier.onUpdate();
                        else
                            objectModifier.onDisabledRepeat();
                    }
                } else {
                    for (int s = 0; s < modifiers.length; s++)
                        modifiers[s].onDisabledRepeat();
                }
            }
            // Only the modifier's own flag is read here, so an active modifier on an inactive
            // object gets onDisabledRepeat in the update pass and then onPostUpdate.
            for (int i = 0; i < objects.length; i++) {
                ObjectModifier[] modifiers = objects[i].getModifierArray();
                for (int s = 0; s < modifiers.length; s++) {
                    ObjectModifier objectModifier = modifiers[s];
                    if (objectModifier.active)
                        objectModifier.onPostUpdate();
                }
            }
            for (int i = 0; i < interfaces.length; i++)
                if (interfaces[i].active)
                    interfaces[i].onPostUpdate();
        } else {
            // Inactive scene: interfaces get no callback at all, and every modifier, active or
            // not, gets onDisabledRepeat.
            GameObject[] objects = scn.getObjectArray();
            for (int i = 0; i < objects.length; i++) {
                ObjectModifier[] modifiers = objects[i].getModifierArray();
                for (int s = 0; s < modifiers.length; s++) {
                    modifiers[s].onDisabledRepeat();
                }
            }

        }
    }

    @Override
    public boolean addScene(final Scene scn) {
        // The result reflects the list at call time, while the task checks again when it runs. A
        // scene passed in twice before the next frame is added and started once, though both calls
        // return true.
        boolean contained = sceneArrayList.contains(scn);
        addFrameStartTask(new Runnable() {
            @Override
            public void run() {
                if (sceneArrayList.contains(scn))
                    return;
                scn.targetInstance = BaseEngine.this;
                sceneArrayList.add(scn);
                startScene(scn);

            }
        });
        return !contained;
    }

    @Override
    public boolean removeScene(final Scene scn) {
        boolean contained = sceneArrayList.contains(scn);
        // Removal waits until after every scene has rendered this frame. No callback reaches the
        // scene's interfaces or modifiers.
        addFrameEndTask(new Runnable() {
            @Override
            public void run() {
                sceneArrayList.remove(scn);
            }
        });
        return contained;
    }

    @Override
    public Scene getSceneAt(int i) {
        return sceneArrayList.get(i);
    }

    @Override
    public int getSceneCount() {
        return sceneArrayList.size();
    }

    @Override
    public Scene[] getSceneArray() {
        // A new array each call, so callers can change it without touching the engine's list.
        return sceneArrayList.toArray(new Scene[0]);
    }

    @Override
    public void addFrameEndTask(Runnable runnable) {
        frameEndTasks.add(runnable);
    }

    @Override
    public void addFrameStartTask(Runnable runnable) {
        frameStartTasks.add(runnable);

    }

    @Override
    public Object getUserData(String key) {
        return userData.get(key);
    }

    @Override
    public boolean hasKey(String key) {
        // Tells a key stored with a null value apart from a missing key; getUserData answers null
        // for both.
        return userData.containsKey(key);
    }

    @Override
    public void insertUserData(String key, Object value) {
        userData.put(key, value);
    }

    @Override
    public TouchManager getTouchManager() {
        return touchManager;
    }

    @Override
    public void addTouchListener(final TouchListener listener) {
        // Checked again when the task runs, so a listener added twice in one frame is registered
        // once.
        if (!listeners.contains(listener))
            addFrameEndTask(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(listener))
                        listeners.add(listener);
                }
            });
    }

    @Override
    public void removeTouchListener(final TouchListener listener) {
        if (listeners.contains(listener))
            addFrameEndTask(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });

    }

    @Override
    public void addStateListener(final StateListener listener) {
        if (!stateListeners.contains(listener))
            addFrameEndTask(new Runnable() {
                @Override
                public void run() {
                    if (!stateListeners.contains(listener))
                        stateListeners.add(listener);
                }
            });
    }

    @Override
    public void removeStateListener(final StateListener listener) {
        if (stateListeners.contains(listener))
            addFrameEndTask(new Runnable() {
                @Override
                public void run() {
                    stateListeners.remove(listener);
                }
            });
    }

    @Override
    public int getFrameRate() {
        return fps;
    }

    @Override
    public double getFullDeltaTime() {
        return delta;
    }

    @Override
    public float getDeltaTime() {
        return (float) delta;
    }

    @Override
    public AssetFile getAssetFile(String path) {
        // Opening the descriptor is the existence test; it is closed again right away.
        AssetFile file=new AssetFileImpl(path);
        // try-with-resources closes the descriptor; a null descriptor means neither open call in
        // AssetFileImpl succeeded.
        try (AssetFileDescriptor descriptor=file.getFileDescriptor()) {
            if (descriptor!=null)
                return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public AssetDirectory getAssetDirectory(String path) {
        // A path that lists no children is a file or missing.
        AssetDirectory dir = new AssetDirectoryImpl(path);
        // An empty directory also lists no children, so it gives null here as well.
        if (dir.getChildCount() > 0)
            return dir;
        return null;
    }

    @Override
    public boolean isFile(String path) {
        return getAssetFile(path) != null;
    }

    @Override
    public boolean isDirectory(String path) {
        return getAssetDirectory(path) != null;
    }

    @Override
    public File getDataDirectory() {
        return act.getExternalFilesDir(null);
    }

    @Override
    public File getPrivateDataDirectory() {
        return act.getFilesDir();
    }

    @Override
    public File getMediaDirectory() {
        return act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Runs on the render thread once per frame. Start tasks run first, so scenes queued by
     * addScene during the last frame are added and started before timing, touch handling or
     * rendering.
     */
    private void updateFrame() {
        while (!frameStartTasks.isEmpty())
            frameStartTasks.remove(0).run();
        newTime = System.currentTimeMillis();
        delTime = newTime - oldTime;
        oldTime = newTime;

        // Milliseconds to seconds: a 16 ms gap gives delta 0.016.
        delta = delTime * 0.001;
        deltaCounter += delta;
        fpsCounter++;

        // With steady 16 ms frames, 62 frames sum to 0.992 and the 63rd reaches 1.008, so fps
        // becomes 63. The counter then keeps the 0.008 remainder.
        if (deltaCounter >= 1) {
            deltaCounter -= 1;
            fps = fpsCounter;
            fpsCounter = 0;
        }
        // Snapshot of pressed pointers taken once per frame; TouchManager reads this list, not the
        // raw slots, and every touch listener gets each of them before the scenes render.
        touchData.clear();
        for (CustomTouchData ts : touchSlots) {
            if (ts.isPressed)
                touchData.add(ts);
        }
        // Every listener gets onDrag for each pressed touch on every frame, whether or not the
        // pointer moved: two listeners and three touches give six calls.
        for (int i = 0; i < listeners.size(); i++)
            for (CustomTouchData ts : touchData)
                listeners.get(i).onDrag(ts);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glDepthFunc(GLES20.GL_LESS);
        // The count is read again each pass; the list itself only changes in start and end tasks.
        for (int i = 0; i < getSceneCount(); i++) {
            renderScene(getSceneAt(i));
        }
        // Listener, scene and modifier removals queued during this frame take effect here, after
        // all rendering.
        while (!frameEndTasks.isEmpty())
            frameEndTasks.remove(0).run();
    }

    /**
     * A move event carries every pointer still down, so each one is marked and given its new
     * position. The sweep then presses newly seen slots and releases any pressed slot the event
     * did not mention. Exceptions, such as a pointer id outside the 16 slots, are printed and the
     * event is dropped.
     */
    private void onDrag(MotionEvent event) {
        try {
            for (int i = 0; i < event.getPointerCount(); i++) {
                int id = event.getPointerId(i);
                CustomTouchData data = touchSlots[id];
                data.previousX = data.currentX;
                data.previousY = data.currentY;
                data.currentX = event.getX(i);
                // Y is flipped to a bottom-left origin: with height 1920, a raw y of 100 becomes
                // 1820.
                data.currentY = lastHeight - event.getY(i);
                data.id = id;
                data.drag = true;
            }
            for (CustomTouchData ts : touchSlots) {
                boolean marked = ts.drag;
                ts.drag = false;
                // A newly pressed slot gets previous equal to current, so its first frame shows no
                // movement.
                if (marked && !ts.isPressed) {
                    ts.isPressed = true;
                    ts.previousX = ts.currentX;
                    ts.previousY = ts.currentY;
                }
                if (!marked && ts.isPressed)
                    ts.isPressed = false;
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    private void performPause() {
        System.out.println("Pause");
        // Queued to the render thread so listeners and touchData are touched on the same thread as
        // updateFrame. Each pressed slot gets one final onDrag to every touch listener and is then
        // marked released. State listeners are told of the pause after all slots are released.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                touchData.clear();
                for (int l = 0; l < touchSlots.length; l++) {
                    CustomTouchData data = touchSlots[l];
                    if (data.isPressed) {
                        for (int i = 0; i < listeners.size(); i++) {
                            TouchListener ls = listeners.get(i);
                            ls.onDrag(data);
                        }
                        data.isPressed = false;
                    }

                }
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onPause();
                }
            }
        });

    }

    private void performResume() {
        // Queued to the render thread, like the pause notification, so state listeners get
        // onResume there.
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < stateListeners.size(); i++) {
                    stateListeners.get(i).onResume();
                }
            }
        });

    }

    /**
     * The pointer at the action index is skipped, so the sweep finds it unmarked and releases it.
     * With ids 0 and 1 down and pointer 1 lifting, slot 0 stays pressed and slot 1 is released.
     * For a final ACTION_UP nothing is marked, so every slot is released.
     */
    private void onUp(MotionEvent event) {
        int liftedIndex = event.getActionIndex();
        for (int i = 0; i < event.getPointerCount(); i++)
            if (liftedIndex != i) {
                int id = event.getPointerId(i);
                CustomTouchData ts = touchSlots[id];
                ts.id = id;
                ts.currentY = lastHeight - event.getY(i);
                ts.currentX = event.getX(i);
                ts.up = true;
            }
        for (CustomTouchData ts : touchSlots) {
            boolean marked = ts.up;
            ts.up = false;
            if (marked && !ts.isPressed) {
                ts.isPressed = true;
                ts.previousX = ts.currentX;
                ts.previousY = ts.currentY;
            }
            if (!marked && ts.isPressed)
                ts.isPressed = false;
        }
    }

    /**
     * Every pointer in the event is marked and timestamped. Already-pressed slots keep their
     * previous position from before this event, while a newly pressed slot has previous reset to
     * current.
     */
    private void onDown(MotionEvent event) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            int id = event.getPointerId(i);
            CustomTouchData ts = touchSlots[id];
            ts.id = id;
            ts.previousX = ts.currentX;
            ts.previousY = ts.currentY;
            ts.currentY = lastHeight - event.getY(i);
            ts.currentX = event.getX(i);
            ts.down = true;
            ts.timeStamp = System.currentTimeMillis();
        }
        for (CustomTouchData ts : touchSlots) {
            boolean marked = ts.down;
            ts.down = false;
            if (marked && !ts.isPressed) {
                ts.isPressed = true;
                ts.previousX = ts.currentX;
                ts.previousY = ts.currentY;
            }
            if (!marked && ts.isPressed)
                ts.isPressed = false;
        }
    }

    /**
     * GLSurfaceView calls these renderer methods on its own render thread; onTouchEvent runs on
     * the UI thread.
     */
    private class Renderer extends GLSurfaceView implements GLSurfaceView.Renderer {

        Renderer() {
            super(act);
            // Asks the view to keep the EGL context while paused, so GL resources can survive a
            // pause.
            this.setPreserveEGLContextOnPause(true);
            this.setEGLContextClientVersion(3);
            // 8 bits each for red, green, blue and alpha, a 24-bit depth buffer and an 8-bit
            // stencil buffer.
            this.setEGLConfigChooser(8, 8, 8, 8, 24, 8);
            this.setRenderer(this);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            oldTime = System.currentTimeMillis();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The size is stored before listeners are told, so they and the touch Y flip both use
            // the new height.
            lastHeight = height;
            lastWidth = width;
            for (int i = 0; i < stateListeners.size(); i++) {
                stateListeners.get(i).onSurfaceChange(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            updateFrame();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            try {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        onDown(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onDrag(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        onUp(event);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            // Returns true for every event, including unhandled actions, so the view keeps getting
            // the rest of each gesture.
            return true;
        }
    }

    /**
     * The length is read once, when the object is built; it stays 0 when no descriptor can be
     * opened.
     */
    private class AssetFileImpl implements AssetFile{
        String file;
        long len=0;
        AssetFileImpl(String path){
            file=path;
            try (AssetFileDescriptor descriptor=getFileDescriptor()) {
                if (descriptor!=null)
                    len=descriptor.getDeclaredLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        @Override
        public String name() {
            return new File(file).getName();
        }

        @Override
        public String path() {
            return file;
        }

        @Override
        public InputStream getInputStream() {
            // A new descriptor is opened on each call, and the stream reads from it.
            AssetFileDescriptor descriptor=getFileDescriptor();
            if (descriptor!=null)
                try {
                    return descriptor.createInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            return null;
        }

        @Override
        public AssetFileDescriptor getFileDescriptor() {
            // openFd is tried first and openNonAssetFd only if it throws; null means both threw.
            try {
                try {
                    return act.getAssets().openFd(file);
                }catch (Exception e){
                    return act.getAssets().openNonAssetFd(file);
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public long length() {
            return len;
        }
    }
    /**
     * The children are listed once, when the object is built. An IOException leaves the list null,
     * which every method treats as no children.
     */
    private class AssetDirectoryImpl implements AssetDirectory{
        String[] list;
        String path;
        AssetDirectoryImpl(String path){
            this.path = path;
            try {
                list = act.getAssets().list(path);
            } catch (IOException e) {
                list=null;
            }
        }
        @Override
        public int getChildCount() {
            if (list==null)return 0;
            return list.length;
        }

        @Override
        public AssetFile[] getChildFiles() {
           if (list!=null){
               List<AssetFile> files = new ArrayList<AssetFile>();
               for (String s : list){
                   // Each child name is opened as a file, so subdirectories, which cannot be
                   // opened that way, are left out.
                   AssetFile file = getAssetFile(childPath(s));
                   if (file != null)
                       files.add(file);
               }
               return files.toArray(new AssetFile[0]);
           }
            return new AssetFile[0];
        }

        @Override
        public AssetDirectory[] getChildDirectories() {
            List<AssetDirectory> directories = new ArrayList<AssetDirectory>();
            if (list != null)
                for (String s : list) {
                    // A child counts as a directory only if it lists at least one entry, so files
                    // and empty directories are left out.
                    AssetDirectory directory = getAssetDirectory(childPath(s));
                    if (directory != null)
                        directories.add(directory);
                }
            return directories.toArray(new AssetDirectory[0]);
        }

        private String childPath(String name) {
            // An empty path is the assets root: child "a.png" of "" is "a.png", and of "textures"
            // is "textures/a.png".
            return path.isEmpty() ? name : path + "/" + name;
        }
    }

    /**
     * The listener methods change the list through end tasks, like the engine's own, so a listener
     * callback or the UI thread never changes the list mid-iteration.
     */
    private class TouchManagerImpl extends TouchManager {

        @Override
        public int getTouchCount() {
            // Reflects the snapshot built in the last frame, not touches received since.
            return touchData.size();
        }

        @Override
        public TouchData getTouchAt(int idx) {
            return touchData.get(idx);
        }

        @Override
        public void addTouchListener(TouchListener tl) {
            BaseEngine.this.addTouchListener(tl);
        }

        @Override
        public void removeTouchListener(TouchListener tl) {
            BaseEngine.this.removeTouchListener(tl);
        }

        @Override
        public TouchListener getTouchListener(int idx) {
            return listeners.get(idx);
        }

        @Override
        public int getTouchListenerCount() {
            return listeners.size();
        }

        @Override
        public void clearAllListener() {
            // Deferred like the engine's own add and remove, so listeners already queued for
            // addition in this frame are added after the clear.
            addFrameEndTask(new Runnable() {
                @Override
                public void run() {
                    listeners.clear();
                }
            });
        }
    }

    /**
     * up, down and drag are marks set for each pointer named in one event and reset by the sweep
     * in the same handler.
     */
    private class CustomTouchData extends TouchData {

        boolean up, down, drag = false;
    }
}
