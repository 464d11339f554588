/*
 * The contact, calendar, call-log and SMS samples all go through showFirst, which queries two
 * columns and writes the first row into two views found by id. Accounts come from AccountManager
 * instead, and the position comes from a GPS listener. Each method looks up its views in the given
 * activity, so it must run after setContentView with a layout that holds those ids. Nothing is
 * kept between calls, and each call queries afresh.
 */
package com.ixrano.loupeApps;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a sample of the phone's personal data in the views of the screen given, the same for a
 * description screen and for a pop-up; a line says so when the phone holds none.
 */
public class PersonalData {

    public static void showContact(Activity activity) {
        // Queries phone-number rows rather than contacts, so the name shown is that of the first
        // contact that has a number.
        showFirst(activity, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, false,
                R.id.contact_name, R.id.contact_number, "Aucun contact à afficher");
    }

    public static void showEvent(Activity activity) {
        // DTSTART holds milliseconds since the epoch, so it is formatted as a date.
        showFirst(activity, CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART, true,
                R.id.event_title, R.id.event_start, "Aucun évènement à afficher");
    }

    public static void showCall(Activity activity) {
        // DATE is in milliseconds too, so it is formatted the same way as an event start.
        showFirst(activity, CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER, CallLog.Calls.DATE, true,
                R.id.call_number, R.id.call_date, "Aucun appel à afficher");
    }

    public static void showSms(Activity activity) {
        // The inbox is reached through a literal URI and literal column names; both sender and
        // body are shown as plain text.
        showFirst(activity, Uri.parse("content://sms/inbox"), "address", "body", false,
                R.id.expediteur, R.id.contenu, "Aucun message à afficher");
    }

    public static void showAccounts(Activity activity) {
        StringBuilder accounts = new StringBuilder();
        // Each account adds a line "name (type)" ended by a newline, so the final text keeps a
        // trailing newline.
        for (Account account : AccountManager.get(activity).getAccounts()) {
            accounts.append(account.name).append(" (").append(account.type).append(")\n");
        }
        TextView accountsText = (TextView) activity.findViewById(R.id.accounts);
        // An empty builder means no account was returned, and the fallback line is shown in its
        // place.
        accountsText.setText(accounts.length() > 0 ? accounts : "Aucun compte à afficher");
    }

    /**
     * Writes the last known GPS position at once and keeps it updated, as LocationDescription does.
     */
    public static void showLocation(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        LocationListener mlocListener = new MycurrentLocationListener(
                (TextView) activity.findViewById(R.id.longitude), (TextView) activity.findViewById(R.id.latitude));
        // A minimum time and distance of 0 ask for every fix the GPS provider gives.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
        // Called by hand so the views are filled at once, before any update arrives; with no
        // earlier fix the argument is null.
        mlocListener.onLocationChanged(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /**
     * Shows the first row of a content table: the text of textColumn and otherColumn, read as a date
     * in milliseconds when otherIsDate.
     */
    private static void showFirst(Activity activity, Uri uri, String textColumn, String otherColumn, boolean otherIsDate,
                                  int textId, int otherId, String none) {
        TextView text = (TextView) activity.findViewById(textId);
        TextView other = (TextView) activity.findViewById(otherId);
        // Only the two needed columns are projected; there is no selection and no sort order, so
        // the first row is whatever the provider returns first.
        Cursor cur = activity.getContentResolver().query(uri, new String[]{textColumn, otherColumn}, null, null, null);
        // A null cursor and an empty table both fall through to the fallback branch.
        if (cur != null && cur.moveToFirst()) {
            text.setText(cur.getString(cur.getColumnIndexOrThrow(textColumn)));
            // The second column is read as a string even for dates; Long.parseLong turns it into
            // milliseconds for Date, formatted short in the French style.
            String value = cur.getString(cur.getColumnIndexOrThrow(otherColumn));
            other.setText(otherIsDate
                    ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.FRANCE).format(new Date(Long.parseLong(value)))
                    : value);
        } else {
            // The fallback message goes in the first view and the second view is emptied.
            text.setText(none);
            other.setText("");
        }
        // The cursor is closed on both branches, since an empty cursor still holds resources.
        if (cur != null) {
            cur.close();
        }
    }
}
