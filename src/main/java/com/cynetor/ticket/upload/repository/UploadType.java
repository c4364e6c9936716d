/*
 * Source-retained annotation: the compiler discards it, so nothing sees it at runtime.
 */
package com.cynetor.ticket.upload.repository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UploadType {
}
