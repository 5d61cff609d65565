/*
 * Request body for account removal, carrying the password that confirms it.
 */
package com.ixberio.klikinapp.model.entities;

public class RemoveAccountRequestDTO {

    private final String password;

    public RemoveAccountRequestDTO(String password) {
        this.password = password;
    }
}
