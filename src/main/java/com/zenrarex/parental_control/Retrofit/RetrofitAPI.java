/*
 * Retrofit turns each method into a request relative to ApiClient's base address, and Gson turns
 * the replies into the Pojo types.
 */
package com.zenrarex.parental_control.Retrofit;

import com.zenrarex.parental_control.Pojo.Pojo_blocksite;
import com.zenrarex.parental_control.Pojo.response.Pojo_LoginResp;
import com.zenrarex.parental_control.Pojo.response.Pojo_YoutubeResp;
import com.zenrarex.parental_control.Pojo.response.Pojo_response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The parental-control server's calls. The token that login answers travels as a header. */
public interface RetrofitAPI {
    /**
     * The two fields are sent form-encoded, so an at sign in the email goes out as %40.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Pojo_LoginResp> login(@Field("email") String email, @Field("password") String password);

    /**
     * The body is Gson's JSON of Pojo_blocksite: a g_id string and a data array of objects, each
     * with a site and a flag.
     */
    @POST("block_website")
    Call<Pojo_response> blockWebsite(@Header("token") String token, @Body Pojo_blocksite pojo_blocksite);

    /**
     * g_id is sent as a query parameter, not in a body.
     */
    @GET("youtube_history")
    Call<Pojo_YoutubeResp> getYoutubeList(@Header("token") String token, @Query("g_id") String g_id);
}
