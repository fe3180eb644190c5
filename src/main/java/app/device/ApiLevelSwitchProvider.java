/*
 * Picks a scanner implementation by platform API level, reading the level afresh from
 * apiLevelProvider on every get() call.
 */
package app.device;

import java.util.Objects;

public final class ApiLevelSwitchProvider implements di.Provider {
    public final di.Provider<Integer> apiLevelProvider;
    public final di.Provider<scan.LegacyScanner> legacyProvider;
    public final di.Provider<scan.ModernScanner> modernProvider;

    public ApiLevelSwitchProvider(di.Provider<Integer> apiLevelProvider, di.Provider<scan.LegacyScanner> legacyProvider, di.Provider<scan.ModernScanner> modernProvider) {
        this.apiLevelProvider = apiLevelProvider;
        this.legacyProvider = legacyProvider;
        this.modernProvider = modernProvider;
    }

    @Override
    public Object get() {
        // With level 25 this returns the legacy scanner and with 26 the modern one. Only the
        // chosen provider is called, and its result is cast to the shared Scanner type.
        scan.Scanner scanner = (scan.Scanner) (this.apiLevelProvider.get().intValue() < 26 ? this.legacyProvider.get() : this.modernProvider.get());
        Objects.requireNonNull(scanner, "Cannot return null from a non-@Nullable @Provides method");
        return scanner;
    }
}
