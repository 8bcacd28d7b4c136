/*
 * Hands off to DomainChecker, which probes the main domain on a background thread and stores the
 * result.
 */
package app.device;

import android.content.Context;

/**
 * 域名检查启动器
 */
public class DomainCheckLauncher {

    /**
     * 启动主域名检查任务
     */
    public static void startDomainCheck(Context context) {
        DomainChecker.checkMainDomain(context);
    }
}
