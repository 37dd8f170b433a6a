/*
 * Applies results for the user screen to SettingUserActivity on this handler's thread. The
 * activity's callbacks post messages here instead of touching its views.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.R;

/** User screen: 3 the users arrived (obj), 1 changed (list updated, toast, close), 0 not changed. */
class SettingUserHandler extends Handler {
    final SettingUserActivity activity;

    SettingUserHandler(SettingUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // The array is kept on the activity and must have at least six entries. Index 4
                // fills the user field and index 5 the password field; a shorter array throws
                // ArrayIndexOutOfBoundsException.
                activity.users = (String[]) msg.obj;
                activity.userEdit.setText(activity.users[4]);
                activity.passwordEdit.setText(activity.users[5]);
                break;
            case 1:
                // applyToCameraList runs before finish, so the change is applied even though the
                // screen closes right after the toast.
                activity.applyToCameraList();
                activity.showToast(R.string.changepwdsuccesssful);
                activity.finish();
                break;
            case 0:
                activity.showToast(R.string.changepwdfail);
                break;
            default:
                break;
        }
    }
}
