package com.ixrano.loupeApps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UninstallReceiver extends BroadcastReceiver
{
	/**
	 * Lorsque le récepteur d'évenement reçoit un évenement, l'application appelé retourne à la première
	 * activité (liste des applications)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context, MesApplications.class);
        // A receiver has no activity task of its own, so starting an activity from its context
        // needs this flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the list activity is already in the task, the activities above it are finished and it
        // is brought back, rather than a second copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(i);
    }
}
