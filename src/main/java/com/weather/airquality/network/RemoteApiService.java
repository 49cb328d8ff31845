package com.weather.airquality.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.weather.airquality.models.address_info.CurrentLocation;
import com.weather.airquality.network.helper.DecryptedPayloadInterceptor;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mh.h_2;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import pd.m_2;
import pd.s_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RemoteApiService {
    @GET("api.php")
    s_2<ResponseBody> getData(
            @QueryMap(encoded = true)
                    Map<String, String> params);

    @GET("api.php")
    s_2<CurrentLocation> getAddressInfoFromLatLng(
            @QueryMap(encoded = true)
                    Map<String, String> params);

    @GET("api.php")
    m_2<CurrentLocation> getAddressInfoFromLatLngObservable(
            @QueryMap(encoded = true)
                    Map<String, String> params);

    class CreatorLocationAPI {

        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            // The logging interceptor is configured but not attached to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.d(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .a(new DecryptedPayloadInterceptor())
                    .c(10, TimeUnit.SECONDS)
                    .J(10, TimeUnit.SECONDS)
                    .build();

            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:SSS'Z'")
                    .g()
                    .create();

            return new Retrofit.Builder()
                    .baseUrl("http://location.api.example/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(h_2.d())
                    .g(client)
                    .build();
        }
    }

    class CreatorAirVisualApi {
        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            // The logging interceptor is configured but not attached to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.d(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .a(new DecryptedPayloadInterceptor())
                    .c(30, TimeUnit.SECONDS)
                    .J(30, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:SSS")
                    .create();
            return new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(h_2.d())
                    .g(client)
                    .build();
        }
    }

    class CreatorBZApi {

        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            // The logging interceptor is configured but not attached to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.d(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .c(30, TimeUnit.SECONDS)
                    .J(30, TimeUnit.SECONDS)
                    .build();

            return new Retrofit.Builder()
                    .baseUrl("https://api.breezometer.com/air-quality/v2/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(h_2.d())
                    .g(client)
                    .build();
        }
    }

}
