/*
 * Display helpers reading metrics from a Context: a status bar height looked up by resource name,
 * a dip-to-pixel conversion and the default display size.
 */
package com.huawei.hms.scankit.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.decryptstringmanager.DecryptString;

public class DisplayUtils {
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier(DecryptString.decryptString("b941633a9a9a31b8193afaaafd75e0f8f4b4aa38b8f1d3683f227254501f1b1a"), DecryptString.decryptString("5e4ee78fb29ea8fb90d0d48aa24488a5"), DecryptString.decryptString("5184adbd5010fdc3ccd475297f7b7c6b")));
    }

    public static int dipToPx(Context context, int i) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 10 dp
        // at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) ((((float) i) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(DecryptString.decryptString("a1d049568e0e99bb3d6ca6cc8430eac3"))).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }
}
