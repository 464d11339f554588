package com.ixrano.loupeApps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen that opens MesApplications after 1.5 seconds.
 */
public class PresentationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_layout);

        // The Handler uses the main thread's looper. The delayed start still runs if the user
        // leaves during the delay; this activity then finishes, so back does not return to it.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                Intent intent2open = new Intent(PresentationActivity.this, MesApplications.class);
                intent2open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2open);
                finish();
            }
        }, 1500);
    }


}
