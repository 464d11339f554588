/*
 * Robolectric tests of the app-list flow. Each test fakes installed packages through
 * StartApp.install, reaches the list screen through StartApp.launch, then checks rows, the phone
 * mark, the widget, the base or the intents the screens start. Rows are compared as "label=mark"
 * strings built by rows, and the app under test appears among them with its own row. Each test
 * installs what it needs, because Robolectric gives every test a fresh application and package
 * manager.
 */
package com.ixrano.loupeApps;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ixrano.loupeApps.Menu.MenuAboutActivity;
import com.ixrano.loupeApps.Menu.MenuCreditActivity;
import com.ixrano.loupeApps.Menu.MenuUserManual;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Prefix shared by the Android permission names below.
     */
    static final String P = "android.permission.";
    /** Ten personal permissions and one user permission: below 0 beside INTERNET. */
    static final String[] HEAVY = {P + "INTERNET", P + "CAMERA", P + "READ_CONTACTS", P + "READ_CALENDAR", P + "GET_ACCOUNTS",
            P + "READ_SMS", P + "PROCESS_OUTGOING_CALLS", P + "READ_EXTERNAL_STORAGE", P + "WRITE_EXTERNAL_STORAGE",
            P + "RECORD_AUDIO", P + "ACCESS_COARSE_LOCATION", P + "VIBRATE"};

    /**
     * The Robolectric application is the app's AppData, which is cast next to read the gradient
     * table.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Colour strings that the expected circle and text colours are parsed from, indexed the same
     * way as on screen.
     */
    private final String[] gradient = ((AppData) app).getArrayGradient();

    /**
     * Builds each row through the adapter without laying out the list and joins its name and mark
     * as "name=mark", in adapter order.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.appname)).getText() + "=" + ((TextView) row.findViewById(R.id.mark)).getText());
        }
        return rows;
    }

    @Test
    public void splashOpensTheListAfterOneAndAHalfSeconds() {
        PresentationActivity splash = Robolectric.setupActivity(PresentationActivity.class);
        // After 1400 ms the list screen must not have started yet.
        ShadowLooper.idleMainLooper(1400, MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The extra 100 ms reaches 1500 ms, when the splash starts the list.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(MesApplications.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listRatesTheAppsAndShowsThePhoneMark() {
        StartApp.install("com.example.notes", "Notes", P + "INTERNET", P + "CAMERA", P + "READ_CONTACTS");
        StartApp.install("com.example.spy", "Spy", HEAVY);
        // The flag is set after install on the same PackageInfo; the expected rows leave this
        // system app out.
        StartApp.install("com.example.system", "Système", HEAVY).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;

        MesApplications list = StartApp.launch();

        ListView applist = (ListView) list.findViewById(R.id.applist);
        // Rows run from the lowest mark up: the heavy app scores 0, the example app 16 and the app
        // under test 20.
        assertEquals(Arrays.asList("Spy=0", "Notes=16", "loupeApps=20"), rows(applist));
        // 20 - (1 + 0.2 + 0) = 18.8, coloured at index 18.8*4-1.
        TextView note = (TextView) list.findViewById(R.id.note);
        // Only the integer part is shown, so 18.8 reads as 18.
        assertEquals("18", note.getText().toString());
        // 18.8*4-1 = 74.2, taken as index 74.
        assertEquals(Color.parseColor(gradient[74]), note.getCurrentTextColor());
        // The base is filled on the first launch only.
        assertEquals(33, new PermissionBDD(app).getLongNameFromBase().size());
        // A second launch on the same database must not insert the 33 rows again.
        StartApp.launch();
        assertEquals(33, new PermissionBDD(app).getLongNameFromBase().size());
    }

    @Test
    public void markFollowsTheStrongestTransmissionAndTheDataCounts() {
        StartApp.install("com.example.a", "A", P + "INTERNET", P + "NFC", P + "CAMERA", "com.example.permission.OWN");
        StartApp.install("com.example.b", "B", P + "INTERNET", P + "VIBRATE", P + "WAKE_LOCK", P + "CAMERA");
        StartApp.install("com.example.c", "C", P + "BLUETOOTH", P + "CAMERA", P + "VIBRATE");

        MesApplications list = StartApp.launch();

        List<String> rows = rows((ListView) list.findViewById(R.id.applist));
        // B, which has VIBRATE and WAKE_LOCK beside INTERNET and CAMERA, scores below A, and C has
        // no INTERNET and keeps 20 wherever its row falls.
        assertEquals(Arrays.asList("B=17", "A=18"), rows.subList(0, 2));
        assertTrue(rows.contains("C=20"));
        EvalMatrix matrix = new EvalMatrix();
        // For transmission level 3 the matrix gives 2 for P, 1 for U and 0 for S; level 2 with P
        // gives 0, and an unknown letter throws NullPointerException.
        assertEquals(2, matrix.get(3, "P"));
        assertEquals(1, matrix.get(3, "U"));
        assertEquals(0, matrix.get(3, "S"));
        assertEquals(0, matrix.get(2, "P"));
        assertThrows(NullPointerException.class, () -> matrix.get(3, "T"));
    }

    @Test
    public void rowCircleTakesItsGradientColourAndPhoneMarkFallsBackToOne() {
        // Twenty-one heavy apps drag the phone mark down far enough for it to fall back to 1, both
        // on screen and in the Mark extra sent to the update service.
        for (int i = 0; i < 21; i++) {
            StartApp.install("com.example.spy" + i, "Spy" + i, HEAVY);
        }
        StartApp.install("com.example.notes", "Notes", P + "INTERNET", P + "CAMERA", P + "READ_CONTACTS");

        MesApplications list = StartApp.launch();

        assertEquals("1", ((TextView) list.findViewById(R.id.note)).getText().toString());
        assertEquals(1f, shadowOf(app).getNextStartedService().getFloatExtra("Mark", 0), 0);
        ListView applist = (ListView) list.findViewById(R.id.applist);
        // Row 0 is a heavy app marked 0, so max(0*4-1, 0) gives index 0; row 21 is Notes with 16,
        // and 16*4-1 = 63.
        assertEquals(Color.parseColor(gradient[0]), strokeOf(applist.getAdapter().getView(0, null, applist)));
        assertEquals(Color.parseColor(gradient[63]), strokeOf(applist.getAdapter().getView(21, null, applist)));
    }

    private static int strokeOf(View row) {
        // Reads the stroke colour set on the row circle's GradientDrawable through its shadow.
        return shadowOf((GradientDrawable) row.findViewById(R.id.mark).getBackground()).getStrokeColor();
    }

    /** The host's widget manager, which also updates every widget of a provider named by its component. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the provider's widget ids and hands them to the id-based update, which the
            // shadow records for getViewFor.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void listPaintsTheWidgetWithThePhoneMark() {
        StartApp.install("com.example.notes", "Notes", P + "INTERNET", P + "CAMERA", P + "READ_CONTACTS");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // A widget must exist before the launch so that the provider-wide update has something to
        // paint.
        int widget = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_layout);

        StartApp.launch();
        // Launching only records the service intent carrying the mark, so the test runs the
        // service by hand.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(MyServiceForUpdate.class.getName(), update.getComponent().getClassName());
        // Flags 0 and start id 1.
        Robolectric.buildService(MyServiceForUpdate.class, update).create().startCommand(0, 1);

        View view = shadowOf(manager).getViewFor(widget);
        assertEquals("20", ((TextView) view.findViewById(R.id.mark)).getText().toString());
        // A mark of 20 paints the widget background green.
        assertEquals(Color.GREEN, ((ColorDrawable) view.findViewById(R.id.layoutid).getBackground()).getColor());
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void widgetIsRedUpToSevenAmberUpToFourteenThenGreen() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widget = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_layout);
        // The amber used between red and green, compared as an ARGB int.
        int amber = Color.argb(255, 255, 205, 40);
        // Marks on either side of both bounds: 7 stays red, 7.5 and 14 are amber, 14.5 is green.
        float[] marks = {7f, 7.5f, 14f, 14.5f};
        int[] colours = {Color.RED, amber, amber, Color.GREEN};
        for (int i = 0; i < marks.length; i++) {
            // Each mark gets its own intent and a newly built service.
            Intent update = new Intent(app, MyServiceForUpdate.class).putExtra("Mark", marks[i]);
            Robolectric.buildService(MyServiceForUpdate.class, update).create().startCommand(0, 1);
            View layout = shadowOf(manager).getViewFor(widget).findViewById(R.id.layoutid);
            assertEquals("mark " + marks[i], colours[i], ((ColorDrawable) layout.getBackground()).getColor());
        }
    }

    @Test
    public void rowButtonUninstallsItsApp() {
        StartApp.install("com.example.notes", "Notes", P + "INTERNET", P + "CAMERA", P + "READ_CONTACTS");
        MesApplications list = StartApp.launch();
        ListView applist = (ListView) list.findViewById(R.id.applist);

        // Row 0 is Notes, which has the lowest mark; its button should start an uninstall.
        applist.getAdapter().getView(0, null, applist).findViewById(R.id.desinstaller).performClick();

        Intent uninstall = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The package travels as a package: URI, the form ACTION_DELETE reads.
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    @Test
    public void menuOpensAboutCreditsAndManual() {
        MesApplications list = StartApp.launch();
        Menu menu = new RoboMenu(list);
        // The menu holds three items; each selection must start its screen, which is then built to
        // check that it opens.
        assertTrue(list.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        int[] items = {R.id.menu_about, R.id.menu_credit, R.id.menu_user_manual};
        Class<?>[] screens = {MenuAboutActivity.class, MenuCreditActivity.class, MenuUserManual.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(list.onOptionsItemSelected(menu.findItem(items[i])));
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // asSubclass turns Class<?> into a Class of an Activity subtype, as buildActivity
            // requires.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), opened).setup();
        }
    }

    @Test
    public void uninstallBroadcastBringsBackTheList() {
        // Nothing is installed; the receiver reacts to the removal broadcast alone.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");

        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MesApplications.class.getName(), list.getComponent().getClassName());
        // NEW_TASK lets a receiver context start an activity, and CLEAR_TOP removes screens above
        // an existing list.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags());
    }

    /**
     * Hands a package broadcast to the receivers the manifest registers for its action: the host
     * registers them without their data scheme, so its own delivery would pass them by.
     */
    static void broadcast(String action, String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(action));
        // Exactly one receiver must match the action, otherwise the test fails here.
        assertEquals(1, receivers.size());
        // Delivered directly with the package URI a real removal broadcast carries.
        receivers.get(0).onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
    }

    @Test
    public void debugServiceLogsTheUninstalledNameOnBind() {
        Intent bind = new Intent(app, TestDelete.class).putExtra("nameAppUninstall", "com.example.notes");
        Robolectric.buildService(TestDelete.class, bind).create().bind();

        // The first log under the GetName tag must be the name passed in the bind intent.
        assertEquals("com.example.notes", ShadowLog.getLogsForTag("GetName").get(0).msg);
    }

    @Test
    public void baseLimitsAndLookups() {
        // insertion fills a fresh base and returns it, without starting the list screen.
        PermissionBDD bdd = new MesApplications().insertion(new PermissionBDD(app));

        // A limit of 0 returns all 33 names, and 3 returns the first three in base order.
        assertEquals(33, bdd.getLongNameFromBaseLimit(0).size());
        assertEquals(Arrays.asList(P + "ACCESS_FINE_LOCATION", P + "CAMERA", P + "READ_CONTACTS"), bdd.getLongNameFromBaseLimit(3));
        // A negative limit is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> bdd.getLongNameFromBaseLimit(-1));
        PermissionTable internet = bdd.getPermissionWithLongName(P + "INTERNET");
        assertEquals("Internet", internet.getShort_name());
        assertEquals("T", internet.getAttribute());
        assertEquals(3, internet.getValue_transmission());
        // An unknown long name gives null, not an exception.
        assertNull(bdd.getPermissionWithLongName(P + "UNKNOWN"));
    }
}
