/*
 * Declares two Retrofit time-zone lookups by coordinates, with one factory for each public
 * service, GeoNames and TimeZoneDB. Unlike in RemoteApiService, the query maps are not marked
 * encoded, so Retrofit percent-encodes the values itself. Each factory builds a fresh OkHttpClient
 * with 10 second timeouts that logs full request and response bodies, adds a Gson with an
 * ISO-style date pattern, and returns a new Retrofit.
 */
package com.weather.airquality.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.weather.airquality.models.timezone.GeoName;
import com.weather.airquality.models.timezone.TimezoneDb;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TimeZoneApiService {

    /**
     * The relative path resolves against the base URL of the Retrofit that creates the proxy, so
     * this call reaches GeoNames only through the instance from CreatorGeoName.
     */
    @GET("timezoneJSON")
    Single<GeoName> getGeoNameByLatLng(
            @QueryMap Map<String, String> params);

    /**
     * Likewise, this call reaches TimeZoneDB only through CreatorTimezoneDB. Its base path v2.1/
     * ends in a slash, so get-time-zone is appended under it instead of replacing it.
     */
    @GET("get-time-zone")
    Single<TimezoneDb> getTimeZoneByLatLng(
            @QueryMap Map<String, String> params);

    class CreatorGeoName {
        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Unlike the factories in RemoteApiService, this one attaches the logging interceptor,
            // so at BODY level every request and response is logged with its headers and full
            // body.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .create();
            return new Retrofit.Builder()
                    .baseUrl("http://api.geonames.org/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }

    class CreatorTimezoneDB {

        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .create();
            return new Retrofit.Builder()
                    .baseUrl("https://api.timezonedb.com/v2.1/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }

    }
}
