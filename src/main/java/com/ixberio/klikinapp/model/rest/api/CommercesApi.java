/*
 * Retrofit description of the commerce endpoints under a customer's path.
 */
package com.ixberio.klikinapp.model.rest.api;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface CommercesApi {

    /**
     * Retrofit leaves out any query parameter whose value is null, so a missing group or location
     * sends no such key.
     */
    @GET("customers/{customerId}/commerces")
    Observable<List<CommerceDTO>> getCommerces(@Path("customerId") String customerId, @Query("whiteLabelGroupId") String wlGroupId,
                                               @Query("latitude") Double latitude, @Query("longitude") Double longitude);

    /**
     * fields is sent as one comma-separated string.
     */
    @GET("customers/{customerId}/commerces/search")
    Observable<List<CommerceDTO>> search(@Path("customerId") String customerId, @Query("query") String query, @Query("fields") String fields);
}
