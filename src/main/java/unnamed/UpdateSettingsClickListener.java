/*
 * On click, stores the time chosen in the dialog for the pkeys row whose uid matches, then
 * dismisses the dialog. The value written to column nb is hours times 60 plus minutes, or -1 when
 * the check box is ticked. Any failure of the update is swallowed and the database handle is
 * closed in the finally block, so the dismiss still runs after a failed update.
 */
package unnamed;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.widget.CheckBox;

import com.shawnlin.numberpicker.NumberPicker;

public final class UpdateSettingsClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final NumberPicker hoursPicker;
    public final NumberPicker minutesPicker;
    public final byte[] uid;
    public final Dialog dialog;
    public final CredentialStore database;

    public UpdateSettingsClickListener(CheckBox checkBox, NumberPicker hoursPicker, NumberPicker minutesPicker, CredentialStore database, byte[] uid, Dialog dialog) {
        this.checkBox = checkBox;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.database = database;
        this.uid = uid;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte[] uid = this.uid;
        // For example, 2 hours and 15 minutes give 135; a ticked box gives -1 whatever the pickers
        // show.
        int minutes = checkBox.isChecked() ? -1 : hoursPicker.getValue() * 60 + minutesPicker.getValue();
        CredentialStore database = this.database;
        try {
            database.ensureOpen();
            // The statement is compiled on each click and bound from clean bindings, so earlier
            // values cannot carry over.
            SQLiteStatement stmt = ((SQLiteDatabase) database.handle).compileStatement("UPDATE pkeys SET nb=? WHERE uid=?");
            stmt.clearBindings();
            stmt.bindLong(1, minutes);
            // The uid is bound in the string form returned by uidToString.
            stmt.bindString(2, database.uidToString(uid));
            stmt.executeUpdateDelete();
        } catch (Exception ignored) {
        } finally {
            ((SQLiteDatabase) database.handle).close();
        }
        dialog.dismiss();
    }
}
