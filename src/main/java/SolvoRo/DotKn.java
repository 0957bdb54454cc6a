/*
 * Pairs a dot with a list of area dots, a flag count and a DotNumb value that no constructor sets;
 * the object can also deep-copy itself.
 */
package SolvoRo;

import java.util.ArrayList;

public class DotKn {
        public Dot DotKn;
        public ArrayList<Dot> Area;
        public int DotNumb;
        public int FlagCount;

        public DotKn(Dot Dot, ArrayList<Dot> DotAr, int FC)
        {
            DotKn = Dot;
            Area = DotAr;
            FlagCount = FC;
        }

        public DotKn(Dot Dot) {
            DotKn = Dot; Area = new ArrayList<Dot>(); FlagCount = 0;
        }

        public DotKn() {}

        /**
         * Needs DotKn and Area to be set, because the no-argument constructor leaves both null;
         * each area dot is copied with its own Clone.
         */
        public DotKn Clone(){
            DotKn newDotKn =new DotKn();
            newDotKn.DotKn= this.DotKn.Clone();
            newDotKn.Area= new ArrayList<Dot>(this.Area.size());
            for (int i = 0; i < this.Area.size();  i++){
                newDotKn.Area.add(this.Area.get(i).Clone());
            }
            newDotKn.DotNumb=this.DotNumb;
            newDotKn.FlagCount=this.FlagCount;

            return newDotKn;
        }


        }
