/*
 * Keeps a camera refocusing in a loop and can also aim one focus at a chosen region.
 * startAutoFocus asks the camera to focus with this object as callback; onAutoFocus then schedules
 * an AutoFocusTask, which calls startAutoFocus again from a pool thread, and restores the mode
 * saved by focusOnRect. The synchronized methods share the stopped, focusing and autoFocusTask
 * flags under the instance lock, and stopAutoFocus ends the loop for good since nothing here
 * clears stopped. focusOnRect converts a preview rectangle to the camera's -1000..1000 area space
 * through calculateFocusRect and prepareMatrix.
 */
package com.huawei.hms.scankit.decode;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

public class AutoFocusManager implements Camera.AutoFocusCallback {
    /**
     * Focus modes that count as autofocus support, filled in the static block; the first entry is
     * also the constructor's fallback and the second is the mode focusOnRect switches to.
     */
    private static final Set<String> FOCUS_MODES = new HashSet();
    private Camera camera;
    private final boolean autoFocusSupported;
    /**
     * Set by stopAutoFocus; afterwards startAutoFocus and scheduleAutoFocusTask start no further
     * focus cycle.
     */
    private boolean stopped = false;
    /**
     * True from an accepted camera.autoFocus call until onAutoFocus, so startAutoFocus does not
     * send a second request while one is pending.
     */
    private boolean focusing = false;
    /**
     * Pause in milliseconds after each background focus request; doInBackground clamps -1 to 0, so
     * with this value the task does not sleep.
     */
    private int focusDelay = -1;
    /**
     * Budget for focusOnRect: each call spends one, a null focus rectangle spends a second, and a
     * camera failure gives one back; below 1 focusOnRect does nothing.
     */
    private int remainingFocusAttempts = 2;
    private String savedFocusMode = null;
    /**
     * Pending background task, or null when none is scheduled; a new one is started only while
     * this is null.
     */
    private AsyncTask<?, ?, ?> autoFocusTask;

    /**
     * If reading the camera parameters throws, the first FOCUS_MODES entry stands in for the
     * current mode, so autoFocusSupported comes out true in that case.
     */
    AutoFocusManager(Camera camera2) {
        String tag = DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479");
        this.camera = camera2;
        String str;
        try {
            str = camera2.getParameters().getFocusMode();
        } catch (RuntimeException e) {
            Log.e(tag, DecryptString.decryptString("b9f5c250321f0b95c7486e2fb105852d1a563de3f49f36d1c397a709e11dab70b0009f504e5fecbb90a5446397057930") + e.getMessage());
            str = DecryptString.decryptString("2cbf877a9de320045f1f91c5a75d0954");
        }
        this.autoFocusSupported = FOCUS_MODES.contains(str);
        Log.i(tag, DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef98a346878e42eeb9f1dc53c09d61fde67a88d72a157d2832f1b1fe5edc1cd48643") + this.autoFocusSupported);
    }

    /**
     * Runs whatever the success flag says. The next cycle is scheduled first; cancel and mode
     * restore each have their own try, so a failing cancel does not skip the restore.
     */
    @Override // android.hardware.Camera.AutoFocusCallback
    public synchronized void onAutoFocus(boolean z, Camera camera2) {
        this.focusing = false;
        scheduleAutoFocusTask();
        if (camera2 != null) {
            String tag = DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479");
            try {
                camera2.cancelAutoFocus();
            } catch (RuntimeException e) {
                Log.i(tag, DecryptString.decryptString("b9f5c250321f0b95c7486e2fb105852de757d9dc8a37c14ef21deecc0676eddb12619cbc93c5e45415c09196903eea3d") + e.getMessage());
            }
            try {
                Camera.Parameters parameters = camera2.getParameters();
                parameters.setFocusMode(this.savedFocusMode);
                camera2.setParameters(parameters);
            } catch (RuntimeException e2) {
                Log.i(tag, DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef9855a1d2ed048cba0a4a7a836f35e6aa807ed321d1e4a1f6413c2ebf53058eea63") + e2.getMessage());
            }
        }
    }

    /**
     * The field is set only after the pool accepts the task, so on RejectedExecutionException it
     * stays null and a later call can try again.
     */
    private synchronized void scheduleAutoFocusTask() {
        if (!this.stopped && this.autoFocusTask == null) {
            AutoFocusTask task = new AutoFocusTask(this);
            try {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                this.autoFocusTask = task;
            } catch (RejectedExecutionException e) {
                Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef98f638e1660d6dc23128313a0bff06bc633da163b668154613bb991416d9d217e126efaca7aa968efb6bb09b164084ebc985d6e87b4f650e7a68fff026836c7da9") + e.getMessage());
            }
        }
    }

    /**
     * cancel(true) interrupts a task still sleeping; the reference is dropped either way so a
     * finished task does not block scheduling.
     */
    private synchronized void cancelAutoFocusTask() {
        if (this.autoFocusTask != null) {
            if (this.autoFocusTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.autoFocusTask.cancel(true);
            }
            this.autoFocusTask = null;
        }
    }

    private synchronized int getFocusDelay() {
        return this.focusDelay;
    }

    /**
     * Stores the inverse of flip-then-rotate: a horizontal flip when z is true, then rotation by i
     * degrees. For z false and i = 90 the result is a -90 degree rotation, mapping (x, y) to (y,
     * -x).
     */
    public static void prepareMatrix(Matrix matrix, boolean z, int i) {
        if (matrix == null) {
            return;
        }
        Matrix matrix2 = new Matrix();
        try {
            matrix.reset();
            matrix2.setScale(z ? -1.0f : 1.0f, 1.0f);
            matrix2.postRotate((float) i);
            matrix2.invert(matrix);
        } catch (RuntimeException e) {
            Log.i(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef982b82cbf11f551906ddc3e4acb166b7a680836a2221c268076644990893714d50") + e.getMessage());
        }
    }

    /**
     * Focuses and meters on the centre of rect, with i2 as the preview width and i as its height,
     * since calculateFocusRect divides x by i2 and y by i; z rotates the area by 90 degrees.
     */
    public void focusOnRect(Rect rect, int i, int i2, boolean z, boolean z2) {
        String tag = DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479");
        if (this.remainingFocusAttempts >= 1) {
            this.remainingFocusAttempts--;
            int i3 = 0;
            if (z) {
                i3 = 90;
            }
            Rect calculateFocusRect = calculateFocusRect((float) rect.centerX(), (float) rect.centerY(), 1.0f, i2, i, false, i3);
            if (calculateFocusRect == null) {
                this.remainingFocusAttempts--;
            } else if (this.camera != null) {
                try {
                    // Any running focus is cancelled before areas and mode change; a
                    // RuntimeException anywhere in this block returns the spent attempt.
                    this.camera.cancelAutoFocus();
                    Camera.Parameters parameters = this.camera.getParameters();
                    // Areas are set only where the camera reports support; 1000 is the top of the
                    // Camera.Area weight range.
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(new Camera.Area(calculateFocusRect, 1000));
                        parameters.setFocusAreas(arrayList);
                    } else {
                        Log.i(tag, DecryptString.decryptString("43de9a4d84b4c5d11a39e5f206c28d474097da0331f6d086c2d79f0ecc1be7a3"));
                    }
                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        ArrayList arrayList2 = new ArrayList();
                        arrayList2.add(new Camera.Area(calculateFocusRect, 1000));
                        parameters.setMeteringAreas(arrayList2);
                    } else {
                        Log.i(tag, DecryptString.decryptString("2a05ca00d485204d4114ef3ff5fa0c4adf222e81aee5e3d93bca0fbf22d3e3da"));
                    }
                    // Saved before switching so onAutoFocus can write it back when this focus
                    // completes.
                    this.savedFocusMode = parameters.getFocusMode();
                    parameters.setFocusMode(DecryptString.decryptString("6171e4bec070d323e9810fd191e1ede3"));
                    this.camera.setParameters(parameters);
                    this.camera.autoFocus(this);
                } catch (RuntimeException e) {
                    Log.i(tag, DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef9855a1d2ed048cba0a4a7a836f35e6aa807ed321d1e4a1f6413c2ebf53058eea63") + e.getMessage());
                    this.remainingFocusAttempts++;
                }
            }
        }
    }

    /**
     * Clearing autoFocusTask first lets the following onAutoFocus schedule a fresh task; if the
     * camera rejects the request, a task is scheduled at once so the loop keeps trying.
     */
    public synchronized void startAutoFocus() {
        if (this.autoFocusSupported) {
            this.autoFocusTask = null;
            if (!this.stopped && !this.focusing) {
                try {
                    this.camera.autoFocus(this);
                    this.focusing = true;
                } catch (RuntimeException e) {
                    Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("b9f5c250321f0b95c7486e2fb105852d25cc873aa052b06d45bc0e2fbfea11a9666e4744d630c131b8c10a95d486ab0f") + e.getMessage());
                    scheduleAutoFocusTask();
                }
            }
        }
    }

    /**
     * stopped is set even without autofocus support, and since startAutoFocus takes the same lock,
     * a task reaching it afterwards does nothing.
     */
    synchronized void stopAutoFocus() {
        this.stopped = true;
        if (this.autoFocusSupported) {
            cancelAutoFocusTask();
            try {
                if (this.camera != null) {
                    this.camera.cancelAutoFocus();
                }
            } catch (RuntimeException e) {
                Log.w(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("b9f5c250321f0b95c7486e2fb105852de757d9dc8a37c14ef21deecc0676eddb12619cbc93c5e45415c09196903eea3d") + e.getMessage());
            }
        }
    }

    /**
     * Keeps a coordinate in the camera area range: 1100 becomes 1000, -1200 becomes -1000.
     */
    private static int clampFocusCoordinate(int i) {
        if (i > 1000) {
            return 1000;
        }
        return Math.max(i, -1000);
    }

    // Maps a point of the preview to the camera's -1000..1000 focus area coordinates.
    private static Rect calculateFocusRect(float f, float f2, float f3, int i, int i2, boolean z, int i3) {
        // Builds a 300-wide square around the scaled centre, clamped per edge before rotation.
        // Example: i = 1000, i2 = 2000, point (500, 500) gives centre (0, -500) and rect (-150,
        // -650, 150, -350); with i3 = 90 mapRect turns it into (-650, -150, -350, 150). Near an
        // edge the square shrinks: centre x 950 spans 800..1000.
        int i4 = (int) (((f / ((float) i)) * 2000.0f) - 1000.0f);
        int i5 = (int) (((f2 / ((float) i2)) * 2000.0f) - 1000.0f);
        RectF rectF = new RectF((float) clampFocusCoordinate(i4 - 150), (float) clampFocusCoordinate(i5 - 150), (float) clampFocusCoordinate(i4 + 150), (float) clampFocusCoordinate(i5 + 150));
        Matrix matrix = new Matrix();
        String tag = DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479");
        try {
            prepareMatrix(matrix, z, i3);
            matrix.mapRect(rectF);
        } catch (RuntimeException e) {
            Log.i(tag, DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef982b82cbf11f551906ddc3e4acb166b7a680836a2221c268076644990893714d50") + e.getMessage());
            // null tells focusOnRect that no area could be built.
            return null;
        }
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Holds the manager weakly, so a queued task does not keep it reachable; once it is collected
     * the task returns without work. Each run requests focus first and then sleeps.
     */
    private static class AutoFocusTask extends AsyncTask<Object, Object, Object> {
        private WeakReference<AutoFocusManager> afMgr;

        AutoFocusTask(AutoFocusManager autoFocusManager) {
            this.afMgr = new WeakReference<>(autoFocusManager);
        }

        @Override
        protected Object doInBackground(Object... objArr) {
            AutoFocusManager autoFocusManager = this.afMgr.get();
            if (autoFocusManager == null) {
                return null;
            }
            autoFocusManager.startAutoFocus();
            try {
                Thread.sleep((long) Math.max(autoFocusManager.getFocusDelay(), 0));
            } catch (InterruptedException e) {
                Log.e(DecryptString.decryptString("d44e197a7fb6e50da694dae3389df479"), DecryptString.decryptString("73aa3c03cf6cf22466bb7998355bef98a84adf1040dfa12b65520a351a03ee67acca4e09ae0ff39c96aa1de47a1d7013d3c84d8cf06730bd9ff4b8a867fb2044"));
            }
            return null;
        }
    }

    static {
        FOCUS_MODES.add(DecryptString.decryptString("2cbf877a9de320045f1f91c5a75d0954"));
        FOCUS_MODES.add(DecryptString.decryptString("6171e4bec070d323e9810fd191e1ede3"));
    }
}
