/*
 * Shows a vertical list: onCreateView inflates the layout, attaches a WebListAdapter and a
 * LinearLayoutManager to its RecyclerView, and turns off pooling for view type 0.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

public class WebListFragment extends BaseFragment {

    public WebListAdapter adapter;
    public static final int DEFAULT_MODE = 0;

    public WebListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment.
        View rootView = inflater.inflate(R.layout.recycler_view_web_list_fragment, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // Each view creation replaces the adapter field with a new adapter; requireContext throws
        // IllegalStateException if the fragment is not attached.
        adapter = new WebListAdapter(requireContext(), recyclerView);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(llm);

        // The limit of 0 applies only to view type 0; other view types keep the pool's default
        // limit.
        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        // Keep no recycled views of type 0.
        viewPool.setMaxRecycledViews(0, 0);

        return rootView;
    }

}
