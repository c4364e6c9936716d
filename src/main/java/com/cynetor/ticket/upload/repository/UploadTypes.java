/*
 * Integer upload type codes; the two constants hold distinct values.
 */
package com.cynetor.ticket.upload.repository;

/**
 * UploadType
 */
public class UploadTypes {
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
}
