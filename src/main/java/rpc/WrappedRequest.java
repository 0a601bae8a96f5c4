/*
 * Adapts a Flutter MethodCall to the request interface: field lookups read the call's arguments
 * and the method name comes from the call's method field. Results and records are forwarded
 * through ListenerSink to a device callback.
 */
package rpc;

import channel.DeviceCallback;
import io.flutter.plugin.common.MethodCall;

/**
 * Reads arguments from a MethodCall and passes results straight to the callback; nothing is
 * stored.
 */
public class WrappedRequest extends ForwardingRequest {
   final MethodCall request;
   /**
    * Public so callers can reach the wrapped callback; it is created once per request in the
    * constructor.
    */
   public final ListenerSink sink;

   public WrappedRequest(MethodCall r, DeviceCallback.ResultCallback s) {
      request = r;
      sink = new ListenerSink(s);
   }

   @Override
   public <T> T lookup(String k) {
      return request.argument(k);
   }

   @Override
   public boolean hasKey(String k) {
      return request.hasArgument(k);
   }

   @Override
   public String getMethod() {
      return request.method;
   }

   @Override
   public ResultSink target() {
      return sink;
   }

   /**
    * Inner class whose two methods pass each call straight to the same-named callback methods.
    */
   class ListenerSink implements ResultSink {
      final DeviceCallback.ResultCallback callback;

      ListenerSink(DeviceCallback.ResultCallback s) {
         this.callback = s;
      }

      @Override
      public void accept(Object o) {
         callback.accept(o);
      }

      @Override
      public void record(String k, String t, Object v) {
         callback.record(k, t, v);
      }
   }
}
