/*
 * Orders box models by name case-sensitively, unlike the case-insensitive order that readJson
 * sorts with.
 */
package com.welnevan.boxes.database;

import java.util.Comparator;

public class NameComparator implements Comparator<BoxModel> {

    @Override
    public int compare(BoxModel item1, BoxModel item2) {
        return item1.name.compareTo(item2.name);
    }
}
