/*
 * Short-lived service that repaints the home-screen widget from a mark passed in the starting
 * intent. It picks a background colour from the mark, writes the rounded mark as text and pushes
 * the RemoteViews to every instance of WidgetProvider, then stops itself.
 */
package com.ixrano.loupeApps;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import java.text.DecimalFormat;

public class MyServiceForUpdate extends Service {

    float value;
    public MyServiceForUpdate() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        Bundle extras = intent.getExtras();
        // Reads the float under "Mark"; Bundle.getFloat yields 0 when the key is absent.
        value = extras.getFloat("Mark");
        int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.widget_layout);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent active = new Intent(getApplicationContext(), WidgetProvider.class);
        active.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, active, PendingIntent.FLAG_UPDATE_CURRENT);

        // couleur de fond du widget selon la note
        if(value<=7){
            // Bands: up to 7 is red, above 7 up to 14 is amber (255, 205, 40), above 14 is green;
            // for example 10.5 falls in the amber band.
            remoteViews.setInt(R.id.layoutid, "setBackgroundColor", Color.RED);
        }
        else if(value<=14){
            remoteViews.setInt(R.id.layoutid, "setBackgroundColor", Color.argb(255, 255, 205, 40));
        }
        else{
            remoteViews.setInt(R.id.layoutid, "setBackgroundColor", Color.GREEN);
        }

        // The "##" pattern has no fraction digits, so the mark is rounded with DecimalFormat's
        // default half-even mode: 10.5 shows as 10 and 11.5 as 12.
        DecimalFormat dfm = new DecimalFormat("##");
        remoteViews.setTextViewText(R.id.mark, ""+dfm.format(value));
        appWidgetManager.updateAppWidget(new ComponentName(getPackageName(), WidgetProvider.class.getName()), remoteViews);

        // Each start performs exactly one widget update and then ends the service.
        stopSelf();
        super.onStart(intent, startId);
    }
}
