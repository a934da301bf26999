/*
 * Static helpers over lists of CategorySets, where each set pairs a category id with a list of
 * subcategory ids. They cover lookup and removal by id, deep copying, replacing a list's contents
 * with copies of another list, and equality that ignores order. Id matching uses Objects.equals,
 * so a null id matches a null category.
 */
package com.zensatix.playlist.utils;

import com.zensatix.playlist.objects.CategorySet;

import java.util.ArrayList;
import java.util.Objects;

public class CategorySetsUtil {

    /**
     * Linear scan that returns the first matching set, or null when none matches.
     */
    public static CategorySet getCategorySet(ArrayList<CategorySet> sets, String category) {
        for (CategorySet currentSet : sets) {
            if (Objects.equals(currentSet.getCategoryId(), category)) {
                return currentSet;
            }
        }

        return null;
    }

    /**
     * Removes only the first matching set. Returning right after remove stops the for-each
     * iterator from advancing over the changed list, which would throw
     * ConcurrentModificationException.
     */
    public static boolean removeCategory(ArrayList<CategorySet> sets, String category) {
        int i = 0;
        for (CategorySet currentSet : sets) {
            if (Objects.equals(currentSet.getCategoryId(), category)) {
                sets.remove(i);
                return true;
            }
            i++;
        }

        return false;
    }

    /**
     * Returns false when the category or the subcategory is absent; otherwise it removes the
     * subcategory through removeCondition and returns true.
     */
    public static boolean removeSubcategory(ArrayList<CategorySet> sets, String category, String subcategory) {
        CategorySet set = CategorySetsUtil.getCategorySet(sets, category);
        if (set == null || !set.hasSubcategory(subcategory)) {
            return false;
        }

        set.removeCondition(subcategory);
        return true;
    }

    /**
     * Remove all of the `original` and add copies of all of the `conformTo`
     */
    public static void conform(ArrayList<CategorySet> original, ArrayList<CategorySet> conformTo) {
        original.clear();
        // Copying means later edits to original's sets never reach conformTo's sets.
        original.addAll(copy(conformTo));
    }

    /**
     * A new list of new sets, so that edits to the copy never reach the sets it was made from.
     */
    public static ArrayList<CategorySet> copy(ArrayList<CategorySet> sets) {
        ArrayList<CategorySet> copies = new ArrayList<>();
        for (CategorySet set : sets) {
            // Only the list is new; the id and subcategory strings are shared, as String values
            // cannot change.
            copies.add(new CategorySet(set.getCategoryId(), new ArrayList<>(set.getSubcategories())));
        }
        return copies;
    }

    /**
     * The order of sets does not matter: the lists must have equal sizes, and every set in list1
     * must have an equal set with the same id in list2. For example, [a:{x}, b:{}] equals [b:{},
     * a:{x}].
     */
    public static boolean equals(ArrayList<CategorySet> list1, ArrayList<CategorySet> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }

        for (CategorySet set1 : list1) {
            CategorySet set2 = getCategorySet(list2, set1.getCategoryId());
            if (set2 == null) {
                return false;
            }

            if (!CategorySetsUtil.equals(set1, set2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Subcategory order is ignored: the sizes must match and every entry of set1 must be contained
     * in set2, so [x, y] equals [y, x].
     */
    public static boolean equals(CategorySet set1, CategorySet set2) {
        if (!Objects.equals(set1.getCategoryId(), set2.getCategoryId())) {
            return false;
        }

        ArrayList<String> subcats1 = set1.getSubcategories();
        ArrayList<String> subcats2 = set2.getSubcategories();

        if (subcats1.size() != subcats2.size()) {
            return false;
        }

        for (String subcat : subcats1) {
            if (!subcats2.contains(subcat)) {
                return false;
            }
        }

        return true;
    }

}
