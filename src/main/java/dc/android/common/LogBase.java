/*
 * Extends CoreLogger without adding any members.
 */
package dc.android.common;

import dc.core.CoreLogger;

public class LogBase extends CoreLogger {
}
