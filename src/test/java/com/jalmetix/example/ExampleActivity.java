/*
 * Builds one scene holding a ship object with a Flight modifier and a Level interface, hands it to
 * a BaseEngine whose view becomes the content, and adds a touch listener and a state listener that
 * print. Activity pause and resume are forwarded to the engine. The scene's hooks then run each
 * frame on the GL thread and print the ship's position, the touches and the level text.
 */
package com.jalmetix.example;

import android.app.Activity;
import android.os.Bundle;

import com.jalmetix.core.AssetFile;
import com.jalmetix.core.BaseEngine;
import com.jalmetix.core.GameObject;
import com.jalmetix.core.ObjectModifier;
import com.jalmetix.core.Scene;
import com.jalmetix.core.SceneInterface;
import com.jalmetix.core.StateListener;
import com.jalmetix.core.TouchData;
import com.jalmetix.core.TouchManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A short example game: a ship that flies right, the touches on the screen, a level's text from
 * the assets and the engine's state, each printed in a short line.
 */
public class ExampleActivity extends Activity {
    private BaseEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new BaseEngine(this);
        setContentView(engine.getView());

        Scene scene = new Scene();
        GameObject ship = new GameObject();
        ship.setName("ship");
        ship.addModifier(new Flight(120));
        scene.addObject(ship);
        scene.addInterface(new Level());
        // The scene is only queued here; its hooks start on the engine's first frame.
        engine.addScene(scene);

        engine.addTouchListener((TouchData data) -> {
            // Listeners are called for each pressed pointer every frame, so this prints only when
            // the pointer moved since the last frame.
            if (data.currentX != data.previousX || data.currentY != data.previousY)
                System.out.println("drag " + data.id + " by " + (data.currentX - data.previousX)
                        + "," + (data.currentY - data.previousY));
        });
        engine.addStateListener(new StateListener() {
            @Override
            public void onPause() {
                System.out.println("paused");
            }

            @Override
            public void onResume() {
                System.out.println("resumed");
            }

            @Override
            public void onSurfaceChange(int width, int height) {
                System.out.println("surface " + width + "x" + height);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding the lifecycle lets the engine release held pointers and tell its state
        // listeners.
        engine.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        engine.resume();
    }

    /** Moves its object right at a speed in units per second. */
    private class Flight extends ObjectModifier {
        private final float speed;
        private int frames;

        Flight(float speed) {
            this.speed = speed;
        }

        @Override
        public void onUpdate() {
            // Multiplying by delta time makes speed a rate per second: at 120 and a 0.016 s frame,
            // x grows by 1.92 units.
            targetObject.transform.x += speed * engine.getDeltaTime();
            // Prints on every tenth frame, counted by this modifier alone.
            if (++frames % 10 == 0)
                System.out.printf("%s x=%.1f after %d frames%n", targetObject.getName(), targetObject.transform.x, frames);
        }
    }

    /** Reads the level text at start, then the touches of each frame. */
    private class Level extends SceneInterface {
        @Override
        public void onStart() {
            // Runs once, at scene start, for each file directly inside the levels asset directory;
            // a read failure prints the exception instead.
            for (AssetFile file : engine.getAssetDirectory("levels").getChildFiles()) {
                try (InputStream in = file.getInputStream()) {
                    System.out.println(file.path() + ": " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
                } catch (IOException e) {
                    System.out.println(file.path() + ": " + e);
                }
            }
        }

        @Override
        public void onUpdate() {
            TouchManager touches = engine.getTouchManager();
            // Only pointers pressed in this frame are counted.
            for (int i = 0; i < touches.getTouchCount(); i++) {
                TouchData touch = touches.getTouchAt(i);
                System.out.println("touch " + touch.id + " at " + touch.currentX + "," + touch.currentY);
            }
        }
    }
}
