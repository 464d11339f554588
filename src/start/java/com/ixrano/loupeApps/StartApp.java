package com.ixrano.loupeApps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * Starts the app in its host, Robolectric: installs an example app that asks for INTERNET, CAMERA
 * and READ_CONTACTS, opens the launcher screen, lets its 1.5 s pass, opens the screen it starts
 * and prints what that list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Installs a non-system app asking for the given permissions into the host. */
    public static PackageInfo install(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Permissions are stored exactly as given, so names outside android.permission are kept
        // too.
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Flags are left at 0, so the app counts as a non-system app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Opens the launcher screen and returns the list screen it starts 1.5 s later. */
    public static MesApplications launch() {
        PresentationActivity splash = Robolectric.setupActivity(PresentationActivity.class);
        // The launcher starts the list through a delayed post; idling the main looper 1.5 s lets
        // it fire.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Consumes the started intent, and the list is built from it with the same extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MesApplications.class, next).setup().get();
    }

    @Test
    public void start() {
        install("com.example.notes", "Notes", "android.permission.INTERNET", "android.permission.CAMERA",
                "android.permission.READ_CONTACTS");
        MesApplications list = launch();
        // The phone mark is printed out of 20.
        System.out.println("Note du téléphone : " + ((TextView) list.findViewById(R.id.note)).getText() + "/20");
        ListView rows = (ListView) list.findViewById(R.id.applist);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is built with no recycled view, so every row is inflated anew.
            View row = rows.getAdapter().getView(i, null, rows);
            System.out.println(((TextView) row.findViewById(R.id.appname)).getText() + " : "
                    + ((TextView) row.findViewById(R.id.mark)).getText() + "/20");
        }
    }
}
