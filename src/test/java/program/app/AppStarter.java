package program.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Starts the app (MainApplication, MainActivity and its engine) under Robolectric and plays the
 * Dart side from the calls file named by -Dcalls (default examples/calls.txt). Line forms:
 *   channel method [json arguments]   a method call; prints its reply
 *   listen channel [json arguments]   listens on an event channel
 *   bind service-class                binds a service the manifest declares; prints its binder
 * In the JSON, a string "bytes:TEXT" stands for a Uint8List (the UTF-8 bytes of TEXT).
 * After each line it prints what the plugins sent back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        System.out.println("AppStarter: started " + activity.getApplication().getClass().getName() + ", " + activity.getClass().getName());
        DartSide dart = new DartSide(engine);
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
        }
        activity.finish();
    }
}
