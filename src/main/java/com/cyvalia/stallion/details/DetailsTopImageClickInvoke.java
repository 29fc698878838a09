/*
 * Callback contract receiving a tapped top image's position and a title.
 */
package com.cyvalia.stallion.details;

interface DetailsTopImageClickInvoke {
    void OnClickInvoke(int position, String title);
}
