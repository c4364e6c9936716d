package dc.android.shell;

import dc.android.common.BaseApplication;

/**
 * 壳 Application，位于应用 Application 链的底层
 */
public class ShellApplication extends BaseApplication {
}
