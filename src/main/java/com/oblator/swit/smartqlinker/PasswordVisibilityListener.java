/*
 * Switches the AP page's password field between visible and masked text when the show-password box
 * changes.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class PasswordVisibilityListener implements OnCheckedChangeListener{

    final ApconfigActivity activity;
    PasswordVisibilityListener(ApconfigActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // The branch reads activity.showPasswordCheck directly rather than arg1.
        if (activity.showPasswordCheck.isChecked()) {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable text = activity.passwordInput.getText();
            // After each switch the cursor is put after the last character. With 8 characters, for
            // example, it lands at 8.
            Selection.setSelection(text, text.length());

        } else {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable text = activity.passwordInput.getText();
            Selection.setSelection(text, text.length());
        }
    }
    
}
