package com.cyvalia.stallion.horses;

import android.app.Activity;

import com.cyvalia.stallion.home.FeaturedHorsesAdapter;
import com.cyvalia.stallion.services.model.HomeHorseModel;

import java.util.List;

/**
 * The horse grid of MyHorsesActivity: the same cells as the featured horses (horse_list_adapter),
 * and a tap opens the horse in DetailsByIdActivity.
 */
public class MyHorsesAdapter extends FeaturedHorsesAdapter {

    public static final String TAG = "MyHorsesAdapter";

    public MyHorsesAdapter(Activity activity, List<HomeHorseModel> list) {
        super(activity, list);
    }
}
