/*
 * rejectCommand never returns normally. If the normalized command is listed in commands, it throws
 * UnsupportedOperationException; otherwise it throws IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CommandSupport {
    public final ArrayList commands = new ArrayList();

    public final void rejectCommand(String command) {
        if(this.commands.contains(ByteToNatCodec.normalizeCommand(command))) {
            throw new UnsupportedOperationException("Command not implemented: " + command);
        }
        throw new IllegalArgumentException("Command not supported");
    }

}
