package com.elromex.tspcarsupervise.http;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.exoplayer2.c0_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.y_2;
import com.google.common.collect.ImmutableList;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import defaultextractor.DefaultExtractor;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import flagextractor.FlaggedExtractor;
import mediautil.Assertions;
import mediautil.BundleUtils;
import mediautil.Util;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import selection.sample.SampleInfo;
import source.TrackGroup;
import source.TrackGroupArray;
import tracklist.TrackEntry;
import tracklist.TrackList;

/**
 * One class serving several callback interfaces. The final mode, fixed at construction, picks what
 * each method does, so a shared instance can serve many callers.
 */
public final class ModeDispatcher implements SweetAlertDialog.OnSweetClickListener, com.google.android.exoplayer2.f_2.a_2, ExtractorsFactory, MediaCodecUtil.f_2,
        ObjectConstructor {

    /**
     * modeZero is the confirm listener of BaseObserver's no-network dialog.
     */
    public static final ModeDispatcher modeZero = new ModeDispatcher(0);
    public static final ModeDispatcher modeOne = new ModeDispatcher(1);
    public static final ModeDispatcher modeTwo = new ModeDispatcher(2);
    public static final ModeDispatcher modeThree = new ModeDispatcher(3);
    public static final ModeDispatcher modeFour = new ModeDispatcher(4);
    public static final ModeDispatcher modeFive = new ModeDispatcher(5);
    public static final ModeDispatcher modeSix = new ModeDispatcher(6);
    public static final ModeDispatcher modeEight = new ModeDispatcher(8);
    public static final ModeDispatcher modeNine = new ModeDispatcher(9);

    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Scores a codec by name regardless of mode. For example, "c2.android.aac.decoder" scores 1 on
     * any SDK, while "OMX.MTK.AUDIO.DECODER.RAW" scores -1 on SDK 25 and 0 on SDK 26; any other
     * name scores 0.
     */
    @Override
    public int a(Object info) {
        com.google.android.exoplayer2.mediacodec.d_2 codecInfo = (com.google.android.exoplayer2.mediacodec.d_2) info;
        Pattern codecNamePattern = MediaCodecUtil.a;
        String codecName = codecInfo.a;
        boolean isAudioAutoSwitchDisabled = codecName.startsWith("OMX.google")
                || codecName.startsWith("c2.android");
        return isAudioAutoSwitchDisabled
                ? 1
                : (Util.SDK_INT < 26 && codecName.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0);
    }

    /**
     * Mode 3 gets a FlaggedExtractor built with 0; every other mode gets a DefaultExtractor. Each
     * call returns a new one-element array.
     */
    public Extractor[] createExtractors() {
        switch (mode) {
            case 3:
                FlaggedExtractor customExtractor = new FlaggedExtractor(0);
                return new Extractor[]{customExtractor};
            default:
                DefaultExtractor defaultExtractor = new DefaultExtractor();
                return new Extractor[]{defaultExtractor};
        }

    }

    /**
     * Rebuilds an object from a bundle, with the type chosen by mode: 1 gives r_2, 2 gives c0_2, 6
     * gives TrackGroupArray, 7 gives TrackList. Every other mode builds a SampleInfo and throws
     * without its keys.
     */
    @Override
    public com.google.android.exoplayer2.f_2 c(Bundle bundle) {

        r_2.b_2 builder;

        switch (mode){
            case 1:
                builder = new r_2.b_2();
                builder.a = bundle.getCharSequence(r_2.b(0));
                builder.b = bundle.getCharSequence(r_2.b(1));
                builder.c = bundle.getCharSequence(r_2.b(2));
                builder.d = bundle.getCharSequence(r_2.b(3));
                builder.e = bundle.getCharSequence(r_2.b(4));
                builder.f = bundle.getCharSequence(r_2.b(5));
                builder.g = bundle.getCharSequence(r_2.b(6));
                byte[] artworkData = bundle.getByteArray(r_2.b(10));
                Integer artworkDataType = bundle.containsKey(r_2.b(29))
                        ? android.support.v4.media.a_2.a(29, bundle)
                        : null;
                // Cloned so the builder does not share the byte array held by the bundle.
                builder.j = artworkData != null ? artworkData.clone() : null;
                builder.k = artworkDataType;
                builder.l = bundle.getParcelable(r_2.b(11));
                // getCharSequence yields null for a missing key, so these reads need no presence
                // check.
                builder.w = bundle.getCharSequence(r_2.b(22));
                builder.x = bundle.getCharSequence(r_2.b(23));
                builder.y = bundle.getCharSequence(r_2.b(24));
                builder.B = bundle.getCharSequence(r_2.b(27));
                builder.C = bundle.getCharSequence(r_2.b(28));
                builder.D = bundle.getCharSequence(r_2.b(30));
                builder.E = bundle.getBundle(r_2.b(1000));
                // A key that is present but holds null is skipped as well.
                if (bundle.containsKey(r_2.b(8))) {
                    Bundle ratingBundle = bundle.getBundle(r_2.b(8));
                    if (ratingBundle != null) {
                        builder.h = (y_2) y_2.a.c(ratingBundle);
                    }
                }

                if (bundle.containsKey(r_2.b(9))) {
                    Bundle ratingBundle = bundle.getBundle(r_2.b(9));
                    if (ratingBundle != null) {
                        builder.i = (y_2) y_2.a.c(ratingBundle);
                    }
                }

                // Set only when the key is present, so an absent key leaves the builder's default.
                if (bundle.containsKey(r_2.b(12))) {
                    builder.m = android.support.v4.media.a_2.a(12, bundle);
                }

                if (bundle.containsKey(r_2.b(13))) {
                    builder.n = android.support.v4.media.a_2.a(13, bundle);
                }

                if (bundle.containsKey(r_2.b(14))) {
                    builder.o = android.support.v4.media.a_2.a(14, bundle);
                }

                if (bundle.containsKey(r_2.b(15))) {
                    builder.p = bundle.getBoolean(r_2.b(15));
                }

                if (bundle.containsKey(r_2.b(16))) {
                    builder.q = android.support.v4.media.a_2.a(16, bundle);
                }

                if (bundle.containsKey(r_2.b(17))) {
                    builder.r = android.support.v4.media.a_2.a(17, bundle);
                }

                if (bundle.containsKey(r_2.b(18))) {
                    builder.s = android.support.v4.media.a_2.a(18, bundle);
                }

                if (bundle.containsKey(r_2.b(19))) {
                    builder.t = android.support.v4.media.a_2.a(19, bundle);
                }

                if (bundle.containsKey(r_2.b(20))) {
                    builder.u = android.support.v4.media.a_2.a(20, bundle);
                }

                if (bundle.containsKey(r_2.b(21))) {
                    builder.v = android.support.v4.media.a_2.a(21, bundle);
                }

                if (bundle.containsKey(r_2.b(25))) {
                    builder.z = android.support.v4.media.a_2.a(25, bundle);
                }

                if (bundle.containsKey(r_2.b(26))) {
                    builder.A = android.support.v4.media.a_2.a(26, bundle);
                }

                return builder.a();
            case 2:
                // The bundle must hold 3 under key c0_2.a(0); a missing key reads as -1 and fails
                // the check.
                Assertions.checkArgument(bundle.getInt(c0_2.a(0), -1) == 3);
                boolean playWhenReady = bundle.getBoolean(c0_2.a(1), false);
                // The second flag is read only when the first is true.
                if (playWhenReady) {
                    boolean oldExoPlayer = bundle.getBoolean(c0_2.a(2), false);
                    return new c0_2(oldExoPlayer);
                } else {
                    return new c0_2();
                }
            case 6:
                TrackGroupArray STATIC = TrackGroupArray.EMPTY;
                ArrayList<Parcelable> trackGroupBundles =
                        bundle.getParcelableArrayList(Integer.toString(0, 36));
                // A missing list yields an empty TrackGroupArray, not null.
                return trackGroupBundles == null
                        ? new TrackGroupArray()
                        : new TrackGroupArray((TrackGroup[]) BundleUtils.fromBundleList(TrackGroup.CREATOR, trackGroupBundles).toArray(new TrackGroup[0]));
            case 7:
                TrackList EMPTY = TrackList.EMPTY;
                ArrayList<Parcelable> trackGroupInfoBundles =
                        bundle.getParcelableArrayList(Integer.toString(0, 36));
                // Likewise, a missing list yields a TrackList over an empty list.
                ImmutableList<TrackEntry> trackGroupInfos =
                        trackGroupInfoBundles == null
                                ? ImmutableList.of()
                                : BundleUtils.fromBundleList(TrackEntry.CREATOR, trackGroupInfoBundles);
                return new TrackList(trackGroupInfos);
            default:
                int selectedIndex = bundle.getInt(SampleInfo.keyFor(/* index= */ 0), -1);
                int[] selectedFlags = bundle.getIntArray(SampleInfo.keyFor(/* index= */ 1));
                int numberOfSelectedSamples = bundle.getInt(SampleInfo.keyFor(/* index= */ 2), -1);
                // Index and count default to -1, so a bundle lacking either fails here. The flags
                // array must also be present.
                Assertions.checkArgument(selectedIndex >= 0 && numberOfSelectedSamples >= 0);
                Objects.requireNonNull(selectedFlags);
                return new SampleInfo(selectedIndex, selectedFlags, numberOfSelectedSamples);

        }

    }

    /**
     * Both branches delegate to createExtractors(), so uri and map never affect the result.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        switch (mode) {
            case 3:
                return createExtractors();
            default:
                return createExtractors();
        }
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.r();
    }

    /**
     * Every mode dismisses the clicked dialog.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        BaseObserver.onConfirmClick(sweetAlertDialog);
    }
}
