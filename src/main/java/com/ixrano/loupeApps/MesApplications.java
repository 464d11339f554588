/*
 * Main screen that rates every non-system installed application from 0 to 20 by the permissions it
 * requests, then rates the device as a whole. Permission attributes come from PermissionBDD, which
 * is seeded on first run. For each app, the counts of P, U and S permissions are weighted by
 * EvalMatrix at the highest transmission level the app requests. The device note is shown as a
 * number and on the Jauge gauge, sent to MyServiceForUpdate, and the apps are listed from lowest
 * to highest mark. Tapping a row stores its PackageInfo in AppData and opens PermissionActivity
 * with that row's mark.
 */
package com.ixrano.loupeApps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrano.loupeApps.Menu.MenuAboutActivity;
import com.ixrano.loupeApps.Menu.MenuCreditActivity;
import com.ixrano.loupeApps.Menu.MenuUserManual;
import com.numetriclabz.numandroidcharts.ChartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MesApplications extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Never modified after construction, so one weight table serves every instance.
     */
    private static final EvalMatrix evalMatrix = new EvalMatrix();
    /**
     * Per-app results; after sorting, it runs parallel to sortedPackageList, so index i of one
     * describes index i of the other.
     */
    private List<TransmissionTable> transmissionTableList = new ArrayList<>();
    private float note;
    private List<PackageInfo> sortedPackageList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        setContentView(R.layout.activity_mes_applications);

        if(extras == null) {
            Log.d("GetNameeeeeeeeeeeeeeeee", "vide");

        }
        else {
            // The name is only written to the log here and plays no part in scoring.
            String nameUninstall = extras.getString("nameAppUninstall");
            Log.d("GetNameeeeeeeeeeeeeeeee", "ooooooooo");
            Log.d("GetName", nameUninstall);
        }


        // On déclare un nouveau paquet de permission.

        PackageManager pm;

        PermissionBDD permissionBDD = new PermissionBDD(this);
        permissionBDD.open();
        List<String> listPermissionName = permissionBDD.getLongNameFromBase();
        // An empty result is treated as a fresh database and triggers seeding; the names are then
        // read again so the scoring below sees them.
        if(listPermissionName.isEmpty()){
            permissionBDD = insertion(permissionBDD);
            listPermissionName = permissionBDD.getLongNameFromBase();
        }

        // On recupere les applications installé sur le mobile.
        pm=  getPackageManager();
        // GET_PERMISSIONS fills requestedPermissions for each package.
        List<PackageInfo> packageList = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        Map<String, TransmissionTable> notationsApp = new HashMap<>();

        for (int i = 0, nbPackage = packageList.size();i<nbPackage; i++) {
            PackageInfo pi = packageList.get(i);

            if(isSystemPackage(pi)){
                // Removing in place shifts later items left, so both i and the bound are
                // decremented to revisit the same index. Afterwards packageList holds only
                // non-system packages, and each of them gets an entry in notationsApp.
                packageList.remove(pi);
                i--; nbPackage--;
            }
            else {
                TransmissionTable trans = new TransmissionTable(pi.packageName, 0, 0, 0, 0, 0);
                // Highest value_transmission among the app's T permissions, or 0 if it has none;
                // it selects the EvalMatrix row, so it must stay within 0–3.
                int t_max = 0;

                // On vérifie que l'apps a des permissions et on regarde si elles sont dans la base de données.
                if (pi.requestedPermissions != null) {
                    for (String namePerm : pi.requestedPermissions) {
                        // indexOf only tests membership; the attribute itself comes from the row
                        // returned by getPermissionWithLongName.
                        int indexPerm = listPermissionName.indexOf(namePerm); // On recupere l'index si elle est contenu dans la base.
                        PermissionTable perm = permissionBDD.getPermissionWithLongName(namePerm);
                        // On rentre dans la base de donnée de la permission pour voir si l'attribut de la permission.
                        if (indexPerm != -1) {
                            switch (perm.getAttribute()) {
                                case "P":
                                    trans.incNbP();
                                    break;
                                case "U":
                                    trans.incNbU();
                                    break;
                                case "S":
                                    trans.incNbS();
                                    break;
                                case "T":
                                    // Each T permission can only raise the level, so INTERNET (3)
                                    // followed by NFC (1) leaves t_max at 3.
                                    if (t_max < perm.getValue_transmission()) {
                                        t_max = perm.getValue_transmission();
                                        trans.setT_max(t_max);
                                    }
                                    break;
                            }


                        }

                    }
                }

                // On calcule la note de l'applications.
                float tmpMark = 20 - (trans.getNbP() * evalMatrix.get(t_max, "P") + trans.getNbU() * evalMatrix.get(t_max, "U") + trans.getNbS() * evalMatrix.get(t_max, "S"));
                // With t_max 3, two P and one U permission, the mark is 20 - (2·2 + 1·1 + 0) = 15.
                // Any t_max below 3 makes every weight 0 and the mark 20. A negative result is
                // clamped to 0.
                if(tmpMark >= 0) {
                    trans.setMark((int) tmpMark);
                }
                else {
                    trans.setMark(0);
                }
                // Every non-system package is recorded here, keyed by package name, for the device
                // note below.
                notationsApp.put(pi.packageName, trans);
                // Only entries whose stored name matches the package are kept for the displayed
                // list.
                if(trans.getApp_name().equals(pi.packageName)) {
                    transmissionTableList.add(trans);
                }
            }
        }
        permissionBDD.close();

        // On affiche la note général de l'appareil.
        note = 0;
        for (PackageInfo info : packageList) {

            float mark = notationsApp.get(info.packageName).getMark();
            // Each app adds (20 - mark) / 20, a value from 0 to 1; apps marked 20, 15 and 0 add 0
            // + 0.25 + 1 = 1.25.
            note += (20 - mark) / 20;
        }

        // With the example above this gives 20 - 1.25 = 18.75; the note can never exceed 20
        // because each addition is at least 0.
        note = 20 - note;

        // Reached when the summed shortfall exceeds 20, for example with 21 apps marked 0.
        if(note<0) {
            note = 1;
        }

        //Appel du service en background.
        Intent mIntent = new Intent(this, MyServiceForUpdate.class);
        // Sent as a float extra under the key Mark, so the service has to read it back as a float.
        mIntent.putExtra("Mark", note);
        startService(mIntent);


        TextView noteLabel = findViewById(R.id.note);
        // %d receives the truncated note, so 18.75 is shown as 18.
        noteLabel.setText(String.format(Locale.FRANCE,"%d",(int) note));
        // On utilise un array de couleur que nous avons défini. Cela nous permet de changer ponctuellement les couleurs.
        String appData[] = ((AppData) getApplicationContext()).getArrayGradient();
        // Four colours per point: 18.75 gives j = 75 and index 74, and a note of 20 gives 79, the
        // last entry. Math.max keeps any note below 0.25 at index 0.
        int j = (int)(note*4.0f);
        noteLabel.setTextColor(Color.parseColor(appData[Math.max(j-1, 0)]));

        Jauge gauge = findViewById(R.id.gauge_chart);
        List<ChartData> values = new ArrayList<>();

        // Jauge only checks that this list is non-null before drawing its ring; its onDraw never
        // reads the values.
        values.add(new ChartData(60.0f));
        values.add(new ChartData(65f));
        values.add(new ChartData(55f));
        gauge.setData(values);
        // Called after setData, but the draw requested by setData's invalidate runs only after
        // onCreate returns, so it already sees this note.
        gauge.setAngle(note);

        //On ordonne les applications rétenues selon leur note.

        Collections.sort(transmissionTableList, new Comparator<TransmissionTable>()
        {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(TransmissionTable lhs, TransmissionTable rhs) {

                // Ascending order: the lowest marks, the apps with the heaviest weighted
                // permissions, come first.
                return Integer.compare(lhs.getMark(), rhs.getMark());
            }
        });


        // Builds sortedPackageList in the sorted order so that its positions line up with
        // transmissionTableList in the adapter.
        for(int i = 0; i<transmissionTableList.size();i++ ) {
            // Installed package names are unique, so each sorted entry contributes exactly one
            // PackageInfo.
            for (PackageInfo pi : packageList) {
                if (transmissionTableList.get(i).getApp_name().equals(pi.packageName))
                    sortedPackageList.add(pi);
            }
        }

        ListView apkList = (ListView) findViewById(R.id.applist);
        apkList.setAdapter(new MesApplicationsAdapter(this, sortedPackageList, pm, transmissionTableList));
        apkList.invalidateViews();

        //On clique sur la liste et on appelle PermissionActivity.

        apkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Assumes the adapter returns PackageInfo items; any other item type would fail
                // this cast.
                PackageInfo packageInfo = (PackageInfo) parent.getItemAtPosition(position);

                AppData appData = (AppData) getApplicationContext();
                // Stored before startActivity so PermissionActivity can read the package from
                // AppData rather than from the Intent.
                appData.setPackageInfo(packageInfo);

                Intent appInfo = new Intent(getApplicationContext(), PermissionActivity.class);
                TextView note = (TextView) view.findViewById(R.id.mark);

                // The row's mark text must parse as an integer; otherwise parseInt throws
                // NumberFormatException and the activity is not started.
                appInfo.putExtra("note",Integer.parseInt(note.getText().toString()));
                startActivity(appInfo);
            }
        });

    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // True for packages carrying the FLAG_SYSTEM bit; these are left out of both the list and
        // the device note.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //Insertion dans la base des permissions et leur attribut.

    public PermissionBDD insertion(PermissionBDD permissionBDD) {
        // Opens the base before the inserts and returns the same instance, which onCreate reuses
        // for its reads.
        permissionBDD.open();
        // Rows marked P, U or S are counted by the switch in onCreate; their fourth argument is 0
        // and plays no part in scoring.
        permissionBDD.insertPermission(new PermissionTable("android.permission.ACCESS_FINE_LOCATION", "Localisation GPS", "U", 0, "aDeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.CAMERA", "Camera", "P", 0, "aDeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_CONTACTS", "Lecture de vos contacts", "P", 0, "aDeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_CALENDAR", "Lecture de votre calendrier", "P", 0, "Adeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.GET_ACCOUNTS", "Accès à tous vos comptes", "P", 0, "Adeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_SMS", "Lecture de vos sms", "P", 0, "Adeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.PROCESS_OUTGOING_CALLS", "Journal d'appels", "P", 0, "adeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_EXTERNAL_STORAGE", "Lecture de votre carte mémoire", "P", 0, "adeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.WRITE_EXTERNAL_STORAGE", "NULL", "P", 0, "adeterminer"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.RECORD_AUDIO", "NULL", "P", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.ACCESS_COARSE_LOCATION", "NULL", "P", 0, "aDeterminer"));
        permissionBDD.insertPermission(new PermissionTable("com.android.alarm.permission.SET_ALARM", "Modifier l'alarme", "U", 0, "fonc"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.VIBRATE", "Avoir accès à votre vibreur", "U", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.WRITE_CALENDAR", "Modifier des évènements du calendrier", "U", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.WRITE_CONTACTS", "Modifier un contact", "U", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.WRITE_CALL_LOG", "Modifier votre journal d'appel", "U", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.MODIFY_AUDIO_SETTINGS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.PACKAGE_USAGE_STATS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.BATTERY_STATS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_SYNC_STATS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_SYNC_SETTINGS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.READ_SYNC_STATS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.KILL_BACKGROUND_PROCESSES", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.REORDER_TASKS", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.SYSTEM_ALERT_WINDOW", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.CHANGE_CONFIGURATION", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.RECEIVE_BOOT_COMPLETED", "NULL", "S", 0, "func"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.WAKE_LOCK", "NULL", "S", 0, "func"));
        // For T rows the fourth argument is the transmission level that indexes EvalMatrix; its
        // rows stop at 3, so new T values must stay within 0–3.
        permissionBDD.insertPermission(new PermissionTable("android.permission.SEND_SMS", "Envoyer un SMS", "T", 3, "fonc"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.INTERNET", "Internet", "T", 3, "fonc"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.BLUETOOTH", "Bluetooth", "T", 2, "fonc"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.CALL_PHONE", "Effectuer un appel", "T", 3, "fonc"));
        permissionBDD.insertPermission(new PermissionTable("android.permission.NFC", "NFC", "T", 1, "fonc"));

        return permissionBDD;
    }

    // Entête de la page (Menu)

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;

        // Each known item opens its screen and reports the event as handled; any other id goes to
        // the default handling.
        switch (item.getItemId())
        {

            case R.id.menu_about:
                Intent menuABout = new Intent(this, MenuAboutActivity.class);
                startActivity(menuABout);
                result = true;
                break;

            case R.id.menu_credit:
                Intent credit = new Intent(this, MenuCreditActivity.class);
                startActivity(credit);
                result = true;
                break;

            case R.id.menu_user_manual:
                Intent user_manual = new Intent(this, MenuUserManual.class);
                startActivity(user_manual);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
