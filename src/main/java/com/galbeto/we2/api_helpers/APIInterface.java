/*
 * Declares the Retrofit calls for saving contact details, looking up IP details and saving order
 * details. Both POST calls send the same three headers and a form body built from a
 * caller-supplied map. The IP call takes a full URL from its caller.
 */
package com.galbeto.we2.api_helpers;

import com.galbeto.we2.model_classes.IPDetailsBean;
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {
    /**
     * encoded=true makes Retrofit send the map's keys and values as given, so callers must
     * URL-encode them first.
     */
    @FormUrlEncoded
    @POST("save_email_phone_details")
    Call<SignUpResponse> saveEmailPhoneDetails(@Header("access_token") String accessToken, @Header("Accept") String acceptHeader, @Header("build_version") String buildVersion, @FieldMap(encoded=true) Map<String, String> map);

    @GET
    Call<IPDetailsBean> apiIPDetails(@Url String url);

    /**
     * Same header set and form body as saveEmailPhoneDetails, but the reply is parsed as
     * IsPremiumApiResponse.
     */
    @FormUrlEncoded
    @POST("save_order_details")
    Call<IsPremiumApiResponse> saveOrderDetails(@Header("access_token") String accessToken, @Header("Accept") String acceptHeader, @Header("build_version") String buildVersion, @FieldMap(encoded=true) Map<String, String> map);
}
