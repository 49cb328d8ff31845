/*
 * Queues Volley GET requests for a URL on the application's shared request queue under a tag. Each
 * response is read as UTF-8. enqueueCachedRequest passes it through WeatherUtils.decodePayload
 * before the callback, and enqueueRequest passes it unchanged. Errors are logged and forwarded to
 * the callback. A null callback is allowed; results are then dropped.
 */
package app.api;

import com.studio.weather.BaseApplication;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import app.util.WeatherUtils;

import common.Logger;

public class RequestHelper {

  /**
   * A null decode result is delivered as an empty string, so onSuccess never receives null.
   */
  private static void deliverDecodedResult(RequestCallback callback, String rawResponse) {
    String decoded = WeatherUtils.decodePayload(rawResponse);
    if (callback != null) {
      callback.onSuccess(decoded != null ? decoded : "");
    }
  }

  private static void reportError(RequestCallback callback, VolleyError error) {
    Logger.logDebug("VolleyError:\n" + error);
    if (callback != null) {
      callback.onError(error);
    }
  }

  /**
   * Same queueing as enqueueRequest, except the success path decodes the payload.
   */
  public void enqueueCachedRequest(
      String url, String tag, boolean clearQueue, RequestCallback callback) {
    Logger.logInfo("URL: " + url);

    // Method 0 is GET in Volley's Request.Method numbering.
    Request<String> request =
        new StringRequest(
            0,
            url,
            response -> deliverDecodedResult(callback, response),
            error -> reportError(callback, error)) {

          @Override
          protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The charset is fixed to UTF-8 whatever the Content-Type header says;
            // parseCacheHeaders builds the cache entry from the response headers.
            try {
              return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
              return null;
            }
          }
        };

    // 8000 ms initial timeout with one retry; a backoff multiplier of 1.0 doubles the timeout, so
    // the retry waits up to 16000 ms.
    request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0F));
    request.setShouldCache(false);
    try {

      // When clearQueue is set, pending requests with the same tag are cancelled first, so only
      // the newest one reaches its callback. If queueing throws, the exception is swallowed and
      // neither callback runs.
      if (clearQueue) BaseApplication.getInstance().getRequestQueue().cancelAll(tag);
      BaseApplication.getInstance().addToRequestQueue(request, tag);

    } catch (Exception e) {
    }
  }

  public void enqueueRequest(String url, String tag, boolean clearQueue, RequestCallback callback) {
    Logger.logInfo("URL: " + url);

    Request<String> request =
        new StringRequest(
            0,
            url,
            response -> deliverResult(callback, response),
            error -> reportVolleyFailure(callback, error)) {

          @Override
          protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
              return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
              return null;
            }
          }
        };

    request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0F));
    request.setShouldCache(false);
    try {

      if (clearQueue) BaseApplication.getInstance().getRequestQueue().cancelAll(tag);
      BaseApplication.getInstance().addToRequestQueue(request, tag);

    } catch (Exception e) {
    }
  }

  /**
   * A null response is delivered as an empty string.
   */
  private static void deliverResult(RequestCallback callback, String response) {
    if (callback != null) {
      callback.onSuccess(response != null ? response : "");
    }
  }

  private static void reportVolleyFailure(RequestCallback callback, VolleyError error) {
    Logger.logDebug("VolleyError:\n" + error);
    if (callback != null) {
      callback.onError(error);
    }
  }
}
