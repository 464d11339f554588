/*
 * Table of penalty weights indexed by a transmission level from 0 to 3 and a data attribute S, U
 * or P. MesApplications multiplies each attribute count by its weight and subtracts the total from
 * 20.
 */
package com.ixrano.loupeApps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvalMatrix {
    private int coefficient = 5;
    private List<Map<String, Integer>> matrix = new ArrayList<>(3);

    public EvalMatrix () {

        Map<String, Integer> tmp = new HashMap<>();

        tmp.put("S", 0);
        tmp.put("U", 0);
        tmp.put("P", 0);

        matrix.add(tmp);

        Map<String, Integer> tmp1 = new HashMap<>();

        tmp1.put("S", 0);
        tmp1.put("U", 1);
        tmp1.put("P", 2);

        matrix.add(tmp1);

        Map<String, Integer> tmp2 = new HashMap<>();

        tmp2.put("S", 1);
        tmp2.put("U", 2);
        tmp2.put("P", 4);

        matrix.add(tmp2);

        Map<String, Integer> tmp3 = new HashMap<>();

        tmp3.put("S", 2);
        tmp3.put("U", 5);
        tmp3.put("P", 10);

        matrix.add(tmp3);




    }

    public int get(int levelTransmition, String levelData) {
        // Integer division by coefficient 5 truncates, so rows 0 to 2 all yield 0 and row 3 yields
        // S 0, U 1, P 2; for example get(3, "P") = 10 / 5 = 2. A level outside 0–3 throws.
        return matrix.get(levelTransmition).get(levelData) / coefficient;
    }
}
