/*
 * Passes an already decoded Bitmap straight through. handles accepts every bitmap, and decode
 * wraps it in a BitmapResource with no scaling, so width, height and options have no effect on the
 * result.
 */
package app.drawable;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.decode.Options;
import app.decode.ResourceDecoder;
import app.resource.Resource;
import app.util.BitmapUtils;

public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {
  @Override
  public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      @NonNull Bitmap source, int width, int height, @NonNull Options options) {
    return new BitmapResource(source);
  }

  /** A simple {@link Resource} wrapping {@link android.graphics.Bitmap}s. */
  public static final class BitmapResource implements Resource<Bitmap> {

    public final Bitmap bitmap;

    public BitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      // The size is the bitmap's byte count as computed by BitmapUtils.getByteSize, not its width
      // times height.
      return BitmapUtils.getByteSize(bitmap);
    }

    /**
     * Recycling leaves the bitmap untouched, so it stays with whoever supplied it and is not put
     * back into any pool.
     */
    @Override
    public void recycle() {
      // Do nothing.
    }
  }
}
