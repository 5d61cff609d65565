/*
 * QR repository that passes each check straight to QrCodesApi.
 */
package com.ixberio.klikinapp.model.rest.datasources;

import com.ixberio.klikinapp.model.entities.QrCodeConfigDTO;
import com.ixberio.klikinapp.model.entities.QrCodeConfigRequestDTO;
import com.ixberio.klikinapp.model.repository.QrCodesRepository;
import com.ixberio.klikinapp.model.rest.api.QrCodesApi;

import javax.inject.Inject;

import rx.Observable;

public class QrCodesRestDataSource extends BaseRestDataSource implements QrCodesRepository {

    QrCodesApi mQrCodesApi;

    @Inject
    public QrCodesRestDataSource() {
        // The API proxy is created from the base class's Retrofit adapter when Dagger builds this
        // object.
        mQrCodesApi = getApiAdapter().create(QrCodesApi.class);
    }

    @Override
    public Observable<QrCodeConfigDTO> check(QrCodeConfigRequestDTO request) {
        // The request is sent unchanged as the POST body.
        return mQrCodesApi.check(request);
    }
}
