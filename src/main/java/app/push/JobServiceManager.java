/*
 * Keeps one process-wide ServiceController and swaps it as the app's state changes. init has to
 * run first: for apps other than one fixed package it checks the manifest for the job service, or
 * a direct subclass of it, guarded by a required permission, and in every case it installs an
 * XMContextTask. setMode can later replace that with a ContextTask2 when the mode turns to 2.
 * stop, setEnabled and isEnabled forward to whichever controller is current and do nothing useful
 * before one is installed.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMJobService;

import app.log.Logger2;

public final class JobServiceManager {

    private static final String JOB_SERVICE_NAME = XMJobService.class.getCanonicalName();
    /**
     * Holds 0 or 2; only setMode changes it, and only for apps other than the fixed package.
     */
    private static int mode = 0;
    /**
     * Null until init or setMode installs one.
     */
    private static ServiceController controller;

    public static synchronized void stop() {
        if (controller != null) {
            Logger2.logDebugMessage(DecryptString.decryptString("2bc848d942012630b3eb993b783e6a905141cc30e51b7dec3dc757b588aced11"));
            controller.stop();
        }
    }

    public static void init(final Context context) {
        final String permission = DecryptString.decryptString("baae3d6cfe34681557fd2061f15125b35f6bc7df70f5cba9a4d7a90c713b5ccf0bdea954b85ea80d37399e91bab7ac00");
        final Context applicationContext = context.getApplicationContext();
        if (!DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6").equals(applicationContext.getPackageName())) {
            final PackageManager packageManager = applicationContext.getPackageManager();
            boolean found = false;
            // Look for the job service (or a subclass of it) declared with the required permission.
            try {
                // Flag 4 is PackageManager.GET_SERVICES, which fills services from the manifest;
                // services is null when none are declared.
                final ServiceInfo[] services = packageManager.getPackageInfo(applicationContext.getPackageName(), 4).services;
                if (services != null) {
                    for (ServiceInfo serviceInfo : services) {
                        if (permission.equals(serviceInfo.permission)) {
                            if (!JOB_SERVICE_NAME.equals(serviceInfo.name)) {
                                try {
                                    // A service with another name still counts if its direct
                                    // superclass is the job service; a class that fails to load is
                                    // simply skipped.
                                    if (JOB_SERVICE_NAME.equals(RomUtils.loadClass2(applicationContext, serviceInfo.name).getSuperclass().getCanonicalName())) {
                                        found = true;
                                    }
                                } catch (Exception ignored) {
                                }
                            } else {
                                found = true;
                            }
                            if (found) {
                                break;
                            }
                        }
                        if (JOB_SERVICE_NAME.equals(serviceInfo.name) && permission.equals(serviceInfo.permission)) {
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                // Lookup failures are logged and leave found false.
                Logger2.logDebugMessage(DecryptString.decryptString("04215bc87ceac26583314dfb5426a495762d3c0b1eaa8758766671bac8f6fef8") + ex.getMessage());
            }
            // A missing declaration fails hard only in debuggable builds; other builds go on and
            // install the controller anyway.
            if (!found && RomUtils.isDebuggable(applicationContext)) {
                throw new RuntimeException(DecryptString.decryptString("01d4c7a4fcb59f4722600862466b1a9e8373c3ff678f973d23ebbbdde7f90b39") + JOB_SERVICE_NAME + DecryptString.decryptString("02c7909cc8fc700399a612f24ad81bf356436b880f4135723e0cf933bb4f9312") + permission + DecryptString.decryptString("a2af6ec513db93136e4016938f057301a3595c8f20530ec3bd35172efb45b732"));
            }
            JobServiceManager.controller = new XMContextTask(applicationContext);
            return;
        }
        JobServiceManager.controller = new XMContextTask(applicationContext);
    }

    /**
     * For other packages, any value but 2 resets the mode to 0; the fixed package keeps its mode,
     * so for it the swap below never happens.
     */
    public static synchronized void setMode(final Context context, final int newMode) {
        final int previousMode = JobServiceManager.mode;
        if (!DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6").equals(context.getPackageName())) {
            if (newMode == 2) {
                JobServiceManager.mode = 2;
            }
            else {
                JobServiceManager.mode = 0;
            }
        }
        // The controller is swapped only on a move into mode 2, and the old one is stopped first;
        // calling again with 2, or moving back to 0, leaves the controller as it is.
        if (previousMode != JobServiceManager.mode && JobServiceManager.mode == 2) {
            stop();
            JobServiceManager.controller = new ContextTask2(context);
        }
    }

    public static synchronized void setEnabled(final boolean b) {
        final ServiceController c = JobServiceManager.controller;
        if (c == null) {
            Logger2.logDebugMessage(DecryptString.decryptString("71c9f4b5fbceb505474cd59241271dd2a7089eaa41620617f2a4928ef86f161c"));
            return;
        }
        Logger2.logDebugMessage(DecryptString.decryptString("ef4cfe6a3310e054d678b61ee7fbde90f480796fd9fd8c74dd7d7dbb1c0dd2a6") + b + DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        c.setEnabled(b);
    }

    /**
     * False before any controller is installed.
     */
    public static synchronized boolean isEnabled() {
        final ServiceController c = JobServiceManager.controller;
        return c != null && c.isActive();
    }

    interface ServiceController {
        void setEnabled(boolean b);

        void stop();

        boolean isActive();
    }
}
