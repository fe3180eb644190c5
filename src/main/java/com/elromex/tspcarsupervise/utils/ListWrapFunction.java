/*
 * RxJava mapping function that wraps each emitted List in a DeviceResponse; any non-List input
 * fails with ClassCastException.
 */
package com.elromex.tspcarsupervise.utils;

import app.device.DeviceResponse;

import io.reactivex.functions.Function;

import java.util.List;

public class ListWrapFunction implements Function {

    @Override
    public Object apply(Object listObject) {
        List list = (List) listObject;
        DeviceResponse response = new DeviceResponse(list);
        return response;
    }
}
