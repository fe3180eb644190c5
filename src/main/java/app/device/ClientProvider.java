/*
 * Creates a new BleClient on every get() from the component's client dependencies, passing null as
 * its second argument.
 */
package app.device;

public class ClientProvider implements di.Provider {
    public final BleComponent bleComponent;

    @Override
    public Object get() {
        return new BleClient(this.bleComponent.clientDependencies, null);
    }

    public ClientProvider(BleComponent bleComponent) {
        this.bleComponent = bleComponent;
    }
}
