/*
 * Wraps a private SharedPreferences file named after the context class, with typed access to the
 * long key timeRetrieveIPLocation. Reads go through timeRetrieveIPLocation, which returns 0 until
 * the key is written. Writes go through edit(), whose editor exposes the same key for chained
 * puts.
 */
package com.gardanex.user;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class UserPref_ extends SharedPreferencesHelper {

    public UserPref_(Context context) {
        // The file name is the context class name relative to the package plus "_UserPref". With
        // package com.gardanex and class com.gardanex.App, the file is "App_UserPref".
        super(context.getSharedPreferences(getLocalClassName(context) + "_UserPref", Context.MODE_PRIVATE));
    }

    public UserPrefEditor_ edit() {
        // Each call wraps the same preferences in a new editor.
        return new UserPrefEditor_(getSharedPreferences());
    }

    private static String getLocalClassName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int packageLen = packageName.length();
        // The dot check keeps lookalike packages out. Example: with package com.gardanex, class
        // com.gardanexer.Main fails it and keeps its full name, and so does any class outside the
        // package.
        if (!className.startsWith(packageName) || className.length() <= packageLen || className.charAt(packageLen) != '.') {
            return className;
        }
        return className.substring(packageLen + 1);
    }

    public LongPrefField timeRetrieveIPLocation() {
        // The 0L is the default, returned when the key has never been written.
        return longField("timeRetrieveIPLocation", 0L);
    }

    public static final class UserPrefEditor_ extends EditorHelper<UserPrefEditor_> {

        UserPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public LongPrefEditorField<UserPrefEditor_> timeRetrieveIPLocation() {
            return longField("timeRetrieveIPLocation");
        }
    }
}
