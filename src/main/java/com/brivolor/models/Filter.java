/*
 * Holds one filter choice: a drawable resource id for its preview, a parameters key and a display
 * name. All three fields can be changed through setters. The two-argument constructor leaves demo
 * at 0, which is not a valid resource id, so such a filter has no preview image.
 */
package com.brivolor.models;

public class Filter{
	private int demo;
	private String parameters,nameFilter;
	public Filter(String parameters, String nameFilter){
		this.parameters=parameters;
		this.nameFilter=nameFilter;
	}
	public Filter(int demo, String parameters, String nameFilter){
		this.demo=demo;
		this.parameters=parameters;
		this.nameFilter = nameFilter;
	}
	public int getDemo() {
		return demo;
	}
	public String getNameFilter() {
		return nameFilter;
	}

	public String getParameters() {
		return parameters;
	}

	public void setDemo(int demo) {
		this.demo = demo;
	}

	public void setNameFilter(String nameFilter) {
		this.nameFilter = nameFilter;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
}
