/*
 * Holds a mutable sort category and direction, starting from the constructor's values, with
 * reverseSortDirection flipping the direction.
 */
package com.zensatix.playlist.objects;

import com.zensatix.playlist.enums.SortCategory;
import com.zensatix.playlist.enums.SortDirection;

public class SortQuery {

    private SortCategory sortCategory = SortCategory.TITLE;
    private SortDirection sortDirection = SortDirection.ASCENDING;

    /**
     * Arguments are stored unchecked, so a null category or direction is kept.
     */
    public SortQuery(SortCategory category, SortDirection direction) {
        this.sortCategory = category;
        this.sortDirection = direction;
    }

    public SortCategory getCategory() {
        return this.sortCategory;
    }

    public SortDirection getDirection() {
        return this.sortDirection;
    }

    public void setSortCategory(SortCategory category) {
        this.sortCategory = category;
    }

    public void setSortDirection(SortDirection direction) {
        this.sortDirection = direction;
    }

    /**
     * ASCENDING becomes DESCENDING; any other direction, null included, becomes ASCENDING.
     */
    public void reverseSortDirection() {
        if (this.sortDirection == SortDirection.ASCENDING) {
            this.sortDirection = SortDirection.DESCENDING;
        } else {
            this.sortDirection = SortDirection.ASCENDING;
        }
    }

}
