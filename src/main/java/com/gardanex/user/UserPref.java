/*
 * Declares one long preference, timeRetrieveIPLocation, as a method.
 */
package com.gardanex.user;

public interface UserPref {

    long timeRetrieveIPLocation();

}
