/*
 * With no saved login, the splash shows version 1.8.2 and hands on to a login screen whose
 * username, password and login button are all visible.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obnotec.mahindra.campiagnmanagement.activity.LoginActivity;
import com.obnotec.mahindra.campiagnmanagement.activity.MahindraMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void withoutSavedLoginTheSplashHandsOnToLogin() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof MahindraMainActivity);
        // trim() drops the surrounding whitespace that the collected visible texts carry, leaving
        // only the version line to compare.
        assertEquals("Version: 1.8.2", AppHost.visibleTexts(splash.findViewById(R.id.tv_version)).trim());

        Activity login = AppHost.next(splash);
        assertTrue(login instanceof LoginActivity);
        for (int id : new int[] {R.id.edtUsername, R.id.edtPass, R.id.btnLogin}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
