/*
 * Feeds a RecyclerView with the countries of a country code picker dialog, with an optional search
 * box. The constructor keeps the full list and builds the shown list through filter(""). When the
 * picker's e0 flag is set, it hooks the search field to a text watcher, an editor-action listener
 * and the search icon; otherwise the search layout is hidden. filter puts matching preferred
 * countries first, then a null divider, then matching countries from the full list.
 * onBindViewHolder draws a null row as a dash line and a country as its name, an optional ISO
 * code, a "+" phone code and an optional flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CountryCodeAdapter extends RecyclerAdapter {
    public final CountryCodePicker picker;
    public final LayoutInflater inflater;
    /**
     * Rows currently shown, possibly with one null divider; getItemCount and onBindViewHolder both
     * index into it.
     */
    public ArrayList countries = null;
    public List allCountries = null;
    public final Context context;
    public final Dialog dialog;
    public final TextView titleView;
    public final EditText searchInput;
    public final ImageView searchIcon;
    /**
     * Rows taken by preferred countries plus the divider, reset by each filter call; two matching
     * preferred countries give 3.
     */
    public int preferredCount = 0;

    public CountryCodeAdapter(Context context, List countries, CountryCodePicker countryCodePicker, RelativeLayout searchLayout, EditText searchInput, TextView titleView, Dialog dialog, ImageView searchIconView) {
        this.context = context;
        this.allCountries = countries;
        this.picker = countryCodePicker;
        this.dialog = dialog;
        this.titleView = titleView;
        this.searchInput = searchInput;
        this.searchIcon = searchIconView;
        this.inflater = LayoutInflater.from(context);
        this.countries = this.filter("");
        if (countryCodePicker.e0) {
            searchIconView.setVisibility(View.GONE);
            searchInput.addTextChangedListener(new DispatchTextWatcher(14, this));
            searchInput.setOnEditorActionListener(new DispatchEditorActionListener(1, this));
            searchIconView.setOnClickListener(new DigitClickListener(29, searchInput));
        } else {
            searchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final int getItemCount() {
        return this.countries.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder recyclerHolder, int index) {
        CountryCodeViewHolder holder = (CountryCodeViewHolder)recyclerHolder;
        CountryInfo country = (CountryInfo)this.countries.get(index);
        View dashLineView = holder.dashLineView;
        View flagView = holder.flagContainer;
        TextView nameView = holder.countryNameView;
        TextView codeView = holder.codeView;
        if (country != null) {
            dashLineView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            codeView.setVisibility(View.VISIBLE);
            // The code line ends up visible only when the picker's V flag is set, overriding the
            // VISIBLE set just above.
            if (holder.adapter.picker.V) {
                codeView.setVisibility(View.VISIBLE);
            } else {
                codeView.setVisibility(View.GONE);
            }

            CountryCodePicker picker = holder.adapter.picker;
            String name;
            if (picker.getCcpDialogShowNameCode()) {
                // E.g. name "France" with code "fr" shows as "France (FR)".
                name = country.name + " (" + country.nameCode.toUpperCase() + ")";
            } else {
                name = country.name;
            }

            nameView.setText(name);
            codeView.setText("+" + country.phoneCode);
            if (picker.getCcpDialogShowFlag()) {
                flagView.setVisibility(View.VISIBLE);
                // -99 marks a flag not yet looked up; the found id is stored on the CountryInfo so
                // later binds skip the lookup.
                if (country.flagResId == -99) {
                    country.flagResId = CountryInfo.findFlagResId(country);
                }

                holder.flagView.setImageResource(country.flagResId);
            } else {
                flagView.setVisibility(View.GONE);
            }
        } else {
            dashLineView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
            codeView.setVisibility(View.GONE);
            flagView.setVisibility(View.GONE);
        }

        // Only country rows get a click listener carrying their index; divider rows get null so a
        // recycled view drops its old listener.
        if (this.countries.size() > index && this.countries.get(index) != null) {
            holder.rootView.setOnClickListener(new SwitchClickListener(index, 2, this));
        } else {
            holder.rootView.setOnClickListener(null);
        }

    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        View view = this.inflater.inflate(R.layout.layout_recycler_country_tile, parent, false);
        return new CountryCodeViewHolder(this, view);
    }

    /**
     * Builds a fresh list on each call and keeps each source list's order. Nothing here removes a
     * preferred country from the second section, so a matching country present in both lists shows
     * twice.
     */
    public final ArrayList filter(String inputSequenece) {
        ArrayList filteredCountries = new ArrayList();
        this.preferredCount = 0;
        ArrayList preferredCountries = this.picker.p0;
        // A null or empty preferred list skips the section and its divider, leaving preferredCount
        // at 0.
        if (preferredCountries != null && preferredCountries.size() > 0) {
            Iterator iterator = preferredCountries.iterator();

            while(iterator.hasNext()) {
                CountryInfo preferredCountry = (CountryInfo)iterator.next();
                if (preferredCountry.matches(inputSequenece)) {
                    filteredCountries.add(preferredCountry);
                    ++this.preferredCount;
                }
            }

            // A null entry separates the preferred countries from the others
            if (filteredCountries.size() > 0) {
                // The divider goes in only when at least one preferred country matched, and it
                // counts toward preferredCount.
                filteredCountries.add((Object)null);
                ++this.preferredCount;
            }
        }

        Iterator iterator = this.allCountries.iterator();

        while(iterator.hasNext()) {
            CountryInfo selectedCountry = (CountryInfo)iterator.next();
            if (selectedCountry.matches(inputSequenece)) {
                filteredCountries.add(selectedCountry);
            }
        }

        return filteredCountries;
    }
}
