/*
 * Binds a list of Filter items to rows of the filter_item layout. Each row gets the filter's demo
 * drawable in its image view and the filter's name in its text view.
 */
package com.brivolor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivolor.models.Filter;

import java.util.List;

import net.lormetix.icamera.R;

/**
 * Shows each filter's demo image and name, in the list's order.
 */
public class FilterAdapter extends ArrayAdapter<Filter> {
    public FilterAdapter(Context context, List<Filter> filters) {
        super(context, R.layout.filter_item, filters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one in, so only the rows first shown get
        // inflated. Inflating with attachToRoot false leaves adding the row to the ListView.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.filter_item, parent, false);
        Filter filter = getItem(position);
        ((ImageView) view.findViewById(R.id.ivFilterDemo)).setImageResource(filter.getDemo());
        ((TextView) view.findViewById(R.id.tvFilterName)).setText(filter.getNameFilter());
        return view;
    }
}
