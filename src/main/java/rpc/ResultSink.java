package rpc;

/**
 * Takes the outcome of a request: accept for a result, record for an error (code, message,
 * details).
 */
public interface ResultSink {
   void accept(Object o);

   void record(String k, String t, Object v);
}
