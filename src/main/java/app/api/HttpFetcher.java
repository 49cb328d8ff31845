/*
 * Performs a blocking HTTP GET on the calling thread and returns the whole response body as one
 * string. The connection is wrapped by Firebase Performance instrumentation before the request is
 * made. The body is read line by line by readStream. Any failure is only printed, and download
 * returns null.
 */
package app.api;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    /**
     * Returns null for a malformed URL, a failed connect, or an error status that makes
     * getInputStream throw.
     */
    public String download(String myurl) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        String response = null;
        try {
            URL url = new URL(myurl);
            // The cast needs an http or https URL; any other scheme throws here, is caught below,
            // and yields null.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("GET");
            conn.connect();

            inputStream = conn.getInputStream();
            response = readStream(inputStream);
            Log.d("response", response);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Cleanup runs whenever a connection was opened.
            if (conn != null) {
                try {
                    conn.disconnect();
                    // The stream is closed after disconnect, inside the same try, so a disconnect
                    // failure skips the close.
                    if (inputStream != null) inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    private String readStream(InputStream inputStream) throws IOException {
        // available() only sizes the builder's initial capacity; the body can be longer.
        StringBuilder builder = new StringBuilder(inputStream.available());
        String temp;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // readLine drops line terminators, so a body "a\nb" comes back as "ab".
            while ((temp = reader.readLine()) != null) {
                builder.append(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so the catch in download turns the failure into a null result.
            throw e;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return builder.toString();
    }

}
