/*
 * Implements the security repository by forwarding each operation to a SecurityApi proxy created
 * once from the shared Retrofit setup. Every call therefore carries the common headers and the 401
 * session handling. Login and password reminder first wrap their arguments in a request params
 * DTO, the Lopd lookup adds the build's contract id, and the remaining calls pass their arguments
 * straight through.
 */
package com.ixberio.klikinapp.model.rest.datasources;

import com.ixberio.klikinapp.BuildConfig;
import com.ixberio.klikinapp.model.entities.EmailRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.model.entities.RemoveAccountRequestDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;
import com.ixberio.klikinapp.model.entities.SecurityRequestParamsDTO;
import com.ixberio.klikinapp.model.repository.SecurityRepository;
import com.ixberio.klikinapp.model.rest.api.SecurityApi;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SecurityRestDataSource extends BaseRestDataSource implements SecurityRepository {

    /**
     * Rest API of the endpoint which requests are dispatched.
     */
    SecurityApi mSecurityApi;

    /**
     * Each new instance builds its own client and adapter through getApiAdapter, and then keeps
     * the resulting API proxy for its whole lifetime.
     */
    @Inject
    public SecurityRestDataSource() {
        mSecurityApi = getApiAdapter().create(SecurityApi.class);
    }

    @Override
    public Observable<SecurityDTO> login(String email, String password) {
        // The email is sent in the username field of the params DTO, alongside the password.
        SecurityRequestParamsDTO securityRequestParams = new SecurityRequestParamsDTO()
                .setUsername(email)
                .setPassword(password);

        return mSecurityApi.login(securityRequestParams);
    }

    @Override
    public Observable<SecurityDTO> rememberPassword(String email) {
        // Only the email is set here; the other params fields are left as the DTO's defaults.
        SecurityRequestParamsDTO securityRequestParams = new SecurityRequestParamsDTO()
                .setEmail(email);

        return mSecurityApi.rememberPassword(securityRequestParams);
    }

    @Override
    public Observable<SecurityDTO> registerByEmail(EmailRegistrationDTO emailRegistration) {
        return mSecurityApi.registerByEmail(emailRegistration);
    }

    @Override
    public Observable<SecurityDTO> registerByFacebook(FacebookRegistrationDTO facebookRegistration) {
        return mSecurityApi.registerByFacebook(facebookRegistration);
    }

    @Override
    public Observable<String> logout() {
        return mSecurityApi.logout();
    }

    @Override
    public Observable<SecurityDTO> refreshToken() {
        return mSecurityApi.refreshToken();
    }

    @Override
    public Observable<List<LopdInfoDTO>> getLopdInfo(String id) {
        // The contract id comes from the build configuration, not from the caller.
        return mSecurityApi.getLopdSettings(id, BuildConfig.CONTRACTID);
    }

    @Override
    public Observable<String> removeAccount(String id, RemoveAccountRequestDTO dto) {
        return mSecurityApi.removeAccount(id, dto);
    }
}
