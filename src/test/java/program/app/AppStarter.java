package program.app;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app (MainApplication, MainActivity and its engine) under Robolectric and plays the
 * Dart side from the calls file named by -Dcalls (default examples/calls.txt). Line forms:
 *   channel method [json arguments]   a method call; prints its reply
 *   listen channel [json arguments]   listens on an event channel
 *   bind service-class                binds a service the manifest declares; prints its binder
 *   service ACTION [json extras]      starts the app's service for the action (as the host
 *                                     would), with the object's entries as extras (a list as
 *                                     a string list)
 * In the JSON, a string "bytes:TEXT" stands for a Uint8List (the UTF-8 bytes of TEXT).
 * After each line it prints what the plugins sent back, then the log lines since the last line,
 * less those with hidden-string tags: a line that a background thread logs late prints there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        System.out.println("AppStarter: started " + activity.getApplication().getClass().getName() + ", " + activity.getClass().getName());
        DartSide dart = new DartSide(engine);
        int logged = ShadowLog.getLogs().size();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 3);
            Object arguments = parts.length > 2 ? DartSide.decode(parts[2]) : null;
            if (parts[0].equals("bind")) {
                Intent intent = new Intent().setClassName(activity, parts[1]);
                boolean declared = activity.getPackageManager().resolveService(intent, 0) != null;
                IBinder binder = !declared ? null : Robolectric.buildService(Class.forName(parts[1]).asSubclass(Service.class), intent).create().get().onBind(intent);
                System.out.println(declared ? "bound " + (binder == null ? null : binder.getClass().getName()) : "not declared");
            } else if (parts[0].equals("service")) {
                System.out.println(startService(activity, parts[1], arguments));
            } else if (parts[0].equals("listen")) {
                System.out.println(dart.listen(parts[1], arguments) ? "listening" : "no stream handler");
            } else {
                System.out.println(dart.call(parts[0], parts[1], arguments));
            }
            DartSide.idle();
            synchronized (dart) {
                for (String received : dart.received) {
                    System.out.println("< " + received);
                }
                dart.received.clear();
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            int from = logged;
            logged = logs.size();
            for (ShadowLog.LogItem item : logs.subList(from, logged)) {
                if (!item.tag.matches("[0-9a-f]{16,}")) {  // hidden-string log lines are left out
                    System.out.println("< log " + item.tag + ": " + item.msg);
                }
            }
        }
        activity.finish();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String startService(Context context, String action, Object extras) throws Exception {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extras instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) extras).entrySet()) {
                Object v = e.getValue();
                if (v instanceof Boolean) {
                    intent.putExtra(e.getKey(), (Boolean) v);
                } else if (v instanceof Integer) {
                    intent.putExtra(e.getKey(), (Integer) v);
                } else if (v instanceof Long) {
                    intent.putExtra(e.getKey(), (Long) v);
                } else if (v instanceof List) {
                    ArrayList<String> items = new ArrayList<>();
                    for (Object item : (List<?>) v) {
                        items.add(String.valueOf(item));
                    }
                    intent.putStringArrayListExtra(e.getKey(), items);
                } else {
                    intent.putExtra(e.getKey(), String.valueOf(v));
                }
            }
        }
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            return "no service";
        }
        Class cls = Class.forName(info.serviceInfo.name);
        if (IntentService.class.isAssignableFrom(cls)) {
            Robolectric.buildIntentService(cls, intent).create().handleIntent().destroy();
        } else {
            Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1).destroy();
        }
        return "started " + cls.getSimpleName();
    }
}
