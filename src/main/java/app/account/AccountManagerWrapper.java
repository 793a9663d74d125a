/*
 * Holds a non-null AccountManager, given directly or looked up from a Context; a null manager
 * fails at construction.
 */
package app.account;

import android.accounts.AccountManager;
import android.content.Context;

import com.google.api.client.util.Preconditions;

public final class AccountManagerWrapper {

    private final AccountManager manager;

    public AccountManagerWrapper(AccountManager manager) {
        this.manager = Preconditions.checkNotNull(manager);
    }

    public AccountManagerWrapper(Context context) {
        this(AccountManager.get(context));
    }
}
