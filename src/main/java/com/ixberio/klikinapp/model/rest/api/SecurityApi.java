/*
 * Retrofit description of the security and customer account endpoints. Calls with data send it as
 * a JSON body, and customer endpoints take the customer id in the path.
 */
package com.ixberio.klikinapp.model.rest.api;

import com.ixberio.klikinapp.model.entities.EmailRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.model.entities.RemoveAccountRequestDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;
import com.ixberio.klikinapp.model.entities.SecurityRequestParamsDTO;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface SecurityApi {

    @POST("security/login")
    Observable<SecurityDTO> login(@Body SecurityRequestParamsDTO params);

    @POST("security/remember")
    Observable<SecurityDTO> rememberPassword(@Body SecurityRequestParamsDTO params);

    @POST("security/register/email")
    Observable<SecurityDTO> registerByEmail(@Body EmailRegistrationDTO emailRegistration);

    @POST("security/register/facebook")
    Observable<SecurityDTO> registerByFacebook(@Body FacebookRegistrationDTO facebookRegistration);

    /**
     * Logout and refresh take no parameters; the test sets the session token before each call.
     */
    @POST("security/logout")
    Observable<String> logout();

    @POST("security/refresh")
    Observable<SecurityDTO> refreshToken();

    /**
     * contractId is an extra query parameter, and a null value leaves it out.
     */
    @GET("customers/{id}/lopd")
    Observable<List<LopdInfoDTO>> getLopdSettings(@Path("id") String id, @Query("contractId") String contractId);

    @HTTP(method = "DELETE", path = "customers/{id}", hasBody = true)
    Observable<String> removeAccount(@Path("id") String id, @Body RemoveAccountRequestDTO dto);
}
