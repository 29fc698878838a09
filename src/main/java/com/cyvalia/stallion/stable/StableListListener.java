/*
 * Receives a tap on a stable cell's icon with its position and model.
 */
package com.cyvalia.stallion.stable;

import com.cyvalia.stallion.services.model.StableModel;

public interface StableListListener {
    public void OnClickInvoked(int position, StableModel detail);
}
