package com.dorsadex.jjs.net;

import org.apache.http.Header;

/**
 * Receives the result of one HttpClient request, always on the main thread. A status from 200 to
 * 299 goes to handleSuccess; any other status, or a request that could not be made (status 0),
 * goes to handleFailure.
 */
public abstract class ResponseHandler {

    public abstract void handleSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void handleFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
