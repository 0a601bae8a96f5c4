/*
 * Derives a request's name, parameter list, transaction id and status flags purely from lookup and
 * hasKey, which subclasses implement over their own storage.
 */
package rpc;

import com.decryptstringmanager.DecryptString;

import message.Message;

import java.util.List;

public abstract class RequestBase implements Request2 {
   /**
    * Returns null both when the key is absent and when its value is not a Boolean, so callers see
    * three states.
    */
   private Boolean readBoolean(String key) {
      Object v = lookup(key);
      if (v instanceof Boolean) return (Boolean) v;
      return null;
   }

   private String readName() {
      return lookup(DecryptString.decryptString("428a9f310624a96d6a35062e2bb262fc"));
   }

   private List<Object> readParams() {
      return lookup(DecryptString.decryptString("6288467ebdcc3e33402c0a9fd0094ed7"));
   }

   @Override
   public Message toMessage() {
      return new Message(readName(), readParams());
   }

   @Override
   public boolean isCompleted() {
      // Only an actual Boolean.TRUE counts; a missing key or any other value yields false.
      return Boolean.TRUE.equals(lookup(DecryptString.decryptString("ce817e8fe39607f784bab4e84ff3a3c2")));
   }

   @Override
   public boolean isPending() {
      // Pending means the transaction key is present but mapped to null, the same key
      // getTransactionId reads.
      return hasKey(DecryptString.decryptString("e2372628174f366679d8da323f44f7e8")) && getTransactionId() == null;
   }

   @Override
   public Integer getTransactionId() {
      // A value under this key that is not an Integer throws ClassCastException here.
      return lookup(DecryptString.decryptString("e2372628174f366679d8da323f44f7e8"));
   }

   @Override
   public Boolean isFinal() {
      return this.readBoolean(DecryptString.decryptString("2e2694d7660299422272b4bbb142f066"));
   }

   public boolean isVerified() {
      return Boolean.TRUE.equals(this.lookup(DecryptString.decryptString("0340548495d2de8f3acbefd889618193")));
   }

   @Override
   public String toString() {
      return getMethod() + DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312") + this.readName() + DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312") + this.readParams();
   }
}
