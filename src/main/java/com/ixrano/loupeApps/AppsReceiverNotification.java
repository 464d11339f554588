/*
 * Reacts to a package broadcast by comparing the package's requested permissions with the
 * illustrated permissions held in PermissionBDD. After a 10 ms delay it opens one of two screens:
 * PopUpActivity with the matching permission names when at least one matches, or NothingToShow
 * when none do. The package name comes from the broadcast Intent's data URI and the label from
 * PackageManager, and both travel to the chosen screen as extras. That is how the opened screen
 * knows which application to describe.
 */
package com.ixrano.loupeApps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.ixrano.loupeApps.Pop_upPersonnel.NothingToShow;
import com.ixrano.loupeApps.Pop_upPersonnel.PopUpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppsReceiverNotification extends BroadcastReceiver {

    /**
     * Limit passed to the base when fetching illustrated permission names; only names within this
     * limit can make the pop-up appear.
     */
    private static final int NB_ILLUSTRATED_PERMISSIONS = 7;
    /**
     * Filled in onReceive from the package label and read later by the delayed Runnable, so it
     * must be set before the post.
     */
    String nameApps;
    Drawable appIcon;

    /**
     * Cette fonction est appelée quand une application est installé sur le mobile
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // On initialise la liste des permissions à illustrer dans la pop-up.
        final ArrayList<String> myPermsToShow = new ArrayList<String>();
        // Stays null if the package can no longer be found; the requested-permission list below
        // then falls back to empty.
        PackageInfo packageInfos = null;

        // On crée l'accès à la base de donnée de permission.
        PermissionBDD myBDD = new PermissionBDD(context);
        // For a package broadcast the data URI has the form package:<name>, so the scheme-specific
        // part is the bare package name.
        final String packageName = intent.getData().getSchemeSpecificPart();

        int nb = 0;

        // On recupere les permissions illustrées existantes dans la base.
        List<String> listIllustratedPermissionsName = myBDD.getLongNameFromBaseLimit(NB_ILLUSTRATED_PERMISSIONS);

        try
        {
            // GET_PERMISSIONS is required for requestedPermissions to be filled; without it the
            // comparison below would find no match.
            packageInfos = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            nameApps = context.getPackageManager().getApplicationLabel(packageInfos.applicationInfo).toString();
            appIcon = context.getPackageManager().getApplicationIcon(packageInfos.applicationInfo);

        } catch (PackageManager.NameNotFoundException e) {
            // After a failed lookup, processing goes on with an empty permission list, so the
            // NothingToShow branch is taken whenever the base returned a list.
            e.printStackTrace();
        }

        // On compare les permas existante de la nouvelle application par apport à la base dans le but d'afficher une pop-up.
        List<String> listRequestedPermissions = (packageInfos != null && packageInfos.requestedPermissions != null)
                ? Arrays.asList(packageInfos.requestedPermissions)
                : new ArrayList<String>();
        // A null result from the base skips both branches, so no screen is opened at all.
        if (listIllustratedPermissionsName != null) {
            // Iterates over the base's names rather than the app's, so myPermsToShow keeps the
            // base order and holds only permissions the base knows. For example, if CAMERA is
            // among the base names and INTERNET is not, an app requesting both yields [CAMERA].
            for (String illustratedPermissionName : listIllustratedPermissionsName)
            {
                if (listRequestedPermissions.contains(illustratedPermissionName)) {
                    myPermsToShow.add(illustratedPermissionName);
                }
            }

            // nb is still 0 here, so the branch is decided by whether any illustrated permission
            // matched.
            if (nb < 4 & !myPermsToShow.isEmpty()) {
                switch (myPermsToShow.get(0)) {
                    case "android.permission.READ_CALENDAR":
                        nb++;
                        break;
                    case "android.permission.ACCESS_FINE_LOCATION":
                        nb++;
                        break;
                    case "android.permission.CAMERA":
                        nb++;
                        break;
                    case "android.permission.READ_CONTACTS":
                        nb++;
                        break;
                    case "android.permission.READ_SMS":
                        nb++;
                        break;
                    case "android.permission.PROCESS_OUTGOING_CALLS":
                        nb++;
                        break;
                }
                // Handler() binds to the looper of the thread running onReceive, the main thread
                // for a receiver, so the Runnable runs there 10 ms later.
                final Handler popupCreationHandler = new Handler();
                popupCreationHandler.postDelayed(new Runnable()
                                                 {
                                                     public void run()
                                                     {
                                                         // On renseigne que l'ont veut lancer le fichier PopUpActivity de la classe PopUpPersonnel.
                                                         Intent intent2open = new Intent(context, PopUpActivity.class);
                                                         // NEW_TASK is needed because the receiver's Context
                                                         // is not an Activity; CLEAR_TOP closes activities
                                                         // above an existing instance of the pop-up instead
                                                         // of stacking a second copy.
                                                         intent2open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                         intent2open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                         intent2open.putExtra("name", packageName);
                                                         // myPermsToShow is fully filled before the post, so
                                                         // the list the Runnable hands over is the finished
                                                         // result.
                                                         intent2open.putStringArrayListExtra("targetsActivity", myPermsToShow);
                                                         intent2open.putExtra("nameAppsToShow", nameApps);
                                                         context.startActivity(intent2open);
                                                     }
                                                 }
                        , 10);
            } else
            {
                // Reached when none of the illustrated permissions is requested, including after a
                // failed package lookup; the extras carry no permission list.
                final Handler popupCreationHandler = new Handler();
                popupCreationHandler.postDelayed(new Runnable()
                                                 {
                                                     public void run()
                                                     {
                                                         Intent intent2open = new Intent(context, NothingToShow.class);
                                                         intent2open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                         intent2open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                         intent2open.putExtra("name", packageName);
                                                         intent2open.putExtra("nameAppsToShow", nameApps);
                                                         context.startActivity(intent2open);
                                                     }
                                                 }
                        , 10);
            }
        }

    }
}
