package unnamed;

/**
 * Pending FullKey commands. The settings dialogs of FullKeyActivity store their command as a
 * code counted from 1 (40 lock mode, 41 user PIN, 42 temporary PIN, 43 admin PIN, 44 colour or
 * user deletion, 45 sleep time); the screen's switch numbers the same commands from 0, so a code
 * selects the case one below it.
 */
public final class ActionCodes {

    private ActionCodes() {
    }

    public static int toCase(int code) {
        return code - 1;
    }
}
