package com.ixrano.loupeApps;

import android.appwidget.AppWidgetProvider;

/**
 * Home-screen widget showing the phone's mark; MyServiceForUpdate paints it each time the app list
 * is opened.
 */
public class WidgetProvider extends AppWidgetProvider {
}
