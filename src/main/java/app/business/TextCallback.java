/*
 * Callback that passes one String result to whoever implements it.
 */
package app.business;

public interface TextCallback {
    void onResult(String result);
}
