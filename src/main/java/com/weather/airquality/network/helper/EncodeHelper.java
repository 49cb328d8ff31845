/*
 * Converts strings to and from a text transport format. encodeBase64 trims, gzips and
 * Base64-encodes the text, inserts five random alphanumeric characters after the first ten, wraps
 * the result in five more on each side, strips line breaks and URL-encodes it. decodeBase64
 * removes the same fifteen filler characters, Base64-decodes, gunzips when the gzip header is
 * present, then URL-decodes the text. Failures in the private steps become null or empty results.
 * The class also stores an API key string in preferences.
 */
package com.weather.airquality.network.helper;

import common.PreferenceStore;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class EncodeHelper {


    /**
     * The initial buffer size is only a capacity hint. Closing the gzip stream before toByteArray
     * flushes the trailer, so the bytes form a complete gzip member. Any failure returns null.
     */
    private static byte[] gzipCompress(String original) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(
                    original.length());
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(original.getBytes(StandardCharsets.UTF_8));
            gzip.close();
            byte[] compressed = bos.toByteArray();
            bos.close();
            return compressed;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty input gives an empty string. Any exception also yields an empty string,
     * because outStr is assigned only after reading finishes.
     */
    private static String gzipDecompress(byte[] compressed) {
        String outStr = "";

        if (compressed == null || compressed.length == 0)
            return outStr;

        try {
            if (isGzipped(compressed)) {
                GZIPInputStream gis = new GZIPInputStream(
                        new ByteArrayInputStream(compressed));
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        gis, StandardCharsets.UTF_8));

                StringBuffer buf = new StringBuffer();
                String line;
                // readLine strips line terminators and the lines are joined with no separator, so
                // any line breaks in the payload are lost.
                while ((line = bf.readLine()) != null) {
                    buf.append(line);
                }
                outStr = buf.toString();
            } else {
                outStr = new String(compressed);
            }
        } catch (Exception e) {
        }

        return outStr;
    }

    private static boolean isGzipped(byte[] content) {
        // Checks the two leading gzip magic bytes, 0x1f then 0x8b. A one-byte array throws here,
        // and gzipDecompress catches that.
        return (content[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (content[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
    }

    private static String randomAlphanumeric() {
        String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        SecureRandom rnd = new SecureRandom();
        int len = 5;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    public static String decodeBase64(String input) {
        if (null != input && !input.isEmpty()) {
            try {
                // Drop the 5-character random prefix and suffix, then the 5 characters inserted after the first 10.
                String stripped = input.substring(0, input.length() - 5);
                stripped = stripped.substring(5);
                String left = stripped.substring(0, 10);
                String right = stripped.substring(15);
                String utf8Decoded = left + right;
                byte[] decoded = Base64.decode(utf8Decoded, Base64.DEFAULT);
                String decompressed = gzipDecompress(decoded);
                // URLDecoder turns any plus sign in the decompressed text into a space. On a
                // malformed escape, urlDecode returns the text unchanged.
                String decodedData = urlDecode(decompressed);
                return decodedData;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static String urlDecode(String input) {
        try {
            return null != input ? URLDecoder.decode(input, "utf-8") : null;
        } catch (Exception e) {
            return input;
        }
    }

    public static String encodeBase64(String input) {
        // The input must not be null. Trimming happens before compression, so surrounding
        // whitespace is not preserved.
        input = input.trim();
        byte[] compressed = gzipCompress(input);
        String encoded = Base64.encodeToString(compressed, Base64.DEFAULT);
        // Insert 5 random characters after the first 10, and around the whole payload.
        encoded = encoded.substring(0, 10) + randomAlphanumeric()
                + encoded.substring(10);
        encoded = randomAlphanumeric() + encoded + randomAlphanumeric();
        // Base64.DEFAULT breaks lines every 76 characters. The insertion at index 10 comes before
        // the first break, and removing the breaks afterwards leaves one continuous token.
        encoded = encoded.replace("\n", "");
        // URL encoding escapes the Base64 symbols plus, slash and equals, so the token can travel
        // as a query value.
        encoded = urlEncode(encoded);

        return encoded;
    }

    private static String urlEncode(String input) {
        try {
            return null != input ? URLEncoder.encode(input, "utf-8") : null;
        } catch (Exception e) {
            return input;
        }
    }

    public static String getApiKey(Context context) {
        return PreferenceStore.getString(context, "API_KEY", "");
    }

    public static void saveApiKey(Context context, String key) {
        PreferenceStore.putString(context, "API_KEY", key);
    }
}
