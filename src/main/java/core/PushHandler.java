package core;

import android.content.Intent;

/** A handler of one kind of push intent. */
public interface PushHandler {

    /** Whether this handler takes the intent. */
    boolean canHandle(Intent intent);

    /** Handles the intent; false when it is not taken or the message is not shown or handed on. */
    boolean handleIntent(Intent intent);

    /** The handler's kind, a single bit. */
    int getGroupType();
}
