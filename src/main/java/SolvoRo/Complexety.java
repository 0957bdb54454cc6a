/*
 * Keeps a grid of int counters, my rows of mx columns, that callers add to, read and zero; inc
 * ignores coordinates outside the grid and get(y, x) reads them as 0.
 */
package SolvoRo;

import java.util.ArrayList;

public class Complexety {
    private int my;
    private int mx;
    private ArrayList<int[]>
            FieldCompl;

    public Complexety(int y, int x){
            this.my = y;
            this.mx = x;
            FieldCompl = new ArrayList<int[]>(my);
            for (int i=0; i < my; i++){
                FieldCompl.add(new int[mx]);
            }
    };

    public  void inc(int y, int x, int val) {
        if (x >= 0 && x < mx && y >= 0 && y < my) {
            FieldCompl.get(y)[x] += val;
        }
    }
    public void inc( Dot Dot1, int val){inc(Dot1.y, Dot1.x, val);};

    public  int get(int y, int x){
        if (x >= 0 && x < mx && y >= 0 && y < my) {
            return FieldCompl.get(y)[x];
        } else {
            return 0;
        }
    }
    /**
     * Precondition: the Dot must lie inside the grid, because unlike get(y, x) this overload
     * checks no bounds and an outside Dot throws IndexOutOfBoundsException instead of returning 0.
     */
    public  int get( Dot Dot1){
        return FieldCompl.get(Dot1.y)[Dot1.x];
    }

    public void reset() {
        for (int y = 0; y < my; y++)
        {
            for (int x = 0; x < mx; x++)
            {
                FieldCompl.get(y)[x] = 0;
            }
        }
    }

}
