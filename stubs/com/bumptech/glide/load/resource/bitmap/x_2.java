// Stand-in for Glide's RecyclableBufferedInputStream under its shrunk name x_2: a its buffer and c
// its mark limit.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class x_2 extends BufferedInputStream {
    public byte[] a;
    public int c;

    public x_2(InputStream in, int size) {
        super(in, size);
        // Unlike Glide's stream, a is not updated when BufferedInputStream grows buf, and mark()
        // never sets c.
        this.a = this.buf;
    }
}
