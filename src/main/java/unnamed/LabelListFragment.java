/*
 * Shows labels in a RecyclerView with a collapsible menu that switches the list into
 * multi-selection mode. onCreateView inflates the layout, binds the views, creates the two
 * selection lists and wires the button listeners and a SelectionController adapter. It must run
 * before toggleMenu or updateLabel, which read those fields. toggleMenu expands or collapses the
 * menu, clears one of the two lists, passes the new mode to the adapter and collapses any single
 * expanded row. updateLabel swaps in a replacement label, matched by name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class LabelListFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;

    public RecyclerView recyclerView;
    public ExpandableLayout expandableLayout;
    public ImageButton menuButton;
    public ImageButton searchButton;
    public ImageButton copyButton;
    public ImageButton syncButton;
    public ImageButton deleteButton;
    public ImageButton deleteFingerprintButton;
    public int lastPosition;
    public boolean expanded = false;
    public ArrayList selectedList;
    public ArrayList pendingList;
    public FrameLayout fingerprintLayout;
    public LinearLayout menuLayout;
    public DataDevice dataDevice;
    public ProgressBar nidProgressBar;
    public TextView nidValueText, nidSelectText;

    public SelectionController adapter;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycler_view_label_list_fragment, container, false);


        recyclerView = root.findViewById(R.id.recycler_view);
        expandableLayout = root.findViewById(R.id.EL_frag);
        menuButton = root.findViewById(R.id.BT_menu);
        deleteFingerprintButton = root.findViewById(R.id.BT_delete_fingerprint);
        fingerprintLayout = root.findViewById(R.id.FL_fingerprint);
        // The fingerprint controls start hidden.
        deleteFingerprintButton.setVisibility(View.GONE);
        fingerprintLayout.setVisibility(View.GONE);
        copyButton = root.findViewById(R.id.BT_copy);
        syncButton = root.findViewById(R.id.BT_synch);
        deleteButton = root.findViewById(R.id.BT_delete);
        searchButton = root.findViewById(R.id.BT_search);
        menuLayout = root.findViewById(R.id.LL_menu);
        nidProgressBar = root.findViewById(R.id.PB_info_nid);
        nidValueText = root.findViewById(R.id.TV_value_info_nid);
        nidSelectText = root.findViewById(R.id.TV_select_nid);

        // New lists are made on every view creation, so selections do not survive a recreated
        // view.
        selectedList = new ArrayList();
        pendingList = new ArrayList();

        // Each LinkButtonClickListener gets this fragment and an integer from 0 to 4 that tells it
        // which button it serves.
        deleteFingerprintButton.setOnClickListener(new LinkButtonClickListener(this, 0));
        copyButton.setOnClickListener(new LinkButtonClickListener(this, 1));
        syncButton.setOnClickListener(new LinkButtonClickListener(this, 2));
        deleteButton.setOnClickListener(new LinkButtonClickListener(this, 3));
        // Two separate ItemActionListener instances on this fragment are passed as the adapter's
        // callbacks.
        adapter = new SelectionController(getContext(), recyclerView, new ItemActionListener(this), new ItemActionListener(this));
        menuButton.setOnClickListener(new LinkButtonClickListener(this, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    public final void toggleMenu() {
        // Ignore the toggle while the menu is still animating
        if (expandableLayout.getState() != ExpandableLayout.State.COLLAPSING && expandableLayout.getState() != ExpandableLayout.State.EXPANDING) {
            nidSelectText.setText("");

            // The rotation is relative, so opening from collapsed subtracts 180 degrees from the
            // current angle and closing from expanded adds 180 back.
            if (expandableLayout.getState() == ExpandableLayout.State.COLLAPSED) {
                menuButton.animate().rotation(menuButton.getRotation() - 180).setDuration(250).start();
            } else if (expandableLayout.getState() == ExpandableLayout.State.EXPANDED) {
                menuButton.animate().rotation(menuButton.getRotation() + 180).setDuration(250).start();
            }

            // The fragment's own expanded flag, not the layout state, decides the direction; it is
            // flipped just below.
            if (!expanded) {
                expandableLayout.setExpanded(true, true);
                // Opening clears pendingList, while closing clears selectedList.
                pendingList.clear();
            } else {
                expandableLayout.setExpanded(false, true);
                selectedList.clear();
            }
            expanded = !expanded;
            adapter.selectedFlag = expanded;
            // The adapter's selectedItems is emptied only when leaving selection mode.
            if(!expanded) adapter.selectedItems.clear();
            // A value of -1 means no row is expanded; the holder is null when that row is not
            // bound on screen, and then only notifyItemChanged refreshes it.
            if (adapter.selectedIndex != -1) {
                EntryRowHolder selectedHolder = (EntryRowHolder) adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedIndex);
                if (selectedHolder != null) {
                    selectedHolder.expandableLayout.collapse();
                    selectedHolder.rowLayout.setSelected(false);
                }
                adapter.notifyItemChanged(adapter.selectedIndex);
                // Resetting to -1 after the refresh stops a later toggle from touching the same
                // row again.
                adapter.selectedIndex = -1;
            }

            // A full refresh lets every row redraw with the new selectedFlag.
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateLabel(Label mLabel) {
        // Replace the label that has the same key and refresh its row
        String key = mLabel.name;
        // Linear scan by name where the first match wins, so with duplicate names only the first
        // row is replaced; with no match, index stays -1 and the label is not added.
        int index = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((Label) adapter.items.get(i)).name.equals(key)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < adapter.items.size()) {
            adapter.items.set(index, mLabel);
            adapter.notifyItemChanged(index);
        }
    }
}
