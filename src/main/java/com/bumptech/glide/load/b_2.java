/*
 * A type callback that reads the image through a ParcelFileDescriptorRewinder. Each call to a
 * builds a fresh pooled buffered FileInputStream over the descriptor returned by the rewinder's
 * a(), and asks the parser for the type. It then calls c() on the stream and a() on the rewinder
 * again.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public class b_2 implements a_2.e_2 {
  public final q.b_2 b;
  public final ParcelFileDescriptorRewinder a;

  public b_2(ParcelFileDescriptorRewinder rewinder, q.b_2 byteArrayPool) {
    this.a = rewinder;
    this.b = byteArrayPool;
  }

  @Override
  public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
    RecyclableBufferedInputStream is = null;
    // The stream stays null if opening fails, which is why the finally block checks it before
    // calling c().
    try {
      is =
        new RecyclableBufferedInputStream(
          new FileInputStream(a.a().getFileDescriptor()), b);
      return parser.b(is);
    } finally {
      if (is != null) {
        is.c();
      }
      // This runs after every attempt, even a failed one, before the next parser is given the
      // descriptor.
      a.a();
    }
  }
}
