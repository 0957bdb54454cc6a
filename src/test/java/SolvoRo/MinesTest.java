/*
 * Tests each game rule end to end on a fully wired match. Match builds the board data, window,
 * game logic and AI in the same order MinesServer does. Tests then drive the match in one of two
 * ways: by calling MinesLogic.PlayerTurn with a move code, or by sending a mouse press to the
 * frame. They read the results from ContentData, and read private fields by reflection. Window
 * text and AI moves arrive asynchronously, so those checks poll with Within rather than asserting
 * at once.
 */
package SolvoRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The game's jobs, each on a match wired as MinesServer.NewMatch wires it, in a real window (run
 * under Xvfb).
 */
public class MinesTest {
    // the player's first left click
    static final int Y0 = 10;
    static final int X0 = 20;

    /**
     * One match with its links set before SetField. Until then, MinesLogic has no link to the AI.
     */
    static class Match {
        final ContentData D = new ContentData();
        final SolvoRo_2 MI = new SolvoRo_2(D);
        final MinesLogic ML = new MinesLogic(D, MI);
        final IILogic II = new IILogic(D, ML, MI);

        Match() {
            MI.GetLinks(ML, II);
            ML.GetLinks(II);
            ML.SetField();
        }

        // starts the AI thread as MinesServer.PlayersReg does
        Match Play() {
            new Thread(II).start();
            return this;
        }

        /**
         * Scans row by row and returns the first cell that matches, so repeated searches on the
         * same board pick the same cell. Returns null when nothing matches.
         */
        Dot Find(Predicate<Dot> Want) {
            for (int y = 0; y < D.getyl(); y++)
                for (int x = 0; x < D.getxl(); x++)
                    if (Want.test(new Dot(y, x))) return new Dot(y, x);
            return null;
        }

        int Count(Predicate<Dot> Want) {
            int c = 0;
            for (int y = 0; y < D.getyl(); y++)
                for (int x = 0; x < D.getxl(); x++)
                    if (Want.test(new Dot(y, x))) c++;
            return c;
        }

        /**
         * Value 0 from GetFieldV means hidden, as the open counts below rely on.
         */
        boolean HiddenNumber(Dot d) {
            return D.GetFieldV(d) == 0 && D.isGetFieldN(d);
        }

        /**
         * 10 is the field value that FirstLeftClick counts as a mine.
         */
        boolean HiddenMine(Dot d) {
            return D.GetFieldV(d) == 0 && D.GetField(d) == 10;
        }

        /**
         * Reads the cell's colour code. Across these tests, 23 is a player mark, 22 a
         * player-opened cell, 21 an AI-opened cell and 20 an AI flag.
         */
        int C(Dot d) {
            return D.GetFieldC(d.y, d.x);
        }

        /**
         * Sums the numbers still hidden, so the drop across one move is the total value that move
         * uncovered.
         */
        int HiddenPoints() {
            int p = 0;
            for (int y = 0; y < D.getyl(); y++)
                for (int x = 0; x < D.getxl(); x++)
                    if (HiddenNumber(new Dot(y, x))) p += D.GetField(y, x);
            return p;
        }

        int Open() {
            return Count(d -> D.GetFieldV(d) == 1);
        }

        /**
         * The unchecked cast works only while the named MinesLogic field holds a Double.
         */
        double Score(String Name) {
            return (double) Get(ML, Name);
        }

        JFrame Frame() {
            return (JFrame) Get(MI, "GUI");
        }

        // a mouse press on the centre of the cell as the canvas draws it, handed to the frame
        void Press(int y, int x, int Button) {
            // The canvas is the WEST child of the content pane. Cells are 20 px wide with a
            // two-cell margin, so cell (10, 20) maps to canvas point (450, 250). convertPoint
            // turns that into frame coordinates because the listeners sit on the frame. The
            // listeners are called directly on this thread, not through the event queue.
            JFrame F = Frame();
            Component Canvas = ((BorderLayout) F.getContentPane().getLayout()).getLayoutComponent(BorderLayout.WEST);
            Point p = SwingUtilities.convertPoint(Canvas, 20 * (x + 2) + 10, 20 * (y + 2) + 10, F);
            MouseEvent e = new MouseEvent(F, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, p.x, p.y, 1, false, Button);
            for (MouseListener L : F.getMouseListeners()) L.mousePressed(e);
        }

        void MarkAllMines() {
            // Runs once per mine, each time right-clicking the first mine that is not yet marked.
            // This needs the board to hold exactly getMcount mines, as FirstLeftClick asserts;
            // otherwise Find returns null.
            for (int i = 0; i < D.getMcount(); i++)
                ML.PlayerTurn(Find(d -> D.GetField(d) == 10 && C(d) != 23), 3);
        }
    }

    static Object Get(Object o, String Name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses.
            Field f = o.getClass().getDeclaredField(Name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Depth first, returning the first match in child order. Non-matching containers are searched
     * in turn.
     */
    static Component Shown(Container c, Predicate<Component> Want) {
        for (Component k : c.getComponents()) {
            Component Found = Want.test(k) ? k : k instanceof Container ? Shown((Container) k, Want) : null;
            if (Found != null) return Found;
        }
        return null;
    }

    static boolean Shows(Container c, String Text) {
        return Shown(c, k -> k instanceof JLabel && ((JLabel) k).getText().contains(Text)) != null;
    }

    /**
     * The condition is always tested at least once. It is polled every 20 ms and gives false once
     * the deadline has passed.
     */
    static boolean Within(long ms, BooleanSupplier Cond) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!Cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
        return true;
    }

    @Test(timeout = 30000)
    public void Start() throws Exception {
        List<Frame> Before = Arrays.asList(Frame.getFrames());
        MinesServer.main(new String[0]);
        Frame Opened = null;
        // If several new frames appeared, the last one listed is kept.
        for (Frame f : Frame.getFrames())
            if (!Before.contains(f)) Opened = f;
        final Frame F = Opened;
        assertEquals("Mines", F.getTitle());
        assertTrue(F.isVisible());
        assertTrue(Within(5000, () -> Shows(F, "Мин осталось: 280")));

        // links handed over late, as on a slow start: the refresh loop must wait for them
        ContentData D = new ContentData();
        SolvoRo_2 MI = new SolvoRo_2(D);
        // The window exists and is refreshing for 200 ms before any link is set.
        Thread.sleep(200);
        MinesLogic ML = new MinesLogic(D, MI);
        IILogic II = new IILogic(D, ML, MI);
        MI.GetLinks(ML, II);
        ML.GetLinks(II);
        ML.SetField();
        assertTrue(Within(5000, () -> Shows((JFrame) Get(MI, "GUI"), "Мин осталось: 280")));
    }

    @Test(timeout = 30000)
    public void FirstLeftClick() throws Exception {
        Match m = new Match();
        m.ML.PlayerTurn(Y0, X0, 4);
        int Mines = 0;
        for (int y = 0; y < m.D.getyl(); y++)
            for (int x = 0; x < m.D.getxl(); x++) {
                // Mines must avoid the 3×3 block around the click and a plus sign with arms of 3.
                // For example, (10, 23) is barred, while (12, 22) is allowed.
                int dy = Math.abs(y - Y0), dx = Math.abs(x - X0);
                if (m.D.GetField(y, x) == 10) {
                    Mines++;
                    assertFalse(dy <= 1 && dx <= 1 || dx == 0 && dy <= 3 || dy == 0 && dx <= 3);
                    continue;
                }
                // The loop counts the cell itself too, which is harmless because it is not a mine.
                // At the edges GetField is called off the board, and only a return of 10 is
                // counted.
                int Around = 0;
                for (int i = -1; i <= 1; i++)
                    for (int j = -1; j <= 1; j++)
                        if (m.D.GetField(y + i, x + j) == 10) Around++;
                assertEquals(Around, m.D.GetField(y, x));
            }
        assertEquals(m.D.getMcount(), Mines);

        // the empty region of the click and its numbered border are open, nothing else
        boolean[][] Want = new boolean[m.D.getyl()][m.D.getxl()];
        // Flood fill from the click. Every reached cell is expected open, but the fill spreads
        // only from zeros, so numbers form the border. The < 0 check comes before Want is indexed.
        ArrayDeque<Dot> Todo = new ArrayDeque<>();
        Todo.push(new Dot(Y0, X0));
        Want[Y0][X0] = true;
        while (!Todo.isEmpty()) {
            Dot d = Todo.pop();
            for (int i = -1; i <= 1; i++)
                for (int j = -1; j <= 1; j++) {
                    int y = d.y + i, x = d.x + j;
                    if (m.D.GetField(y, x) < 0 || Want[y][x]) continue;
                    Want[y][x] = true;
                    if (m.D.GetField(y, x) == 0) Todo.push(new Dot(y, x));
                }
        }
        assertEquals(m.Count(d -> Want[d.y][d.x]), m.Open());
        // Both directions are checked: no expected cell is left shut and nothing else is open.
        assertEquals(0, m.Count(d -> Want[d.y][d.x] != (m.D.GetFieldV(d) == 1)));

        // on a dense board a spot whose neighbours are all mines is given up for another
        Match Dense = new Match();
        // MCount is raised before the first click so that placement runs on a crowded board. All
        // 800 mines must still be placed.
        Field f = ContentData.class.getDeclaredField("MCount");
        f.setAccessible(true);
        f.setInt(Dense.D, 800);
        Dense.ML.PlayerTurn(Y0, X0, 4);
        assertEquals(800, Dense.Count(d -> Dense.D.GetField(d) == 10));
    }

    @Test(timeout = 30000)
    public void RightClickMark() throws Exception {
        Match m = new Match();
        m.ML.PlayerTurn(Y0, X0, 4);
        // Move 3 toggles the mark, and move 4 on a marked cell leaves it hidden.
        Dot h = m.Find(d -> m.D.GetFieldV(d) == 0 && m.D.GetField(d) != 10);
        m.ML.PlayerTurn(h, 3);
        assertEquals(23, m.C(h));
        m.ML.PlayerTurn(h, 4);
        assertEquals(0, m.D.GetFieldV(h));
        m.ML.PlayerTurn(h, 3);
        assertEquals(0, m.C(h));

        m.ML.PlayerTurn(m.Find(m::HiddenMine), 3);
        // Marking a real mine lowers the mines-left label by one.
        assertTrue(Within(5000, () -> Shows(m.Frame(), "Мин осталось: " + (m.D.getMcount() - 1))));
    }

    @Test
    public void LaterLeftClick() {
        Match m = new Match();
        m.ML.PlayerTurn(Y0, X0, 4);
        // Each left click on a hidden number opens only that cell and raises HP. This repeats
        // until HP reaches 50.
        while (m.Score("HP") < 50) {
            Dot n = m.Find(m::HiddenNumber);
            int Open = m.Open();
            double Before = m.Score("HP");
            m.ML.PlayerTurn(n, 4);
            assertEquals(1, m.D.GetFieldV(n));
            assertEquals(22, m.C(n));
            assertEquals(Open + 1, m.Open());
            assertTrue(m.Score("HP") > Before);
        }
        // a shot on an empty cell scores each number its region opens, at the pace reached
        Dot Zero = m.Find(d -> m.D.GetFieldV(d) == 0 && m.D.GetField(d) == 0 && m.HiddenNumber(new Dot(d.y, d.x - 1))
                && m.HiddenNumber(new Dot(d.y, d.x + 1)) && m.D.GetField(d.y, d.x - 1) != m.D.GetField(d.y, d.x + 1));
        // The zero chosen has hidden numbers of different values on its left and right, so the
        // region opens at least two numbers. For example, with HSpeed 0.5 and uncovered numbers
        // summing to 6, HP rises by 9.
        int Points = m.HiddenPoints();
        double HP = m.Score("HP");
        m.ML.PlayerTurn(Zero, 4);
        assertEquals(HP + (1 + m.Score("HSpeed")) * (Points - m.HiddenPoints()), m.Score("HP"), 1e-6);
        // a mine costs 50 until the score is 0, and no further
        for (double Before = m.Score("HP"); Before > 0; Before = m.Score("HP")) {
            // Each mine takes off 50 with a floor at 0. The loop stops once HP is 0, so the last
            // pass checks the clamp.
            Dot Mine = m.Find(m::HiddenMine);
            m.ML.PlayerTurn(Mine, 4);
            assertEquals(1, m.D.GetFieldV(Mine));
            assertEquals(22, m.C(Mine));
            assertEquals(Math.max(0, Before - 50), m.Score("HP"), 1e-9);
        }
    }

    @Test
    public void ClickOpensThatCell() {
        Match m = new Match();
        // Goes through the real mouse path: button 1 opens the cell.
        m.Press(Y0, X0, MouseEvent.BUTTON1);
        assertEquals(1, m.D.GetFieldV(Y0, X0));

        // Row 0 is left out of both searches.
        Dot n = m.Find(d -> d.y > 0 && m.HiddenNumber(d));
        int Open = m.Open();
        m.Press(n.y, n.x, MouseEvent.BUTTON1);
        assertEquals(1, m.D.GetFieldV(n));
        assertEquals(Open + 1, m.Open());

        Dot h = m.Find(d -> d.y > 0 && m.D.GetFieldV(d) == 0);
        m.Press(h.y, h.x, MouseEvent.BUTTON3);
        assertEquals(23, m.C(h));
        // Button 3 marks exactly one cell.
        assertEquals(1, m.Count(d -> m.C(d) == 23));
    }

    @Test(timeout = 30000)
    public void GameEnd() throws Exception {
        Match Win = new Match();
        Win.ML.PlayerTurn(Y0, X0, 4);
        // The first click leaves HP at 0, as AIMoveRules checks, so one more number is opened to
        // put the player ahead before all mines are marked.
        Win.ML.PlayerTurn(Win.Find(Win::HiddenNumber), 4);
        Win.MarkAllMines();
        // the message is shown a moment before the board is locked
        assertTrue(Within(5000, () -> Shows(Win.Frame(), "Ты победил!!!") && (boolean) Get(Win.MI, "isgameEnd")));
        Dot h = Win.Find(d -> Win.D.GetFieldV(d) == 0 && Win.D.GetField(d) != 10);
        Win.Press(h.y, h.x, MouseEvent.BUTTON1);
        // Once isgameEnd is set, a left click leaves the cell hidden.
        assertEquals(0, Win.D.GetFieldV(h));
        // the result stays when the AI scores more after the end
        while (Win.Score("AIP") <= Win.Score("HP"))
            Win.ML.PlayerTurn(Win.Find(Win::HiddenNumber), 6);
        assertFalse(Shows(Win.Frame(), "Ты проиграл!!!"));

        Match Loss = new Match();
        Loss.ML.PlayerTurn(Y0, X0, 4);
        // Here only the AI scores after the first click, so marking every mine ends in the loss
        // message.
        Loss.ML.PlayerTurn(Loss.Find(Loss::HiddenNumber), 6);
        Loss.MarkAllMines();
        assertTrue(Within(5000, () -> Shows(Loss.Frame(), "Ты проиграл!!!")));
    }

    @Test(timeout = 150000)
    public void AIOpponent() throws Exception {
        Match m = new Match();
        m.ML.PlayerTurn(Y0, X0, 4);
        m.Play();
        // Waits for either kind of AI move: an open (value 1, colour 21) or a flag (value 2,
        // colour 20).
        assertTrue(Within(60000, () -> m.Find(d -> m.D.GetFieldV(d) == 1 && m.C(d) == 21
                || m.D.GetFieldV(d) == 2 && m.C(d) == 20) != null));
        // what the AI opens is never a mine, what it flags always is; watched until it has flagged
        Within(60000, () -> m.Find(d -> m.D.GetFieldV(d) == 2) != null);
        // The flag wait's result is not asserted, so the checks run even if the AI never flagged
        // within the time.
        assertNull(m.Find(d -> m.C(d) == 21 && m.D.GetField(d) == 10));
        assertNull(m.Find(d -> m.D.GetFieldV(d) == 2 && m.D.GetField(d) != 10));
    }

    // the AI's group search: a cell that is a mine in every layout of its segment is flagged
    @Test
    public void GroupSearch() throws Exception {
        Match m = new Match();
        // Every cell except the mine at (5, 5) is opened. (5, 4) shows 1, so its only hidden
        // neighbour has to be the mine.
        for (int y = 0; y < m.D.getyl(); y++)
            for (int x = 0; x < m.D.getxl(); x++)
                if (y != 5 || x != 5) m.D.SetFieldV(y, x, 1);
        m.D.SetField(5, 5, 10);
        m.D.SetField(5, 4, 1);
        // the steps of run2's phase 3, on the attention list of that one number
        Class<?> Segments = Class.forName("SolvoRo.IILogic$SegmentsDot");
        Constructor<?> New = Segments.getDeclaredConstructor(IILogic.class, LinkedList.class);
        New.setAccessible(true);
        // The attention list holds just (5, 4). The steps are called by reflection in their fixed
        // order, each working on what the one before left in Search.
        Object Search = New.newInstance(m.II, new LinkedList<>(Arrays.asList(new Dot(5, 4))));
        for (String Step : new String[] {"SplitToSegments", "SplitToArea", "PrepareCalcData", "CalculateGroup", "OpenFields"}) {
            Method Run = Segments.getDeclaredMethod(Step);
            Run.setAccessible(true);
            Run.invoke(Search);
        }
        // The last move buffered in TurnStore_2 must be move 7 (flag) on (5, 5).
        DotKn Move = ((IILogic.TurnStore) Get(m.II, "TurnStore_2")).getBuffer2().getLast().Store.getFirst();
        assertTrue(Move.DotKn.Equal(new Dot(5, 5)));
        assertEquals(7, Move.FlagCount);
    }

    @Test(timeout = 90000)
    public void Restart() throws Exception {
        Match m = new Match();
        m.ML.PlayerTurn(Y0, X0, 4);
        m.MarkAllMines();
        assertTrue(Within(5000, () -> Shows(m.Frame(), "Ты победил!!!")));
        m.Play();
        // The restart button is found by its text and clicked on the event thread, as a real click
        // would be.
        AbstractButton Again = (AbstractButton) Shown(m.Frame(), k -> k instanceof AbstractButton && "Заново".equals(((AbstractButton) k).getText()));
        SwingUtilities.invokeAndWait(Again::doClick);
        // The reset is complete once FirstTurn is true again and every cell is both hidden and
        // zero.
        assertTrue(Within(60000, () -> (boolean) Get(m.ML, "FirstTurn")
                && m.Count(d -> m.D.GetFieldV(d) != 0 || m.D.GetField(d) != 0) == 0));
        // the new game shows no result and takes clicks again
        assertTrue(Within(5000, () -> !Shows(m.Frame(), "!!!")));
        m.Press(Y0, X0, MouseEvent.BUTTON1);
        assertEquals(1, m.D.GetFieldV(Y0, X0));
        // At least MCount mines must be placed again after the fresh first click.
        assertTrue(m.Count(d -> m.D.GetField(d) == 10) >= m.D.getMcount());
    }

    @Test
    public void Statistics() throws Exception {
        Match m = new Match();
        m.II.ManyGamesComplexInc(3, 3, 5);
        m.II.ManyGamesComplexInc(3, 4, 7);
        m.II.ManyGamesComplexSave();
        File Newest = null;
        // The file is taken from the working directory, picking the newest match by modification
        // time.
        for (File f : new File(".").listFiles())
            if (f.getName().endsWith("ManyGamesComplexStat.csv.txt") && (Newest == null || f.lastModified() >= Newest.lastModified()))
                Newest = f;
        assertNotNull(Newest);
        List<String> Lines = Files.readAllLines(Newest.toPath(), StandardCharsets.UTF_8);
        // The -1 limit keeps empty trailing fields, so the header and row line up column by
        // column.
        List<String> Head = Arrays.asList(Lines.get(0).split(";", -1));
        String[] Row = Lines.get(1).split(";", -1);
        assertEquals(Head.size(), Row.length);
        // The value passed with 3 and 3 must land under GS:Eq, and the one passed with 3 and 4
        // under GS:Con.
        assertEquals("5", Row[Head.indexOf("GS:Eq")]);
        assertEquals("7", Row[Head.indexOf("GS:Con")]);
    }

    // the moves the AI hands to MinesLogic: 7 flags, 5 unflags, 6 opens
    @Test
    public void AIMoveRules() {
        Match m = new Match();
        // AI moves 6 and 7 do nothing before the first click.
        m.ML.PlayerTurn(Y0, X0, 6);
        m.ML.PlayerTurn(Y0, X0, 7);
        assertEquals(0, m.Open() + m.Count(d -> m.D.GetFieldV(d) == 2));

        m.ML.PlayerTurn(Y0, X0, 4);
        // Move 7 on an open cell leaves it open.
        m.ML.PlayerTurn(Y0, X0, 7);
        assertEquals(1, m.D.GetFieldV(Y0, X0));
        Dot a = m.Find(d -> m.D.GetFieldV(d) == 0);
        m.ML.PlayerTurn(a, 7);
        assertEquals(2, m.D.GetFieldV(a));
        assertEquals(20, m.C(a));
        // The player's right click cannot change an AI flag, and move 5 clears the flag and its
        // colour.
        m.ML.PlayerTurn(a, 3);
        assertEquals(20, m.C(a));
        m.ML.PlayerTurn(a, 5);
        assertEquals(0, m.D.GetFieldV(a));
        assertEquals(0, m.C(a));
        // the player's mark stays under the AI's flag
        m.ML.PlayerTurn(a, 3);
        m.ML.PlayerTurn(a, 7);
        assertEquals(2, m.D.GetFieldV(a));
        assertEquals(23, m.C(a));
        m.ML.PlayerTurn(a, 5);
        assertEquals(23, m.C(a));

        // An AI open on a number adds the number to AIP and colours the cell 21.
        Dot n = m.Find(m::HiddenNumber);
        m.ML.PlayerTurn(n, 6);
        assertEquals(21, m.C(n));
        assertEquals(m.D.GetField(n), m.Score("AIP"), 1e-9);
        Dot Mine = m.Find(m::HiddenMine);
        m.ML.PlayerTurn(Mine, 6);
        assertEquals(1, m.D.GetFieldV(Mine));
        // Unlike HP, AIP is not floored at 0: one number followed by a mine leaves it below zero.
        // The player's HP stays at the 0 the first click left.
        assertEquals(m.D.GetField(n) - 50, m.Score("AIP"), 1e-9);
        assertEquals(0, m.Score("HP"), 1e-9);
    }

    // the AI's end check: over once no safe cell is hidden, the mines left then flagged
    @Test
    public void BoardEnd() {
        ContentData D = new ContentData();
        D.SetField(5, 5, 10);
        // Every cell except the mine and (0, 0) is opened, so one safe cell is still hidden.
        for (int y = 0; y < D.getyl(); y++)
            for (int x = 0; x < D.getxl(); x++)
                if (y + x > 0 && D.GetField(y, x) != 10) D.SetFieldV(y, x, 1);
        assertFalse(D.IsGameEnd());
        assertEquals(0, D.GetFieldV(5, 5));
        int Logged = D.AFieldVLog.size();
        // (1, 1) is already open, and the two calls add only one log entry between them.
        D.SetFieldV(1, 1, 1);
        D.SetFieldV(0, 0, 1);
        assertEquals(Logged + 1, D.AFieldVLog.size());
        assertTrue(D.IsGameEnd());
        // Once no safe cell is hidden, the game is over and the remaining mine is set to 2, the
        // flagged value.
        assertEquals(2, D.GetFieldV(5, 5));
    }
}
