/*
 * Package-private abstract base for dialog click listeners, adding no members.
 */
package app.data;

import android.content.DialogInterface;

abstract class DialogClickListener implements DialogInterface.OnClickListener {
}
