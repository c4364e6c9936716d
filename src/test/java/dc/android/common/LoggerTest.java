/*
 * Checks Logger under Robolectric. log writes one DEBUG line under the tag Logger only while
 * logging is enabled, and clearLogs empties a folder tree but keeps the folder itself. setEnabled
 * is static, so tearDown turns logging back on for any test that runs later.
 */
package dc.android.common;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one logger that every logger name of the code points at. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void tearDown() {
        Logger.setEnabled(true);
    }

    @Test
    public void logsOneLineWhenEnabledAndNothingWhenSwitchedOff() {
        // Clearing first means the count below sees only this test's lines.
        ShadowLog.clear();
        Logger.setEnabled(false);
        Logger.log("hidden", 1);
        Logger.setEnabled(true);
        // The arguments are joined with single spaces and a null argument prints as null, giving
        // "order 42 null". The call made while logging was off adds nothing, so there is one
        // entry.
        Logger.log("order", 42, null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Logger");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("order 42 null", logs.get(0).msg);
    }

    @Test
    public void clearLogsEmptiesTheFolderButKeepsIt() throws Exception {
        // nanoTime in the name keeps separate runs from sharing a folder.
        java.io.File dir = new java.io.File(System.getProperty("java.io.tmpdir"), "logx-" + System.nanoTime());
        assertTrue(new java.io.File(dir, "sub").mkdirs());
        assertTrue(new java.io.File(dir, "sub/a.log").createNewFile());
        assertTrue(new java.io.File(dir, "b.log").createNewFile());
        // Both the nested sub/a.log with its folder and the top-level b.log must go, while dir
        // itself stays.
        Logger.clearLogs(null, dir.getPath());
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        // Removes the now-empty test folder.
        dir.delete();
    }
}
