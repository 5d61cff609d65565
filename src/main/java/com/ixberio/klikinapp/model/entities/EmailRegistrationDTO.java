/*
 * Request body for email sign-up; its fields are only read when it is serialized.
 */
package com.ixberio.klikinapp.model.entities;

public class EmailRegistrationDTO {

    private final String email;
    private final String password;

    public EmailRegistrationDTO(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
