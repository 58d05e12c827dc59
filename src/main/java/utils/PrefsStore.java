/*
 * Stores every setting as a string in the private "prefs" file. get reads a value back as an int,
 * giving 0 for a missing key.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static int get(String key, Context context) {
        String value = getString(key, context);
        // A stored value that is not a number makes parseInt throw NumberFormatException.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
