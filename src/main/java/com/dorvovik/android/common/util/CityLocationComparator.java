package com.dorvovik.android.common.util;

import com.dorvovik.android.bean.base.CityLocationEntity;

import java.util.Comparator;

public class CityLocationComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		CityLocationEntity locationEntity1 = (CityLocationEntity) o1;
		CityLocationEntity locationEntity2 = (CityLocationEntity) o2;
		return compareByLetters(locationEntity1, locationEntity2);
	}

	/**
	 * 根据相应的字母进行排序
	 */
	public int compareByLetters(CityLocationEntity entity1, CityLocationEntity entity2) {
		int result;
		// @ always sorts first and # always last; any other letters compare as plain strings, and
		// equal letters compare as equal. getSortLetters must not return null on either side.
		if (entity1.getSortLetters().equals(entity2.getSortLetters())) {
			result = 0;
		} else if (entity1.getSortLetters().equals("@")
				|| entity2.getSortLetters().equals("#")) {
			result = -1;
		} else if (entity1.getSortLetters().equals("#")
				|| entity2.getSortLetters().equals("@")) {
			result = 1;
		} else {
			result = entity1.getSortLetters().compareTo(
					entity2.getSortLetters());
		}
		return result;

	}
}
