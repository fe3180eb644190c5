package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

/**
 * A resource class that wraps a new {@link android.graphics.drawable.BitmapDrawable} object around a bitmap resource.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
  public final Resources resources;
  public final Resource<Bitmap> resource;

  /**
   * Returns a new {@link BitmapDrawableResource} that wraps the given
   * {@link Resource<Bitmap>} if the given {@link Resource<Bitmap>} is
   * not null, and null otherwise.
   *
   * @param resources A {@link Resources} object.
   * @param resource  A {@link Resource<Bitmap>} to wrap.
   */
  @Nullable
  public static Resource<BitmapDrawable> create(@NonNull Resources resources,
                                                  @Nullable Resource<Bitmap> resource) {
    // A null input yields null rather than a wrapper, so a decoder's empty result can be passed
    // straight through.
    if (resource == null) {
      return null;
    } else {
      return new BitmapDrawableResource(resources, resource);
    }
  }

  /**
   * Constructor that wraps the given {@link Resource<Bitmap>}
   * @param resources A {@link Resources} object.
   * @param resource  A {@link Resource<Bitmap>} to wrap.
   */
  public BitmapDrawableResource(@NonNull Resources resources,
      @NonNull Resource<Bitmap> resource) {
    // A null Resources fails at construction with this message.
    this.resources = Objects.requireNonNull(resources, "Argument must not be null");
    this.resource = resource;
  }

  @Override
  @NonNull
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @Override
  @NonNull
  public BitmapDrawable get() {
    // Every call builds a new BitmapDrawable around the same bitmap, so drawables from separate
    // calls share one bitmap.
    return new BitmapDrawable(resources, resource.get());
  }

  @Override
  public int getSize() {
    // Size and recycling come from the wrapped bitmap resource; the drawables made in get add
    // nothing of their own to track.
    return resource.getSize();
  }

  @Override
  public void recycle() {
    resource.recycle();
  }

  @Override
  public void initialize() {
    // Initialization is forwarded only when the wrapped resource supports it; otherwise this does
    // nothing.
    if (resource instanceof Initializable) {
      ((Initializable) resource).initialize();
    }
  }
}
