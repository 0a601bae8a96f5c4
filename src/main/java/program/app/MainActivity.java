package program.app;

import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/** The Flutter host activity. It adds each plugin to the engine, as a generated registrant does. */
public class MainActivity extends FlutterActivity {
    private static final String TAG = "GeneratedPluginRegistrant";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new flutter.plugin.MethodCallPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin MethodCallPlugin, flutter.plugin.MethodCallPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new network.NetworkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin NetworkPlugin, network.NetworkPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new plugin2.PushPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin PushPlugin, plugin2.PushPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new storage.SavePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin SavePlugin, storage.SavePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new plugin.UsbPrinterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin UsbPrinterPlugin, plugin.UsbPrinterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.bluetooth.BluetoothPrinterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin BluetoothPrinterPlugin, app.bluetooth.BluetoothPrinterPlugin", e);
        }
    }
}
