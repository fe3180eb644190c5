package app.decode;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A typed key with a default value that can be stored in {@link Options}.
 */
public final class Option<T> {
    /**
     * Updates a {@link MessageDigest} with an option's key bytes and value.
     *
     * @param <T> the type of the option value.
     */
    public interface KeyUpdater<T> {
        /**
         * Updates the {@link MessageDigest} with all of the given parameters.
         *
         * @param keyBytes the bytes of the option's key.
         * @param value The value stored for the option.
         * @param messageDigest The {@link MessageDigest} to update.
         */
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    /**
     * Adds nothing to the digest, so options built with empty() or of() never change a disk cache
     * key.
     */
    public static final KeyUpdater<Object> EMPTY_UPDATER =
            new KeyUpdater<Object>() {
                @Override
                public void update(
                        @NonNull byte[] keyBytes,
                        @NonNull Object value,
                        @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    /**
     * Returns an option with the given key and a null default value.
     *
     * @param key The key that uniquely identifies this option.
     * @param <T> The type of the option value.
     */
    @NonNull
    public static <T> Option<T> empty(@NonNull String key) {
        // The default is null, so Options.get returns null for this option unless a value was
        // stored.
        return new Option<T>(key, null, Option.<T>emptyUpdater());
    }

    /**
     * Returns an option with the given key and default value.
     *
     * @param key The key that uniquely identifies this option.
     * @param defaultValue The default value for the option.
     * @param <T> The type of the option value.
     */
    @NonNull
    public static <T> Option<T> of(@NonNull String key, @NonNull T defaultValue) {
        return new Option<T>(key, defaultValue, Option.<T>emptyUpdater());
    }

    public final String key;
    @Nullable
    public final T value;
    public final KeyUpdater<T> cacheKeyUpdater;

    // Lazily populated by Options when the key bytes are first needed.
    public volatile byte[] keyBytes;

    /**
     * Create a new Option with the given key and default value.
     *
     * @param key The key that uniquely identifies this option.
     * @param defaultValue The default value for the option.
     * @param cacheKeyUpdater Used to update the {@link MessageDigest} with this option's key and value.
     */
    public Option(
            @NonNull String key,
            @Nullable T defaultValue,
            @NonNull KeyUpdater<T> cacheKeyUpdater) {
        // A key must be present and non-empty, because equality and hashing depend on the key
        // alone.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = defaultValue;
        // Checked after key and value are assigned, but a null updater still aborts construction
        // with an exception.
        Objects.requireNonNull(cacheKeyUpdater, "Argument must not be null");
        this.cacheKeyUpdater = cacheKeyUpdater;
    }

    /**
     * Returns {@link #EMPTY_UPDATER} typed for the option's value type.
     */
    @SuppressWarnings("unchecked")
    private static<T> KeyUpdater<T> emptyUpdater() {
        // The cast holds for any T, because the shared updater never reads its arguments.
        return (KeyUpdater<T>) EMPTY_UPDATER;
    }

    @Override
    public boolean equals(Object o) {
        // Options with the same key are equal even when their defaults or updaters differ. In an
        // Options map, one with the same key replaces the other.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }
}
