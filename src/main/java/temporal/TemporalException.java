/*
 * A TimeException subtype for temporal errors that carries only a message.
 */
package temporal;

import time.TimeException;

public class TemporalException extends TimeException {
   private static final long serialVersionUID = -189676278478L;

   public TemporalException(String message) {
      super(message);
   }
}
