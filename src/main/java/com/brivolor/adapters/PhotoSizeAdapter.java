/*
 * Feeds the size labels to a list as single-line text rows, using the platform's
 * simple_list_item_1 layout.
 */
package com.brivolor.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Lists the photo size labels in the array's order, so a position is the size's index.
 */
public class PhotoSizeAdapter extends ArrayAdapter<String> {
    public PhotoSizeAdapter(Context context, String[] photoSizes) {
        super(context, android.R.layout.simple_list_item_1, photoSizes);
    }
}
