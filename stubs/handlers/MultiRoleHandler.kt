// Stand-in for a remote call of the push-provisioning SDK (shrunk to handlers.MultiRoleHandler;
// the SDK is not served by any registry): a call that needs the activity on screen.
package handlers

import android.app.Activity

class MultiRoleHandler(val activity: Activity, val kind: Int)
