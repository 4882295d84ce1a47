package com.solmelor.zulkum.gameinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsWithItsLayoutUnderAnActionBar() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.getSupportActionBar().isShowing());
        Button button = (Button) activity.findViewById(R.id.perm_granted);
        assertEquals("Grant permission", button.getText().toString());
        assertNotNull(activity.findViewById(R.id.mobile_model));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.equals("Activity created");
        }
        assertTrue(logged);
    }
}
