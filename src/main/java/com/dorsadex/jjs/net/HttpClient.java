/*
 * Runs HTTP requests on a shared pool of worker threads and posts each outcome to the main looper.
 * get puts the url-encoded parameters in the query string, and post sends them as a form body.
 * Both go through send, which reads the status, headers and body, then picks the success or
 * failure callback by status.
 */
package com.dorsadex.jjs.net;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GET and POST requests with url-encoded form parameters on worker threads and hands each
 * result to its ResponseHandler on the main thread.
 */
public class HttpClient {

    private static final int TIMEOUT = 15 * 1000;

    /**
     * At most four requests run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(String url, RequestParams params, ResponseHandler handler) {
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            // For example, url "a/list?page=1" with params "size=20" becomes
            // "a/list?page=1&size=20". Without a "?" in the url, the separator is "?". Empty
            // params leave the url unchanged.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        send("GET", url, null, handler);
    }

    public void post(String url, RequestParams params, ResponseHandler handler) {
        // The body is never null here, even with no params, so a POST always writes a form body.
        // send treats a null body as a GET.
        send("POST", url, params == null ? "" : params.toString(), handler);
    }

    private void send(final String method, final String url, final String body, final ResponseHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    Header[] headers = readHeaders(connection);
                    // From status 400 up, the body comes from the error stream. That stream may be
                    // null, in which case the body becomes empty rather than null.
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    byte[] data = in == null ? new byte[0] : readAll(in);
                    // Only 200 to 299 count as success. Any other status still passes its headers
                    // and body to handleFailure, with an IOException that names the status.
                    if (status >= 200 && status < 300) {
                        deliverSuccess(handler, status, headers, data);
                    } else {
                        deliverFailure(handler, status, headers, data, new IOException("HTTP " + status));
                    }
                } catch (Exception e) {
                    // Any exception, such as a bad url, a timeout or an I/O error, is reported as
                    // status 0 with null headers and body.
                    deliverFailure(handler, 0, null, null, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void deliverSuccess(final ResponseHandler handler, final int status, final Header[] headers, final byte[] data) {
        // Posted to the main looper so that handlers can touch views; the worker thread does not
        // wait.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleSuccess(status, headers, data);
            }
        });
    }

    private void deliverFailure(final ResponseHandler handler, final int status, final Header[] headers, final byte[] data, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleFailure(status, headers, data, error);
            }
        });
    }

    private static Header[] readHeaders(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, so it is skipped.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Reads to the end of the stream in 4 KB chunks, then closes the stream.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }
}
