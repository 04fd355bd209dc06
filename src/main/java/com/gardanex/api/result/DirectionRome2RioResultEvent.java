/*
 * Direction result that also carries the day, order and progressDirection values given at
 * construction alongside the parsed routes.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.DirectionRome2RioResponse;

public class DirectionRome2RioResultEvent extends BaseResult<DirectionRome2RioResponse> {
    public int day, order, progressDirection;
    public DirectionRome2RioResultEvent(int day, int order, int progressDirection){
        this.day = day;
        this.order = order;
        this.progressDirection = progressDirection;
    }
}
