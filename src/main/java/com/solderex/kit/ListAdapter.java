/*
 * Binds each Item in the given list to one inflated item_list cell, showing its drawable, its
 * group text and a white or gray heart. A click on the cell hands MainActivity.setFragment a new
 * ItemFragment made from the drawable's entry name, its id and the favorite flag read at bind
 * time. The list is kept by reference, so the caller's later changes to it reach the grid.
 */
package com.solderex.kit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One grid cell per Item: its picture, its group and its favorite flag. A click opens the item in
 * an ItemFragment on the back stack.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private ArrayList<Item> itemList;

    public ListAdapter(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the cell itself; passing parent still
        // lets the cell XML's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = itemList.get(position);
        holder.image.setImageResource(item.getDrawable());
        holder.group.setText(item.getGroup());
        // Both branches set the icon, because a recycled holder keeps the heart of the item it
        // showed last.
        if (item.isFavorite()) {
            holder.favorite.setImageResource(R.drawable.ic_favorite_white);
        } else {
            holder.favorite.setImageResource(R.drawable.ic_favorite_gray);
        }
        holder.itemView.setOnClickListener(v -> {
            // The Prefs key of the favorite flag is the drawable's name ("w3" for R.drawable.w3).
            String name = v.getResources().getResourceEntryName(item.getDrawable());
            // The cast holds only when the cell's context is the activity, which is what
            // setFragment is given.
            MainActivity.setFragment((AppCompatActivity) v.getContext(),
                    ItemFragment.newInstance(name, item.getDrawable(), item.isFavorite()), true);
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView group;
        private ImageView favorite;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            group = view.findViewById(R.id.group);
            favorite = view.findViewById(R.id.favorite);
        }
    }
}
