/*
 * Checks that BufferManager turns arrays into NIO buffers in the platform's byte order, positioned
 * at 0 so they can be read from the start.
 */
package com.jalmetix.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class BufferManagerTest {
    @Test
    public void buffersHoldTheValuesInNativeOrderFromTheStart() {
        FloatBuffer floats = BufferManager.createBuffer(new float[]{1.5f, -2f, 3f});
        assertEquals(ByteOrder.nativeOrder(), floats.order());
        assertEquals(0, floats.position());
        assertEquals(3, floats.remaining());
        assertEquals(-2f, floats.get(1), 0);

        // 70000 exceeds the short range, so an int buffer keeps it whole.
        IntBuffer ints = BufferManager.createBuffer(new int[]{7, 70000});
        assertEquals(ByteOrder.nativeOrder(), ints.order());
        assertEquals(0, ints.position());
        assertEquals(70000, ints.get(1));

        ShortBuffer shorts = BufferManager.createShortBuffer(new int[]{5, 40000});
        assertEquals(ByteOrder.nativeOrder(), shorts.order());
        assertEquals(0, shorts.position());
        assertEquals(2, shorts.remaining());
        // 40000 exceeds the short range and is stored as 40000 - 65536 = -25536; masking with
        // 0xFFFF gets 40000 back.
        assertEquals(-25536, shorts.get(1));
        assertEquals(40000, shorts.get(1) & 0xFFFF);
    }
}
