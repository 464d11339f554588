/*
 * Shows a full-screen pop-up about one installed app and steps the user through a queue of
 * permission names. Each step opens the explanation screen that matches the permission at the head
 * of the queue. The package name, display name and queue arrive as intent extras and are passed on
 * to each screen it starts, with the head removed, so each screen sees only what is left. The
 * counter nb and the queue are shared by the click handlers and the delayed runnables they post.
 * When the queue is empty or four steps have run, the pop-up closes and its task goes to the
 * background.
 */
package com.ixrano.loupeApps.Pop_upPersonnel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrano.loupeApps.R;

import java.util.ArrayList;

public class PopUpActivity extends Activity {

    /**
     * Display name of the app, read from the "nameAppsToShow" extra and passed on to the next
     * screen.
     */
    String nameApps;
    TextView name;
    /**
     * Number of screens started from this instance. It is checked against 4 before each step and
     * raised only inside the delayed runnable.
     */
    int nb = 0;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because window features are fixed
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.presentation_pop_up_layout);
        Bundle extras = getIntent().getExtras();
        final String namePackage=extras.getString("name");
        nameApps=extras.getString("nameAppsToShow");
        // The same list object is read here, trimmed in the runnable and sent on, so removals
        // carry over between clicks on this instance.
        final ArrayList<String> targetsActivity= (ArrayList<String>) extras.get("targetsActivity");
        final Button detail = (Button) findViewById(R.id.detail);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int target;
                // Uses the non-short-circuit &, so both sides are evaluated. Since nb<4 has no
                // side effects, the result is the same as with &&.
                if (!targetsActivity.isEmpty()&nb<4 ) {
                    // map the next permission to the pop-up explaining it
                    switch (targetsActivity.get(0)) {
                        case Manifest.permission.ACCESS_FINE_LOCATION:  target=1; break;
                        case Manifest.permission.CAMERA:  target=2; break;
                        case Manifest.permission.READ_CONTACTS:  target=3; break;
                        case Manifest.permission.READ_SMS:  target=4; break;
                        case Manifest.permission.PROCESS_OUTGOING_CALLS:  target=5; break;
                        case Manifest.permission.GET_ACCOUNTS:  target=6; break;
                        case Manifest.permission.READ_CALENDAR:  target=0; break;
                        // A permission not listed here falls to -1, which maps to a null class in
                        // the next switch.
                        default:  target=-1; break;
                    }
                    Class targetActivity;
                    // Turns the index into the screen class. For example, a head of CAMERA gives
                    // 2, and 2 gives CameraPop_up.
                    switch (target){
                        case 0 :targetActivity=CalendarPop_up.class; break;
                        case 1 :targetActivity=LocationPop_up.class; break;
                        case 2 :targetActivity=CameraPop_up.class; break;
                        case 3 :targetActivity=ContactPop_up.class; break;
                        case 4 :targetActivity=SmsPop_up.class; break;
                        case 5 :targetActivity=CallPop_up.class; break;
                        case 6 :targetActivity=Account_pop_up.class; break;
                        default: targetActivity=null; break;
                    }
                    final Class targetClass=targetActivity;
                    // The head is removed and nb raised only when this runs, about 10 ms later, so
                    // a second click inside that window still sees the same head and count.
                    // Example: with queue [CAMERA, READ_SMS] and nb 0, the click picks
                    // CameraPop_up. The runnable then removes CAMERA, sets nb to 1 and starts
                    // CameraPop_up with [READ_SMS].
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Intent intent2open = new Intent(PopUpActivity.this, targetClass);
                            intent2open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent2open.putExtra("name", namePackage);
                            targetsActivity.remove(0);
                            nb++;
                            intent2open.putStringArrayListExtra("targetsActivity", targetsActivity);
                            intent2open.putExtra("nameAppsToShow", nameApps) ;
                            PopUpActivity.this.startActivity(intent2open);
                        }
                    }, 10);

                    // This is logged before the runnable runs, so it shows the count from before
                    // this step.
                    Log.d("Res1",nb+"");
                } else {

                    // Finishes this pop-up and then sends the whole task to the back, rather than
                    // returning to the activity below.
                    PopUpActivity.this.finish();
                    PopUpActivity.this.moveTaskToBack(true);
                }
            }
        });



    }
    /**
     * Binds the name label and two buttons from the same extras that onCreate reads, and does
     * nothing when there are no extras. The next button repeats the step logic of the detail
     * button in onCreate and shares nb with it.
     */
    protected void  prepareButtons(){
            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                nameApps=extras.getString("nameAppsToShow");
                name=(TextView)findViewById(R.id.nameApp);
                name.setText(nameApps);
                final String namePackage=extras.getString("name");
            final  ArrayList<String> targetsActivity= (ArrayList<String>) extras.get("targetsActivity");
                final Button desinstaller = (Button) findViewById(R.id.desinstaller);
                desinstaller.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A package: URI with ACTION_DELETE asks the system to uninstall the named
                        // package.
                        final Uri packageURI = Uri.parse("package:"+namePackage);
                        final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                        // Starting an activity from the application context rather than the
                        // activity requires FLAG_ACTIVITY_NEW_TASK.
                        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getApplicationContext().startActivity(uninstallIntent);
                    }
                });
                final Button suivant = (Button) findViewById(R.id.suivant);
                suivant.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int target;
                        // Same guard as the detail button: stop after four steps or once the queue
                        // is empty.
                        if (!targetsActivity.isEmpty() &nb<4) {
                            switch (targetsActivity.get(0)) {
                                case Manifest.permission.ACCESS_FINE_LOCATION:  target=1; break;
                                case Manifest.permission.CAMERA:  target=2; break;
                                case Manifest.permission.READ_CONTACTS:  target=3; break;
                                case Manifest.permission.READ_SMS:  target=4; break;
                                case Manifest.permission.PROCESS_OUTGOING_CALLS:  target=5; break;
                                case Manifest.permission.GET_ACCOUNTS:  target=6; break;
                                case Manifest.permission.READ_CALENDAR:  target=0; break;
                                default:  target=-1; break;
                            }
                            Class targetActivity;
                            switch (target){
                                case 0 :targetActivity=CalendarPop_up.class; break;
                                case 1 :targetActivity=LocationPop_up.class; break;
                                case 2 :targetActivity=CameraPop_up.class; break;
                                case 3 :targetActivity=ContactPop_up.class; break;
                                case 4 :targetActivity=SmsPop_up.class; break;
                                case 5 :targetActivity=CallPop_up.class; break;
                                case 6 :targetActivity=Account_pop_up.class; break;
                                default: targetActivity=null; break;
                            }
                           final Class targetClass=targetActivity;
                             new Handler().postDelayed(new Runnable() {
                                 @Override
                                  public void run() {
                                     final Intent intent2open = new Intent(PopUpActivity.this, targetClass);
                                     intent2open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     intent2open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                     intent2open.putExtra("name", namePackage);
                                     // As in onCreate, removing the head here hands the next
                                     // screen only the permissions not yet shown.
                                     targetsActivity.remove(0);
                                     nb++;
                                     intent2open.putStringArrayListExtra("targetsActivity", targetsActivity);
                                     intent2open.putExtra("nameAppsToShow", nameApps) ;
                                     PopUpActivity.this.startActivity(intent2open);
                                    }
                             }, 10);

                        } else {

                            // Ends the walk-through the same way as the detail button.
                            PopUpActivity.this.finish();
                            PopUpActivity.this.moveTaskToBack(true);
                        }
                    }
                });

            }
    }
}
