/*
 * One lopd entry from the API, holding only its text.
 */
package com.ixberio.klikinapp.model.entities;

public class LopdInfoDTO {

    private String text;
}
