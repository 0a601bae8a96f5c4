package app.push;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton forwarder to the process's event queue (EventQueue), which keeps the latest events.
 */
public class StatsManager implements EventSink {
  private EventSink delegate;

  private static class InstanceHolder {
    /**
     * The holder class defers creation to first use, and class loading makes that creation
     * thread-safe.
     */
    private static StatsManager INSTANCE = new StatsManager();
  }

  private StatsManager() {
    this.delegate = EventQueue.getInstance();
  }

  public static StatsManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public void track(String event, Map<String, Object> data) {
    // Reading the field once means the check and the call see the same delegate.
    EventSink sink = this.delegate;
    if(sink != null) {
      sink.track(event, data);
    }

  }

  @Override
  public void handle(Marker marker) {
    EventSink sink = this.delegate;
    if(sink != null) {
      sink.handle(marker);
    }

  }

  public void recordEvent(String name, Object value) {
    if(this.delegate != null) {
      HashMap data = new HashMap();
      String key = DecryptString.decryptString("b25c822081ca3b9a6fd0017037b96edb");
      data.put(key, name);
      String valueText = "";
      // A null value is sent as an empty string; anything else goes through String.valueOf.
      if(value != null) {
        valueText = String.valueOf(value);
      }

      key = DecryptString.decryptString("3b8e8b1a37e3726ba515406732090e4f");
      data.put(key, valueText);
      EventSink sink = this.delegate;
      String event = DecryptString.decryptString("d06cca8ccb26a7d9615ada532dbf3bda");
      sink.track(event, data);
    }

  }
}
