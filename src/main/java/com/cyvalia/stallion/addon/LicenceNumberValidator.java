package com.cyvalia.stallion.addon;

import android.content.Context;

import com.cyvalia.stallion.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a number of 13 to 18 letters or digits.
 */
public class LicenceNumberValidator {

    private Pattern pattern;
    private Matcher matcher;
    private Context context;

    /**
     * ASCII letters and digits only, with no separators. The sample "KA04T1234562008" is 15
     * characters long.
     */
    private static final String NUMBER_PATTERN = "^[A-Za-z0-9]{13,18}$";

    private String sampleMessaage = "KA04T1234562008";

    private String successMessaage = null;
    private String errorMessage = null;


    public LicenceNumberValidator(Context context){

        this.context = context;
        pattern = Pattern.compile(NUMBER_PATTERN);

        successMessaage = this.context.getString(R.string.licence_success_message);
        errorMessage = this.context.getString(R.string.licence_error_message);

    }

    /**
     * Validate number with regular expression
     * @param number number for validation
     * @return true valid number, false invalid number
     */
    public boolean validate(final String number){

        // matches() requires the whole string to fit. The matcher field is replaced on every call,
        // so one instance should not be shared across threads.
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
        // The sample is added on a new line so the user sees an accepted value.
        return errorMessage + "\n" + getSampleMessaage();
    }


}
