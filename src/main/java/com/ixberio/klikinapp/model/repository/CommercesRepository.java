/*
 * Source of commerce lists: a customer's commerces for a group, optionally near a location, and
 * text searches limited to the given fields.
 */
package com.ixberio.klikinapp.model.repository;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

import rx.Observable;

public interface CommercesRepository {

    Observable<List<CommerceDTO>> getCommerces(String wlGroupId, String customerId, LatLng latLng);

    Observable<List<CommerceDTO>> search(String query, String customerId, String[] fields);
}
