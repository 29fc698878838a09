/*
 * Shows the full-size images in a ViewPager, one page per URL from the fragment arguments. When
 * the user swipes to a page, its index goes to ThumbnailFragment.imageSet so the strip follows.
 * The static setViewPagerPosition lets a thumbnail click move the pager. setImagePosition must be
 * called before the view is created for the pager to open on that image.
 */
package com.cyvalia.stallion.full_image_view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.stallion.R;

import java.util.ArrayList;

public class FullImageFragment extends Fragment {
    private static final String FULL_IMAGE_FRAGMENT_IMAGE_URLS = "FullImageFrgamentImageURLS";
    /**
     * Static, so it always holds the pager of the most recently created view.
     */
    static ViewPager viewPager;
    ArrayList<String> list = new ArrayList<>();
    ViewPagerAdapter adapter;
    int imagePosition = 0;

    public static FullImageFragment newInstance(ArrayList<String> list) {

        FullImageFragment myFragment = new FullImageFragment();

        Bundle args = new Bundle();
        args.putStringArrayList(FULL_IMAGE_FRAGMENT_IMAGE_URLS, list);
        myFragment.setArguments(args);

        return myFragment;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_image_layout, container, false);

        // Clearing first keeps a recreated view from adding the URLs a second time.
        list.clear();
        list.addAll(getArguments().getStringArrayList(FULL_IMAGE_FRAGMENT_IMAGE_URLS));

        // The adapter keeps this list by reference, so its page count follows the list.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), FullImageMainActivity.cache, list);

        viewPager = rootView.findViewById(R.id.custom_full_image_adapter_ViewPager);

        viewPager.setAdapter(adapter);

        // Scrolls smoothly to the page given before the view was created, 0 by default.
        setViewPagerPosition(getImagePosition());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the thumbnail highlight and scroll position in step with the page now
                // shown.
                ThumbnailFragment.imageSet(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i1) {
            }
        });

        return rootView;
    }

    public static void setViewPagerPosition(int i) {
        if (viewPager != null)
            viewPager.setCurrentItem(i, true);
    }
}
