/*
 * Request body for Facebook sign-up, pairing the Facebook token with the customer's email.
 */
package com.ixberio.klikinapp.model.entities;

public class FacebookRegistrationDTO {

    private final String facebookToken;
    private final String email;

    public FacebookRegistrationDTO(String facebookToken, String email) {
        this.facebookToken = facebookToken;
        this.email = email;
    }
}
