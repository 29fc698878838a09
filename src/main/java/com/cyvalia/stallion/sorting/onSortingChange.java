/*
 * Receives the sort option chosen in SortingDialog, or a failure signal.
 */
package com.cyvalia.stallion.sorting;

import com.cyvalia.stallion.global.GlobalVariables;

public interface  onSortingChange {
    void onSuccessSortingChange(GlobalVariables.SORTING selectedItem);
    void onErrorSortingChange();
}
