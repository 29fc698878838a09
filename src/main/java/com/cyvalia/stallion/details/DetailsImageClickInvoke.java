/*
 * Callback contract receiving a tapped image's position and a title.
 */
package com.cyvalia.stallion.details;

interface DetailsImageClickInvoke {
    void OnClickInvoke(int position, String title);
}
