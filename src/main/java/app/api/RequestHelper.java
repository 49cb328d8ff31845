package app.api;

import com.studio.weather.BaseApplication;

import q2.e_2;
import q2.j_2;
import q2.l_2;
import q2.n_2;
import q2.s_2;

import r2.d_2;
import r2.h_2;

import app.util.WeatherUtils;

import app.logging.Logger;

/**
 * enqueueCachedRequest decodes the payload before success; enqueueRequest passes the raw body
 * through.
 */
public class RequestHelper {

  private static void deliverDecodedResult(RequestCallback callback, String rawResponse) {
    String decoded = WeatherUtils.decodePayload(rawResponse);
    if (callback != null) {
      // A null decode result reaches the callback as "", so onSuccess never sees null.
      callback.onSuccess(decoded != null ? decoded : "");
    }
  }

  private static void reportError(RequestCallback callback, s_2 error) {
    Logger.logDebug("VolleyError:\n" + error);
    if (callback != null) {
      callback.onError(error);
    }
  }

  public void enqueueCachedRequest(
      String url, String tag, boolean clearQueue, RequestCallback callback) {
    Logger.logInfo("URL: " + url);

    l_2<String> request =
        new h_2(
            0,
            url,
            response -> deliverDecodedResult(callback, response),
            error -> reportError(callback, error)) {

          @Override
          protected n_2<String> h0(j_2 response) {
            // Body bytes are read as UTF-8 whatever charset the response declares; a decode
            // failure returns null rather than throwing.
            try {
              return n_2.c(new String(response.b, "UTF-8"), d_2.a(response));
            } catch (Exception e) {
              return null;
            }
          }
        };

    request.k0(new e_2(8000, 1, 1.0F));
    request.m0(false);
    // Exceptions while queueing are dropped, and then neither callback runs for this request.
    try {

      // Runs before adding, so the tag-wide b call cannot touch the new request.
      if (clearQueue) BaseApplication.getInstance().getRequestQueue().b(tag);
      BaseApplication.getInstance().addToRequestQueue(request, tag);

    } catch (Exception e) {
    }
  }

  public void enqueueRequest(String url, String tag, boolean clearQueue, RequestCallback callback) {
    Logger.logInfo("URL: " + url);

    l_2<String> request =
        new h_2(
            0,
            url,
            response -> deliverResult(callback, response),
            error -> reportVolleyFailure(callback, error)) {

          @Override
          protected n_2<String> h0(j_2 response) {
            try {
              return n_2.c(new String(response.b, "UTF-8"), d_2.a(response));
            } catch (Exception e) {
              return null;
            }
          }
        };

    request.k0(new e_2(8000, 1, 1.0F));
    request.m0(false);
    try {

      if (clearQueue) BaseApplication.getInstance().getRequestQueue().b(tag);
      BaseApplication.getInstance().addToRequestQueue(request, tag);

    } catch (Exception e) {
    }
  }

  private static void deliverResult(RequestCallback callback, String response) {
    if (callback != null) {
      // Same rule as the decoded path: null arrives as "".
      callback.onSuccess(response != null ? response : "");
    }
  }

  private static void reportVolleyFailure(RequestCallback callback, s_2 error) {
    Logger.logDebug("VolleyError:\n" + error);
    if (callback != null) {
      callback.onError(error);
    }
  }
}
