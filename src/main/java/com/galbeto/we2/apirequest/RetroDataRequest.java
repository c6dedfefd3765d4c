/*
 * Each method is one request shape. Retrofit builds the call from the annotations, and the
 * Observable emits the reply parsed into a Gson LinkedTreeMap once it is subscribed. Only the
 * first two methods send an Authorization header.
 */
package com.galbeto.we2.apirequest;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Retrofit service ApiRequest sends every request through. url is the endpoint's name,
 * relative to the client's base URL; every reply is the server's JSON object.
 */
public interface RetroDataRequest {

    /**
     * The query map goes on the URL and the part map goes into a multipart body.
     */
    @Multipart
    @POST
    Observable<LinkedTreeMap> dataRequestPostWithQuery(@Header("Authorization") String authorization, @Url String url, @QueryMap Map<String, String> query, @PartMap Map<String, RequestBody> params);

    /**
     * The query map goes on the URL and the fields are sent URL-encoded in the body.
     */
    @FormUrlEncoded
    @POST
    Observable<LinkedTreeMap> dataRequest(@Header("Authorization") String authorization, @Url String url, @QueryMap Map<String, String> query, @FieldMap Map<String, String> params);

    /**
     * Files go as a list of ready-made parts beside the text parts.
     */
    @Multipart
    @POST
    Observable<LinkedTreeMap> dataRequestMultiPart(@Url String url, @QueryMap Map<String, String> query, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    @GET
    Observable<LinkedTreeMap> dataRequestGet(@Url String url, @QueryMap Map<String, String> query);

    /**
     * The single string is sent as the "query" parameter, together with the map's pairs.
     */
    @GET
    Observable<LinkedTreeMap> dataRequestGetWithQuery(@Url String url, @Query("query") String query, @QueryMap Map<String, String> params);

    @GET
    Observable<LinkedTreeMap> dataRequestGetWithTag(@Url String url, @Query("tag") String requestTag);
}
