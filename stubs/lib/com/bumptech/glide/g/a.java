// Stand-in for Glide (com.bumptech.glide): a pool of byte buffers for decoding.
package com.bumptech.glide.g;

import java.util.ArrayDeque;

public class a {
    private static final a POOL = new a();
    private final ArrayDeque<byte[]> free = new ArrayDeque<byte[]>();

    public static a a() {
        return POOL;
    }

    /** Takes a buffer. */
    public synchronized byte[] c() {
        byte[] buf = free.poll();
        return buf != null ? buf : new byte[65536];
    }

    /** Gives a buffer back. */
    public synchronized void a(byte[] buf) {
        free.push(buf);
    }
}
