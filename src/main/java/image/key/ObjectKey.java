/*
 * Wraps one non-null object as a key. equals and hashCode delegate to that object, while the
 * digest is fed the bytes of its toString().
 */
package image.key;

import android.support.v4.media.c_2;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements n.b_2 {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        // A null argument throws NullPointerException with this message, so object is never null.
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // The digest depends only on toString(), so two unequal objects with the same string form
        // produce the same digest bytes.
        messageDigest.update(object.toString().getBytes(n.b_2.a));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Keys are equal exactly when the wrapped objects are equal by their own equals.
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return c_2.g("ObjectKey{")
                .append("object=")
                .append(object)
                .append('}')
                .toString();
    }
}
