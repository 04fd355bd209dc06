/*
 * Reads and writes one stored long, timeRetrieveIPLocation, through the UserPref_ helper and can
 * clear the stored preferences.
 */
package com.gardanex.user;

public class UserKaret {

    UserPref_ userPref;

    public long getTimeRetrieveIPLocation() {
        return userPref.timeRetrieveIPLocation().get();
    }

    public void setTimeRetrieveIPLocation(long timeRetrieveIPLocation) {
        userPref.edit().timeRetrieveIPLocation().put(timeRetrieveIPLocation).apply();
    }

    public void clear() {
        userPref.clear();
    }
}
