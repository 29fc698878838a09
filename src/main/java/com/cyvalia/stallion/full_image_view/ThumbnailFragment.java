/*
 * Shows the thumbnail strip in a TwoWayView backed by CustomThumbnailsAdapter and keeps its
 * highlight in step with the image pager. Clicking a thumbnail calls
 * FullImageFragment.setViewPagerPosition. When the pager's page changes, it calls imageSet(i),
 * which stores the selected index, redraws the rows and scrolls the strip to that index. The
 * placeholder travels through the arguments as an int, with 0 meaning none. The static adapter and
 * view let the imageSet methods work without a fragment reference.
 */
package com.cyvalia.stallion.full_image_view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvalia.stallion.R;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

public class ThumbnailFragment extends Fragment {

    private static final String THUMBNAIL_FRAGMENT_IMAGE_URLS = "ThumbnailFrgamentImageURLS";
    private static final String THUMBNAIL_FRAGMENT_PLACE_HOLDER = "ThumbnailFrgamentPlaceHolder";
    /**
     * Static so the pager can call imageSet without a reference. Both hold the most recently
     * created view's objects, until that view is destroyed.
     */
    static CustomThumbnailsAdapter adapter;
    static TwoWayView twoWayView;
    ArrayList<String> list = new ArrayList<>();
    Integer placeholder = null;
    int imagePosition = 0;

    public static ThumbnailFragment newInstance(ArrayList<String> list, @Nullable Integer placeHolder) {
        ThumbnailFragment myFragment = new ThumbnailFragment();

        if (placeHolder == null) {
            // A Bundle int cannot hold null, so null is stored as 0 and read back as null in
            // onCreateView.
            placeHolder = 0;
        }

        Bundle args = new Bundle();
        args.putStringArrayList(THUMBNAIL_FRAGMENT_IMAGE_URLS, list);
        args.putInt(THUMBNAIL_FRAGMENT_PLACE_HOLDER, placeHolder);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.thumbnail_fragment, container, false);

        // Clearing first keeps a recreated view from adding the URLs twice.
        list.clear();
        list.addAll(getArguments().getStringArrayList(THUMBNAIL_FRAGMENT_IMAGE_URLS));

        placeholder = getArguments().getInt(THUMBNAIL_FRAGMENT_PLACE_HOLDER);

        if (placeholder == 0) {
            placeholder = null;
        }

        adapter = new CustomThumbnailsAdapter(getActivity(), FullImageMainActivity.cache, list, placeholder);

        twoWayView = v.findViewById(R.id.thumbnails_fragment_twowayview);

        twoWayView.setAdapter(adapter);

        // Highlights the starting index and scrolls to it when it is zero or more.
        imageSet(getImagePosition());

        twoWayView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FullImageFragment.setViewPagerPosition(i);
            }
        });

        // Stores the index again, including a negative value that imageSet ignores.
        CustomThumbnailsAdapter.setSelected(getImagePosition());

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the statics only if they still hold this fragment's view, so a newer view's
        // objects are kept.
        if (twoWayView == getView().findViewById(R.id.thumbnails_fragment_twowayview)) {
            adapter = null;
            twoWayView = null;
        }
        super.onDestroyView();
    }

    /**
     * Redraws the rows and scrolls to the selection already stored, without changing it.
     */
    public static void imageSet() {

        if (adapter != null) {
            synchronized (adapter) {
                adapter.notifyDataSetChanged();
            }
            // At -1 nothing is selected, so the scroll is skipped.
            if (CustomThumbnailsAdapter.getSelected() >= 0)
                twoWayView.setSelectionFromOffset(CustomThumbnailsAdapter.getSelected(), 1);
        }
    }

    public static void imageSet(int i) {

        // A negative index is ignored, leaving the selection as it was.
        if (adapter != null && i >= 0) {
            CustomThumbnailsAdapter.setSelected(i);
            synchronized (adapter) {
                adapter.notifyDataSetChanged();
            }
            // Puts the selected thumbnail one pixel from the start of the strip.
            twoWayView.setSelectionFromOffset(CustomThumbnailsAdapter.getSelected(), 1);
        }

    }

}
