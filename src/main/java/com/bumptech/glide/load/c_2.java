/*
 * An orientation callback over a ByteBuffer. It gives the parser the buffer and the pool, then
 * always passes the buffer to i0.a_2.c, even if the parser throws.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.nio.ByteBuffer;

public class c_2 implements a_2.d_2 {
  public final ByteBuffer a;
  public final q.b_2 b;

  public c_2(ByteBuffer buffer, q.b_2 byteArrayPool) {
    this.a = buffer;
    this.b = byteArrayPool;
  }

  @Override
  public int a(ImageHeaderParser parser) throws IOException {
    try {
      return parser.d(a, b);
    } finally {
      i0.a_2.c(a);
    }
  }
}
