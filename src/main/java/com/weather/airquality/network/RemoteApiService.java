/*
 * Declares Retrofit endpoints that request api.php with a caller-built query map and return
 * RxJava2 Single or Observable results. It also has three nested factories, and each call to one
 * builds a new Retrofit for its own base URL. In the first two factories, each successful response
 * body passes through DecryptedPayloadInterceptor before the Gson converter, so typed results such
 * as CurrentLocation are parsed from the decoded text. The third factory adds no interceptor and
 * uses a default Gson. The factories share no state; each call creates a fresh OkHttpClient and
 * Retrofit.
 */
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

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.api.ServerHosts;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RemoteApiService {
    /**
     * Returns the raw body, so no converter runs and the caller reads the text itself. With
     * encoded = true the map values go into the URL exactly as given, so they must already be
     * percent-encoded, as the output of EncodeHelper.encodeBase64 is.
     */
    @GET("api.php")
    Single<ResponseBody> getData(
            @QueryMap(encoded = true)
                    Map<String, String> params);

    @GET("api.php")
    Single<CurrentLocation> getAddressInfoFromLatLng(
            @QueryMap(encoded = true)
                    Map<String, String> params);

    /**
     * Sends the same request as getAddressInfoFromLatLng; only the Rx type differs, so the parsed
     * CurrentLocation arrives through an Observable instead of a Single.
     */
    @GET("api.php")
    Observable<CurrentLocation> getAddressInfoFromLatLngObservable(
            @QueryMap(encoded = true)
                    Map<String, String> params);

    /**
     * Factory for the location backend, with 10 second connect and read timeouts, decoded response
     * bodies and a lenient Gson.
     */
    class CreatorLocationAPI {

        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            // The logging interceptor is configured but not attached to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new DecryptedPayloadInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();

            // Lenient mode lets Gson accept loosely formed JSON. In the date pattern the quoted Z
            // is matched as a literal letter and is not read as a zone.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .setLenient()
                    .create();

            return new Retrofit.Builder()
                    .baseUrl(ServerHosts.url("http://location.api.example/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }

    /**
     * Factory for a second backend. It uses the same decoding interceptor as the location factory,
     * but with 30 second timeouts and a strict Gson whose dates have a space between the date and
     * the time.
     */
    class CreatorAirVisualApi {
        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            // The logging interceptor is configured but not attached to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new DecryptedPayloadInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            return new Retrofit.Builder()
                    .baseUrl(ServerHosts.url("http://203.0.113.10/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }

    class CreatorBZApi {

        public static Retrofit newRetrofitInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
            // The logging interceptor is configured but not attached to the client.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            // The base URL carries a path, so the relative api.php resolves beneath
            // air-quality/v2/. The no-argument converter factory uses Gson defaults, with no date
            // pattern and no leniency.
            return new Retrofit.Builder()
                    .baseUrl(ServerHosts.url("https://api.breezometer.com/air-quality/v2/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
    }

}
