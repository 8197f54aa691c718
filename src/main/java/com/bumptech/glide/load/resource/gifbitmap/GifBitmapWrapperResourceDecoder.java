/*
 * Decodes an image source into a GifBitmapWrapper that holds either an animated GIF resource or a
 * single bitmap resource. The public decode borrows a byte array from ByteArrayPool, which backs a
 * buffered stream over the source's input stream. The header is peeked under a mark and the stream
 * is then reset, so the chosen decoder reads from the first byte. GIF input goes to the GIF
 * decoder first; a null GIF result, any other type, or a source without a stream falls through to
 * the bitmap decoder. The buffer goes back to the pool in a finally block, so it is released even
 * when decoding throws.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class GifBitmapWrapperResourceDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    /**
     * Shared defaults used by the public constructor; the package-private constructor accepts
     * other parser and stream factory instances in their place.
     */
    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
    private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();
    /**
     * Read-ahead the header parser may use: reset only succeeds if the parser reads at most 2048
     * bytes after mark.
     */
    static final int MARK_LIMIT_BYTES = 2048;
    /**
     * Built on the first getId call and cached; not final, because it is filled lazily.
     */
    private String id;
    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
    private final BitmapPool bitmapPool;
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
    private final ImageTypeParser parser;
    private final BufferedStreamFactory streamFactory;

    public GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder,
            BitmapPool bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    /**
     * Takes every collaborator explicitly; the public constructor passes the shared default parser
     * and stream factory.
     */
    GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder,
            BitmapPool bitmapPool, ImageTypeParser parser, BufferedStreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height)
            throws IOException {
        ByteArrayPool pool = ByteArrayPool.get();
        // The borrowed array becomes the internal buffer of the stream built in decodeStream.
        byte[] buffer = pool.getBytes();

        GifBitmapWrapper result;
        try {
            result = decode(source, width, height, buffer);
        } finally {
            // Runs on success and on exceptions, so the pooled array is always handed back.
            pool.releaseBytes(buffer);
        }

        // A null from both decoders turns into a null resource rather than an empty wrapper.
        return result != null ? new GifBitmapWrapperResource(result) : null;
    }

    private GifBitmapWrapper decode(ImageVideoWrapper source, int width, int height,
            byte[] buffer) throws IOException {
        // Without a stream (for example a source with only a file descriptor) the header cannot be
        // sniffed, so the wrapper goes unchanged to the bitmap decoder.
        return source.getStream() != null ? decodeStream(source, width, height, buffer) : decodeBitmapWrapper(source, width, height);
    }

    private GifBitmapWrapper decodeStream(ImageVideoWrapper source, int width, int height,
            byte[] buffer) throws IOException {
        // The buffered wrapper reads ahead from the original stream, so from here on only this
        // wrapper holds every byte.
        InputStream stream = streamFactory.build(source.getStream(), buffer);
        // Mark before parsing so the header bytes can be replayed; without the reset below, both
        // decoders would start after the header.
        stream.mark(MARK_LIMIT_BYTES);
        ImageHeaderParser.ImageType type = parser.parse(stream);
        stream.reset();
        GifBitmapWrapper result = null;
        // Only a GIF header is tried as GIF; every other type goes straight to the bitmap path.
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = decodeGifWrapper(stream, width, height);
        }

        // The fallback wraps the buffered stream, not the original, because the original has
        // already lost the bytes buffered ahead; the file descriptor is carried over unchanged.
        return result != null ? result
                : decodeBitmapWrapper(new ImageVideoWrapper(stream, source.getFileDescriptor()), width, height);
    }

    private GifBitmapWrapper decodeGifWrapper(InputStream stream, int width, int height) throws IOException {
        Resource<GifDrawable> gifResource = gifDecoder.decode(stream, width, height);
        GifBitmapWrapper result;
        if (gifResource != null) {
            GifDrawable drawable = gifResource.get();
            // More than one frame keeps the animated GifDrawable; a GIF with exactly one frame
            // becomes a plain bitmap, e.g. a 1-frame GIF yields GifBitmapWrapper(bitmapResource,
            // null).
            if (drawable.getFrameCount() > 1) {
                result = new GifBitmapWrapper(null, gifResource);
            } else {
                // The first frame is wrapped with the bitmap pool so it can be returned to the
                // pool when the resource is recycled.
                BitmapResource bitmapResource =
                        new BitmapResource(drawable.getFirstFrame(), bitmapPool);
                result = new GifBitmapWrapper(bitmapResource, null);
            }
        } else {
            result = null;
        }

        return result;
    }

    private GifBitmapWrapper decodeBitmapWrapper(ImageVideoWrapper source, int width, int height)
            throws IOException {
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
        return bitmapResource != null ? new GifBitmapWrapper(bitmapResource, null) : null;
    }

    @Override
    public String getId() {
        if (id == null) {
            // The key is the GIF decoder id followed by the bitmap decoder id, e.g. "A" and "B"
            // give "AB"; computed once and reused.
            id = gifDecoder.getId() + bitmapDecoder.getId();
        }

        return id;
    }

    /**
     * Kept as a separate class so the constructor can take a different stream wrapper.
     */
    static class BufferedStreamFactory {
        public InputStream build(InputStream stream, byte[] buffer) {
            return new RecyclableBufferedInputStream(stream, buffer);
        }
    }

    /**
     * Kept as a separate class so the constructor can take a different header parser.
     */
    static class ImageTypeParser {
        public ImageHeaderParser.ImageType parse(InputStream stream) throws IOException {
            return new ImageHeaderParser(stream).getType();
        }
    }
}
