/*
 * Implements SectionIndexer from section names and per-section item counts, precomputing each
 * section's start position as the running sum of the counts before it. Positions are mapped back
 * to sections by binary search over those starts. Names are trimmed, and nulls are replaced with
 * empty strings, inside the caller's own array, which is kept and returned by getSections.
 */
package com.oblefen.llsla.bean;

import android.widget.SectionIndexer;

import java.util.Arrays;

public final class SectionCountIndexer implements SectionIndexer {

	private final String[] sections;
	private final int[] cumulativeCounts;
	private final int totalCount;
	
	public SectionCountIndexer(String[] sections, int[] counts) {
		
		if (sections == null || counts == null) {
			throw new NullPointerException();
		}

		if (sections.length != counts.length) {
			throw new IllegalArgumentException("The sections and counts arrays must have the same length");
		}

		this.sections = sections;
		// 统计累计数量
		cumulativeCounts = new int[counts.length];
		int sum = 0;
		for (int i = 0; i < counts.length; i++) {
			if (this.sections[i] == null) {
				this.sections[i] = "";
			} else {
				this.sections[i] = this.sections[i].trim();
			}
			// Each start is the sum of the earlier counts: counts {3, 0, 2} give starts {0, 3, 3}
			// and a total of 5.
			cumulativeCounts[i] = sum;
			sum += counts[i];
		}
		totalCount = sum;
	}
	
	@Override
	public final int getPositionForSection(int section) {
		// Out-of-range sections and positions yield -1 instead of throwing.
		if ((section < 0) || (section >= sections.length)) {
			return -1;
		}
		return cumulativeCounts[section];
	}

	@Override
	public final int getSectionForPosition(int position) {
		if ((position < 0) || (position >= totalCount)) {
			return -1;
		}
		int index = Arrays.binarySearch(cumulativeCounts, position);
		// An empty section starts where the next one does: counts {3, 0, 2} put position 3 in
		// section 2, the last section starting there.
		while (index >= 0 && index + 1 < cumulativeCounts.length && cumulativeCounts[index + 1] == position) {
			index++;
		}
		// On a miss, binarySearch returns -(insertion point) - 1, so -index - 2 is the section
		// just before the insertion point: position 4 in starts {0, 3, 3} returns -4, which gives
		// section 2.
		return (index < 0) ? (-index - 2) : index;
	}

	@Override
	public final Object[] getSections() {
		return sections;
	}

}
