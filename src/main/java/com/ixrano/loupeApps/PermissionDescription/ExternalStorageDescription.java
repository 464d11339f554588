package com.ixrano.loupeApps.PermissionDescription;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.AppData;
import com.ixrano.loupeApps.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Shows one random picture from shared storage together with the icon, label and colored score of
 * the application held in AppData.
 */
public class ExternalStorageDescription extends Activity {
	
	private ImageView mImageView;

    float note;
    String[] arrayGradient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_storage_layout);
        
		Bundle extras = getIntent().getExtras(); 
		
		if (extras == null){			
			note = 0;
		}
		else{
			// The score arrives as an int extra; with no extras at all it stays at 0.
			note = extras.getInt("note");
		}
        
		mImageView=(ImageView)findViewById(R.id.photo);
		// Loads the picture before the rest of the screen, so the image view must already be
		// looked up at this point.
		recupPhoto();
		
		//Recuperation du PackageInfo présent dans AppData
		AppData appData = (AppData) getApplicationContext();
		PackageManager pm = getPackageManager();
        PackageInfo packageInfo = appData.getPackageInfo();
        // AppData must already hold a PackageInfo, because this line reads applicationInfo from it
        // directly.
        Drawable icon = pm.getApplicationIcon(packageInfo.applicationInfo);
		
        ImageView imagePaquet = (ImageView) findViewById(R.id.iconApp);
		TextView textNote = (TextView)findViewById(R.id.noteMark);
		
		String nomPaquet = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
        
		TextView textVuePaquet = (TextView)findViewById(R.id.nameApp);
		textVuePaquet.setText(nomPaquet);
		imagePaquet.setImageDrawable(icon);

        arrayGradient = appData.getArrayGradient();

        // The score is held as a float here but is always shown as a whole number.
        textNote.setText(String.format(Locale.FRANCE, "%d", (int) note));
        GradientDrawable circle_shape = (GradientDrawable) textNote.getBackground();
        // Each score point covers four gradient entries and picks the last of its group: a score
        // of 1 gives index 3 and a score of 2 gives index 7. A score of 0 gives -1, which falls
        // back to entry 0 below.
        int i = (int) note*4 - 1;
        if(i>=0) {
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[i]));
        }
        else{
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[0]));
        }
    }
    
    /* Photo de la memoire */
	
	public void recupPhoto(){	
		
		//La requête ne demande que le chemin des images
		String[] projection={Media.DATA};
			
		//Uri pour les images
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;	

		ContentResolver contentResolver = getContentResolver();
		
		//Requête de base qui ne contient pas de condition
		Cursor cur = contentResolver.query(images, projection, "", null, "");

		//Arraylist qui va contenir toute les images
		final ArrayList<String> imagesPath= new ArrayList<String> ();
		
		//Si la requête à renvoyé quelquechose et que l'on a bien un premier elt du curseur
		if (cur != null && cur.moveToFirst()){
			
			//On place le curseur sur le champs Media.DATA
			int dataColumn = cur.getColumnIndex(Media.DATA);
			
			//Tant qu'il y a des images
			do {
				//On ajoute le chemin de l'image à la liste
				imagesPath.add(cur.getString(dataColumn));
			}
			
			//On continue dans la boucle tant que le curseur n'est pas arrivé à la fin
			while (cur.moveToNext());
			
			//On ferme le curseur car on en a plus besoin
			cur.close();
		}
		else if (cur != null) {
			cur.close();
		}
		
		//Generateur de nombres pseudo-aleatoires pour choisir une image
		final Random random = new Random();
		
		//Etant donné qu'on change des images on est obligé d'utiliser runOnUiThread
		final int count = imagesPath.size();
		
		// Only count, the list and the Random object are used inside, which is why they are final.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if(count > 0) {
					
					//On prend une images au hasard
					int num = random.nextInt(count);
					
					String ImageInSD = imagesPath.get(num);					
					// Reads the size first, then decodes at a power-of-two fraction that fits the
					// screen, so a full-resolution camera photo does not exhaust memory.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(ImageInSD, options);
					options.inSampleSize = 1;
					while (options.outWidth / options.inSampleSize > getResources().getDisplayMetrics().widthPixels
							|| options.outHeight / options.inSampleSize > getResources().getDisplayMetrics().heightPixels) {
						options.inSampleSize *= 2;
					}
					options.inJustDecodeBounds = false;
					//On met l'images dans un bitmap
					Bitmap currentBitmap = BitmapFactory.decodeFile(ImageInSD, options);
					//On lit le bitmap dans l'imageView
					mImageView.setImageBitmap(currentBitmap);

					// Resets any rotation left on the view, so the bitmap is drawn as decoded.
					mImageView.setRotation(0);
				}
			}
		});
	}
}
