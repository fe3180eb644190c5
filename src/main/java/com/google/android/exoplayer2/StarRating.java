/*
 * Immutable rating that holds a maximum star count and a fractional star value, with -1 meaning no
 * rating has been given. Both constructors check their arguments through Assertions, and equals
 * and hashCode use both fields.
 */
package com.google.android.exoplayer2;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import app.listener2.TypedFactory;

import util.Assertions;

import java.util.Arrays;

/**
 * A media rating expressed as a fractional number of stars.
 */
public final class StarRating extends Rating {
    @IntRange(from = 1)
    public final int maxStars;
    public final float starRating;

    /**
     * This is the unrated form, stored as starRating -1.
     */
    public StarRating(@IntRange(from = 1) int maxStars) {
        Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        this.maxStars = maxStars;
        this.starRating = -1;
    }

    public StarRating(@IntRange(from = 1) int maxStars, @FloatRange(from = 0) float starRating) {
        Assertions.checkArgument(maxStars > 0, "maxStars must be a positive integer");
        // Example: with maxStars 5, values from 0 to 5 inclusive pass and 5.5 is rejected. NaN
        // fails both comparisons and is also rejected.
        Assertions.checkArgument(
                starRating >= 0 && starRating <= maxStars, "starRating is out of range [0, maxStars]");
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    public static final Bundleable.Creator<StarRating> CREATOR = TypedFactory.typeFour;

    public static String fieldKey(int field) {
        // Builds a base-36 key: 0 gives "0", 35 gives "z" and 36 gives "10".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof StarRating)) {
            return false;
        }
        StarRating other = (StarRating) obj;
        // Floats are compared exactly, so two unrated ratings with the same maxStars are equal.
        return maxStars == other.maxStars && starRating == other.starRating;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two boxed fields, which keeps it consistent with equals.
        return Arrays.hashCode(new Object[]{maxStars, starRating});
    }
}
