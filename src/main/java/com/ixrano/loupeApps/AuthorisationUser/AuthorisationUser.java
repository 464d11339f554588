/*
 * Shows, for one inspected app, the permissions that call for the user's judgement, next to the
 * app's label, icon and a numeric note drawn inside a coloured ring. onCreate reads the note and
 * the "utilisateur" string list from the launching intent. It takes the package info and the
 * gradient colours from the shared AppData application object. It then hands the list to
 * ExpandableListViewAdapter for display. The note also picks the ring colour by indexing the
 * gradient array, so the note range and the array length have to agree.
 */
package com.ixrano.loupeApps.AuthorisationUser;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.AppData;
import com.ixrano.loupeApps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cette classe affiche :
 * - Les autorisations personnelles qui requiert un avis de l'utilisateur
 * - La note symbolisant la dangerosité de l'application.
 */
public class AuthorisationUser extends Activity{

    PackageManager packageManager;
    PackageInfo packageInfo;
    private TextView name;
    private String nameApp;
    /**
     * Replaced in onCreate by the intent's "utilisateur" list, whose strings become the expandable
     * groups.
     */
    private List utilisateursList;

    // Notes
    String[] arrayGradient;
    /**
     * Score read from the "note" extra; it is shown as text and also chooses the ring colour.
     */
    int note;

    // Expandable List
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;

    /**
     * The list starts empty so the field is not null before onCreate replaces it.
     */
    public AuthorisationUser() {
        super();
        this.utilisateursList = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws; the fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.authorisation_user_list);
        
        // Recuperation parametres passes
        Bundle extras = getIntent().getExtras();
        // Without any extras the note falls back to 0; with extras but no "note" key,
        // Bundle.getInt also yields 0.
        if (extras == null) {
        	note = 0;
        } else {
        	note = extras.getInt("note");
        }
        
        // The application context is cast to AppData, which holds the package picked earlier and
        // the gradient colours; the cast only works if AppData is the app's declared Application
        // class.
        AppData appData = (AppData)getApplicationContext();

        // Creation du package de l'application
        packageManager = getPackageManager();
        packageInfo = appData.getPackageInfo();
        nameApp = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        name = (TextView) findViewById(R.id.nameApp);
        name.setText(nameApp);
        Drawable appIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
        appIcon.setBounds(0,0,40,40);

        // Chargement de la liste d'autorisation donne par l'utilisateur
        utilisateursList = getIntent().getStringArrayListExtra("utilisateur");

        expListView = (ExpandableListView)findViewById(R.id.lvExp);

        // Recuperation du ExpandableListAdapter ( Liste deroulante )
        listAdapter = new ExpandableListViewAdapter(this, (List<String>) utilisateursList);
        // Each string of the list becomes one group with a single description child.
        expListView.setAdapter(listAdapter);

        // Action lors que l'expand groupe est déplié
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Nothing extra happens on expand; the adapter's group view already turns the arrow
            // from isExpanded.
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Action lors que l'expand groupe est reduit
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Action sur chaque click sur un des enfants de l'expand group
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false leaves the click unconsumed, so the list view keeps its default
                // child-click handling.
                return false;
            }
        });

        // Chargement de la marque de l'application
        ImageView iconApp = (ImageView)findViewById(R.id.iconApp);
        TextView noteMark = (TextView)findViewById(R.id.noteMark);
        iconApp.setImageDrawable(appIcon);

        // Gestion de la note
        arrayGradient = appData.getArrayGradient();
        // Locale.FRANCE only fixes how the integer note is formatted.
        noteMark.setText(String.format(Locale.FRANCE, "%d", note));
        // The note view's background is cast to GradientDrawable, so the layout must give it a
        // shape drawable; only its stroke colour is changed.
        GradientDrawable circleShape = (GradientDrawable) noteMark.getBackground();
        // A note n maps to gradient index 4n-1, e.g. note 2 gives index 7; note 0 gives -1, which
        // the else branch replaces with index 0.
        int pos = note*4-1;
        if(pos>=0) circleShape.setStroke(3, Color.parseColor(arrayGradient[pos]));
        else circleShape.setStroke(3, Color.parseColor(arrayGradient[0]));

    }
}
