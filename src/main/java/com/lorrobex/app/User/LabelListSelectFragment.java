/*
 * Fragment listing labels, with a collapsible menu of typing options: an Enter switch,
 * user/password/both radios, a tab count and a language spinner. onCreateView inflates the views,
 * attaches the listeners and fills the controls from shared preferences. The preference key prefix
 * depends on the host activity: "inputstick_" when it is a BluetoothInputStickActivity and
 * "evikeyboard_" otherwise. The host passes a label list to filterItems, which keeps only the
 * label types enabled under the same prefix and shows them. filterItems must come after
 * onCreateView, which creates the adapter; an earlier call only hides the login row.
 */
package com.lorrobex.app.User;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.BaseFragment;
import unnamed.ItemSelectedListener;
import unnamed.Label;
import unnamed.LabelAdapterListener;
import unnamed.LabelCheckListener;
import unnamed.LabelListAdapter;
import unnamed.LabelListTouchListener;
import unnamed.LabelMenuClickListener;
import unnamed.AesUtils;
import unnamed.SearchClickListener;
import unnamed.Utils;

public class LabelListSelectFragment extends BaseFragment {


    public RecyclerView recyclerView;
    public LabelListAdapter adapter;
    public Switch enterSwitch;
    public RadioButton userRadio;
    public RadioButton passwordRadio;
    public RadioButton userPasswordRadio;
    public RelativeLayout tabLayout;
    public TextView tabNumberText;
    /**
     * Tab count read from preferences (default 1) and shown through the tab_number string.
     */
    public Integer tabTime;
    /**
     * Output mode from preferences (default 1): 0 checks the user radio, 1 the password radio, 2
     * the combined radio; any other value checks none.
     */
    public Integer inputMode;
    /**
     * Language from preferences; an empty stored value is replaced by the default_case string.
     */
    public String language;
    public boolean enterEnabled;
    public ExpandableLayout tabExpandableLayout;
    public LinearLayout logInLayout;

    public final static int DEFAULT_CODE = 0;

    public ExpandableLayout fragmentExpandableLayout;
    public ImageButton menuButton;
    /**
     * Tracks the menu state that toggleMenu flips; it starts false, meaning collapsed.
     */
    public boolean expanded;
    public ImageButton searchButton;
    public LinearLayout menuLayout;
    public Spinner languageSpinner;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view_custom_list_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        fragmentExpandableLayout = (ExpandableLayout) rootView.findViewById(R.id.EL_frag);
        menuButton = (ImageButton) rootView.findViewById(R.id.BT_menu);
        tabNumberText = (TextView) rootView.findViewById(R.id.TV_inputstick_tab);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.LL_menu);
        searchButton  = (ImageButton) rootView.findViewById(R.id.BT_search);
        languageSpinner  = (Spinner) rootView.findViewById(R.id.SP_inputstick_lang);
        userRadio  = (RadioButton) rootView.findViewById(R.id.RB_inputstick_user);
        passwordRadio  = (RadioButton) rootView.findViewById(R.id.RB_inputstick_password);
        userPasswordRadio  = (RadioButton) rootView.findViewById(R.id.RB_inputstick_user_password);
        tabExpandableLayout  = (ExpandableLayout) rootView.findViewById(R.id.EL_inputstick_tab);
        tabLayout = (RelativeLayout) rootView.findViewById(R.id.RL_inputstick_tab);
        enterSwitch = (Switch) rootView.findViewById(R.id.SW_inputstick_enter);
        logInLayout = (LinearLayout) rootView.findViewById(R.id.LL_inputstick_log_in);


        recyclerView.addOnItemTouchListener(new LabelListTouchListener(this));

        final Context context = getContext();
        // The adapter is built here, which is what lets filterItems pass its null check.
        adapter = new LabelListAdapter(context, new LabelAdapterListener(this), true);

        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(
                getActivity(),
                R.layout.select_single_choice_white,
                AesUtils.getLanguages(getActivity())
        );

        spinner_adapter.setDropDownViewResource(R.layout.spinner_item);
        languageSpinner.setAdapter(spinner_adapter);
        // The listener receives code 2 together with this fragment.
        languageSpinner.setOnItemSelectedListener(new ItemSelectedListener(2,this));

        menuButton.setOnClickListener(new LabelMenuClickListener(this,0));

        // The host activity's type chooses which preference set drives all the controls, so the
        // two hosts keep separate settings.
        if (getActivity() instanceof BluetoothInputStickActivity){
            tabTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("inputstick_tab_time",1);
            inputMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("inputstick_mode",1);
            Context context_string_case = getActivity();
            language = PreferenceManager.getDefaultSharedPreferences(context_string_case).getString("inputstick_lan","");
            // Example: a stored "" becomes the default_case string; any other stored value is kept
            // unchanged.
            language = (language.equals("")) ? context_string_case.getString(R.string.default_case) : language;
            enterEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("inputstick_enter",false);
        }else {
            tabTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("evikeyboard_tab_time",1);
            inputMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("evikeyboard_mode",1);
            Context context_string_case = getActivity();
            language = PreferenceManager.getDefaultSharedPreferences(context_string_case).getString("evikeyboard_lan","");
            language = (language.equals("")) ? context_string_case.getString(R.string.default_case) : language;

            enterEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("evikeyboard_enter",false);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Controls are set before their listeners are attached, so the initial values do not
        // trigger LabelCheckListener.
        enterSwitch.setChecked(enterEnabled);
        if (inputMode == 0){
            userRadio.setChecked(true);
        } else if(inputMode == 1){
            passwordRadio.setChecked(true);
        }else if (inputMode == 2){
            userPasswordRadio.setChecked(true);
            // Mode 2 also opens the tab-count section at once, without animation (second argument
            // false).
            tabExpandableLayout.setExpanded(true,false);
        }
        enterSwitch.setOnCheckedChangeListener(new LabelCheckListener(this,0));
        userRadio.setOnCheckedChangeListener(new LabelCheckListener(this,1));
        passwordRadio.setOnCheckedChangeListener(new LabelCheckListener(this,2));
        userPasswordRadio.setOnCheckedChangeListener(new LabelCheckListener(this,3));

        tabLayout.setOnClickListener(new LabelMenuClickListener(this,1));
        // Repeats the same value, so the checked state does not change and the listener already
        // attached is not notified.
        enterSwitch.setChecked(enterEnabled);
        tabNumberText.setText(getResources().getString(R.string.tab_number,tabTime));
        // Spinner position comes from AesUtils.getLanguageIndex for the resolved language.
        languageSpinner.setSelection(AesUtils.getLanguageIndex(getContext(),language));

        return rootView;
    }

    public final void toggleMenu() {
        // Calls made while the layout is still expanding or collapsing are ignored, so rapid taps
        // cannot put the arrow out of step with the layout.
        if(fragmentExpandableLayout.getState() != ExpandableLayout.State.COLLAPSING && fragmentExpandableLayout.getState() != ExpandableLayout.State.EXPANDING) {
            if (fragmentExpandableLayout.getState() == ExpandableLayout.State.COLLAPSED) {
                // The arrow turns -180 degrees when opening and +180 when closing, over 250 ms,
                // relative to its current rotation.
                menuButton.animate().rotation(menuButton.getRotation() - 180).setDuration(250).start();
            } else if (fragmentExpandableLayout.getState() == ExpandableLayout.State.EXPANDED) {
                menuButton.animate().rotation(menuButton.getRotation() + 180).setDuration(250).start();
            }

            if (!expanded) {
                fragmentExpandableLayout.setExpanded(true, true);
            } else {
                fragmentExpandableLayout.setExpanded(false, true);
            }
            expanded = !expanded;
            // Rebinds the list so the rows redraw after the menu changes.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * type indexes Utils.logInSupported, so it must be a valid index into that array; list holds
     * every candidate label before filtering.
     */
    public final void filterItems(int type,final ArrayList<Label> list){

        if (!Utils.logInSupported[type] && logInLayout != null){
            logInLayout.setVisibility(View.GONE);

        }

        // This returns before onCreateView has built the adapter. The login layout is left
        // untouched until its view exists.
        if (adapter == null){
            return;
        }


        // The search button is rebound on each call so it acts on the latest type and list.
        searchButton.setOnClickListener(new SearchClickListener(this,type,list,1));

        ArrayList<String> types_array = new ArrayList<String>();
        ArrayList<Label> filtered_array = new ArrayList<Label>();

        // Each type preference defaults to true, so all five types are shown unless a user has
        // turned one off.
        if (getActivity() instanceof  BluetoothInputStickActivity){
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("inputstick_id",true)){
                types_array.add("PASS");
            }


            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("inputstick_note",true)){
                types_array.add("NOTE");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("inputstick_crypto",true)){
                types_array.add("CRYPTO");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("inputstick_iota",true)){
                types_array.add("IOTA");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("inputstick_cloud",true)){
                types_array.add("CLOUD");
            }

        }else{
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("evikeyboard_id",true)){
                types_array.add("PASS");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("evikeyboard_note",true)){
                types_array.add("NOTE");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("evikeyboard_crypto",true)){
                types_array.add("CRYPTO");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("evikeyboard_iota",true)){
                types_array.add("IOTA");
            }
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("evikeyboard_cloud",true)){
                types_array.add("CLOUD");
            }




        }
        // ELPAIR labels are always kept, whatever the preferences say.
        types_array.add("ELPAIR");

        for (Label label : list) {
            // Keep only labels whose type is enabled in the preferences
            if (types_array.contains(label.type)) {
                filtered_array.add(label);
            }
        }

        // The adapter gets its own copy of the filtered list, and the menu becomes visible only
        // once a list has been applied.
        adapter.items = new ArrayList<>(filtered_array);
        menuLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

    }






}
