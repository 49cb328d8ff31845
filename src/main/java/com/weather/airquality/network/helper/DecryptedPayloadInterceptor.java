/*
 * Rewrites each successful HTTP response so that its body becomes the text returned by
 * EncodeHelper.decodeBase64, keeping the status and headers; unsuccessful responses pass through
 * unchanged.
 */
package com.weather.airquality.network.helper;

import common.Logger;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptedPayloadInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        try {
            Logger.log("REQUEST URL:" + originalResponse.request().url().toString());
            // Only 2xx responses are decoded, so error bodies reach the caller exactly as sent.
            if (originalResponse.isSuccessful()) {
                Response.Builder newResponse = originalResponse.newBuilder();
                String contentType = originalResponse.header("Content-Type");
                // The new body keeps the server's media type and falls back to JSON when none is
                // sent.
                if (null == contentType || TextUtils.isEmpty(contentType)) {
                    contentType = "application/json";
                }
                // string() reads the whole body into memory and consumes it. A missing body
                // becomes an empty string before decoding.
                String decryptedBody = originalResponse.body() != null ?
                        EncodeHelper.decodeBase64(originalResponse.body().string()) : "";
                newResponse.body(ResponseBody.create(decryptedBody, MediaType.parse(contentType)));
                return newResponse.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalResponse;
    }
}
