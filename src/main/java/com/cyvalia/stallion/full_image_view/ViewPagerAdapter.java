/*
 * Builds one ViewPagerFragmentItems page per image URL and gives each the shared cache. Being a
 * FragmentStatePagerAdapter, it can destroy off-screen page fragments and keep only their saved
 * state.
 */
package com.cyvalia.stallion.full_image_view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> images;
    LruBitmapCache cache;

    public ViewPagerAdapter(FragmentManager fragmentManager, LruBitmapCache cache, List<String> images) {
        super(fragmentManager);
        this.cache = cache;
        // The list is kept by reference, not copied.
        this.images = images;
    }

    @Override
    public Fragment getItem(int i) {
        // A page for each index is made from that index's URL, so i must be below getCount.
        return ViewPagerFragmentItems.getInstance(images.get(i), cache);
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
