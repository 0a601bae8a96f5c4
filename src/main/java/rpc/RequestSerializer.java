/*
 * Turns a request's message into a two-entry map of name and params, keyed by the same strings
 * RequestBase reads them from, or returns null when the request yields no message.
 */
package rpc;

import com.decryptstringmanager.DecryptString;

import message.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSerializer {
   public static Map<String, Object> toMap(Request2 src) {
      Message msg = src.toMessage();
      if (msg == null) {
         return null;
      }
      Map<String, Object> ret = new HashMap<>();
      String name = msg.getName();
      ret.put(DecryptString.decryptString("428a9f310624a96d6a35062e2bb262fc"), name);
      List<Object> p = msg.getParams();
      ret.put(DecryptString.decryptString("6288467ebdcc3e33402c0a9fd0094ed7"), p);
      return ret;
   }
}
