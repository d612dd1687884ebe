/*
 * Shows each ItemData of the given array as one row of the category list. RecyclerView calls
 * onCreateViewHolder to inflate item_layout, and the ViewHolder finds the title and icon views
 * once. onBindViewHolder then fills those cached views from itemsData[position], and getItemCount
 * makes the array length the row count.
 */
package com.alvinex.for_every_occasion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows each ItemData of the category list as a row of its icon and title.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Kept as the caller's array, not copied, so position indexes straight into it; a changed
     * entry appears only when its row is bound again.
     */
    private ItemData[] itemsData;

    public MyAdapter(ItemData[] itemsData) {
        this.itemsData = itemsData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies the row's layout params, and attachToRoot is false because
        // RecyclerView adds the view itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // RecyclerView only asks for positions 0 to getItemCount() - 1, so the index stays inside
        // the array.
        viewHolder.txtViewTitle.setText(itemsData[position].getTitle());
        viewHolder.imgViewIcon.setImageResource(itemsData[position].getImageResId());
    }

    @Override
    public int getItemCount() {
        return itemsData.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtViewTitle;
        ImageView imgViewIcon;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // These lookups run once per holder, and the holder is reused when RecyclerView
            // recycles the row.
            txtViewTitle = itemLayoutView.findViewById(R.id.item_title);
            imgViewIcon = itemLayoutView.findViewById(R.id.item_icon);
        }
    }
}
