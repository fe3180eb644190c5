package ble.notify;

/**
 * Implemented by services that are closed manually.
 */
public interface Disposer {

    /**
     * Callers must call this themselves; nothing here closes it automatically.
     */
    void close();
}
