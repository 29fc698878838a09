/*
 * Opens help from the profile screen and checks that the support number is shown and that tapping
 * it opens the dialer with that number.
 */
package com.cyvalia.stallion.support;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.profile.Member;
import com.cyvalia.stallion.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void helpShowsAndDialsTheSupportContact() {
        ProfileActivity profile = Member.drawer(Member.signUp(), R.id.nav_my_aacount);
        AppRun.click(profile, R.id.activity_profile_help_tv);
        SupportActivity support = AppRun.next(profile);

        assertEquals("+966500000100", AppRun.text(support, R.id.support_activity_number_tv));
        AppRun.click(support, R.id.support_activity_number_tv);
        Intent dial = AppRun.started(support);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
        // place the call.
        assertEquals("tel:+966500000100", dial.getDataString());
    }
}
