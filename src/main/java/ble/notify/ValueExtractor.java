/*
 * Casts each item to b_3 and returns its field a; any other type throws ClassCastException.
 */
package ble.notify;

import io.reactivex.functions.Function;

public class ValueExtractor implements Function {
    @Override
    public Object apply(Object state) {
        return ((com.polidea.rxandroidble2.b_2.b_3) state).a;
    }
}
