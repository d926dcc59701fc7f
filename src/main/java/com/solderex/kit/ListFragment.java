/*
 * Builds the home screen as a two-column grid of sixteen wallpapers, each with a group label and a
 * favorite flag read from Prefs. The list is rebuilt each time the view is created, so favorites
 * changed under the same keys elsewhere show up when the view is created again. The finished list
 * is handed to ListAdapter, which decides how each item is drawn.
 */
package com.solderex.kit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ListFragment extends Fragment {

    public ListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Favorite flags are read under keys "w1" to "w16", matching drawables w1 to w16, with
        // false for any key never stored; group labels repeat, for example four entries are Nature
        // and four are Cartoon.
        ArrayList<Item> itemList = new ArrayList<>();
        itemList.add(new Item(R.drawable.w1, "Nature", Prefs.getBoolean(getActivity(), "w1", false)));
        itemList.add(new Item(R.drawable.w2, "Nature", Prefs.getBoolean(getActivity(), "w2", false)));
        itemList.add(new Item(R.drawable.w3, "Nature", Prefs.getBoolean(getActivity(), "w3", false)));
        itemList.add(new Item(R.drawable.w4, "Nature", Prefs.getBoolean(getActivity(), "w4", false)));
        itemList.add(new Item(R.drawable.w5, "Sky, clouds", Prefs.getBoolean(getActivity(), "w5", false)));
        itemList.add(new Item(R.drawable.w6, "Mounts", Prefs.getBoolean(getActivity(), "w6", false)));
        itemList.add(new Item(R.drawable.w7, "Earth", Prefs.getBoolean(getActivity(), "w7", false)));
        itemList.add(new Item(R.drawable.w8, "Lights", Prefs.getBoolean(getActivity(), "w8", false)));
        itemList.add(new Item(R.drawable.w9, "Sky, clouds", Prefs.getBoolean(getActivity(), "w9", false)));
        itemList.add(new Item(R.drawable.w10, "Mounts", Prefs.getBoolean(getActivity(), "w10", false)));
        itemList.add(new Item(R.drawable.w11, "Earth", Prefs.getBoolean(getActivity(), "w11", false)));
        itemList.add(new Item(R.drawable.w12, "Lights", Prefs.getBoolean(getActivity(), "w12", false)));
        itemList.add(new Item(R.drawable.w13, "Cartoon", Prefs.getBoolean(getActivity(), "w13", false)));
        itemList.add(new Item(R.drawable.w14, "Cartoon", Prefs.getBoolean(getActivity(), "w14", false)));
        itemList.add(new Item(R.drawable.w15, "Cartoon", Prefs.getBoolean(getActivity(), "w15", false)));
        itemList.add(new Item(R.drawable.w16, "Cartoon", Prefs.getBoolean(getActivity(), "w16", false)));

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // A span count of 2 lays items out two per row, so the sixteen items fill eight rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Tells RecyclerView that adapter changes do not alter its own size, so item updates need
        // no full relayout of the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new ListAdapter(itemList));

        return view;
    }
}
