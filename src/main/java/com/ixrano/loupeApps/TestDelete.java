/*
 * Service whose binding only logs: onBind reads the "nameAppUninstall" extra, writes it to the
 * debug log and returns null, so no client gets an interface.
 */
package com.ixrano.loupeApps;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class TestDelete extends Service {
    public TestDelete() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {


        Bundle extras = intent.getExtras();
        if(extras == null) {
            Log.d("GetNameeeeeeeeeeeeeeeee", "vide");
        } else {
        String nameUninstall = extras.getString("nameAppUninstall");
            Log.d("GetNameeeeeeeeeeeeeeeee", "ooooooooo");
           Log.d("GetName", nameUninstall);
        }

        return null;
    }
}
