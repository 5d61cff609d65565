/*
 * Commerce repository backed by the REST API, turning repository arguments into CommercesApi
 * parameters.
 */
package com.ixberio.klikinapp.model.rest.datasources;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.repository.CommercesRepository;
import com.ixberio.klikinapp.model.rest.api.CommercesApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CommercesRestDataSource extends BaseRestDataSource implements CommercesRepository {

    CommercesApi mCommercesApi;

    @Inject
    public CommercesRestDataSource() {
        // The proxy comes from the base class's Retrofit instance and is built once for each data
        // source.
        mCommercesApi = getApiAdapter().create(CommercesApi.class);
    }

    @Override
    public Observable<List<CommerceDTO>> getCommerces(String wlGroupId, String customerId, LatLng latLng) {
        // A LatLng is split into two boxed Doubles, and a null LatLng gives null for both.
        return mCommercesApi.getCommerces(customerId, wlGroupId,
                latLng == null ? null : latLng.latitude, latLng == null ? null : latLng.longitude);
    }

    @Override
    public Observable<List<CommerceDTO>> search(String query, String customerId, String[] fields) {
        // Fields {"name","address"} become "name,address", an empty array sends an empty string,
        // and a null array throws NullPointerException.
        return mCommercesApi.search(customerId, query, String.join(",", fields));
    }
}
