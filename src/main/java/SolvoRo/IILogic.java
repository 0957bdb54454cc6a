/*
 * Plays a mine-field grid game on its own: run starts a helper thread and then loops in run2,
 * where each cycle either plays one queued turn or runs a search step. After an attraction-log
 * check, one search phase (simple neighbour counting, brute-force group search over shared hidden
 * cells, or a random pick) fills TurnStore's Buffer2 with groups of open and flag entries.
 * SelectTurn then picks the group with the lowest weighted complexity, and MakeTurn plays it
 * through MinesLogic. Every neighbour inspection charges cost to TurnStore's per-cell complexity
 * map and to GameStat's pending queues; MakeTurn commits these for played cells and rolls back the
 * rest. At game end the per-game and multi-game statistics are written through ContentData, and
 * newstart can begin another game.
 */
package SolvoRo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * Owns the whole AI state. The fields below are shared between run2, the helper thread started by
 * run, and outside callers such as StopII and refreshII.
 */
public class IILogic implements Runnable{
    /**
     * Board data that every phase reads and paints into; GetContent can replace it.
     */
    private ContentData D;
    private MinesLogic ML;
    private SolvoRo_2 MI;
    /**
     * Cleared by StopII and read by IfContinue, so the change is made on the caller's thread and
     * seen by run2 and the helper thread; newstart sets it back to true.
     */
    private volatile boolean IITurn;
    /**
     * Cleared by refreshII. At the end of its current iteration run2 sees it false and calls
     * newstart, which sets it true again.
     */
    private volatile boolean IfNotRefresh;
    /**
     * Goes false once run2 has written the end-of-game statistics, so that work happens a single
     * time per game; while it is false IfContinue also stops every search phase.
     */
    private boolean IsNotGameEnd;
    /**
     * Set false by run2 while a turn or a search phase is running and true between steps; StopII
     * waits for true before it returns.
     */
    private volatile boolean IsSafeDebug;
    private int RInterval;//Множитель длительности пауз
    /**
     * Index of the first entry of D.AFieldVLog that SimpleSearch_CheckAttraction has not yet
     * examined; newstart resets it to 0.
     */
    private int AFieldVLogCount;
    /**
     * Current step of the run2 state machine. SelectNextPhase advances it, and ComplexityInc and
     * SelectTurn weigh work differently for each value.
     */
    private int phase;
    /**
     * Chooses which ifDebug and ifDebug2 stages paint cells or save frames; it starts as
     * Const.Debug_MakeTurn and setDebug replaces it.
     */
    private int DebugLevel;
    /**
     * Number of frames saved through SaveFrame.
     */
    private int state;
    /**
     * When equal to Const.Debug_SetDataForTest, RandomSearch calls SetDataForTest instead of
     * queueing its turn.
     */
    private int DebugTest;    
    /**
     * Games still to play. run2 decrements it at each game end and calls newstart while it is
     * above 1.
     */
    private int GamesToPlay;
    /**
     * One GameStat per started game, appended by newstart and read by SaveAllLogs; index 0 exists
     * from construction because the constructor calls newstart.
     */
    private ArrayList<GameStat> ManyGamesStat;
    /**
     * Statistics of the current game; it is always the last element of ManyGamesStat.
     */
    private GameStat GameStat_2;
    private AttractionList AttractionList_2;
    /**
     * Replaced on each newstart, so any reference taken earlier still points at the previous
     * game's store.
     */
    private TurnStore TurnStore_2;
    private Runnable TurnMaker;
    /**
     * Base pause for a turn. MakeTurn scales it by the chosen group's score divided by 1000, and
     * TimeMidle adjusts it.
     */
    private long TimeMiddle;
    /**
     * Link graph built by SetMines2; it is null until that runs.
     */
    private DefField DField;

    
    /**
     * Raises TimeMiddle by per percent in long arithmetic, so the share is truncated: 1000 with
     * per 15 becomes 1150, and with per 7 becomes 1070. A negative per lowers it, and newstart
     * sets it back to Const.TimeMid.
     */
    public void TimeMidle(int per) {
        this.TimeMiddle+=this.TimeMiddle*per/100;
    }
    
    /**
     * ManyGamesStat must exist before newstart runs, because newstart appends the first GameStat.
     * newstart also generates the first field through ML, so D and ML must already be usable.
     */
    public IILogic(ContentData D, MinesLogic ML, SolvoRo_2 MI) {
        this.D = D;  
        this.ML = ML; 
        this.MI = MI;
        this.RInterval = 1;
        this.DebugLevel = Const.Debug_MakeTurn;
        this.DebugTest = 0;
        this.IITurn = true;
        this.GamesToPlay = 1;
        this.ManyGamesStat = new ArrayList<>(this.GamesToPlay);        
        newstart();
    }   
    
    /**
     * Starts a game with a new TurnStore sized from D, a field from ML.SetField, empty attraction
     * lists, a zeroed log index and the play flags set. GameStat is built last because its
     * constructor sizes its queues from D's current dimensions, and Start then begins timing.
     * Called by the constructor, and by run2 after a refresh or when more games remain.
     */
    private void newstart() {//Использую повторно
        this.TurnStore_2 = new TurnStore(this.D.getyl(),this.D.getxl());
        this.ML.SetField();//Генерация поля
        this.TurnStore_2.ComplexityReset();//Новая карта сложности
        this.AttractionList_2 = new AttractionList();//Новые листы внимания
        this.AFieldVLogCount = 0;//Сброс лога автооткрытий
        this.IfNotRefresh = true;//Перезапуск
        this.IsNotGameEnd = true;//Игра не закончена
        this.IITurn = true;//Включен режим ИИ
        this.state = 0;//Состояние - начало пошагового прогона
        this.TimeMiddle = Const.TimeMid;//Средняя продолжительность паузы
        this.phase = Const.Phase_StartGame;//Номер текущего метода
        this.GameStat_2 = new GameStat();//Новый сбор статистики
        this.ManyGamesStat.add(this.GameStat_2);
        GameStat_2.Start();//Старт сбора статистики
    }    
    
    /**
     * Reads the current game's map, so the value changes as search phases charge the cell and as
     * run2 resets the map. The double is truncated, so 130.7 becomes 130. Coordinates outside the
     * map throw from ArrayList.get.
     */
    public long GetDotComplexity(int y, int x) {  
        return this.TurnStore_2.FieldCompl.get(y).get(x).longValue();        
    }
    public void HumanTurn(int y, int x, int p) {        
    }
    
    /**
     * Holds one game's turn queue and complexity map. Search phases call ComplexityInc while they
     * inspect cells and addBuffer to queue entries into the last Buffer2 group. run2 asks
     * isHaveTurn and then calls MakeTurn, which picks one group with SelectTurn, plays it and
     * clears everything. Buffer1 keeps flags that simple search placed on the board only for the
     * duration of one check.
     */
    public class TurnStore {
        private int mx;
        private int my;
        /**
         * Scale SelectTurn uses in the simple-search phase: a cell's cost is divided by this
         * before the arctangent mapping.
         */
        private double SSMiddle = 3992;
        /**
         * The same scale for the group-search phase.
         */
        private double GSMiddle = 16791;
        /**
         * Per-cell cost of the work done around each cell in the current search cycle, indexed
         * [y][x].
         */
        private ArrayList<ArrayList<Double>> FieldCompl;
        /**
         * Flags placed on the board by addBuffer1 that freeBuffer1 must take back.
         */
        private LinkedList<DotKn> Buffer1;
        /**
         * Candidate turns. Each group is a list of open and flag entries that MakeTurn plays
         * together.
         */
        private LinkedList<buffer2level> Buffer2;
        
        /**
         * Builds a maxy by maxx map of zeros with rows indexed by y; ComplexityInc uses these
         * bounds to ignore points outside the board.
         */
        private TurnStore(int maxy, int maxx) {//Карта сложности  
            this.Buffer1 = new LinkedList();
            this.Buffer2 = new LinkedList();
            this.my = maxy;
            this.mx = maxx;
            this.FieldCompl = new ArrayList<>(this.my);
            for(int i = 0; i < this.my; i++) {
                this.FieldCompl.add(new ArrayList(this.mx));
                for(int j = 0; j < this.mx; j++) 
                    this.FieldCompl.get(i).add(0D);
            }            
        }
        /**
         * Zeroes every cell in place and keeps the row lists. run2 calls it before each search
         * cycle, so SelectTurn weighs only the cost charged in that cycle.
         */
        public void ComplexityReset() {
            for(int y = 0; y < this.my; y++) //Сброс         
                for(int x = 0; x < this.mx; x++)       
                    this.FieldCompl.get(y).set(x,0D);  
        }
        /**
         * Adds weighted cost to one cell and records the raw action in GameStat's pending queue,
         * but only during the simple or group search phase. In any other phase, and for points
         * outside the map, nothing happens, so callers can pass all eight neighbours of an edge
         * cell. An action with no weight in the current phase, such as Compl_Coord, still reaches
         * the queue and leaves the cell's value unchanged.
         */
        public void ComplexityInc(int y, int x, int action, int count) {
            //action Типы действий 1-GetFN,2-GetFV,3-FVOpen,4-GetKnHide,5-GetNext,6-Др.К.Подобный,8-производ.точки
            Double dd;
            if(x >= 0 && x < this.mx && y >= 0 && y < this.my) {//Проверка лезет ли точка в карту
                dd = this.FieldCompl.get(y).get(x);        
                if(IILogic.this.phase == Const.Phase_SimpleSearch) {
                    // Simple-search weights per count are View 100, ViewV 30 and Const 50, so one
                    // View plus two ViewV on a zero cell gives 160.
                    if(action == Const.Compl_View) dd += 100 * count;//Провер. и сбор инфы, например определение кол-во флагов повыш. занач
                    else if(action == Const.Compl_ViewV) dd += 30 * count;
                    else if(action == Const.Compl_Const) dd += 50 * count;
                    this.FieldCompl.get(y).set(x,dd);
                    IILogic.this.GameStat_2.ComplexityStatAdd(y,x,action,IILogic.this.phase,count);
                }
                // Group search uses the simple weights plus three small ones: Equal and
                // GroupDotNumber 0.1, Equivalence 0.05. The enumeration in CalculateGroup charges
                // these many times; 1024 GroupDotNumber charges add 102.4.
                if(IILogic.this.phase == Const.Phase_GroupSearch) {
                    if(action == Const.Compl_View) dd += 100 * count;
                    else if(action == Const.Compl_ViewV) dd += 30 * count;
                    else if(action == Const.Compl_Equal) dd += 0.1 * count;
                    else if(action == Const.Compl_Const) dd += 50 * count;
                    else if(action == Const.Compl_Equivalence) dd += 0.05 * count;
                    else if(action == Const.Compl_GroupDotNumber) dd += 0.1 * count;
                    this.FieldCompl.get(y).set(x,dd);
                    IILogic.this.GameStat_2.ComplexityStatAdd(y,x,action,IILogic.this.phase,count);
                }
            }
        }
        public void ComplexityInc(Dot Dot1, int action, int count) {
            this.ComplexityInc(Dot1.y, Dot1.x, action, count);
        }
        public double GetDotComplexity(int y, int x) {  
            return this.FieldCompl.get(y).get(x);        
        }
        public double GetDotComplexity(Dot Dot1) {  
            return this.FieldCompl.get(Dot1.y).get(Dot1.x);        
        }
        /**
         * One candidate turn group. FlagCount, OpenDotCount and Complexity are filled by
         * SelectTurn, which adds to them without zeroing them first.
         */
        class buffer2level {
            public LinkedList<DotKn> Store;
            public int FlagCount;
            public int OpenDotCount;
            public double Complexity;
            public buffer2level() {
                this.Store = new LinkedList();
                FlagCount = 0;
                OpenDotCount = 0;         
                Complexity = 0;  
            }
        }
        /**
         * True when any group holds at least one open entry; groups holding only flags do not
         * count as a turn. It is synchronized with MakeTurn and the buffer writers because the
         * helper thread from run also calls it.
         */
        public synchronized boolean isHaveTurn() {
            for(buffer2level B2i:this.Buffer2) 
                for(DotKn Di:B2i.Store) 
                    if(Di.FlagCount == Const.AIOpenDot) return true;            
            return false;
        }
        /**
         * In the simple and group phases, maps each queued cell's cost to a score between 0 and
         * 1000, adds it to its group together with counts of open and flag entries, and returns
         * the lowest-scoring group among those that have an open entry, or null. In the random
         * phase it returns the first group holding an open entry, with Complexity set to 0.5. In
         * any other phase it returns null.
         */
        public buffer2level SelectTurn() {
            double cmin, x, xmid;
            buffer2level B2L;
            x = 0D;
            xmid = 0D;
            
            if( IILogic.this.phase == Const.Phase_SimpleSearch || IILogic.this.phase == Const.Phase_GroupSearch) {// - ЭТАП2 возьмем ход с минимальной сложностью
                for(buffer2level B2i:Buffer2) 
                    for(DotKn Di:B2i.Store) { 
                        x = GetDotComplexity(Di.DotKn);
                        if( IILogic.this.phase == Const.Phase_SimpleSearch)
                            xmid = this.SSMiddle;
                        else if(IILogic.this.phase == Const.Phase_GroupSearch)
                            xmid = this.GSMiddle;                        
                        // Splits at the phase's middle value. A cost from 0 up to the middle
                        // becomes x/xmid - 4, in -4 to -3. A cost at or above the middle becomes
                        // x/xmid - 1, which starts at 0.
                        if(x < xmid)
                            x = x / xmid - 4D;
                        else if(x >= xmid)
                            x = x / xmid - 1D;             
                        // The arctangent squashes the value into about 0 to 1000. A cost of 0
                        // gives x = -4 and 1000*(0.5 - 0.15923*1.3258), about 288. Cheap cells
                        // stay between about 288 and 301. A cost equal to the middle gives 500,
                        // and twice the middle gives about 625. The value is kept in DotNumb for
                        // Buffer2Test1.
                        Di.DotNumb = (int) (1000D * ( 0.5D + 0.15923D * Math.atan(x)));//*1000D - правонаправленная                 
                        B2i.Complexity += Di.DotNumb;
                        if(Di.FlagCount == Const.AIOpenDot)
                            B2i.OpenDotCount+=1;
                        else
                            B2i.FlagCount += 1;
                    }       
                cmin = Double.MAX_VALUE;
                B2L = null;
                for(buffer2level B2i:Buffer2) {
                    if(B2i.OpenDotCount > 0) {
                        // Scales the sum by the share of open entries: a sum of 1500 over two
                        // opens and one flag gives 1500*2/3 = 1000. Groups without open entries
                        // are skipped, so a flag-only group is never chosen and an empty Buffer2
                        // yields null.
                        B2i.Complexity = B2i.Complexity * B2i.OpenDotCount / (B2i.FlagCount+B2i.OpenDotCount);
                        if(B2i.Complexity < cmin) {
                            cmin = B2i.Complexity;
                            B2L = B2i;
                        }
                    }                
                }  
                return B2L;
            }
            // RandomSearch puts a single open entry in each group it creates. The first group with
            // an open entry is taken with Complexity 0.5, which makes MakeTurn's pause
            // TimeMiddle/2000.
            if( IILogic.this.phase == Const.Phase_RandomSearch){// - ЭТАП1 возьмем ход рандомный
                for(buffer2level B2i:Buffer2) 
                    for(DotKn Di:B2i.Store)
                        if(Di.FlagCount == Const.AIOpenDot) {
                            B2i.Complexity = 0.5D;
                            return B2i;
                        }                   
            }
            return null;
        }
        /**
         * Plays the group SelectTurn returns. It first waits in proportion to the group's score,
         * then sends each entry to ML.PlayerTurn in insertion order, commits that cell's cost
         * statistics and logs it. Afterwards every group is discarded, chosen or not, and the
         * pending cost queue is cleared. It runs while phase still names the phase that filled the
         * buffer, because run2 sets Phase_MakeTurn only after it returns. It returns true in every
         * case.
         */
        public synchronized boolean MakeTurn() {//Сделать один ход
            boolean iserror;
            buffer2level B2L = SelectTurn();
            if (B2L != null) {
                // With a simple-search score of 500 and a TimeMiddle of 2000, the pause is
                // 2000*500/1000 = 1000, which pause then multiplies by RInterval.
                pause(IILogic.this.TimeMiddle * B2L.Complexity / 1000D);//Пауза пропорционально сложности хода
                for(DotKn Di:B2L.Store) {                    
                    // A true result adds an error line to the log below; the remaining entries are
                    // still played.
                    iserror = IILogic.this.ML.PlayerTurn(Di.DotKn, Di.FlagCount);
                    pause(150);
                    // Must run before the ComplexityRollback below, which clears the pending
                    // queues this copies from.
                    IILogic.this.GameStat_2.ComplexityCommit(Di.DotKn.y,Di.DotKn.x);
                    IILogic.this.GameStat_2.SaveLog("MakeTurn Phase:" + IILogic.this.phase + " y:" + Di.DotKn.y + " x:" + Di.DotKn.x + " Type:" + (Di.FlagCount == Const.AIOpenDot?"AIOpenDot" : "AISetFalg"));
                    if(iserror)
                        IILogic.this.GameStat_2.SaveLog("Error :" + IILogic.this.phase + " y:" + Di.DotKn.y + " x:" + Di.DotKn.x + " Type:" + (Di.FlagCount == Const.AIOpenDot?"PlayerOpenDot" : "PlayerSetFalg"));                        
                }
            }
            // Each group's list is cleared before the list of groups, so a DotKn list still held
            // by a caller of getBuffer2 is emptied too.
            for(buffer2level B2Li:this.Buffer2)      
                B2Li.Store.clear();
            this.Buffer2.clear();
            IILogic.this.GameStat_2.ComplexityRollback();                  
            return true;
        }
        /**
         * Reuses an empty trailing group instead of stacking empties, so two calls in a row still
         * leave one empty group at the end. Later addBuffer calls fill this new last group.
         */
        public synchronized void NewBuffer2Element() {//Новая группа в буфере 2, пустая последняя удаляется
            if(this.Buffer2.size() > 0 && this.Buffer2.getLast().Store.size() == 0)
                this.Buffer2.removeLast();
            this.Buffer2.add(new buffer2level());            
        }
        /**
         * Only Const.AISetFalg is acted on; other types are ignored. The flag goes onto the board
         * at once through ML.PlayerTurn, so later flag counts in the same check include it. It is
         * kept in Buffer1 so freeBuffer1 can lift it again, and it is queued into the current
         * Buffer2 group for MakeTurn to place when that group is played.
         */
        public void addBuffer1(Dot Dot1, int TurnType) {//6-ОткрытьТочку 7-УстановитьФлаг 5-Др.К.Подобный 8-производ.точки
            if (TurnType == Const.AISetFalg) {
                DotKn DotKn1 = new DotKn();
                DotKn1.DotKn = new Dot(Dot1.y, Dot1.x);//Имеет тип, но не освобожденная точка
                DotKn1.FlagCount = TurnType;
                IILogic.this.ML.PlayerTurn(Dot1, TurnType);
                this.Buffer1.add(DotKn1);
                this.addBuffer(Dot1, TurnType);
            }
        } 
        /**
         * Lifts every flag placed by addBuffer1 with Const.AIunSetFalg and empties Buffer1, while
         * the matching Buffer2 entries stay queued. SimpleSearch_CheckFlags calls it after each
         * attraction point, so a temporary flag lasts only through the check of that one point.
         */
        public void freeBuffer1() {//завершение комита, освобождение точек для партнера
            for (DotKn Di : this.Buffer1) {
                if(Di.FlagCount == Const.AISetFalg)
                    IILogic.this.ML.PlayerTurn(Di.DotKn, Const.AIunSetFalg);
            }
            this.Buffer1.clear();
        }
        /**
         * Adds an entry to the last Buffer2 group, creating a group if there is none. An entry
         * matching the cell and type of one already in that group is skipped, but the same cell
         * with the other type, or in another group, is stored again. A fresh Dot copy is stored
         * rather than the caller's object.
         */
        public synchronized void addBuffer(Dot Dot1, int TurnType) {//6-ОткрытьТочку 7-УстановитьФлаг 5-Др.К.Подобный 8-производ.точки
            DotKn DotKn1;
            buffer2level B2L;
            boolean isAlreadyStore;
            if(this.Buffer2.size() > 0)
                B2L = this.Buffer2.getLast();
            else {
                this.NewBuffer2Element();
                B2L = this.Buffer2.getLast();
            }
            isAlreadyStore = false;
            for(DotKn Di : B2L.Store) 
                if(Di.DotKn.Equal(Dot1) && Di.FlagCount == TurnType) {
                    isAlreadyStore = true;
                    break;
                }
            if(!isAlreadyStore) {
                DotKn1 = new DotKn();
                DotKn1.DotKn = new Dot(Dot1.y, Dot1.x);//Имеет тип, но не освобожденная точка
                DotKn1.FlagCount = TurnType;
                B2L.Store.add(DotKn1);  
            }
        }  
        public void addBuffer(int y, int x, int TurnType) {
            this.addBuffer((new Dot(y,x)) ,TurnType);
        }
        public LinkedList<DotKn> getBuffer1() {
            return this.Buffer1;
        }
        public LinkedList<buffer2level> getBuffer2() {
            return this.Buffer2;
        }
        /**
         * Takes entries in insertion order and returns null when Buffer1 is empty.
         */
        public DotKn getFromBuffer1() {
            DotKn DotKn1;
            if(this.Buffer1.size() > 0) {
                DotKn1 = this.Buffer1.getFirst(); 
                this.Buffer1.removeFirst();
                return DotKn1;
            } else 
                return null;           
        }
        public boolean isBuffer1NotEmpty() {
            if (this.Buffer1.size() > 0)
                return true; 
            else 
                return false;
        }
        /**
         * Debug view: clears the colour layer, marks each Buffer1 entry according to its type and
         * saves one frame.
         */
        public void Buffer1Test1() {//6-ОткрытьТочку 7-УстановитьФлаг 5-Др.К.Подобный 8-производ.точки 4-KnArea
            IILogic.this.D.FillC();//Подготовка к след. фрейму  
            for(DotKn Di:IILogic.this.TurnStore_2.getBuffer1()) 
                if(Di.FlagCount == Const.AIOpenDot)
                    IILogic.this.D.SetFieldC(Di.DotKn, 4);
                else if(Di.FlagCount == Const.AISetFalg)
                    IILogic.this.D.SetFieldC(Di.DotKn, 15);
            IILogic.this.SaveFrame("Этап - Буфер1\nGreen - открытие точки\nBluePowder - открытие флага");//Link Сохранить окно                      
        }    
        /**
         * Debug view. It calls SelectTurn first, which fills the group counters and DotNumb values
         * printed below. It then saves one frame per group listing its cells with their scores,
         * and a last frame showing the chosen group if there is one. A later SelectTurn call, such
         * as MakeTurn's, starts from the counters this call left.
         */
        public void Buffer2Test1() {//9-КартаСложности
            String t;
            int c, f, d, tp;
            buffer2level B2L = SelectTurn();//Красный - результат первой функции
            c = 0; f = 0; d = 0; tp = 0; t = "";
            for(buffer2level B2Li:IILogic.this.TurnStore_2.getBuffer2()) {
                IILogic.this.D.FillC();//Подготовка к след. фрейму 
                c++; f = 0; d = 0;  tp = 0; t = "";                
                for(DotKn Di:B2Li.Store) {
                    if(Di.FlagCount == Const.AIOpenDot) {
                        IILogic.this.D.SetFieldC(Di.DotKn, 17);//Результат - успокоить окраску
                        d ++;
                    }
                    else if(Di.FlagCount == Const.AISetFalg) {//Полученный ход компьютера
                        IILogic.this.D.SetFieldC(Di.DotKn, 16);//yellow Флаг-Результат - ярко красный/ палеветрид
                        f ++;
                    }
                    t+="\ny,x:" + Di.DotKn.y + "," + Di.DotKn.x + " Compl=" + Di.DotNumb;
                }           
                t+="\n Группа :" + c + " Флагов :" + B2Li.FlagCount + " Точек :" + B2Li.OpenDotCount + " номер метода:" + IILogic.this.phase;
                IILogic.this.SaveFrame("Этап - группы в Буфере2 :\nGreenBright - открытие точки\nPurpleBright - открытие флага" + t);//Link Сохранить окно            
            }
            IILogic.this.D.FillC();//Подготовка к след. фрейму 
            if(B2L != null) {
                for (DotKn Di:B2L.Store) 
                    if(Di.FlagCount == Const.AIOpenDot)
                        IILogic.this.D.SetFieldC(Di.DotKn, 19);//Результат - успокоить окраску
                    else if(Di.FlagCount == Const.AISetFalg)
                        IILogic.this.D.SetFieldC(Di.DotKn, 18);//Red Флаг-Результат - ярко красный/ палеветрид
                IILogic.this.SaveFrame("Этап - Буфер2 Текущий ход\nOrangeLight - открытие точки\nOrange - открытие флага");//Link Сохранить окно  
            }            
        }
    }
   
    /**
     * Swaps the board data object. TurnStore and GameStat keep the sizes they were built with
     * until the next newstart.
     */
    public void GetContent(ContentData D){
        this.D = D;
    }
    /**
     * Only flags the request; run2 calls newstart at the end of its current iteration.
     */
    public void refreshII() {
        this.IfNotRefresh = false;
    }
    /**
     * Blocks the caller until run2 reaches a point between steps. It clears IITurn, which makes
     * IfContinue false, then polls IsSafeDebug every 10 units of pause, and each poll also
     * refreshes the display through MI. run2 then treats the cleared IITurn as a game end and
     * writes that game's statistics.
     */
    public void StopII() {//Остановка ИИ с ожиданием безопасного момента
        this.IITurn = false;
        while(!this.IsSafeDebug)
            this.pause(10);
    }    
    public void setDebug(int Debug) {
        this.DebugLevel = Debug;
    }    
    /**
     * All three conditions must hold for any queued turn or search phase to run; the debug stage
     * 15 frame also checks it.
     */
    public boolean IfContinue() {
        return this.IITurn && this.IfNotRefresh && this.IsNotGameEnd;
    }
    /**
     * Forwards the caption to D.SaveFrame and counts the frame in state. The caption "EndMarker"
     * passed by ifDebug stage 27 also triggers D.SaveFrame("EndMarker",0).
     */
    private void SaveFrame(String text) {//Сохранить кадр
        D.SaveFrame(text);
        if(text == "EndMarker")
            D.SaveFrame("EndMarker",0);
        state += 1;
    }        
    /**
     * Queues one open entry for a random hidden cell. If the start cell is already open, flagged,
     * or holds a mine in the field layout, the search steps one cell at a time in a random
     * direction along rows, wrapping to the next or previous row and around the board. Nothing
     * happens once D reports the game over.
     */
    private void RandomSearch() {
        int x,y;
        int direction;
        if (!this.D.IsGameEnd()) {
            x = (int) (Math.random() * D.getxl());
            y = (int) (Math.random() * D.getyl());
            ifDebug(1,(new Dot(y, x)));
            if (D.GetFieldV(y, x) == Const.VisibleOpen || D.GetFieldV(y, x) == Const.VisibleFlag || D.GetField(y, x) == Const.DotMine) {
                // (int)(random + 0.5) is 0 or 1, each about half the time, so direction is -1 or
                // +1.
                direction = (int)(Math.random() + 0.5D) * 2 - 1;//-1 или +1;
                do {
                    x += direction;
                    // Row-major wrap: stepping left from x = 0 moves to the end of the previous
                    // row. From (0,0) with direction -1, y becomes -1, which the check below turns
                    // into the last row, so the walk continues at the bottom-right cell.
                    if (x < 0) {
                        y += direction;
                        x = D.getxl() - 1;
                    }
                    if (x == D.getxl()) {
                        y += direction;
                        x = 0;
                    }
                    if (y < 0)
                        y = D.getyl() - 1;
                    if (y == D.getyl())
                        y = 0;
                    ifDebug(2,(new Dot(y, x)));
                } while (D.GetFieldV(y, x) == Const.VisibleOpen || D.GetFieldV(y, x) == Const.VisibleFlag || D.GetField(y, x) == Const.DotMine);
            }  
            if(this.DebugTest == Const.Debug_SetDataForTest)
                this.SetDataForTest(3);
            else {
                // The entry gets a group of its own, so SelectTurn's random branch finds it; the
                // turn is counted under the random-search statistics.
                this.TurnStore_2.NewBuffer2Element();
                this.TurnStore_2.addBuffer(new Dot(y,x),Const.AIOpenDot);//6-ОткрытьТочку 7-УстановитьФлаг;            
                GameStat_2.SaveCountTurn(ST.Random_CountTurn,true,new Dot(y,x));
            }
            ifDebug(4,(new Dot(y, x)));
        }
    }    
    /**
     * Points worth watching around the opened area. AListFull holds every such point added;
     * AListNew holds newly added points together with the Full points next to them. ItrNew and
     * ItrFull are cursors for GetFromNew and GetFromFull, created lazily and dropped by ResetNew
     * and ResetFull.
     */
    private class AttractionList {
        //Список точек вокруг которых нужно пооткрывать точки D.GetField(Dot1.y,Dot1.x)
        private LinkedList<Dot> AListNew;
        private LinkedList<Dot> AListFull;
        private ListIterator<Dot> ItrNew;
        private ListIterator<Dot> ItrFull;
        
        public AttractionList() {
            this.AListNew = new LinkedList();
            this.AListFull = new LinkedList();
            this.ItrNew = null; 
            this.ItrFull = null;
        }
        /**
         * Walks AListNew with a cursor kept between calls and returns null at the end. Call
         * ResetNew before a new walk, and after changing the list, because a LinkedList iterator
         * throws on its next call once the list has been changed by other means.
         */
        public Dot GetFromNew() {//В паре c ResetNew/ - Получить след точку
            if(this.ItrNew == null)
                this.ItrNew = this.AListNew.listIterator();   
            if(ItrNew.hasNext())
                return ItrNew.next();
            else
                return null;
        }
        public Dot GetFromFull() {//В паре c ResetFull/ - Получить след точку
            if(this.ItrFull == null)
                this.ItrFull = this.AListFull.listIterator();   
            if(ItrFull.hasNext())
                return ItrFull.next();
            else
                return null;
        }
        public LinkedList<Dot> GetNew() {
            return AListNew;
        }    
        public LinkedList<Dot> GetFull() {
            return AListFull;
        }   
        /**
         * First copies into AListNew every Full point within one step of Dot1 (IsCloser also
         * counts the point itself), then adds Dot1 to both lists unless Dot.Equal finds it there.
         * If Full holds (2,2) and (5,5), adding (3,3) puts (2,2) and (3,3) into New and (3,3) into
         * Full. Each check is a linear scan.
         */
        public void add(Dot Dot1) {
            for(Dot Di:this.AListFull) {
                if(IsCloser(Di,Dot1) && !IsDotInAListNew(Di))
                    this.AListNew.add(Di);
            }
            if(!IsDotInAListNew(Dot1))
                this.AListNew.add(Dot1);
            if(!IsDotInAListFull(Dot1))
                this.AListFull.add(Dot1);
        }
        private boolean IsDotInAListNew(Dot Di) {
            ListIterator<Dot> AListNew1 = AListNew.listIterator();
            while (AListNew1.hasNext()) {
                if(Di.Equal(AListNew1.next()))
                    return true;
            }
            return false;
        }
        private boolean IsDotInAListFull(Dot Di) {
            ListIterator<Dot> AListFull1 = AListFull.listIterator();
            while (AListFull1.hasNext()) {
                if(Di.Equal(AListFull1.next()))
                    return true;
            }
            return false;
        }
        /**
         * Removes the Full element last returned by GetFromFull, so a GetFromFull call must come
         * first; ListIterator.remove throws otherwise. It then drops Dot from AListNew through
         * LinkedList.remove, which matches with equals rather than Dot.Equal.
         */
        public void remove(Dot Dot) {//Удаление след точки
            this.ItrFull.remove();
            this.AListNew.remove(Dot);
        } 
        /**
         * Debug check: prints each AListNew point found more than once, once per occurrence, with
         * its count.
         */
        public void RepeatTest() {//Поиск елементов с повторением
            ListIterator<Dot> AListNew1 = this.AListNew.listIterator();
            ListIterator<Dot> AListNew2;
            Dot Dot1;
            int sum;
            while(AListNew1.hasNext()) {
                Dot1 = AListNew1.next();
                sum = 0;
                AListNew2 = this.AListNew.listIterator();
                while(AListNew2.hasNext()) 
                   if (Dot1.Equal(AListNew2.next()))
                       sum++;
                if (sum > 1)
                    System.out.println("RepeatTestFail y:" + Dot1.y + " x:" + Dot1.x + " count:" + sum);
            }
        }
        public void ResetNew() {
            this.ItrNew = null;
        }
        public void ResetFull() {//Вернуть указатель на начало
            this.ItrFull = null;
        }
        public void ClearNew() {//Очистка список внимания
            this.AListNew.clear();
        }
        public int getSizeNew() {
            return this.AListNew.size();
        }
        public boolean isNewExists() {//Есть-нет новые  
            if(AListNew.size() > 0) 
                return true;
            else
                return false;
        }
        /**
         * Also charges Compl_NextPhaseFull to every Full point before answering. ComplexityInc
         * gives that action no weight, so only the pending statistics change, and only during a
         * search phase.
         */
        public boolean isFullExists() {
            for (Dot Di:this.AListFull)
                IILogic.this.TurnStore_2.ComplexityInc(Di,Const.Compl_NextPhaseFull,1);     
            if(AListFull.size() > 0) 
                return true;
            else
                return false;
        } 
        public Dot getNewLast() {//Последняя новая точка
            if(this.AListNew.size() > 0)
                return this.AListNew.getLast();
            else
                return null;
        }
        public void ClearNewLast() {//Удалить последнюю новую точку
            if(this.AListNew.size() > 0)
                this.AListNew.removeLast();
        }     
        /**
         * Drops the Full points that have no hidden (VisibleNone) neighbours left. It replaces
         * ItrFull with a new iterator and leaves it at the end, so GetFromFull returns null until
         * ResetFull is called. AListNew is not touched.
         */
        public void DeleteObsolete() {//Удаление устарявших
            int sum;
            this.ItrFull = this.AListFull.listIterator();
            ifDebug(202,null);//ifDebug - сброс вспомогательного отображения
            while (this.ItrFull.hasNext()) {
                Dot Dot1 = this.ItrFull.next();
                sum = 0;
                for (Dot Di:KnArea(Dot1)) 
                    if(D.GetFieldV(Di) == Const.VisibleNone)
                        sum++;
                if (sum == 0) {//вокруг не осталось скрытых точек
                   this.ItrFull.remove();
                   ifDebug(201,Dot1);//окраска удаленных элементов для тестов                   
                }
            }
            ifDebug(20,null);
        }         
    }       
    /**
     * Reads the part of D.AFieldVLog added since the last call. Each point whose visible type is 1
     * and which either satisfies D.isGetFieldN or has field value 10 is added to the attraction
     * list. AFieldVLogCount advances per entry, so each log entry is examined once per game.
     */
    private void SimpleSearch_CheckAttraction() {//Проверка Аттракционов-попавших в АФВ логе автооткрытий
        ifDebug(6,null);
        AFieldVLogCount = this.AFieldVLogCount;
        while (AFieldVLogCount < this.D.AFieldVLog.size()) {
            Dot Dot1 = this.D.AFieldVLog.get(AFieldVLogCount);
            int DotVtype = D.GetFieldV(Dot1);
            int DotType = D.GetField(Dot1);                 
            if(DotType == 0) 
                ifDebug(7,Dot1);
            if (DotVtype == 1 && D.isGetFieldN(Dot1)) 
                this.AttractionList_2.add(Dot1);//Точка интересна
            if (DotVtype == 1 && DotType == 10) 
                this.AttractionList_2.add(Dot1);//Точка интересна
            this.AFieldVLogCount++;
        } 
        ifDebug(9,null);
    }
    /**
     * A played turn leads to simple search. A simple search that queued nothing leads to group
     * search on the next cycle, and a group or random search that queued nothing leads to random
     * search. Example: StartGame, Random, MakeTurn, Simple with nothing found, Group with nothing
     * found, Random.
     */
    private void SelectNextPhase(){
        if(this.phase == Const.Phase_StartGame)//этап 1. Случайное открытие точек
            this.phase = Const.Phase_RandomSearch;
        else if(this.phase == Const.Phase_MakeTurn)//После MakeTurn - простой поиск
            this.phase = Const.Phase_SimpleSearch;
        else if(this.phase == Const.Phase_SimpleSearch)//После простого поиска - групповой
            this.phase = Const.Phase_GroupSearch;
        else 
            this.phase = Const.Phase_RandomSearch;
    }
    /**
     * Simple search over every Full point that satisfies D.isGetFieldN. It counts hidden or
     * flagged neighbours (sum) and revealed mines (sumb). When together they equal the point's
     * number, every hidden neighbour must hold a mine: each gets a temporary flag through
     * addBuffer1, and the neighbours of those flags are checked for openings. Otherwise only the
     * point's own neighbours are checked. A 2 with one flagged and one hidden neighbour gives sum
     * 2, so the hidden one is flagged.
     */
    private void SimpleSearch_CheckFlags() {
        for(Dot Dot1:this.AttractionList_2.GetFull()) { 
            // Starts a group for each point; if the point queues nothing, the next call replaces
            // this empty group.
            this.TurnStore_2.NewBuffer2Element();
            if(D.isGetFieldN(Dot1)) {//точка не скрыта 
                ifDebug2(33,Dot1);//34/35 цвета в зависимости от результата/ и 33 первый
                ArrayList<Dot> KnArea = this.KnArea(Dot1);
                int sum = 0;
                int sumb = 0;
                for (Dot Di:KnArea) {
                    if(D.GetField(Di) == Const.DotMine && D.GetFieldV(Di) == Const.VisibleOpen) {
                        sumb++;
                        this.TurnStore_2.ComplexityInc(Di, Const.Compl_Const, 2);//4кол-во скрытых точек вокруг
                        this.TurnStore_2.ComplexityInc(Di, Const.Compl_View, 1);
                        this.TurnStore_2.ComplexityInc(Di, Const.Compl_ViewV, 1);//2получапи значение точки D.GetField
                    }
                    if(D.GetFieldV(Di) == Const.VisibleNone || D.GetFieldV(Di) == Const.VisibleFlag) {
                        sum++;
                        this.TurnStore_2.ComplexityInc(Di, Const.Compl_Const, 2);//4кол-во скрытых точек вокруг
                        this.TurnStore_2.ComplexityInc(Di, Const.Compl_ViewV, 2);//2получапи значение точки D.GetField
                        ifDebug2(34,Di);
                    }
                }    
                // sum includes flagged neighbours, so a number already met by flags alone also
                // matches. In that case no flag is placed and the loop below has nothing to check.
                if(sum + sumb == D.GetField(Dot1)) {
                    this.TurnStore_2.ComplexityInc(Dot1, Const.Compl_View, 1);
                    // The group started for this point is still empty here, so this call replaces
                    // it. The flags and the openings they justify then share one group, which
                    // SelectTurn scores as a whole.
                    this.TurnStore_2.NewBuffer2Element();
                    for (Dot Di:KnArea) 
                        if(D.GetFieldV(Di) == Const.VisibleNone) {
                            this.TurnStore_2.ComplexityInc(Di, Const.Compl_Const, 1);//2получапи значение точки D.GetField
                            this.TurnStore_2.ComplexityInc(Di, Const.Compl_ViewV, 1);//2получапи значение точки D.GetField
                            ifDebug2(35,Di);//поставить флалг
                            this.TurnStore_2.addBuffer1(Di, Const.AISetFalg);//6-ОткрытьТочку 7-УстановитьФлаг;                          
                        }                     
                    ifDebug2(36,null);
                    // Buffer1 holds only the flags placed for this point, because freeBuffer1
                    // emptied it after the previous point.
                    for(DotKn Di:this.TurnStore_2.getBuffer1()) {//Открытие точек вокруг поставленных флагов 
                        ifDebug2(26,Di.DotKn);//30/36 цвета в зависимости от результата/ и 26 первый
                        this.SimpleSearch_OpenKfArea(this.KnArea(Di.DotKn)); 
                    }               
                } 
                else {                 
                    ifDebug2(33,Dot1);//33 - первоначальный цвет
                    ifDebug2(36,null);
                    ifDebug2(26,Dot1);
                    this.SimpleSearch_OpenKfArea(KnArea(Dot1));  
                }       
                this.TurnStore_2.freeBuffer1();
            } 
        }
    }    
    /**
     * For each given cell that is visibly open and passes isGetFieldN, compares its flag count
     * from KnAreaFlag with its number. When they are equal, every still hidden neighbour can be
     * opened, so each is queued as an open entry in the current group and counted as a
     * simple-search turn. A 1 next to one flag queues all its other hidden neighbours. Does
     * nothing once IfContinue is false.
     */
    private void SimpleSearch_OpenKfArea(ArrayList<Dot> KfArea) {//Открытие вокруг точки
        if(this.IfContinue())
            for (Dot Di:KfArea) {
                ifDebug2(27,Di);//27 - первоначальный цвет/ 29/31 цвета в зависимости от результата/ 28/32 тесты/ На оба результ вызывать KnArea
                if(D.GetFieldV(Di) == Const.VisibleOpen && D.isGetFieldN(Di)) {
                    this.TurnStore_2.ComplexityInc(Di,Const.Compl_ViewV,1);//2получапи значение точки D.GetField
                    ArrayList<Dot> DiArea = this.KnArea(Di);
                    int sum = this.KnAreaFlag(DiArea);
                    if( sum == D.GetField(Di) ) {
                        this.TurnStore_2.ComplexityInc(Di,Const.Compl_View,1);//1значение интересной точки GetField                    
                        ifDebug2(37,Di);//Максимальная зем-желтая
                        for (Dot Do:DiArea) { 
                            if(D.GetFieldV(Do) == Const.VisibleNone) {
                                this.TurnStore_2.ComplexityInc(Do,Const.Compl_ViewV,1);//2получапи значение точки D.GetField
                                this.TurnStore_2.ComplexityInc(Di,Const.Compl_Const,1);//4кол-во скрытых точек вокруг
                                this.TurnStore_2.addBuffer(Do,Const.AIOpenDot);//6-ОткрытьТочку 7-УстановитьФлаг;                          
                                this.GameStat_2.SaveCountTurn(ST.Simple_CountTurn,true,Do);//Открытие поля
                                ifDebug2(38,Do);//тест промежуточного результата/ крсно
                            }                          
                        }
                        ifDebug2(39,null);//35/39 цвета в зависимости от результата/ и 33 первый
                    }
                }
            }  
    }
    /**
     * Starts a helper thread that only loops on pause, each call refreshing the display through
     * MI, and then runs run2 on the calling thread. Neither loop returns. pause(99) sleeps 99
     * times RInterval plus a further 1000, and the helper pauses twice per round while a turn is
     * queued.
     */
    @Override
    public void run() {
        this.TurnMaker = new Runnable() {
            @Override
            public void run() {
                while(true) {
                        
                    if (IILogic.this.IfContinue() && TurnStore_2.isHaveTurn())
                        IILogic.this.pause(99);
                    IILogic.this.pause(99);  
                }
            }
        };        
        new Thread(this.TurnMaker).start();
        this.run2();
    }         
    public void SaveTurn_old(Dot Dot, int Type) {//6-ОткрытьТочку 7-УстановитьФлаг;
    }
    /**
     * Main loop. Each iteration plays a queued turn if there is one. Otherwise it clears the
     * cycle's cost and pending statistics, checks the attraction log, advances the phase and runs
     * the search phase that phase names. After either branch it handles a refresh request or the
     * end of a game. IsSafeDebug is false around each step, so StopII returns only between steps.
     */
    public void run2() {
        boolean IsAllGameEnd;//истина, пока итоговая статистика всех игр не сохранена
        IsAllGameEnd = true;
        while(true) {
            IsSafeDebug = true;
            // A queued turn takes priority over searching. Setting phase afterwards makes
            // SelectNextPhase choose simple search next.
            if (this.IfContinue() && this.TurnStore_2.isHaveTurn()) {
                IsSafeDebug = false;
                this.GameStat_2.SaveLog("MakeTurn Phase");
                this.TurnStore_2.MakeTurn();
                this.phase = Const.Phase_MakeTurn;
                IsSafeDebug = true;
            } else {
                // Cost from a search that queued no turn is dropped here, so each search cycle
                // starts from zero.
                this.TurnStore_2.ComplexityReset();
                this.GameStat_2.ComplexityRollback();
                
                // The attraction check and the phase choice come first, so the search phase below
                // sees the points logged since the last cycle.
                if (this.IfContinue()) {// - ЭТАП0. Проверка Аттракционов
                    IsSafeDebug = false;
                    this.SimpleSearch_CheckAttraction();//Проверка Аттракционов-попавших в АФВ логе автооткрытий
                    this.SelectNextPhase();//Выбор следующего этапа
                    ifDebug2(29,null);//тест промежуточного результата/ нач зеленый/ основная - 26
                    IsSafeDebug = true;                               
                }
                // SelectNextPhase leaves phase at random, simple or group search, so at most one
                // of the three blocks below runs.
                if (this.IfContinue() && phase == Const.Phase_SimpleSearch) {// - ЭТАП2. Простой поиск
                    this.GameStat_2.SaveLog("SimpleSearch Phase");
                    IsSafeDebug = false;
                    this.SimpleSearch_CheckFlags();//Простой поиск по листу внимания
                    // Runs after the search, so points with no hidden neighbours left stop being
                    // checked in later passes.
                    this.AttractionList_2.DeleteObsolete();//Удаление устарявших
                    this.GameStat_2.SaveCountPhase(ST.Simple_CountPhase);
                    ifDebug2(30,null);
                    IsSafeDebug = true;                
                }
                if (this.IfContinue() && this.phase == Const.Phase_GroupSearch) {// - ЭТАП3. Сложный поиск
                    this.GameStat_2.SaveLog("GroupSearch Phase");
                    IsSafeDebug = false;
                    //Сложный поиск. Груповой алгоритм
                    SegmentsDot SgDot = new SegmentsDot(this.AttractionList_2.AListFull);
                    // The group-search steps must run in this order: segments of overlapping
                    // points, hidden cells per segment, count vectors, enumeration, then queueing.
                    // OpenFields reads the DotNumber states that CalculateGroup writes.
                    SgDot.SplitToSegments();
                    SgDot.SplitToArea();
                    SgDot.PrepareCalcData();
                    SgDot.CalculateGroup();
                    // ifDebug returns true for stages 21 and 24 only at certain debug levels;
                    // these calls decide whether SgDot's test frames are saved.
                    if(ifDebug(21,null))
                        SgDot.Test0();//Синим лист внимания для групп поиска
                    if(ifDebug(24,null))
                        SgDot.Test6();//Результат расчета площадей
                    SgDot.OpenFields();
                    this.GameStat_2.SaveCountPhase(ST.Group_CountPhase);
                    ifDebug(31,null);
                    IsSafeDebug = true;                
                }      
                if (this.IfContinue() && this.phase == Const.Phase_RandomSearch) {// - ЭТАП1. Случайное открытие точек  
                    IsSafeDebug = false;
                    this.RandomSearch();//Открывает точки случайные
                    this.GameStat_2.SaveCountPhase(ST.Random_CountPhase);
                    ifDebug(32,null);
                    IsSafeDebug = true;
                }
            }
            
            // A refresh restarts at once and takes precedence over the end-of-game handling;
            // GamesToPlay is left unchanged.
            if(!this.IfNotRefresh)
                this.newstart();
            else if (!this.IsNotGameEnd || !this.IITurn || this.D.IsGameEnd()) {
                // Runs once per game because IsNotGameEnd is cleared here. It is reached when the
                // board reports the end, or when StopII has cleared IITurn.
                if(this.IsNotGameEnd) {
                    this.ifDebug(27,null);//Финальный кадр
                    MI.SetStat(this.GameStat_2.StatRelease());
                    this.GameStat_2.Stop();//Остановка сохранения статистики
                    this.IsNotGameEnd = false;
                    this.SaveComplexetyStatS();
                }
                // newstart sets IITurn true again, so play resumes with the next game even after
                // StopII.
                if(this.GamesToPlay > 1) {
                    this.GamesToPlay--;
                    this.newstart();
                }
                else {
                    // IsAllGameEnd makes the multi-game summary be written only once, however many
                    // further iterations follow.
                    if(IsAllGameEnd) this.ManyGamesComplexSave();
                    IsAllGameEnd = false;
                }                
            }              
            else
                if(IITurn && IsNotGameEnd)                
                    continue;
                else
                    this.pause(99);//Очень большая задержка, чтобы не лезло это вниз            
        }
    }
    /**
     * A link to another DefinitionDot together with its link type. Sonar stores one in the
     * parent's Child map and one in the child's Parent map.
     */
    class Definition {
        int LinkType;
        DefinitionDot LinkDot;
        public Definition() {
        }
        public Definition(int ltype, DefinitionDot ldot) {
            this.LinkType = ltype;
            this.LinkDot = ldot;
        } 
    }
    /**
     * Node of the definition graph for one cell: Child maps the cells this one links to, and
     * Parent maps the cells linking to it. Both maps are keyed by Dot, so lookups rely on Dot's
     * equals and hashCode. The no-argument constructor leaves both maps null.
     */
    class DefinitionDot {
        Dot Dot;
        HashMap<Dot,Definition> Parent;   
        HashMap<Dot,Definition> Child;        
        public DefinitionDot () {
        }
        public DefinitionDot (Dot dot) {
            this.Dot = dot;  
            this.Child = new HashMap<>();
            this.Parent = new HashMap<>();            
        }
        public Definition GetDefinitionC(Dot Dot) {
            return this.Child.get(Dot);
        }  
        public Definition GetDefinitionP(Dot Dot) {
            return this.Parent.get(Dot);
        }          
        public void DestroyDefinitionC() {
        }
                
    }
    /**
     * Grid of DefinitionDot nodes, one per cell, plus AttentionList, which collects the nodes
     * whose links BreakLinkC touched. First is a separate starting node set by SetMines2.
     */
    class DefField {
        private ArrayList<ArrayList<DefinitionDot>> DField;
        int maxy;
        int maxx;
        HashMap<Dot,DefinitionDot> AttentionList;
        DefinitionDot First;
        
        public DefField(int my, int mx) {//Поле связей определения
            this.maxy = my; 
            this.maxx = mx;
            this.DField = new ArrayList<>(this.maxy);
            for(int y = 0; y < this.maxy; y++) {
                this.DField.add(new ArrayList(this.maxx));
                for(int x = 0; x < this.maxx; x++) 
                    this.DField.get(y).add(new DefinitionDot(new Dot(y,x)));
            }   
            this.AttentionList = new HashMap<>();
        } 
        /**
         * Returns null outside the grid instead of throwing.
         */
        public DefinitionDot GetField(int y, int x) {
            if (y >= 0 && y < this.maxy && x >= 0 && x < this.maxx)
                return this.DField.get(y).get(x);
            else
                return null;
        }
        public DefinitionDot GetField(Dot Dot1) {
            return this.GetField(Dot1.y,Dot1.x);
        }               
        /**
         * Unlinks a cell from everything it defines. Each child loses this cell from its Parent
         * map and is put in AttentionList; then the cell's own Child map is cleared and the cell
         * itself is put in AttentionList. For a cell outside the grid GetField returns null and
         * the loop throws.
         */
        public void BreakLinkC(Dot Dot1) {
            DefinitionDot Def2 = this.GetField(Dot1.y, Dot1.x);
            for(Map.Entry<Dot,Definition> entry : Def2.Child.entrySet()) {
                entry.getValue().LinkDot.Parent.remove(Dot1);                    
                this.AttentionList.put(entry.getValue().LinkDot.Dot, entry.getValue().LinkDot);
            }
            Def2.Child.clear();
            this.AttentionList.put(Dot1, Def2);
        }                
    }    
    /**
     * Clears the field layers and builds a link graph starting from a fixed cell at (3,3). It then
     * places one mine there with BringMines and saves frames of every cell's links. First is a new
     * node, separate from the grid's own node at (3,3).
     */
    private void SetMines2() {
        this.D.Fill();
        this.D.FillV();
        this.DField = new DefField(this.D.getyl(),this.D.getxl());
        this.DField.First = new DefinitionDot(new Dot(3,3));
        this.Sonar(null, 1, this.DField.First);
        this.BringMines();
        this.testSonar01();
    }            
    /**
     * Depth-first linking. It records CDot as a child of Dot1 (when Dot1 is given) and Dot1 as
     * CDot's parent, then recurses into each neighbour CDot does not yet link to, but only while
     * CDot's field is Const.DotEmpty. The graph therefore grows through connected empty cells and
     * takes in their bordering cells without going past them. Each call records the link that was
     * checked for, so an ordered neighbour pair is followed at most once, which bounds the
     * recursion.
     */
    private void Sonar(DefinitionDot Dot1, int LType, DefinitionDot CDot) {
        if( Dot1 != null ) {
            Dot1.Child.put(CDot.Dot,new Definition(LType, CDot));  
            CDot.Parent.put(Dot1.Dot, new Definition(LType, Dot1));
        }
        for (Dot ADot:KnArea(CDot.Dot)) 
            if(CDot.Child.get(ADot) == null && D.GetField(CDot.Dot) == Const.DotEmpty) {
                this.Sonar(CDot, 2, this.DField.GetField(ADot));
        }                          
    }
    /**
     * Debug view: for each cell, saves one frame marking the cells it links to and one marking the
     * cells linking to it.
     */
    private void testSonar01() {
        for (int y = 0; y < this.DField.maxy; y++)
            for (int x = 0; x < this.DField.maxx; x++) {
                this.D.FillC();
                this.D.SetFieldC(this.DField.GetField(y, x).Dot,4);
                for(Map.Entry<Dot,Definition> entry : this.DField.GetField(y, x).Child.entrySet()) 
                    this.D.SetFieldC(entry.getKey(),9);
                this.SaveFrame(" Расстановка мин\nзеленым - текущая точка\nРозовый -определенные текущей"); 
                this.D.FillC();
                this.D.SetFieldC(this.DField.GetField(y, x).Dot,4);
                for(Map.Entry<Dot,Definition> entry : this.DField.GetField(y, x).Parent.entrySet()) 
                    this.D.SetFieldC(entry.getKey(),11);
                this.SaveFrame(" Расстановка мин\nзеленым - текущая точка\nБирюзовый -определяющие текущую");
            }
    }
    /**
     * Places a mine at the fixed cell (3,3). Its links are broken first; then each neighbour that
     * is not a mine has its field value raised by one and its own links broken. A neighbour
     * holding 0 becomes 1.
     */
    private void BringMines() {
        int y = 3;
        int x = 3;
        Dot Dot1 = new Dot(y,x);
        //Разрушение связей вокруг мины
        this.DField.BreakLinkC(Dot1);
        this.D.SetField(Dot1, Const.DotMine);
        ArrayList<Dot> KnArea = KnArea(Dot1);
        for (Dot Doti:KnArea) {
            if( D.GetField(Doti) != Const.DotMine ) {
                this.D.SetField(Doti, this.D.GetField(Doti) + 1);
                this.DField.BreakLinkC(Doti);
            }
        }
    }     
    /**
     * Refreshes the display through MI, then sleeps RInterval*t milliseconds truncated to int,
     * skipping the sleep when that is 0 (t 0.4 with RInterval 1). t exactly 99 adds a further 1000
     * ms, so pause(99) lasts 1099 ms at RInterval 1. An interrupt ends the sleep early and
     * restores the thread's interrupt flag.
     */
    public void pause(double t){
            this.MI.UpdateContent();
            try{
                if( (int) (RInterval * t) > 0)
                    Thread.sleep((int)(RInterval * t));
                if (t == 99)
                    Thread.sleep(1000);
            }
            catch(InterruptedException ex){
                Thread.currentThread().interrupt();
            }
    }   
    /**
     * Fixed 300 ms sleep that is not scaled by RInterval.
     */
    public void pause(){
            this.MI.UpdateContent();
            try{
                Thread.sleep(300);
            }
            catch(InterruptedException ex){
                Thread.currentThread().interrupt();
            }
    }   
    /**
     * Returns up to eight neighbours of (y,x): the row above from left to right, then left and
     * right, then the row below. A neighbour is kept only when D.GetFieldV returns 0 or more for
     * it. All eight positions are charged one ViewV (30 in a search phase) whatever the filter
     * does, and ComplexityInc skips the positions outside the map.
     */
    private ArrayList<Dot> KnArea(int y, int x) {
        ArrayList<Dot> yxAList;//Область Кн
        yxAList = new ArrayList(8);
        if ( this.D.GetFieldV(y - 1, x - 1) >= 0 )
            yxAList.add(new Dot(y - 1, x - 1));
        if ( this.D.GetFieldV(y - 1, x) >= 0 )
            yxAList.add(new Dot(y - 1, x));
        if ( this.D.GetFieldV(y - 1, x + 1) >= 0 )
            yxAList.add(new Dot(y - 1, x + 1));
        if ( this.D.GetFieldV(y, x - 1) >= 0 )
            yxAList.add(new Dot(y, x - 1));
        if ( this.D.GetFieldV(y, x + 1) >= 0 )
            yxAList.add(new Dot(y, x + 1));
        if ( this.D.GetFieldV(y + 1, x - 1) >= 0 )
            yxAList.add(new Dot(y + 1, x - 1));            
        if ( this.D.GetFieldV(y + 1, x) >= 0 )
            yxAList.add(new Dot(y + 1, x));        
        if ( this.D.GetFieldV(y + 1, x + 1) >= 0 )
            yxAList.add(new Dot(y + 1, x + 1));
        this.TurnStore_2.ComplexityInc(y-1, x-1, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y-1, x, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y-1, x+1, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y, x-1, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y, x+1, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y+1, x-1, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y+1, x, Const.Compl_ViewV, 1);
        this.TurnStore_2.ComplexityInc(y+1, x+1, Const.Compl_ViewV, 1);
        return yxAList;
    }    
    private ArrayList<Dot> KnArea(Dot Dot1) {//Область Кн  
        return KnArea(Dot1.y, Dot1.x);//Область Кн
    }    
    /**
     * Keeps the given cells whose visible value is 0, in their original order. Every cell, kept or
     * not, is charged Const and ViewV, 80 in a search phase.
     */
    private ArrayList<Dot> KnAreaHide(ArrayList<Dot> KnArea) {
        ArrayList<Dot> KnAreaHide = new ArrayList();//Область Кн
        for(int i = 0; i < KnArea.size(); i++) {
            if( this.D.GetFieldV(KnArea.get(i)) == 0)
                KnAreaHide.add(KnArea.get(i));
            this.TurnStore_2.ComplexityInc(KnArea.get(i),Const.Compl_Const,1);
            this.TurnStore_2.ComplexityInc(KnArea.get(i),Const.Compl_ViewV,1);
        }
        return KnAreaHide;
    }  
    /**
     * Counts neighbours whose visible value is 2, or whose visible value is 1 while their field
     * value is 10. Each cell costs Const 3, ViewV 2 and View 1, which is 310 per cell in a search
     * phase and 2480 for a full set of eight.
     */
    private int KnAreaFlag(ArrayList<Dot> KnArea) {//Корректно учитывает бомбы
        int KnAreaFlag = 0;//Область Кн
        for(int i = 0; i < KnArea.size(); i++) {
            if( this.D.GetFieldV(KnArea.get(i)) == 2 || (this.D.GetFieldV(KnArea.get(i)) ==  1 && this.D.GetField(KnArea.get(i)) == 10) )
                KnAreaFlag ++;
            this.TurnStore_2.ComplexityInc(KnArea.get(i),Const.Compl_Const,3);
            this.TurnStore_2.ComplexityInc(KnArea.get(i),Const.Compl_ViewV,2);
            this.TurnStore_2.ComplexityInc(KnArea.get(i),Const.Compl_View,1);
        }
        return KnAreaFlag;
    }     
    /**
     * Linear search by coordinates. It charges Compl_Coord, which has no weight, so only the
     * pending statistics record it.
     */
    private boolean IsInKnArea(ArrayList<Dot> LDot, Dot Dot1) {
        int y,x;
        IILogic.this.TurnStore_2.ComplexityInc(Dot1,Const.Compl_Coord,1);
        for(int i = 0; i < LDot.size(); i++) {
            y = LDot.get(i).y;
            x = LDot.get(i).x; 
            IILogic.this.TurnStore_2.ComplexityInc(y, x,Const.Compl_Coord,1);
            if (y == Dot1.y && x == Dot1.x)
                return true;          
        }
        return false; 
    }
    /**
     * True when the two points differ by at most one in both x and y, the same point included:
     * (2,2) and (3,3) are close, while (2,2) and (4,3) are not.
     */
    private boolean IsCloser(Dot Dot1, Dot Dot2) {
        IILogic.this.TurnStore_2.ComplexityInc(Dot1,Const.Compl_Coord,1);
        IILogic.this.TurnStore_2.ComplexityInc(Dot2,Const.Compl_Coord,1);
        if (Math.abs(Dot1.x - Dot2.x) <= 1 && Math.abs(Dot1.y - Dot2.y) <= 1)
            return true;          

        return false; 
    }    
    /**
     * Debug hook: each stage number paints cells in D's colour layer or saves a frame when
     * DebugLevel is one of the levels listed for it. It returns true only for stages 21 to 24 at
     * their levels, which run2 uses as switches for test frames. Stage 27 saves the end-marker
     * frame at every level.
     */
    private boolean ifDebug(int stage, Dot Dot1) {//Отладочная окраска и кадры по этапам               
        //Этап1. Случайный поиск, роза-обл рандомного
        if(stage == 1 && (this.DebugLevel == 2 || this.DebugLevel == 32) ) {
            D.FillC();
            D.SetFieldC(Dot1,6);
        }
        if(stage == 2 && (this.DebugLevel == 2 || this.DebugLevel == 32) ) {
            D.SetFieldC(Dot1,9);
        }      
        //Этап 1. Завершающий фрейм
        if(stage == 4 && (this.DebugLevel == 2 || this.DebugLevel == 1|| this.DebugLevel == 21 
                || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
            D.SetFieldC(Dot1,7);
            SaveFrame("Случайный поиск: розовый-начало \n+ светло розовый последовательный \n+ красный окончательный\n y=" + Dot1.y + " x=" + Dot1.x);
            D.FillC();
        }                  
        
        //Все новые открытые точки 
        if(stage == 5 && (this.DebugLevel == 3|| this.DebugLevel == 21 
                || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
            D.FillC();
            // Marks the log entries not yet processed, from AFieldVLogCount to the end.
            for(int t = this.AFieldVLogCount;t<this.D.AFieldVLog.size();t++)
                D.SetFieldC(this.D.AFieldVLog.get(t),15);//НачальнСинСветлый
            this.SaveFrame("Все новые открытые точки - светлоголубой");
        }  
        //Проверка аттракционов
        if(stage == 6 && (this.DebugLevel == 4|| this.DebugLevel == 21 
                || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
            D.FillC();
        }
        if(stage == 7 && (this.DebugLevel == 4|| this.DebugLevel == 21 
                || this.DebugLevel == 32 || this.DebugLevel == 31) ) {//НачальнСВетлоСиний
             D.SetFieldC(Dot1,12);
        }
        if(stage == 8 && (this.DebugLevel == 4|| this.DebugLevel == 21 
                || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
        }
        //Завершающий фрейм проверки аттракционов - лист внимания
        if(stage == 9 && (this.DebugLevel == 4|| this.DebugLevel == 21 
                || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
            this.AttractionList_2.ResetFull();
            // Walks both lists from the start and leaves both cursors at the end, so later GetFrom
            // calls need another reset.
            for(Dot1 = this.AttractionList_2.GetFromFull(); Dot1 != null; Dot1 = this.AttractionList_2.GetFromFull())
                D.SetFieldC(Dot1,10);//СиРоз
            this.AttractionList_2.ResetNew();
            for(Dot1 = this.AttractionList_2.GetFromNew(); Dot1 != null; Dot1 = this.AttractionList_2.GetFromNew()) 
                D.SetFieldC(Dot1,11);//БирюзоВый
            SaveFrame("Старый список внимания - Синий;\n снятие т внимания - серый;\n новые т внимания - лазуревый;");            
            D.FillC();
        }        
        
        //Этап3 -Этап1 Обработка новых точек листа внимания  
        if(stage == 10 && (this.DebugLevel == 5 || this.DebugLevel == 6 
                || this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {//Зловещий красный
            D.SetFieldC(Dot1,7); 
        } 
        if(stage == 11  && (this.DebugLevel == 5 || this.DebugLevel == 6 
                || this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {//СмелыйРозовый
             D.SetFieldC(Dot1,8);
        } 
        if(stage == 12  && (this.DebugLevel == 5 || this.DebugLevel == 6 
                || this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
             D.SetFieldC(Dot1,9);//СиСвет
        }  
        if(stage == 13  && (this.DebugLevel == 5 || this.DebugLevel == 6 
                || this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {//БирюзоВый
             D.SetFieldC(Dot1,11);
        }
        
        //Этап3 -Этап1 Тест1 - лист внимания наглядное окно
        if(stage == 14  && (this.DebugLevel == 6|| this.DebugLevel == 22 || this.DebugLevel == 32) ) {
            this.SaveFrame("Установка флагов и открытие мин\nКрасный - точка Кн\nСветло розовый - область Кн\nРозовый - Открытая мина\nСветло Розовый - Неоткрытая т\nЛазуревый - открытый флаг\nMidnightBlue - Knf точка\nPowderBlue - Открытые точки");
            D.FillC();
        } 

        //Установка флагов
        if(stage == 15  && this.IfContinue()  && (this.DebugLevel == 5 || this.DebugLevel == 22 || this.DebugLevel == 31) ) {
            SaveFrame("Установка флагов\nКрасный на точку Кн;\nсветло розовый вокруг Кн;\nРозовый на открыт бомб;\nНеоткрытая т светло Розовый;\nСписок всех открытых флагов - лазуревый;\n");
            D.FillC();
        } 
        //Этап5 - Открытие неоткрытых точек
        if(stage == 16  && (this.DebugLevel == 7 || this.DebugLevel == 22 || this.DebugLevel == 32|| this.DebugLevel == 31) ) {
             D.SetFieldC(Dot1,7);
        }
        if(stage == 17  && (this.DebugLevel == 7 || this.DebugLevel == 22 || this.DebugLevel == 32|| this.DebugLevel == 31) ) {
             D.SetFieldC(Dot1,8);//СмелыйРозовый
        }
        if(stage == 18  && (this.DebugLevel == 7 || this.DebugLevel == 22 || this.DebugLevel == 32|| this.DebugLevel == 31) ) {
             D.SetFieldC(Dot1,9);
        }
        if(stage == 19  && (this.DebugLevel == 7|| this.DebugLevel == 22 || this.DebugLevel == 32|| this.DebugLevel == 31) ) {
            this.SaveFrame("Открытые точки - светло розовый;\n Розовый на флаг;\nКрасный на точку Кн;");
            D.FillC();
        } 
             
        //Удаление устаревших точек листа внимания
        if(stage == 201  && (this.DebugLevel == 9|| this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
             D.SetFieldC(Dot1,13);
        }
        if(stage == 202  && (this.DebugLevel == 9|| this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
             D.FillC();
        }
        //Завершающий фрейм удаления
        if(stage == 20  && (this.DebugLevel == 9|| this.DebugLevel == 22 || this.DebugLevel == 32 || this.DebugLevel == 31) ) {
            this.SaveFrame("Список всех удаленных - черный;");
            D.FillC();
        }              

        //Сквозные тесты с разным DebugLevelом
        if(stage == 21 && (this.DebugLevel == 41 || this.DebugLevel == 40|| this.DebugLevel == 32) )
            return true;
        if(stage == 22 && (this.DebugLevel == 42 || this.DebugLevel == 40 || this.DebugLevel == 32) )
            return true;
        if(stage == 23 && (this.DebugLevel == 43 || this.DebugLevel == 40 || this.DebugLevel == 32) )
            return true;     
        if(stage == 24 && (this.DebugLevel == 44 || this.DebugLevel == 40 || this.DebugLevel == 32 || this.DebugLevel == 31) )
            return true;
        if(stage == 25 && (this.DebugLevel == 6|| this.DebugLevel == 22 || this.DebugLevel == 32) ) {
             D.SetFieldC(Dot1,10);
        }
        if(stage == 26 && (this.DebugLevel == 6|| this.DebugLevel == 22 || this.DebugLevel == 32) ) {
             D.SetFieldC(Dot1,15);
        }
        if(stage == 27) {
            this.SaveFrame("EndMarker");
        }            
        return false;
    }    
    /**
     * Debug hook for simple search. Every stage is active only at DebugLevel 33, and stages 29, 36
     * and 39 save the frames the other stages painted.
     */
    public void ifDebug2(int stage, Dot Dot) {//Отладочная окраска простого поиска               
        if(stage == 26 && this.DebugLevel == 33) {//выделить установку элемента (Dot1)
            D.FillC();
            D.SetFieldC(Dot,10);//СиРоз
        }        
        if(stage == 27 && this.DebugLevel == 33) {
             D.SetFieldC(Dot,15);//СветлоСиний
        }        
        if(stage == 29 && this.DebugLevel == 33) {//Завершение  
            this.AttractionList_2.ResetFull();
            for(Dot Di = this.AttractionList_2.GetFromFull(); Di != null; Di = this.AttractionList_2.GetFromFull())
                D.SetFieldC(Di,10);//СиРоз
            this.AttractionList_2.ResetNew();
            for(Dot Di = this.AttractionList_2.GetFromNew(); Di != null; Di = this.AttractionList_2.GetFromNew()) 
                D.SetFieldC(Di,11);//БирюзоВый
            SaveFrame("Этап - Выбор следующего этапа phase="+phase+"\nBlueMidnight - AttractionList.GetFull\nCyan - AttractionList.GetNew");
        }    
        if(stage == 33 && this.DebugLevel == 33) {
             D.FillC();
             D.SetFieldC(Dot,4);//Зеленый
        }        
        if(stage == 34 && this.DebugLevel == 33) {
             D.SetFieldC(Dot,9);//СиСвет
        }        
        if(stage == 35 && this.DebugLevel == 33) {//ставим флаг
             D.SetFieldC(Dot,11);//БирюзоВый
        }        
        if(stage == 36 && this.DebugLevel == 33) {//Завершение  
            SaveFrame("Этап - Открытие флага\nGreen - Проверяемая точка (Al.getNewLast)\nPinkLight - обасть проверяемой точки\nCyan - определенная точка с флагом");
        }
        if(stage == 37 && this.DebugLevel == 33) {
             D.SetFieldC(Dot,16);//yellow
        }        
        if(stage == 38 && this.DebugLevel == 33) {
             D.SetFieldC(Dot,17);//palevioletred
        }        
        if(stage == 39 && this.DebugLevel == 33) {//Завершение  
            SaveFrame("Этап - Открытие точки\nPurpleBright - определяющая точка Кнф\nGreenBright - определенные точки");
        }        
    }   
    /**
     * Test fixtures. Stage 1 clears all three layers, puts field value 10 into five cells in the
     * first two columns and sets visible value 2 on two of them. Each other cell then gets the
     * number of its neighbours holding 10, when that is above zero; cell (2,0) touches (1,0) and
     * (3,0) and gets 2. Stage 2 loads a saved map from a file and plays cell (23,3) with type 0.
     * Any other stage value does nothing.
     */
    private void SetDataForTest(int stage) {
        if(stage == 1) {
            int i;
            for(int y = 0;y<this.D.getyl(); y++)
                for(int x = 0;x<this.D.getxl(); x++) {
                    this.D.SetField(y, x, 0);            
                    this.D.SetFieldV(y, x, 0);
                    this.D.SetFieldC(y, x, 0);
                }                
            D.SetField(1, 0, 10);
            D.SetField(3, 0, 10);            
            D.SetField(5, 0, 10);
            D.SetField(6, 0, 10);
            D.SetField(6, 1, 10);

            D.SetFieldV(6, 0, 2);//Флаг
            D.SetFieldV(6, 1, 2);//Флаг
                       
            i = 0; 
            for (int y = 0;y<this.D.getyl(); y++) 
                for(int x = 0;x<this.D.getxl(); x++) { 
                    if(this.D.GetField(y, x) != 10) {
                        i = 0;    
                        if(this.D.GetField(y-1,x-1) == 10)
                            i+=1;
                        if(this.D.GetField(y-1,x) == 10)
                            i+=1;
                        if(this.D.GetField(y-1,x+1) == 10)
                            i+=1;                 
                        if(this.D.GetField(y,x-1) == 10)
                            i+=1;
                        if(this.D.GetField(y,x+1) == 10)
                            i+=1;
                        if(this.D.GetField(y+1,x-1) == 10)
                            i+=1;   
                        if(this.D.GetField(y+1,x) == 10)
                            i+=1;
                        if(this.D.GetField(y+1,x+1) == 10)
                            i+=1;  
                        if (i>0)
                            this.D.SetField(y,x,i);
                    }                
                }    
        }
        if(stage == 2) {
            this.D.LoadField("C:\\Downloads\\Java\\Logs\\2017-09-09 10-42-46-280.map");
            int y = 23;
            int x = 3;
            ML.PlayerTurn(y,x,0);
        }        
    }    
    /**
     * Caption and counter for one statistic; Value is mutable and is updated in place.
     */
    public class StatData {
        Integer Value;
        String Caption;

        public StatData(Integer V, String St) {
            this.Value = V;
            this.Caption = St;            
        } 
    }
    /**
     * Tabulates the pending actions of one cell into 10 action rows by 4 phase columns, in the
     * column order of the header line. Action and phase values are 1-based, so action 2 recorded
     * in phase 3 adds to row 1, column 2. An entry outside those ranges throws; the catch prints
     * the indices and skips the remaining entries, leaving the table partly filled. Rows are
     * printed in a different order from their indices.
     */
    public ArrayList<String> GetComplexetyStat(int y, int x) {//Детализация сложности точки
        ArrayList<GameStat.ComplexQueue> Queue;
        ArrayList<int[]> statdetail;
        Queue = this.GameStat_2.ComplexityStatGet(y,x);
        ArrayList<String> rezult = new ArrayList(11);
        rezult.add("ComplexType        RS    SS    GS    MT");
        statdetail = new ArrayList(10);
        int qa,qt;
        qa = 0; qt = 0;
        try {
            for(int i=0;i<10;i++)
                statdetail.add(new int[4]);
            for (GameStat.ComplexQueue Qi:Queue) {
                qa = Qi.action - 1;
                qt = Qi.type - 1;
                statdetail.get(Qi.action - 1)[Qi.type - 1] += Qi.count;//action, type, count                         
            }
        }
        catch(Exception ex) {
            System.out.println("action" + qa + " type" + qt);                    
        }
        rezult.add("View:                         "+statdetail.get(0)[0]+"      "+statdetail.get(0)[1]+"      "+statdetail.get(0)[2]+"      "+statdetail.get(0)[3]);
        rezult.add("ViewV:                      "+statdetail.get(1)[0]+"      "+statdetail.get(1)[1]+"      "+statdetail.get(1)[2]+"      "+statdetail.get(1)[3]);
        rezult.add("Equal:                        "+statdetail.get(2)[0]+"      "+statdetail.get(2)[1]+"      "+statdetail.get(2)[2]+"      "+statdetail.get(2)[3]);
        rezult.add("Const:                        "+statdetail.get(3)[0]+"      "+statdetail.get(3)[1]+"      "+statdetail.get(3)[2]+"      "+statdetail.get(3)[3]);
        rezult.add("Equivalence:        "+statdetail.get(4)[0]+"   "+statdetail.get(4)[1]+"   "+statdetail.get(4)[2]+"      "+statdetail.get(4)[3]);
        rezult.add("Coord:                       "+statdetail.get(6)[0]+"      "+statdetail.get(6)[1]+"      "+statdetail.get(6)[2]+"      "+statdetail.get(6)[3]);
        rezult.add("GroupDotNumber:     "+statdetail.get(7)[0]+"      "+statdetail.get(7)[1]+"      "+statdetail.get(7)[2]+"      "+statdetail.get(7)[3]);
        rezult.add("NextPhaseFull:         "+statdetail.get(5)[0]+"      "+statdetail.get(5)[1]+"      "+statdetail.get(5)[2]+"      "+statdetail.get(5)[3]);
        rezult.add("GroupKnIndex:           "+statdetail.get(8)[0]+"      "+statdetail.get(8)[1]+"      "+statdetail.get(8)[2]+"      "+statdetail.get(8)[3]);
        rezult.add("GroupCalc:                 "+statdetail.get(9)[0]+"      "+statdetail.get(9)[1]+"      "+statdetail.get(9)[2]+"      "+statdetail.get(9)[3]);
        return rezult;
    }    
    /**
     * Adds this game's committed cost to the multi-game totals. A cell counts for a phase only
     * when it has at least one committed View action in that phase's column: the second column for
     * simple search and the third for group search. Its View, ViewV and Const sums are then added,
     * and for group search also Equal, Equivalence and GroupDotNumber.
     */
    public void SaveComplexetyStatS() {//Накопление сложности сыгранных ходов в общую статистику
        ArrayList<GameStat.ComplexQueue> Queue;
        ArrayList<int[]> statdetail;
        for(int y = 0; y < this.D.getyl(); y++) {
            for(int x = 0; x < this.D.getxl(); x++) {
                Queue = this.GameStat_2.ComplexityStatGetS(y,x);
                statdetail = new ArrayList(10);
                for(int i=0;i<10;i++)
                    statdetail.add(new int[4]);
                for (GameStat.ComplexQueue Qi:Queue) {
                    statdetail.get(Qi.action - 1)[Qi.type - 1] += Qi.count;//action, type, count                         
                }
                if(statdetail.get(0)[1] > 0) {//Простой поиск
                    this.ManyGamesComplexCount(Const.Phase_SimpleSearch);
                    this.ManyGamesComplexInc(Const.Phase_SimpleSearch, Const.Compl_View, statdetail.get(0)[1]);
                    this.ManyGamesComplexInc(Const.Phase_SimpleSearch, Const.Compl_ViewV, statdetail.get(1)[1]);
                    this.ManyGamesComplexInc(Const.Phase_SimpleSearch, Const.Compl_Const, statdetail.get(3)[1]);           
                }
                if(statdetail.get(0)[2] > 0) {//Групповой поиск
                    this.ManyGamesComplexCount(Const.Phase_GroupSearch);
                    this.ManyGamesComplexInc(Const.Phase_GroupSearch, Const.Compl_View, statdetail.get(0)[2]);
                    this.ManyGamesComplexInc(Const.Phase_GroupSearch, Const.Compl_ViewV, statdetail.get(1)[2]);
                    this.ManyGamesComplexInc(Const.Phase_GroupSearch, Const.Compl_Equal, statdetail.get(2)[2]);
                    this.ManyGamesComplexInc(Const.Phase_GroupSearch, Const.Compl_Const, statdetail.get(3)[2]);
                    this.ManyGamesComplexInc(Const.Phase_GroupSearch, Const.Compl_Equivalence, statdetail.get(4)[2]);                    
                    this.ManyGamesComplexInc(Const.Phase_GroupSearch, Const.Compl_GroupDotNumber, statdetail.get(7)[2]);
                }
                

            }
        }
    }       
    /**
     * Blank for zero or negative counts, so an empty CSV field means nothing was recorded.
     */
    public String isnull(int val) {
        if(val > 0)
            return Integer.toString(val);
        else
            return "";
    }    
    /**
     * Writes a CSV of neighbourhood cost per cell. After the header there is one row per cell with
     * seven actions for each of the four phases (table rows 0, 1, 2, 3, 4, 6 and 7), 28 values in
     * all, and the file ends with END.
     */
    public void SaveComplexetyStatC() {//Сохранить карту сложности окрестностей
        ArrayList<GameStat.ComplexQueue> Queue;
        ArrayList<int[]> statdetail;
        String Sbuffer,GameStatFile;
        GameStatFile = "ComplexityC.csv";
        this.D.SaveLog(GameStatFile,"y,x;RS:Vw;RS:VwV;RS:Eq;RS:Con;RS:Eqv;RS:Cor;RS:GDN;SS:Vw;SS:VwV;SS:Eq;SS:Con;SS:Eqv;SS:Cor;SS:GDN;GS:Vw;GS:VwV;GS:Eq;GS:Con;GS:Eqv;GS:Cor;GS:GDN;MT:Vw;MT:VwV;MT:Eq;MT:Con;MT:Eqv;MT:Cor;MT:GDN;");
        for(int y = 0; y < this.D.getyl(); y++) {
            for(int x = 0; x < this.D.getxl(); x++) {
                Queue = this.GameStat_2.ComplexityStatGetC(y,x);
                statdetail = new ArrayList(10);
                for(int i=0;i<10;i++)
                    statdetail.add(new int[4]);
                for (GameStat.ComplexQueue Qi:Queue) {
                    statdetail.get(Qi.action - 1)[Qi.type - 1] += Qi.count;//action, type, count                         
                }  
                Sbuffer = y+","+x+";"+isnull(statdetail.get(0)[0])+";"+isnull(statdetail.get(1)[0])+";"+isnull(statdetail.get(2)[0])+";"
                        +isnull(statdetail.get(3)[0])+";"+isnull(statdetail.get(4)[0])+";"+isnull(statdetail.get(6)[0])+";"
                        +isnull(statdetail.get(7)[0])+";"+isnull(statdetail.get(0)[1])+";"+isnull(statdetail.get(1)[1])+";"
                        +isnull(statdetail.get(2)[1])+";"+isnull(statdetail.get(3)[1])+";"+isnull(statdetail.get(4)[1])+";"
                        +isnull(statdetail.get(6)[1])+";"+isnull(statdetail.get(7)[1])+";"+isnull(statdetail.get(0)[2])+";"
                        +isnull(statdetail.get(1)[2])+";"+isnull(statdetail.get(2)[2])+";"+isnull(statdetail.get(3)[2])+";"
                        +isnull(statdetail.get(4)[2])+";"+isnull(statdetail.get(6)[2])+";"+isnull(statdetail.get(7)[2])+";"
                        +isnull(statdetail.get(0)[3])+";"+isnull(statdetail.get(1)[3])+";"+isnull(statdetail.get(2)[3])+";"
                        +isnull(statdetail.get(3)[3])+";"+isnull(statdetail.get(4)[3])+";"+isnull(statdetail.get(6)[3])+";"
                        +isnull(statdetail.get(7)[3]);
                this.D.SaveLog(GameStatFile,Sbuffer);                
            }
        }
        this.D.SaveLog(GameStatFile,"END");             
    }      
    /**
     * Totals over all games: row 0 is simple search and row 1 is group search. Column 0 counts
     * cells, columns 1 to 3 hold View, ViewV and Const, and columns 4 to 6 hold Equal, Equivalence
     * and GroupDotNumber, which only group search uses. newstart does not reset it.
     */
    private int[][] ManyGamesComplexStat = new int[2][7];
    public int getMGCS(int i, int j) {
        return ManyGamesComplexStat[i][j];
    }
    /**
     * Counts one cell for the given phase; any other phase value is ignored.
     */
    public void ManyGamesComplexCount(int phase) {
        if(phase == Const.Phase_SimpleSearch)
            ManyGamesComplexStat[0][0]++;
        if (phase == Const.Phase_GroupSearch)
            ManyGamesComplexStat[1][0]++;
    }
    /**
     * Only the listed actions are added; any other action leaves the totals unchanged.
     */
    public void ManyGamesComplexInc(int phase, int action, int count) {
        if(phase == Const.Phase_SimpleSearch) {
            if(action == Const.Compl_View) ManyGamesComplexStat[0][1] += count;
            if(action == Const.Compl_ViewV) ManyGamesComplexStat[0][2] += count;
            if(action == Const.Compl_Const) ManyGamesComplexStat[0][3] += count;
        }
        if (phase == Const.Phase_GroupSearch) {
            if(action == Const.Compl_View) ManyGamesComplexStat[1][1] += count;
            if(action == Const.Compl_ViewV) ManyGamesComplexStat[1][2] += count;
            if(action == Const.Compl_Const) ManyGamesComplexStat[1][3] += count;            
            if(action == Const.Compl_Equal) ManyGamesComplexStat[1][4] += count;            
            if(action == Const.Compl_Equivalence) ManyGamesComplexStat[1][5] += count;
            if(action == Const.Compl_GroupDotNumber) ManyGamesComplexStat[1][6] += count;               
        }
    }  
    /**
     * Writes the totals as a single CSV row; the empty field between the two groups lines up with
     * the ;; in the header.
     */
    public void ManyGamesComplexSave() {
        String GameStatFile = "ManyGamesComplexStat.csv";
        this.D.SaveLog(GameStatFile,"SS:Count;SS:Vw;SS:VwV;SS:Con;;GS:Count;GS:Vw;GS:VwV;GS:Con;GS:Eq;GS:Eqv;GS:GDN");
        this.D.SaveLog(GameStatFile,getMGCS(0,0) + ";" + getMGCS(0,1) + ";" + getMGCS(0,2) + ";" + getMGCS(0,3) + ";" + 
                ";" + getMGCS(1,0) + ";" + getMGCS(1,1) + ";" + getMGCS(1,2) + ";" + getMGCS(1,3) + ";"+getMGCS(1,4) + ";"+getMGCS(1,5) + ";"+getMGCS(1,6)  );
        this.D.SaveLog(GameStatFile,"END");          
    }
    
    /**
     * Сохранение статистики
     */
    public class GameStat {
        /**
         * Per-game statistics and log. Statistic holds twelve counters addressed by ST indices.
         * The three queue grids record cost actions per cell: pending for the current cycle,
         * committed on the played cell, and committed from the played cell's neighbourhood. The
         * game's log and its map snapshot share GameStatFile.
         */
        private ArrayList<StatData> Statistic;
        /**
         * Start of the interval that SaveTime measures; Start sets it and Stop zeroes it.
         */
        private long timer = 0;//Таймер для измерения производительности
        private boolean infinity = false;//Карта уже сохранена при подозрении на зацикливание
        private SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-S", Locale.getDefault());
        /**
         * Name of this game's log and map snapshot, built from the creation time with the pattern
         * above, so each game writes to its own file.
         */
        private String GameStatFile = newDateFormat.format(new Date( System.currentTimeMillis()));  
        
        /**
         * Методы для сохранения статистики детальной карты сложности
         */
        class ComplexQueue {
            /**
             * Тип действия, номер метода, количество раз
             */
            int action;
            int type;
            int count;
            /**
             * One recorded action: action and type (the phase) are 1-based indices into the tables
             * built from these queues, and count is how many times it happened.
             */
            public ComplexQueue(int a, int t, int c) {
                this.action = a;
                this.type = t;
                this.count = c;
            } 
        }
        /**
         * Pending actions per cell, indexed [y][x]; ComplexityRollback clears them.
         */
        private ArrayList<ArrayList<ArrayList<ComplexQueue>>> FieldComplQueue;
        private ArrayList<ArrayList<ArrayList<ComplexQueue>>> FieldComplQueueS;//Committed
        private ArrayList<ArrayList<ArrayList<ComplexQueue>>> FieldComplQueueC;//Совершенные в окрестности
        
        public ArrayList<ComplexQueue> ComplexityStatGet(int y, int x) {
            return this.FieldComplQueue.get(y).get(x);//Совершенные сейчас (перед ходом)   
        }
        public ArrayList<ComplexQueue> ComplexityStatGetC(int y, int x) {
            return this.FieldComplQueueC.get(y).get(x);//Все уснспешно произведенные
        }        
        public ArrayList<ComplexQueue> ComplexityStatGetS(int y, int x) {
            return this.FieldComplQueueS.get(y).get(x);//Все уснспешно произведенные
        }
        /**
         * Has no bounds check of its own; ComplexityInc calls it only for points inside the map.
         */
        public void ComplexityStatAdd(int y, int x, int action, int type, int count) {
            ArrayList<ComplexQueue> fq = this.FieldComplQueue.get(y).get(x);//action, type, count
            fq.add(new ComplexQueue(action, type, count));    
        } 
        /**
         * Sizes all three grids from D's current dimensions, so it must run after the board size
         * is set; the constructor calls it.
         */
        public void ComplexityStatInit() {
            ArrayList<ArrayList<ComplexQueue>> fq,fqC,fqS;
            int mx = IILogic.this.D.getxl();
            int my = IILogic.this.D.getyl();
            this.FieldComplQueue = new ArrayList(my);
            this.FieldComplQueueC = new ArrayList(my);
            this.FieldComplQueueS = new ArrayList(my);
            for(int y = 0; y < my; y++) {
                fq = new ArrayList(mx);
                fqC = new ArrayList(mx);
                fqS = new ArrayList(mx);
                for(int x = 0; x < mx; x++) {
                    fq.add(new ArrayList());
                    fqC.add(new ArrayList());
                    fqS.add(new ArrayList());
                }
                this.FieldComplQueue.add(fq);
                this.FieldComplQueueC.add(fqC);
                this.FieldComplQueueS.add(fqS);
            }
        }  
        /**
         * Called by MakeTurn for each played cell. The cell's own pending actions go to its S
         * list, and the pending actions of the cell and its eight neighbours go to its C list; at
         * corner (0,0) only four of the nine positions are inside the board. The same entry
         * objects are added, not copies, and this must run before ComplexityRollback clears the
         * pending lists.
         */
        public void ComplexityCommit(int y, int x) {//Закоммитить СС всей окрестности
            ArrayList<ComplexQueue> Queue = this.FieldComplQueue.get(y).get(x);//Список совершеных действий
            for(ComplexQueue Qi:Queue)
                this.FieldComplQueueS.get(y).get(x).add(Qi);   
            ComplexityCommitC(y-1,x-1,y,x);
            ComplexityCommitC(y-1,x,y,x);
            ComplexityCommitC(y-1,x+1,y,x);
            ComplexityCommitC(y,x-1,y,x);
            ComplexityCommitC(y,x,y,x);
            ComplexityCommitC(y,x+1,y,x);
            ComplexityCommitC(y+1,x-1,y,x);
            ComplexityCommitC(y+1,x,y,x);
            ComplexityCommitC(y+1,x+1,y,x);
        }
        public void ComplexityCommitC(int y, int x, int yc, int xc) {//Перенести действия соседней точки в точку хода
            if(y >= 0 && y < IILogic.this.D.getyl() && x >= 0 && x < IILogic.this.D.getxl()) {
                ArrayList<ComplexQueue> Queue = this.FieldComplQueue.get(y).get(x);//Список совершеных действий
                for(ComplexQueue Qi:Queue) 
                    this.FieldComplQueueC.get(yc).get(xc).add(Qi);    
            }
        }        
        /**
         * Clears every pending list. run2 does this before each search cycle, and MakeTurn after
         * each played turn.
         */
        public void ComplexityRollback() {
            for(int y = 0; y < IILogic.this.D.getyl(); y++) {
                for(int x = 0; x < IILogic.this.D.getxl(); x++) {
                    this.FieldComplQueue.get(y).get(x).clear();
                }
            }        
        }                
        
        /**
         * The twelve counters come in blocks of four per method (passes, turns, time, errors), for
         * random, simple and group search in that order. StatRelease adds them up by these
         * positions, and the ST constants must match them.
         */
        public GameStat() {
            Statistic = new ArrayList(12);
            Statistic.add(new StatData(0,"Количество проходов случайного выбора"));
            Statistic.add(new StatData(0,"Количество ходов случайным выбором"));
            Statistic.add(new StatData(0,"Время работы метода случайного выбора"));
            Statistic.add(new StatData(0,"Количество ошибок случайного выбора"));
            Statistic.add(new StatData(0,"Количество проходов простого поиска"));
            Statistic.add(new StatData(0,"Количество ходов простым поиском"));
            Statistic.add(new StatData(0,"Время работы простого поиска"));
            Statistic.add(new StatData(0,"Количество ошибок простого поиска"));
            Statistic.add(new StatData(0,"Количество проходов группового обсчета"));
            Statistic.add(new StatData(0,"Количество ходов групповым обсчетом"));
            Statistic.add(new StatData(0,"Время работы группового обсчета"));
            Statistic.add(new StatData(0,"Количество ошибок группового обсчета")); 
            this.ComplexityStatInit();
        }
        /**
         * Builds the display text and writes the same lines to the log: every counter, then totals
         * over the three methods. Passes add positions 0, 4 and 8, turns 1, 5 and 9, time 2, 6 and
         * 10, and errors 3, 7 and 11.
         */
        public String StatRelease() {//Расчет итогов, вывод на экранчик
            String Result = new String();
            this.SaveLog("");
            this.SaveLog("Общая статистика");
            for(int i1 = 0; i1 < this.Statistic.size(); i1++) {
                Result = Result + "\n" + this.Statistic.get(i1).Value.toString() + " " + this.Statistic.get(i1).Caption;
                this.SaveLog(this.Statistic.get(i1).Caption + ": " + this.Statistic.get(i1).Value);
            }                
            Result = Result + "\nОбщее количество проходов: " + (this.Statistic.get(0).Value + this.Statistic.get(4).Value + this.Statistic.get(8).Value);
            Result = Result + "\nОбщее Количество ходов : " + (this.Statistic.get(1).Value + this.Statistic.get(5).Value + this.Statistic.get(9).Value);
            Result = Result + "\nОбщее время: " + (this.Statistic.get(2).Value + this.Statistic.get(6).Value + this.Statistic.get(10).Value);
            Result = Result + "\nОбщее количество ошибок: " + (this.Statistic.get(3).Value + this.Statistic.get(7).Value + this.Statistic.get(11).Value);
            this.SaveLog("Общее количество проходов: " + (this.Statistic.get(0).Value + this.Statistic.get(4).Value + this.Statistic.get(8).Value));
            this.SaveLog("Общее Количество ходов : " + (this.Statistic.get(1).Value + this.Statistic.get(5).Value + this.Statistic.get(9).Value));
            this.SaveLog("Общее время: " + (this.Statistic.get(2).Value + this.Statistic.get(6).Value + this.Statistic.get(10).Value));
            this.SaveLog("Общее количество ошибок: " + (this.Statistic.get(3).Value + this.Statistic.get(7).Value + this.Statistic.get(11).Value));
            return Result;
        }
        /**
         * Counts one pass of a method and, for the three pass counters, books the time since the
         * last SaveTime to that method. Once the three pass counts together exceed 100, the map is
         * saved a single time under this game's file name; 40 random, 50 simple and 11 group
         * passes make 101.
         */
        public void SaveCountPhase(int Index) {
            this.Statistic.get(Index).Value += 1;
            if(Index == ST.Random_CountPhase)
                this.SaveTime(ST.Random_Time);
            if(Index == ST.Simple_CountPhase)
                this.SaveTime(ST.Simple_Time);            
            if(Index == ST.Group_CountPhase)
                this.SaveTime(ST.Group_Time);            
            if(!this.infinity && this.Statistic.get(ST.Random_CountPhase).Value + this.Statistic.get(ST.Simple_CountPhase).Value + this.Statistic.get(ST.Group_CountPhase).Value > 100) {//Сохранение карты при подозрении на зацикливание
                IILogic.this.D.SaveMap(this.GameStatFile);
                this.infinity = true;
            }
        }
        /**
         * Adds the milliseconds since the previous SaveTime or Start, so a method's time also
         * includes whatever ran since the last booking, such as a played turn. Saves the map once
         * when group-search time passes 2000.
         */
        public void SaveTime(int Index) {
                this.Statistic.get(Index).Value += (int)(System.currentTimeMillis()-this.timer);
                this.timer = System.currentTimeMillis();
            if(!this.infinity && this.Statistic.get(ST.Group_Time).Value > 2000) {//Сохранение карты при подозрении на зацикливание
                IILogic.this.D.SaveMap(this.GameStatFile);
                this.infinity = true;
            }
        }
        public void Start() {
            this.timer = System.currentTimeMillis();
        }
        /**
         * Called once per game from run2's end-of-game block.
         */
        public void Stop() {
            this.timer = 0;
            IILogic.this.D.SaveLog(this.GameStatFile,"END"); //Закрыть файл
        }
 
        /**
         * Counts a turn; an open turn also adds one to the same method's error counter. Saves the
         * map once when group-search turns exceed 1000.
         */
        public void SaveCountTurn(int Index, boolean OpenDot, Dot Dot) {
            //1-Случайный выбор 5-Простой 9-Групповой
            this.Statistic.get(Index).Value += 1;                   
            if (OpenDot) {//Открытие точки
                if(Index == ST.Random_CountTurn)
                    this.SaveErrors(ST.Random_Errors);
                if (Index == ST.Simple_CountTurn)
                    this.SaveErrors(ST.Simple_Errors);
                if (Index == ST.Group_CountTurn)
                    this.SaveErrors(ST.Group_Errors);
            }
            if(!this.infinity && this.Statistic.get(ST.Group_CountTurn).Value > 1000) {//Сохранение карты при подозрении на зацикливание
                IILogic.this.D.SaveMap(this.GameStatFile);
                this.infinity = true;
            }
        }  
        private void SaveErrors(int Index) {
            this.Statistic.get(Index).Value += 1;
        }    
        private void SaveLog(String S) {
            IILogic.this.D.SaveLog(this.GameStatFile,S);
        }        
    }    
    
    /**
     * Writes a CSV with one row per game (its log name, index and twelve counters), then rows for
     * minimum, mean, maximum and sum, and ends with END. Min and Max start from game 0, which
     * newstart creates. Each summary row starts with its label and an empty field, so its values
     * line up under the counter columns.
     */
    private void SaveAllLogs() {
        int i1,i2;
        String GameStatFile = "All_stat.csv";
        String Line,Line1,Line2,Line3,Line4;
        ArrayList<StatData> Min = new ArrayList(12);
        ArrayList<StatData> Max = new ArrayList(12);  
        ArrayList<StatData> Middle = new ArrayList(12); 
        for(i1 = 0; i1 < 12; i1++) {
            Min.add(new StatData(this.ManyGamesStat.get(0).Statistic.get(i1).Value,""));
            Max.add(new StatData(this.ManyGamesStat.get(0).Statistic.get(i1).Value,""));
            Middle.add(new StatData(0,""));           
        }  
        Line = "Время;N;Количество проходов случайного выбора;Количество ходов случайным выбором;"
                + "Время работы метода случайного выбора;Количество ошибок случайного выбора;"
                + "Количество проходов простого поиска;Количество ходов простым поиском;"
                + "Время работы простого поиска;Количество ошибок простого поиска;"
                + "Количество проходов группового обсчета;Количество ходов групповым обсчетом;"
                + "Время работы группового обсчета;Количество ошибок группового обсчета;";
        this.D.SaveLog(GameStatFile, Line);
        for(i1 = 0; i1 < this.ManyGamesStat.size(); i1++) {  
            Line = this.ManyGamesStat.get(i1).GameStatFile + ";" + i1;
            for(i2 = 0; i2 < this.ManyGamesStat.get(i1).Statistic.size(); i2++) {
                Line = Line + ";" + this.ManyGamesStat.get(i1).Statistic.get(i2).Value;
                if(this.ManyGamesStat.get(i1).Statistic.get(i2).Value < Min.get(i2).Value)                
                    Min.get(i2).Value = this.ManyGamesStat.get(i1).Statistic.get(i2).Value;  
                if(this.ManyGamesStat.get(i1).Statistic.get(i2).Value > Max.get(i2).Value)
                    Max.get(i2).Value = this.ManyGamesStat.get(i1).Statistic.get(i2).Value;
                Middle.get(i2).Value += this.ManyGamesStat.get(i1).Statistic.get(i2).Value;
            }
            this.D.SaveLog(GameStatFile, Line);
        } 
        Line1 = "Минимальное;";
        Line2 = "Среденее;";
        Line3 = "Максимальное;";
        Line4 = "Сумма;";   
        for(i1 = 0; i1 < Middle.size(); i1++) {
            Line1 = Line1 + ";"+Min.get(i1).Value;
            // Integer division: a sum of 7 over 2 games shows as 3.
            Line2 = Line2 + ";"+Middle.get(i1).Value / this.ManyGamesStat.size();
            Line3 = Line3 + ";"+Max.get(i1).Value; 
            Line4 = Line4 + ";"+Middle.get(i1).Value; 
        }
        this.D.SaveLog(GameStatFile, Line1);
        this.D.SaveLog(GameStatFile, Line2);
        this.D.SaveLog(GameStatFile, Line3);
        this.D.SaveLog(GameStatFile, Line4);
        this.D.SaveLog(GameStatFile, "END"); //Закрыть файл            
    }
    /**
     * Group search state. The constructor makes a one-point segment for each attraction point,
     * holding its hidden neighbours and flag count. SplitToSegments attaches overlapping points,
     * SplitToArea turns each segment into hidden cells with the numbered points around them, and
     * PrepareCalcData builds the count vectors. CalculateGroup enumerates mine placements, and
     * OpenFields queues the cells every consistent placement agreed on.
     */
    private class SegmentsDot {
        private ArrayList<ArrayList<DotKn>> Segments;
        private ArrayList<ArrayList<DotKn>> AreaSegments;//Скрытые точки каждой группы и связанные с ними Кн
        private int MaxAreaSize;
        ArrayList<AreaCalc> CalcData;
        
        private SegmentsDot(LinkedList<Dot> AttractionList) {
            // Only segments with fewer than 16 hidden cells are enumerated, so each needs at most
            // 2^15 = 32768 placements.
            this.MaxAreaSize = 16;//Предел размера области для полного перебора
            this.Segments = new ArrayList(AttractionList.size());
            ListIterator<Dot> itr = AttractionList.listIterator();
            Dot Dot1;
            ArrayList<Dot> Area;
            DotKn DotKn1;
            ArrayList<DotKn> SegmentDot;
            while(itr.hasNext()) {
                Dot1 = itr.next();
                Area = IILogic.this.KnArea(Dot1);
                // Skips a point only when KnArea returned eight neighbours and all of them have
                // visible value 0. A point on the board edge gets fewer than eight and is always
                // kept. KnAreaHide runs twice here, so its cost is charged twice.
                if(IILogic.this.KnAreaHide(Area).size() != 8) {//проверка не открыта
                    DotKn1 = new DotKn(Dot1,IILogic.this.KnAreaHide(Area),IILogic.this.KnAreaFlag(Area));
                    SegmentDot =  new ArrayList();
                    SegmentDot.add(DotKn1);
                    this.Segments.add(SegmentDot);        
                }
            }
        }
        /**
         * True when the two hidden areas share at least one cell. The outer loop goes on after a
         * match, so Equal is charged for every cell of Dot1.
         */
        private boolean IsIntersection(DotKn Dot1, DotKn Dot2) {
            boolean Intersection = false;
            for (int i1 = 0; i1 < Dot1.Area.size(); i1++) {
                IILogic.this.TurnStore_2.ComplexityInc(Dot1.Area.get(i1),Const.Compl_Equal,1);
                for (int i2 = 0; i2 < Dot2.Area.size(); i2++) {
                    if (Dot1.Area.get(i1).Equal(Dot2.Area.get(i2))) {
                        IILogic.this.TurnStore_2.ComplexityInc(Dot2.Area.get(i2),Const.Compl_Equal,1);
                        Intersection = true;
                        break;
                    }
                }
            }
            return Intersection;
        }
        /**
         * Appends to each segment the head of every other segment whose hidden area overlaps its
         * own head's. Only heads (index 0) are compared, so the appends do not affect later
         * comparisons. The relation is direct, not transitive: if A overlaps B and B overlaps C
         * only, A's segment is A, B and B's segment is B, A, C.
         */
        private void SplitToSegments() {//К каждой точке добавляются точки с пересекающейся областью
            DotKn Dot2;
            DotKn Dot1;
            for (int i1 = 0; i1 < this.Segments.size(); i1++) {
                Dot1 = this.Segments.get(i1).get(0);
                for (int i2 = 0; i2 < this.Segments.size(); i2++) {
                    Dot2 = this.Segments.get(i2).get(0);
                    if(i1 != i2 && IsIntersection(Dot1, Dot2)) 
                        this.Segments.get(i1).add(Dot2);
                }
            }
        }
        /**
         * For each segment, lists its distinct hidden cells. Each entry reuses DotKn, with DotKn
         * holding the hidden cell and Area holding the numbered points of the segment next to it;
         * a cell next to both A and B in B's segment gets Area B, A. AreaSegments index i matches
         * Segments index i.
         */
        private void SplitToArea() {
            boolean isInArea;
            Dot DotKn;
            DotKn Dot1 = null;
            ArrayList<Dot> DotKnList;
            this.AreaSegments = new ArrayList();
            for (int i1 = 0; i1 < this.Segments.size(); i1++) {//Проход по точкам
                this.AreaSegments.add(new ArrayList());     
                for(int i2 = 0; i2 < this.Segments.get(i1).size(); i2++) {
                    Dot1 = this.Segments.get(i1).get(i2);
                    for(int i3=0;i3<Dot1.Area.size();i3++) {//Проход по дотам из KnFlagArea точки  
                        DotKn = Dot1.Area.get(i3); 
                        isInArea = false; 
                        for(int j1=0;j1<this.AreaSegments.get(i1).size();j1++) {
                                IILogic.this.TurnStore_2.ComplexityInc(this.AreaSegments.get(i1).get(j1).DotKn,Const.Compl_Equal,1);
                                IILogic.this.TurnStore_2.ComplexityInc(DotKn,Const.Compl_Equal,1);
                            if(this.AreaSegments.get(i1).get(j1).DotKn.Equal(DotKn)) {
                                this.AreaSegments.get(i1).get(j1).Area.add(Dot1.DotKn);//DotKnИндекс не добавляем он не нужен
                                isInArea = true;
                                break;
                            }
                        }
                        if (!isInArea) {
                            DotKnList = new ArrayList<>();
                            DotKnList.add(Dot1.DotKn);
                            this.AreaSegments.get(i1).add(new DotKn(DotKn,DotKnList,0));//DotKnИндекс не нужен
                        }
                    }
                }
            }
        }  
        /**
         * One hidden cell under test: DotNumber holds its test or confirmed state, and KnIndex
         * holds the positions in KnVector of the numbered points next to it.
         */
        private class DotN {
            Integer DotNumber;
            Dot Dot;
            ArrayList<Integer> KnIndex;//Индексы связанных Кн
        }
        /**
         * Working data for one segment. DKnVector lists the numbered points touching its hidden
         * cells, and KnVector holds, at the same positions, the mines each point still needs.
         * DotNumbers lists the hidden cells, and ResultYes and ResultNo record how the cells agree
         * across consistent and inconsistent placements.
         */
        private class AreaCalc {
            ArrayList<Integer> KnVector;
            ArrayList<Dot> DKnVector;   
            ArrayList<DotN> DotNumbers;   
            Integer Pass; 
            ArrayList<Integer> ResultYes;
            ArrayList<Integer> ResultNo;   
            Dot KnFirstDot;//Первая точка области
            public AreaCalc () {
            }
            /**
             * Copies the vectors, and copies DotNumbers with new Dot objects, but the result lists
             * stay shared with the source; CalculateGroup replaces them on the copy straight away.
             */
            public AreaCalc Clone() {
                AreaCalc AreaCalc1 = new AreaCalc();
                DotN DotN1;
                int imax = this.KnVector.size();
                AreaCalc1.KnVector = new ArrayList(imax);
                AreaCalc1.DKnVector = new ArrayList(imax);
                for(int i1=0;i1<imax;i1++) {
                    AreaCalc1.KnVector.add(this.KnVector.get(i1));
                    AreaCalc1.DKnVector.add(this.DKnVector.get(i1).Clone());                
                } 
                imax = this.DotNumbers.size();
                AreaCalc1.DotNumbers = new ArrayList(imax);
                for(int i1=0;i1<imax;i1++) {
                    DotN1 = new DotN();
                    DotN1.DotNumber = this.DotNumbers.get(i1).DotNumber;
                    DotN1.Dot = this.DotNumbers.get(i1).Dot.Clone();
                    DotN1.KnIndex = new ArrayList(this.DotNumbers.get(i1).KnIndex.size());
                    for(int i2=0; i2 < this.DotNumbers.get(i1).KnIndex.size(); i2++)
                        DotN1.KnIndex.add(this.DotNumbers.get(i1).KnIndex.get(i2));
                    AreaCalc1.DotNumbers.add(DotN1);
                } 
                AreaCalc1.Pass = Pass;
                AreaCalc1.ResultNo = this.ResultNo;
                AreaCalc1.ResultYes = this.ResultYes;
                AreaCalc1.KnFirstDot = this.KnFirstDot.Clone();
                return AreaCalc1;
            }   
        }
        /**
         * Builds one AreaCalc per segment. DKnVector gathers, without repeats, every numbered
         * point touching a hidden cell of the segment. KnVector holds each point's field value
         * minus the flagged neighbours counted by KnAreaFlag, so a 3 with one flag gives 2. Every
         * hidden cell starts as TestNonFalg, and its KnIndex maps its numbered points to positions
         * in DKnVector; all of them were added just before, so GetKnVectorIndex finds them.
         */
        private void PrepareCalcData() {
            boolean IsIn;
            AreaCalc AreaCalc1;
            DotN DotN1;
            Dot Dot1;
            this.CalcData = new ArrayList<>(this.AreaSegments.size());
            for(int i1 = 0; i1 < this.AreaSegments.size(); i1++) {
                AreaCalc1 = new AreaCalc();
                AreaCalc1.KnFirstDot = this.Segments.get(i1).get(0).DotKn;
                AreaCalc1.DKnVector = new ArrayList<>();
                for(int i2 = 0; i2 < this.AreaSegments.get(i1).size(); i2++)   
                    for(int i3 = 0; i3 < this.AreaSegments.get(i1).get(i2).Area.size(); i3++) {//Формируем вектор открытых точек с учетом повторений 
                        IsIn = false;
                        Dot1 = this.AreaSegments.get(i1).get(i2).Area.get(i3); 
                        IILogic.this.TurnStore_2.ComplexityInc(Dot1,Const.Compl_Equal,1);
                        for(int i4 = 0; i4<AreaCalc1.DKnVector.size();i4++) {
                            IILogic.this.TurnStore_2.ComplexityInc(AreaCalc1.DKnVector.get(i4),Const.Compl_Equal,1);
                            if(AreaCalc1.DKnVector.get(i4).Equal(Dot1)) {
                                IsIn = true;
                                break;
                            }
                        }
                        if(!IsIn)  
                            AreaCalc1.DKnVector.add(Dot1);          
                } 
                AreaCalc1.KnVector = new ArrayList<>(AreaCalc1.DKnVector.size());
                for(int j1 = 0; j1 < AreaCalc1.DKnVector.size(); j1++) {
                    IILogic.this.TurnStore_2.ComplexityInc(AreaCalc1.DKnVector.get(j1),Const.Compl_ViewV,1);
                    AreaCalc1.KnVector.add(IILogic.this.D.GetField(AreaCalc1.DKnVector.get(j1))-IILogic.this.KnAreaFlag(IILogic.this.KnArea(AreaCalc1.DKnVector.get(j1))));//Формиреум вектор Кн с учетом расстановки флагов
                    IILogic.this.TurnStore_2.ComplexityInc(AreaCalc1.DKnVector.get(j1),Const.Compl_View,1);
                } 
                AreaCalc1.DotNumbers = new ArrayList<>(this.AreaSegments.get(i1).size());
                for(int i2 = 0; i2 < this.AreaSegments.get(i1).size(); i2++) {
                    DotN1 = new DotN();
                    DotN1.DotNumber = Const.TestNonFalg;
                    DotN1.Dot = this.AreaSegments.get(i1).get(i2).DotKn;//То на что расспределены точки  
                    DotN1.KnIndex = new ArrayList(this.AreaSegments.get(i1).get(i2).Area.size());//Формируем последовательность индексов связяаных диких точек
                    for(int i3 = 0; i3 < this.AreaSegments.get(i1).get(i2).Area.size(); i3++)
                        DotN1.KnIndex.add(this.GetKnVectorIndex(this.AreaSegments.get(i1).get(i2).Area.get(i3), AreaCalc1.DKnVector));
                    AreaCalc1.DotNumbers.add(DotN1);
                }    
                AreaCalc1.Pass = 0;
                this.CalcData.add(AreaCalc1);
            }
        }  
        /**
         * Brute force per segment, where each bit pattern n over the hidden cells is one mine
         * placement. A cell with its bit set uses up one from each adjacent count; the placement
         * fails if a count is already 0, or if any count is still above 0 at the end. Cells that
         * keep one state in every consistent placement are confirmed through TransferResult.
         * Example: a point needing 1 with hidden cells a and b passes with n=1 and n=2, so nothing
         * is confirmed. With a alone, n=1 confirms a as a mine.
         */
        private void CalculateGroup() {     
            boolean TestFail;
            int index;
            for (int i1 = 0; i1 < this.CalcData.size(); i1++) {//Проход по группе поиска
                if (this.CalcData.get(i1).DotNumbers.size() < this.MaxAreaSize) {
                    AreaCalc AreaCalc1 = this.CalcData.get(i1).Clone();
                    AreaCalc1.ResultNo = new ArrayList<>(AreaCalc1.DotNumbers.size());
                    AreaCalc1.ResultYes = new ArrayList<>(AreaCalc1.DotNumbers.size());
                    //pow-Возведение в степень
                    for (int n = 0; n < (int)Math.pow(2D, AreaCalc1.DotNumbers.size()); n++) {//Перебор расстановок мин                      
                        // Each placement starts from the segment's saved states and counts, which
                        // can already include states confirmed by an earlier segment. Because of
                        // the GroupDotNumber charge here, a 10-cell segment charges each cell 1024
                        // times, 102.4 in group search.
                        for (int j1 = 0; j1 < AreaCalc1.DotNumbers.size(); j1++) {
                            IILogic.this.TurnStore_2.ComplexityInc(AreaCalc1.DotNumbers.get(j1).Dot,Const.Compl_GroupDotNumber,1);
                            AreaCalc1.DotNumbers.get(j1).DotNumber = this.CalcData.get(i1).DotNumbers.get(j1).DotNumber;
                        }
                        for (int j1 = 0; j1  < AreaCalc1.KnVector.size(); j1++)//Для расчетного массива DOtKn
                            AreaCalc1.KnVector.set(j1,this.CalcData.get(i1).KnVector.get(j1));
                        TestFail = false;
                        for (int k = 0; k < AreaCalc1.DotNumbers.size() && !TestFail; k++) {//Проход по точкам, отмеченным битами n  
                            // Bit k of n selects cell k. A TestNonFalg cell becomes TestFalg,
                            // while a confirmed cell keeps its state. So a ConfirmFalg cell uses
                            // up counts only when its bit is set, and a ConfirmNonFalg cell never
                            // does.
                            if(((int)Math.pow(2D, k) & n) > 0) {
                                if (AreaCalc1.DotNumbers.get(k).DotNumber == Const.TestNonFalg)
                                    AreaCalc1.DotNumbers.get(k).DotNumber = Const.TestFalg;
                                IILogic.this.TurnStore_2.ComplexityInc(AreaCalc1.DotNumbers.get(k).Dot,Const.Compl_Const,1);
                                if (AreaCalc1.DotNumbers.get(k).DotNumber == Const.TestFalg || AreaCalc1.DotNumbers.get(k).DotNumber == Const.ConfirmFalg) {//1 мина и 10 1а потом мина
                                    IILogic.this.TurnStore_2.ComplexityInc(AreaCalc1.DotNumbers.get(k).Dot,Const.Compl_Const,2);
                                    for (int i2 = 0; i2 <  AreaCalc1.DotNumbers.get(k).KnIndex.size(); i2++) {
                                        index =  AreaCalc1.DotNumbers.get(k).KnIndex.get(i2);
                                        // A count of 0 means the point already has all the mines
                                        // it needs, so one more makes the placement impossible.
                                        if( AreaCalc1.KnVector.get(index) <= 0){
                                            TestFail = true;//Для проверки на проигрш
                                            break;
                                        }            
                                        AreaCalc1.KnVector.set(index, AreaCalc1.KnVector.get(index) - 1);//уменьшение по единиц
                                    }
                                }                      
                            }
                        }
                        if (!TestFail){//Проверка на выигрыш
                            for (int k = 0; k < AreaCalc1.KnVector.size(); k++){
                                // Every count must be used up exactly; a point still needing a
                                // mine rules the placement out.
                                if( AreaCalc1.KnVector.get(k) != 0) {
                                    TestFail = true;//Для проверки на выигрыш
                                    break;
                                }
                            }
                        }                            
                        // A placement with a failed count goes to ResultNo, and a consistent one
                        // goes to ResultYes.
                        if (TestFail)
                            Equivalence(AreaCalc1.ResultNo,AreaCalc1.DotNumbers); 
                        else
                            Equivalence(AreaCalc1.ResultYes, AreaCalc1.DotNumbers);                        
                    }//for n 
                    // Only cells whose test state was the same in every consistent placement are
                    // transferred; cells marked -1 disagreed. If no placement was consistent,
                    // ResultYes is empty and nothing changes.
                    for(int j1 = 0; j1 < AreaCalc1.ResultYes.size(); j1++) {
                        if(AreaCalc1.ResultYes.get(j1) == Const.TestFalg)  
                            this.TransferResult(AreaCalc1.DotNumbers.get(j1).Dot, Const.ConfirmFalg);//Перенос данных на основные списки
                        if(AreaCalc1.ResultYes.get(j1) == Const.TestNonFalg)  
                            this.TransferResult(AreaCalc1.DotNumbers.get(j1).Dot, Const.ConfirmNonFalg);//Перенос данных на основные списки                            
                    }
                }          
            }
        }  
        /**
         * For each segment, starts a new group and queues an open entry for each ConfirmNonFalg
         * cell not yet open and a flag entry for each ConfirmFalg cell not yet flagged, counting
         * each as a group-search turn. Each cell costs Const 4 and ViewV 2, which is 260 in group
         * search. A cell shared by several segments carries its confirmed state in all of them, so
         * it can be queued in several groups. Returns whether any open entry was queued.
         */
        private boolean OpenFields() {//Открыть необходимые поля  
            boolean success;            
            success = false;
            for(int i1 = 0; i1 < this.CalcData.size(); i1++) {
                IILogic.this.TurnStore_2.NewBuffer2Element();
                for(int i2 = 0; i2 < this.CalcData.get(i1).DotNumbers.size(); i2++) {
                    IILogic.this.TurnStore_2.ComplexityInc(this.CalcData.get(i1).DotNumbers.get(i2).Dot,Const.Compl_Const,4);
                    IILogic.this.TurnStore_2.ComplexityInc(this.CalcData.get(i1).DotNumbers.get(i2).Dot,Const.Compl_ViewV,2);
                    if (this.CalcData.get(i1).DotNumbers.get(i2).DotNumber == Const.ConfirmNonFalg && IILogic.this.D.GetFieldV(this.CalcData.get(i1).DotNumbers.get(i2).Dot) != Const.VisibleOpen) {
                        IILogic.this.TurnStore_2.addBuffer(this.CalcData.get(i1).DotNumbers.get(i2).Dot,Const.AIOpenDot);//6-ОткрытьТочку 7-УстановитьФлаг 5-Др.К.Подобный 8-производ.точки
                        IILogic.this.GameStat_2.SaveCountTurn(ST.Group_CountTurn,true,this.CalcData.get(i1).DotNumbers.get(i2).Dot);//Открытие поля     
                        success = true;
                    }
                    if (this.CalcData.get(i1).DotNumbers.get(i2).DotNumber == Const.ConfirmFalg && IILogic.this.D.GetFieldV(this.CalcData.get(i1).DotNumbers.get(i2).Dot) != Const.VisibleFlag) {
                        IILogic.this.TurnStore_2.addBuffer(this.CalcData.get(i1).DotNumbers.get(i2).Dot,Const.AISetFalg);//6-ОткрытьТочку 7-УстановитьФлаг 5-Др.К.Подобный 8-производ.точки   
                        IILogic.this.GameStat_2.SaveCountTurn(ST.Group_CountTurn,false,this.CalcData.get(i1).DotNumbers.get(i2).Dot);//Установка флага
                    }
                }
            }  
            return success;
        }         
        /**
         * Writes the confirmed state into every segment holding the same cell, matched with
         * Dot.Equal, so segments processed later start from that state.
         */
        private void TransferResult(Dot Dot1, Integer DotN1) {
            IILogic.this.TurnStore_2.ComplexityInc(Dot1,Const.Compl_Equal,1);
            for (int i1 = 0; i1 < this.CalcData.size(); i1++)
                for (int i2 = 0; i2 < this.CalcData.get(i1).DotNumbers.size(); i2++) {
                    IILogic.this.TurnStore_2.ComplexityInc(this.CalcData.get(i1).DotNumbers.get(i2).Dot,Const.Compl_Equal,1);
                    if (this.CalcData.get(i1).DotNumbers.get(i2).Dot.Equal(Dot1))
                        this.CalcData.get(i1).DotNumbers.get(i2).DotNumber = DotN1;   
                }
        }
        /**
         * Merges one placement into a result list. The first placement is copied; after that, each
         * position whose stored test state is the opposite of the current one becomes -1.
         * Positions holding -1 or a confirmed state stay as they are. Each cell is charged
         * Equivalence 4, which is 0.2 in group search.
         */
        private void Equivalence(ArrayList<Integer> Result, ArrayList<DotN> Current) {
            for(DotN Di:Current)
                IILogic.this.TurnStore_2.ComplexityInc(Di.Dot,Const.Compl_Equivalence,4);
            if(Result.size() > 0) {//Расхождение с прежним результатом помечается -1
                for (int i1 = 0; i1 < Result.size();i1++) {
                    if (Result.get(i1) == Const.TestFalg && Current.get(i1).DotNumber == Const.TestNonFalg ||
                            Result.get(i1) == Const.TestNonFalg && Current.get(i1).DotNumber == Const.TestFalg)
                        Result.set(i1,-1);
                }
            }
            else//Первый результат копируется
                for(int i1 = 0; i1 < Current.size(); i1++)
                    Result.add(Current.get(i1).DotNumber);                            
 
        }   
        /**
         * Linear search with Dot.Equal; returns -1 when the point is absent.
         */
        private Integer GetKnVectorIndex(Dot DotKn, ArrayList<Dot> DKnVector) {
            IILogic.this.TurnStore_2.ComplexityInc(DotKn,Const.Compl_ViewV,1);
            for (int i1 = 0; i1 < DKnVector.size(); i1++) {
                IILogic.this.TurnStore_2.ComplexityInc(DKnVector.get(i1),Const.Compl_ViewV,1);
                if(DotKn.Equal(DKnVector.get(i1)))
                    return i1;
            }
            return -1;
        }     
        /**
         * Debug frame marking the head point of every segment.
         */
        private void Test0() { //Лист внимания для групп поиска   
            IILogic.this.D.FillC();
            for (int i1 = 0; i1 < this.Segments.size(); i1++)
                IILogic.this.D.SetFieldC(this.Segments.get(i1).get(0).DotKn,10);
            IILogic.this.SaveFrame("Синим лист внимания для групп поиска");    
        }
        /**
         * Debug frames, one per segment head, marking its hidden neighbours and printing its
         * number minus its flag count.
         */
        private void Test1() {//Тест нулевой связки
            DotKn DotKn1;
            for (int i1 = 0; i1 < this.Segments.size(); i1++) {
                DotKn1 = this.Segments.get(i1).get(0);
                IILogic.this.D.FillC();
                IILogic.this.D.SetFieldC(DotKn1.DotKn,6);
                for(int i2 = 0; i2 < DotKn1.Area.size(); i2++) 
                    IILogic.this.D.SetFieldC(DotKn1.Area.get(i2),9);
                IILogic.this.SaveFrame("Область Кн:\nKN-фиолетовый \narea - розовый \nKn="+(IILogic.this.D.GetField(DotKn1.DotKn)-DotKn1.FlagCount));
            }            
        }
        /**
         * Debug frames: the overview of segment heads, then one frame per segment showing its head
         * and the points attached to it.
         */
        private void Test2() {//Тест Сегментов 
            Test0();
            for (int i1 = 0; i1 < this.Segments.size(); i1++) {
                IILogic.this.D.FillC();
                for(int i2 = 0; i2 < this.Segments.get(i1).size(); i2++) {
                    if (i2 == 0)
                        IILogic.this.D.SetFieldC(this.Segments.get(i1).get(i2).DotKn,10);
                    else
                        IILogic.this.D.SetFieldC(this.Segments.get(i1).get(i2).DotKn,11);
                }
                IILogic.this.SaveFrame("\nОтрезки:\n нчало - синий \nпродолжение - лазурь \n");
            }            
        }
        /**
         * Debug frames, one per segment, showing its hidden cells and the numbered points each one
         * touches.
         */
        private void Test4() { 
            for (int i1 = 0; i1 < this.AreaSegments.size(); i1++) {
                IILogic.this.D.FillC();
                for(int i2 = 0; i2 < this.AreaSegments.get(i1).size(); i2++) {
                    if(i2 == 0)
                        IILogic.this.D.SetFieldC(this.AreaSegments.get(i1).get(i2).DotKn,8);
                    else
                        IILogic.this.D.SetFieldC(this.AreaSegments.get(i1).get(i2).DotKn,6);
                    for(int i3 = 0; i3 < this.AreaSegments.get(i1).get(i2).Area.size(); i3++) 
                        IILogic.this.D.SetFieldC(this.AreaSegments.get(i1).get(i2).Area.get(i3),9);
                }
                IILogic.this.SaveFrame("\nОбласти отрезков и их Кн :\n Скрытая область - Фиолетовый \nСвязанные Кн - розовый \n");
            }            
        }
        /**
         * Debug frames, one per segment, showing the DKnVector points, the hidden cells of the
         * matching AreaSegments entry (in the same order as DotNumbers) and the head, with the
         * three list sizes in the caption.
         */
        private void Test5() { 
            int i2;
            for (int i1 = 0; i1 < this.CalcData.size(); i1++) {
                IILogic.this.D.FillC();
                for(i2 = 0; i2 < this.CalcData.get(i1).DKnVector.size(); i2++)                 
                    IILogic.this.D.SetFieldC(this.CalcData.get(i1).DKnVector.get(i2),11);
                for(i2 = 0; i2 < this.CalcData.get(i1).DotNumbers.size(); i2++) {                  
                  IILogic.this.D.SetFieldC(this.AreaSegments.get(i1).get(i2).DotKn,6);
                }
                IILogic.this.D.SetFieldC(this.Segments.get(i1).get(0).DotKn,4);
                IILogic.this.SaveFrame("\nОбласти CalcData и их векторы :\n Скрытая область - Фиолетовый \n Вектор Кн - лазурь \n Основная точка Кн - зеленый"
                        +"\nКоличество элементов\n Segments:"+this.Segments.size()+"\nAreaSegments:"+this.AreaSegments.size()+"\nCalcData:"+this.CalcData.size());
            }           
        }     
        /**
         * Debug frames of the group result per segment: the count-vector points, the hidden cells
         * and the head, with the cells now ConfirmFalg or ConfirmNonFalg painted over them.
         */
        private void Test6() {//Расчет площадей 
            int i2;
            for (int i1 = 0; i1 < this.CalcData.size(); i1++) {
                IILogic.this.D.FillC();
                for(i2 = 0; i2 < this.CalcData.get(i1).DKnVector.size(); i2++)
                    IILogic.this.D.SetFieldC(this.CalcData.get(i1).DKnVector.get(i2),9);
                for(i2 = 0; i2 < this.CalcData.get(i1).DotNumbers.size(); i2++)
                    IILogic.this.D.SetFieldC(this.CalcData.get(i1).DotNumbers.get(i2).Dot,6);
                IILogic.this.D.SetFieldC(this.CalcData.get(i1).KnFirstDot,4);//Зеленый НасыщСинийЗел  
                for(i2 = 0; i2 < this.CalcData.get(i1).DotNumbers.size(); i2++) {
                    if (this.CalcData.get(i1).DotNumbers.get(i2).DotNumber == Const.ConfirmFalg)
                        IILogic.this.D.SetFieldC(this.CalcData.get(i1).DotNumbers.get(i2).Dot,10);
                    if (this.CalcData.get(i1).DotNumbers.get(i2).DotNumber == Const.ConfirmNonFalg)
                        IILogic.this.D.SetFieldC(this.CalcData.get(i1).DotNumbers.get(i2).Dot,11);        
                }                
                IILogic.this.SaveFrame("\nРасчет областей:\nОсновная Кн -зеленый\nКн точеки области - светлорозовый\nСкрытые точки области - фиолетовый"+
                        "\nНайденных флагов - синий\nнайденных пустых мест - светлосиний");
            }            
        }                 
    }   
}
