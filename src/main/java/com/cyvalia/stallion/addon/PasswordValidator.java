package com.cyvalia.stallion.addon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    private Pattern pattern;
    private Matcher matcher;

 /**
  * 8 to 14 characters, each a letter, digit, underscore or hyphen. "abc_1234" passes and "abc1234"
  * (7 characters) fails.
  */
 private static final String PASSWORD_PATTERN = "^([a-zA-Z0-9_-]){8,14}$";

    public PasswordValidator(){
        pattern = Pattern.compile(PASSWORD_PATTERN);
    }

    /**
     * Validate password with regular expression
     * @param password password for validation
     * @return true valid password, false invalid password
     */
    public boolean validate(final String password){

        matcher = pattern.matcher(password);
        return matcher.matches();

    }
}
