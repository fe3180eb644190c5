/*
 * Each instance implements every listed interface, so one object can be passed wherever any of
 * these callbacks is expected. Only fromBundle reads kind; the other methods act the same for each
 * instance. The static fields are prebuilt instances for kinds 0, 1, 2, 4, 5, 6, 7, 9, 10 and 11,
 * and the constructor accepts any other value.
 */
package app.listener2;

import android.net.Uri;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.Tracks;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Objects;

import common.ObjectUtils;
import app.media.drm.DrmConstants;
import extractor.Extractor;
import extractor.ExtractorProvider;
import extractor.ExtractorsFactory;
import extractors.ExtractorStub;
import source.SourceLoader;
import source.TrackGroup;
import util.Assertions;
import util.ConstructorLoader;
import util.ListenerSet;

// 多个回调合并实现，kind 决定 fromBundle 走哪个分支
public final class TypedFactory
        implements SweetAlertDialog.OnSweetClickListener,
                   ListenerSet.ResponseCallback,
                   Bundleable.Creator,
                   com.google.android.exoplayer2.drm.c_2.b_2,
                   ExtractorsFactory.Listener.Callback,
                   ExtractorProvider,
                   ConstructorLoader,
                   ObjectConstructor {

    public static final TypedFactory typeZero = new TypedFactory(0);
    public static final TypedFactory typeOne = new TypedFactory(1);
    public static final TypedFactory typeTwo = new TypedFactory(2);
    public static final TypedFactory typeFour = new TypedFactory(4);
    public static final TypedFactory typeFive = new TypedFactory(5);
    public static final TypedFactory typeSix = new TypedFactory(6);
    public static final TypedFactory typeSeven = new TypedFactory(7);
    public static final TypedFactory typeNine = new TypedFactory(9);
    public static final TypedFactory typeTen = new TypedFactory(10);
    public static final TypedFactory typeEleven = new TypedFactory(11);

    public final int kind;

    public TypedFactory(int n) {
        this.kind = n;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 2 rebuilds a live configuration, 3 playback parameters and 4 a star rating; any
        // other kind, such as 0 or 11, falls through to a track group.
        switch (this.kind) {
            case 2:
                // Each of the five fields is read under its own keyForField index, and a missing
                // key yields the default passed beside it rather than an exception.
                return new MediaItem.LiveConfiguration(
                        bundle.getLong(MediaItem.LiveConfiguration.keyForField(0), -9223372036854775807L),
                        bundle.getLong(MediaItem.LiveConfiguration.keyForField(1), -9223372036854775807L),
                        bundle.getLong(MediaItem.LiveConfiguration.keyForField(2), -9223372036854775807L),
                        bundle.getFloat(MediaItem.LiveConfiguration.keyForField(3), -3.4028235E38F),
                        bundle.getFloat(MediaItem.LiveConfiguration.keyForField(4), -3.4028235E38F));

            case 3: {
                // Integer.toString(n, 36) turns 0 and 1 into the keys "0" and "1"; speed and pitch
                // default to 1.0 when absent.
                float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
                float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
                return new PlaybackParameters(speed, pitch);
            }

            case 4: {
                // The stored rating type must be 2 or checkArgument rejects it; a missing type
                // reads as -1 and is rejected too.
                Assertions.checkArgument(
                        bundle.getInt(StarRating.keyForField(0), -1) == 2);
                int maxStars = bundle.getInt(StarRating.keyForField(1), 5);
                float rating = bundle.getFloat(StarRating.keyForField(2), -1.0f);

                // A rating of -1.0, also the default for a missing key, builds an unrated
                // StarRating; for example, no stored fields give StarRating(5).
                return (rating == -1.0f)
                        ? new StarRating(maxStars)
                        : new StarRating(maxStars, rating);
            }

            default: {
                Bundle groupBundle = bundle.getBundle(Tracks.Group.keyForField(0));
                // The nested group bundle is required, so a missing one throws
                // NullPointerException before the track group is read.
                Objects.requireNonNull(groupBundle);
                TrackGroup trackGroup = TrackGroup.CREATOR.fromBundle(groupBundle);
                // Missing arrays fall back to arrays of trackGroup.length, so a 3-track group gets
                // {0,0,0} and {false,false,false}.
                int[] trackSupport = ObjectUtils.firstNonNull(
                        bundle.getIntArray(Tracks.Group.keyForField(1)), new int[trackGroup.length]);
                boolean[] trackSelected = ObjectUtils.firstNonNull(
                        bundle.getBooleanArray(Tracks.Group.keyForField(3)), new boolean[trackGroup.length]);
                boolean adaptiveSupported = bundle.getBoolean(Tracks.Group.keyForField(4), false);
                return new Tracks.Group(trackGroup, adaptiveSupported, trackSupport, trackSelected);
            }
        }
    }

    @Override
    public Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] order = ExtractorsFactory.flags;
        // The class is looked up by name at runtime. ClassNotFoundException propagates if it is
        // absent, asSubclass throws ClassCastException if it is not an Extractor, and
        // getConstructor needs a public no-argument constructor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor.class)
                .getConstructor();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are ignored; both overloads return a new one-element array holding an
        // ExtractorStub(0) on each call.
        return createExtractors();
    }

    public Extractor[] createExtractors() {
        return new Extractor[] {
                new ExtractorStub(0)
        };
    }

    @Override
    public void invoke(Object listener) {
        ((com.google.android.exoplayer2.w_2.d_2) listener).a0();
    }

    /**
     * The holder must be a SourceLoader.Holder or the cast throws; its loader is then released.
     */
    @Override
    public void accept(Object holder) {
        ((SourceLoader.Holder) holder).loader.release();
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }

    @Override
    public void a() {
        int mode = DrmConstants.DEFAULT_MODE;
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.p();
    }
}
