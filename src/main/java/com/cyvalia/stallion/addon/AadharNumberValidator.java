package com.cyvalia.stallion.addon;

import android.content.Context;

import com.cyvalia.stallion.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a number made of three hyphen-separated groups of four digits, such as "9684-1552-2551".
 */
public class AadharNumberValidator {

    private Pattern pattern;
    private Matcher matcher;
    private Context context;

    /**
     * Exactly 14 characters: four digits, a hyphen, four digits, a hyphen, four digits. Spaces or
     * missing hyphens fail.
     */
    private static final String NUMBER_PATTERN =
            "^[0-9]{4}[-][0-9]{4}[-][0-9]{4}$";

    private String sampleMessaage = "9684-1552-2551";

    private String successMessaage = null;
    private String errorMessage = null;


    public AadharNumberValidator(Context context){

        this.context = context;
        pattern = Pattern.compile(NUMBER_PATTERN);

        successMessaage = this.context.getString(R.string.aadhar_success_message);
        errorMessage = this.context.getString(R.string.aadhar_error_message);

    }

    /**
     * Validate number with regular expression
     * @param number number for validation
     * @return true valid number, false invalid number
     */
    public boolean validate(final String number){

        // matches() requires the whole string to fit. The shared matcher field is replaced on
        // every call, so one instance should not be used from several threads.
        matcher = pattern.matcher(number);
        return matcher.matches();

    }

    /**
     * Get sample Message
     * @return sampleMessage
     */
    public String getSampleMessaage() {
        return sampleMessaage;
    }

    /**
     * Get Success Message
     * @return successMessaage
     */
    public String getSuccessMessaage() {
        return successMessaage;
    }

    /**
     * Get Error Message
     * @return errorMessage
     */
    public String getErrorMessage() {
        // The sample is added on a new line so the user sees a value that is accepted.
        return errorMessage + "\n" + getSampleMessaage();
    }


}
