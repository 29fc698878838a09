/*
 * Callback that GenderAdapter calls with a tapped row's position and model.
 */
package com.cyvalia.stallion.create_new_ad;

import com.cyvalia.stallion.services.model.GenderModel;

interface GenderClickInvoke {
	void OnClickInvoke(int position, GenderModel viewModel);
}
