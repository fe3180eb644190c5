/*
 * Decodes bitmaps from a ParcelFileDescriptor on API 21 and above by delegating to the injected
 * downsampler. handles refuses very large descriptors on two manufacturers and otherwise returns
 * the result of ParcelFileDescriptorRewinder.c(). decode wraps the descriptor, together with the
 * downsampler's d and c fields, and passes it to the downsampler's a method.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;

import app.decode.Options;
import app.decode.ResourceDecoder;
import app.resource.Resource;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class ParcelFileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  public final com.bumptech.glide.load.resource.bitmap.a_2 downsampler;

  public ParcelFileDescriptorBitmapDecoder(com.bumptech.glide.load.resource.bitmap.a_2 downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull Options options) {
    // Large files are not handled on HUAWEI and HONOR devices.
    if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
      // The limit is 512 * 1024 * 1024 = 536,870,912 bytes. A 600 MiB file on such a device makes
      // handles return false before the rewinder check runs; on other manufacturers size is not
      // checked.
      if (source.getStatSize() > 512 * 1024 * 1024) {
        return false;
      }
    }
    return ParcelFileDescriptorRewinder.c();
  }

  @Override
  public @Nullable Resource<Bitmap> decode(
      @NonNull ParcelFileDescriptor source, int width, int height, @NonNull Options options)
      throws IOException {
    // Width, height and options go to the downsampler unchanged. Any IOException it throws is
    // propagated to the caller rather than caught.
    com.bumptech.glide.load.resource.bitmap.b_2.c_2 isInitializer =
        new com.bumptech.glide.load.resource.bitmap.b_2.c_2(source, downsampler.d, downsampler.c);
    return downsampler.a(isInitializer, width, height, options, com.bumptech.glide.load.resource.bitmap.a_2.k);
  }
}
