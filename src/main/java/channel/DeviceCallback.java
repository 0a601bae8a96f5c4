package channel;

import java.util.Map;

import rpc.ResultSink;

/**
 * Where a device part reports to its caller: named events with their values, and through
 * ResultCallback the outcome of one call.
 */
public interface DeviceCallback {
   void onEvent(String name, Map<String, String> values);

   /**
    * The outcome of one call: onResult for a yes/no answer, accept for a value, record for an
    * error (code, message, details).
    */
   interface ResultCallback extends ResultSink {
      void onResult(boolean success);
   }
}
