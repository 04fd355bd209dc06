/*
 * Generic holder pairing a parsed reply with the raw HTTP response and any Retrofit error.
 * Success, cache and message views are derived from which of these fields are set.
 */
package com.gardanex.api.result;

import com.gardanex.tool.Utilities;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseResult<T> {
    public T response;
    public Response rawResponse;
    public RetrofitError error;

    public boolean isSuccess(){
        return response != null;
    }

    /**
     * A response with a null rawResponse counts as cached; a network reply with both fields set
     * gives false.
     */
    public boolean isFromCache(){
        return rawResponse == null && response != null;
    }

    public String getRawResponseString(){
        // An empty string is returned when there is no body or reading it fails.
        String body = "";
        if (rawResponse == null || rawResponse.getBody() == null) return body;
        try {
            body = Utilities.stringFromInputStream(rawResponse.getBody().in());
        }catch (IOException e){
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Prefers the error text; with no error it falls back to the raw body, which may be empty.
     */
    public String getMessage(){
        return error != null ? error.getMessage() : getRawResponseString();
    }
}
