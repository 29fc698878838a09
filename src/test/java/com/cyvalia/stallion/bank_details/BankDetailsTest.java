/*
 * Signs up a member, opens bank details from the drawer, and compares the six text fields with the
 * values the bank details reply carries.
 */
package com.cyvalia.stallion.bank_details;

import static org.junit.Assert.assertEquals;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.profile.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankDetailsTest {

    @Test
    public void drawerShowsTheSixBankFields() {
        BankDetailsActivity bank = Member.drawer(Member.signUp(), R.id.nav_bank_details);
        // The fields are filled only once the reply reaches the screen, so the test waits for an
        // empty Volley queue before reading them.
        AppRun.waitFor("the bank details", () -> AppRun.repliesDone());

        assertEquals("Stallion Marketplace Est.", AppRun.text(bank, R.id.account_holder_tv));
        assertEquals("Example National Bank", AppRun.text(bank, R.id.bank_name_tv));
        assertEquals("Riyadh Main Branch", AppRun.text(bank, R.id.branch_tv));
        assertEquals("SA00 0000 0000 0000 0000 0000", AppRun.text(bank, R.id.iban_tv));
        assertEquals("0000000000000", AppRun.text(bank, R.id.account_tv));
        assertEquals("EXMPSARI", AppRun.text(bank, R.id.swift_code_tv));
    }
}
