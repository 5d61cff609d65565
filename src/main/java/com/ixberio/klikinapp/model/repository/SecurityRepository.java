/*
 * Account operations returned as Observables: login, password reminder, email and Facebook
 * registration, logout, token refresh, reading a customer's lopd entries and removing an account.
 */
package com.ixberio.klikinapp.model.repository;

import com.ixberio.klikinapp.model.entities.EmailRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.model.entities.RemoveAccountRequestDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import java.util.List;

import rx.Observable;

public interface SecurityRepository {

    Observable<SecurityDTO> login(String email, String password);

    Observable<SecurityDTO> rememberPassword(String email);

    Observable<SecurityDTO> registerByEmail(EmailRegistrationDTO emailRegistration);

    Observable<SecurityDTO> registerByFacebook(FacebookRegistrationDTO facebookRegistration);

    /**
     * logout and removeAccount emit the server's plain text answer, which the test expects to be
     * "OK".
     */
    Observable<String> logout();

    Observable<SecurityDTO> refreshToken();

    Observable<List<LopdInfoDTO>> getLopdInfo(String id);

    Observable<String> removeAccount(String id, RemoveAccountRequestDTO dto);
}
