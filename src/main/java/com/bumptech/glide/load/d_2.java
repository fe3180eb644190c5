/*
 * The orientation counterpart of b_2. Each call opens a new pooled buffered FileInputStream over
 * the descriptor from the rewinder's a(), and passes it and the pool to the parser's c. Afterwards
 * it calls c() on the stream, if one was opened, and a() on the rewinder again, whether the parser
 * returned or threw.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public class d_2 implements a_2.d_2 {
  public final q.b_2 b;
  public final ParcelFileDescriptorRewinder a;

  public d_2(ParcelFileDescriptorRewinder rewinder, q.b_2 byteArrayPool) {
    this.a = rewinder;
    this.b = byteArrayPool;
  }

  @Override
  public int a(ImageHeaderParser parser) throws IOException {
    RecyclableBufferedInputStream is = null;
    try {
      is =
        new RecyclableBufferedInputStream(
          new FileInputStream(a.a().getFileDescriptor()), b);
      return parser.c(is, b);
    } finally {
      if (is != null) {
        is.c();
      }
      a.a();
    }
  }
}
