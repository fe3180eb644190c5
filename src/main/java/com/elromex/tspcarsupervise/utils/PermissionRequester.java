/*
 * Serves two separate roles. As a RequestInterceptor it splits a permission list into request
 * groups, locks the activity's orientation, and passes the first group to
 * RequestChain.requestGroup with a NextGroupCallback that holds the iterator over the rest. Its
 * static helpers scan a BitGrid for start and stop guard patterns, scoring run lengths with
 * patternVariance, and rank width sequences with combinations. As a Gson ObjectConstructor it
 * supplies empty LinkedHashMaps.
 */
package com.elromex.tspcarsupervise.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.internal.ObjectConstructor;
import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import geometry.GridPoint;
import launcher.RequestLauncher;
import matrix.BitGrid;
import orientation.OrientationLock;
import permission.RequestDescription;
import permission.RequestInterceptor;
import permission.ResultCallback;
import permutils.PermissionChecker;
import permutils.PermissionLists;
import request.NextGroupCallback;
import request.RequestChain;

public class PermissionRequester implements ObjectConstructor, RequestInterceptor {
    // Positions in the vertex array filled by the start and stop pattern results
    public static final int[] START_INDEXES;
    public static final int[] STOP_INDEXES;
    public static final int[] START_PATTERN;
    public static final int[] STOP_PATTERN;
    public static final PermissionRequester INSTANCE;

    static {
        START_INDEXES = new int[]{0, 4, 1, 5};
        STOP_INDEXES = new int[]{6, 2, 7, 3};
        // These are relative widths of alternating runs, the first counting set pixels.
        // START_PATTERN totals 17 units and STOP_PATTERN 18, and patternVariance scales them to
        // the pixels counted.
        START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
        STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
        INSTANCE = new PermissionRequester();
    }

    /**
     * Each pass searches for a start pattern from (row, column), then for a stop pattern to its
     * right, and stores both in one 8-slot array. With multiple false it returns after the first
     * array. A pass that finds nothing ends the scan unless that same pass already had hits.
     */
    public static List findBarcodes(boolean multiple, BitGrid bitMatrix) {
        ArrayList<GridPoint[]> list = new ArrayList<>();
        int row = 0;
        while (true) {
            int column = 0;
            boolean foundInRow = false;
            while (true) {
                int height = bitMatrix.height;
                if (row >= height) {
                    return list;
                }
                int width = bitMatrix.width;
                GridPoint[] vertices = new GridPoint[8];
                // findPatternRange yields top-left, top-right, bottom-left and bottom-right
                // corners, or all nulls, so START_INDEXES stores them at slots 0, 4, 1 and 5.
                GridPoint[] startPoints = findPatternRange(bitMatrix, height, width, row, column, START_PATTERN);
                for (int index = 0; index < START_INDEXES.length; index++) {
                    vertices[START_INDEXES[index]] = startPoints[index];
                }
                int stopStartRow;
                // When a start is found, the stop search begins at its right edge and top row;
                // otherwise it reuses the start search's row and column.
                if (vertices[4] != null) {
                    column = (int) vertices[4].x;
                    stopStartRow = (int) vertices[4].y;
                } else {
                    stopStartRow = row;
                }
                GridPoint[] stopPoints = findPatternRange(bitMatrix, height, width, stopStartRow, column, STOP_PATTERN);
                for (int index = 0; index < STOP_INDEXES.length; index++) {
                    vertices[STOP_INDEXES[index]] = stopPoints[index];
                }
                // Slot 0 is null only without a start and slot 3 only without a stop, so neither
                // pattern was found here.
                if (vertices[0] == null && vertices[3] == null) {
                    if (!foundInRow) {
                        return list;
                    }
                    // Continue below the lowest barcode found so far
                    for (GridPoint[] found : list) {
                        if (found[1] != null) {
                            row = (int) Math.max(row, found[1].y);
                        }
                        if (found[3] != null) {
                            row = Math.max(row, (int) found[3].y);
                        }
                    }
                    // For example, if the lowest stored corner lies at y = 120, the next pass
                    // starts at row 125 and column 0.
                    row += 5;
                    break;
                }
                list.add(vertices);
                if (!multiple) {
                    return list;
                }
                GridPoint next;
                // Each pattern's corners are all set or all null, so slot 2 or slot 4 is set here,
                // and the next search on this pass starts at that point.
                if (vertices[2] != null) {
                    column = (int) vertices[2].x;
                    next = vertices[2];
                } else {
                    column = (int) vertices[4].x;
                    next = vertices[4];
                }
                row = (int) next.y;
                foundInRow = true;
            }
        }
    }

    /**
     * Probes every fifth row from start at column col, and on a hit steps up one row at a time to
     * the pattern's top. It then follows the pattern downward, accepting a row only when both
     * edges stay within 4 pixels of the last accepted row, until 27 rows in a row fail or the grid
     * ends.
     */
    public static GridPoint[] findPatternRange(BitGrid bitMatrix, int rows, int columns, int start, int col, int[] pattern) {
        GridPoint[] result = new GridPoint[4];
        int[] counters = new int[pattern.length];
        boolean patternFound = false;
        int i;
        for (i = start; i < rows; i += 5) {
            int[] range = findGuardPattern(bitMatrix, col, i, columns, false, pattern, counters);
            if (range != null) {
                while (i > 0) {
                    int previousStart = i - 1;
                    int[] previousRange = findGuardPattern(bitMatrix, col, previousStart, columns, false, pattern, counters);
                    if (previousRange == null) {
                        break;
                    }
                    range = previousRange;
                    i = previousStart;
                }
                result[0] = new GridPoint((float) range[0], (float) i);
                result[1] = new GridPoint((float) range[1], (float) i);
                patternFound = true;
                break;
            }
        }
        int stopRow = i + 1;
        if (patternFound) {
            int missedRows = 0;
            int[] lastRange = {(int) result[0].x, (int) result[1].x};
            while (stopRow < rows) {
                int[] range = findGuardPattern(bitMatrix, lastRange[0], stopRow, columns, false, pattern, counters);
                if (range == null || Math.abs(lastRange[0] - range[0]) >= 5 || Math.abs(lastRange[1] - range[1]) >= 5) {
                    int missedRows2 = missedRows + 1;
                    // missedRows is tested before it grows, so the break comes on the 27th
                    // consecutive miss, with missedRows at 26.
                    if (missedRows > 25) {
                        break;
                    }
                    missedRows = missedRows2;
                } else {
                    lastRange = range;
                    missedRows = 0;
                }
                stopRow++;
            }
            // Backs up to the last accepted row: breaking at stopRow 130 with missedRows 26 gives
            // 103, the row just before the misses at 104 through 130.
            int stopRow2 = stopRow - (missedRows + 1);
            result[2] = new GridPoint((float) lastRange[0], (float) stopRow2);
            result[3] = new GridPoint((float) lastRange[1], (float) stopRow2);
            stopRow = stopRow2;
        }
        // A pattern that spans fewer than 10 rows, such as rows 40 to 45, is cleared, so callers
        // get either four corners or none; with no hit at all, stopRow - i is 1.
        if (stopRow - i < 10) {
            for (int index = 0; index < 4; index++) {
                result[index] = null;
            }
        }
        return result;
    }

    @Override
    public void finishRequest(Activity activity, boolean skipRequest, List requestList, List grantedList, List deniedList, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(grantedList, deniedList);
        }
    }

    @Override
    public void launchRequest(Activity activity, List permissions, RequestLauncher launcher, RequestDescription description, ResultCallback callback) {
        requestInGroups(activity, permissions, launcher, description, callback);
    }

    @Override
    public Object construct() {
        return new LinkedHashMap<>();
    }

    /**
     * Groups the permissions in list order, then requests the first group. An empty list returns
     * at once without calling chain.finish.
     */
    public void requestInGroups(Activity activity, List permissions, RequestLauncher launcher, RequestDescription description, ResultCallback callback) {
        RequestChain chain = new RequestChain(activity, permissions, launcher, this, description, callback);
        if (!permissions.isEmpty()) {
            ArrayList groups = new ArrayList<>(permissions.size());
            ArrayList<IPermission> handled = new ArrayList<>(permissions.size());
            int landscapeOrientation = 0;
            int portraitOrientation = 1;
            for (int index = 0; index < permissions.size(); index++) {
                ArrayList single = null;
                IPermission permission = (IPermission) permissions.get(index);
                // handled puts each permission in at most one group, even when it is listed twice
                // or was already pulled into an earlier group.
                if (PermissionLists.contains(handled, permission)) {
                    continue;
                }
                handled.add(permission);
                if (!permission.h(activity) || permission.d(activity)) {
                    continue;
                }
                // Permissions that use START_ACTIVITY_FOR_RESULT, and those whose e value is
                // empty, are requested alone.
                if (permission.k(activity) == PermissionChannel.START_ACTIVITY_FOR_RESULT) {
                    single = PermissionLists.asArrayList(new IPermission[]{permission});
                    groups.add(single);
                    continue;
                }
                String groupName = permission.e(activity);
                if (TextUtils.isEmpty(groupName)) {
                    single = PermissionLists.asArrayList(new IPermission[]{permission});
                    groups.add(single);
                    continue;
                }
                // Collect the remaining permissions of the same group
                List<IPermission> group = null;
                // Starting at index includes the current permission, and each match must pass the
                // same h and d test.
                for (int other = index; other < permissions.size(); other++) {
                    IPermission otherPermission = (IPermission) permissions.get(other);
                    if (PermissionLists.textEquals(otherPermission.e(activity), groupName)
                            && (otherPermission.h(activity) && !otherPermission.d(activity))) {
                        if (group == null) {
                            group = new ArrayList<>();
                        }
                        group.add(otherPermission);
                        if (!PermissionLists.contains(handled, otherPermission)) {
                            handled.add(otherPermission);
                        }
                    }
                }
                // A group that PermissionChecker reports as granted adds nothing.
                if (group != null && !group.isEmpty() && !PermissionChecker.isGranted(activity, group)) {
                    Iterator<IPermission> iterator = group.iterator();
                    while (iterator.hasNext()) {
                        IPermission groupPermission = iterator.next();
                        // The first member with z true moves into its own group, queued just after
                        // the rest of the group; if it was the only member, only that single group
                        // is added.
                        if (groupPermission.z(activity)) {
                            iterator.remove();
                            single = new ArrayList<>();
                            single.add(groupPermission);
                            break;
                        }
                    }
                    if (!group.isEmpty()) {
                        groups.add(group);
                    }
                    if (single != null && !single.isEmpty()) {
                        groups.add(single);
                    }
                }
            }
            if (!groups.isEmpty()) {
                Iterator iterator = groups.iterator();
                List firstGroup = null;
                // Leaves the iterator just past the first non-empty group, so NextGroupCallback
                // receives only the later groups.
                while (iterator.hasNext() && (firstGroup == null || firstGroup.isEmpty())) {
                    firstGroup = (List) iterator.next();
                }
                if (firstGroup != null && !firstGroup.isEmpty()) {
                    Activity chainActivity = chain.activity;
                    RequestLauncher chainLauncher = chain.launcher;
                    RequestDescription chainDescription = chain.description;
                    // Lock the current screen orientation before requesting
                    synchronized (OrientationLock.class) {
                        // Locks only when the requested orientation is unspecified (-1). A
                        // Configuration orientation of 1 means portrait and 2 means landscape; any
                        // other value leaves the orientation unlocked.
                        if (chainActivity.getRequestedOrientation() == -1) {
                            try {
                                int orientation = chainActivity.getResources().getConfiguration().orientation;
                                // These are ActivityInfo values: 0 landscape, 8 reverse landscape,
                                // 1 portrait and 9 reverse portrait. The chosen value is also
                                // stored under the activity's hashCode.
                                if (orientation != 1) {
                                    if (orientation == 2) {
                                        if (OrientationLock.isReverseRotation(chainActivity)) {
                                            landscapeOrientation = 8;
                                        }
                                        chainActivity.setRequestedOrientation(landscapeOrientation);
                                        OrientationLock.lockedOrientations.put(chainActivity.hashCode(), landscapeOrientation);
                                    }
                                } else {
                                    if (OrientationLock.isReverseRotation(chainActivity)) {
                                        portraitOrientation = 9;
                                    }
                                    chainActivity.setRequestedOrientation(portraitOrientation);
                                    OrientationLock.lockedOrientations.put(chainActivity.hashCode(), portraitOrientation);
                                }
                            } catch (IllegalStateException e) {
                                // If the activity rejects the orientation request, the exception
                                // is only printed and the permission request still runs.
                                e.printStackTrace();
                            }
                        }
                    }
                    RequestChain.requestGroup(chainActivity, firstGroup, chainLauncher, chainDescription,
                            new NextGroupCallback(chain, iterator, chainActivity, chainLauncher, chainDescription));
                    return;
                }
            }
            // Reached when no group was built, for instance when every permission failed the h and
            // d test.
            chain.finish();
        }
    }

    /**
     * Returns n choose r by multiplying n down to max(r, n - r) + 1 while dividing by 1, 2, up to
     * min(r, n - r). Each division is exact because any k consecutive integers are divisible by
     * k!. For example, combinations(5, 2) gives 5, then 20 / 2 = 10.
     */
    public static int combinations(int n, int r) {
        int minDenominator = n - r;
        int maxDenominator = r;
        if (minDenominator > maxDenominator) {
            int swap = minDenominator;
            minDenominator = maxDenominator;
            maxDenominator = swap;
        }
        int value = 1;
        int divisor = 1;
        for (; n > maxDenominator; n--) {
            value *= n;
            if (divisor <= minDenominator) {
                value /= divisor;
                divisor++;
            }
        }
        for (; divisor <= minDenominator; divisor++) {
            value /= divisor;
        }
        return value;
    }

    /**
     * Matches alternating runs along one row against pattern, allowing 0.8 units per run and 0.42
     * overall. It returns {start column, column after the last run}, or {start, last column} at
     * the row end, or null if nothing matches. counters is scratch space of pattern's length and
     * is cleared first.
     */
    public static int[] findGuardPattern(BitGrid bitMatrix, int column, int row, int width, boolean whiteFirst, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int length = pattern.length;
        boolean isWhite = whiteFirst;
        int shift = 0;
        while (bitMatrix.get(column, row) && column > 0 && shift < 3) {
            shift++;
            column--;
        }
        int counterPosition = 0;
        int patternStart = column;
        while (column < width) {
            if (bitMatrix.get(column, row) ^ isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == length - 1) {
                    if (patternVariance(counters, pattern, 0.8f) < 0.42f) {
                        return new int[]{patternStart, column};
                    }
                    // On a failed match the two oldest runs are dropped and the rest shift down,
                    // so the window still opens with a run of the first colour.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, length - 2);
                    counters[length - 2] = 0;
                    counters[length - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            column++;
        }
        if (counterPosition == length - 1 && patternVariance(counters, pattern, 0.8f) < 0.42f) {
            return new int[]{patternStart, column - 1};
        }
        return null;
    }

    /**
     * Ranks widths among sequences with the same count and total. For each element but the last,
     * and each smaller width it could take, it adds combinations(rest - 1, barsLeft - 2), the ways
     * to split the rest over the remaining elements at width 1 or more, minus the invalid splits.
     * For example, {2, 1} with maxWidth 8 and noNarrow false scores 1, coming after {1, 2}.
     */
    public static int getCombinationValue(int[] widths, int maxWidth, boolean noNarrow) {
        int elements = widths.length;
        int remaining = 0;
        for (int width : widths) {
            remaining += width;
        }
        int narrowMask = 0;
        int value = 0;
        int bar = 0;
        while (true) {
            int lastBar = elements - 1;
            if (bar >= lastBar) {
                return value;
            }
            int barBit = 1 << bar;
            // The current bit is set only while the candidate width is 1, and a finished width-1
            // element keeps its bit, so a zero mask means no width 1 so far.
            narrowMask |= barBit;
            int elementWidth = 1;
            while (elementWidth < widths[bar]) {
                int rest = remaining - elementWidth;
                int barsLeft = elements - bar;
                int choose = barsLeft - 2;
                int subValue = combinations(rest - 1, choose);
                if (noNarrow && narrowMask == 0) {
                    int needed = barsLeft - 1;
                    // With noNarrow, splits in which every remaining element is at least 2,
                    // counted by combinations(rest - barsLeft, choose), are removed when any
                    // exist.
                    if (rest - needed >= needed) {
                        subValue -= combinations(rest - barsLeft, choose);
                    }
                }
                // Removes splits with a remaining element wider than maxWidth: for each such
                // width, it counts the ways the other elements fill the rest, times the barsLeft -
                // 1 places the wide element can sit. With one element left, the split fails when
                // rest exceeds maxWidth.
                if (barsLeft - 1 > 1) {
                    int lessValue = 0;
                    for (int widest = rest - choose; widest > maxWidth; widest--) {
                        lessValue += combinations(rest - widest - 1, barsLeft - 3);
                    }
                    subValue -= (lastBar - bar) * lessValue;
                } else if (rest > maxWidth) {
                    subValue--;
                }
                value += subValue;
                elementWidth++;
                narrowMask &= ~barBit;
            }
            remaining -= elementWidth;
            bar++;
        }
    }

    /**
     * Scales pattern to the counted total and returns the sum of absolute run errors divided by
     * the total. It returns infinity if there are fewer pixels than units or any one run is off by
     * more than maxIndividualVariance units. For example, 34 pixels against START_PATTERN's 17
     * units gives 2 pixels per unit; counters {16,2,2,2,2,2,3,5} score 2/34, about 0.06, while a
     * first run of 18 is off by 2, which exceeds 1.6.
     */
    public static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int length = counters.length;
        int patternLength = 0;
        int total = 0;
        for (int index = 0; index < length; index++) {
            total += counters[index];
            patternLength += pattern[index];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) total / patternLength;
        float maxVariance = unitBarWidth * maxIndividualVariance;
        float totalVariance = 0.0f;
        for (int index = 0; index < length; index++) {
            float counter = counters[index];
            float scaledPattern = pattern[index] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }
}
