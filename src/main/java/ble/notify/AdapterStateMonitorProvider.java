/*
 * Builds an AdapterStateMonitor on each get() call. It reads the MAC address, adapter state and
 * scan stream from the three providers, so repeated calls give separate monitors, each with its
 * own subscription.
 */
package ble.notify;

import ble.state.AdapterState;

import io.reactivex.Observable;

public final class AdapterStateMonitorProvider implements e.a_2 {

    public final e.a_2<String> macAddressProvider;

    public final e.a_2<AdapterState> adapterStateProvider;

    public final e.a_2<Observable<com.polidea.rxandroidble2.b_2.b_3>> scanResultsProvider;

    public AdapterStateMonitorProvider(
            e.a_2<String> macAddressProvider,
            e.a_2<AdapterState> adapterStateProvider,
            e.a_2<Observable<com.polidea.rxandroidble2.b_2.b_3>> scanResultsProvider
    ) {
        this.macAddressProvider = macAddressProvider;
        this.adapterStateProvider = adapterStateProvider;
        this.scanResultsProvider = scanResultsProvider;
    }

    @Override
    public Object get() {
        // Each provider is read once per call, in this order, and the values go straight to the
        // constructor.
        String macAddress = macAddressProvider.get();
        AdapterState adapterState = adapterStateProvider.get();
        Observable<com.polidea.rxandroidble2.b_2.b_3> scanResults = scanResultsProvider.get();
        return new AdapterStateMonitor(macAddress, adapterState, scanResults);
    }
}
