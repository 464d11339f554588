package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.AppData;
import com.ixrano.loupeApps.R;

import java.util.Locale;

/**
 * Fills the header of a description screen with the app held in AppData: its name, its icon and
 * its mark from the "note" extra (0 without), circled in the gradient colour at note*4-1.
 */
public class AppHeader {

    public static void show(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        // With no extras the mark is 0, and getInt also gives 0 when the "note" key is absent.
        int note = extras == null ? 0 : extras.getInt("note");

        // The application context has to be AppData; the cast fails otherwise.
        AppData appData = (AppData) activity.getApplicationContext();
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = appData.getPackageInfo();

        TextView textVuePaquet = (TextView) activity.findViewById(R.id.nameApp);
        textVuePaquet.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        ImageView imagePaquet = (ImageView) activity.findViewById(R.id.iconApp);
        imagePaquet.setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));

        TextView textNote = (TextView) activity.findViewById(R.id.noteMark);
        textNote.setText(String.format(Locale.FRANCE, "%d", note));
        GradientDrawable circle_shape = (GradientDrawable) textNote.getBackground();
        // Index note*4-1: a mark of 20 takes entry 79 and 16 takes 63. A mark of 0 gives -1, which
        // is held at 0, so the gradient needs at least note*4 entries.
        circle_shape.setStroke(3, Color.parseColor(appData.getArrayGradient()[Math.max(note * 4 - 1, 0)]));
    }
}
