/*
 * Sends custom analytics hits through an AlicloudTracker that AlicloudTrackerManager supplies for
 * the application context, plus crash-defend registration and a global account property. Each
 * track method follows the same path: check the enabled flag, check that a tracker exists,
 * validate its arguments, copy them into a string map, and submit a sendCustomHit call to a
 * background executor, so the caller returns before the send runs. Failures on that path are
 * logged under a shared tag rather than thrown. getInstance(Context) must run first to create the
 * single shared instance; the no-argument getInstance returns null until then. setEnabled switches
 * reporting on and off until disableAndLock turns it off permanently.
 */
package com.alibaba.sdk.android.httpdns.tracking;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.utils.AlicloudTracker;
import com.alibaba.sdk.android.utils.AlicloudTrackerManager;
import com.alibaba.sdk.android.utils.crashdefend.SDKMessageCallback;
import com.decryptstringmanager.DecryptString;

import java.util.HashMap;

public class AnalyticsTracker {
    /**
     * Volatile so that the double-checked locking in getInstance(Context) never hands another
     * thread a reference to a partly constructed object; null until the first getInstance(Context)
     * call.
     */
    private static volatile AnalyticsTracker instance = null;
    /**
     * Stays null when the context is null, when its application context is not an Application, or
     * when the manager is null; every track method and setAccountId test it before doing any work.
     */
    private AlicloudTracker tracker = null;
    /**
     * Kept after construction only for registerCrashCallback; null in the same cases as tracker
     * when there is no usable Application.
     */
    private AlicloudTrackerManager trackerManager = null;
    /**
     * Created once in the constructor and never replaced; every hit built by the track methods is
     * submitted through the executor it provides.
     */
    private ThreadPoolHolder executor;
    /**
     * Read by the track methods without taking any lock, so volatile is what makes a change from
     * setEnabled or disableAndLock visible to later calls on other threads.
     */
    private volatile boolean enabled = true; // Default state
    /**
     * Written only under the class lock, and no method here sets it back to false, so once
     * disableAndLock has run, setEnabled can no longer change the enabled flag.
     */
    private boolean locked = false; // Lock after disabling

    /**
     * Private: instances come only from getInstance(Context). The object is built even when no
     * tracker can be obtained, and because it is then cached as the singleton, a later call that
     * passes a usable context does not retry the lookup.
     */
    private AnalyticsTracker(Context context) {
        tracker = null;
        trackerManager = null;
        executor = new ThreadPoolHolder();
        // The cast needs an Application, so a plain Context whose application context is some
        // other type leaves both tracker and trackerManager null.
        if (context != null && context.getApplicationContext() instanceof Application) {
            trackerManager = AlicloudTrackerManager.getInstance((Application) context.getApplicationContext());
            if (trackerManager != null) {
                // The two identifiers passed here are the same pair that registerCrashCallback
                // hands to registerCrashDefend, tying hits and crash defence to one SDK identity.
                tracker = trackerManager.getTracker(
                        DecryptString.decryptString("098a1a810865d53a8d6320c653bcc97d"),
                        DecryptString.decryptString("0925b84de91e35ea33034a105483af3d3123895e512c1ce2caed24647db1cf17")
                );
            }
        }
    }

    /**
     * Never creates the instance, so it returns null until some caller has gone through
     * getInstance(Context); callers must check for null.
     */
    public static AnalyticsTracker getInstance() {
        return instance;
    }

    // Lazily creates the shared instance (double-checked locking)
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    // Only the first call's context is ever used; contexts passed on later calls
                    // are ignored once instance is set.
                    instance = new AnalyticsTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports one string plus three binary flags. The guards run in a fixed order: disabled, then
     * missing tracker, then invalid arguments, and each logs under the same tag. For example,
     * ("a", 1, 0, 1) is submitted, while ("a", 2, 0, 1) or ("", 1, 0, 1) only logs.
     */
    public void trackFlags(String str, int i, int i2, int i3) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("d5cca1065e4d776d0aea8aa9935ab7771fb25c925356cb69b63ee24dc9f50405945724974411c8ab89811303edfb77e153b1e32fa008d6cf80032e433672aee7")
            );
        } else {
            // Each int must be exactly 0 or 1 and the string non-null and non-empty; any other
            // combination falls through to the error log below.
            if (!TextUtils.isEmpty(str) && (i == 0 || i == 1) && ((i2 == 0 || i2 == 1) && (i3 == 0 || i3 == 1))) {
                // All values are stored as strings, so the ints are turned into "0" or "1" with
                // String.valueOf before the map is handed to the tracker.
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), str);
                hashMap.put(
                        DecryptString.decryptString("2492ee43e00a13b1d0c89302f30cc6f6"),
                        String.valueOf(i)
                );
                hashMap.put(
                        DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"),
                        String.valueOf(i2)
                );
                hashMap.put(
                        DecryptString.decryptString("8e05e38f2091bc4c6ba3257c25f13db9"),
                        String.valueOf(i3)
                );
                // The map is built entirely before submission and not touched afterwards, so the
                // worker thread is the only one that reads it once the task is queued.
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        // submit() would keep an exception inside the discarded Future, so it is
                        // caught here and printed; a failed send never reaches the caller.
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("ed54c69492f72f4b0523387da6b64c25"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Returning here skips the invalid-argument log that follows, which is reached
                // only when validation fails.
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("d5cca1065e4d776d0aea8aa9935ab777020437cd276192d0239db1b70b2c7d77425a8604f9f9c686fafda0c9170c1bc8fadce7a577f90b30b549ec31548de320")
            );
        }
    }

    /**
     * Reports a name, a duration and a binary flag. The duration must be strictly positive, and
     * the flag must be 0 or 1.
     */
    public void trackDuration(String str, long j, int i) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("3dde1b1f1021d2f64a3dd19b38aeca011c52af0fd9d7a1dd604c1ae9b593c352fc8609c4be84d7a8d32b002ece22cd392430311f43b768b5c683d78309ef8724")
            );
        } else {
            // A duration of 0 or less is rejected here rather than clamped, so only the upper
            // bound is capped.
            if (!TextUtils.isEmpty(str) && j > 0 && (i == 0 || i == 1)) {
                // Clamps long durations so the hit never carries more than 30000; for example, j =
                // 45000 is sent as "30000", while j = 12000 is sent unchanged.
                if (j > 30000) {
                    j = 30000;
                }
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("32037e78c1836afaa437e5409913502c"), str);
                hashMap.put(DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"), String.valueOf(j));
                hashMap.put(
                        DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"),
                        String.valueOf(i)
                );
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("d0a04cc82ed42c9c17c9e0cf2cbd840a"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("3dde1b1f1021d2f64a3dd19b38aeca011c52af0fd9d7a1dd604c1ae9b593c3521c5f588632b73b36ae65fe1864249a7f20c50ad051ce8b8fb694194d3043f961")
            );
        }
    }

    /**
     * Reports three strings with no numeric fields; all three must be non-null and non-empty,
     * otherwise nothing is submitted and the error below is logged.
     */
    public void trackStrings(String str, String str2, String str3) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("fca8646419ed8151b5f00ccbf3ad75ee4cc788de8200d090931f21f632ac5679ad285c7b2087a6c4569d467a614d7b7d")
            );
        } else {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), str);
                hashMap.put(DecryptString.decryptString("32037e78c1836afaa437e5409913502c"), str2);
                hashMap.put(DecryptString.decryptString("5d8f648675f475806becade5a54129a6"), str3);
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("7a3465e55e38919afd39e6ead794dab1"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("fca8646419ed8151b5f00ccbf3ad75eeef3eb3c62f897d407409b980031ec49f470b5905c50651ddbf3cf84a9e50a708")
            );
        }
    }

    /**
     * Like trackStrings but with a binary type flag. Its first argument is stored under a key that
     * trackStrings uses for its second, so arguments do not line up by position between the two
     * methods.
     */
    public void trackStringsWithType(String str, String str2, String str3, int i) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("144da62584c07091d79486e4e211461913563e4723f4a756ddde1f63b2d90083ad285c7b2087a6c4569d467a614d7b7d")
            );
        } else {
            // All three strings must be non-empty and i must be 0 or 1; ("a", "b", "c", 1) is
            // sent, while ("a", "b", "c", 3) only logs.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && (i == 0 || i == 1)) {
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("32037e78c1836afaa437e5409913502c"), str);
                hashMap.put(DecryptString.decryptString("d231876fe50bde50c43e3c2d3870feae"), str2);
                hashMap.put(DecryptString.decryptString("d55ef6a874c7e091da525f9357b930ed"), str3);
                hashMap.put(
                        DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"),
                        String.valueOf(i)
                );
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("0f14609ee3ff83771f23a3e4ef21a9b2"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("144da62584c07091d79486e4e2114619e03de59d1ede83c3e6d36c34a84067c7a14307417b1a2c8f933d870b973ccd82")
            );
        }
    }

    /**
     * Takes three strings and two binary flags. Unlike most methods here, its whole body sits in a
     * try, so an exception from logging, building the map or submitting to the executor is printed
     * instead of thrown to the caller.
     */
    public void trackStringsWithFlags(String str, String str2, String str3, int i, int i2) {
        try {
            if (!this.enabled) {
                Log.e(
                        DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                        DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
                );
            } else if (this.tracker == null) {
                Log.e(
                        DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                        DecryptString.decryptString("4e7853f02b87a51436210f31c750c3c04cd45181b30b2ff367d1cb1426e962fa6293696f0ab453e8d27523e79ffc7476f9b0ea6c7a79b41b718edcef41f026ab")
                );
            } else {
                // Both flags are limited to 0 or 1 and all strings must be non-empty; a single
                // failing check rejects the whole hit.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && (i == 0 || i == 1) && (i2 == 0 || i2 == 1)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(DecryptString.decryptString("5d8f648675f475806becade5a54129a6"), str);
                    hashMap.put(DecryptString.decryptString("d231876fe50bde50c43e3c2d3870feae"), str2);
                    hashMap.put(DecryptString.decryptString("d55ef6a874c7e091da525f9357b930ed"), str3);
                    hashMap.put(
                            DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"),
                            String.valueOf(i)
                    );
                    hashMap.put(
                            DecryptString.decryptString("bcb67ee70871d778a83379b8fdb202e5"),
                            String.valueOf(i2)
                    );
                    executor.getExecutor().submit(new Runnable() {
                        public void run() {
                            try {
                                AnalyticsTracker.this.tracker.sendCustomHit(
                                        DecryptString.decryptString("a58b8574c03e4a6d2712bd5349d477b1"),
                                        hashMap
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
                Log.e(
                        DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                        DecryptString.decryptString("4e7853f02b87a51436210f31c750c3c04cd45181b30b2ff367d1cb1426e962fa89c0ccce77565daf51dfc96d99cca29eb2d80aae4629d1968c384fcd616103ee")
                );
            }
        } catch (Exception e) {
            // This outer catch is separate from the one inside the runnable, which covers only the
            // send itself on the worker thread.
            e.printStackTrace();
        }
    }

    /**
     * Reports three strings, two durations and a count. The count must be greater than zero rather
     * than 0 or 1, and the durations are clamped from above but not checked for sign, so zero or
     * negative values pass through unchanged.
     */
    public void trackTimedEvent(String str, String str2, String str3, long j, long j2, int i) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("4ecc08e412e6858b6ff5b198a431fee70ac87f353d11f2758f759d2b2994896f2c36c6448c60387bd05e517b5208bd7acd2574fa6a90388cabce98e41a382232")
            );
        } else {
            // Rejects the hit when any string is empty or i is 0 or negative; for example, i = 0
            // logs the error below even when all strings are valid.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && i > 0) {
                // Both durations share a cap of 5000, lower than the 30000 used by trackDuration;
                // for example, j = 7200 and j2 = 300 are sent as "5000" and "300".
                if (j > 5000) {
                    j = 5000;
                }
                if (j2 > 5000) {
                    j2 = 5000;
                }
                // Six fields go into this map, the largest hit in the class: the three strings,
                // both clamped durations and the count.
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), str);
                hashMap.put(DecryptString.decryptString("f1b9c905a0e53a9146b7e066c40a13d4"), str2);
                hashMap.put(DecryptString.decryptString("82d7f15f1710e1382ffc58c11d3537e5"), str3);
                hashMap.put(DecryptString.decryptString("38a514e1972d0dc4d62f656ab433bdef"), String.valueOf(j));
                hashMap.put(DecryptString.decryptString("3fd8234ad14abf40d11f3922e0a181b7"), String.valueOf(j2));
                hashMap.put(DecryptString.decryptString("3cbf1f6701e29c603891b0a40e20673d"), String.valueOf(i));
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("b499911b6727fff7e2821924babab0ddcd2574fa6a90388cabce98e41a382232"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("4ecc08e412e6858b6ff5b198a431fee70ac87f353d11f2758f759d2b2994896f9fddee1d786284fc49e42a0165ae5917cd2574fa6a90388cabce98e41a382232")
            );
        }
    }

    /**
     * Applies the same checks and stores the same four fields as trackFlags, but the hit goes out
     * under a different event name, so the two methods are counted separately.
     */
    public void trackFlagsAlt(String str, int i, int i2, int i3) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("d5cca1065e4d776d0aea8aa9935ab7771fb25c925356cb69b63ee24dc9f50405945724974411c8ab89811303edfb77e153b1e32fa008d6cf80032e433672aee7")
            );
        } else {
            // Same rule as trackFlags: non-empty string and each of the three ints exactly 0 or 1.
            if (!TextUtils.isEmpty(str) && (i == 0 || i == 1) && ((i2 == 0 || i2 == 1) && (i3 == 0 || i3 == 1))) {
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), str);
                hashMap.put(DecryptString.decryptString("2492ee43e00a13b1d0c89302f30cc6f6"), String.valueOf(i));
                hashMap.put(DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"), String.valueOf(i2));
                hashMap.put(DecryptString.decryptString("8e05e38f2091bc4c6ba3257c25f13db9"), String.valueOf(i3));
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("e85ebe026a14b159674979dbeac4924f"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("d5cca1065e4d776d0aea8aa9935ab777020437cd276192d0239db1b70b2c7d77425a8604f9f9c686fafda0c9170c1bc8fadce7a577f90b30b549ec31548de320")
            );
        }
    }

    /**
     * Same positivity check and 30000 cap as trackDuration, but the name goes under a different
     * key and the hit under a different event name.
     */
    public void trackDurationAlt(String str, long j, int i) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("d5cca1065e4d776d0aea8aa9935ab777e9943f91d2c03ce1500019315360551d8288a1885f615b41849284dfdd1b63c66b0f12a6f891ef9b4a02a29fa2c6db86")
            );
        } else {
            if (!TextUtils.isEmpty(str) && j > 0 && (i == 0 || i == 1)) {
                // For example, j = 30001 becomes "30000" and j = 1 stays "1"; values of 0 or below
                // never reach this cap because the check above rejects them.
                if (j > 30000) {
                    j = 30000;
                }
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("5d8f648675f475806becade5a54129a6"), str);
                hashMap.put(DecryptString.decryptString("ae7876cedae7819bea250c0faba21929"), String.valueOf(j));
                hashMap.put(DecryptString.decryptString("946663bc24b753fdafba554ad4f62e5b"), String.valueOf(i));
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("329805d11c2559a589263fe10fa57930"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("d5cca1065e4d776d0aea8aa9935ab777e9943f91d2c03ce1500019315360551d8288a1885f615b41849284dfdd1b63c6a454e03b32838b8ec0e3365c973e026d")
            );
        }
    }

    /**
     * Same three non-empty strings and same keys as trackStrings, sent under a different event
     * name.
     */
    public void trackStringsAlt(String str, String str2, String str3) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("7dccbc0be0b470f163b657b716c8245203463e97b2804d25709a35df5206880b71481c3071e175c4bfb6c1ef25b1f7fd422b7ca7488125473224016bd264f1e9")
            );
        } else {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), str);
                hashMap.put(DecryptString.decryptString("32037e78c1836afaa437e5409913502c"), str2);
                hashMap.put(DecryptString.decryptString("5d8f648675f475806becade5a54129a6"), str3);
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("53911ee3436845dc844bcc8b8c9a0e4c954be4f1164431db487d97f7a8c71930"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("7dccbc0be0b470f163b657b716c8245203463e97b2804d25709a35df5206880ba26c710082922f38bceb8c4850d947e04a22df575467c77a41c7e924864a55c4")
            );
        }
    }

    /**
     * Reports a single binary value with no string and no duration; only 0 and 1 are accepted, and
     * any other int logs an error.
     */
    public void trackSingleFlag(int i) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("91e20cb0d7817fa572685ab065e134d85d84dc89f81bb4f79ae9ad6d3042e0b2f9b0ea6c7a79b41b718edcef41f026ab")
            );
        } else {
            // For example, trackSingleFlag(1) submits a hit whose only field is "1", while
            // trackSingleFlag(-1) only logs.
            if (i == 0 || i == 1) {
                HashMap hashMap = new HashMap();
                hashMap.put(
                        DecryptString.decryptString("5145021ed38e9999a3cea98c5ba118c3"),
                        String.valueOf(i)
                );
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("2126169e2fbc3a6e08842f8601b20b2b"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("91e20cb0d7817fa572685ab065e134d8c84bfb911d21f5ce897c3ef03147c131ca55e0b3eb6ab5be2de6944a66cd0f6b4260ffd912def01153b48b760519f8e7142b16453756f4ef5bdc88acdde3bc52")
            );
        }
    }

    /**
     * Builds the same one-field map as trackSingleFlag, with the same key, but sends it under its
     * own event name.
     */
    public void trackSingleFlagAlt(int i) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("e2f427cefbeebe68ce7e721a5641245d7f1d66e7e8aae71fde54923a0b7d0d764ea46bd371dc9baace4c65570079b3b8fd64b75555f0c42b9e612816fecf0fba")
            );
        } else {
            if (i == 0 || i == 1) {
                HashMap hashMap = new HashMap();
                hashMap.put(
                        DecryptString.decryptString("5145021ed38e9999a3cea98c5ba118c3"),
                        String.valueOf(i)
                );
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("f2527bf68e9da43bd4dfe204c2e80409"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("e2f427cefbeebe68ce7e721a5641245d7f1d66e7e8aae71fde54923a0b7d0d7689c0ccce77565daf51dfc96d99cca29e73252b116d9bfa922eb52389e8c5c15a02284447503c0ea524c135f93784be3c30750d7db01e17b4e7072cf1a1760080")
            );
        }
    }

    /**
     * Same single-flag check and map as trackSingleFlag, but under a third event name and wrapped
     * in a try, so exceptions raised before or during submission are printed rather than thrown.
     */
    public void trackSingleFlagSafe(int i) {
        try {
            if (!this.enabled) {
                Log.e(
                        DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                        DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
                );
            } else if (this.tracker == null) {
                Log.e(
                        DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                        DecryptString.decryptString("e8b28a972045243a863be98a2776e1bfbd31b440d78ba2ae6be911cd5b43fc2a89583cf15a0f1636ac1d96f732933dca")
                );
            } else {
                if (i == 0 || i == 1) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(
                            DecryptString.decryptString("5145021ed38e9999a3cea98c5ba118c3"),
                            String.valueOf(i)
                    );
                    executor.getExecutor().submit(new Runnable() {
                        public void run() {
                            try {
                                AnalyticsTracker.this.tracker.sendCustomHit(
                                        DecryptString.decryptString("886c72804f0f6df26855cbc4c9321b31"),
                                        hashMap
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
                // Reached only for values other than 0 and 1; the surrounding try also covers this
                // log call.
                Log.e(
                        DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                        DecryptString.decryptString("e8b28a972045243a863be98a2776e1bfb713eeb8d0dfc0fdfe656f0e1d03bb26e90af90db4a2372966023287e4a5414f7262642d72f2034d8afb84b5b289ec69194bb5063c7936b7a23efd309dd24618")
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronising on the class shares one lock with disableAndLock, so a setEnabled(true) racing
     * with a lock either runs before it and is then overridden, or sees locked and does nothing.
     * For example, disableAndLock() followed by setEnabled(true) leaves enabled false.
     */
    public void setEnabled(boolean z) {
        synchronized (AnalyticsTracker.class) {
            if (!this.locked) {
                this.enabled = z;
            }
        }
    }

    /**
     * Sets both fields under the class lock, so no setEnabled call can run between them and turn
     * reporting back on.
     */
    public void disableAndLock() {
        synchronized (AnalyticsTracker.class) {
            this.locked = true;
            // Track calls already in progress may have passed their enabled check; this affects
            // only calls that read the flag afterwards.
            this.enabled = false;
        }
    }

    /**
     * Reports one non-empty string under a single key; a null or empty string is logged as an
     * error and nothing is submitted.
     */
    public void trackSingleString(String str) {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker == null) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("a1cd11a6911a1049ec502367f21ef2fb873428e4a7e8aafb52847693b2e9e30e4467260b93158bc118adf709cc6b6d0da0889cf5b3a04bc700ac530484311b1d")
            );
        } else {
            if (!TextUtils.isEmpty(str)) {
                HashMap hashMap = new HashMap();
                hashMap.put(DecryptString.decryptString("2665a81e157ded6400148eefbfa44af5"), str);
                executor.getExecutor().submit(new Runnable() {
                    public void run() {
                        try {
                            AnalyticsTracker.this.tracker.sendCustomHit(
                                    DecryptString.decryptString("75daae3567d712af827fb70b5fb338ff178fb3cd6c2c0439643612bbb90c47ef"),
                                    hashMap
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("a1cd11a6911a1049ec502367f21ef2fb873428e4a7e8aafb52847693b2e9e30e681270091707e9a1a5ca0cb2cf9f930e2c1c0c626205915f976b160f8273103b")
            );
        }
    }

    /**
     * Has no arguments to validate, so the only conditions are the enabled flag and the tracker.
     * The hit is sent with a null property map rather than an empty one.
     */
    public void trackNoParams() {
        if (!this.enabled) {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("ce3543f8c1922c0df2fce16fe7f5b4fe09306b1baeb4f00be00b3342b5054784")
            );
        } else if (this.tracker != null) {
            // The tracker branch comes before the error branch here, the reverse of the other
            // methods, but the outcome is the same: a send when a tracker exists, a log line
            // otherwise.
            executor.getExecutor().submit(new Runnable() {
                public void run() {
                    try {
                        AnalyticsTracker.this.tracker.sendCustomHit(
                                DecryptString.decryptString("e8af8671999c9ca5b0369303b1fb793f"),
                                null
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Log.e(
                    DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"),
                    DecryptString.decryptString("bd6554efe8e4f7a3be53ceba77af1ad42e0e809fb5a37789b8b2c50c03e9f6ed853c0af33e3d9c5423038b95863710f7")
            );
        }
    }

    /**
     * Registers the callback with the manager's crash-defend feature using the same two
     * identifiers as the tracker lookup, and returns the manager's result. It returns false when
     * there is no manager or the call throws. The enabled flag is not consulted, so this works
     * even after disableAndLock.
     */
    public boolean registerCrashCallback(SDKMessageCallback sDKMessageCallback) {
        try {
            if (this.trackerManager != null) {
                // The literals 2 and 7 are passed through unchanged to registerCrashDefend;
                // nothing in this class reads or derives them.
                return this.trackerManager.registerCrashDefend(
                        DecryptString.decryptString("098a1a810865d53a8d6320c653bcc97d"),
                        DecryptString.decryptString("0925b84de91e35ea33034a105483af3d3123895e512c1ce2caed24647db1cf17"),
                        2,
                        7,
                        sDKMessageCallback
                );
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets a global property on the tracker directly on the caller's thread, without going through
     * the executor. The value is not validated, so null or empty strings are passed through, and
     * the enabled flag is not checked.
     */
    public void setAccountId(String str) {
        if (this.tracker != null) {
            this.tracker.setGlobalProperty(DecryptString.decryptString("3c3c71006dcdacee8ca6b5c0031116d7"), str);
        } else {
            // Without a tracker the value is dropped and only logged; nothing stores it for a
            // tracker that might appear later, and since tracker is only assigned in the
            // constructor, none does.
            Log.e(DecryptString.decryptString("fca451a6ed5e50bf20c01baa5ad4d335eef5c26a7c94a7537b70fa76355e0a1d"), DecryptString.decryptString("7f9597c8d62463055333a3f2bb5d27671fef0a8447ec35487a844afed61e935b1328266fcb2a0f235570dc01630a0bea"));
        }
    }
}
