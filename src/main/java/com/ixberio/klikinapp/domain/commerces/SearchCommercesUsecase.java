/*
 * Searches commerces by text in the chosen fields and re-emits the returned list one commerce at a
 * time, requested on IO and observed on the main thread.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.repository.CommercesRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchCommercesUsecase {

    CommercesRepository mCommercesRepository;

    @Inject
    public SearchCommercesUsecase(CommercesRepository commercesRepository) {
        mCommercesRepository = commercesRepository;
    }

    public Observable<CommerceDTO> executeByQuery(String query, String customerId, String[] criteria) {
        // flatMap(Observable::from) flattens each list, so an empty result completes with no
        // items.
        return mCommercesRepository.search(query, customerId, criteria)
                .flatMap(Observable::from)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
