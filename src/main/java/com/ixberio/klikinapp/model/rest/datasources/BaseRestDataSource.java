/*
 * Builds the Retrofit adapter that every REST data source uses to create its API interface,
 * pointed at the build's endpoint. Each call to getApiAdapter builds a new OkHttp client and Gson
 * instance. Each request passes through three network interceptors in the order they are added.
 * The first adds client, locale, group, contract and session headers. The second posts an
 * InvalidSessionEvent on the default EventBus when the server answers 401. The last logs traffic
 * at the build-configured level, so it sees the request with every header already added.
 */
package com.ixberio.klikinapp.model.rest.datasources;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixberio.klikinapp.BuildConfig;
import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.events.InvalidSessionEvent;
import com.ixberio.klikinapp.utils.GsonDoubleToIntegerAdapter;
import com.ixberio.klikinapp.utils.GsonDoubleToLongAdapter;
import com.ixberio.klikinapp.utils.gsonUTCdateAdapter;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRestDataSource {

    public Retrofit getApiAdapter() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.RETROFIT_LOG_LEVEL);

        // Session token and customer email are read on each request rather than when the client is
        // built, so a token stored after login applies to later calls made through an existing
        // client.
        Interceptor headersInterceptor = chain -> {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Accept-Language", Locale.getDefault().toString())
                            .addHeader("x-ixberio-os", IxberioApplication.getContext().getPackageName() + " Android v" + Build.VERSION.RELEASE)
                            .addHeader("x-ixberio-source", "app")
                            .addHeader("x-ixberio-appversion", BuildConfig.VERSION_NAME);

                    // Adds the Token to the request headers
                    if(IxberioSession.getInstance().getToken() != null && !IxberioSession.getInstance().getToken().equals("")) {
                        // The token goes out under two header names with the same value, and only
                        // when it is non-null and non-empty; anonymous requests carry neither
                        // header.
                        requestBuilder.addHeader("token", IxberioSession.getInstance().getToken());
                        requestBuilder.addHeader("x-ixberio-token", IxberioSession.getInstance().getToken());
                    }

                    // Unlike the token and email, the white label group id and contract id are
                    // added to every request.
                    requestBuilder.addHeader("x-ixberio-whitelabelgroupid", BuildConfig.WLGROUPID);

                    requestBuilder.addHeader("x-ixberio-contractid", BuildConfig.CONTRACTID);

                    // Adds the email to the request headers
                    if(IxberioSession.getInstance().getCustomer() != null
                            && IxberioSession.getInstance().getCustomer().getEmail() != null
                            && !IxberioSession.getInstance().getCustomer().getEmail().equals(""))
                    {
                        requestBuilder.addHeader("x-ixberio-username", IxberioSession.getInstance().getCustomer().getEmail());
                    }

                    // Rebuilding with the original method and body leaves the verb and payload
                    // untouched, so only the headers differ from what the caller issued.
                    Request request = requestBuilder.method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
                };

        Interceptor unauthorizedInterceptor =
                chain -> {
                    // The 401 check runs after the server has answered, and the response is
                    // returned unchanged, so the caller still receives the failure alongside the
                    // session event.
                    Response response = chain.proceed(chain.request());

                    // Unauthorized error. Invalidate current IxberioSession
                    if (response.code() == 401) {
                        EventBus.getDefault().post(new InvalidSessionEvent());
                    }

                    return response;
                };

        // The connect, read and write timeouts are each 20 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(headersInterceptor)
                .addNetworkInterceptor(unauthorizedInterceptor)
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        // Date fields are parsed with the UTC date adapter built from the device's default locale;
        // the double-to-integer and double-to-long adapters are registered for the boxed Integer
        // and Long types.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new gsonUTCdateAdapter(Locale.getDefault()));
        builder.registerTypeAdapter(Integer.class, new GsonDoubleToIntegerAdapter());
        builder.registerTypeAdapter(Long.class, new GsonDoubleToLongAdapter());
        Gson gson = builder.create();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(BuildConfig.ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit;
    }

}
