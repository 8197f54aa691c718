/*
 * Pins how CityLocationComparator orders cities by their sort letter alone. Equal letters give 0,
 * "@" sorts before "#", and "#" sorts after a letter such as "B", with results of exactly -1 and
 * 1.
 */
package com.dorvovik.android.common.util;

import static org.junit.Assert.assertEquals;

import com.dorvovik.android.bean.base.CityLocationEntity;

import org.junit.Test;

public class CityLocationComparatorTest {

    private static CityLocationEntity city(String letter) {
        CityLocationEntity city = new CityLocationEntity();
        city.setSortLetters(letter);
        return city;
    }

    @Test
    public void citiesWithTheSameLetterCompareAsEqual() {
        CityLocationComparator comparator = new CityLocationComparator();
        assertEquals(0, comparator.compare(city("#"), city("#")));
        assertEquals(0, comparator.compare(city("@"), city("@")));
        assertEquals(-1, comparator.compare(city("@"), city("#")));
        assertEquals(1, comparator.compare(city("#"), city("B")));
    }
}
