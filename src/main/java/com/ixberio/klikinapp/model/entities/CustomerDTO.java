/*
 * The signed-in customer as returned by the API: its id and email.
 */
package com.ixberio.klikinapp.model.entities;

public class CustomerDTO {

    private String id;
    private String email;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
