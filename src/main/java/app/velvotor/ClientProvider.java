package app.velvotor;

import results.AppSetIdInfo;

/**
 * A single accessor returning an AppSetIdInfo. ClientFactory hands out instances.
 */
public interface ClientProvider {
    AppSetIdInfo getClient();
}
