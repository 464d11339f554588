/*
 * Per-application record holding the counts nbP, nbU and nbS, a t_max value and a mark; the list
 * adapter reads the mark to label each row and choose its circle colour. Ids come from a
 * class-wide counter but can be overwritten with setId.
 */
package com.ixrano.loupeApps;

public class TransmissionTable {

    private int id;
    private String app_name;
    private int nbP;
    private int nbU;
    private int nbS;
    private int t_max;
    private int mark;

    /**
     * Starts at 0 and increases on every construction by either constructor, so ids follow
     * creation order within a process.
     */
    private static int idStatic = 0;

    public TransmissionTable()
    {
        this.id = idStatic;
        idStatic++;
    }

    public TransmissionTable(String app_name, int nbP, int nbU, int nbS, int t_max, int mark)
    {
        this.app_name = app_name;
        this.nbP = nbP;
        this.nbU = nbU;
        this.nbS = nbS;
        this.t_max = t_max;
        this.mark = mark;

        this.id = idStatic;
        idStatic++;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public int getNbP() {
        return nbP;
    }

    public void setNbP(int nbP) {
        this.nbP = nbP;
    }
    /**
     * Each inc method adds one to its count, so counts can be built up one item at a time.
     */
    public void incNbP() {
       this.nbP++;
    }

    public int getNbS() {
        return nbS;
    }

    public void setNbS(int nbS) {
        this.nbS = nbS;
    }
    public void incNbS() {
        this.nbS++;
    }
    public int getNbU() {
        return nbU;
    }

    public void setNbU(int nbU) {
        this.nbU = nbU;
    }
    public void incNbU() {
        this.nbU++;
    }
    public int getT_max() {
        return t_max;
    }

    public void setT_max(int t_max) {
        this.t_max = t_max;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    @Override
    public String toString(){
        return "ID : " + this.getId() + "\nappName : " + this.app_name + "\nnbU : "+ this.nbU + "\nnbP : " + this.nbP + "\nnbS : "+ this.nbS + "\nT_max : "+ this.t_max +"\nNote : "+ this.mark;
    }
}
