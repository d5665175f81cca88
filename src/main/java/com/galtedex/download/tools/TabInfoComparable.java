/*
 * Orders TabInfo objects by getSort, smallest first, using the difference of the two values.
 */
package com.galtedex.download.tools;

import com.galtedex.download.model.TabInfo;

import java.util.Comparator;

/**
 * 直播tab信息按照sort升序排列
 */
public class TabInfoComparable implements Comparator<TabInfo> {

	@Override
	public int compare(TabInfo lhs, TabInfo rhs) {
		// A null on either side compares as equal.
		if (null == rhs || lhs == null) {
			return 0;
		} else {
			int lSort = lhs.getSort();
			int rSort = rhs.getSort();
			return lSort - rSort;
		}

	}

}
