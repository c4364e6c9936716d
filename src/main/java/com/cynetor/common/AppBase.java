/*
 * Adds nothing to IntConstants, so subclasses such as AppSettings reach its members through it.
 */
package com.cynetor.common;

import dc.android.common.IntConstants;

public class AppBase extends IntConstants {

}
