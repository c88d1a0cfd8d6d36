/*
 * Names the kinds of rows a list can show: grid images, empty rows, ads and three horizontal
 * strips.
 */
package com.bratetra.style.eyemakeup.utils;

public enum ItemType {

    GRID_ITEM,
    EMPTY_ITEM,
    ADS_ITEM,
    MOST_POPULAR_HORIZONTAL_ITEM,
    LATEST_HORIZONTAL_ITEM,
    OUR_APPS_HORIZONTAL_ITEM;

}
