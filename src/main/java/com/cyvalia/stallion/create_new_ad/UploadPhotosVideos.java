package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.addon.RealPathUtil;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.GalleryListModel;
import com.cyvalia.stallion.services.model.HorseDetailModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.VideosListModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.mediapicker.Video.VideoPicker;

/**
 * A single screen that is also the BSImagePicker callback target: single and multi selections
 * arrive in onSingleImageSelected and onMultiImageSelected, and picker thumbnails are drawn
 * through loadImage.
 */
public class UploadPhotosVideos extends AppCompatActivity implements BSImagePicker.OnSingleImageSelectedListener,
        BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate {
    Context context;
    /**
     * Static so that closeThisActivity can finish the screen without an instance; onCreate
     * overwrites it with each new instance, so it refers to the one created last.
     */
    static Activity activity;
    /**
     * Set to the toolbar in onCreate and passed as the view argument of every
     * GlobalFunctions.displayMessaage call in this class.
     */
    View mainView;
    public static final String TAG = "UploadPhotosVideos";
    public static final int RequestPermissionCode = 1;

    /**
     * Supplies getImageUri and getRealPathFromURI, which turn camera bitmaps and picked URIs into
     * URIs and file paths in onActivityResult.
     */
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    LayoutInflater layoutInflater;
    Intent intent;
    Toolbar toolbar;
    TextView toolbar_title;
    ImageView tool_bar_back;
    ImageView tool_bar_notification;

    TextView header_tv;
    /**
     * The ten photo slots in order; slot k shows entry k-1 of uriImageList, or the camera
     * placeholder when it is empty.
     */
    ImageView image_one_iv, image_two_iv, image_three_iv, image_four_iv, image_five_iv, image_six_iv, image_seven_iv,
            image_eight_iv, image_nine_iv, image_ten_iv;
    /**
     * One remove button per slot, shown only while that slot holds a photo; its click decides
     * between server deletion and local removal by slot index.
     */
    ImageView image_one_remove_iv, image_two_remove_iv, image_three_remove_iv, image_four_remove_iv, image_five_remove_iv,
            image_six_remove_iv, image_seven_remove_iv, image_eight_remove_iv, image_nine_remove_iv, image_ten_remove_iv;
    ImageView upload_video_iv;
    /**
     * Shows the chosen video's file name, the first server video value, or the default prompt text
     * when no video is held.
     */
    TextView upload_video_tv;

    /**
     * Each document side has a full preview, an add button with its caption, and a delete button;
     * the code switches the preview with its delete button and the add button with its caption as
     * pairs, showing one pair and hiding the other.
     */
    ImageView reg_doc_front_full_photo_iv, reg_doc_back_full_photo_iv;
    ImageView reg_doc_front_photo_iv, reg_doc_back_photo_iv;
    ImageView reg_doc_front_delete_iv, reg_doc_back_delete_iv;
    TextView reg_doc_front_photo_tv, reg_doc_back_photo_tv;
    TextView next_tv;

    /**
     * Free photo slots left for the gallery picker, passed to it as the maximum selection count.
     * It starts at 10 and drops by one per camera or single pick and by the count of a multi pick.
     * It rises by one per local removal, drops by the number of server photos when a gallery
     * loads, and is set back to 10 after a server deletion succeeds. Example: 3 server photos
     * load, so 10 becomes 7; picking 2 more leaves 5.
     */
    int MULTI_SELECT_MAX_VALUE = 10;
    /**
     * One label per filled photo slot, in slot order ("image_1_iv", "image_2_iv", ...). Only its
     * size is read: it is the count of filled slots, it gates which slot tap opens a picker, and
     * it chooses the slot the next picture fills.
     */
    List<String> imageList;
    /**
     * Holds at most one video URI, either a local file URI or a parsed server value. It is
     * replaced together with videoList and sent to the next screen under VIDEO_LIST.
     */
    List<Uri> uriVideoList;
    /**
     * Photo URIs parallel to imageList: entry i is what slot i+1 shows. Server photos come first
     * when the gallery loads, local picks are appended after them, and the whole list goes to the
     * next screen under IMAGE_LIST.
     */
    ArrayList<Uri> uriImageList;
    ArrayList<Uri> uriUpdateImageList;
    /**
     * Path or server value of the held video; an empty list means no video, which makes the video
     * button open the picker instead of the delete dialog.
     */
    List<String> videoList;

    List<String> downloadImageList;
    List<String> downloadVideoList;
    String imagePath=null;
    String videoPath=null;

    /**
     * Server ids of the loaded gallery photos; confirmDeleteAlertDialog picks the id to delete by
     * the same index as the slot, so it is read in step with imageServerList.
     */
    List<String> imagesIdsServerList;
    List<String> videoIdsServerList;

    /**
     * Server photo values taken from the gallery model. Its size tells the remove buttons how many
     * leading slots hold server photos: slot k (counted from 1) is treated as a server photo while
     * the size is at least k.
     */
    List<String> imageServerList;
    List<String> videoServerList;

    /**
     * Markers for the front and back document images; an empty list means that side holds no image
     * and its add controls show. setRegDocImages only fills a side while its list is empty, so
     * each holds at most one entry, and only the size is ever read.
     */
    List<String> imageRegDocFrontList;
    List<String> imageRegDocBackList;
    /**
     * URIs of the two document sides, sent under REG_DOC_FRONT_LIST and REG_DOC_BACK_LIST; entries
     * are added and removed together with the marker lists above.
     */
    ArrayList<Uri> uriRegDocFrontImageList;
    ArrayList<Uri> uriRegDocBackImageList;

    /**
     * Read from the launching intent. True makes the screen fetch and edit an existing ad, changes
     * the header text, and makes document removal empty the whole side.
     */
    boolean isUpdateMode = false;
    /**
     * Extra keys written by newInstance and read back in onCreate.
     */
    public static final String BUNDLE_UPLOAD_PHOTOS_ADD_HORSE_MODEL = "BundleUploadPhotosAdHorseModel";
    public static final String BUNDLE_UPLOAD_PHOTOS_ACTIVITY_IS_UPDATE_MODE = "BundleUploadPhotosActivityIsUpdateMode";
    /**
     * Request code for the system camera capture started by openCameraImage; results under it
     * become gallery photos, not document images.
     */
    private static final int INTENT_REQUEST_GET_IMAGES_FROM_CAMERA = 10;

    Window window = null;
    /**
     * The ad being created or edited, or null when the intent carries none. Update mode reads its
     * id to fetch details, so it must be present then; validateInput creates an empty one before
     * moving on if none exists.
     */
    AddHorseModel addHorseModel = null;

    /**
     * Gallery and video wrappers from the last detail response, replaced on each setThisPage call.
     */
    GalleryListModel galleryListModel = null;
    VideosListModel videosListModel = null;

    /**
     * Builds the launch intent: the model goes in as a Serializable extra and the mode as a
     * boolean, under the two keys that onCreate reads. Passing a null model still stores the key,
     * so onCreate's hasExtra check passes and addHorseModel ends up null either way.
     */
    public static Intent newInstance(Activity context, AddHorseModel addHorseModel, boolean isUpdateMode) {
        Intent intent = new Intent(context, UploadPhotosVideos.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_UPLOAD_PHOTOS_ADD_HORSE_MODEL, addHorseModel);
        bundle.putBoolean(BUNDLE_UPLOAD_PHOTOS_ACTIVITY_IS_UPDATE_MODE, isUpdateMode);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photos_videos);
        context = this;
        activity = this;
        window = getWindow();
        layoutInflater = activity.getLayoutInflater();
        // From Lollipop on, the window draws the status bar background itself, translucency is
        // cleared and the bar is painted black; older versions keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // The lists must exist before any listener below can fire or the detail request can
        // return, since all of them read imageList and its companion lists.
        initArrayList();
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        toolbar = findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.photos_videos));
        toolbar.setContentInsetsAbsolute(0, 0);
        tool_bar_back = (ImageView) findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tool_bar_notification = (ImageView) findViewById(R.id.tool_bar_notification);
        mainView = toolbar;
        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });

        // A missing extra leaves addHorseModel null; a present one is cast straight to
        // AddHorseModel.
        if (getIntent().hasExtra(BUNDLE_UPLOAD_PHOTOS_ADD_HORSE_MODEL)) {
            addHorseModel = (AddHorseModel) getIntent().getSerializableExtra(BUNDLE_UPLOAD_PHOTOS_ADD_HORSE_MODEL);
        } else {
            addHorseModel = null;
        }

        // Defaults to create mode when the flag is absent.
        if (getIntent().hasExtra(BUNDLE_UPLOAD_PHOTOS_ACTIVITY_IS_UPDATE_MODE)) {
            isUpdateMode = getIntent().getBooleanExtra(BUNDLE_UPLOAD_PHOTOS_ACTIVITY_IS_UPDATE_MODE, false);
        } else {
            isUpdateMode = false;
        }

        header_tv = (TextView) findViewById(R.id.header_tv);
        upload_video_tv = (TextView) findViewById(R.id.upload_photos_activity_upload_video_tv);
        upload_video_iv = (ImageView) findViewById(R.id.upload_photos_activity_upload_video_iv);
        image_one_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_one_iv);
        image_two_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_two_iv);
        image_three_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_three_iv);
        image_four_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_four_iv);
        image_five_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_five_iv);
        image_six_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_six_iv);
        image_seven_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_seven_iv);
        image_eight_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_eight_iv);
        image_nine_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_nine_iv);
        image_ten_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_ten_iv);

        image_one_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_one_remove_iv);
        image_two_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_two_remove_iv);
        image_three_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_three_remove_iv);
        image_four_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_four_remove_iv);
        image_five_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_five_remove_iv);
        image_six_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_six_remove_iv);
        image_seven_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_seven_remove_iv);
        image_eight_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_eight_remove_iv);
        image_nine_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_nine_remove_iv);
        image_ten_remove_iv = (ImageView) findViewById(R.id.upload_photos_activity_image_ten_remove_iv);


        reg_doc_front_full_photo_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_front_full_photo_iv);
        reg_doc_back_full_photo_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_back_full_photo_iv);
        reg_doc_front_photo_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_front_photo_iv);
        reg_doc_back_photo_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_back_photo_iv);
        reg_doc_front_delete_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_front_delete_iv);
        reg_doc_back_delete_iv = (ImageView) findViewById(R.id.upload_photos_activity_reg_doc_back_delete_iv);
        reg_doc_front_photo_tv = (TextView) findViewById(R.id.upload_photos_activity_reg_doc_front_photo_tv);
        reg_doc_back_photo_tv = (TextView) findViewById(R.id.upload_photos_activity_reg_doc_back_photo_tv);

        next_tv = (TextView) findViewById(R.id.upload_photos_activity_next_tv);

        // The header text is the only place where this screen's layout differs between editing and
        // creating.
        if (isUpdateMode) {
            header_tv.setText(activity.getString(R.string.edit_horses));
        } else {
            header_tv.setText(activity.getString(R.string.ads_horses));
        }

        // Next goes through validateInput, which needs at least one photo before it starts
        // ContactDetailsActivity.
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });

        // Each photo slot opens the picker dialog only when it is the next empty slot: slot n
        // reacts only while imageList holds n-1 entries. Example: with 3 photos held only the
        // fourth slot responds, and taps on filled slots or on slots further along do nothing.
        image_one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 0) {
                    openMultiFunctionImage();
                }
            }
        });

        image_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 1) {
                    openMultiFunctionImage();
                }
            }
        });
        image_three_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 2) {
                    openMultiFunctionImage();
                }
            }
        });
        image_four_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 3) {
                    openMultiFunctionImage();
                }
            }
        });
        image_five_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 4) {
                    openMultiFunctionImage();
                }
            }
        });
        image_six_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 5) {
                    openMultiFunctionImage();
                }
            }
        });
        image_seven_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 6) {
                    openMultiFunctionImage();
                }
            }
        });
        image_eight_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 7) {
                    openMultiFunctionImage();
                }
            }
        });
        image_nine_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 8) {
                    openMultiFunctionImage();
                }
            }
        });
        // The tenth slot responds at 9 held photos; with all ten filled, no slot opens the picker.
        image_ten_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList.size() == 9) {
                    openMultiFunctionImage();
                }
            }
        });

        // Tapping a document side records which side the next crop result belongs to and then
        // opens the square cropper; setRegDocImages reads these flags, so they must be set before
        // the cropper starts.
        reg_doc_front_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_reg_doc_front_photo_clicked = true;
                is_reg_doc_back_photo_clicked = false;
                openCropFunctionImage();
            }
        });


        reg_doc_back_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_reg_doc_front_photo_clicked = false;
                is_reg_doc_back_photo_clicked = true;
                openCropFunctionImage();
            }
        });

        // The size check keeps removeRegDocFrontImage from removing index 0 of an empty list in
        // create mode, which would throw.
        reg_doc_front_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageRegDocFrontList.size() > 0) {
                    removeRegDocFrontImage(0);
                }
            }
        });

        reg_doc_back_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageRegDocBackList.size() > 0) {
                    removeRegDocBackImage(0);
                }
            }
        });

        // Slot 1's remove button. When at least one server photo is loaded, slot 1 is a server
        // photo and deletion goes through the confirmation dialog and the server; otherwise a held
        // local photo is dropped at once with removeImage. The nine buttons below repeat this with
        // index k-1 for slot k.
        image_one_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 0) {
                    confirmDeleteAlertDialog(0);
                } else {
                    if (imageList.size() >= 1) {
                        removeImage(0);
                    }
                }
            }
        });

        // Example: with 1 server photo and 2 local ones, the server list has size 1, which is not
        // above 1, so slot 2 is removed locally with removeImage(1).
        image_two_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 1) {
                    confirmDeleteAlertDialog(1);
                } else {
                    if (imageList.size() >= 2) {
                        removeImage(1);
                    }
                }
            }
        });

        image_three_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 2) {
                    confirmDeleteAlertDialog(2);
                } else {
                    if (imageList.size() >= 3) {
                        removeImage(2);
                    }
                }
            }
        });

        image_four_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 3) {
                    confirmDeleteAlertDialog(3);
                } else {
                    if (imageList.size() >= 4) {
                        removeImage(3);
                    }
                }
            }
        });

        image_five_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 4) {
                    confirmDeleteAlertDialog(4);
                } else {
                    if (imageList.size() >= 5) {
                        removeImage(4);
                    }
                }
            }
        });

        image_six_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 5) {
                    confirmDeleteAlertDialog(5);
                } else {
                    if (imageList.size() >= 6) {
                        removeImage(5);
                    }
                }
            }
        });

        image_seven_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 6) {
                    confirmDeleteAlertDialog(6);
                } else {
                    if (imageList.size() >= 7) {
                        removeImage(6);
                    }
                }
            }
        });


        image_eight_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 7) {
                    confirmDeleteAlertDialog(7);
                } else {
                    if (imageList.size() >= 8) {
                        removeImage(7);
                    }
                }
            }
        });

        image_nine_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 8) {
                    confirmDeleteAlertDialog(8);
                } else {
                    if (imageList.size() >= 9) {
                        removeImage(8);
                    }
                }
            }
        });

        // For slot 10, ten server photos send index 9 to the server; with fewer, a local tenth
        // photo is removed only when all ten slots are filled.
        image_ten_remove_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageServerList.size() > 9) {
                    confirmDeleteAlertDialog(9);
                } else {
                    if (imageList.size() >= 10) {
                        removeImage(9);
                    }
                }
            }
        });

        // The video button toggles: with a video held it asks to delete it, and with none it opens
        // the video picker. Both modes take the same path.
        upload_video_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdateMode) {
                    if (videoList.size() > 0) {
                        confirmDeleteVideoAlertDialog();
                    } else {
                        openVideoPickerDialog();
                    }
                } else {
                    if (videoList.size() > 0) {
                        confirmDeleteVideoAlertDialog();
                    } else {
                        openVideoPickerDialog();
                    }
                }
            }
        });

        if (isUpdateMode) {
            if (galleryListModel != null) {
                if (galleryListModel.getGalleryList() != null) {
                    setImagesFieldPage(galleryListModel);
                }
            }
        }

        // Update mode fetches the ad so that its existing photos, video and documents fill the
        // screen; addHorseModel must be non-null here because its id is read.
        if (isUpdateMode) {
            getDetails(context);
        }
    }

    /**
     * Creates a new instance of every list, which drops all photo, video and document list state
     * together. It is called once from onCreate and again after a successful server photo
     * deletion, just before the details are fetched again. MULTI_SELECT_MAX_VALUE and the
     * document-side flags keep their values.
     */
    private void initArrayList() {
        downloadImageList = new ArrayList<>();
        downloadVideoList = new ArrayList<>();
        uriImageList = new ArrayList<>();
        uriUpdateImageList = new ArrayList<>();
        uriVideoList = new ArrayList<>();
        imageServerList = new ArrayList<>();
        videoServerList = new ArrayList<>();
        imagesIdsServerList = new ArrayList<>();
        videoIdsServerList = new ArrayList<>();
        imageRegDocFrontList = new ArrayList<>();
        imageRegDocBackList = new ArrayList<>();
        uriRegDocFrontImageList = new ArrayList<>();
        uriRegDocBackImageList = new ArrayList<>();

        imageList=new ArrayList<>();
        videoList=new ArrayList<>();

        imageList.clear();
        uriImageList.clear();
        uriUpdateImageList.clear();
        uriVideoList.clear();
        downloadImageList.clear();
        downloadVideoList.clear();
        imagesIdsServerList.clear();
        videoIdsServerList.clear();
        imageServerList.clear();
        videoServerList.clear();
        imageRegDocFrontList.clear();
        imageRegDocBackList.clear();
        uriRegDocFrontImageList.clear();
        uriRegDocBackImageList.clear();
    }

    /**
     * Fetches the ad's details by addHorseModel's id while a progress indicator shows. Success
     * casts the response to HorseDetailModel and hands it to setThisPage; failure or error hides
     * the progress and shows the message. The response arrives later through the callback, so
     * nothing has been filled when this method returns.
     */
    private void getDetails(final Context context) {
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getHorseDetails(context, addHorseModel.getId(), new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                HorseDetailModel horseDetailModel = (HorseDetailModel) object;
                setThisPage(horseDetailModel);
            }

            @Override
            public void OnFailureFromServer(String error) {
                Log.d(TAG, "Failure : " + error);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, error);
            }

            @Override
            public void OnError(String error) {
                Log.d(TAG, "Error : " + error);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, error);
            }
        }, "LeaderBoardList");
    }

    /**
     * Fills the screen from a detail response in three steps: gallery, then video, then each
     * document side. A null model changes nothing. Only the inner gallery and video lists are
     * null-checked, so the wrappers returned by getGalleryList and getVideoList must be present.
     */
    private void setThisPage(HorseDetailModel horseDetailModel) {
        if (horseDetailModel != null) {
            galleryListModel = null;
            videosListModel = null;
            galleryListModel = horseDetailModel.getGalleryList();
            videosListModel = horseDetailModel.getVideoList();
            // A null gallery list clears the photo lists and resets all ten slots to placeholders;
            // otherwise the server photos are laid out.
            if (horseDetailModel.getGalleryList().getGalleryList() != null) {
                galleryListModel = horseDetailModel.getGalleryList();
                setImagesFieldPage(galleryListModel);
            } else {
                setEmptyImageList();
            }

            // With no server video list, the video lists are emptied and the label returns to the
            // default text.
            if (horseDetailModel.getVideoList().getVideoList() != null) {
                videosListModel = horseDetailModel.getVideoList();
                setVideosFieldPage(videosListModel);
            } else {
                videoList.clear();
                uriVideoList.clear();
                upload_video_tv.setText(activity.getString(R.string.ad_main_video));
            }


            // A present front document value is loaded by Picasso with the same drawable for
            // loading and failure, recorded in both front lists, and shown with its delete button
            // while the add controls hide. Without one, the add controls show. The back side below
            // follows the same steps.
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getDocFront())) {
                Picasso.with(activity)
                        .load(horseDetailModel.getDocFront())
                        .placeholder(R.drawable.ic_stables)
                        .error(R.drawable.ic_stables)
                        .into(reg_doc_front_full_photo_iv);
                imageRegDocFrontList.clear();
                imageRegDocFrontList.add(horseDetailModel.getDocFront());
                // The server value is parsed as a URI so that it travels to the next screen
                // alongside locally picked images.
                uriRegDocFrontImageList.add(Uri.parse(horseDetailModel.getDocFront()));
                reg_doc_front_full_photo_iv.setVisibility(View.VISIBLE);
                reg_doc_front_delete_iv.setVisibility(View.VISIBLE);
                reg_doc_front_photo_iv.setVisibility(View.GONE);
                reg_doc_front_photo_tv.setVisibility(View.GONE);
            } else {
                reg_doc_front_full_photo_iv.setVisibility(View.GONE);
                reg_doc_front_delete_iv.setVisibility(View.GONE);
                reg_doc_front_photo_iv.setVisibility(View.VISIBLE);
                reg_doc_front_photo_tv.setVisibility(View.VISIBLE);
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getDocBack())) {
                Picasso.with(activity)
                        .load(horseDetailModel.getDocBack())
                        .placeholder(R.drawable.ic_stables)
                        .error(R.drawable.ic_stables)
                        .into(reg_doc_back_full_photo_iv);
                imageRegDocBackList.clear();
                imageRegDocBackList.add(horseDetailModel.getDocBack());
                uriRegDocBackImageList.add(Uri.parse(horseDetailModel.getDocBack()));
                reg_doc_back_full_photo_iv.setVisibility(View.VISIBLE);
                reg_doc_back_delete_iv.setVisibility(View.VISIBLE);
                reg_doc_back_photo_iv.setVisibility(View.GONE);
                reg_doc_back_photo_tv.setVisibility(View.GONE);
            } else {
                reg_doc_back_full_photo_iv.setVisibility(View.GONE);
                reg_doc_back_delete_iv.setVisibility(View.GONE);
                reg_doc_back_photo_iv.setVisibility(View.VISIBLE);
                reg_doc_back_photo_tv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Keeps only the first server video: its value goes into both video lists and is shown as the
     * label text. A null model, a null list and an empty list all end the same way, with both
     * lists cleared and the default label.
     */
    private void setVideosFieldPage(VideosListModel videosListModel) {
        if (videosListModel != null) {
            if (videosListModel.getVideoList() != null) {
                if (videosListModel.getVideoList().size() != 0) {
                    videoList.clear();
                    uriVideoList.clear();
                    videoList.add(videosListModel.getVideoList().get(0).getExtra());
                    uriVideoList.add(Uri.parse(videosListModel.getVideoList().get(0).getExtra()));
                    upload_video_tv.setText(videosListModel.getVideoList().get(0).getExtra());
                } else {
                    videoList.clear();
                    uriVideoList.clear();
                    upload_video_tv.setText(activity.getString(R.string.ad_main_video));
                }
            } else {
                videoList.clear();
                uriVideoList.clear();
                upload_video_tv.setText(activity.getString(R.string.ad_main_video));
            }
        } else {
            videoList.clear();
            uriVideoList.clear();
            upload_video_tv.setText(activity.getString(R.string.ad_main_video));
        }
    }

    /**
     * Replaces all photo state with the server gallery when it has at least one entry: the lists
     * are cleared, the server values and ids are taken from the model, the free-slot budget is
     * reduced by the number of ids, and setImageField lays them out. Example: a budget of 10 with
     * 4 ids leaves 6. An empty list resets everything to placeholders, and a null list leaves the
     * screen as it was.
     */
    private void setImagesFieldPage(GalleryListModel galleryListModel) {
        if (galleryListModel != null) {
            if (galleryListModel.getGalleryList() != null) {
                if (galleryListModel.getGalleryList().size() != 0) {
                    imageList.clear();
                    uriImageList.clear();
                    uriUpdateImageList.clear();
                    imageServerList.clear();
                    imagesIdsServerList.clear();
                    // The fields are reassigned to whatever lists the model returns, rather than
                    // refilled.
                    imageServerList = galleryListModel.getExtras();
                    imagesIdsServerList = galleryListModel.getIds();
                    MULTI_SELECT_MAX_VALUE = MULTI_SELECT_MAX_VALUE - imagesIdsServerList.size();
                    setImageField(imageServerList);
                } else {
                    setEmptyImageList();
                }
            }
        }
    }

    /**
     * Turns each server value into a slot label and a parsed URI, for indices 0 to 9 only; an
     * eleventh or later entry matches no branch and is skipped, so at most ten slots fill. Index 0
     * becomes "image_1_iv" and index 9 becomes "image_10_iv". Any exception is swallowed, and
     * whatever was added before it stays.
     */
    private void setImageField(List<String> imageServerList) {
        try {
            if (imageServerList.size() > 0) {
                for (int index = 0; index < imageServerList.size(); index++) {
                    String pathImage = imageServerList.get(index);
                    if (index == 0) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 1) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 2) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 3) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 4) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 5) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 6) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 7) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 8) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                    if (index == 9) {
                        imageList.add("image_" + (index + 1) + "_iv");
                        uriImageList.add(Uri.parse(pathImage));
                    }

                }
            }
        } catch (Exception e) {

        }
        // Runs outside the try, so the slots are redrawn even after a failure part way through the
        // loop.
        setServerImagesAlignment();
    }

    /**
     * Draws the server photos. With none held it resets every slot. Otherwise each URI is loaded
     * by Picasso into its slot with the remove button shown, and setOneImageField blanks every
     * later slot. Each pass blanks what follows and the next pass fills the next slot, so after n
     * photos slots n+1 to 10 end as placeholders. Example for 3: pass one fills slot 1 and blanks
     * 2 to 10, pass two fills 2 and blanks 3 to 10, and pass three fills 3 and blanks 4 to 10.
     */
    private void setServerImagesAlignment() {
        if (imageList.size() == 0) {
            setEmptyImageList();
        } else {
            for (int index = 0; index < uriImageList.size(); index++) {
                if (index == 0) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_one_iv);
                    image_one_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 1) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_two_iv);
                    image_two_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 2) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_three_iv);
                    image_three_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 3) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_four_iv);
                    image_four_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 4) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_five_iv);
                    image_five_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 5) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_six_iv);
                    image_six_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 6) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_seven_iv);
                    image_seven_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 7) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_eight_iv);
                    image_eight_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 8) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_nine_iv);
                    image_nine_remove_iv.setVisibility(View.VISIBLE);
                    setOneImageField(index + 1);
                }

                if (index == 9) {
                    Picasso.with(activity)
                            .load(uriImageList.get(index))
                            .placeholder(R.drawable.ic_camera_with_black)
                            .into(image_ten_iv);
                    // The tenth slot has no later slots, so no blanking call follows it.
                    image_ten_remove_iv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resets every slot after the given one to the camera placeholder and hides its remove button:
     * index 1 resets slots 2 to 10, and index 9 resets slot 10 only. Any other value does nothing.
     */
    private void setOneImageField(int index) {
        if (index == 1) {
            image_two_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_two_remove_iv.setVisibility(View.GONE);
            image_three_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_three_remove_iv.setVisibility(View.GONE);
            image_four_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_four_remove_iv.setVisibility(View.GONE);
            image_five_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_five_remove_iv.setVisibility(View.GONE);
            image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_six_remove_iv.setVisibility(View.GONE);
            image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_seven_remove_iv.setVisibility(View.GONE);
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 2) {
            image_three_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_three_remove_iv.setVisibility(View.GONE);
            image_four_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_four_remove_iv.setVisibility(View.GONE);
            image_five_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_five_remove_iv.setVisibility(View.GONE);
            image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_six_remove_iv.setVisibility(View.GONE);
            image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_seven_remove_iv.setVisibility(View.GONE);
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 3) {
            image_four_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_four_remove_iv.setVisibility(View.GONE);
            image_five_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_five_remove_iv.setVisibility(View.GONE);
            image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_six_remove_iv.setVisibility(View.GONE);
            image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_seven_remove_iv.setVisibility(View.GONE);
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 4) {
            image_five_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_five_remove_iv.setVisibility(View.GONE);
            image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_six_remove_iv.setVisibility(View.GONE);
            image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_seven_remove_iv.setVisibility(View.GONE);
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 5) {
            image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_six_remove_iv.setVisibility(View.GONE);
            image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_seven_remove_iv.setVisibility(View.GONE);
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 6) {
            image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_seven_remove_iv.setVisibility(View.GONE);
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 7) {
            image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_eight_remove_iv.setVisibility(View.GONE);
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 8) {
            image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_nine_remove_iv.setVisibility(View.GONE);
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        } else if (index == 9) {
            image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_ten_remove_iv.setVisibility(View.GONE);
        }

    }

    /**
     * Clears all photo lists and shows all ten slots empty; the free-slot budget is left as it is.
     */
    private void setEmptyImageList() {
        clearListData();
        setDummyImages();
    }

    /**
     * Puts the camera placeholder in every slot and hides every remove button without touching any
     * list, so callers clear the lists themselves when the two must agree.
     */
    private void setDummyImages() {
        image_one_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_one_remove_iv.setVisibility(View.GONE);
        image_two_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_two_remove_iv.setVisibility(View.GONE);
        image_three_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_three_remove_iv.setVisibility(View.GONE);
        image_four_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_four_remove_iv.setVisibility(View.GONE);
        image_five_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_five_remove_iv.setVisibility(View.GONE);
        image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_six_remove_iv.setVisibility(View.GONE);
        image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_seven_remove_iv.setVisibility(View.GONE);
        image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_eight_remove_iv.setVisibility(View.GONE);
        image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_nine_remove_iv.setVisibility(View.GONE);
        image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
        image_ten_remove_iv.setVisibility(View.GONE);
    }

    /**
     * Clears the photo lists only; the video and document lists and the budget keep their
     * contents.
     */
    private void clearListData() {
        imageList.clear();
        uriImageList.clear();
        uriUpdateImageList.clear();
        imageServerList.clear();
        imagesIdsServerList.clear();
    }

    /**
     * Starts the cropper with a rectangle frame locked to a 2:2 aspect ratio, so the result is
     * square. The cropped image comes back in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE and is placed on the document side chosen by the front and
     * back flags.
     */
    private void openCropFunctionImage() {
        CropImage.activity()
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(2, 2)
                .start(activity);
    }

    /**
     * Opens the video picker for camera or gallery with MP4 as the extension; the chosen path
     * comes back in onActivityResult under VideoPicker.VIDEO_PICKER_REQUEST_CODE and is
     * size-checked there.
     */
    private void openVideoPickerDialog() {
        new VideoPicker.Builder(activity)
                .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                .directory(VideoPicker.Directory.DEFAULT)
                .extension(VideoPicker.Extension.MP4)
                .enableDebuggingMode(true)
                .build();
    }

    /**
     * Removes the front document image. Update mode empties both front lists whatever the
     * position; create mode removes the entry at position, which the caller passes as 0 only after
     * a size check. Either way the preview and delete button hide and the add controls return,
     * which lets the side be picked again, because setRegDocImages only fills an empty side.
     */
    private void removeRegDocFrontImage(int position) {
        if (isUpdateMode) {
            imageRegDocFrontList.clear();
            uriRegDocFrontImageList.clear();
            setRegDocFrontImageAlignment();
        } else {
            imageRegDocFrontList.remove(position);
            uriRegDocFrontImageList.remove(position);
            setRegDocFrontImageAlignment();
        }
    }

    /**
     * Same steps as the front side, applied to the back document lists and views.
     */
    private void removeRegDocBackImage(int position) {
        if (isUpdateMode) {
            imageRegDocBackList.clear();
            uriRegDocBackImageList.clear();
            setRegDocBackImageAlignment();
        } else {
            imageRegDocBackList.remove(position);
            uriRegDocBackImageList.remove(position);
            setRegDocBackImageAlignment();
        }
    }

    /**
     * Shows the add controls in place of the preview; the preview keeps its old bitmap but is
     * hidden.
     */
    private void setRegDocFrontImageAlignment() {
        reg_doc_front_full_photo_iv.setVisibility(View.GONE);
        reg_doc_front_delete_iv.setVisibility(View.GONE);
        reg_doc_front_photo_iv.setVisibility(View.VISIBLE);
        reg_doc_front_photo_tv.setVisibility(View.VISIBLE);
    }

    private void setRegDocBackImageAlignment() {
        reg_doc_back_full_photo_iv.setVisibility(View.GONE);
        reg_doc_back_delete_iv.setVisibility(View.GONE);
        reg_doc_back_photo_iv.setVisibility(View.VISIBLE);
        reg_doc_back_photo_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Asks before deleting the server photo in slot position+1. The dialog cannot be dismissed by
     * back or outside taps. Yes dismisses it and sends the id at that index in imagesIdsServerList
     * to deleteAdsImage; Cancel only dismisses. Nothing changes locally until the server answers.
     */
    private void confirmDeleteAlertDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.confirm_delete));
        alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deleteAdsImage(context, imagesIdsServerList.get(position), position);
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

    private void confirmDeleteImageAlertDialog(final int position) {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.confirm_delete));
        alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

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

    /**
     * Asks before dropping the held video. Yes does not contact the server: it builds a
     * StatusModel marked successful with a fixed message and passes it to
     * showDeleteAdsVideoResponse, which clears the video lists and restores the default label.
     * Cancel leaves the video in place.
     */
    private void confirmDeleteVideoAlertDialog() {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.confirm_delete));
        alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                StatusModel statusModel = new StatusModel();
                statusModel.setStatus(true);
                statusModel.setMessage("Video deleted successfully");
                showDeleteAdsVideoResponse(statusModel);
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

    /**
     * Which document side the next crop, camera or file result fills; each document tap listener
     * sets one flag to true and the other to false. While both are false, as before any document
     * tap, setRegDocImages ignores the result.
     */
    boolean is_reg_doc_front_photo_clicked = false;
    boolean is_reg_doc_back_photo_clicked = false;

    /**
     * Single entry point for adding gallery photos; the slot listeners call it only for the next
     * empty slot.
     */
    private void openMultiFunctionImage() {
        openDialogForPhotos();
    }

    /**
     * Shows a chooser built from dialog_get_photoes with camera, gallery and close options; it
     * cannot be dismissed by back or outside taps. Each option dismisses the dialog first. Camera
     * then runs openCameraImage, gallery runs openMultiSelectionImage, and close does nothing
     * more.
     */
    private void openDialogForPhotos() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view = layoutInflater.inflate(R.layout.dialog_get_photoes, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        final android.app.AlertDialog alertDialog = builder.create();
        TextView camera_tv = (TextView) view.findViewById(R.id.dialog_get_photoes_camera_tv);
        TextView gallery_tv = (TextView) view.findViewById(R.id.dialog_get_photoes_gallery_tv);
        TextView close_tv = (TextView) view.findViewById(R.id.dialog_get_photoes_close_tv);

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        camera_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                openCameraImage();
            }
        });

        gallery_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                openMultiSelectionImage();
            }
        });


        alertDialog.show();

    }

    /**
     * Opens the multi-select gallery sheet with a minimum of one pick and a maximum of
     * MULTI_SELECT_MAX_VALUE picks, which ties each selection to the free slots the budget counts.
     * The string given to the builder is the file provider authority the picker uses. Picks arrive
     * in onMultiImageSelected; any exception while building or showing the sheet is swallowed and
     * no picker appears.
     */
    private void openMultiSelectionImage() {
        try {
            BSImagePicker multiSelectPicker = new BSImagePicker.Builder("com.cyvalia.stallion.fileprovider")
                    .isMultiSelect()
                    .setMinimumMultiSelectCount(1)
                    .setMaximumMultiSelectCount(MULTI_SELECT_MAX_VALUE)
                    .setMaximumDisplayingImages(Integer.MAX_VALUE)
                    .setMultiSelectBarBgColor(android.R.color.white)
                    .setMultiSelectTextColor(R.color.primary_text)
                    .setMultiSelectDoneTextColor(R.color.ColorPrimary)
                    .setOverSelectTextColor(R.color.error_text)
                    .disableOverSelectionMessage()
                    .build();

            multiSelectPicker.show(getSupportFragmentManager(), "picker");
        } catch (Exception e) {
        }
    }

    /**
     * Starts the system camera without an output location, so the result intent carries a small
     * bitmap under the "data" extra, which onActivityResult reads for this request code.
     */
    private void openCameraImage() {
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES_FROM_CAMERA);
    }


    /**
     * Drops the local photo at position from both photo lists, returns one free slot to the
     * budget, and redraws with setImageAlignment; every mode runs these same steps. Example: the
     * slots hold A, B and C and position 1 is removed, so the lists become A and C and the budget
     * rises by one.
     */
    private void removeImage(int position) {
        if (isUpdateMode) {
            if (position == 0) {
                imageList.remove(position);
                uriImageList.remove(position);
                MULTI_SELECT_MAX_VALUE++;
                setImageAlignment();
            } else {
                imageList.remove(position);
                uriImageList.remove(position);
                MULTI_SELECT_MAX_VALUE++;
                setImageAlignment();
            }
        } else {
            imageList.remove(position);
            uriImageList.remove(position);
            MULTI_SELECT_MAX_VALUE++;
            setImageAlignment();
        }
    }

    /**
     * Redraws the slots after one removal. It rebuilds imageList as labels 1 to n for the n
     * entries left, reloads each URI with Glide into slots 1 to n with their remove buttons shown,
     * and blanks slot n+1. Only that one slot needs blanking because a removal shrinks the list by
     * exactly one. Example: going from 3 photos to 2, slots 1 and 2 show the remaining URIs and
     * slot 3 returns to the placeholder.
     */
    private void setImageAlignment() {
        if (imageList.size() == 0) {
            image_one_iv.setImageResource(R.drawable.ic_camera_with_black);
            image_one_remove_iv.setVisibility(View.GONE);
        } else if (imageList.size() > 0) {
            if (imageList.size() == 1) {
                // Clearing and re-adding keeps the labels numbered 1 to n once a gap has closed.
                imageList.clear();
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_two_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_two_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 2) {
                imageList.clear();
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                image_three_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_three_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 3) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                image_four_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_four_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 4) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                image_five_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_five_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 5) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                Glide.with(this).load(uriImageList.get(4)).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                image_six_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_six_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 6) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                Glide.with(this).load(uriImageList.get(4)).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_6_iv");
                Glide.with(this).load(uriImageList.get(5)).into(image_six_iv);
                image_six_remove_iv.setVisibility(View.VISIBLE);
                image_seven_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_seven_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 7) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                Glide.with(this).load(uriImageList.get(4)).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_6_iv");
                Glide.with(this).load(uriImageList.get(5)).into(image_six_iv);
                image_six_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_7_iv");
                Glide.with(this).load(uriImageList.get(6)).into(image_seven_iv);
                image_seven_remove_iv.setVisibility(View.VISIBLE);
                image_eight_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_eight_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 8) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                Glide.with(this).load(uriImageList.get(4)).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_6_iv");
                Glide.with(this).load(uriImageList.get(5)).into(image_six_iv);
                image_six_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_7_iv");
                Glide.with(this).load(uriImageList.get(6)).into(image_seven_iv);
                image_seven_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_8_iv");
                Glide.with(this).load(uriImageList.get(7)).into(image_eight_iv);
                image_eight_remove_iv.setVisibility(View.VISIBLE);
                image_nine_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_nine_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 9) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                Glide.with(this).load(uriImageList.get(4)).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_6_iv");
                Glide.with(this).load(uriImageList.get(5)).into(image_six_iv);
                image_six_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_7_iv");
                Glide.with(this).load(uriImageList.get(6)).into(image_seven_iv);
                image_seven_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_8_iv");
                Glide.with(this).load(uriImageList.get(7)).into(image_eight_iv);
                image_eight_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_9_iv");
                Glide.with(this).load(uriImageList.get(8)).into(image_nine_iv);
                image_nine_remove_iv.setVisibility(View.VISIBLE);
                image_ten_iv.setImageResource(R.drawable.ic_camera_with_black);
                image_ten_remove_iv.setVisibility(View.GONE);
            } else if (imageList.size() == 10) {
                imageList.clear();
                imageList.add("image_1_iv");
                Glide.with(this).load(uriImageList.get(0)).into(image_one_iv);
                image_one_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                Glide.with(this).load(uriImageList.get(1)).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                Glide.with(this).load(uriImageList.get(2)).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                Glide.with(this).load(uriImageList.get(3)).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                Glide.with(this).load(uriImageList.get(4)).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_6_iv");
                Glide.with(this).load(uriImageList.get(5)).into(image_six_iv);
                image_six_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_7_iv");
                Glide.with(this).load(uriImageList.get(6)).into(image_seven_iv);
                image_seven_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_8_iv");
                Glide.with(this).load(uriImageList.get(7)).into(image_eight_iv);
                image_eight_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_9_iv");
                Glide.with(this).load(uriImageList.get(8)).into(image_nine_iv);
                image_nine_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_10_iv");
                Glide.with(this).load(uriImageList.get(9)).into(image_ten_iv);
                image_ten_remove_iv.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Deletes one server photo by id while a progress indicator shows. Only a StatusModel response
     * is acted on: showDeleteAdsImageResponse reports it and, on success, starts a full reload.
     * Any other success object just hides the progress. Failure and error show the message and
     * leave the lists unchanged.
     */
    private void deleteAdsImage(Context context, String imageId, final int position) {
        GlobalFunctions.showProgress(context, getString(R.string.deleting));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.deleteAdsImage(context, imageId, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                if (object instanceof StatusModel) {
                    StatusModel statusModel = (StatusModel) object;
                    showDeleteAdsImageResponse(statusModel, position);
                    // A done delete puts the picker budget back to the full 10. setImagesFieldPage
                    // subtracts the server image count again when the gallery is reloaded, so the
                    // two together leave 10 minus the remaining server images.
                    if (statusModel.isStatus()) {
                        MULTI_SELECT_MAX_VALUE = 10;
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String error) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Failure : " + error);
            }

            @Override
            public void OnError(String error) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "Menu");
    }

    private void deleteAdsVideo(Context context, String videoId) {
        GlobalFunctions.showProgress(context, getString(R.string.deleting));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.deleteAdsVideo(context, videoId, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                if (object instanceof StatusModel) {
                    StatusModel statusModel = (StatusModel) object;
                    showDeleteAdsVideoResponse(statusModel);
                }
            }

            @Override
            public void OnFailureFromServer(String error) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Failure : " + error);
            }

            @Override
            public void OnError(String error) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "Menu");
    }

    /**
     * A successful delete shows the server message, replaces every list through initArrayList and
     * fetches the details again, so the slots are rebuilt from the server's remaining photos
     * rather than patched locally. Any local picks held at that moment are discarded along with
     * them. A failed delete only shows the message.
     */
    private void showDeleteAdsImageResponse(StatusModel statusModel, int position) {
        if (statusModel.isStatus()) {
            GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
            initArrayList();
            getDetails(context);
        } else {
            GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
        }
    }

    /**
     * On success it clears the video URI, path and id lists and restores the default label, after
     * which the video button opens the picker again; on failure only the message shows.
     */
    private void showDeleteAdsVideoResponse(StatusModel statusModel) {
        if (statusModel.isStatus()) {
            GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
            uriVideoList.clear();
            videoList.clear();
            videoIdsServerList.clear();
            upload_video_tv.setText(activity.getString(R.string.ad_main_video));
        } else {
            GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
        }
    }

    /**
     * Requires at least one photo; with none, an error dialog shows and nothing else happens.
     * Otherwise it makes sure a model exists, starts ContactDetailsActivity with the model and the
     * mode, and attaches the photo, document and video URI lists as extras. The document and video
     * lists may be empty. This screen is not finished here, so it stays behind the next one.
     */
    private void validateInput() {
        if (context != null) {
            if (imageList.size() <= 0) {
                GlobalFunctions.displayErrorDialog(context, getString(R.string.upload_image_error));
            } else {
                if (addHorseModel == null) {
                    addHorseModel = new AddHorseModel();
                }
                Intent intent = ContactDetailsActivity.newInstance(activity, addHorseModel, isUpdateMode);
                // The key strings are what the receiving activity looks these lists up by, so
                // renaming one changes what arrives there.
                intent.putExtra("IMAGE_LIST", uriImageList);
                intent.putExtra("REG_DOC_FRONT_LIST", uriRegDocFrontImageList);
                intent.putExtra("REG_DOC_BACK_LIST", uriRegDocBackImageList);
                // putExtra has no List overload, so the List-typed field is cast to Serializable;
                // initArrayList makes it an ArrayList, which is Serializable.
                intent.putExtra("VIDEO_LIST", (Serializable) uriVideoList);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Handles every picker that reports through activity results. The checks are separate ifs
     * rather than else-ifs, so each result is tested against every request code in turn, and only
     * a matching code with RESULT_OK acts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the video picker
        if (requestCode == VideoPicker.VIDEO_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first returned path is used. The label shows the part after the last slash;
            // for example "/videos/clip.mp4" gives "clip.mp4". The lists are replaced, not
            // appended to, so at most one video is held, and the size check runs last so that it
            // can undo the choice.
            List<String> mMediaPath = data.getStringArrayListExtra(VideoPicker.EXTRA_VIDEO_PATH);

            if (mMediaPath != null) {
                if (mMediaPath.size() > 0) {
                    String fullPath = mMediaPath.get(0);
                    videoPath = fullPath.substring(fullPath.lastIndexOf("/") + 1);
                    upload_video_tv.setText(videoPath);
                    videoList.clear();
                    uriVideoList.clear();
                    videoList.add(fullPath);
                    uriVideoList.add(Uri.fromFile(new File(fullPath)));
                    File file = new File(fullPath);
                    long length = file.length();
                    checkVideoSize(length);
                }
            }
        }

        // A photo from openCameraImage: getImageUri turns the thumbnail bitmap into a URI, its
        // file path is kept in imagePath, and the URI fills the next empty slot while the budget
        // drops by one.
        if (requestCode == INTENT_REQUEST_GET_IMAGES_FROM_CAMERA && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // CALL THIS METHOD TO GET THE URI FROM THE BITMAP
            Uri tempUri = globalFunctions.getImageUri(getApplicationContext(), photo);
            //CALL THIS METHOD TO GET THE ACTUAL PATH
            String finalFile = globalFunctions.getRealPathFromURI(context, tempUri);
            imagePath = finalFile;
            setImageSelectedAlignment(0, tempUri);
            MULTI_SELECT_MAX_VALUE--;
        }

        // A crop result for a document side. The cropped URI is resolved to a file path, and when
        // that file exists and the result carries no bitmap, the file is decoded with
        // downsampling. The decoded bitmap, or null when no decode happened, goes to
        // setRegDocImages together with the URI.
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            Uri resultUri = result.getUri();
            // CALL THIS METHOD TO GET THE ACTUAL PATH
            String finalFile = globalFunctions.getRealPathFromURI(context, resultUri);
            Bitmap bitmap_image=null;
            Log.d(TAG, "Path = " + finalFile);

            if (new File(finalFile).exists() && result.getBitmap() == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight; no pixels are loaded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(finalFile, options);
                int scale = 1;
                // Doubles the sample size while both halved dimensions stay at least 200 pixels,
                // so unless the original is already smaller, neither side of the decoded image
                // drops below 200. Example: 1600x1200 goes to scale 2, then to 4, then stops
                // because 1200/4/2 is 150; the bitmap decodes at 400x300.
                while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                bitmap_image = BitmapFactory.decodeFile(finalFile, options);
            }
            setRegDocImages(resultUri, bitmap_image);
        }

        // Results under GlobalVariables.REQUEST_FOR_CAMERA go straight to the chosen document
        // side, with the returned thumbnail as the preview bitmap.
        if (resultCode == RESULT_OK) {
            if (requestCode == GlobalVariables.REQUEST_FOR_CAMERA) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                // CALL THIS METHOD TO GET THE URI FROM THE BITMAP
                Uri tempUri = globalFunctions.getImageUri(getApplicationContext(), photo);

                // CALL THIS METHOD TO GET THE ACTUAL PATH
                String finalFile = globalFunctions.getRealPathFromURI(context, tempUri);

                setRegDocImages(tempUri, photo);
            }
        }

        if (resultCode == RESULT_OK) {
            // A file picked under GlobalVariables.REQUEST_FOR_SELECTFILE. The path is resolved
            // with the RealPathUtil variant for the running API level: below 11, 11 to 18, or 19
            // and up. The file is decoded with the same downsampling as the crop result and placed
            // on the chosen document side with the original URI.
            if (requestCode == GlobalVariables.REQUEST_FOR_SELECTFILE) {
                Uri uri = data.getData();
                String finalFile = null;
                if (Build.VERSION.SDK_INT < 11) {
                    finalFile = RealPathUtil.getRealPathFromURI_BelowAPI11(this, uri);
                } else if (Build.VERSION.SDK_INT < 19) {
                    finalFile = RealPathUtil.getRealPathFromURI_API11to18(this, uri);
                } else {
                    finalFile = RealPathUtil.getRealPathFromURI_API19(this, uri);
                }
                Bitmap bitmap_image = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(finalFile, options);
                int scale = 1;
                while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200)
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                bitmap_image = BitmapFactory.decodeFile(finalFile, options);

                setRegDocImages(uri, bitmap_image);
            }
        }

    }

    /**
     * Rejects videos over 20 MB. The size is turned into whole megabytes by two integer divisions,
     * which round down: 22,020,095 bytes gives 20 and passes, while 22,020,096 bytes gives 21 and
     * is rejected. A rejection clears both video lists, restores the default label and shows an
     * error dialog. File.length() returns 0 for a file that cannot be found, which passes.
     */
    private void checkVideoSize(long length) {
        try {
            long length_in_mb = (length / 1024) / 1024;

            if (length_in_mb > 20) {

                upload_video_tv.setText(activity.getString(R.string.ad_main_video));
                videoList.clear();
                uriVideoList.clear();

                GlobalFunctions.displayErrorDialog(context, activity.getString(R.string.file_size_too_large));
            }

        } catch (Exception e) {
            GlobalFunctions.displayMessaage(context, mainView, activity.getString(R.string.something_went_wrong_message));
        }
    }

    /**
     * Places a document image on the side picked by the flags, checking the front first. A side
     * that already holds an image ignores the result, so the user must delete it before replacing
     * it. Otherwise the image view gets the given bitmap, the marker and URI are recorded, and the
     * preview with its delete button replaces the add controls.
     */
    private void setRegDocImages(Uri imageUri, Bitmap image) {
        if (is_reg_doc_front_photo_clicked) {
            if (imageRegDocFrontList.size() == 0) {
                reg_doc_front_full_photo_iv.setImageBitmap(image);
                imageRegDocFrontList.clear();
                // The marker text is never read; only the size of the list matters.
                imageRegDocFrontList.add("image_one_iv");
                uriRegDocFrontImageList.add(imageUri);
                reg_doc_front_full_photo_iv.setVisibility(View.VISIBLE);
                reg_doc_front_delete_iv.setVisibility(View.VISIBLE);
                reg_doc_front_photo_iv.setVisibility(View.GONE);
                reg_doc_front_photo_tv.setVisibility(View.GONE);
            }
        } else if (is_reg_doc_back_photo_clicked) {
            if (imageRegDocBackList.size() == 0) {
                reg_doc_back_full_photo_iv.setImageBitmap(image);
                imageRegDocBackList.clear();
                imageRegDocBackList.add("image_one_iv");
                uriRegDocBackImageList.add(imageUri);
                reg_doc_back_full_photo_iv.setVisibility(View.VISIBLE);
                reg_doc_back_delete_iv.setVisibility(View.VISIBLE);
                reg_doc_back_photo_iv.setVisibility(View.GONE);
                reg_doc_back_photo_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A single pick takes one free slot from the budget and fills the next empty slot.
     */
    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        MULTI_SELECT_MAX_VALUE--;
        setImageSelectedAlignment(0, uri);
    }

    /**
     * Reduces the budget by the whole pick count first, then fills slots in pick order. The
     * counter starts at 1, so item i-1 is passed; setImageSelectedAlignment ignores the counter
     * and uses the next empty slot. Example: with 2 photos held and a budget of 8, picking 3 fills
     * slots 3, 4 and 5 and leaves a budget of 5.
     */
    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {
        MULTI_SELECT_MAX_VALUE = MULTI_SELECT_MAX_VALUE - uriList.size();
        for (int i = 1; i <= uriList.size(); i++) {
            setImageSelectedAlignment(i, uriList.get(i - 1));
        }
    }

    /**
     * Appends uri to the first empty slot, found from the size of imageList: with n photos held it
     * loads into slot n+1 with Glide, shows that slot's remove button, and adds the label and URI.
     * The i argument is not read. With all ten slots filled, no branch matches and the URI is
     * dropped.
     */
    private void setImageSelectedAlignment(int i, Uri uri) {
        if (imageList.size() == 0) {
            Glide.with(this).load(uri).into(image_one_iv);
            image_one_remove_iv.setVisibility(View.VISIBLE);
            imageList.add("image_1_iv");
            uriImageList.add(uri);
        } else if (imageList.size() > 0) {
            if (imageList.size() == 1) {
                Glide.with(this).load(uri).into(image_two_iv);
                image_two_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_2_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 2) {
                Glide.with(this).load(uri).into(image_three_iv);
                image_three_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_3_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 3) {
                Glide.with(this).load(uri).into(image_four_iv);
                image_four_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_4_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 4) {
                Glide.with(this).load(uri).into(image_five_iv);
                image_five_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_5_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 5) {
                Glide.with(this).load(uri).into(image_six_iv);
                image_six_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_6_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 6) {
                Glide.with(this).load(uri).into(image_seven_iv);
                image_seven_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_7_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 7) {
                Glide.with(this).load(uri).into(image_eight_iv);
                image_eight_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_8_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 8) {
                Glide.with(this).load(uri).into(image_nine_iv);
                image_nine_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_9_iv");
                uriImageList.add(uri);
            } else if (imageList.size() == 9) {
                Glide.with(this).load(uri).into(image_ten_iv);
                image_ten_remove_iv.setVisibility(View.VISIBLE);
                imageList.add("image_10_iv");
                uriImageList.add(uri);
            }
        }
    }


    /**
     * The image loader the gallery picker calls to draw each thumbnail file into its view.
     */
    @Override
    public void loadImage(File imageFile, ImageView ivImage) {
        Glide.with(activity).load(imageFile).into(ivImage);
    }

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

    /* Close / Finish Open Activity */
    public static void closeThisActivity() {
        // Finishes the instance held in the static field, which is the one whose onCreate ran
        // last; it does nothing before any instance has been created.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Back is routed through closeThisActivity instead of the default handling, so it finishes the
     * stored instance.
     */
    @Override
    public void onBackPressed() {
        closeThisActivity();
    }

}
