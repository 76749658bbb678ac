/*
 * A full-screen dialog that browses folders under external storage and saves the chosen one as a
 * shared preference shown on the settings screen. onCreateView wires the list and back button,
 * then lists the storage root. loadDirectory puts only the subfolders of a directory into the
 * adapter, and a folder with no subfolders is handed to savePath. savePath uses
 * pathTarget.pathKind to pick the preference key and text view, then dismisses. pathTarget and
 * contextRef must be set before a folder is saved, because savePath reads them directly.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrobex.app.Global.GlobalParameterActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerDialogFragment extends BaseDialogFragment
{

    public static WeakReference contextRef;
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Storage root entry: its name "../" is the label shown at the root, and loadDirectory
     * compares paths against it to decide whether the back button appears.
     */
    public final FileEntry rootDir = new FileEntry("../", rootPath, true);
    public FileListAdapter adapter;
    public TextView pathView;
    public ImageButton backButton;
    /**
     * Holds the parent of the last non-root directory listed; listing the root leaves it
     * unchanged.
     */
    public FileEntry currentDir;
    public PathTarget pathTarget;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        restoreState(savedInstanceState);
        DialogUtils.initDialog(this);
        View v = inflater.inflate(com.freemindtronic.EviPro.R.layout.dialog_file_picker, container);


        RecyclerView recyclerView = v.findViewById(com.freemindtronic.EviPro.R.id.recycler_view);
        pathView = v.findViewById(com.freemindtronic.EviPro.R.id.TV_root);
        backButton = v.findViewById(com.freemindtronic.EviPro.R.id.IB_back);
        backButton.setOnClickListener(new ActionClickListener9(7, this));

        requireContext();

        PickFolderListener folderPickListener = new PickFolderListener(this);
        PickFolderListener actionEntryListener = new PickFolderListener(this);
        adapter = new FileListAdapter(recyclerView, folderPickListener, actionEntryListener);
        recyclerView.setAdapter(adapter);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The first listing is the storage root whatever was chosen before.
        loadDirectory(rootDir);
        return v;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null)
        {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);
            // -1 is MATCH_PARENT for both width and height, so together with FLAG_FULLSCREEN the
            // dialog covers the whole screen.
            dialog.getWindow().setLayout(-1, -1);
            int mask = 0;
            WindowUtils.applyWindowFlags(mask, dialog.getWindow());
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, which is why this runs right
        // after the dialog is created and before the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public final void savePath(FileEntry file)
    {
        // A dialog built from the chosen folder's name is shown before the path is stored.
        DialogUtils.createDialog(1, (Context) contextRef.get(), file.name).show();
        PathTarget target = pathTarget;
        File selected = new File(file.path);
        GlobalParameterActivity activity = target.activity;
        String path = selected.getPath();
        // Values other than 0, 1 or 2 store nothing, but the picker still dismisses.
        int kind = target.pathKind;
        // store the chosen folder for the setting the picker was opened for
        if (kind == 0)
        {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("gen_path_cipher", path).apply();
            GlobalParameterActivity.setPathText(activity.cryptText, path);
        }
        else if (kind == 1)
        {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("gen_path_decipher", path).apply();
            GlobalParameterActivity.setPathText(activity.decryptText, path);
        }
        else if (kind == 2)
        {
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("gen_path_image", path).apply();
            GlobalParameterActivity.setPathText(activity.imageText, path);
        }
        dismiss();
    }

    public final void loadDirectory(FileEntry entry)
    {
        ArrayList<FileEntry> files = new ArrayList<>();
        File path = new File(entry.path);
        File[] children = path.listFiles(); // список всех файлов из каталога path
        // At the root the back button is hidden (INVISIBLE keeps its layout space) and the label
        // shows "../". Elsewhere the parent is recorded; listing /storage/emulated/0/Music sets
        // currentDir to /storage/emulated/0 and labels the view with the entry's name.
        if (entry.path.equals(rootDir.path))
        {
            backButton.setVisibility(View.INVISIBLE);
            pathView.setText(rootDir.name);
        }
        else
        {
            currentDir = new FileEntry(path.getParentFile().getName(), path.getParentFile().getPath(), false);
            backButton.setVisibility(View.VISIBLE);
            pathView.setText(entry.name);
        }
        // listFiles returns null when the path is not a readable directory; the listing then falls
        // back to the root, unless it is the root itself.
        if (children == null)
        {
            if (!entry.path.equals(rootDir.path))
                loadDirectory(rootDir);
        }
        else
        {
            // File ordering compares pathnames, so folders are listed alphabetically,
            // case-sensitive on Unix-like systems.
            Arrays.sort(children);
            for (File file : children)
            {
                // Plain files are skipped; only folders can be browsed or picked.
                if (file.isDirectory())
                {

                    FileEntry item = new FileEntry(file.getName(), file.getPath(), false);
                    files.add(item);
                }
            }

            // The adapter gets its own copy of the list before redrawing.
            adapter.items = new ArrayList<>(files);
            adapter.refresh();
            // A folder with no subfolders ends browsing: it becomes the selection and the dialog
            // is dismissed. This applies to the root as well.
            if (files.size() == 0)
                savePath(entry);
        }
    }
}
