/*
 * Contract for releasing resources in a single call, limited to the library group.
 */
package app.device;

import androidx.annotation.RestrictTo;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
public interface ShutdownHandler {
    void shutdown();
}
