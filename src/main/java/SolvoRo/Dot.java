package SolvoRo;

/**
 * Cell coordinate on the board: y is the row, x the column. Cells are compared with Equal, not
 * equals.
 */
public class Dot {
        public int y;
        public int x;

        public Dot(int y, int x) {
            this.y = y;
            this.x = x;
        }

        public Dot Clone() {
            return new Dot(this.y, this.x);
        }

        /**
         * Compares both coordinates by value; this class overrides neither equals nor hashCode.
         */
        public boolean Equal(Dot Dot1) {
            return this.y == Dot1.y && this.x == Dot1.x;
        }
}
