/*
 * Holds state shared by every activity of the process: a fixed table of colour strings indexed by
 * quarter points of a 0–20 mark, and the PackageInfo the user last picked in the application list.
 * Activities reach it by casting getApplicationContext() to AppData, which only works while
 * AppData is the application class.
 */
package com.ixrano.loupeApps;

import android.app.Application;
import android.content.pm.PackageInfo;

// Cela permet de passer des données d'une activité à une autre.


public class AppData extends Application {

    private String arrayGradient[];

    public AppData() {
        super();

        // 80 entries, so index (int)(mark*4) - 1 covers every mark up to 20; a device note of
        // 18.75 gives index 74 and a note of 20 gives 79, the last entry.
        this.arrayGradient = new String[] {"#D73535", "#D73734", "#D73933", "#D83C32", "#D83E31", "#D94030", "#D9432F", "#DA452E", "#DA472D", "#DA4A2C", "#DB4C2C", "#DB4E2B", "#DC512A", "#DC5329", "#DD5528", "#DD5827", "#DD5A26", "#DE5C25", "#DE5F24", "#DF6123", "#DF6323", "#E06622", "#E06821", "#E16A20", "#E16D1F", "#E16F1E", "#E2711D", "#E2741C", "#E3761B", "#E3781A", "#E47B1A", "#E47D19", "#E47F18", "#E58217", "#E58416", "#E68615", "#E68914", "#E78B13", "#E78D12", "#E89012", "#E29011", "#DC9011", "#D79011", "#D19011", "#CC9011", "#C69110", "#C19110", "#BB9110", "#B69110", "#B09110", "#AA910F", "#A5920F", "#9F920F", "#9A920F", "#94920F", "#8F920E", "#89920E", "#84930E", "#7E930E", "#79930E", "#73930D", "#6D930D", "#68940D", "#62940D", "#5D940D", "#57940C", "#52940C", "#4C940C", "#47950C", "#41950C", "#3B950B", "#36950B", "#36950B", "#2B950B", "#25960B", "#20960A", "#1A960A", "#15960A", "#0F960A", "#0A970A"};

    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * Null until the click handler in MesApplications stores the tapped row's package, which it
     * does just before PermissionActivity is started.
     */
    PackageInfo packageInfo;

    /**
     * Returns the field itself, not a copy, so a caller that writes into it changes the colours
     * every other reader sees.
     */
    public String[] getArrayGradient() {
        return this.arrayGradient;
    }


}
