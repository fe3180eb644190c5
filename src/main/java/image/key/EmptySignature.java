/*
 * A single shared key whose digest method adds no bytes. It therefore leaves any MessageDigest it
 * is given unchanged, and toString returns a fixed name.
 */
package image.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements n.b_2 {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public String toString() {
        return "EmptySignature";
    }
}
