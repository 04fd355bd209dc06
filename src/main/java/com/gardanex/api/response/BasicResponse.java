/*
 * Empty Serializable base class that the API response models extend.
 */
package com.gardanex.api.response;

import java.io.Serializable;

public class BasicResponse implements Serializable {
}
