/*
 * Adds nothing to LogBase; the code here calls its inherited static log method.
 */
package dc.android.common;

public class Logger extends LogBase {
}
