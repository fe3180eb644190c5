/*
 * Decodes android.resource URIs into bitmaps in two stages. The injected loader first turns the
 * URI into a loaded drawable resource. DrawableBitmapTranscoder then renders that drawable at the
 * requested width and height, drawing on the shared bitmap pool. decode returns null when the
 * loader yields nothing.
 */
package app.drawable;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.decode.Options;
import app.decode.ResourceDecoder;
import app.loader.LoadedResource;
import app.loader.UriLoader;
import app.pool.BitmapPool;
import app.resource.Resource;

public class AndroidResourceUriDecoder implements ResourceDecoder<Uri, Bitmap> {

  public final UriLoader loader;
  public final BitmapPool bitmapPool;

  public AndroidResourceUriDecoder(UriLoader loader, BitmapPool bitmapPool) {
    this.loader = loader;
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(@NonNull Uri source, @NonNull Options options) {
    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull Uri source, int width, int height,
                                 @NonNull Options options) {
    Resource<?> result = loader.load(source, options);
    if (result == null) {
      return null;
    }
    // The cast expects the loader to return a LoadedResource for these URIs; any other Resource
    // type throws ClassCastException here.
    LoadedResource resource = (LoadedResource) result;
    Drawable drawable = resource.get();
    return DrawableBitmapTranscoder.convert(bitmapPool, drawable, width, height);
  }
}
