package app.session;

import ff.p_2;

import java.util.Map;

import org.json.JSONObject;

import se.u_2;

import we.d_2;

public interface RemoteConfigFetcher {
  /**
   * onChange receives a JSON object for new config; onNotModified receives a string.
   */
  Object fetch(
      Map<String, String> etagData,
      p_2<? super JSONObject, ? super d_2<? super u_2>, ? extends Object> onChange,
      p_2<? super String, ? super d_2<? super u_2>, ? extends Object>
          onNotModified,
      d_2<? super u_2> continuation);
}
