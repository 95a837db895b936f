/*
 * Copies Java arrays into direct buffers in native byte order, with the position reset to 0 so a
 * reader starts at the first element.
 */
package com.jalmetix.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class BufferManager {

    public static FloatBuffer createBuffer(float[] array) {
        ByteBuffer bf = ByteBuffer.allocateDirect(array.length * Float.BYTES);
        bf.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bf.asFloatBuffer();
        fb.put(array);
        fb.position(0);
        return fb;
    }

    public static ShortBuffer createShortBuffer(int[] array) {
        ByteBuffer bf = ByteBuffer.allocateDirect(array.length * Short.BYTES);
        bf.order(ByteOrder.nativeOrder());
        ShortBuffer fb = bf.asShortBuffer();
        // Each int is cast to short and keeps only its low 16 bits, so 70000 is stored as 4464.
        for (int i : array) {
            fb.put((short) i);
        }
        fb.position(0);
        return fb;
    }

    public static IntBuffer createBuffer(int[] array) {
        ByteBuffer bf = ByteBuffer.allocateDirect(array.length * Integer.BYTES);
        bf.order(ByteOrder.nativeOrder());
        IntBuffer in = bf.asIntBuffer();
        in.put(array);
        in.position(0);
        return in;
    }
}
