/*
 * Launches the game on a simulated phone before each test and stops it afterwards. One test checks
 * the save a new player starts with, both in UserData and in the cash on screen. The other presses
 * Back on the home screen and waits for the launching activity to finish.
 */
package com.welnevan.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnevan.boxes.database.UserData;
import com.welnevan.boxes.device.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Phone phone = new Phone();

    @Before
    public void start() {
        Ui.start(phone);
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void launchReachesHomeWithTheNewPlayersSave() {
        UserData user = phone.game().userData();
        assertEquals(2000, user.getCash());
        assertTrue(user.isSoundOn() && user.isMusicOn() && user.isVibrationOn());
        assertTrue(user.boxCollection().owns("Cardboard Box"));
        assertEquals("Cardboard Box", user.boxCollection().getSelectedId());
        // Cash is shown with a space between the thousands, so 2000 reads as "2 000".
        assertTrue(Ui.shows(phone, "2 000"));
    }

    @Test
    public void backOnHomeQuits() {
        phone.back();
        Ui.await(phone, 2, () -> phone.launcher().isFinishing());
    }
}
