/*
 * Callback through which the host receives a request to remove a favourite entry.
 */
package com.cyvalia.stallion.favourite_list;

import com.cyvalia.stallion.services.model.WishModel;

interface MyFavClickInvoke {
    void OnRemoveInvoke(int position, WishModel model);
}
