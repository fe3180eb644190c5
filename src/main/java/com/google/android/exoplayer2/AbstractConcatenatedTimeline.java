/*
 * Presents several child timelines as one by mapping each concatenated window or period index to a
 * child plus a local index, and back. The child data (timelines, first-index arrays, uids,
 * childIndexByUid) is reached by casting this to ConcatenatedTimeline, so every method relies on
 * the instance being that subclass. Lookups search the first-index arrays for the owning child,
 * delegate to that child and add the child's offset. Navigation first asks the current child, then
 * steps to the next or previous non-empty child in linear or shuffle order, and wraps only under
 * repeat mode 2. Uids are exposed as a Pair of child uid and the child's own uid.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import app.playback.ConcatenatedTimeline;

import source.ShuffleOrder;

import util.Util;

import java.util.Objects;

/**
 * An abstract base class for the concatenation of multiple {@link Timeline}s.
 */
public abstract class AbstractConcatenatedTimeline extends Timeline {

    /**
     * Set from shuffleOrder.getLength() and used throughout as the number of children. The linear
     * order runs from 0 to periodCount - 1, and a value of 0 means there are no windows.
     */
    public final int periodCount;
    /**
     * When true, the concatenation is navigated as one unit: every navigation method turns repeat
     * mode 1 into 2 and switches shuffle off.
     */
    public final boolean isAtomic;
    public final ShuffleOrder shuffleOrder;

    public AbstractConcatenatedTimeline(boolean isAtomic, ShuffleOrder shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        periodCount = shuffleOrder.getLength();
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (isAtomic) {
            // Adapt repeat/shuffle mode to atomic concatenation.
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }

        // Find next window within current child.
        int childIndex = Util.binarySearchFloor(((ConcatenatedTimeline) this).firstWindowInChildIndices, windowIndex + 1, false, false);
        int firstWindowIndexInChild = ((ConcatenatedTimeline) this).firstWindowInChildIndices[childIndex];
        int nextWindowIndexInChild =
                ((ConcatenatedTimeline) this).timelines[childIndex]
                        .getNextWindowIndex(
                                windowIndex - firstWindowIndexInChild,
                                // Use repeat mode off for individual child because we repeat the whole
                                // concatenated timeline instead.
                                repeatMode == 2 ? 0 : repeatMode,
                                shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            // The child found a next window, so its local index is shifted back into the
            // concatenated numbering.
            return firstWindowIndexInChild + nextWindowIndexInChild;
        }

        // If not found, find first window of next non-empty child.
        int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != -1
                && ((ConcatenatedTimeline) this).timelines[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            // The new child is entered at its own first window, which depends on shuffle, rather
            // than always at local index 0.
            return ((ConcatenatedTimeline) this).firstWindowInChildIndices[nextChildIndex]
                    + ((ConcatenatedTimeline) this).timelines[nextChildIndex].getFirstWindowIndex(shuffleModeEnabled);
        }

        // If not found, this is the last window.
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (isAtomic) {
            // Adapt repeat/shuffle mode to atomic concatenation.
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }

        // Find previous window within current child.
        int childIndex = Util.binarySearchFloor(((ConcatenatedTimeline) this).firstWindowInChildIndices, windowIndex + 1, false, false);
        int firstWindowIndexInChild = ((ConcatenatedTimeline) this).firstWindowInChildIndices[childIndex];
        int previousWindowIndexInChild =
                ((ConcatenatedTimeline) this).timelines[childIndex]
                        .getPreviousWindowIndex(
                                windowIndex - firstWindowIndexInChild,
                                // Use repeat mode off for individual child because we repeat the whole
                                // concatenated timeline instead.
                                repeatMode == 2 ? 0 : repeatMode,
                                shuffleModeEnabled);
        if (previousWindowIndexInChild != -1) {
            return firstWindowIndexInChild + previousWindowIndexInChild;
        }

        // If not found, find last window of previous non-empty child.
        int previousChildIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
        while (previousChildIndex != -1
                && ((ConcatenatedTimeline) this).timelines[previousChildIndex].isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return ((ConcatenatedTimeline) this).firstWindowInChildIndices[previousChildIndex]
                    + ((ConcatenatedTimeline) this).timelines[previousChildIndex].getLastWindowIndex(shuffleModeEnabled);
        }

        // If not found, this is the first window.
        if (repeatMode == 2) {
            // At the start of the order, repeat mode 2 wraps to the concatenation's last window;
            // any other mode gives -1.
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // With no children there is no first window.
        if (periodCount == 0) {
            return -1;
        }
        if (isAtomic) {
            // Adapt shuffle mode to atomic concatenation.
            shuffleModeEnabled = false;
        }
        // Example: in linear order, if child 0 is empty and child 1 has two windows, child 0 is
        // skipped. The result is then firstWindowInChildIndices[1] plus child 1's first window. If
        // every child is empty, the step returns -1 and so does the method.
        int firstChildIndex = shuffleModeEnabled ? shuffleOrder.getFirstIndex() : 0;
        while (((ConcatenatedTimeline) this).timelines[firstChildIndex].isEmpty()) {
            firstChildIndex = getNextChildIndex(firstChildIndex, shuffleModeEnabled);
            if (firstChildIndex == -1) {
                return -1;
            }
        }
        return ((ConcatenatedTimeline) this).firstWindowInChildIndices[firstChildIndex]
                + ((ConcatenatedTimeline) this).timelines[firstChildIndex].getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (periodCount == 0) {
            return -1;
        }
        if (isAtomic) {
            // Adapt shuffle mode to atomic concatenation.
            shuffleModeEnabled = false;
        }
        // This mirrors getFirstWindowIndex: it starts at the shuffle's last index or at
        // periodCount - 1 and walks backwards past empty children.
        int lastChildIndex = shuffleModeEnabled ? shuffleOrder.getLastIndex() : periodCount - 1;
        while (((ConcatenatedTimeline) this).timelines[lastChildIndex].isEmpty()) {
            lastChildIndex = getPreviousChildIndex(lastChildIndex, shuffleModeEnabled);
            if (lastChildIndex == -1) {
                return -1;
            }
        }
        return ((ConcatenatedTimeline) this).firstWindowInChildIndices[lastChildIndex]
                + ((ConcatenatedTimeline) this).timelines[lastChildIndex].getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public final Timeline.Period getPeriod(
            int periodIndex, Timeline.Period period, boolean setIds) {
        // The period offsets locate the child, but the window offset is also needed because the
        // child reports the period's window index in its own numbering.
        int childIndex = Util.binarySearchFloor(((ConcatenatedTimeline) this).firstPeriodInChildIndices, periodIndex + 1, false, false);
        int firstWindowIndexInChild = ((ConcatenatedTimeline) this).firstWindowInChildIndices[childIndex];
        int firstPeriodIndexInChild = ((ConcatenatedTimeline) this).firstPeriodInChildIndices[childIndex];
        ((ConcatenatedTimeline) this).timelines[childIndex]
                .getPeriod(
                        periodIndex - firstPeriodIndexInChild, period, setIds);
        // Example: window 0 of a child whose first window is 3 becomes window 3.
        period.windowIndex += firstWindowIndexInChild;
        // The uid is wrapped only when the caller asked for ids, and requireNonNull throws if the
        // child left it null.
        if (setIds) {
            Object childId = ((ConcatenatedTimeline) this).uids[childIndex];
            Object periodUid = period.uid;
            Objects.requireNonNull(periodUid);
            period.uid = Pair.create(childId, periodUid);
        }
        return period;
    }

    public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return shuffleOrder.getNextIndex(childIndex);
        } else {
            // Example: with periodCount 3 the steps are 0 to 1, 1 to 2 and 2 to -1. This method
            // never wraps; callers handle wrapping through repeat mode.
            return childIndex < periodCount - 1 ? childIndex + 1 : -1;
        }
    }

    public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            return shuffleOrder.getPreviousIndex(childIndex);
        } else {
            // Child 0 has no linear predecessor and gives -1.
            return childIndex > 0 ? childIndex - 1 : -1;
        }
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // A uid that is not a Pair, whose child uid is unknown, or whose period the child cannot
        // find maps to -1.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair<?, ?> childUidAndChildPeriodUid = (Pair<?, ?>) uid;
        Object childUid = childUidAndChildPeriodUid.first;
        Object periodUid = childUidAndChildPeriodUid.second;
        Integer childIndexObject = ((ConcatenatedTimeline) this).childIndexByUid.get(childUid);
        int childIndex = childIndexObject == null ? -1 : childIndexObject;
        if (childIndex == -1) {
            return -1;
        }
        int periodIndexInChild = ((ConcatenatedTimeline) this).timelines[childIndex].getIndexOfPeriod(periodUid);
        // Example: local period 1 of a child whose first period is 4 gives index 5.
        return periodIndexInChild == -1
                ? -1
                : (((ConcatenatedTimeline) this).firstPeriodInChildIndices[childIndex] + periodIndexInChild);
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        int childIndex = Util.binarySearchFloor(((ConcatenatedTimeline) this).firstWindowInChildIndices, windowIndex + 1, false, false);
        int firstWindowIndexInChild = ((ConcatenatedTimeline) this).firstWindowInChildIndices[childIndex];
        int firstPeriodIndexInChild = ((ConcatenatedTimeline) this).firstPeriodInChildIndices[childIndex];
        ((ConcatenatedTimeline) this).timelines[childIndex]
                .getWindow(
                        windowIndex - firstWindowIndexInChild, window, defaultPositionProjectionUs);
        Object childUid = ((ConcatenatedTimeline) this).uids[childIndex];
        // A child window carrying SINGLE_WINDOW_UID is identified by the child uid alone. Any
        // other window uid is paired with the child uid, so windows from different children stay
        // distinct.
        window.uid =
                Timeline.Window.SINGLE_WINDOW_UID.equals(window.uid)
                        ? childUid
                        : Pair.create(childUid, window.uid);
        // The window's period range is shifted into the concatenated period numbering.
        window.firstPeriodIndex += firstPeriodIndexInChild;
        window.lastPeriodIndex += firstPeriodIndexInChild;
        return window;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = Util.binarySearchFloor(((ConcatenatedTimeline) this).firstPeriodInChildIndices, periodIndex + 1, false, false);
        int firstPeriodIndexInChild = ((ConcatenatedTimeline) this).firstPeriodInChildIndices[childIndex];
        Object periodUidInChild =
                ((ConcatenatedTimeline) this).timelines[childIndex].getUidOfPeriod(periodIndex - firstPeriodIndexInChild);
        Object childUid = ((ConcatenatedTimeline) this).uids[childIndex];
        // Returns the same Pair shape that getIndexOfPeriod and getPeriodByUid take apart.
        return Pair.create(childUid, periodUidInChild);
    }

    @Override
    public final Timeline.Period getPeriodByUid(Object periodUid, Timeline.Period period) {
        // Expects a Pair as built by getUidOfPeriod, and finds the child from the pair's first
        // element.
        Pair<?, ?> childUidAndChildPeriodUid = (Pair<?, ?>) periodUid;
        Object childUid = childUidAndChildPeriodUid.first;
        Object childPeriodUid = childUidAndChildPeriodUid.second;
        Integer childIndexObject = ((ConcatenatedTimeline) this).childIndexByUid.get(childUid);
        int childIndex = childIndexObject == null ? -1 : childIndexObject;
        int firstWindowIndexInChild = ((ConcatenatedTimeline) this).firstWindowInChildIndices[childIndex];
        ((ConcatenatedTimeline) this).timelines[childIndex]
                .getPeriodByUid(childPeriodUid, period);
        period.windowIndex += firstWindowIndexInChild;
        // The child set a local uid on the period, so it is replaced with the full pair that was
        // passed in.
        period.uid = periodUid;
        return period;
    }
}
