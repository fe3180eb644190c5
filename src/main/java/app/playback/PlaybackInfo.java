/*
 * Snapshot of player state, grouping the timeline, the playing and loading period ids, positions,
 * error, loading flag, track data, metadata and play settings. Almost every field is final, and
 * each copyWith method builds a fresh instance that differs only in the fields it takes as
 * arguments, leaving the receiver unchanged. positionUs, bufferedPositionUs and
 * totalBufferedDurationUs are the exception: they are volatile and non-final, so they can be
 * written in place and read from other threads without making a copy. createDummy supplies the
 * starting instance that these copies build on.
 */
package app.playback;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PlaybackInfo {
    /**
     * One shared placeholder id wrapping a fresh Object; createDummy uses it as both the playing
     * and the loading period.
     */
    public static final m3.o_2.b_2 DUMMY_PERIOD_ID = new m3.o_2.b_2(new Object());
    /**
     * Not final, unlike most fields, so it can be updated without a copy; volatile makes writes
     * visible across threads.
     */
    public volatile long bufferedPositionUs;
    public final long contentPositionUs;
    public final boolean isLoading;
    public final boolean isSleeping;
    public final m3.o_2.b_2 loadingPeriodId;
    public final long loadingPositionUs;
    public final m3.o_2.b_2 periodId;
    public final boolean playWhenReady;
    @Nullable
    public final ExoPlaybackException playbackError;
    public final com.google.android.exoplayer2.v_2 playbackParameters;
    public final int playbackState;
    public final int playbackSuppressionReason;
    public volatile long positionUs;
    public final List<Metadata> staticMetadata;
    public final com.google.android.exoplayer2.d0_2 timeline;
    public volatile long totalBufferedDurationUs;
    public final m3.g0_2 trackGroups;
    public final b4.r_2 trackSelectorResult;

    /**
     * Stores each argument as given, with no checks; the argument order must match every call
     * below exactly.
     */
    public PlaybackInfo(com.google.android.exoplayer2.d0_2 timeline, m3.o_2.b_2 periodId, long contentPositionUs, long loadingPositionUs, int playbackState, @Nullable ExoPlaybackException playbackError, boolean isLoading, m3.g0_2 trackGroups, b4.r_2 trackSelectorResult, List<Metadata> staticMetadata, m3.o_2.b_2 loadingPeriodId, boolean playWhenReady, int playbackSuppressionReason, com.google.android.exoplayer2.v_2 playbackParameters, long positionUs, long bufferedPositionUs, long totalBufferedDurationUs, boolean isSleeping) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.contentPositionUs = contentPositionUs;
        this.loadingPositionUs = loadingPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.positionUs = positionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.isSleeping = isSleeping;
    }

    public static PlaybackInfo createDummy(b4.r_2 emptyTrackSelectorResult) {
        com.google.android.exoplayer2.d0_2 timeline = com.google.android.exoplayer2.d0_2.a;
        m3.o_2.b_2 mediaPeriodId = DUMMY_PERIOD_ID;
        // The content position starts at Long.MIN_VALUE + 1 while the other positions start at 0;
        // the error is null, loading and playWhenReady are false, and the metadata is an empty
        // immutable list.
        return new PlaybackInfo(timeline, mediaPeriodId, -9223372036854775807L, 0L, 1, null, false, m3.g0_2.d, emptyTrackSelectorResult, ImmutableList.of(), mediaPeriodId, false, 0, com.google.android.exoplayer2.v_2.d, 0L, 0L, 0L, false);
    }

    @CheckResult
    public PlaybackInfo copyWithPeriodId(m3.o_2.b_2 periodId) {
        // The argument goes into the loadingPeriodId slot; the playing periodId is carried over
        // unchanged.
        return new PlaybackInfo(this.timeline, this.periodId, this.contentPositionUs, this.loadingPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, periodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.isSleeping);
    }

    @CheckResult
    public PlaybackInfo copyWithPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        // Only playWhenReady and the suppression reason change; all positions and track data are
        // kept.
        return new PlaybackInfo(this.timeline, this.periodId, this.contentPositionUs, this.loadingPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, playWhenReady, playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.isSleeping);
    }

    @CheckResult
    public PlaybackInfo copyWithPlaybackError(@Nullable ExoPlaybackException playbackError) {
        // Passing null gives a copy with no error.
        return new PlaybackInfo(this.timeline, this.periodId, this.contentPositionUs, this.loadingPositionUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.isSleeping);
    }

    @CheckResult
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        // Only the state code changes; the error, if any, is kept.
        return new PlaybackInfo(this.timeline, this.periodId, this.contentPositionUs, this.loadingPositionUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.isSleeping);
    }

    @CheckResult
    public PlaybackInfo copyWithTimeline(com.google.android.exoplayer2.d0_2 timeline) {
        // Only the timeline is replaced; the period ids are kept as they are.
        return new PlaybackInfo(timeline, this.periodId, this.contentPositionUs, this.loadingPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, this.bufferedPositionUs, this.totalBufferedDurationUs, this.isSleeping);
    }

    @CheckResult
    public PlaybackInfo copyWithNewPosition(m3.o_2.b_2 periodId, long totalBufferedDurationUs, long contentPositionUs, long loadingPositionUs, long bufferedPositionUs, m3.g0_2 trackGroups, b4.r_2 trackSelectorResult, List<Metadata> staticMetadata) {
        // totalBufferedDurationUs comes second here, ahead of the content position, so the order
        // is easy to confuse; positionUs keeps this instance's value, and none of the arguments
        // sets it.
        return new PlaybackInfo(this.timeline, periodId, contentPositionUs, loadingPositionUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.positionUs, bufferedPositionUs, totalBufferedDurationUs, this.isSleeping);
    }
}
