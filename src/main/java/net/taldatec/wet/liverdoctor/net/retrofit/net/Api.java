/*
 * Retrofit endpoint declarations whose responses arrive as raw String bodies through RxJava
 * Observables; each call takes caller-built headers, and the form-encoded POST also sends
 * caller-built fields.
 */
package net.taldatec.wet.liverdoctor.net.retrofit.net;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

public interface Api {
    @GET("/customer/circle/listOfMaster")
    Observable<String> getCertifiedTalent(@HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST("/sms/sendIOS")
    Observable<String> getVerifiCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
