package com.cyvalia.stallion.sorting;

import com.cyvalia.stallion.global.GlobalVariables;

/**
 * Receives the sort option chosen in SortingDialog.
 */
public interface  onSortingChange {
    void onSccessSortingChange(GlobalVariables.SORTING selectedItem);
    void onErrorSortingChange();
}
