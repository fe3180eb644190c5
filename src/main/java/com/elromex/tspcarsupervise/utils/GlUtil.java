/*
 * Small OpenGL ES helpers that build float buffers GL calls can read and drain the GL error queue
 * into the log; the shared instance also acts as a Gson ObjectConstructor that returns a new empty
 * TreeSet on each call.
 */
package com.elromex.tspcarsupervise.utils;

import android.opengl.GLES20;
import android.opengl.GLU;

import com.google.gson.internal.ObjectConstructor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.TreeSet;

import logging.Logger2;

public class GlUtil implements ObjectConstructor {
    public static long lastCheckTime;
    public static int currentProgram = -1;
    public static final GlUtil INSTANCE = new GlUtil();

    public static FloatBuffer createFloatBuffer(float[] values) {
        // The buffer is direct and in native byte order, at 4 bytes per float, so 8 values take 32
        // bytes; flip then sets position 0 and limit to values.length so GL reads from the start.
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer.put(values);
        asFloatBuffer.flip();
        return asFloatBuffer;
    }
    public static void checkGlError() {
        int lastError = 0;
        while (true) {
            int glError = GLES20.glGetError();
            if (glError == 0) {
                break;
            }
            lastError = glError;
            Logger2.error("GlUtil", "glError: " + GLU.gluErrorString(glError));
        }
        if (lastError != 0) {
            Logger2.error("GlUtil", "glError: " + GLU.gluErrorString(lastError));
        }
    }

    @Override
    public Object construct() {
        return new TreeSet<>();
    }
}
