/*
 * Empty subclass of AppBase that adds no members of its own.
 */
package com.cynetor.common;

public class AppSettings extends AppBase {
}
