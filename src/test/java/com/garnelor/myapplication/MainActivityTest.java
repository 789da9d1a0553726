package com.garnelor.myapplication;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AtsysRule atsys = new AtsysRule();

    @Test
    public void startsWithTheLoginForm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.txtid) instanceof EditText);
        assertTrue(activity.findViewById(R.id.txtpwd) instanceof EditText);
        assertNotNull(AtsysRule.button(activity, "Login"));
    }

    @Test
    public void seededUserLogsInToTheMenu() throws Exception {
        final MainActivity activity = AtsysRule.startLogin("budi", "rahasia", "356938035643809");
        AtsysRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(menuutama.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("198501012010011001", globalvar.user_id);
        assertEquals("356938035643809", globalvar.user_currdevice1);
    }
}
