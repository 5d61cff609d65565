/*
 * The sign-in answer: the session token plus the customer it belongs to.
 */
package com.ixberio.klikinapp.model.entities;

public class SecurityDTO {

    private String token;
    private CustomerDTO customer;

    public String getToken() {
        return token;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }
}
