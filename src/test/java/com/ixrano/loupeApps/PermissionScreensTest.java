/*
 * Checks the app-detail screen and the screens it leads to, under Robolectric. A package is
 * installed through StartApp and its PackageInfo is put in the AppData application before each
 * screen is built. The screen is then read back: the note and its colour, the strongest
 * transmission, the user and personal permission groups, and the intents its buttons start.
 * giveHostData fills providers, the account list, the GPS position and the camera so that each
 * personal description screen has one item to show, and another test checks the messages shown
 * when there is none.
 */
package com.ixrano.loupeApps;

import static com.ixrano.loupeApps.AppListTest.P;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrano.loupeApps.AuthorisationUser.AuthorisationUser;
import com.ixrano.loupeApps.DesciptionPersonnelle.AuthorisationPersonnal;
import com.ixrano.loupeApps.PermissionDescription.AccountDescription;
import com.ixrano.loupeApps.PermissionDescription.CalendarDescription;
import com.ixrano.loupeApps.PermissionDescription.CallDescription;
import com.ixrano.loupeApps.PermissionDescription.CameraDescription;
import com.ixrano.loupeApps.PermissionDescription.ContactDescription;
import com.ixrano.loupeApps.PermissionDescription.ExternalStorageDescription;
import com.ixrano.loupeApps.PermissionDescription.LocationDescription;
import com.ixrano.loupeApps.PermissionDescription.SmsDescription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * Personal labels in the order of the description screens, ContactDescription through
     * ExternalStorageDescription; list position i must start the i-th screen in
     * personalLabelsOpenTheirDescriptionScreens.
     */
    static final String[] PERSONAL = {"Lecture de vos contacts", "Localisation GPS", "Lecture de votre calendrier",
            "Accès à tous vos comptes", "Journal d'appels", "Lecture de vos sms", "Camera", "Lecture de votre carte mémoire"};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a screen on the app held in AppData, as the screen before it does. */
    private <T extends Activity> T open(Class<T> screen, PackageInfo info, Intent intent) {
        ((AppData) app).setPackageInfo(info);
        // setup runs create, start and resume, so the package info placed in AppData just before
        // is already there when the screen starts.
        return Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
    }

    private PermissionActivity detail(String... permissions) {
        PermissionBDD base = new PermissionBDD(app);
        // The base is filled only while it holds no long names, so later detail calls in the same
        // test reuse the rows that the first call inserted.
        if (base.getLongNameFromBase().isEmpty()) {
            new MesApplications().insertion(base);
        }
        // Every detail screen here is for package com.example.a labelled A, with the note extra
        // set to 12.
        return open(PermissionActivity.class, StartApp.install("com.example.a", "A", permissions), new Intent().putExtra("note", 12));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Gives the host a contact, an event, a call, a message, a picture, an account, a position and a camera. */
    static void giveHostData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phones table from which the contact description reads its one name and number.
        HostData.register("com.android.contacts")
                .table("/data/phones", new String[]{"display_name", "data1"}, new Object[]{"Marie Curie", "0601020304"});
        // The event and the call start at the same epoch time in milliseconds, and the description
        // screens are checked only for the year they render.
        HostData.register("com.android.calendar")
                .table("/events", new String[]{"title", "dtstart"}, new Object[]{"Dentiste", 1780000000000L});
        HostData.register("call_log")
                .table("/calls", new String[]{"number", "date"}, new Object[]{"0611223344", 1780000000000L});
        // One inbox row whose address and body both the SMS description and the SMS pop-up show.
        HostData.register("sms")
                .table("/inbox", new String[]{"_id", "thread_id", "address", "body"}, new Object[]{1, 1, "0699887766", "Rendez-vous à 8h"});
        // A 1600 by 1200 PNG in the cache directory, listed by the media provider and used as a
        // contact photo in InstallAlertTest; the storage screen must scale it down to fit the
        // display.
        File picture = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HostData.register("media").table("/external/images/media", new String[]{"_data"}, new Object[]{picture.getPath()});
        // One account of type com.google, which the screens show as name followed by type in
        // brackets.
        shadowOf(AccountManager.get(app)).addAccount(new Account("marie@exemple.fr", "com.google"));
        // Last known GPS fix at 48.85, 2.35, the values that the location screens print.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The camera feature plus one front camera registered under id CAMERA_FACING_FRONT, the id
        // that the camera screens are expected to open.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    @Test
    public void tappedRowOpensTheAppDetail() {
        StartApp.install("com.example.notes", "Notes", P + "INTERNET", P + "CAMERA", P + "READ_CONTACTS");
        MesApplications list = StartApp.launch();
        ListView rows = (ListView) list.findViewById(R.id.applist);

        // Clicking row 0 starts the detail screen with a note of 16 for this package's three
        // permissions.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(16, opened.getIntExtra("note", 0));
        PermissionActivity detail = Robolectric.buildActivity(PermissionActivity.class, opened).setup().get();
        assertEquals("Notes", text(detail, R.id.nameApp));
        assertEquals("16", text(detail, R.id.noteMark));
        // For note 16 the badge stroke takes gradient entry 63; the test with no data expects
        // entry 0 for a note of 0.
        assertEquals(Color.parseColor(((AppData) app).getArrayGradient()[63]),
                shadowOf((GradientDrawable) detail.findViewById(R.id.noteMark).getBackground()).getStrokeColor());
        assertEquals("Internet", text(detail, R.id.nameTrans));
        assertEquals(app.getString(R.string.desc_internet), text(detail, R.id.textTransmission));
        // With no user permissions the user group is labelled empty and its arrow uses the
        // non-clickable triangle.
        assertEquals("Aucune Autorisation Utilisateur", text(detail, R.id.autoUser));
        assertEquals(R.drawable.triangle_no_clik, shadowOf(detail.findViewById(R.id.viewUser).getBackground()).getCreatedFromResId());

        detail.findViewById(R.id.autoPerso).performClick();
        Intent personal = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuthorisationPersonnal.class.getName(), personal.getComponent().getClassName());
        // Only CAMERA and READ_CONTACTS reach the personal list, as their labels; INTERNET shows
        // up as the transmission instead.
        assertEquals(Arrays.asList("Camera", "Lecture de vos contacts"), personal.getStringArrayListExtra("personnelle"));

        // Uninstall is started from the application as an ACTION_DELETE whose data is package:
        // followed by the name.
        detail.findViewById(R.id.desinstaller).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void detailSortsPermissionsIntoGroupsAndHidesTheUnnamed() {
        // VIBRATE and SET_ALARM go into the user group and CAMERA into the personal one, while
        // WAKE_LOCK and RECORD_AUDIO land in neither.
        PermissionActivity detail = detail(P + "VIBRATE", P + "WAKE_LOCK", P + "CAMERA", P + "RECORD_AUDIO", "com.android.alarm.permission.SET_ALARM");

        detail.findViewById(R.id.autoUser).performClick();
        Intent user = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuthorisationUser.class.getName(), user.getComponent().getClassName());
        // User labels follow the order the permissions were asked, VIBRATE before SET_ALARM.
        assertEquals(Arrays.asList("Avoir accès à votre vibreur", "Modifier l'alarme"), user.getStringArrayListExtra("utilisateur"));
        detail.findViewById(R.id.autoPerso).performClick();
        assertEquals(Arrays.asList("Camera"), shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("personnelle"));

        // With no personal permission the label ends in a space, the triangle becomes
        // non-clickable and a click starts nothing.
        PermissionActivity none = detail("com.android.alarm.permission.SET_ALARM", P + "WAKE_LOCK");
        assertEquals("Aucune Autorisation Personnelle ", text(none, R.id.autoPerso));
        assertEquals(R.drawable.triangle_no_clik, shadowOf(none.findViewById(R.id.viewPerso).getBackground()).getCreatedFromResId());
        none.findViewById(R.id.autoPerso).performClick();
        assertEquals(null, shadowOf(none).getNextStartedActivity());

        PackageInfo vide = StartApp.install("com.example.vide", "Vide");
        // With requestedPermissions null the screen must show no transmission and both groups
        // empty without failing, and uninstall must still work.
        vide.requestedPermissions = null;
        PermissionActivity empty = open(PermissionActivity.class, vide, new Intent());
        assertEquals("Aucune transmission requise", text(empty, R.id.nameTrans));
        assertEquals(app.getString(R.string.desc_noT), text(empty, R.id.textTransmission));
        assertEquals("Aucune Autorisation Personnelle ", text(empty, R.id.autoPerso));
        assertEquals("Aucune Autorisation Utilisateur", text(empty, R.id.autoUser));
        assertEquals(R.drawable.triangle_no_clik, shadowOf(empty.findViewById(R.id.viewUser).getBackground()).getCreatedFromResId());
        empty.findViewById(R.id.desinstaller).performClick();
        assertEquals("package:com.example.vide", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailShowsTheStrongestTransmission() {
        // Each row pairs with the name at the same index: INTERNET beats SEND_SMS and BLUETOOTH,
        // CALL_PHONE beats BLUETOOTH, BLUETOOTH beats NFC, and CAMERA alone counts as no
        // transmission.
        String[][] asks = {{P + "BLUETOOTH", P + "SEND_SMS", P + "INTERNET"}, {P + "SEND_SMS"}, {P + "BLUETOOTH", P + "CALL_PHONE"},
                {P + "NFC", P + "BLUETOOTH"}, {P + "NFC"}, {P + "CAMERA"}};
        String[] names = {"Internet", "Envoyer un SMS", "Effectuer un appel", "Bluetooth", "NFC", "Aucune transmission requise"};
        int[] descriptions = {R.string.desc_internet, R.string.desc_sms, R.string.desc_appel, R.string.desc_bluetooth,
                R.string.desc_NFC, R.string.desc_noT};
        for (int i = 0; i < asks.length; i++) {
            // Each case installs com.example.a again with new permissions, while the base is
            // seeded only on the first pass.
            PermissionActivity detail = detail(asks[i]);
            assertEquals(names[i], text(detail, R.id.nameTrans));
            assertEquals(app.getString(descriptions[i]), text(detail, R.id.textTransmission));
        }
    }

    @Test
    public void personalLabelsOpenTheirDescriptionScreens() throws Exception {
        giveHostData();
        PackageInfo notes = StartApp.install("com.example.notes", "Notes", P + "INTERNET");
        // All eight personal labels are passed, so the list holds one row for each description
        // screen.
        Intent intent = new Intent().putExtra("note", 16).putStringArrayListExtra("personnelle", new ArrayList<>(Arrays.asList(PERSONAL)));
        AuthorisationPersonnal personal = open(AuthorisationPersonnal.class, notes, intent);
        ListView labels = (ListView) personal.findViewById(R.id.permsPerso);
        assertEquals("Notes", text(personal, R.id.nameApp));

        Class<?>[] screens = {ContactDescription.class, LocationDescription.class, CalendarDescription.class,
                AccountDescription.class, CallDescription.class, SmsDescription.class, CameraDescription.class,
                ExternalStorageDescription.class};
        List<Activity> opened = new ArrayList<>();
        for (int i = 0; i < screens.length; i++) {
            // Clicks position i with no view; the started intent must name screens[i] and pass on
            // the note of 16 given above.
            labels.performItemClick(null, i, 0);
            Intent next = shadowOf(personal).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(16, next.getIntExtra("note", 0));
            opened.add(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get());
        }

        // Each description screen shows the app name from AppData and the note it was passed.
        for (Activity screen : opened) {
            assertEquals("Notes", text(screen, R.id.nameApp));
            assertEquals("16", text(screen, R.id.noteMark));
        }
        assertEquals(Color.parseColor(((AppData) app).getArrayGradient()[63]),
                shadowOf((GradientDrawable) opened.get(0).findViewById(R.id.noteMark).getBackground()).getStrokeColor());
        assertEquals("Marie Curie", text(opened.get(0), R.id.contact_name));
        assertEquals("0601020304", text(opened.get(0), R.id.contact_number));
        assertEquals("Latitude : 48.85", text(opened.get(1), R.id.latitude));
        assertEquals("Longitude : 2.35", text(opened.get(1), R.id.longitude));
        assertEquals("Dentiste", text(opened.get(2), R.id.event_title));
        // The event and call dates are checked only for the year of the epoch time set in
        // giveHostData.
        assertTrue(text(opened.get(2), R.id.event_start).contains("2026"));
        assertEquals("marie@exemple.fr (com.google)\n", text(opened.get(3), R.id.accounts));
        assertEquals("0611223344", text(opened.get(4), R.id.call_number));
        assertTrue(text(opened.get(4), R.id.call_date).contains("2026"));
        assertEquals("0699887766", text(opened.get(5), R.id.expediteur));
        // Unlike the SMS pop-up, the description screen ends the body with a newline.
        assertEquals("Rendez-vous à 8h\n", text(opened.get(5), R.id.contenu));
        assertEquals("Photo prise par votre caméra", text(opened.get(6), R.id.camera_text));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // The picture, larger than the screen, is decoded at a size that fits it.
        Bitmap photo = ((BitmapDrawable) ((ImageView) opened.get(7).findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertTrue(photo.getWidth() <= app.getResources().getDisplayMetrics().widthPixels
                && photo.getHeight() <= app.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void descriptionScreensSayWhenThePhoneHoldsNone() {
        PackageInfo notes = StartApp.install("com.example.notes", "Notes");
        // giveHostData is not called here: the phones table has columns but no rows, and the other
        // providers are not registered in this test.
        HostData.register("com.android.contacts").table("/data/phones", new String[]{"display_name", "data1"});
        Intent intent = new Intent();
        // The same intent with no extras is reused, since open sets its class each time.
        assertEquals("Aucun contact à afficher", text(open(ContactDescription.class, notes, intent), R.id.contact_name));
        assertEquals("Aucun évènement à afficher", text(open(CalendarDescription.class, notes, intent), R.id.event_title));
        assertEquals("Aucun compte à afficher", text(open(AccountDescription.class, notes, intent), R.id.accounts));
        assertEquals("Aucun appel à afficher", text(open(CallDescription.class, notes, intent), R.id.call_number));
        assertEquals("Aucun message à afficher", text(open(SmsDescription.class, notes, intent), R.id.contenu));
        assertEquals("Aucune caméra à afficher", text(open(CameraDescription.class, notes, intent), R.id.camera_text));
        ((AppData) app).setPackageInfo(notes);
        // Built here rather than through open so that the controller is kept and can be destroyed
        // later.
        ActivityController<LocationDescription> shown = Robolectric.buildActivity(LocationDescription.class, intent.setClass(app, LocationDescription.class)).setup();
        LocationDescription location = shown.get();
        assertEquals("Position inconnue", text(location, R.id.latitude));
        // Without a note extra the badge shows 0 and takes gradient entry 0.
        assertEquals("0", text(location, R.id.noteMark));
        assertEquals(Color.parseColor(((AppData) app).getArrayGradient()[0]),
                shadowOf((GradientDrawable) location.findViewById(R.id.noteMark).getBackground()).getStrokeColor());
        // Leaving the screen stops the GPS updates that it asked for.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // While the screen is open exactly one GPS listener is registered, and destroying the
        // screen must remove it.
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        shown.destroy();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void userPermissionsOpenToTheirDescription() {
        String[] labels = {"Modifier l'alarme", "Avoir accès à votre vibreur", "Modifier des évènements du calendrier",
                "Modifier un contact", "Modifier votre journal d'appel"};
        int[] descriptions = {R.string.desc_alarm, R.string.desc_vibrate, R.string.desc_calendar, R.string.desc_contact,
                R.string.desc_call_log};
        // Each label goes with the description resource at the same index.
        Intent intent = new Intent().putExtra("note", 12).putStringArrayListExtra("utilisateur", new ArrayList<>(Arrays.asList(labels)));
        AuthorisationUser user = open(AuthorisationUser.class, StartApp.install("com.example.notes", "Notes"), intent);
        ExpandableListView list = (ExpandableListView) user.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        assertEquals("Notes", text(user, R.id.nameApp));
        assertEquals(labels.length, adapter.getGroupCount());
        for (int i = 0; i < labels.length; i++) {
            // expandGroup returns true only when the group was not already expanded.
            assertTrue(list.expandGroup(i));
            View group = adapter.getGroupView(i, true, null, list);
            assertEquals(labels[i], ((TextView) group.findViewById(R.id.name_authorisation_user)).getText().toString());
            // The first child of each group holds its description; the adapter builds it with no
            // recycled view.
            View child = adapter.getChildView(i, 0, true, null, list);
            assertEquals(app.getString(descriptions[i]), ((TextView) child.findViewById(R.id.description_authorisation_user)).getText().toString());
        }
    }
}
