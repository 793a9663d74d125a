/*
 * Builds the ClientProvider in use, a ClientImpl bound to the given context.
 */
package app.velvotor;

import android.content.Context;

import appsetclient.ClientImpl;

public abstract class ClientFactory {
    public static ClientProvider create(Context appContext) {
        return new ClientImpl(appContext);
    }
}
