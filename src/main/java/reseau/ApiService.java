/*
 * Builds a Retrofit proxy of the Api interface with two converters in order: JSONObject bodies go
 * to the custom factory and every other type falls to Gson. The enum constructor runs
 * changeEndPoint(null), so getApi has a client from first use. A later changeEndPoint replaces the
 * field, while Call objects obtained before keep the old server. Every enqueue callback is posted
 * to the main looper, so it may update views.
 */
package reseau;

import android.os.Handler;
import android.os.Looper;

import bdd.DAO_Setting;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import models.EventWrapper;
import models.Result;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import wrappers.WMatch;
import wrappers.WSporthalls;

/**
 * REST client of the live-score server, one instance per app. changeEndPoint rebuilds it for
 * another server; callbacks are delivered on the main thread.
 */
public enum ApiService {
    /** Instance singleton */
    INSTANCE;

    private Api api;

    ApiService() {
        changeEndPoint(null);
    }

    public Api getApi() {
        return api;
    }

    /**
     * @param baseUrl e.g. "http://ip:3000", or null for the default server
     */
    public void changeEndPoint(String baseUrl) {
        if (baseUrl == null) baseUrl = "https://" + DAO_Setting.defaultAdressIpS1;
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        // The main looper exists from process start, so the handler can be built on any thread.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit asks the factories in the order added, so the JSONObject one must come before
        // Gson, which accepts any type.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(new JsonObjectConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public interface Api {
        @GET("match/manual")
        Call<WMatch> getManualMatch(@Query("number") int number, @Query("code") int code, @Query("base") int base, @Query("event") int eventId);

        @GET("match/court")
        Call<WMatch> getMatchOnCourt(@Query("baseid") String baseId, @Query("court") int court, @Query("hall") String hallName);

        @GET("auth/auto")
        Call<WSporthalls> getAutoAuth(@Query("baseid") String baseId, @Query("code") int code);

        @GET("auth/live")
        Call<WSporthalls> getLiveAuth(@Query("baseid") String baseId, @Query("code") int code);

        /**
         * Retrofit puts the id in place of {id} in the path, URL-encoded.
         */
        @GET("event/{id}")
        Call<EventWrapper> getEvent(@Path("id") String eventId);

        @POST("scoresheet")
        Call<Result> postScoresheet(@Body JSONObject body);

        @POST("result")
        Call<Result> postMatchResult(@Body JSONObject body);

        @POST("message")
        Call<Result> postMatchMessage(@Body JSONObject body);
    }

    /**
     * Sends a JSONObject body as the JSON it holds (Gson would write its internal fields).
     */
    static class JsonObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null hands every other type on to the next factory, Gson.
            if (type != JSONObject.class) return null;
            return new Converter<JSONObject, RequestBody>() {
                @Override
                public RequestBody convert(JSONObject value) {
                    // toString gives the object's JSON text, and the media type sets the
                    // Content-Type header.
                    return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value.toString());
                }
            };
        }
    }
}
