/*
 * Opens the notification list by the class name that the package manager has registered for
 * NotificationActivity and waits until rows are laid out. It then checks that the list uses
 * NotificationAdapter with five entries, and that each laid-out row shows the same title, message
 * and date.
 */
package com.obnotec.mahindra.campiagnmanagement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;

import com.obnotec.mahindra.campiagnmanagement.Adapters.NotificationAdapter;
import com.obnotec.mahindra.campiagnmanagement.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {
    @Test
    public void theListShowsEachEntryWithTitleMessageAndDate() throws Exception {
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), NotificationActivity.class.getName());
        // Looking the activity up fails the test if NotificationActivity is not declared in the
        // manifest; the registered name is then the one started.
        ActivityInfo registered = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(open.getComponent(), 0);
        Activity list = AppHost.start(registered.name, open);

        RecyclerView rows = list.findViewById(R.id.rv_notification);
        AppHost.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(NotificationAdapter.class, rows.getAdapter().getClass());
        assertEquals(5, rows.getAdapter().getItemCount());
        // Only rows that exist as child views are checked, so items beyond those laid out go
        // unchecked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals("title\nMessage to discribe the details of the notification\n30/03/2018\n",
                    AppHost.visibleTexts(rows.getChildAt(i)));
        }
    }
}
