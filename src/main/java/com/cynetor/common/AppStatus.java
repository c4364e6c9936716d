/*
 * Empty subclass of StatusCodes that passes its codes on unchanged.
 */
package com.cynetor.common;

public class AppStatus extends StatusCodes {
}
