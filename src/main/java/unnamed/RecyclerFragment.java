/*
 * Fragment that inflates a list layout, attaches a new WebListAdapter built with its RecyclerView,
 * and lays items out with a LinearLayoutManager, vertical by default. The adapter is kept in a
 * public field for use after the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

public class RecyclerFragment extends BaseFragment {

    public WebListAdapter adapter;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_web_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // A new adapter is made each time the view is created, replacing the previous field value.
        adapter = new WebListAdapter(getContext(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keep no recycled views of the default view type
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        return view;
    }

}
