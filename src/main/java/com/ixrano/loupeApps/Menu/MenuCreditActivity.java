/*
 * Shows the credits screen and makes four of its text views follow taps on links inside their
 * text, by giving each a LinkMovementMethod once the layout is inflated.
 */
package com.ixrano.loupeApps.Menu;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ixrano.loupeApps.R;

public class MenuCreditActivity extends Activity {

    TextView lienJauge1, lienJauge2, lienLogo, lienExpander;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_layout);

        lienJauge1 = (TextView)findViewById(R.id.link_jauge1);
        // Without a movement method the links show but do nothing when tapped. The layout must be
        // set first, or findViewById finds no view to configure.
        lienJauge1.setMovementMethod(LinkMovementMethod.getInstance());

        lienJauge2 = (TextView)findViewById(R.id.link_jauge2);
        lienJauge2.setMovementMethod(LinkMovementMethod.getInstance());

        lienLogo = (TextView)findViewById(R.id.link_logo);
        lienLogo.setMovementMethod(LinkMovementMethod.getInstance());

        lienExpander = (TextView)findViewById(R.id.link_expander);
        lienExpander.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
