/*
 * Supplies one text row per permission label to a ListView, reusing row views through a ViewHolder
 * kept in each view's tag.
 */
package com.ixrano.loupeApps.DesciptionPersonnelle;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrano.loupeApps.R;

import java.util.List;

/**
 * Adapter du ListView permettant d'afficher dans une liste de choix les autorisations personnelles.
 */
public class PersonnalAuthorisationAdapter extends BaseAdapter {

	/**
	 * Raw List, typed only by the constructor; getView casts each item back to String.
	 */
	List permsPerso;
	private Activity context;
	private PackageManager packageManager;

	/**
	 * Construction de la liste
	 * @param permsPerso Liste d'autorisation personnelle
     */
	public PersonnalAuthorisationAdapter(Activity context,
							   List<String> permsPerso) {
		this.context = context;
		this.permsPerso = permsPerso;
	}

	@Override
	public int getCount() {
		return permsPerso.size();
	}

	@Override
	public Object getItem(int position) {
		return permsPerso.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart and the click handling relies on
		// position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		
		// A new row is inflated and its label view cached in a ViewHolder tag; recycled rows read
		// that tag and skip findViewById.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.personnal_layout, null);
			holder = new ViewHolder();
			holder.permsName = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call, so a recycled row always shows the label for its current
		// position.
		holder.permsName.setText((String) permsPerso.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView permsName;
	}
}
