/*
 * Gallery screen that puts a full-size image pager in image_container and a thumbnail strip in
 * thumbnail_container. Both fragments get the same URL list and starting index from the intent.
 * The static cache is handed to both adapters. The static thumbnailContainer lets other classes
 * slide the strip in or out through setThumbnailVisibility and toggleThumbnailVisibility.
 * onDestroy nulls the cache, and it clears the other static references only when they still belong
 * to the instance being destroyed.
 */
package com.cyvalia.stallion.full_image_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;

import java.util.ArrayList;

public class FullImageMainActivity extends AppCompatActivity {
    public static final String FULL_IMAGE_ACTIVITY_TITLE = "FullImageActivityTitle";
    public static final String FULL_IMAGE_ACTIVITY_ARRAY_URL = "FullImageActivityArrayURL";
    public static final String FULL_IMAGE_ACTIVITY_SELECTED_IMAGE = "FullImageActivitySelectedImage";
    /**
     * Passed to the thumbnail and page adapters when their fragments create their views.
     */
    public static LruBitmapCache cache = new LruBitmapCache();
    static Activity activity;
    static Context context;
    /**
     * Static so the visibility methods can reach the strip without an instance, and null until
     * onCreate runs.
     */
    private static FrameLayout thumbnailContainer;
    static Window window;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Selected image first position
     */
    int position = 0;

    String title = null;

    ImageView tool_bar_notification;
    TextView toolbar_title;
    ImageView toolbar_icon;

    public static Intent newInstance(Context context, String title, ArrayList<String> imagesURl, int position) {
        Intent i = new Intent(context, FullImageMainActivity.class);

        i.putExtra(FULL_IMAGE_ACTIVITY_TITLE, title);
        i.putStringArrayListExtra(FULL_IMAGE_ACTIVITY_ARRAY_URL, imagesURl);
        i.putExtra(FULL_IMAGE_ACTIVITY_SELECTED_IMAGE, position);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_main_activity);

        activity = this;
        context = this;

        window = getWindow();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_icon = toolbar.findViewById(R.id.tool_bar_back);
        tool_bar_notification = toolbar.findViewById(R.id.tool_bar_notification);
        // The icon is hidden, so its click listener below only takes effect if the icon is made
        // visible.
        tool_bar_notification.setVisibility(View.GONE);

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop introduced the necessity to make this call

            Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        thumbnailContainer = findViewById(R.id.thumbnail_container);

        list.clear();
        list.addAll(getIntent().getStringArrayListExtra(FULL_IMAGE_ACTIVITY_ARRAY_URL));

        title = getIntent().getExtras().getString(FULL_IMAGE_ACTIVITY_TITLE);

        // getInt returns 0 when the extra is missing, so the gallery then opens on the first
        // image.
        position = getIntent().getExtras().getInt(FULL_IMAGE_ACTIVITY_SELECTED_IMAGE);

        setTitle(title);

        FullImageFragment titleImages = FullImageFragment.newInstance(list);
        // Set before the commit so the fragment reads it when its view is created.
        titleImages.setImagePosition(position);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.image_container, titleImages)
                .commit();

        // The launcher icon is passed as the placeholder, which is nonzero, so ThumbnailFragment
        // does not turn it into null.
        ThumbnailFragment thumbnailFragment = ThumbnailFragment.newInstance(list, R.mipmap.ic_launcher);
        thumbnailFragment.setImagePosition(position);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.thumbnail_container, thumbnailFragment)
                .commit();

        toolbar_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * To set title
     *
     * @param titleText title text
     */
    private void setTitle(String titleText) {
        if (toolbar_title != null) {
            // A null title falls back to the gallery string.
            toolbar_title.setText(titleText == null ? getString(R.string.gallery) : titleText);
        }
    }

    /**
     * Change the visibility of thumbnail fragment
     *
     * @param visibility visibility
     */
    public static void setThumbnailVisibility(final int visibility) {

        if (thumbnailContainer != null) {

            float translateY;
            // Stays 0 when hiding, so the strip fades out as it slides.
            float alpha = 0;

            if (visibility == View.VISIBLE) {
                translateY = 0;
                alpha = 1;
                // Made visible before the animation starts so the slide-in can be seen.
                thumbnailContainer.setVisibility(visibility);
            } else {
                // Hiding slides the strip down by its own height; it stays visible until the
                // animation ends.
                translateY = thumbnailContainer.getHeight();
            }

            thumbnailContainer.animate().translationY(translateY).alpha(alpha)
                    .setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The final visibility is applied only after the 300 ms animation, so GONE
                    // never cuts the slide short.
                    thumbnailContainer.setVisibility(visibility);
                }
            });

        }
    }

    /**
     * To toggle the visibility of thumnails
     */
    public static void toggleThumbnailVisibility() {

        if (thumbnailContainer != null) {
            // The strip stays VISIBLE while it slides out, so a toggle during that slide starts
            // the hide again.
            if (thumbnailContainer.getVisibility() == View.VISIBLE) {
                setThumbnailVisibility(View.GONE);
            } else {
                setThumbnailVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Nulled for every instance; nothing shown here assigns a new cache, and
        // CustomThumbnailsAdapter skips its cache lookup when handed null.
        cache = null;
        if (activity == this) {
            activity = null;
            context = null;
            window = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes the newest instance held in the static field, then runs the default back
        // handling.
        closeThisActivity();
        super.onBackPressed();
    }

    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
