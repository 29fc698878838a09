/*
 * Holds six bank-account text fields and converts them to and from a JSON object keyed by the
 * constants below. toObject fills the fields from response text, and toString builds the same
 * shape back, so the output of one can be fed to the other. Both methods log at debug level and
 * return false or null on failure instead of throwing.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class BankDetailsModel implements Serializable {
    private final String TAG = BankDetailsModel.class.getSimpleName();
    /**
     * These JSON key names are shared by toObject and toString, so renaming one changes reading
     * and writing together.
     */
    private final String ACCOUNT_HOLDER = "Account_Holder";
    private final String BANK_NAME = "Bank_Name";
    private final String BRANCH = "Branch";
    private final String IBAN = "IBAN";
    private final String ACCOUNT= "Account";
    private final String SWIFT_CODE = "Swift_Code";
    /**
     * All fields start null and stay null until a setter or toObject assigns them.
     */
    private String accountHolder=null,bankName=null,branch=null,iban=null,account=null,swiftCode=null;

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public BankDetailsModel() {
    }

    /**
     * Copies each key that is present into its field, and absent keys leave the current value
     * untouched, so a second call merges rather than resets. getString coerces non-string values,
     * so {"Account": 12345} sets account to "12345". Returns false only if the parse or a read
     * throws.
     */
    public boolean toObject(String response) {

        try {

            JSONObject jObject = new JSONObject(response);

            if (jObject.has(ACCOUNT_HOLDER)) {
                accountHolder = jObject.getString(ACCOUNT_HOLDER);
            }

            if (jObject.has(BANK_NAME)) {
                bankName = jObject.getString(BANK_NAME);
            }
            if (jObject.has(BRANCH)) {
                branch = jObject.getString(BRANCH);
            }


            if (jObject.has(IBAN)) {
                iban = jObject.getString(IBAN);
            }
            if (jObject.has(ACCOUNT)) {
                account = jObject.getString(ACCOUNT);
            }
            if (jObject.has(SWIFT_CODE)) {
                swiftCode = jObject.getString(SWIFT_CODE);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }


    @Override
    public String toString() {
        try {

            JSONObject jObject = new JSONObject();

            // put with a null value leaves the key out, so unset fields are missing from the
            // output rather than written as null.
            jObject.put(ACCOUNT_HOLDER,accountHolder);
            jObject.put(BANK_NAME,bankName);
            jObject.put(BRANCH,branch);
            jObject.put(IBAN,iban);
            jObject.put(ACCOUNT,account);
            jObject.put(SWIFT_CODE,swiftCode);
            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

}
