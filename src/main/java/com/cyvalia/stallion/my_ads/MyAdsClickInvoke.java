/*
 * Callbacks a row adapter uses to report remove, edit and change-type actions, each with a
 * position and an ad.
 */
package com.cyvalia.stallion.my_ads;

import com.cyvalia.stallion.services.model.HomeHorseModel;

interface MyAdsClickInvoke {
    void OnRemoveInvoke(int pos, HomeHorseModel homeHorseModel);
    void OnEditAdInvoke(int pos, HomeHorseModel homeHorseModel);
    void OnChangeAdTypeInvoke(int pos, HomeHorseModel homeHorseModel);
}
