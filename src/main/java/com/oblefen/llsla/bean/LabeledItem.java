/*
 * Pairs a value with a label and an index; toString shows the value, not the label.
 */
package com.oblefen.llsla.bean;

public final class LabeledItem {
	public int index;
	public String label;
	public Object value;
	
	public LabeledItem(Object o, String lbl, int idx) {
		value = o;
		label = lbl;
		index = idx;
	}
	
	@Override
	public final String toString() {
		return value.toString();
	}
}
