package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.l;
import com.bumptech.glide.load.resource.bitmap.i;

import java.io.IOException;
import java.io.InputStream;

public class c implements com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, com.bumptech.glide.load.resource.d.a> {
    private static final a c = new a();
    private static final b b = new b();
    static final int a_4 = 2048;
    private String i_2;
    private final com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, Bitmap> d;
    private final com.bumptech.glide.load.engine.a.c f;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.gif.b> e;
    private final b g;
    private final a h;

    public c(com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, b, c);
    }

    c(com.bumptech.glide.load.e<com.bumptech.glide.load.model.f, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.gif.b> gifDecoder,
            com.bumptech.glide.load.engine.a.c bitmapPool, b parser, a streamFactory) {
        this.d = bitmapDecoder;
        this.e = gifDecoder;
        this.f = bitmapPool;
        this.g = parser;
        this.h = streamFactory;
    }

    @Override
    public l<com.bumptech.glide.load.resource.d.a> a(com.bumptech.glide.load.model.f source, int width, int height)
            throws IOException {
        com.bumptech.glide.g.a pool = com.bumptech.glide.g.a.a();
        byte[] buffer = pool.c();

        com.bumptech.glide.load.resource.d.a result;
        try {
            result = this.a(source, width, height, buffer);
        } finally {
            pool.a(buffer);
        }

        return result != null ? new com.bumptech.glide.load.resource.d.b(result) : null;
    }

    private com.bumptech.glide.load.resource.d.a a(com.bumptech.glide.load.model.f source, int width, int height,
            byte[] buffer) throws IOException {
        return source.a() != null ? this.b(source, width, height, buffer) : this.b(source, width, height);
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.model.f source, int width, int height,
            byte[] buffer) throws IOException {
        InputStream stream = this.h.a(source.a(), buffer);
        stream.mark(2048);
        i.a type = this.g.a(stream);
        stream.reset();
        com.bumptech.glide.load.resource.d.a result = null;
        if (type == i.a.GIF) {
            result = this.a(stream, width, height);
        }

        return result != null ? result
                : this.b(new com.bumptech.glide.load.model.f(stream, source.b()), width, height);
    }

    private com.bumptech.glide.load.resource.d.a a(InputStream stream, int width, int height) throws IOException {
        l<com.bumptech.glide.load.resource.gif.b> gifResource = this.e.a(stream, width, height);
        com.bumptech.glide.load.resource.d.a result;
        if (gifResource != null) {
            com.bumptech.glide.load.resource.gif.b drawable = gifResource.b();
            if (drawable.f() > 1) {
                result = new com.bumptech.glide.load.resource.d.a(null, gifResource);
            } else {
                com.bumptech.glide.load.resource.bitmap.d bitmapResource =
                        new com.bumptech.glide.load.resource.bitmap.d(drawable.b(), this.f);
                result = new com.bumptech.glide.load.resource.d.a(bitmapResource, null);
            }
        } else {
            result = null;
        }

        return result;
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.model.f source, int width, int height)
            throws IOException {
        l<Bitmap> bitmapResource = this.d.a(source, width, height);
        return bitmapResource != null ? new com.bumptech.glide.load.resource.d.a(bitmapResource, null) : null;
    }

    @Override
    public String a() {
        if (this.i_2 == null) {
            this.i_2 = this.e.a() + this.d.a();
        }

        return this.i_2;
    }

    static class a {
        public InputStream a(InputStream stream, byte[] buffer) {
            return new com.bumptech.glide.load.resource.bitmap.l(stream, buffer);
        }
    }

    static class b {
        public i.a a(InputStream stream) throws IOException {
            return (new i(stream)).b();
        }
    }
}
