package message;

import java.util.List;

/**
 * A request's command: a name and its positional parameters.
 */
public class Message {
   private final String name;
   private final List<Object> params;

   public Message(String name, List<Object> params) {
      this.name = name;
      this.params = params;
   }

   public String getName() {
      return name;
   }

   public List<Object> getParams() {
      return params;
   }
}
