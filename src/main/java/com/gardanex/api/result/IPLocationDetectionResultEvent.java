/*
 * Result holder for an IP geolocation reply, adding no fields.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.IPLocationDetectionResponse;

public class IPLocationDetectionResultEvent extends BaseResult<IPLocationDetectionResponse> {
}
