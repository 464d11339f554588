/*
 * Detail screen for one application chosen elsewhere and stored in AppData. It shows the app's
 * name, icon and mark, then sorts the app's requested permissions into transmission, user and
 * personal groups using the permission database. Requested permission names are matched against
 * the long names stored in the database, and each match is classified by its short name. From the
 * transmission group only the heaviest entry is shown, with its description. The user and personal
 * groups are handed to their own activities through button clicks, and an uninstall button sends
 * the system delete request for the package.
 */
package com.ixrano.loupeApps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.AuthorisationUser.AuthorisationUser;
import com.ixrano.loupeApps.DesciptionPersonnelle.AuthorisationPersonnal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PermissionActivity extends Activity {

    private PermissionBDD permissionBDD; // Base de donnee contenant les permission
    private List<String> listPermissionName; // liste des noms longs des permissions
    /**
     * Stays null when the package requests no permissions, which skips classification entirely.
     */
    String[] listP; //liste des permissions de l'application
    PackageInfo packageInfo;
    PackageManager packageManager;
    String nameApp;
    TextView name;
    Button persoButton;
    Button userButton;
    /**
     * Mark received in the "note" extra, also forwarded to both detail screens.
     */
    int note;
    TextView transmissionName;
    TextView transmissionText;
    String [] arrayGradient;
    /**
     * Raw lists of short names for transmission and user permissions; they are created as
     * ArrayList, which the cast in the user button listener relies on.
     */
    List transmissions = new ArrayList<String>();
    List utilisateursList = new ArrayList<String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras(); // on recupere la valeur d'intent
        // With no extras the mark is 0; getInt also yields 0 when the key is missing.
        if(extras == null) {
            note= 0;
        } else {
            note= extras.getInt("note");
        }

        setContentView(R.layout.main_permission);

        AppData a = (AppData)getApplicationContext();
        arrayGradient = a.getArrayGradient();
        packageInfo = a.getPackageInfo();


        // Everything after setContentView, including all button listeners, depends on the package
        // taken from AppData; with none, the layout stays unfilled.
        if(packageInfo != null){
        if(packageInfo.requestedPermissions!=null){
            listP = packageInfo.requestedPermissions;
        }

            //Connexion a la base de donnees
            permissionBDD = new PermissionBDD(PermissionActivity.this);
            // Full list of stored long names, read before the nested matching loop; the connection
            // is closed once classification ends.
            listPermissionName = permissionBDD.getLongNameFromBase();

            packageManager = getPackageManager();

        // on récupere le nom de l'application:
        nameApp = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        name = (TextView) findViewById(R.id.nameApp);
        name.setText(nameApp);

        ImageView iconApp = (ImageView) findViewById(R.id.iconApp);
            TextView noteMark = (TextView)findViewById(R.id.noteMark);
            // Formatted with the French locale, which for an int gives plain digits.
            noteMark.setText(String.format(Locale.FRANCE,"%d",note));
            GradientDrawable circle_shape = (GradientDrawable) noteMark.getBackground();
            // Same mapping as the list adapter: mark 5 gives index 19 of arrayGradient, and mark 0
            // gives -1, which falls back to index 0.
            int pos = note * 4 -1;
            if(pos>=0){
                circle_shape.setStroke(3, Color.parseColor(arrayGradient[pos]));
            }
            else {
                circle_shape.setStroke(3, Color.parseColor(arrayGradient[0]));
            }

            // on recupere l'icone de l'application
            Drawable appIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
            appIcon.setBounds(0, 0, 40, 40);
            iconApp.setImageDrawable(appIcon);

            // on repartit les permissions entre personnelles, utilisateurs et transmissions

            ArrayList<String> mesShortNamesForShow = new ArrayList<>();
            PermissionTable tablePerm;

        if(listP!=null) {

                // Each requested permission is compared with every stored long name, so a name
                // stored twice is classified twice. Rows whose short name is the text NULL are
                // ignored. The five transmission labels and five user labels are fixed French
                // texts that must match the database exactly; any other short name counts as
                // personal.
                for (int i = 0; i < listP.length; i++) {
                    for (int j = 0; j < listPermissionName.size(); j++) {
                        if (listP[i].equals(listPermissionName.get(j))) {

                            tablePerm = permissionBDD.getPermissionWithLongName(listPermissionName.get(j));
                            if (!tablePerm.getShort_name().equals("NULL")) {

                                if (tablePerm.getShort_name().equals("Internet") || tablePerm.getShort_name().equals("Effectuer un appel") || tablePerm.getShort_name().equals("Envoyer un SMS") || tablePerm.getShort_name().equals("Bluetooth") || tablePerm.getShort_name().equals("NFC")) {
                                    transmissions.add(tablePerm.getShort_name());  // permissions de transmission
                                } else if (tablePerm.getShort_name().equals("Modifier l'alarme") || tablePerm.getShort_name().equals("Avoir accès à votre vibreur") || tablePerm.getShort_name().equals("Modifier des évènements du calendrier") || tablePerm.getShort_name().equals("Modifier un contact") || tablePerm.getShort_name().equals("Modifier votre journal d'appel")) {
                                    utilisateursList.add(tablePerm.getShort_name());  // permissions utilisateurs
                                } else {
                                    mesShortNamesForShow.add(tablePerm.getShort_name());
                                }
                            }
                        }
                    }
                }
        }
            // Closed here because nothing further down reads the database.
            permissionBDD.close();

            //on remplit la vue transmission
            int poundsTransmission = 0;
            String myTransmissions = null;
            // Keeps only the heaviest transmission: Internet weighs 5, SMS and call 4, Bluetooth
            // 3, NFC 2, and a later name replaces the current one only if it is strictly heavier.
            // Example: Bluetooth, Internet, NFC gives Bluetooth at 3, then Internet at 5, and NFC
            // is skipped, so Internet is shown. Between SMS and call, whichever comes first wins.
            if (transmissions.size() > 0) {
                for (int i = 0; i < transmissions.size(); i++) {
                    if (poundsTransmission < 5 & transmissions.get(i).equals("Internet")) {
                        myTransmissions = transmissions.get(i).toString();
                        poundsTransmission = 5;
                    } else if (poundsTransmission < 4 & transmissions.get(i).equals("Envoyer un SMS")) {
                        myTransmissions = transmissions.get(i).toString();
                        poundsTransmission = 4;
                    } else if (poundsTransmission < 4 & transmissions.get(i).equals("Effectuer un appel")) {
                        myTransmissions = transmissions.get(i).toString();
                        poundsTransmission = 4;
                    } else if (poundsTransmission < 3 & transmissions.get(i).equals("Bluetooth")) {
                        myTransmissions = transmissions.get(i).toString();
                        poundsTransmission = 3;
                    } else if (poundsTransmission < 2 & transmissions.get(i).equals("NFC")) {
                        myTransmissions = transmissions.get(i).toString();
                        poundsTransmission = 2;
                    }

                }
            }else{
                // This label is also a key of the switch below.
                myTransmissions = "Aucune transmission requise";
            }

                transmissionName = (TextView) findViewById(R.id.nameTrans);
                transmissionText = (TextView) findViewById(R.id.textTransmission);
                transmissionName.setText(myTransmissions);



            // The cases repeat the labels exactly, so each possible value gets its own description
            // string.
            if(myTransmissions!=null)
                switch (myTransmissions) {
                    case "NFC":
                        transmissionText.setText(getString(R.string.desc_NFC));
                        break;
                    case "Internet":
                        transmissionText.setText(getString(R.string.desc_internet));
                        break;
                    case "Bluetooth":
                        transmissionText.setText(getString(R.string.desc_bluetooth));
                        break;
                    case "Effectuer un appel":
                        transmissionText.setText(getString(R.string.desc_appel));
                        break;
                    case "Envoyer un SMS":
                        transmissionText.setText(getString(R.string.desc_sms));
                        break;
                    case "Aucune transmission requise":
                        transmissionText.setText(getString(R.string.desc_noT));
                        break;
                }



            // click sur boutton personnelle et utilisateur
                persoButton = (Button)findViewById(R.id.autoPerso);

                // With no personal permission the button gets no listener; instead it is
                // relabelled and its companion view gets the triangle_no_clik background.
                if(!mesShortNamesForShow.isEmpty()) {
                    persoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getApplicationContext(), AuthorisationPersonnal.class);
                            intent.putExtra("nameapp", nameApp);
                            intent.putExtra("note", note);
                            intent.putStringArrayListExtra("personnelle", mesShortNamesForShow);

                            startActivity(intent);
                        }
                    });
                }else{
                    persoButton.setVisibility(View.VISIBLE);
                    persoButton.setText("Aucune Autorisation Personnelle ");
                    View perso = findViewById(R.id.viewPerso);
                    perso.setBackgroundResource(R.drawable.triangle_no_clik);
                }





                userButton = (Button)findViewById(R.id.autoUser);

                // Same pattern as the personal button, except that the user screen receives the
                // list and the mark but not the app name.
                if(!utilisateursList.isEmpty()) {

                    userButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent1 = new Intent(getApplicationContext(), AuthorisationUser.class);
                            intent1.putStringArrayListExtra("utilisateur", (ArrayList<String>) utilisateursList);
                            intent1.putExtra("note",note);

                            startActivity(intent1);
                        }
                    });
                }else{
                    userButton.setVisibility(View.VISIBLE);
                    userButton.setText("Aucune Autorisation Utilisateur");
                    View u = findViewById(R.id.viewUser);
                    u.setBackgroundResource(R.drawable.triangle_no_clik);
                }

        Button desinstaller = (Button)findViewById(R.id.desinstaller);
                desinstaller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri packageURI = Uri.parse("package:" + packageInfo.packageName);
                        Intent uninstallIntent =
                                new Intent(Intent.ACTION_DELETE, packageURI);
                        // Needed because the delete request is started from the application
                        // context rather than the activity, and a non-activity context can start
                        // activities only in a new task.
                        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        getApplicationContext().startActivity(uninstallIntent);
                    }
                });
}
}
}
