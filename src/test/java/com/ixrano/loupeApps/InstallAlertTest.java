/*
 * Drives the install alert flow under Robolectric. An install broadcast leads either to the
 * permission pop-up or to a nothing-to-show screen, and the pop-up then starts one illustrated
 * screen per click until its targets run out. Helpers install and announce a package, advance the
 * main looper by 10 ms so delayed starts happen, open each started intent as an activity after
 * checking its class, and read TextView text. Several tests reuse the host rows that
 * PermissionScreensTest.giveHostData sets up and add contact tables of their own.
 */
package com.ixrano.loupeApps;

import static com.ixrano.loupeApps.AppListTest.P;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.Pop_upPersonnel.Account_pop_up;
import com.ixrano.loupeApps.Pop_upPersonnel.CalendarPop_up;
import com.ixrano.loupeApps.Pop_upPersonnel.CallPop_up;
import com.ixrano.loupeApps.Pop_upPersonnel.CameraPop_up;
import com.ixrano.loupeApps.Pop_upPersonnel.ContactPop_up;
import com.ixrano.loupeApps.Pop_upPersonnel.LocationPop_up;
import com.ixrano.loupeApps.Pop_upPersonnel.NothingToShow;
import com.ixrano.loupeApps.Pop_upPersonnel.PopUpActivity;
import com.ixrano.loupeApps.Pop_upPersonnel.SmsPop_up;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InstallAlertTest {

    /**
     * Columns of the contacts table read by the contact pop-up; the rows in
     * otherPopUpsShowTheirDataAndUninstall give their values in this order.
     */
    static final String[] CONTACT_COLUMNS = {"_id", "display_name", "has_phone_number", "photo_uri", "times_contacted",
            "last_time_contacted"};

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent installed(String packageName, String label, String... permissions) {
        // The permission base is filled before the package is installed and the install broadcast
        // is sent, and the started activity is then read from the application rather than from an
        // activity.
        new MesApplications().insertion(new PermissionBDD(app));
        StartApp.install(packageName, label, permissions);
        AppListTest.broadcast(Intent.ACTION_PACKAGE_ADDED, packageName);
        // Moves the main looper clock on by 10 ms, so work posted with a delay of up to that runs
        // before the started activity is read; null comes back if nothing was started.
        ShadowLooper.idleMainLooper(10, MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds the pop-up intent for the fixed package com.example.spy labelled Espion, with the
     * given permissions as targets in the order passed.
     */
    private static Intent popUp(String... permissions) {
        return new Intent(RuntimeEnvironment.getApplication(), PopUpActivity.class).putExtra("name", "com.example.spy")
                .putExtra("nameAppsToShow", "Espion").putStringArrayListExtra("targetsActivity", new ArrayList<>(Arrays.asList(permissions)));
    }

    /** Clicks a button of the screen and returns what it starts once the 10 ms have passed. */
    private static Intent click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        ShadowLooper.idleMainLooper(10, MILLISECONDS);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Activity open(Intent intent, Class<?> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Fails unless the intent names the expected class, then runs the screen through its full
        // start and checks that it shows the label Espion from the intent.
        Activity screen = Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
        assertEquals("Espion", text(screen, R.id.nameApp));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void installOfAnAppWithIllustratedPermissionsOpensThePopUp() {
        // Five permissions are asked with READ_SMS first, but only four come back as targets:
        // INTERNET is dropped and the others are expected as location, calendar, accounts, SMS
        // rather than in the order asked.
        Intent popUp = installed("com.example.spy", "Espion", P + "READ_SMS", P + "GET_ACCOUNTS", P + "INTERNET",
                P + "READ_CALENDAR", P + "ACCESS_FINE_LOCATION");

        assertEquals(PopUpActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals("com.example.spy", popUp.getStringExtra("name"));
        assertEquals("Espion", popUp.getStringExtra("nameAppsToShow"));
        assertEquals(Arrays.asList(P + "ACCESS_FINE_LOCATION", P + "READ_CALENDAR", P + "GET_ACCOUNTS", P + "READ_SMS"),
                popUp.getStringArrayListExtra("targetsActivity"));
        Robolectric.buildActivity(PopUpActivity.class, popUp).setup();
    }

    @Test
    public void installOfAnAppWithNothingIllustratedOpensNothingToShow() {
        // INTERNET and RECORD_AUDIO yield no target, so the alert opens NothingToShow, which still
        // carries the package name.
        Intent nothing = installed("com.example.calc", "Espion", P + "INTERNET", P + "RECORD_AUDIO");

        open(nothing, NothingToShow.class);
        assertEquals("com.example.calc", nothing.getStringExtra("name"));
    }

    @Test
    public void popUpChainWalksThroughEachPermissionThenEnds() throws Exception {
        PermissionScreensTest.giveHostData();
        // The pop-up gets the targets in the order the first test expects, so each click walks
        // through them in that order.
        PopUpActivity first = Robolectric.buildActivity(PopUpActivity.class,
                popUp(P + "ACCESS_FINE_LOCATION", P + "READ_CALENDAR", P + "GET_ACCOUNTS", P + "READ_SMS")).setup().get();

        // The first screen comes from the pop-up's detail button and each later one from the
        // previous screen's next button; each shows a row set up by giveHostData.
        Activity location = open(click(first, R.id.detail), LocationPop_up.class);
        assertEquals("Latitude : 48.85", text(location, R.id.latitude));
        Activity calendar = open(click(location, R.id.suivant), CalendarPop_up.class);
        assertEquals("Dentiste", text(calendar, R.id.event_title));
        Activity accounts = open(click(calendar, R.id.suivant), Account_pop_up.class);
        assertEquals("marie@exemple.fr (com.google)\n", text(accounts, R.id.accounts));
        Activity sms = open(click(accounts, R.id.suivant), SmsPop_up.class);
        assertEquals("0699887766", text(sms, R.id.expediteur));
        assertEquals("Rendez-vous à 8h", text(sms, R.id.contenu));

        // After the last target, next starts nothing and the SMS screen finishes itself.
        assertNull(click(sms, R.id.suivant));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void eachPopUpOpensAtMostFourScreens() {
        // Six targets are passed, but exactly four starts are expected, in the order listed, and
        // SMS and outgoing calls are never reached.
        PopUpActivity popUp = Robolectric.buildActivity(PopUpActivity.class, popUp(P + "READ_CALENDAR", P + "ACCESS_FINE_LOCATION",
                P + "CAMERA", P + "READ_CONTACTS", P + "READ_SMS", P + "PROCESS_OUTGOING_CALLS")).setup().get();
        Class<?>[] screens = {CalendarPop_up.class, LocationPop_up.class, CameraPop_up.class, ContactPop_up.class};
        for (Class<?> screen : screens) {
            // Each click on the detail button of the same pop-up starts the next screen in turn.
            assertEquals(screen.getName(), click(popUp, R.id.detail).getComponent().getClassName());
        }
        assertFalse(popUp.isFinishing());

        // A fifth click starts nothing and finishes the pop-up.
        assertNull(click(popUp, R.id.detail));
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void otherPopUpsShowTheirDataAndUninstall() throws Exception {
        PermissionScreensTest.giveHostData();
        // Contact rows for this test: Marie has a number, a photo file that giveHostData wrote to
        // the cache and three contacts, while Bruno has no number and was never contacted.
        HostData.register("com.android.contacts")
                .table("/contacts", CONTACT_COLUMNS, new Object[]{"1", "Marie Curie", "1", "file://" + app.getCacheDir() + "/photo.png", "3", "1780000000000"},
                        new Object[]{"2", "Bruno Petit", "0", null, "0", "0"})
                .table("/data/phones", new String[]{"data1"}, new Object[]{"0601020304"})
                .table("/data/emails", new String[]{"data1"}, new Object[]{"marie@exemple.fr"});

        // The contact is drawn at random: open the pop-up until each has been shown.
        Activity contact = null, never = null;
        // At most sixty openings; the loop stops as soon as both contacts have been seen once.
        for (int i = 0; i < 60 && (contact == null || never == null); i++) {
            Activity shown = open(popUp(P + "READ_SMS").setClass(app, ContactPop_up.class), ContactPop_up.class);
            if (text(shown, R.id.contact_name).equals("Marie Curie")) contact = shown; else never = shown;
        }
        assertEquals("Bruno Petit", text(never, R.id.contact_name));
        assertEquals("Vous ne l'avez jamais contacté", text(never, R.id.lastFois));
        // With times_contacted 0 the screen gives the never-contacted line and an empty count, and
        // with no photo_uri it shows the splash drawable; Marie's count of 3 goes into the
        // sentence and her photo loads as a bitmap.
        assertEquals("", text(never, R.id.nbFois));
        assertEquals(R.drawable.splash, shadowOf(((ImageView) never.findViewById(R.id.img_contact)).getDrawable()).getCreatedFromResId());
        assertTrue(((ImageView) contact.findViewById(R.id.img_contact)).getDrawable() instanceof BitmapDrawable);
        assertEquals("0601020304", text(contact, R.id.contact_number));
        assertEquals("marie@exemple.fr", text(contact, R.id.contact_email));
        assertEquals("Vous l'avez contacté : 3 fois", text(contact, R.id.nbFois));
        // No targets are needed here; the number shown is the call_log row from giveHostData.
        Activity call = open(popUp().setClass(app, CallPop_up.class), CallPop_up.class);
        assertEquals("0611223344", text(call, R.id.call_number));
        open(popUp().setClass(app, CameraPop_up.class), CameraPop_up.class);
        // Id 1 is CAMERA_FACING_FRONT, the one camera that giveHostData adds.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // The uninstall button asks to delete the package named in the intent's name extra.
        call.findViewById(R.id.desinstaller).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.spy", uninstall.getDataString());

        // A contacts table with columns but no rows leaves the contact name empty rather than
        // failing.
        HostData.register("com.android.contacts").table("/contacts", CONTACT_COLUMNS);
        Activity none = open(popUp().setClass(app, ContactPop_up.class), ContactPop_up.class);
        assertEquals("", text(none, R.id.contact_name));
        // Marie's screen, opened with READ_SMS as its only target, still starts another screen
        // from its next button.
        assertNotNull(click(contact, R.id.suivant));
    }
}
