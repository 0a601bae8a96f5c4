package push.strategy;

import android.content.Context;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

/** Which packages may get messages: those installed on the device. */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(Context context, String packageName) {
        return MzSystemUtils.isPackageInstalled(context, packageName);
    }
}
