/*
 * Shows a read-only preview of a horse advert built from an AddHorseModel and the media URI lists
 * passed in the launching intent, then publishes it after the user accepts a commission prompt.
 * Publishing is a chain of asynchronous steps that share the activity's lists: local videos are
 * uploaded first, then gallery images, then the front and back registration documents, and finally
 * the model is inserted (new advert) or updated (edit mode) through ServicesMethodsManager. Each
 * upload reports back through OnSuccess, which appends the returned URL to a per-kind result list.
 * When that list's size reaches the number of local files started for that kind, the next stage
 * begins. Entries that already start with "https:" are not uploaded again; their URLs are written
 * straight into the model.
 */
package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.full_Video_view.FullScreenVideoView;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.ImageListModel;
import com.cyvalia.stallion.services.model.ImagesModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.VideoListModel;
import com.cyvalia.stallion.services.model.VideoModel;
import com.cyvalia.stallion.upload.UploadImage;
import com.cyvalia.stallion.upload.UploadListener;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the UploadListener for every UploadImage it starts, so all stages of the publish chain
 * report back to OnSuccess and OnFailure here.
 */
public class PreviewAdvertActivity extends AppCompatActivity implements UploadListener {
    public static final String TAG = "PreviewAdvertActivity";
    Context context;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Source media lists as received from the intent, mixing local URIs and already hosted
     * "https:" entries; the matching uriUpdate lists hold only the local subset that still has to
     * be uploaded.
     */
    List<Uri> uriImageList;
    List<Uri> uriUpdateImageList;
    List<Uri> uriVideoList;
    List<Uri> uriUpdateVideoList;
    List<Uri> uriRegDocFrontImageList;
    List<Uri> uriRegDocBackImageList;
    List<Uri> uriUpdateRegDocFrontImageList;
    List<Uri> uriUpdateRegDocBackImageList = null;
    List<String> imagesIdsServerList;
    List<String> videoIdsServerList;
    List<String> imageServerList;
    List<String> videoServerList;
    List<String> imageList;
    List<String> videoList;
    /**
     * URLs returned by finished uploads, one list per media kind. Their sizes are compared with
     * the uriUpdate lists to tell when a stage is complete, so each must be cleared before a new
     * publish attempt.
     */
    List<String> downloadImageList;
    List<String> downloadVideoList;
    List<String> downloadImageRegDocFrontList;
    List<String> downloadImageRegDocBackList;
    /**
     * Static so that closeThisActivity can finish the screen without an instance. It always points
     * at the most recently created instance of this activity.
     */
    static Activity activity;
    Window window = null;
    Toolbar toolbar;
    TextView toolbar_title;
    ImageView tool_bar_back;
    ImageView tool_bar_notification;

    public static final String BUNDLE_PREVIEW_ADVERT_ACTIVITY_ADD_HORSE_MODEL = "BundlePreviewAdvertActivityAdHorseModel";
    public static final String BUNDLE_PREVIEW_ADVERT_ACTIVITY_IS_UPDATE_MODE = "BundlePreviewAdvertActivityIsUpdateMode";
    /**
     * Selects the header text, how stored media paths are previewed, the storage folder used for
     * gallery images, and whether the chain ends in updateAds or insertAds.
     */
    boolean isUpdateMode = false;
    AddHorseModel addHorseModel = null;
    ImageListModel galleryListModel = null;
    /**
     * Together with adAdsImageModels, collects one ImagesModel per uploaded gallery image. The
     * same list object is set on the model again after every success.
     */
    ImageListModel addAdsImagesListModel = new ImageListModel();
    List<ImagesModel> adAdsImageModels = new ArrayList<>();


    /**
     * Anchor view for the snackbar-style messages shown when a server call fails; onCreate sets it
     * to the toolbar.
     */
    View mainView;


    TextView header_tv;
    RecyclerView images_rv;
    TextView price_tv;
    TextView phone_tv;
    TextView name_tv;
    TextView comments_tv;
    TextView breed_tv_lbl;
    TextView breed_tv;
    View breed_view;
    TextView gender_tv;
    TextView height_tv_lbl;
    TextView height_tv;
    View height_tv_view;
    TextView age_tv;
    TextView colour_tv_lbl;
    TextView colour_tv;
    View colour_view;
    TextView city_tv;
    RecyclerView img_bottom_rv;
    TextView address_tv;
    TextView next_tv;
    ImageView reg_doc_front_full_photo_iv;
    LinearLayout upload_photos_activity_reg_doc_front_photo_ll;
    ImageView reg_doc_back_full_photo_iv;
    LinearLayout preview_advert_activity_reg_doc_back_full_photo_ll;
    VideoView video_vv;
    ImageButton play_button_ib;
    FrameLayout video_frame;
    NestedScrollView scrollView;
    LinearLayout address_ll;
    LinearLayout comments_ll;
    LinearLayout upload_photos_activity_reg_doc_photo_ll;

    LinearLayoutManager linearLayoutManager;
    PreviewAdvertAdapter adapter;

    LinearLayoutManager linearLayoutManagerBottom;
    PreviewAdvertSmallAdapter adapterBottom;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;

    public static String COMMISSION_PERCENTAGE = "5";
    /**
     * Built once, when the class is initialised, from the value COMMISSION_PERCENTAGE has at that
     * point. Assigning a new percentage later does not change this text.
     */
    public static String COMMISSION_TEXT = COMMISSION_PERCENTAGE + " percent commission will be charged once you close a deal with buyer.I accept to pay " + COMMISSION_PERCENTAGE + " percent commission to Example Horse Market.";


    /**
     * Packs the model (which must be Serializable) and the mode flag into the intent. The media
     * list extras that onCreate reads ("IMAGE_LIST", "REG_DOC_FRONT_LIST", "REG_DOC_BACK_LIST",
     * "VIDEO_LIST") are not added here, so a caller has to put them on the returned intent itself.
     */
    public static Intent newInstance(Activity activity, AddHorseModel addHorseModel, boolean isUpdateMode) {
        Intent intent = new Intent(activity, PreviewAdvertActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(PreviewAdvertActivity.BUNDLE_PREVIEW_ADVERT_ACTIVITY_ADD_HORSE_MODEL, addHorseModel);
        b.putBoolean(PreviewAdvertActivity.BUNDLE_PREVIEW_ADVERT_ACTIVITY_IS_UPDATE_MODE, isUpdateMode);
        intent.putExtras(b);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_advert);
        context = this;
        activity = this;

        this.window = this.getWindow();
        // Status bar colouring needs API 21 or later. Drawing the bar background and clearing
        // translucency is what lets the black colour take effect.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        uriImageList = new ArrayList<>();
        uriUpdateImageList = new ArrayList<>();
        uriVideoList = new ArrayList<>();
        uriUpdateVideoList = new ArrayList<>();
        uriRegDocFrontImageList = new ArrayList<>();
        uriUpdateRegDocFrontImageList = new ArrayList<>();
        uriRegDocBackImageList = new ArrayList<>();
        uriUpdateRegDocBackImageList = new ArrayList<>();
        uriImageList.clear();
        uriUpdateImageList.clear();
        uriVideoList.clear();
        uriUpdateVideoList.clear();
        uriRegDocFrontImageList.clear();
        uriUpdateRegDocFrontImageList.clear();
        uriRegDocBackImageList.clear();
        uriUpdateRegDocBackImageList.clear();
        downloadImageList = new ArrayList<>();
        downloadImageRegDocFrontList = new ArrayList<>();
        downloadImageRegDocBackList = new ArrayList<>();
        downloadVideoList = new ArrayList<>();
        imageServerList = new ArrayList<String>();
        videoServerList = new ArrayList<String>();
        imagesIdsServerList = new ArrayList<String>();
        videoIdsServerList = new ArrayList<String>();
        imageList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList.clear();
        downloadImageList.clear();
        downloadImageRegDocFrontList.clear();
        downloadImageRegDocBackList.clear();
        downloadVideoList.clear();
        imagesIdsServerList.clear();
        videoIdsServerList.clear();
        imageServerList.clear();
        videoServerList.clear();

        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView; both carousels scroll horizontally.
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        linearLayoutManagerBottom = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.preview_advert));
        toolbar.setContentInsetsAbsolute(0, 0);

        tool_bar_back = (ImageView) findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This button is hidden here. Its listener would open CreateNewActivity only if the view
        // were shown.
        tool_bar_notification = (ImageView) findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);

        mainView = toolbar;

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });

        // A missing model leaves addHorseModel null, and setThisPage then fills nothing. A missing
        // mode flag means a new advert.
        if (getIntent().hasExtra(BUNDLE_PREVIEW_ADVERT_ACTIVITY_ADD_HORSE_MODEL)) {
            addHorseModel = (AddHorseModel) getIntent().getSerializableExtra(BUNDLE_PREVIEW_ADVERT_ACTIVITY_ADD_HORSE_MODEL);
        } else {
            addHorseModel = null;
        }
        if (getIntent().hasExtra(BUNDLE_PREVIEW_ADVERT_ACTIVITY_IS_UPDATE_MODE)) {
            isUpdateMode = getIntent().getBooleanExtra(BUNDLE_PREVIEW_ADVERT_ACTIVITY_IS_UPDATE_MODE, false);
        } else {
            isUpdateMode = false;
        }

        // These extras replace the empty lists created above; a list the caller did not supply
        // stays empty. Entries are local URIs for new picks, or "https:" URLs for media already
        // hosted.
        Intent intent = getIntent();
        if (intent.getSerializableExtra("IMAGE_LIST") != null)
            uriImageList = (List<Uri>) intent.getSerializableExtra("IMAGE_LIST");
        if (intent.getSerializableExtra("REG_DOC_FRONT_LIST") != null)
            uriRegDocFrontImageList = (List<Uri>) intent.getSerializableExtra("REG_DOC_FRONT_LIST");
        if (intent.getSerializableExtra("REG_DOC_BACK_LIST") != null)
            uriRegDocBackImageList = (List<Uri>) intent.getSerializableExtra("REG_DOC_BACK_LIST");
        if (intent.getSerializableExtra("VIDEO_LIST") != null)
            uriVideoList = (List<Uri>) intent.getSerializableExtra("VIDEO_LIST");

        header_tv = (TextView) findViewById(R.id.header_tv);
        images_rv = (RecyclerView) findViewById(R.id.preview_advert_activity_images_rv);
        price_tv = (TextView) findViewById(R.id.preview_advert_activity_price_tv);
        phone_tv = (TextView) findViewById(R.id.preview_advert_activity_phone_tv);
        name_tv = (TextView) findViewById(R.id.preview_advert_activity_name_tv);
        comments_tv = (TextView) findViewById(R.id.preview_advert_activity_comments_tv);
        breed_tv_lbl = (TextView) findViewById(R.id.preview_advert_activity_breed_tv_lbl);
        breed_tv = (TextView) findViewById(R.id.preview_advert_activity_breed_tv);
        breed_view = findViewById(R.id.preview_advert_activity_breed_view);
        gender_tv = (TextView) findViewById(R.id.preview_advert_activity_gender_tv);
        height_tv_lbl = (TextView) findViewById(R.id.preview_advert_activity_height_tv_lbl);
        height_tv = (TextView) findViewById(R.id.preview_advert_activity_height_tv);
        height_tv_view = findViewById(R.id.preview_advert_activity_height_tv_view);
        age_tv = (TextView) findViewById(R.id.preview_advert_activity_age_tv);
        colour_tv_lbl = (TextView) findViewById(R.id.preview_advert_activity_colour_tv_lbl);
        colour_tv = (TextView) findViewById(R.id.preview_advert_activity_colour_tv);
        colour_view = findViewById(R.id.preview_advert_activity_colour_view);
        city_tv = (TextView) findViewById(R.id.preview_advert_activity_city_tv);
        img_bottom_rv = (RecyclerView) findViewById(R.id.preview_advert_activity_img_rv);
        address_tv = (TextView) findViewById(R.id.preview_advert_activity_address_tv);
        reg_doc_front_full_photo_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_front_photo_iv);
        address_ll = (LinearLayout) findViewById(R.id.preview_advert_activity_address_ll);
        comments_ll = (LinearLayout) findViewById(R.id.preview_advert_activity_comments_ll);
        upload_photos_activity_reg_doc_photo_ll = (LinearLayout) findViewById(R.id.upload_photos_activity_reg_doc_photo_ll);
        upload_photos_activity_reg_doc_front_photo_ll = (LinearLayout) findViewById(R.id.upload_photos_activity_reg_doc_front_photo_ll);
        reg_doc_back_full_photo_iv = (ImageView) findViewById(R.id.preview_advert_activity_reg_doc_back_full_photo_iv);
        preview_advert_activity_reg_doc_back_full_photo_ll = (LinearLayout) findViewById(R.id.preview_advert_activity_reg_doc_back_full_photo_ll);
        video_vv = (VideoView) findViewById(R.id.preview_advert_activity_video_vv);
        play_button_ib = (ImageButton) findViewById(R.id.preview_advert_activity_play_button_ib);
        video_frame = (FrameLayout) findViewById(R.id.video_frame);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        next_tv = (TextView) findViewById(R.id.preview_advert_activity_next_tv);
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConfirmAlertDialog();
            }
        });

        // Both carousels are built only when at least one gallery entry exists. With none, only
        // the bottom strip is hidden; images_rv keeps its layout visibility.
        if (uriImageList != null && uriImageList.size() > 0) {
            initRecyclerView();
            initRecyclerViewBottom();
            img_bottom_rv.setVisibility(View.VISIBLE);
        } else {
            img_bottom_rv.setVisibility(View.GONE);
        }

        // The header text is chosen by mode, not by whether the model carries existing data.
        if (isUpdateMode) {
            header_tv.setText(activity.getString(R.string.edit_horses));
        }
        else {
            header_tv.setText(activity.getString(R.string.ads_horses));
        }
        setThisPage(addHorseModel);

        play_button_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first video is ever played. The raw URI or URL string is handed on
                // together with the mode flag, so the full-screen player can tell a hosted URL
                // from a local file.
                if (uriVideoList.size() > 0) {

                    String videoPath = String.valueOf(uriVideoList.get(0));

                    Intent intent = FullScreenVideoView.newInstance(activity, videoPath, isUpdateMode);
                    activity.startActivity(intent);
                }

            }
        });
    }

    /**
     * Non-cancellable, so the user must choose either button. Only the positive button starts the
     * publish chain; Cancel just closes the dialog and leaves all lists as they were.
     */
    private void openConfirmAlertDialog() {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name));
        // The message is the two string resources joined with no separator; any spacing has to be
        // inside the resources themselves.
        alertDialog.setMessage(activity.getString(R.string.commission) + activity.getString(R.string.accept_pay));
        alertDialog.setPositiveButton(getString(R.string.accept), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The chain always starts with the video stage, even when there is no video,
                // because uploadVideo moves straight on to the image stage in that case.
                uploadVideo();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    // setting a data to the elements
    private void setThisPage(AddHorseModel addHorseModel) {
        // With a null model nothing is filled: no text fields, and no video or registration
        // document previews either, because the media blocks are nested inside this check too.
        if (addHorseModel != null) {
            if (GlobalFunctions.isNotNullValue(addHorseModel.getPrice())) {
                try {
                    // The price is parsed as a double and cast to int, which drops any fraction:
                    // "1500.75" becomes "1500" before formatting. A non-numeric price throws, and
                    // the catch shows the raw string instead. Either way the same fixed suffix is
                    // appended.
                    String amount = GlobalFunctions.rupeeFormat(String.valueOf((int) Double.parseDouble(addHorseModel.getPrice())));
                    price_tv.setText(amount + " SAR");
                } catch (Exception e) {
                    price_tv.setText(addHorseModel.getPrice() + " SAR");
                }
            }

            // The mobile number takes priority. The WhatsApp number is shown only when no mobile
            // number is set, and in both cases the mobile code is the prefix.
            if (GlobalFunctions.isNotNullValue(addHorseModel.getMobileNumber())) {
                phone_tv.setText(addHorseModel.getMobileCode() + " " + addHorseModel.getMobileNumber());
            } else if (GlobalFunctions.isNotNullValue(addHorseModel.getWhatsAppNumber())) {
                phone_tv.setText(addHorseModel.getMobileCode() + " " + addHorseModel.getWhatsAppNumber());
            }

            // Name, gender, age and city are only null-checked and never hidden, so a null value
            // leaves whatever text the layout defines.
            if (addHorseModel.getName() != null) {
                name_tv.setText(addHorseModel.getName());
            }

            // Optional sections (comments, address, breed, height, colour) are hidden entirely,
            // label and divider included, when their value is empty. This keeps blank rows out of
            // the preview.
            if (GlobalFunctions.isNotNullValue(addHorseModel.getDesc())) {
                comments_ll.setVisibility(View.VISIBLE);
                comments_tv.setText(addHorseModel.getDesc());
            } else {
                comments_ll.setVisibility(View.GONE);
            }

            if (GlobalFunctions.isNotNullValue(addHorseModel.getAddress())) {
                address_ll.setVisibility(View.VISIBLE);
                address_tv.setText(addHorseModel.getAddress());
            } else {
                address_ll.setVisibility(View.GONE);
            }
            if (GlobalFunctions.isNotNullValue(addHorseModel.getBreed())) {
                breed_tv.setText(addHorseModel.getBreed());
                breed_tv.setVisibility(View.VISIBLE);
                breed_tv_lbl.setVisibility(View.VISIBLE);
                breed_view.setVisibility(View.VISIBLE);
            } else {
                breed_tv.setVisibility(View.GONE);
                breed_tv_lbl.setVisibility(View.GONE);
                breed_view.setVisibility(View.GONE);
            }
            if (addHorseModel.getGender() != null) {
                gender_tv.setText(addHorseModel.getGender());
            }

            if (GlobalFunctions.isNotNullValue(addHorseModel.getHeight())) {
                height_tv.setText(addHorseModel.getHeight());
                height_tv.setVisibility(View.VISIBLE);
                height_tv_lbl.setVisibility(View.VISIBLE);
                height_tv_view.setVisibility(View.VISIBLE);
            } else {
                height_tv.setVisibility(View.GONE);
                height_tv_lbl.setVisibility(View.GONE);
                height_tv_view.setVisibility(View.GONE);
            }
            if (addHorseModel.getAge() != null) {
                age_tv.setText(addHorseModel.getAge());
            }
            if (GlobalFunctions.isNotNullValue(addHorseModel.getColour())) {
                colour_tv.setText(addHorseModel.getColour());
                colour_tv.setVisibility(View.VISIBLE);
                colour_tv_lbl.setVisibility(View.VISIBLE);
                colour_view.setVisibility(View.VISIBLE);
            } else {
                colour_tv.setVisibility(View.GONE);
                colour_tv_lbl.setVisibility(View.GONE);
                colour_view.setVisibility(View.GONE);
            }

            if (addHorseModel.getCityName() != null) {
                city_tv.setText(addHorseModel.getCityName());
            }

            // Only the first entry of the video list is previewed.
            if (uriVideoList != null && uriVideoList.size() > 0) {
                video_frame.setVisibility(View.VISIBLE);

                String videoPath = String.valueOf(uriVideoList.get(0));
                // In edit mode the stored entry may be a hosted URL, so it is passed as a path
                // string. For a new advert the local Uri is handed over directly.
                if (isUpdateMode && GlobalFunctions.isNotNullValue(videoPath)) {
                    video_vv.setVideoPath(videoPath);
                } else {
                    video_vv.setVideoURI(uriVideoList.get(0));
                }

                // Moves playback to 1 ms without starting it. Playback itself is only offered
                // through the play button, which opens the full-screen player.
                video_vv.seekTo(1);
            } else {
                video_frame.setVisibility(View.GONE);
            }

            // Same pattern as the video: in edit mode Picasso loads the string, which also covers
            // hosted URLs, with a placeholder while it loads. Otherwise the local Uri is set
            // directly on the ImageView.
            if (uriRegDocFrontImageList != null && uriRegDocFrontImageList.size() > 0) {
                String imagePath = String.valueOf(uriRegDocFrontImageList.get(0));
                if (isUpdateMode && GlobalFunctions.isNotNullValue(imagePath)) {
                    Picasso.with(activity).load(imagePath).placeholder(R.drawable.ic_profiles)
                            .into(reg_doc_front_full_photo_iv);
                } else {
                    reg_doc_front_full_photo_iv.setImageURI(uriRegDocFrontImageList.get(0));
                }
                upload_photos_activity_reg_doc_front_photo_ll.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of a missing document, so the other
                // document stays in its position within the row.
                upload_photos_activity_reg_doc_front_photo_ll.setVisibility(View.INVISIBLE);
            }
            if (uriRegDocBackImageList != null && uriRegDocBackImageList.size() > 0) {
                String imagePath = String.valueOf(uriRegDocBackImageList.get(0));
                if (isUpdateMode && GlobalFunctions.isNotNullValue(imagePath)) {
                    Picasso.with(activity).load(imagePath).placeholder(R.drawable.ic_profiles)
                            .into(reg_doc_back_full_photo_iv);
                } else {
                    reg_doc_back_full_photo_iv.setImageURI(uriRegDocBackImageList.get(0));
                }
                preview_advert_activity_reg_doc_back_full_photo_ll.setVisibility(View.VISIBLE);
            } else {
                preview_advert_activity_reg_doc_back_full_photo_ll.setVisibility(View.INVISIBLE);
            }

            // The whole registration document row is removed only when both lists are non-null and
            // empty; a single document keeps the row visible.
            if (uriRegDocBackImageList != null && uriRegDocBackImageList.size() == 0 &&
                    uriRegDocFrontImageList != null && uriRegDocFrontImageList.size() == 0) {
                upload_photos_activity_reg_doc_photo_ll.setVisibility(View.GONE);
            } else {
                upload_photos_activity_reg_doc_photo_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs one stage of the upload chain; uploadImageFile names the stage ("image", "RegDocFront"
     * or "RegDocBack"). Every call refills the uriUpdate lists with the local entries of the source
     * lists. The success handlers compare those list sizes with their result counts.
     */
    private void uploadImage(String uploadImageFile) {
        // Shared upload counter for whichever branch below runs. It starts at 0 on every call,
        // including the recursive ones.
        int i = 0;
        // Recomputed on every stage call. This keeps the sizes the success handlers compare
        // against consistent with the files actually started in this stage.
        uriUpdateImageList.clear();
        uriUpdateRegDocFrontImageList.clear();
        uriUpdateRegDocBackImageList.clear();

        // Hosted gallery entries are skipped here and are not added to the model's gallery list
        // either; that list receives only URLs returned from uploads.
        for (int j = 0; j < uriImageList.size(); j++) {
            Uri uri = uriImageList.get(j);
            if (!uri.toString().startsWith("https:")) {
                uriUpdateImageList.add(uri);
            }
        }

        for (int j = 0; j < uriRegDocFrontImageList.size(); j++) {
            Uri uri = uriRegDocFrontImageList.get(j);
            if (!uri.toString().startsWith("https:")) {
                uriUpdateRegDocFrontImageList.add(uri);
            } else {
                if (addHorseModel == null) {
                    addHorseModel = new AddHorseModel();
                }
                // For a hosted document, the model keeps the first list entry as its URL. Example:
                // a front list of one "https:" entry sets that URL as docFront and uploads
                // nothing.
                addHorseModel.setDocFront(String.valueOf(uriRegDocFrontImageList.get(0)));
            }
        }

        for (int j = 0; j < uriRegDocBackImageList.size(); j++) {
            Uri uri = uriRegDocBackImageList.get(j);
            if (!uri.toString().startsWith("https:")) {
                uriUpdateRegDocBackImageList.add(uri);
            } else {
                if (addHorseModel == null) {
                    addHorseModel = new AddHorseModel();
                }
                addHorseModel.setDocBack(String.valueOf(uriRegDocBackImageList.get(0)));
            }
        }

        // "image" stage. The comparison ignores case, as do all the stage names checked below and
        // in OnSuccess.
        if (uploadImageFile.equalsIgnoreCase("image")) {
            // In edit mode this stage skips ahead to the first kind that has local files: gallery
            // images, then front document, then back document. It calls updateAds directly when
            // nothing is local.
            if (isUpdateMode) {
                if (uriUpdateImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    // All uploads of a stage are started together without waiting. Completion
                    // order is not fixed, and progress is tracked only by counting results.
                    while (i < uriUpdateImageList.size()) {
                        Uri uri = uriUpdateImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        // Edit-mode gallery images go to the "Ads" folder, unlike new adverts,
                        // which use "PostAd". Their completion still continues through
                        // setImagesToModel to the "RegDocFront" stage.
                        uploadImage.startUploading(uri, "Ads", "image", this);

                        i++;
                    }
                } else if (uriUpdateRegDocFrontImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateRegDocFrontImageList.size()) {
                        Uri uri = uriUpdateRegDocFrontImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocFront", this);

                        i++;
                    }
                } else if (uriUpdateRegDocBackImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateRegDocBackImageList.size()) {
                        Uri uri = uriUpdateRegDocBackImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocBack", this);

                        i++;
                    }
                } else {
                    // Nothing local remains in any list, so the model, holding the hosted URLs set
                    // above, is sent straight to the server.
                    updateAds(context, addHorseModel);
                }
            } else {
                // For a new advert, the completion of the local gallery images moves the chain on
                // to "RegDocFront"; without any, it moves on at once.
                if (uriUpdateImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateImageList.size()) {
                        Uri uri = uriUpdateImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd", "image", this);

                        i++;
                    }
                } else {
                    // Recursion re-runs the list split. That is harmless because the source lists
                    // have not changed, and it continues the chain synchronously.
                    uploadImage("RegDocFront");
                }
            }
        } else if (uploadImageFile.equalsIgnoreCase("RegDocFront")) {
            if (isUpdateMode) {
                if (uriUpdateRegDocFrontImageList.size() != 0) {
                    // An already open progress dialog is left as is, keeping its earlier message;
                    // a new one is shown only when none is open.
                    if (!GlobalFunctions.isShowingProgress()) {
                        if (GlobalFunctions.isShowingProgress()) {
                            GlobalFunctions.hideProgress();
                            GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                        } else {
                            GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                        }
                    }

                    while (i < uriUpdateRegDocFrontImageList.size()) {
                        Uri uri = uriUpdateRegDocFrontImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocFront", this);

                        i++;
                    }
                } else if (uriUpdateRegDocBackImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateRegDocBackImageList.size()) {
                        Uri uri = uriUpdateRegDocBackImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocBack", this);

                        i++;
                    }
                } else {
                    updateAds(context, addHorseModel);
                }
            } else {
                if (uriUpdateRegDocFrontImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateRegDocFrontImageList.size()) {
                        Uri uri = uriUpdateRegDocFrontImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocFront", this);

                        i++;
                    }
                } else {
                    // With no local front document the chain moves on to the back document at
                    // once.
                    uploadImage("RegDocBack");
                }
            }
        } else if (uploadImageFile.equalsIgnoreCase("RegDocBack")) {
            if (isUpdateMode) {
                if (uriUpdateRegDocBackImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateRegDocBackImageList.size()) {
                        Uri uri = uriUpdateRegDocBackImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocBack", this);

                        i++;
                    }
                } else {
                    updateAds(context, addHorseModel);
                }
            } else {
                if (uriUpdateRegDocBackImageList.size() != 0) {
                    if (GlobalFunctions.isShowingProgress()) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    } else {
                        GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_images));
                    }

                    while (i < uriUpdateRegDocBackImageList.size()) {
                        Uri uri = uriUpdateRegDocBackImageList.get(i);
                        UploadImage uploadImage = new UploadImage(context);
                        uploadImage.startUploading(uri, "PostAd/Document", "RegDocBack", this);

                        i++;
                    }
                } else {
                    // New-advert path ends here when the back document needs no upload. Example:
                    // only hosted back documents, or none at all.
                    insertAds(context, addHorseModel);
                }
            }
        }
    }

    /**
     * First stage of the publish chain, started from the confirm dialog's Accept button.
     */
    private void uploadVideo() {
        int i = 0;
        // Each publish (also a second one after a failed upload) starts from empty lists, so no
        // file is uploaded twice and no photo is sent twice.
        uriUpdateVideoList.clear();
        downloadVideoList.clear();
        downloadImageList.clear();
        downloadImageRegDocFrontList.clear();
        downloadImageRegDocBackList.clear();
        adAdsImageModels.clear();

        // Hosted videos are written to the model immediately, using the first list entry as the
        // single video. Local ones are queued for upload.
        for (int j = 0; j < uriVideoList.size(); j++) {
            Uri uri = uriVideoList.get(j);
            if (!uri.toString().startsWith("https:")) {
                uriUpdateVideoList.add(uri);
            } else {
                VideoListModel videoListModel = new VideoListModel();
                List<VideoModel> videoModels = new ArrayList<>();
                VideoModel videoModel = new VideoModel();
                videoModel.setName(String.valueOf(uriVideoList.get(0)));

                videoModels.add(videoModel);
                videoListModel.setVideoList(videoModels);
                addHorseModel.setVideoList(videoListModel);
            }
        }

        // Any local video means the chain continues only from setVideoToModel once every video
        // upload has reported success.
        if (uriUpdateVideoList.size() != 0) {
            GlobalFunctions.showProgress(context, context.getString(R.string.uploading_video));

            while (i < uriUpdateVideoList.size()) {
                Uri uri = uriUpdateVideoList.get(i);
                UploadImage uploadImage = new UploadImage(context);
                // Videos go to the "Videos" folder and report back with the "video" tag that
                // OnSuccess dispatches on.
                uploadImage.startUploading(uri, "Videos", "video", this);

                i++;
            }
        } else {
            // No local video: go straight to the gallery image stage.
            uploadImage("image");
        }
    }

    /**
     * Called once per finished upload, with the hosted URL and the stage tag that was passed to
     * startUploading.
     */
    @Override
    public void OnSuccess(final String imgUrl, final String uploadingFile) {
        // Runs on the UI thread, so list appends, count checks and the next stage's dialogs and
        // uploads happen one at a time on the main thread. A tag other than the four handled ones
        // is ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadingFile.equalsIgnoreCase("image")) {
                    downloadImageList.add(imgUrl);
                    setImagesToModel(imgUrl);
                } else if (uploadingFile.equalsIgnoreCase("RegDocFront")) {
                    downloadImageRegDocFrontList.add(imgUrl);
                    setImagesToRegDocFrontModel(imgUrl);
                } else if (uploadingFile.equalsIgnoreCase("RegDocBack")) {
                    downloadImageRegDocBackList.add(imgUrl);
                    setImagesToRegDocBackModel(imgUrl);
                } else if (uploadingFile.equalsIgnoreCase("video")) {
                    downloadVideoList.add(imgUrl);
                    setVideoToModel(imgUrl);
                }
            }
        });
    }

    @Override
    public void OnFailure() {
        GlobalFunctions.hideProgress();
        GlobalFunctions.displayErrorDialog(activity, context.getString(R.string.failed_upload_image));
    }

    /**
     * Adds one gallery entry per uploaded image, with the URL stored as its extra, and re-sets the
     * gallery list on the model. A null model is replaced by a fresh one.
     */
    private void setImagesToModel(String imgUrl) {
        ImagesModel imagesModel = new ImagesModel();
        imagesModel.setExtra(imgUrl);
        adAdsImageModels.add(imagesModel);
        addAdsImagesListModel.setGalleryList(adAdsImageModels);

        if (addHorseModel == null) {
            addHorseModel = new AddHorseModel();
        }
        addHorseModel.setGalleryList(addAdsImagesListModel);

        // The stage is complete when results equal the local files started. Example: 3 local
        // images give uriUpdateImageList size 3, and the third success (3 == 3) starts
        // "RegDocFront".
        if (downloadImageList.size() == uriUpdateImageList.size()) {
            uploadImage("RegDocFront");
        }
    }

    /**
     * Each success overwrites docFront, so with several local front files the model keeps the URL
     * of whichever finished last.
     */
    private void setImagesToRegDocFrontModel(String imgUrl) {
        if (addHorseModel == null) {
            addHorseModel = new AddHorseModel();
        }
        addHorseModel.setDocFront(imgUrl);

        // When every local front document has reported, the chain moves on to the back document
        // stage.
        if (downloadImageRegDocFrontList.size() == uriUpdateRegDocFrontImageList.size()) {
            uploadImage("RegDocBack");
        }
    }

    /**
     * Like the front handler, docBack ends up holding the URL of the last finished upload.
     */
    private void setImagesToRegDocBackModel(String imgUrl) {
        if (addHorseModel == null) {
            addHorseModel = new AddHorseModel();
        }
        addHorseModel.setDocBack(imgUrl);

        // Final stage: once every back document has reported, the mode decides whether the advert
        // is updated or inserted.
        if (downloadImageRegDocBackList.size() == uriUpdateRegDocBackImageList.size()) {
            if (isUpdateMode) {
                updateAds(context, addHorseModel);
            } else {
                insertAds(context, addHorseModel);
            }
        }
    }

    /**
     * Waits until every local video has reported. Only the URL passed with the call that completes
     * the count is stored, so with one local video the model gets that video's URL.
     */
    private void setVideoToModel(String videoUrl) {
        if (downloadVideoList.size() == uriUpdateVideoList.size()) {
            VideoListModel videoListModel = new VideoListModel();
            List<VideoModel> videoModels = new ArrayList<>();
            VideoModel videoModel = new VideoModel();
            videoModel.setName(videoUrl);

            videoModels.add(videoModel);
            videoListModel.setVideoList(videoModels);
            // Replaces any video list set earlier for hosted entries, then continues to the
            // gallery image stage.
            addHorseModel.setVideoList(videoListModel);

            uploadImage("image");
        }
    }

    /**
     * Swaps any upload progress for a "submitting" dialog, sends the edited model, and hands a
     * successful reply to validateOutput. The context parameter shadows the field of the same
     * name.
     */
    private void updateAds(final Context context, final AddHorseModel model) {
        if (GlobalFunctions.isShowingProgress()) {
            GlobalFunctions.hideProgress();
            GlobalFunctions.showProgress(activity, context.getString(R.string.submitting));
        } else {
            GlobalFunctions.showProgress(activity, context.getString(R.string.submitting));
        }

        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        // All three callbacks hide the progress dialog first. Failure and error messages are shown
        // against mainView and logged, and the user can retry from the Next button.
        servicesMethodsManager.updateAds(context, model, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object response) {
                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + response.toString());
                validateOutput(response, model);
            }

            @Override
            public void OnFailureFromServer(String error) {
                GlobalFunctions.hideProgress();

                GlobalFunctions.displayMessaage(context, mainView, error);
                Log.d(TAG, "Failure : " + error);

            }

            @Override
            public void OnError(String error) {
                GlobalFunctions.hideProgress();

                GlobalFunctions.displayMessaage(context, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "Register_User");
    }

    /**
     * Same flow as updateAds, but creates the advert through insertAds. It is reached only when
     * isUpdateMode is false.
     */
    private void insertAds(final Context context, final AddHorseModel model) {
        if (GlobalFunctions.isShowingProgress()) {
            GlobalFunctions.hideProgress();
            GlobalFunctions.showProgress(activity, context.getString(R.string.submitting));
        } else {
            GlobalFunctions.showProgress(activity, context.getString(R.string.submitting));
        }

        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        servicesMethodsManager.insertAds(context, model, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object response) {
                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + response.toString());
                validateOutput(response, model);
            }

            @Override
            public void OnFailureFromServer(String error) {
                GlobalFunctions.hideProgress();

                GlobalFunctions.displayMessaage(context, mainView, error);
                Log.d(TAG, "Failure : " + error);

            }

            @Override
            public void OnError(String error) {
                GlobalFunctions.hideProgress();

                GlobalFunctions.displayMessaage(context, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "Register_User");
    }

    /**
     * Only a StatusModel reply is acted on; any other response type is ignored without a message.
     */
    private void validateOutput(Object response, AddHorseModel model) {
        if (response instanceof StatusModel) {
            StatusModel statusModel = (StatusModel) response;
            if (statusModel.isStatus()) {
                // On success the result screen receives the submitted model, the server status and
                // the mode. This activity is not finished here, so it stays on the back stack.
                Intent intent = AdCreatedSuccessfullyActivity.newInstance(activity, model, statusModel, isUpdateMode);
                context.startActivity(intent);
            } else {
                // On a negative status the server's message is shown, and the lists are kept so
                // the user can try again.
                GlobalFunctions.displayErrorDialog(activity, statusModel.getMessage());
            }
        }
    }

    /**
     * The top carousel shares the uriImageList reference with the bottom strip, so both adapters
     * show the same entries in the same order.
     */
    public void initRecyclerView() {
        adapter = new PreviewAdvertAdapter(activity, uriImageList);
        images_rv.setLayoutManager(linearLayoutManager);
        images_rv.setAdapter(adapter);
        images_rv.setHasFixedSize(true);

        // PagerSnapHelper makes the top carousel stop on one full image per swipe.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(images_rv);
    }

    /**
     * The bottom strip has no snap helper, so it scrolls freely.
     */
    public void initRecyclerViewBottom() {
        adapterBottom = new PreviewAdvertSmallAdapter(activity, uriImageList);
        img_bottom_rv.setLayoutManager(linearLayoutManagerBottom);
        img_bottom_rv.setAdapter(adapterBottom);
        img_bottom_rv.setHasFixedSize(true);
    }


    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back, whether the system button or the toolbar arrow, finishes this screen through
     * closeThisActivity without any confirmation.
     */
    @Override
    public void onBackPressed() {
        closeThisActivity();
    }

    /**
     * Finishes whatever instance the static field last stored, and does nothing when it is null.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

}
