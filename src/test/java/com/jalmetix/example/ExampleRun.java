package com.jalmetix.example;

import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the example game in Robolectric and plays the GL surface's part: it creates and sizes
 * the surface, draws frames a few milliseconds apart, touches the screen and turns it, then
 * pauses and resumes the activity. Started by {@code mvn -q test -Dtest=ExampleRun}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so onCreate builds the
        // engine and the scene.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The engine's view is the only child set by setContentView.
        GLSurfaceView view = (GLSurfaceView) content.getChildAt(0);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) view;

        renderer.onSurfaceCreated(null, null);
        // Sized 480 × 800, so touch y is flipped against a height of 800.
        renderer.onSurfaceChanged(null, 480, 800);
        for (int frame = 0; frame < 40; frame++) {
            if (frame == 10)
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
            if (frame == 12)
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 260, 0));
            if (frame == 14)
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 260, 0));
            if (frame == 20)
                renderer.onSurfaceChanged(null, 800, 480);
            renderer.onDrawFrame(null);
            // A 5 ms gap keeps each frame's delta time above zero, so the ship moves.
            Thread.sleep(5);
        }
        // Queues pause and resume events on the GL thread.
        controller.pause().resume();

        // The GL thread runs its events in order, so this one runs after the pause and resume.
        CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(done::countDown);
        // Fails if the GL thread has not run the queued events within 5 s.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
