/*
 * Holds immutable client flags and a timeout. The nested Builder only carries defaults (both flags
 * off, a 30-second timeout) and has no build step of its own.
 */
package app.device;

import java.util.concurrent.TimeUnit;

public class ClientConfig {
    public final boolean debugEnabled;
    public final boolean cacheEnabled;
    public final ReplayMapper timeout;

    public ClientConfig(boolean debugEnabled, boolean cacheEnabled, ReplayMapper timeout) {
        this.debugEnabled = debugEnabled;
        this.cacheEnabled = cacheEnabled;
        this.timeout = timeout;
    }

    public static class Builder {
        public boolean debugEnabled = false;
        public boolean cacheEnabled = false;
        public ReplayMapper timeout = new ReplayMapper(30L, TimeUnit.SECONDS);
    }
}
