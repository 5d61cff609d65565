/*
 * The answer to a QR check, carrying the commerce the code belongs to.
 */
package com.ixberio.klikinapp.model.entities;

public class QrCodeConfigDTO {

    private CommerceDTO commerce;

    public CommerceDTO getCommerce() {
        return commerce;
    }
}
