// Stand-in for Glide (com.bumptech.glide): the bitmap pool; this stand-in pools no bitmaps.
package com.bumptech.glide.load.engine.a;

public class c {
}
