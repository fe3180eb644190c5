/*
 * Asks an ordered list of image header parsers for an image's orientation or type and returns the
 * first real answer. The stream entry points make the stream markable, mark it, and reset it after
 * each parser, so every parser reads from the same starting byte. The buffer entry point passes
 * the buffer to i0.a_2.c after each parser. The loops in b and e call the callback once per parser
 * and stop at the first result that is not -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** Internal utility class for reading orientation and type information from image headers. */
public final class a_2 {

  /** Returns the orientation found by the first parser that knows it, or -1 if none does. */
  public static int a(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
                            @NonNull q.b_2 byteArrayPool) throws IOException {
    // A null stream gives -1 at once, and no parser is consulted.
    if (is == null) {
      return -1;
    }

    // Each parser needs reset() to rewind the stream. Streams without mark support are wrapped in
    // a buffered stream that draws its buffers from the pool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // A final copy is needed because the anonymous callback captures it.
    final InputStream markedStream = is;
    // Up to 5 MB may be read before the stream is reset for the next parser.
    markedStream.mark(5242880);

    return b(
      parsers,
      new d_2() {
        @Override
        public int a(ImageHeaderParser parser) throws IOException {
          try {
            return parser.c(markedStream, byteArrayPool);
          } finally {
            // This runs whether the parser returns or throws, so the stream is back at the mark
            // before the next parser reads or the exception leaves.
            markedStream.reset();
          }
        }
      });
  }

  public static int b(@NonNull List<ImageHeaderParser> parsers, d_2 orientationCallback)
    throws IOException {
    // Parsers are tried in list order. For example, if A gives -1 and B gives 6, the result is 6
    // and any later parsers are never called. An empty list gives -1.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int result = orientationCallback.a(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }
  @NonNull
  public static ImageHeaderParser.ImageType c(
    @NonNull List<ImageHeaderParser> parsers,
    @Nullable InputStream is,
    @NonNull final q.b_2 byteArrayPool)
    throws IOException {
    // As in a, a null stream yields UNKNOWN without consulting any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    final InputStream finalIs = is;
    // Up to 5 MB may be read before the stream is reset for the next parser.
    finalIs.mark(5242880);

    return e(
      parsers,
      new e_2() {
        @Override
        public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
          try {
            return parser.b(finalIs);
          } finally {
            finalIs.reset();
          }
        }
      });
  }

  @NonNull
  public static ImageHeaderParser.ImageType d(
    @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
    throws IOException {
    // A null buffer gives UNKNOWN, and no parser is called.
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return e(
      parsers,
      new e_2() {
        @Override
        public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
          try {
            return parser.a(byteBuffer);
          } finally {
            // This runs in finally, so the buffer goes to i0.a_2.c after every parser, even one
            // that throws.
            i0.a_2.c(byteBuffer);
          }
        }
      });
  }

  @NonNull
  public static ImageHeaderParser.ImageType e(
    @NonNull List<ImageHeaderParser> parsers, e_2 callback) throws IOException {
    // This returns the first type that is not UNKNOWN in list order. An empty list, or a list
    // where every parser says UNKNOWN, gives UNKNOWN.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType result = callback.a(parser);
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public interface e_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }

  public interface d_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }
}
