package com.cyvalia.stallion.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalia.stallion.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * One slide of the details screens' slider: its image with the description below it.
 */
public class CustomSliderTextView extends BaseSliderView {

    public CustomSliderTextView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_slider_text_view, null);
        ImageView target = v.findViewById(R.id.custom_slider_text_view_image_iv);
        TextView description = v.findViewById(R.id.custom_slider_text_view_description_tv);
        description.setText(getDescription());
        // Loads the image into target and wires the slide's click listener.
        bindEventAndShow(v, target);
        return v;
    }
}
