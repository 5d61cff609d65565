/*
 * Loads a customer's commerces for one white-label group through the repository, optionally near a
 * location. The request runs on the IO scheduler and results arrive on the Android main thread.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.repository.CommercesRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetCommercesByFranchiseUsecase {

    CommercesRepository mCommercesRepository;

    @Inject
    public GetCommercesByFranchiseUsecase(CommercesRepository commercesRepository) {
        mCommercesRepository = commercesRepository;
    }

    public Observable<List<CommerceDTO>> execute(String wlGroupId, String customerId) {
        // A null location means the request carries no latitude or longitude.
        return executeWithLocation(wlGroupId, customerId, null);
    }

    public Observable<List<CommerceDTO>> executeWithLocation(String wlGroupId, String customerId, LatLng latLng) {
        // subscribeOn chooses where the request starts, and observeOn moves emissions to the main
        // thread, so subscribers may touch views.
        return mCommercesRepository.getCommerces(wlGroupId, customerId, latLng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
