/*
 * Receives a JSON string from JavaScript running in a WebView page and reduces it to a plain list
 * of layer names. The names are handed to the LayerListener, which is called once per
 * returnAndroid call.
 */
package app.radar.bridge;

import app.utils.Json;
import common.ListUtils;
import common.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class RadarLayerBridge
{
    private Context context;
    private LayerListener listener;

    public RadarLayerBridge(Context context, LayerListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    // Called from the radar page with a JSON object whose "layouts" array lists the available layers.
    @JavascriptInterface
    public void returnAndroid(String json)
    {
        List<String> layers = new ArrayList<>();

        try
        {
            if (!TextUtils.isEmpty(json))
            {
                // The "layouts" array is serialized back to text so Json.toList can map each
                // element onto a LayerEntry; a missing key or malformed JSON throws and lands in
                // the catch below.
                List<LayerEntry> list = Json.toList(new JSONObject(json).getJSONArray("layouts").toString(), LayerEntry.class);

                if (!ListUtils.isEmpty(list))
                {
                    for (LayerEntry layerEntry : list)
                    {
                        layers.add(layerEntry.name);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Failures are only logged, so the listener still gets whatever names were added
            // before the exception, often an empty list.
            Logger.error(e);
        }

        Logger.debug("\n************\ndata: " + json + "\nlayers: " + layers.size() + "\n************");

        // The listener is called even for empty or invalid input; it is skipped only when no
        // listener was supplied.
        if (listener != null)
        {
            listener.setLayerList(layers);
        }
    }

    class LayerEntry
    {
        @SerializedName("name")
        public String name;
    }
}
