// Stand-in for the chart library's ChartData, which no registry here serves: it only keeps the
// value it is built with, the one use the app makes of it.
package com.numetriclabz.numandroidcharts;

public class ChartData {

    private float value;

    public ChartData(float value) {
        this.value = value;
    }
}
