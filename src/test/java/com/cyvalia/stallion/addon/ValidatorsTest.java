/*
 * Checks each validator against one accepted and one rejected input, and checks its messages. The
 * expected error text is the string resource, a newline, and the same example that validates, so
 * changing a resource or the example means changing these assertions.
 */
package com.cyvalia.stallion.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvalia.stallion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aadharNumberAndMessages() {
        AadharNumberValidator validator = new AadharNumberValidator(context);

        assertTrue(validator.validate("9684-1552-2551"));
        // The same twelve digits without hyphens are rejected, so the dashed 4-4-4 grouping is
        // required.
        assertFalse(validator.validate("968415522551"));
        assertEquals(context.getString(R.string.aadhar_success_message), validator.getSuccessMessaage());
        assertEquals(context.getString(R.string.aadhar_error_message) + "\n9684-1552-2551", validator.getErrorMessage());
    }

    @Test
    public void licenceNumberAndMessages() {
        LicenceNumberValidator validator = new LicenceNumberValidator(context);

        assertTrue(validator.validate("KA04T1234562008"));
        // A short value with a dash is rejected, against the fifteen-character unbroken form
        // above.
        assertFalse(validator.validate("KA04-T123"));
        assertEquals(context.getString(R.string.licence_success_message), validator.getSuccessMessaage());
        assertEquals(context.getString(R.string.licence_error_message) + "\nKA04T1234562008", validator.getErrorMessage());
    }
}
