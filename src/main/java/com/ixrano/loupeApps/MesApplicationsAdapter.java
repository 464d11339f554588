/*
 * Feeds a ListView with one row per installed package, showing its label, icon, a numeric mark and
 * an uninstall button. Rows are recycled through a ViewHolder stored in the view tag. Each row
 * reads its mark from notationsApp at the same position as the package in packageList, so the two
 * lists must stay aligned index by index. The mark also picks the stroke colour of the circle
 * around it from the gradient array held by AppData.
 */
package com.ixrano.loupeApps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Classe adaptateur pour lier les applications du telephone
 * avec la liste mise a disposition
 */
public class MesApplicationsAdapter extends BaseAdapter {

    private Activity context;
    int UNINSTALL_REQUEST_CODE =1;

    private List<PackageInfo> packageList; // liste des application du telephone
    private PackageManager packageManager; // Manager des packages pour recuperer des informations sur les packages
    /**
     * One mark record per row, read at the same position that getView uses for packageList.
     */
    private List<TransmissionTable> notationsApp;
    private String [] arrayGradient;

    public MesApplicationsAdapter(Activity c, List<PackageInfo> packageList, PackageManager pm, List<TransmissionTable> notationsApp) {
        this.context = c;
        this.packageList = packageList;
        this.packageManager = pm;
        this.notationsApp = notationsApp;
        AppData a = (AppData) c.getApplicationContext();
        arrayGradient = a.getArrayGradient();
    }

    @Override
    public int getCount() {
        return this.packageList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = context.getLayoutInflater();
        final PackageInfo packageInfo = this.packageList.get(position);
        String appName = this.packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the tag; recycled rows reuse the cached
        // holder.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.applications_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.mark = (TextView) rowView.findViewById(R.id.mark);
            viewHolder.uninstall = (ImageButton) rowView.findViewById(R.id.desinstaller);
            viewHolder.apkName = (TextView) rowView.findViewById(R.id.appname);
            viewHolder.appIcon = (ImageView) rowView.findViewById(R.id.appIcon);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // The loop always reaches the current package itself, since it came from the same list;
        // the mark is then read by position from notationsApp, and a negative mark is shown as 0.
        for (PackageInfo pi : this.packageList) {
            if (pi.packageName.equals(packageInfo.packageName)) {
                int tmpMark = notationsApp.get(position).getMark();
                if(tmpMark>=0) {
                    viewHolder.mark.setText(Integer.toString(notationsApp.get(position).getMark()));
                }
                else{
                    viewHolder.mark.setText("0");
                }
                break;
            }
        }
        Drawable appIcon = this.packageManager.getApplicationIcon(packageInfo.applicationInfo);
        appIcon.setBounds(0, 0, 40, 40);
        viewHolder.apkName.setText(appName);
        viewHolder.appIcon.setImageDrawable(appIcon);

        GradientDrawable circle_shape = (GradientDrawable) viewHolder.mark.getBackground();
        // The mark's background must be a GradientDrawable for the cast above. Example: mark 3
        // gives pos 11, so the stroke colour is arrayGradient[11]; mark 0 gives pos -1, which
        // falls back to arrayGradient[0].
        int pos = notationsApp.get(position).getMark() * 4 -1;
        if(pos>=0){
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[pos]));
        }
        else {
            circle_shape.setStroke(3, Color.parseColor(arrayGradient[0]));
        }

            // Copied into a final local so the anonymous listener can capture it; the listener is
            // replaced on every bind, so a recycled row's button acts on the package now shown.
            final String packName = packageInfo.packageName;

                viewHolder.uninstall.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // ACTION_DELETE with a package: URI asks the system to uninstall that
                        // package; it is started from the Activity, so no task flag is added.
                        Uri packageURI = Uri.parse("package:" + packName);
                        Intent uninstallIntent =
                                new Intent(Intent.ACTION_DELETE, packageURI);

                        context.startActivity(uninstallIntent);
                        Log.d("ToDeletADapter", packName);
                    }
                });

        notifyDataSetChanged(); // on met a jour la liste des applications

        return rowView;
    }

    private class ViewHolder {
        TextView apkName;
        ImageView appIcon;
        TextView mark;
        ImageButton uninstall;
    }
}
