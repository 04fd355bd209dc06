/*
 * Result with an integer resultCode, which stays 0 when the no-argument constructor is used.
 */
package com.gardanex.api.result;

import com.gardanex.api.response.BasicResponse;

public class BasicResult extends BaseResult<BasicResponse> {
    public int resultCode = 0;
    public BasicResult(int resultCode){
        this.resultCode = resultCode;
    }
    public BasicResult(){

    }
}
