/*
 * Checks the round trip of EncodeHelper: each payload is URL-encoded and then passed to
 * encodeBase64, and decoding reverses both steps. The sample includes non-ASCII characters.
 */
package com.studio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.weather.airquality.network.helper.EncodeHelper;

import org.junit.Test;

import java.net.URLDecoder;
import java.net.URLEncoder;

/** The payload encoding that the air-quality requests and responses travel in. */
public class EncodeHelperTest {

    @Test
    public void encodedPayloadDecodesToTheOriginalAndIsSaltedEachTime() throws Exception {
        String query = "lat=21.03&lng=105.85&lang=vi&name=Hà Nội";
        String first = EncodeHelper.encodeBase64(URLEncoder.encode(query, "utf-8"));
        String second = EncodeHelper.encodeBase64(URLEncoder.encode(query, "utf-8"));
        // Two encodings of the same input differ, yet each must decode to the original.
        assertNotEquals(first, second);
        assertEquals(query, EncodeHelper.decodeBase64(URLDecoder.decode(first, "utf-8")));
        assertEquals(query, EncodeHelper.decodeBase64(URLDecoder.decode(second, "utf-8")));
    }
}
