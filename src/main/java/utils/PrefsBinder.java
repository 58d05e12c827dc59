/*
 * Ties a Switch to a preference. The switch shows checked when the stored value is 1, and every
 * change writes "1" or "0".
 */
package utils;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Switch;

public class PrefsBinder {
    public static void bind(int id, final String key, final Activity activity) {
        Switch view = activity.findViewById(id);
        // Set before the listener is attached, so the initial state is not written back.
        view.setChecked(PrefsStore.get(key, activity) == 1);
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsStore.put(key, isChecked ? "1" : "0", activity);
            }
        });
    }
}
