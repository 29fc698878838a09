/*
 * Shows the user's bank account details, fetched from the server, on a read-only screen with a
 * black status bar. onCreate binds the toolbar and six text views, then starts the request in
 * getbankDetails, which shows a progress indicator until a callback arrives. On success, a
 * BankDetailsModel response is handed to setThisPage, which copies each field that passes
 * isNotNullValue into its text view. Failure and error texts are shown as a message anchored on
 * the toolbar. The activity stores itself in a static field so that closeThisActivity, which the
 * back button also uses, can finish it.
 */
package com.cyvalia.stallion.bank_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.BankDetailsModel;

public class BankDetailsActivity extends AppCompatActivity {
    public static final String TAG = "BankDetailsActivity";

    Context context;
    /**
     * Holds the most recently created instance; a newer instance overwrites it, and
     * closeThisActivity finishes whatever this points to.
     */
    static Activity activity;
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    TextView toolbar_title;

    /**
     * Anchor view passed to GlobalFunctions.displayMessaage by the request callbacks; it is
     * assigned the toolbar in onCreate before the request starts.
     */
    View mainView;

    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;

    Window window = null;

    TextView account_holder_tv, bank_name_tv, branch_tv, iban_tv, account_tv, swift_code_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        context=this;
        activity=this;

        window = getWindow();

        // Status bar colouring needs API 21; translucent status is cleared and system bar
        // backgrounds enabled so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        globalFunctions=AppController.getInstance().getGlobalFunctions();
        globalVariables=AppController.getInstance().getGlobalVariables();

        toolbar=findViewById(R.id.tool_bar);

        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.bank_details));

        // Removes the toolbar's default start and end insets so its custom child views can use the
        // full width.
        toolbar.setContentInsetsAbsolute(0,0);

        tool_bar_back=findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tool_bar_notification =findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);
        mainView = toolbar;

        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });


        account_holder_tv=findViewById(R.id.account_holder_tv);
        bank_name_tv=findViewById(R.id.bank_name_tv);
        branch_tv=findViewById(R.id.branch_tv);
        iban_tv=findViewById(R.id.iban_tv);
        account_tv=findViewById(R.id.account_tv);
        swift_code_tv=findViewById(R.id.swift_code_tv);



        // Runs last because setThisPage writes into the text views bound just above.
        getbankDetails(context);
    }


    /**
     * Shows a loading indicator, then asks ServicesMethodsManager for the bank details; each of
     * the three callbacks hides the indicator before doing anything else, so it never stays up
     * after a reply.
     */
    private void getbankDetails(final Context context) {
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager=new ServicesMethodsManager();
        servicesMethodsManager.getbankDetails(context,

                new ServerResponseInterface() {
                    @Override
                    public void OnSuccessFromServer(Object responseObject) {
                        GlobalFunctions.hideProgress();
                        Log.d(TAG, "Response : "+responseObject.toString());

                        // Any other response type is logged and ignored, leaving the layout's
                        // default texts on screen.
                        if(responseObject instanceof BankDetailsModel){
                            BankDetailsModel bankDetailsModel=(BankDetailsModel) responseObject;
                            setThisPage(bankDetailsModel);
                        }

                    }

                    @Override
                    public void OnFailureFromServer(String failureResponse) {
                        Log.d(TAG, "Failure : "+failureResponse);
                        GlobalFunctions.hideProgress();
                        // The server's failure text is shown as-is, anchored on the toolbar.
                        GlobalFunctions.displayMessaage(context,mainView,failureResponse);
                        Log.d(TAG, "Failure : "+failureResponse);
                    }

                    @Override
                    public void OnError(String errorResponse) {
                        Log.d(TAG, "Error : "+errorResponse);
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.displayMessaage(context,mainView,errorResponse);
                        Log.d(TAG, "Error : "+errorResponse);
                    }
                },

                "LeaderBoardList"
        );
    }



    /**
     * Fills the page from the model; a null model changes nothing, and a field failing the
     * isNotNullValue check keeps whatever text the view already had, so other fields still show.
     */
    private void setThisPage(BankDetailsModel bankDetailsModel) {

        if(bankDetailsModel!=null){

            if(globalFunctions.isNotNullValue(bankDetailsModel.getAccountHolder())){
                account_holder_tv.setText(bankDetailsModel.getAccountHolder());
            }

            if(globalFunctions.isNotNullValue(bankDetailsModel.getBankName())){
                bank_name_tv.setText(bankDetailsModel.getBankName());
            }

            if(globalFunctions.isNotNullValue(bankDetailsModel.getBranch())){
                branch_tv.setText(bankDetailsModel.getBranch());
            }

            if(globalFunctions.isNotNullValue(bankDetailsModel.getIban())){
                iban_tv.setText(bankDetailsModel.getIban());
            }

            if(globalFunctions.isNotNullValue(bankDetailsModel.getAccount())){
                account_tv.setText(bankDetailsModel.getAccount());
            }

            if(globalFunctions.isNotNullValue(bankDetailsModel.getSwiftCode())){
                swift_code_tv.setText(bankDetailsModel.getSwiftCode());
            }

        }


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

    /**
     * Finishes the instance stored in the static field, if one was created; it can be called
     * without an instance of this class.
     */
    public static void closeThisActivity(){
        if(activity!=null){
            activity.finish();
        }
    }

    /**
     * Does not call super; leaving the screen relies entirely on closeThisActivity finishing the
     * stored instance.
     */
    @Override
    public void onBackPressed() {
        closeThisActivity();
    }
}
