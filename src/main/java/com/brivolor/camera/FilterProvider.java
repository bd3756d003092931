/*
 * Builds a new list of nine filters on each call, so callers can change it freely. Entries keep
 * the order added, which puts "none" at index 4.
 */
package com.brivolor.camera;

import com.brivolor.models.Filter;

import java.util.ArrayList;

import net.lormetix.icamera.R;

public class FilterProvider {
	public static ArrayList<Filter> getFilters() {
		ArrayList<Filter> arrayFilters = new ArrayList<Filter>();
		arrayFilters.add(new Filter(R.drawable.filter2, "mono", "Mono"));
		arrayFilters.add(new Filter(R.drawable.filter4, "blackboard",
				"Black board"));
		arrayFilters.add(new Filter(R.drawable.filter5, "whiteboard",
				"White board"));
		arrayFilters
				.add(new Filter(R.drawable.filter6, "negative", "Negative"));
		arrayFilters.add(new Filter(R.drawable.filter1, "none", "None"));

		// For this entry and the next two, the display label differs from the parameters key.
		arrayFilters.add(new Filter(R.drawable.filter8, "sepia", "Chrome"));
		arrayFilters.add(new Filter(R.drawable.filter3, "aqua", "Blue"));
		arrayFilters.add(new Filter(R.drawable.filter9, "solarize", "Transfer"));
		arrayFilters.add(new Filter(R.drawable.filter7, "posterize",
				"Posterize"));
		return arrayFilters;
	}

}
