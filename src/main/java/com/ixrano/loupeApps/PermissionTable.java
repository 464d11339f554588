/*
 * Plain in-memory record of one permission row: long and short name, attribute, transmission value
 * and function text. Its id is not the database ID but comes from a class-wide counter.
 */
package com.ixrano.loupeApps;

public class PermissionTable {
    private int id;
    private String long_name;
    private String function_perm;
    private int value_transmission;
    private String attribute;
    private String short_name;

    /**
     * Starts at 1 and increases with every construction by either constructor for the life of the
     * process; no setter changes an object's id afterwards.
     */
    private static int idStatic = 1;

    public PermissionTable(String long_name, String short_name, String attribute, int value_transmission, String function_perm)
    {
        this.long_name = long_name;
        this.short_name = short_name;
        this.attribute = attribute;
        this.value_transmission = value_transmission;
        this.function_perm = function_perm;
        id = idStatic;
        idStatic++;
    }

    public PermissionTable()
    {
        id = idStatic;
        idStatic++;
    }
    public int getId() {
        return id;
    }



    public String getLong_name() {
        return long_name;
    }

    public void setLong_name(String long_name) {
        this.long_name = long_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getFunction_perm() {
        return function_perm;
    }

    public void setFunction_perm(String function_perm) {
        this.function_perm = function_perm;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public int getValue_transmission() {
        return value_transmission;
    }

    public void setValue_transmission(int value_transmission) {
        this.value_transmission = value_transmission;
    }




    @Override
    public String toString(){
        // function_perm is left out of this text.
        return "ID : " + id + "\nlongName : " + this.long_name + "\nShortName: "+ this.short_name + "\nAttribute : " + this.attribute + "\nValue_t : " + this.value_transmission;
    }

}
