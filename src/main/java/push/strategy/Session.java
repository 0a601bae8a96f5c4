/*
 * Holds an issue time, a lifetime in hours, and lists of scopes, roles and username/password
 * credentials, and tells whether the session is still within its lifetime. Setters and add methods
 * build it up. isValid compares the issue time plus the lifetime against the current wall-clock
 * time in milliseconds.
 */
package push.strategy;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.List;

public class Session {
   private long issuedAt;
   private int validHours;
   private List<String> scopes;
   private List<String> roles;
   /**
    * Each list stays null until its first add call, so a getter returns null for a session that
    * never had that kind of entry; callers get the live list, not a copy.
    */
   private List<Credential> credentials;

   public List<Credential> getCredentials() {
      return credentials;
   }

   public void setValidHours(int hours) {
      validHours = hours;
   }

   public void setIssuedAt(long time) {
      issuedAt = time;
   }

   public void addCredential(Credential cred) {
      if (credentials == null) credentials = new ArrayList<>();
      credentials.add(cred);
   }

   public void addRole(String role) {
      if (roles == null) roles = new ArrayList<>();
      roles.add(role);
   }

   public List<String> getRoles() {
      return roles;
   }

   public void addScope(String scope) {
      if (scopes == null) scopes = new ArrayList<>();
      scopes.add(scope);
   }

   public List<String> getScopes() {
      return scopes;
   }

   /**
    * A zero issue time or a zero lifetime counts as invalid. The 3_600_000L literal makes the
    * multiplication long, so hours cannot overflow int; e.g. validHours 2 adds 7,200,000 ms, and a
    * session issued at 1,000 stops being valid once the clock passes 7,201,000.
    */
   public boolean isValid() {
      return issuedAt != 0 && validHours != 0 &&
          (issuedAt + (validHours * 3_600_000L)) > System.currentTimeMillis();
   }

   /**
    * Has no setters, and its constructor is package-private, so instances can only be created by
    * code in this package.
    */
   public static class Credential {
      private String username;
      private String password;

      Credential(String username, String password) {
         this.username = username;
         this.password = password;
      }

      public String getUsername() {
         return username;
      }

      public String getPassword() {
         return password;
      }

      @Override
      public String toString() {
         return DecryptString.decryptString("108eb309ffe153fb070631ab6c05cc7e4f642c0a64c1a8858399889ded5b31a6") + username + DecryptString.decryptString("c380119b6b42d722d1439ca4edcdab42") + password + "}";
      }
   }

   @Override
   public String toString() {
      return DecryptString.decryptString("db6994324040afb3e884c4a35ab805e006413ff2cc3017819240126b05ab4f3b") + issuedAt +
          DecryptString.decryptString("f82a2a6a75d1be2118417de3c300ba60") + validHours +
          DecryptString.decryptString("c2dad6ed1897e27fde98455f7b0f58bbe6eb5462aa7382f082e8e7adf86950ce") + roles +
          DecryptString.decryptString("16210bc73b417da15e0df39dd6a165523f7039c4de190e0c9fb33882db0bf6f7") + scopes +
          DecryptString.decryptString("248e4608b6496e7bb77e67655779303f924d003fc036e17e600377d401bc5845") + credentials + '}';
   }
}
