/*
 * Feeds an ExpandableListView in which each permission label is a group and each group has exactly
 * one child holding a longer explanation. Group rows show the label and an arrow image that turns
 * while the group is open. Child rows get their text by comparing the group's label with a fixed
 * set of French labels, so those strings must match exactly what the caller puts in the list. Ids
 * are plain positions and are declared unstable.
 */
package com.ixrano.loupeApps.AuthorisationUser;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrano.loupeApps.R;

import java.util.List;

/**
 * Adapter du ExpandableList permettant d'afficher dans une liste de choix les autorisations qui requiert
 * un avis de l'utilisateur.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter{

    private Context _context;
    /**
     * Group labels in display order; the same index selects both the group header and the text of
     * its single child.
     */
    private List<String> nameAuthorisation;

    /**
     * Construction de la liste
     * @param listDataHeader liste des autorisations
     */
    public ExpandableListViewAdapter(Context context, List<String> listDataHeader){
        this._context = context;
        this.nameAuthorisation = listDataHeader;
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, childPosition, and so this id, is always 0 in practice.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Rows are recycled: a new one is inflated only when the list has none to reuse.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.authorisation_user_description, null);
        }

        // The description below is chosen by exact, case-sensitive equality with the group label,
        // and each match is logged under its own tag; a label matching none of the five branches
        // leaves the text view untouched.
        TextView txtListChild = (TextView) convertView.findViewById(R.id.description_authorisation_user);

        // Selon l'autorisation, ajout d'un description adapte
        if (nameAuthorisation.get(groupPosition).equals("Modifier l'alarme")) {
            Log.d("alarme", nameAuthorisation.get(groupPosition));
            txtListChild.setText(R.string.desc_alarm);
        } else if (nameAuthorisation.get(groupPosition).equals("Avoir accès à votre vibreur")) {
            Log.d("vibreur", nameAuthorisation.get(groupPosition));
            txtListChild.setText(R.string.desc_vibrate);
        }else if(nameAuthorisation.get(groupPosition).equals("Modifier des évènements du calendrier")){
            Log.d("calendrier", nameAuthorisation.get(groupPosition));
            txtListChild.setText(R.string.desc_calendar);
        }else if(nameAuthorisation.get(groupPosition).equals("Modifier un contact")){
            Log.d("contact", nameAuthorisation.get(groupPosition));
            txtListChild.setText(R.string.desc_contact);
        }else if(nameAuthorisation.get(groupPosition).equals("Modifier votre journal d'appel")){
            Log.d("journal", nameAuthorisation.get(groupPosition));
            txtListChild.setText(R.string.desc_call_log);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group expands to a single description row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the label string, which getGroupView casts back to String.
        return this.nameAuthorisation.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.nameAuthorisation.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.authorisation_user_name, null);
        }

        // Affichage du nom de l'autorisation
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.name_authorisation_user);
        lblListHeader.setText(headerTitle);

        // Affichage du viewer a droite de la liste, bouton expandable
        ImageView viewUser = (ImageView) convertView.findViewById(R.id.viewUser);
        // Both angles are set explicitly: 90 degrees while open, 0 when closed, because a recycled
        // row may arrive still rotated from another group.
        if(isExpanded)
            viewUser.setRotation(90);
        else
            viewUser.setRotation(0);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Description rows accept clicks, which reach the activity's child-click listener.
        return true;
    }
}
