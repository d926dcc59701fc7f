/*
 * Shows one wallpaper image with three buttons: set it as the device wallpaper, toggle its
 * favorite mark, and download. newInstance packs the name, drawable id and favorite flag into the
 * fragment arguments, and onCreateView and onClick read them back. The favorite state lives in
 * Prefs with the name as key, so the heart icon is drawn from the stored value and is redrawn from
 * it on every toggle.
 */
package com.solderex.kit;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ItemFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance and by the reads in onCreateView and onClick.
     */
    private static final String NAME = "name";
    private static final String DRAWABLE = "drawable";
    private static final String IS_FAVORITE = "isFavorite";

    private String name;
    private ImageView favorite;

    public ItemFragment() {
    }

    /**
     * Arguments go through a Bundle instead of constructor parameters because the framework
     * restores arguments when it recreates the fragment through the empty constructor.
     */
    public static ItemFragment newInstance(String name, int drawable, boolean isFavorite) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putString(NAME, name);
        args.putInt(DRAWABLE, drawable);
        args.putBoolean(IS_FAVORITE, isFavorite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a name argument the key falls back to "w1", so favorites would be read and
        // written under that key.
        name = getArguments().getString(NAME, "w1");

        View view = inflater.inflate(R.layout.fragment_item, container, false);

        ImageView image = view.findViewById(R.id.image);
        // A missing drawable argument gives 0, which leaves the image empty.
        image.setImageResource(getArguments().getInt(DRAWABLE, 0));

        ImageView set_screen = view.findViewById(R.id.set_screen);
        set_screen.setOnClickListener(this);

        favorite = view.findViewById(R.id.favorite);
        favorite.setOnClickListener(this);
        // The icon mirrors the stored flag: white when Prefs holds true for this name, gray
        // otherwise, including when the key was never written.
        if (Prefs.getBoolean(getActivity(), name, false)) {
            favorite.setImageResource(R.drawable.ic_favorite_white);
        } else {
            favorite.setImageResource(R.drawable.ic_favorite_gray);
        }

        ImageView download = view.findViewById(R.id.download);
        download.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_screen:
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                try {
                    // setResource can throw IOException; any exception is printed and the
                    // confirmation toast is skipped.
                    wallpaperManager.setResource(getArguments().getInt(DRAWABLE, 0));
                    Toast.makeText(getActivity(), getString(R.string.enjoy), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.favorite:
                // Read, invert, store, then redraw: for example, a stored false becomes true, is
                // written back with a synchronous commit, and the icon turns white.
                boolean isFavorite = !Prefs.getBoolean(getActivity(), name, false);
                Prefs.putBoolean(getActivity(), name, isFavorite);
                if (isFavorite) {
                    favorite.setImageResource(R.drawable.ic_favorite_white);
                } else {
                    favorite.setImageResource(R.drawable.ic_favorite_gray);
                }
                break;

            case R.id.download:
                Toast.makeText(getActivity(), getString(R.string.downloaded), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
