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

import mh.h_2;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pd.s_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TimeZoneApiService {

    @GET("timezoneJSON")
    s_2<GeoName> getGeoNameByLatLng(
            @QueryMap Map<String, String> params);

    @GET("get-time-zone")
    s_2<TimezoneDb> getTimeZoneByLatLng(
            @QueryMap Map<String, String> params);

    class CreatorGeoName {
        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.d(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .a(interceptor)
                    .c(10, TimeUnit.SECONDS)
                    .J(10, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'")
                    .create();
            return new Retrofit.Builder()
                    .baseUrl("http://api.geonames.org/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(h_2.d())
                    .g(client)
                    .build();
        }
    }

    class CreatorTimezoneDB {

        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.d(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .a(interceptor)
                    .c(10, TimeUnit.SECONDS)
                    .J(10, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'")
                    .create();
            return new Retrofit.Builder()
                    .baseUrl("https://api.timezonedb.com/v2.1/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(h_2.d())
                    .g(client)
                    .build();
        }

    }
}
