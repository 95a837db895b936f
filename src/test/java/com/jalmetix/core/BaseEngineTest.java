/*
 * Tests the engine inside Robolectric by calling its view's Renderer methods on the test thread,
 * one onDrawFrame per frame, and by feeding MotionEvents to the view. Hooks of the helper
 * modifiers, interfaces and listeners append named entries to one shared log, and each test
 * compares the log's order with what a frame should produce. Pause and resume run on the GL
 * thread, so those tests poll the log with await instead of drawing a frame.
 */
package com.jalmetix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the engine as the GL thread would, through its view's Renderer methods.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseEngineTest {
    /**
     * A thread-safe list, since pause and resume events append to it from the GL thread while the
     * test thread reads it.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    private BaseEngine engine;
    private GLSurfaceView.Renderer renderer;
    private View view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new BaseEngine(activity);
        view = engine.getView();
        activity.setContentView(view);
        // The engine's view is itself the Renderer, so casting it lets the test play the GL
        // thread.
        renderer = (GLSurfaceView.Renderer) view;
        renderer.onSurfaceCreated(null, null);
        // A surface 800 pixels high is the base for the touch tests' Y flip: a touch at y 100 is
        // seen at 800 - 100 = 700.
        renderer.onSurfaceChanged(null, 480, 800);
    }

    private void frame() {
        renderer.onDrawFrame(null);
    }

    /** Waits for the GL thread to run a queued event that logs the entry. */
    private void await(String entry) throws InterruptedException {
        // Polls every 10 ms for at most 500 rounds, about 5 seconds, then fails with the entry as
        // message if it never appeared.
        for (int i = 0; i < 500 && !log.contains(entry); i++)
            Thread.sleep(10);
        assertTrue(entry, log.contains(entry));
    }

    /** A finger event; pointer i has id i. */
    private static MotionEvent touch(int action, float... xy) {
        // xy holds x,y pairs, so two pairs give two pointers; an odd last value is dropped by the
        // integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0 and both precisions are 1; the remaining state, device, edge,
        // source and flag values are 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private Scene runningScene(GameObject... objects) {
        Scene scene = new Scene();
        for (GameObject object : objects)
            scene.addObject(object);
        scene.addInterface(new InterfaceLog("i"));
        engine.addScene(scene);
        // One frame starts the scene, and clearing the log leaves only what later frames do;
        // interface i is added so each such scene has a logged interface.
        frame();
        log.clear();
        return scene;
    }

    // Scenes and tasks

    @Test
    public void sceneStartsOnNextFrameThenHooksRunInFrameOrder() {
        Scene scene = new Scene();
        GameObject object = new GameObject();
        object.addModifier(new ModifierLog("m"));
        GameObject idle = new GameObject();
        idle.active = false;
        idle.addModifier(new ModifierLog("d"));
        scene.addObject(object);
        scene.addObject(idle);
        scene.addInterface(new InterfaceLog("i"));

        assertTrue(engine.addScene(scene));
        // addScene accepts the scene at once, but the engine lists it only after the next frame
        // starts it.
        assertEquals(0, engine.getSceneCount());
        frame();
        assertSame(scene, engine.getSceneAt(0));
        assertSame(engine, scene.targetInstance);
        // Interfaces are created and started before modifiers. Pre and update skip the inactive
        // object d, which gets onDisabledRepeat in place of update, yet d still gets post, and the
        // interface's post comes after the modifiers'.
        assertEquals(List.of("i.create", "m.create", "d.create", "i.start", "m.start", "d.start",
                "i.pre", "m.pre", "i.update", "m.update", "d.disabled", "m.post", "d.post", "i.post"), log);

        log.clear();
        // With the whole scene inactive, only the modifiers' disabled hooks run; interfaces have
        // no such hook and log nothing.
        scene.active = false;
        frame();
        assertEquals(List.of("m.disabled", "d.disabled"), log);
    }

    @Test
    public void removedSceneRendersUntilFrameEnd() {
        Scene scene = runningScene();
        assertTrue(engine.removeScene(scene));
        // The removal is queued, so this frame still updates the scene and drops it only at its
        // end.
        frame();
        assertTrue(log.contains("i.update"));
        assertEquals(0, engine.getSceneCount());
        log.clear();
        frame();
        assertTrue(log.isEmpty());
        // A scene the engine no longer holds makes removeScene return false.
        assertFalse(engine.removeScene(scene));
    }

    @Test
    public void startTasksRunBeforeScenesAndEndTasksAfter() {
        runningScene();
        // The end task is queued before the start task to show that the order of adding doesn't
        // decide the order of running.
        engine.addFrameEndTask(() -> log.add("end"));
        engine.addFrameStartTask(() -> log.add("start"));
        frame();
        assertEquals("start", log.get(0));
        assertEquals("i.pre", log.get(1));
        assertEquals("end", log.get(log.size() - 1));
    }

    @Test
    public void userDataKeepsNullValuesAsKeys() {
        // A null value still creates the key, so hasKey, not a null check on getUserData, tells a
        // stored null from a missing key.
        engine.insertUserData("empty", null);
        engine.insertUserData("score", 12);
        assertTrue(engine.hasKey("empty"));
        assertNull(engine.getUserData("empty"));
        assertFalse(engine.hasKey("missing"));
        // 12 is boxed to an Integer, which equals the stored value.
        assertEquals(12, engine.getUserData("score"));
    }

    // Objects and modifiers

    @Test
    public void modifierChangesInRunningSceneApplyAtFrameEnd() {
        GameObject object = new GameObject();
        Scene scene = runningScene(object);
        ModifierLog plain = new ModifierLog("a");
        object.addModifier(plain);
        // An anonymous subclass of ModifierLog: getModifierInstanceOf matches the exact class and
        // so finds only plain, while getModifierAssignable finds both.
        object.addModifier(new ModifierLog("b") {
        });
        // Adds to an object in a running scene wait for frame end and are not yet counted.
        assertEquals(0, object.getAttachmentCount());
        frame();
        assertEquals(List.of("a.create", "a.start", "b.create", "b.start"),
                log.subList(log.size() - 4, log.size()));
        assertEquals(List.of(plain), object.getModifierInstanceOf(ModifierLog.class));
        assertEquals(2, object.getModifierAssignable(ModifierLog.class).size());

        log.clear();
        object.removeModifier(plain);
        frame();
        assertEquals("a.delete", log.get(log.size() - 1));
        assertEquals(1, object.getAttachmentCount());

        // delete also waits for frame end, so the object stays listed until the next frame.
        object.delete();
        assertEquals(1, scene.getObjectArray().length);
        frame();
        assertEquals(0, scene.getObjectArray().length);
    }

    @Test
    public void objectsAndInterfacesAddedToRunningSceneStartAtFrameEnd() {
        Scene scene = runningScene();
        GameObject object = new GameObject();
        object.addModifier(new ModifierLog("m"));
        scene.addObject(object);
        scene.addInterface(new InterfaceLog("j"));
        frame();
        // Queued tasks run in the order they were added, so the object's modifier starts before
        // the new interface j.
        assertEquals(List.of("m.create", "m.start", "j.create", "j.start"),
                log.subList(log.size() - 4, log.size()));
        assertSame(scene, object.targetScene);
        assertEquals(2, scene.getInterfaceArray().length);
    }

    // Touch

    @Test
    public void touchesAreSeenWithYFlipped() {
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 100));
        frame();
        TouchManager touches = engine.getTouchManager();
        assertEquals(1, touches.getTouchCount());
        assertEquals(700, touches.getTouchAt(0).currentY, 0);

        // POINTER_DOWN with pointer index 1 in its index bits adds the second pointer, at y 800 -
        // 200 = 600.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                10, 100, 50, 200));
        frame();
        assertEquals(2, touches.getTouchCount());
        assertEquals(600, touches.getTouchAt(1).currentY, 0);

        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 110, 50, 200));
        frame();
        TouchData first = touches.getTouchAt(0);
        assertEquals(20, first.currentX, 0);
        // MOVE keeps the old position in previousX and previousY; the new y 110 is seen as 800 -
        // 110 = 690.
        assertEquals(10, first.previousX, 0);
        assertEquals(690, first.currentY, 0);
        assertTrue(first.isPressed);

        // POINTER_UP with no index bits means pointer index 0, so the first finger lifts and only
        // id 1 is left.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 20, 110, 50, 200));
        frame();
        assertEquals(1, touches.getTouchCount());
        assertEquals(1, touches.getTouchAt(0).id);
        // first is the same TouchData object fetched before the lift, now marked released.
        assertFalse(first.isPressed);
    }

    @Test
    public void touchListenersHearPressedPointersEachFrame() {
        List<TouchData> heard = new CopyOnWriteArrayList<>();
        TouchListener listener = heard::add;
        engine.addTouchListener(listener);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 100));
        frame();
        // The frame that takes the down event doesn't yet call listeners; each later frame calls
        // them once per pressed pointer.
        assertTrue(heard.isEmpty());
        frame();
        frame();
        assertEquals(2, heard.size());
        assertEquals(700, heard.get(0).currentY, 0);

        engine.removeTouchListener(listener);
        frame();
        frame();
        // Only one of the two frames after removeTouchListener still reaches the listener, so the
        // removal takes effect a frame late.
        assertEquals(3, heard.size());
    }

    @Test
    public void pauseGivesEveryListenerTheFinalDragThenReleases() throws InterruptedException {
        engine.addTouchListener(data -> log.add("first " + data.id));
        engine.addTouchListener(data -> log.add("second " + data.id));
        engine.addStateListener(new StateLog());
        frame();
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 100));
        // pause comes before any frame has handled the down event, yet each listener still gets
        // one drag for pointer 0, in the order they were added, before onPause.
        engine.pause();
        await("pause");
        assertEquals(List.of("first 0", "second 0", "pause"), log);
        frame();
        // After the pause, the next frame reports no pressed pointers.
        assertEquals(0, engine.getTouchManager().getTouchCount());
    }

    @Test
    public void stateListenersHearSurfaceChangesPauseAndResume() throws InterruptedException {
        engine.addStateListener(new StateLog());
        frame();
        // The listener is called during onSurfaceChanged itself, so the log is checked without a
        // frame or a wait.
        renderer.onSurfaceChanged(null, 800, 480);
        assertEquals(List.of("surface 800x480"), log);
        assertEquals(480, engine.getLastHeight());
        engine.pause();
        await("pause");
        engine.resume();
        await("resume");
    }

    // Timing

    @Test
    public void deltaTimeAndFrameRateFollowTheClock() throws InterruptedException {
        frame();
        Thread.sleep(50);
        frame();
        // Delta time is in seconds: a 50 ms sleep gives at least 0.05, and the bound of 1 allows
        // for a slow run. getDeltaTime is its float form.
        assertTrue(engine.getFullDeltaTime() >= 0.05 && engine.getFullDeltaTime() < 1);
        assertEquals((float) engine.getFullDeltaTime(), engine.getDeltaTime(), 0);

        int frames = 2;
        // getFrameRate stays 0 until the engine has counted frames for a while. The loop draws a
        // frame every 10 ms, up to 1000 frames, and the rate must then equal every frame drawn,
        // counting the first two.
        while (engine.getFrameRate() == 0 && frames < 1000) {
            Thread.sleep(10);
            frame();
            frames++;
        }
        assertEquals(frames, engine.getFrameRate());
    }

    // Assets and storage

    @Test
    public void assetFilesOpenByPath() throws Exception {
        // Resetting the close guard first lets the check after the try block show that the stream
        // and what it opened were closed.
        ShadowCloseGuard.reset();
        AssetFile file = engine.getAssetFile("levels/one.txt");
        assertEquals("one.txt", file.name());
        assertEquals("levels/one.txt", file.path());
        // The text is 24 characters plus a newline, 25 bytes in UTF-8.
        assertEquals(25, file.length());
        try (InputStream in = file.getInputStream()) {
            assertEquals("Level one: a flat field.\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        assertNull(engine.getAssetFile("levels/none.txt"));
    }

    @Test
    public void assetDirectoriesListTheirChildren() {
        AssetDirectory levels = engine.getAssetDirectory("levels");
        // levels holds only one.txt; packs holds only the directory extra, which holds two.txt.
        assertEquals(1, levels.getChildCount());
        assertEquals("levels/one.txt", levels.getChildFiles()[0].path());
        AssetDirectory[] packs = engine.getAssetDirectory("packs").getChildDirectories();
        assertEquals(1, packs.length);
        assertEquals("packs/extra/two.txt", packs[0].getChildFiles()[0].path());
        assertNull(engine.getAssetDirectory("missing"));

        assertTrue(engine.isFile("levels/one.txt"));
        assertFalse(engine.isFile("levels"));
        assertTrue(engine.isDirectory("levels"));
        assertFalse(engine.isDirectory("levels/one.txt"));
        // A missing path is neither a file nor a directory.
        assertFalse(engine.isFile("missing") || engine.isDirectory("missing"));
    }

    @Test
    public void storageDirectoriesAreDistinct() {
        File data = engine.getDataDirectory();
        File privateData = engine.getPrivateDataDirectory();
        File media = engine.getMediaDirectory();
        assertNotNull(data);
        assertNotNull(privateData);
        assertNotNull(media);
        // Each pair is compared, so no two of the three directories coincide.
        assertNotEquals(data, privateData);
        assertNotEquals(data, media);
        assertNotEquals(privateData, media);
    }

    /**
     * Logs each hook as name.hook so the order across several modifiers can be checked.
     */
    private class ModifierLog extends ObjectModifier {
        private final String name;

        ModifierLog(String name) {
            this.name = name;
        }

        @Override
        public void onCreate() {
            log.add(name + ".create");
        }

        @Override
        public void onStart() {
            log.add(name + ".start");
        }

        @Override
        public void onPreUpdate() {
            log.add(name + ".pre");
        }

        @Override
        public void onUpdate() {
            log.add(name + ".update");
        }

        @Override
        public void onPostUpdate() {
            log.add(name + ".post");
        }

        @Override
        public void onDisabledRepeat() {
            log.add(name + ".disabled");
        }

        @Override
        public void onDelete() {
            log.add(name + ".delete");
        }
    }

    /**
     * Logs as ModifierLog does; SceneInterface has no disabled or delete hook, so none is logged.
     */
    private class InterfaceLog extends SceneInterface {
        private final String name;

        InterfaceLog(String name) {
            this.name = name;
        }

        @Override
        public void onCreate() {
            log.add(name + ".create");
        }

        @Override
        public void onStart() {
            log.add(name + ".start");
        }

        @Override
        public void onPreUpdate() {
            log.add(name + ".pre");
        }

        @Override
        public void onUpdate() {
            log.add(name + ".update");
        }

        @Override
        public void onPostUpdate() {
            log.add(name + ".post");
        }
    }

    /**
     * Logs pause, resume and each new surface size as its own entry.
     */
    private class StateLog implements StateListener {
        @Override
        public void onPause() {
            log.add("pause");
        }

        @Override
        public void onResume() {
            log.add("resume");
        }

        @Override
        public void onSurfaceChange(int width, int height) {
            log.add("surface " + width + "x" + height);
        }
    }
}
