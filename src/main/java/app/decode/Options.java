package app.decode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import util.OptionsArrayMap;

/**
 * A set of {@link Option}s applied to
 * {@link ResourceDecoder}s to modify the decoding process.
 */
public final class Options implements Key {

    /** Maps options to their values. */
    public final ArrayMap<Option<?>, Object> values = new OptionsArrayMap<>();

    /**
     * Copies all values of the given {@link Options} into this one.
     */
    public void putAll(@NonNull Options other) {
        values.putAll(other.values);
    }

    /**
     * Returns the value for the given {@link Option} if its been set, or
     * its default value if its not.
     *
     * <strong>WARNING:</strong> If the provided {@link Option} contains a {@code Null}
     * default value and was not set in this {@link Options} object, this
     * method will return {@code Null}.
     *
     * @param option The option whose value we want.
     * @param <T>  The type of the option value.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey separates a stored null from an unset option. Only an unset option falls
        // back to its default.
        return values.containsKey(option) ? (T) values.get(option) : option.value;
    }

    /**
     * Adds a set of key value pairs to update the hash with.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Entries feed the digest in index order, each through its own option's updater.
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.KeyUpdater updater = key.cacheKeyUpdater;
            // The key bytes are cached on the shared Option. Two threads may both encode them,
            // which only repeats the same result.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Compares stored values only; default values are not taken into account.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values + '}';
    }
}
