package app.push;

import com.decryptstringmanager.DecryptString;

/**
 * How a launch command reaches the other app: a service by action or by class, an activity, or a
 * broadcast. wireName is the command's type in the registration payload; both service kinds share
 * one type and are told apart by whether the payload names an action.
 */
public enum CommandType {
    SERVICE_INTENT(DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc")),
    SERVICE_COMMAND(DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc")),
    INTENT("intent"),
    PUSH_COMMAND("broadcast");

    public final String wireName;

    CommandType(String wireName) {
        this.wireName = wireName;
    }
}
