package app.velvotor;

import com.google.android.gms.common.Feature;

public abstract class VelvoTorKeys {
    public static final Feature velvoTorKey = new Feature("app_set_id", 1L);
    /**
     * Array form of velvoTorKey for callers that take a Feature list.
     */
    public static final Feature[] velvoTorKeys = {velvoTorKey};
}
