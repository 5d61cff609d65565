package com.ixberio.klikinapp.domain.qrcodes;

import com.ixberio.klikinapp.BuildConfig;
import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.QrCodeConfigDTO;
import com.ixberio.klikinapp.model.entities.QrCodeConfigRequestDTO;
import com.ixberio.klikinapp.model.repository.QrCodesRepository;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Use case that checks a scanned QR request with the repository and passes the result on only when
 * its commerce belongs to this build's WLGROUPID.
 */
public class CheckQrUsecase implements Usecase<QrCodeConfigDTO> {

    QrCodesRepository mQrCodesRepository;

    @Inject
    public CheckQrUsecase(QrCodesRepository qrCodesRepository) {
        mQrCodesRepository = qrCodesRepository;
    }

    @Override
    public Observable<QrCodeConfigDTO> execute() {
        return null;
    }

    /**
     * Checks if a qrcode have to be processed.
     * @param qrCodeConfigRequestDTO type of qr code and order code
     * @return The qrcode config if its commerce belongs to the white label group (wlgroupId constant), null otherwise
     */
    public Observable<QrCodeConfigDTO> execute(QrCodeConfigRequestDTO qrCodeConfigRequestDTO) {
        // The repository call is subscribed on the io scheduler and results are delivered on the
        // Android main thread. A failed group check emits null instead of an error, so subscribers
        // must handle a null item.
        return mQrCodesRepository.check(qrCodeConfigRequestDTO)
                .map(qrCodeConfigDTO -> {
                    try {
                        // Any exception here, such as a null commerce, is swallowed and mapped to
                        // null below.
                        if (qrCodeConfigDTO.getCommerce().isValidWhiteLabelGroupId(BuildConfig.WLGROUPID)) {
                            return qrCodeConfigDTO;
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
