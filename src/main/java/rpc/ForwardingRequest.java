/*
 * Routes every accepted result and every recorded entry to the sink a subclass returns from
 * target(), which is called afresh on each call.
 */
package rpc;

public abstract class ForwardingRequest extends RequestBase {
   protected abstract ResultSink target();

   @Override
   public void accept(Object o) {
      target().accept(o);
   }

   @Override
   public void record(String k, String t, Object v) {
      target().record(k, t, v);
   }
}
