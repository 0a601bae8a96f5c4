package rpc;

import message.Message;

/**
 * A request that can also receive its own results, since it extends ResultSink.
 */
public interface Request2 extends ResultSink {
   <T> T lookup(String k);

   Message toMessage();

   boolean isCompleted();

   boolean isPending();

   boolean hasKey(String k);

   String getMethod();

   Integer getTransactionId();

   Boolean isFinal();
}
