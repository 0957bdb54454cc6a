/*
 * Stores one minefield as three byte grids of the same size: dot contents, what is visible, and a
 * third cell value. Bounds-checked setters ignore off-field coordinates, and the getters report
 * them as DotNotExist. Opening a hidden dot through SetFieldV logs it and lowers the count of safe
 * dots still hidden, and IsGameEnd builds on that. The class also writes maps, text logs and a
 * stream of frame snapshots to files; SaveFrame appends records until a call with marker 0 closes
 * the stream, and LoadFrames reads them back in the same field order.
 */
package SolvoRo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class ContentData implements Serializable
{
    /**
     * With these defaults FCount is 48 * 24 = 1152 dots and ResCount starts at 1152 - 280 = 872
     * safe dots. The derived pair is computed once at construction, so later changes to xl, yl or
     * MCount do not update them.
     */
    private int MCount = 280;
    private int xl = 48;
    private int yl = 24;
    private int FCount = xl * yl;
    private int ResCount = FCount - MCount;

    private ArrayList<byte[]>
            AField,
            AFieldV,
            AFieldC;
    /**
     * Holds each dot in the order SetFieldV first opened it, mines included; no dot appears twice,
     * because only hidden dots are logged.
     */
    protected ArrayList<Dot>
            AFieldVLog;
    protected int IsReveal = 0;

    private String DebugString;

    public Dot GetAFieldVLog(int number) {

        // Index 0 gives null just like an out-of-range index, so the first logged dot is never
        // returned here.
        if (number >0 && number < AFieldVLog.size())
            return AFieldVLog.get(number);
        else
            return null;

    }

    public int getxl() {
        return this.xl;
    }

    public int getyl() {
        return this.yl;
    }

    public int getMcount() {
        return this.MCount;
    }

    public String getDebugString() {
        return this.DebugString;
    }


    public ContentData()
    {
        int i;
        AField = new ArrayList<byte[]>();
        AFieldV = new ArrayList<byte[]>();
        AFieldC = new ArrayList<byte[]>();

        // Each grid is yl rows, each a new byte[xl] of zeros, so a fresh field is all DotEmpty and
        // VisibleNone, with zeros in the third grid.
        for (i=0; i<yl; i++)
        {
            AField.add(new byte[xl]);
        }
        for (i=0; i<yl; i++)
        {
            AFieldV.add(new byte[xl]);
        }
        for (i=0; i<yl; i++)
        {
            AFieldC.add(new byte[xl]);
        }

        AFieldVLog = new ArrayList<Dot>(FCount);

        fs = null;
        os = null;
        FileClosed = true;
        LogClosed = true;

        // Log files go into a folder named by the construction time. The time part uses hyphens
        // because Windows folder names cannot contain colons, and mkdirs also creates any missing
        // parent folders.
        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        this.currentpath = "C:\\Downloads\\java\\Logs\\";
        this.currentpath += newDateFormat.format(date)+"\\";

        File destdir = new File(this.currentpath);
        destdir.mkdirs();
    }

    public void SetField(int y, int x, int val)
    {
        if (y >= 0 && y < yl && x >= 0 && x < xl){
            byte[] st = AField.get(y);
            st[x] = (byte)val;
        }
    }
    public void SetField(Dot Dot, int val)
    {
        SetField(Dot.y, Dot.x, val);
    }
    public int GetField(int y, int x)
    {
        if (y >= 0 && y < yl && x >= 0 && x < xl){
            byte[] st = AField.get(y);
            return st[x];
        }
        else {
            return Const.DotNotExist;
        }
    }
    public int GetField( Dot Dot)
    {
        return GetField(Dot.y, Dot.x);
    }

    public void SetFieldV(int y, int x, int val)
    {
        if (y >= 0 && y < yl && x >= 0 && x < xl) {
            //AFieldVLog
            if (GetFieldV(y, x) == Const.VisibleNone) {
                if (val == Const.VisibleOpen) {
                    if (GetField(y, x) != Const.DotMine) this.ResCount--;
                    this.AFieldVLog.add(new Dot(y, x));
                }
            }

            byte[] st = AFieldV.get(y);
            st[x] = (byte) val;
        }
    }
    public void SetFieldV(Dot Dot, int val)
    {
        SetFieldV(Dot.y, Dot.x, val);
    }
    public int GetFieldV(int y, int x)
    {
        if (y >= 0 && y < yl && x >= 0 && x < xl) {
            byte[] st = AFieldV.get(y);
            return st[x];
        } else{
            return Const.DotNotExist;
        }
    }
    public int GetFieldV( Dot Dot)
    {
        return GetFieldV(Dot.y, Dot.x);
    }

    public void SetFieldC(int y, int x, int val)
    {
        if (y >= 0 && y < yl && x >= 0 && x < xl) {
            byte[] st = AFieldC.get(y);
            st[x] = (byte)val;
        }
    }
    public void SetFieldC( Dot Dot, int val)
    {
        SetFieldC(Dot.y, Dot.x, val);
    }
    public int GetFieldC(int y, int x)
    {
        if (y >= 0 && y < yl && x >= 0 && x < xl) {
            byte[] st = AFieldC.get(y);
            return st[x];
        }
        else{
            return Const.DotNotExist;
        }
    }
    /**
     * The val argument is unused; the lookup is the same as GetFieldC(Dot.y, Dot.x).
     */
    public int GetFieldC(Dot Dot, int val)
    {
        return GetFieldC(Dot.y, Dot.x);
    }

    public boolean IsGameEnd()
    {
        boolean IsGameEnd = true;
        ArrayList<Dot> ForgotFlags = new ArrayList<Dot>();

        for (int i=0; i < yl; i++) {
            for (int j = 0; j < xl; j++) {
                // The break leaves only the inner loop, so later rows are still scanned.
                // ForgotFlags may then hold extra mines, but it is used only when every hidden dot
                // turned out to be a mine.
                if (GetFieldV(i, j) == Const.VisibleNone) {
                    if (GetField(i, j) != Const.DotMine) {
                        IsGameEnd = false;
                        break;
                    } else {
                        ForgotFlags.add(new Dot (i, j));
                    }
                }
            }
        }

        // every unopened dot left is a mine: flag them all
        if (IsGameEnd) {
            for (int i = 0; i < ForgotFlags.size(); i++){
                // Flagging goes through SetFieldV, which leaves ResCount and the open log
                // untouched because the value is not VisibleOpen.
                this.SetFieldV(ForgotFlags.get(i), Const.VisibleFlag);
            }
        }

        return IsGameEnd;
    }

    public boolean isGetFieldN(int y, int x)
    {
        int i = GetField(y, x);
        // Returns true for 1 to 9; empty dots, mines and off-field coordinates (-1) give false.
        if (i > 0 && i <  Const.DotMine) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isGetFieldN( Dot Dot)
    {
        return isGetFieldN(Dot.y, Dot.x);

    }

    public void FillC() {
        for (int i=0; i < yl; i++) {
            for (int j = 0; j < xl; j++) {
                this.SetFieldC(i, j, Const.DotEmpty);
            }
        }
    }

    public void Fill() {
        for (int i=0; i < yl; i++) {
            for (int j = 0; j < xl; j++) {
                this.SetField(i, j, Const.DotEmpty);
            }
        }
    }

    public void FillV(){
        for (int i=0; i < yl; i++){
            for (int j=0; j < xl; j++){
                // Going through SetFieldV logs every dot that is still hidden, and each hidden
                // safe dot lowers ResCount.
                SetFieldV(i, j, Const.VisibleOpen);
            }
        }
    }

    public void SaveMap(String file) {
        try {
            // The map file holds only the yl content rows, one byte array each, in the log folder;
            // LoadField reads the same layout back.
            FileOutputStream fs1 = new FileOutputStream(this.currentpath+file+".map");
            ObjectOutputStream os1 = new ObjectOutputStream(fs1);

            for (int i = 0; i < yl; i++) {
                os1.writeObject(AField.get(i).clone());
            }

            os1.close();
            fs1.close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    private FileOutputStream fs;
    private ObjectOutputStream os;
    private boolean FileClosed;
    private  boolean LogClosed;

    private PrintWriter LogFile;
    private String currentpath;


    public void  SaveLog (String file, String Line) {

        try {
            if (LogClosed) {
                // The file opens on the first line after construction or after an END. PrintWriter
                // truncates an existing file of that name, so lines written after END replace the
                // earlier ones.
                LogFile = new PrintWriter(this.currentpath+file+".txt");
                LogClosed = false;
            }

            LogFile.println(Line);

            // Flushing after each line keeps the file current even if END is never written.
            LogFile.flush();

            if ("END".equals(Line)) {
                LogFile.close();
                LogClosed = true;
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void LoadField(String file)
    {
        // The path is used as given and is not joined to the log folder that SaveMap writes into.
        try (FileInputStream fs1 = new FileInputStream(file);
             ObjectInputStream os1 = new ObjectInputStream(fs1)) {

            // The rows replace the field only once all of them are read.
            ArrayList<byte[]> Rows = new ArrayList<byte[]>(yl);
            for (int i = 0; i < yl; i++) {
                Rows.add(((byte[])os1.readObject()).clone());
            }
            AField = Rows;
            for (int i = 0; i < yl; i++) {
                for (int j = 0; j < xl; j++) {
                    // Resetting to VisibleNone does not touch ResCount or AFieldVLog, because
                    // SetFieldV changes them only when a dot is opened.
                    this.SetFieldV(i,j, Const.VisibleNone);
                    this.SetFieldC(i,j, Const.DotEmpty);
                }
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    public void  SaveFrame(String text){

        SaveFrame(text, 1);

    }

    public void  SaveFrame(String text, int EndMarker){

        try {
            if (EndMarker != 0) {

                if (FileClosed) {
                    initfile ();
                }

                // Each record starts with a nonzero marker, then the text, five counts, IsReveal
                // and the three grids row by row. LoadFrames reads them in exactly this order, so
                // the two methods must change together.
                os.writeObject(1);

                os.writeObject(text);


                os.writeObject(MCount);
                os.writeObject(xl);
                os.writeObject(yl);

                os.writeObject(FCount);
                os.writeObject(ResCount);

                os.writeObject(IsReveal);

                for (int i = 0; i < yl; i++) {
                    os.writeObject(AField.get(i).clone());
                }
                for (int i = 0; i < yl; i++) {
                    os.writeObject(AFieldV.get(i).clone());
                }
                for (int i = 0; i < yl; i++) {
                    os.writeObject(AFieldC.get(i).clone());
                }
            }
            else {
                // Marker 0 ends the stream: Closefile writes the terminating 0 and closes the
                // file, and the next nonzero call starts a new local.ser.
                Closefile ();
            }

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    public ArrayList<ContentData> LoadFrames()
    {
        ArrayList<ContentData> CDArray = new ArrayList<ContentData>();

        try (FileInputStream fs = new FileInputStream("local.ser");
             ObjectInputStream os = new ObjectInputStream(fs)) {


            // A file with no records holds only the 0 written by Closefile, which gives an empty
            // list; if reading fails midway, the frames read so far are returned.
            int EndMarker = (int)os.readObject();

            while (EndMarker != 0) {

                // Each frame is a new ContentData, so its constructor also runs and creates
                // another timestamped log folder.
                ContentData CDElement = new ContentData();

                CDElement.DebugString = (String)os.readObject();

                CDElement.MCount = (int) os.readObject();
                CDElement.xl = (int) os.readObject();
                CDElement.yl = (int) os.readObject();

                CDElement.FCount = (int) os.readObject();
                CDElement.ResCount = (int) os.readObject();

                CDElement.IsReveal = (int) os.readObject();

                CDElement.AField= new ArrayList<byte[]>(yl);
                CDElement.AFieldV= new ArrayList<byte[]>(yl);
                CDElement.AFieldC= new ArrayList<byte[]>(yl);


                for (int i = 0; i < yl; i++) {
                    CDElement.AField.add(((byte[])os.readObject()).clone());
                }
                for (int i = 0; i < yl; i++) {
                    CDElement.AFieldV.add(((byte[])os.readObject()).clone());
                }
                for (int i = 0; i < yl; i++) {
                    CDElement.AFieldC.add(((byte[])os.readObject()).clone());
                }

                EndMarker = (int)os.readObject();
                CDArray.add(CDElement);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return CDArray;
    }

    private void initfile (){
        if (FileClosed) {
            try {
                // The file sits in the working directory and is created afresh, which replaces any
                // earlier frames.
                fs = new FileOutputStream("local.ser");
                os = new ObjectOutputStream(fs);
                FileClosed = false;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void finalize(){
        Closefile ();
    }

    private void Closefile (){
        if (!FileClosed) {
            try {

                os.writeObject(0);

                os.close();
                fs.close();

                FileClosed = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
