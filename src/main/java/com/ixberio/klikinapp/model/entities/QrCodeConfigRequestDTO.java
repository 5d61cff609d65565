/*
 * Request body for a QR check: the code's type and its order code, such as "order" and "A100".
 */
package com.ixberio.klikinapp.model.entities;

public class QrCodeConfigRequestDTO {

    private final String type;
    private final String orderCode;

    public QrCodeConfigRequestDTO(String type, String orderCode) {
        this.type = type;
        this.orderCode = orderCode;
    }
}
