/*
 * Runs the Swing window for a mines board played by a human against an AI: it draws the board held
 * in a ContentData, turns mouse presses into moves and shows scores, pace and the end-of-game
 * text. The constructor builds the GraphicUI frame from the board size and starts a thread that,
 * every 10 ms, calls ML.UpdatePoints(0, 0) once ML is set and then repaints. GetLinks supplies the
 * MinesLogic and IILogic objects that mouse presses, the restart button and DebugCurrent call
 * into, so it must run before the user interacts. The painter, the logic objects and DebugCurrent
 * all share the field D, and isgameEnd, set by UpdatePoints and the restart button, decides
 * whether presses reach ML.
 */
package SolvoRo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SolvoRo_2
{
    /**
     * Board being shown: its sizes fix the window size, and its values, visibility and colour
     * codes drive every painted cell; DebugCurrent can swap it for a stored snapshot.
     */
    private ContentData D;
    private MinesLogic ML;
    private IILogic II;
    private GraphicUI GUI;
    /**
     * Snapshots read by DebugCurrent by slider index; an empty list makes DebugCurrent do nothing.
     */
    private ArrayList<ContentData> DebugList;
    private Runnable Refresh;
    /**
     * True after a win or loss; mousePressed drops every press while it is set, and the restart
     * button or an isEnd of 0 clears it.
     */
    private boolean isgameEnd;


    public SolvoRo_2(ContentData D) 
    {
        this.D = D;
        // D must be assigned first, because the GraphicUI constructor reads D.getxl() and
        // D.getyl() to size the frame.
        GUI = new GraphicUI();

        isgameEnd = false;


        // This loop never ends. Every 10 ms it calls ML.UpdatePoints(0, 0) and repaints; until
        // GetLinks has set ML it only repaints.
        Refresh = new Runnable() {

            @Override
            public void run() {
                while (true)
                {
                    pause(10);
                    if (ML != null) ML.UpdatePoints(0, 0);
                    UpdateContent();
                }
            }
        };
        // The thread starts before GetLinks can run, which is why the loop checks ML for null.
        new Thread(Refresh).start();
    }

    /**
     * Sleeps t milliseconds, cut to an int, when t is positive; t == 99 sleeps a further 1000 ms,
     * so pause(99) waits about 1099 ms in all. An interrupt ends the sleep early and sets the
     * thread's interrupt flag again.
     */
    public void pause(double t) 
    {
        try {
            
            if (t > 0)
            {
                Thread.sleep((int)t);
            }
            
            if (t == 99)
            {
                Thread.sleep(1000);
            }
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The frame listens for its own mouse events, so click positions arrive in frame coordinates
     * and mousePressed has to convert them to canvas coordinates.
     */
    private class GraphicUI extends JFrame implements MouseListener, ActionListener
    {

        /**
         * Pixel width and height of one cell; the canvas draws the grid offset by two cells from
         * its top-left corner.
         */
        private int xOffset; 
        private int yOffset;
        /**
         * Pixel size of the whole board: columns times xOffset and rows times yOffset.
         */
        private int WXSize;
        private int WYSize;
        /**
         * Chooses the paint mode: 0 draws grid lines and honours the human-flag colour on hidden
         * cells, any other value skips both.
         */
        private int ISXY;

        private DrawCanvas canvas;

        private JTextArea outgoing;

        private int yClick;
        private int xClick;

        /**
         * Stays false unless set elsewhere, so slider moves update the text field but load no
         * snapshot.
         */
        private boolean SlideUpdate;

        private JSlider slide;
        private JTextField tfield;

        JLabel labelH1;
        JLabel labelH2;
        JLabel labelAI1;
        JLabel labelAI2;
        JProgressBar progressBar;
        JLabel labelH3;
        JLabel labelH5;
        JLabel labelH4;

        /**
         * Copies the slider position into tfield and, while SlideUpdate is set, shows the snapshot
         * at that index.
         */
        private class BoundedChangeListener implements ChangeListener {
            @Override
            public void stateChanged(final ChangeEvent changeEvent) {

                Integer val = slide.getValue();
                tfield.setText(val.toString());

                if (SlideUpdate) DebugCurrent();
            }        
        }

        private GraphicUI()
        {
            super("Mines");

            xOffset = 20;
            yOffset = 20;
            ISXY = 0;
            SlideUpdate = false;

            // For a board 10 columns by 8 rows, WXSize = 200 and WYSize = 160, so the frame is set
            // to 280 by 400 pixels.
            WXSize = D.getxl()*xOffset;
            WYSize = D.getyl()*yOffset;

            setSize(WXSize+4*xOffset, WYSize+12*yOffset);  // initial size
            setResizable(false); // not allow resizing
            setLocationRelativeTo(null);
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            this.addMouseListener(this);

            Container cp = getContentPane();
            cp.setLayout(new BorderLayout());
            canvas = new DrawCanvas();
            final JPanel panel2 = new JPanel();
            final JPanel panel3 = new JPanel();
            final JPanel panel4 = new JPanel();

            // Four extra cells in each direction leave a two-cell margin around the grid, which is
            // drawn from 2*offset to (size+2)*offset.
            canvas.setPreferredSize(new Dimension(WXSize+4*xOffset, WYSize+4*yOffset));
            panel2.setPreferredSize(new Dimension(WXSize+350, WYSize));
            panel3.setPreferredSize(new Dimension(WXSize, WYSize/10));
            panel4.setPreferredSize(new Dimension(WXSize, WYSize/10));
            panel2.setLayout(new FlowLayout());
            panel3.setLayout(new FlowLayout());
            panel4.setLayout(new FlowLayout());
            cp.add(panel4, BorderLayout.NORTH);
            cp.add(canvas, BorderLayout.WEST);
            cp.add(panel2, BorderLayout.EAST);
            cp.add(panel3, BorderLayout.SOUTH);

            
            labelH1 = new JLabel();
            labelH1.setText("Человек: ");
            labelH1.setForeground(new Color (255, 122, 24));
            labelH1.setFont (new Font("Verdana", Font.BOLD, 24));
            panel4.add(labelH1);
            
            labelH2 = new JLabel();
            labelH2.setText("  ");
            labelH2.setForeground(new Color (241, 64, 4));
            labelH2.setFont (new Font("Verdana", Font.BOLD, 24));
            panel4.add(labelH2);
            
            labelH4 = new JLabel();
            labelH4.setText("          Твой темп:");
            labelH4.setFont (new Font("Verdana", Font.BOLD, 24));
            labelH4.setForeground(new Color (255, 122, 24));
            panel4.add(labelH4);
            
            progressBar = new JProgressBar();
            progressBar.setStringPainted(true);
            progressBar.setMinimum(0);
            progressBar.setMaximum(100);
            // Placeholder value until the first UpdatePoints call rescales it from the pace.
            progressBar.setValue(30);
            progressBar.setForeground(new Color (255, 122, 24));
            panel4.add(progressBar);
            
            
            labelAI1 = new JLabel();
            labelAI1.setText("                AI: ");
            labelAI1.setFont (new Font("Verdana", Font.BOLD, 24));
            labelAI1.setForeground(new Color (95, 95, 212));
            panel3.add(labelAI1);
            
            labelAI2 = new JLabel();
            labelAI2.setText("   ");
            labelAI2.setFont (new Font("Verdana", Font.BOLD, 24));
            labelAI2.setForeground(new Color (104, 43, 188));
            panel3.add(labelAI2);
            
            labelH3 = new JLabel();
            labelH3.setText("                  ");
            labelH3.setFont (new Font("Verdana", Font.BOLD, 24));
            labelH3.setForeground(new Color (95, 95, 212));
            panel3.add(labelH3);
            
            labelH5 = new JLabel();
            labelH5.setText("Мин осталось");
            labelH5.setFont (new Font("Verdana", Font.BOLD, 24));
            labelH5.setForeground(new Color (7, 121, 0));
            panel3.add(labelH5);
            
            final JLabel labelH6 = new JLabel();
            labelH6.setText("       ");
            labelH6.setFont (new Font("Verdana", Font.BOLD, 24));
            labelH6.setForeground(new Color (95, 95, 212));
            panel3.add(labelH6);
            
            final JButton button1 = new JButton("Заново");
            button1.setFont (new Font("Verdana", Font.BOLD, 18));
            button1.setForeground(new Color (7, 121, 0));
            panel3.add(button1);
            // Restart clears the end flag so clicks work again and asks II to reset the game; II
            // must already be set by GetLinks.
            button1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    
                        isgameEnd = false;                   
                        II.refreshII();
                        canvas.repaint();
                }
            });

            setVisible(true); // show it
            canvas.repaint();

        }

        /**
         * Replaces the outer D with the snapshot at the slider index and hands it to both ML and
         * II, so painter and logic work on the same snapshot; the slider value must be a valid
         * index into DebugList.
         */
        private void DebugCurrent()
        {
            if (DebugList.size() > 0)
            {
                // BOUNDS
                D = DebugList.get(slide.getValue());

                ML.GetContent(D);
                II.GetContent(D);

                // OUTGOING
                outgoing.setText(D.getDebugString() + "\n");

                canvas.repaint();
            }
        }

        /**
         * Maps a drawing role p to a colour: 0 background, 1 grid lines, 2 covered cell, 3 opened
         * cell, 4 mine, 5 flag letter, 6 cell text, 7 yellow. Roles 2 to 4 first look at the
         * cell's colour code in D, so y and x must be within the board for them.
         */
        public Color GetCol(int y, int x, int p)
        {
            Color COne = new Color(0,0,0);
            Color CTwo = new Color(255,200,0);
            Color CThree = new Color(100,0,255);
            Color CFour = new Color(255,220,0);
            Color CRed = new Color(255,0,0);
            Color CFive = new Color(100,255,100);
            Color CSix = new Color(240,240,0);


            Color CT1 = new Color(255,151,170);
            Color CT2 = new Color(157,194,255);
            Color CT3 = new Color(255,96,220);
            Color CT4 = new Color(185,227,92);
            Color CT5 = new Color(243,243,224);
            Color CT6 = new Color(255,187,228);
            Color CT7 = new Color(243, 5, 4);
            Color CT8 = new Color(250, 166, 154);
            Color CT9 = new Color(255, 209, 214);


            Color CT10 = new Color(31, 31, 190);
            Color CT11 = new Color(0, 219, 235);
            Color CT12 = new Color(157, 157, 157);
            Color CT13 = new Color(78, 78, 88);
            Color CT14 = new Color(255, 220, 0);
            Color CT15 = new Color(176,224,230);
            Color CT16 = new Color(230,41,189);
            Color CT17 = new Color(47,255,6);
            Color CT18 = new Color(255,89,0);
            Color CT19 = new Color(255,179,138);

            Color CT20 = new Color(95, 95, 212);
            Color CT21 = new Color(0,214,230);
            Color CT22 = new Color(255,203,202);
            Color CT23 = new Color(208,140,208);
            Color CT24 = new Color(228,228,228);

            if (p == 0)
            {
               return CFive;
            }

            if (p == 1)
            {
                 return COne;
            }

            if (p == 4 && D.GetFieldC(y, x) == Const.Color_HumanOpenDot) return CT18;   // Mines in EndGame

            if (p == 4 && D.GetFieldC(y, x) == Const.Color_AIOpenDot) return CT16;   // Mines in EndGame
            
            if (p == 2 || p == 3 || p == 4)
            {


                // Any colour code other than Color_None overrides the role's own colour, so an
                // opened cell and a covered cell with the same code look alike.
                if (D.GetFieldC(y, x) != Const.Color_None)
                {
                    switch (D.GetFieldC(y, x)) 
                    {
                        case 1:
                            return CT1;

                        case 2:
                            return CT2;

                        case 3:
                            return CT3;

                        case 4:
                            return CT4;

                        case 5:
                            return CT5;

                        case 6:
                            return CT6;

                        case 7:
                            return CT7;

                        case 8:
                            return CT8;

                        case 9:
                            return CT9;

                        case 10:
                            return CT10;

                        case 11:
                            return CT11;

                        case 12:
                            return CT12;

                        case 13:
                            return CT13;

                        case 15:
                            return CT15;

                        case 16:
                            return CT16;

                        case 17:
                            return CT17;

                        case 18:
                            return CT18;

                        case 19:
                            return CT19;

                        case 20:
                            return CT20;

                        case 21:
                            return CT21;

                        case 22:
                            return CT22;

                        case 23:
                            return CT23;

                        case 24:
                            return CT24;
                        // Code 14 has no case of its own, so it and any unlisted code get CT14,
                        // which has the same RGB as CFour.
                        default:
                            return CT14;
                     }
                }

                // Only reached when the cell has no colour code.
                if (p == 2)
                {
                    return CFour;
                }

                if (p == 3)
                {
                    return CTwo;
                }

                if (p == 4)  
                {                    
                    return CRed;
                }
            }

            if (p == 5)
            {
                 return CRed;
            }

            if (p == 6)
            {
                return CThree;
            }

            if (p == 7)
            {
                return CSix;
            }

            // Any role outside 0 to 7 gets the same green as role 0.
            return CFive;
        }


        /**
         * Paints cell (row i, column j) as a rectangle starting at xOffset*(j+2)+1,
         * yOffset*(i+2)+1 and sized offset-1, leaving the 1-pixel grid lines visible; with
         * 20-pixel cells, cell (0,0) covers pixels 41 to 59. Text sits at 0.3 and 0.6 of the cell,
         * e.g. at (47, 53) for cell (0,0).
         */
        private class DrawCanvas extends JPanel
        {
            @Override
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                Font font = new Font("Tahoma", Font.BOLD, 12);
                g.setFont(font);

                if (ISXY == 0)
                {
                    //DRAW MASK FIELD
                    g.setColor(GetCol(0, 0, 1));
                    int i;

                    // Loops run one past the size so both outer borders are drawn: a 10-column
                    // board gets 11 vertical lines.
                    for (i = 0; i<= D.getxl(); i++)
                    {
                        g.drawLine(xOffset*(i+2), yOffset*2, xOffset*(i+2), yOffset*(D.getyl()+2));
                    }

                    for (i = 0; i <= D.getyl(); i++)
                    {
                        g.drawLine(xOffset*2, yOffset*(i+2), xOffset*(D.getxl()+2), yOffset*(i+2));
                    }

//DRAW FIELD
                    for (i=0; i<D.getyl(); i++)
                    {
                        for (int j=0; j<D.getxl(); j++)
                        {
                            // Covered look needs the cell hidden, not tagged with the human-flag
                            // colour, and the board not revealed.
                            if (D.GetFieldV(i, j) == Const.VisibleNone && D.GetFieldC(i, j) != Const.Color_HumanSetFlag && D.IsReveal == 0)       // C 23 - Dead Mine
                            {
                                g.setColor(GetCol(i,j,2));
                                g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);
                            }
                            else if (D.GetFieldV(i, j) != Const.VisibleFlag && D.GetFieldC(i, j) != Const.Color_HumanSetFlag || D.IsReveal != 0)
                            {
                                g.setColor(GetCol(i,j,3));
                                g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);

                                g.setColor(GetCol(i,j,6));
                                // Only counts from 1 to DotMine-1 are written; an empty opened
                                // cell, value 0, shows just its fill colour.
                                if (D.GetField(i,j)>0 && D.GetField(i,j)<Const.DotMine) 
                                    g.drawString(String.valueOf(D.GetField(i,j)), (int)(xOffset*(j+2.3)+1), (int)(yOffset*(i+2.6)+1));                           

                                // MINE WAS CHOSEN
                                if (D.GetField(i,j) == Const.DotMine) 
                                {
                                    g.setColor(GetCol(i,j,4));
                                    g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);

                                    g.setColor(GetCol(i,j,6));                                    
                                    g.drawString(String.valueOf('X'), (int)(xOffset*(j+2.3)+1), (int)(yOffset*(i+2.6)+1)); 
                                }
                            }
                            else 
                            {
                                // Remaining cells are flagged ones; they keep the covered colour
                                // with a 'P' drawn in the role 5 colour.
                                g.setColor(GetCol(i,j,2));
                                g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);

                                g.setColor(GetCol(i,j,5));
                                g.drawString(String.valueOf('P'), (int)(xOffset*(j+2.3)+1), (int)(yOffset*(i+2.6)+1)); 
                            }



                        }
                    }
                }

                if (ISXY != 0)
                {
//DRAW FIELD
                    for (int i=0; i<D.getyl(); i++)
                    {
                        for (int j=0; j<D.getxl(); j++)
                        {
                            // Unlike the ISXY == 0 branch, a hidden cell stays covered here even
                            // when it carries the human-flag colour.
                            if (D.GetFieldV(i, j) == Const.VisibleNone && D.IsReveal == 0)
                            {
                                g.setColor(GetCol(i,j,2));
                                g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);
                            }
                            else if (D.GetFieldV(i, j) != Const.VisibleFlag && D.GetFieldC(i, j) != Const.Color_HumanSetFlag || D.IsReveal != 0)
                            {
                                g.setColor(GetCol(i,j,3));
                                g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);

                                g.setColor(GetCol(i,j,6));
                                if (D.GetField(i,j)>0 && D.GetField(i,j)<Const.DotMine) 
                                g.drawString(String.valueOf(D.GetField(i,j)), (int)(xOffset*(j+2.3)+1), (int)(yOffset*(i+2.6)+1));                                

                                // MINE WAS CHOSEN
                                if (D.GetField(i,j) == Const.DotMine) 
                                {
                                    g.setColor(GetCol(i,j,4));
                                    g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);

                                    g.setColor(GetCol(i,j,6));
                                    g.drawString(String.valueOf('X'), (int)(xOffset*(j+2.3)+1), (int)(yOffset*(i+2.6)+1)); 
                                }
                            }
                            else 
                            {
                                g.setColor(GetCol(i,j,2));
                                g.fillRect(xOffset*(j+2)+1, yOffset*(i+2)+1, xOffset-1, yOffset-1);

                                g.setColor(GetCol(i,j,5));
                                g.drawString(String.valueOf('P'), (int)(xOffset*(j+2.3)+1), (int)(yOffset*(i+2.6)+1)); 
                            }
                        }
                    }
                }             
            }
        }

        @Override
        public void mouseEntered(MouseEvent event) 
        {
        }

        @Override
        public void mouseExited(MouseEvent event) 
        {
        }

        /**
         * Clicks in the margins fail the bounds test and are dropped, but still cause a repaint.
         */
        @Override
        public void mousePressed(MouseEvent event) {
            
            if (!isgameEnd)
            {
                // Maps the press from frame coordinates to canvas coordinates so the title bar and
                // the panel above the canvas do not shift the cell.
                Point CanvasClick = SwingUtilities.convertPoint(this, event.getPoint(), canvas);
                yClick = CanvasClick.y;
                xClick = CanvasClick.x;

            // convert the click position on the canvas to a field cell; the grid starts 2 cells in
            int y = yClick /yOffset - 2;
            // Integer division picks the cell: a press at canvas (65, 47) gives x = 65/20-2 = 1
            // and y = 47/20-2 = 0.
            int x = xClick /xOffset - 2;
            int p;

            // The right button places a flag; any other button opens the cell.
            if (event.getButton() == MouseEvent.BUTTON3) 
                p = Const.HumanSetFalg;
            else
                p = Const.HumanOpenDot;
            if (y >= 0 && y < D.getyl() && x >= 0 && x < D.getxl()) 
                ML.PlayerTurn(y,x,p);

            canvas.repaint();
            }
            


        }

        @Override
        public void mouseReleased(MouseEvent event) 
        {
        }

        @Override
        public void mouseClicked(MouseEvent event) {
        }

        @Override
        public void actionPerformed(ActionEvent event) {

        }
   }

    /**
     * Must be called before the user clicks or restarts, since mousePressed, the restart button
     * and DebugCurrent call ML and II without a null check.
     */
    public void GetLinks(MinesLogic ML, IILogic II)
    {
        this.ML = ML;
        this.II = II;
    }

    public void SetStat(String St)
    {
    }

    /**
     * Called by the refresh thread every 10 ms; repaint only queues a redraw of the whole frame.
     */
    public void UpdateContent()
    {
        GUI.repaint();        
    }

    /**
     * Writes scores, increments, pace and mines left into the labels. Increments of zero or less
     * show blank text. isEnd = 1 shows the win text, isEnd = 2 shows the loss text, and both lock
     * the board against clicks.
     * isEnd = 0, a game in play (as after a restart), clears both.
     */
    public void UpdatePoints(long HP, long HPInc, long AIP, long AIPInc, double HSpeed, int MinesCount, int isEnd)
    {                
            GUI.labelH1.setText("Человек: " + HP);
            GUI.labelAI1.setText("                AI: " + AIP); 
            if (HPInc > 0)
                GUI.labelH2.setText(" +" + HPInc);
            else
                GUI.labelH2.setText("  ");
            
            if (AIPInc > 0)
                GUI.labelAI2.setText(" +" + AIPInc);
            else
                GUI.labelAI2.setText("  "); 

            // The bar fills at a pace of 4: HSpeed 1.0 gives 25, and the label shows 1+HSpeed,
            // here "2.00", formatted with the default locale's decimal sign.
            GUI.progressBar.setValue((int)(HSpeed*100/4));
            String result = String.format("%.2f", (1+HSpeed));
            GUI.labelH4.setText("          Твой темп: " + result);
            
            GUI.labelH5.setText("Мин осталось: " + MinesCount);
        
            // Any isEnd other than the win value, the loss value and 0 leaves the end text and
            // isgameEnd unchanged.
            if (isEnd == Const.HumanWin)
            {
            GUI.labelH3.setText("  Ты победил!!!  "); 
            GUI.labelH3.setFont(new Font("Verdana", Font.BOLD, 28));
            GUI.labelH3.setForeground(new Color(230, 5, 55));
            isgameEnd = true;
            }
            if (isEnd == Const.AIWin)
            {
            GUI.labelH3.setText("  Ты проиграл!!!  "); 
            GUI.labelH3.setFont(new Font("Verdana", Font.BOLD, 28));
            GUI.labelH3.setForeground(new Color(97, 5, 0));
            isgameEnd = true;
            }
            if (isEnd == 0)
            {
            // Only the text is reset; the larger font and colour set by a win or loss remain on
            // labelH3.
            isgameEnd = false;
            GUI.labelH3.setText("                  ");
            }
            
            GUI.repaint();
    }
}
