/*
 * Suspending fetch contract, seen from Java with the continuation as the last argument. Given
 * stored etag data, it reports either changed settings as a JSON object through onChange or a
 * string through onNotModified.
 */
package app.session;

import kotlin.jvm.functions.Function2;

import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RemoteConfigFetcher {
  Object fetch(
      Map<String, String> etagData,
      Function2<? super JSONObject, ? super Continuation<? super Unit>, ? extends Object> onChange,
      Function2<? super String, ? super Continuation<? super Unit>, ? extends Object>
          onNotModified,
      Continuation<? super Unit> continuation);
}
