package SolvoRo;

import java.util.ArrayList;

class MinesLogic {
    private ContentData      D;
    private SolvoRo_2 MI;
    private IILogic          II;
    // служебные поля
    private boolean    FirstTurn;           //первый выстрел игрока
    private double     HP;				    //очки HP
    private double     HPInc;               //точнось выстрела HP
    private double     HSpeed;              //модификатор увеличения очков
    private double     AIP;                 //очки II
    private double     AIPInc;              //точность выстрела II
    private long       HSpeedIncTimer;      //счетчик для HSpeed
    private boolean    HSpeedInc;           //признак залипания для HSpeed
    private long       HSpeedDecTimer;      //счетчик для HSpeed
    private final double HSpeedMultipler = 3;         //Величина прибавки коэффициента HSpeed
    private final long   HSpeedDecValue  = 3000;        //Время уменьшения HSpeed, если нет попаданий
    private long       StatTimeval;         //используется для вычисления для телеметрии
    private int        isGameEnd;
    
    
    //служебный конструктор
    public  MinesLogic(ContentData D,SolvoRo_2 MI){
        this.D  = D;
        this.MI = MI;
    }//MinesLogic
    //служебная процедура. Передача ссылки на ии
    public void GetLinks(IILogic II){
        this.II = II;
    }//GetLinks
    //служебная процедура. Передача данных поля
    public void GetContent(ContentData D){
        this.D  = D;
    }//GetContent
    //служебная процедура. Обнуление поля и служебних переменных
    protected void SetField (){
        for (int y=0; y<D.getyl(); y++)
            for (int x=0; x<D.getxl(); x++) {
                D.SetField(y, x,Const.DotEmpty);
                D.SetFieldV(y, x,Const.VisibleNone);
                D.SetFieldC(y, x,Const.Color_None);
            }//for x
        FirstTurn    = true;
        HP           = 0;
        HPInc        = 0;
        AIP          = 0;
        AIPInc       = 0;
        HSpeed       = 0;
        isGameEnd    = 0;
    }
    
    //служебная функция. Вставляет переменные и вызывает основную
    public boolean PlayerTurn(Dot Dot1, int p) {
        return PlayerTurn(Dot1.y, Dot1.x, p);
    }//PlayerTurn
    //служебная процедура. Для управления игрой из под интерфейса и для самоуправления игрока (ии).
    public boolean PlayerTurn(int y,int x, int p) {
        // Mines are laid only on the first p==4 shot at (y,x), so that shot can never hit a mine;
        // both speed timers start from this moment.
        if (FirstTurn && p==Const.HumanOpenDot) {
            SetMines(y,x);            //расставляем мины, если это первый выстрел игрока
            HSpeedIncTimer  = System.currentTimeMillis();
            HSpeedDecTimer  = System.currentTimeMillis();
        }
        boolean result = false;
        //переключатель
        if (!FirstTurn) {
            // Flagging (p==7) only applies to a closed cell, and colour 23 set by p==3 is kept
            // under the flag.
            if (p==Const.AISetFalg && D.GetFieldV(y, x)==Const.VisibleNone) {
                D.SetFieldV(y, x,Const.VisibleFlag);
                if (D.GetFieldC(y, x)!=Const.Color_HumanSetFlag)
                    D.SetFieldC(y, x,Const.Color_AISetFlag);
            }//if
            // Unflagging (p==5) only clears a cell in state 2; a colour-23 mark survives it.
            if (p==Const.AIunSetFalg && D.GetFieldV(y, x)==Const.VisibleFlag) {
                D.SetFieldV(y, x,Const.VisibleNone);
                if (D.GetFieldC(y, x)!=Const.Color_HumanSetFlag)
                    D.SetFieldC(y, x,Const.Color_None);
            }//if
            if (p==Const.AIOpenDot) {
                // A p==6 hit on a mine costs the second side 50 points and returns true;
                // RevealMapL still runs but does nothing on a mine cell.
                if (D.GetField(y, x)==Const.DotMine) {
                    D.SetFieldV(y, x,Const.VisibleOpen);
                    D.SetFieldC(y, x,Const.Color_AIOpenDot);
                    UpdatePoints(0, -50);
                    result = true;      // true -если это очередь игрокам
                }//включен просчет попаданий
                RevealMapL(y, x,Const.Color_AIOpenDot);
            }//if
        }//if
        // A p==3 mark toggles colour 23, except on a flagged cell or an opened mine.
        if (p==Const.HumanSetFalg && D.GetFieldC(y, x)!=Const.Color_AISetFlag && (D.GetField(y, x) != Const.DotMine || D.GetFieldV(y, x) != Const.VisibleOpen)) {//if p==3...
            if (D.GetFieldC(y, x)==Const.Color_HumanSetFlag)
                D.SetFieldC(y, x,Const.Color_None);
            else if (D.GetFieldC(y, x)!=Const.Color_HumanSetFlag)
                D.SetFieldC(y, x,Const.Color_HumanSetFlag);
            II.HumanTurn(y,x,p);
        }//if p==3...
        // Cells with colour 20 or 23 ignore p==4; an opened mine is charged 50 against HP.
        if (p==Const.HumanOpenDot && (D.GetFieldC(y, x)!=Const.Color_AISetFlag && D.GetFieldC(y, x)!=Const.Color_HumanSetFlag)) {//if p==4...
            if (D.GetField(y, x)==Const.DotMine) {
                D.SetFieldV(y, x,Const.VisibleOpen);
                D.SetFieldC(y, x,Const.Color_HumanOpenDot);
                UpdatePoints(-50, 0);
                result = true;      // true -если это очередь игрокам
            }//включен просчет попаданий
            // This flag lets the next positive HP gain raise HSpeed; RevealMapL clears it after
            // the first scoring cell, so one shot raises the speed only once.
            HSpeedInc = true;
            II.HumanTurn(y,x,p);
            //если включено поле. То раскрываем участок.
            RevealMapL(y, x,Const.Color_HumanOpenDot);
        }//if p==4...
        MI.UpdateContent();
        // FirstTurn is cleared only after the reveal, so cells opened by the first shot score
        // nothing and get colour 0.
        if (FirstTurn && p==Const.HumanOpenDot)
            FirstTurn = false;
        return result;       // false значить это очередь ии
    }//PlayerTurn
    
    //служебная процедура. Подсчет очков
    public void UpdatePoints(double Hi, double Ai) {
        //Счетчик сброса уровня HSpeed, при залипгах.
        if (System.currentTimeMillis()-HSpeedDecTimer>HSpeedDecValue) {
            // HSpeed decays by a tenth at most once per HSpeedDecValue ms (3 s), and only when
            // points are updated.
            HSpeed = HSpeed*9/10;
            HSpeedDecTimer = System.currentTimeMillis();
        }//if
        //+HP
        if (Hi>0) {
            if (HSpeedInc) {
                double HSpeedIncVal = (System.currentTimeMillis()-HSpeedIncTimer)/1000.0;// переводим в милисекундах в секунды
                // The interval is clamped to 0.2 s, so one gain raises HSpeed by at most 3/(2+1) =
                // 1.
                if (HSpeedIncVal<0.2)HSpeedIncVal = 0.2;// если по таймеру будет меньше 200 милисекунд, то принимаем за 0.2.
                HSpeedIncTimer  = System.currentTimeMillis();
                // Example: HSpeed 0, 1 s since the last gain: 0 + 3/(10*1+1) ≈ 0.27, so a value of
                // 2 yields HPInc ≈ 2.55.
                HSpeed = HSpeed*9/10+HSpeedMultipler/(10*HSpeedIncVal+1);//увеличиваем и сглаживаем очки. И считаем поток расхода схода в секунду.
            }
            HPInc = (1+HSpeed)*Hi;
            HP    = HP + HPInc;
        }//if
        //-HP
        if (Hi<0) {
            HPInc = Hi;
            HP    = HP + HPInc;
            // HP never goes below zero, and any penalty resets HSpeed completely.
            if (HP<0)   HP = 0;
            HSpeed = 0;
        }//if
        //+ai
        if (Ai>0) {
            AIPInc = Ai;
            AIP    = AIP + AIPInc;
            // StatTimeval sums the second side's positive gains; each time it passes 20 it resets
            // and tells II whether that side leads (10) or trails (-5).
            StatTimeval += AIPInc;
            //Метод для расчета отставания или опережения ии
            if (StatTimeval>20) {
                StatTimeval = 0;
                if ((AIP-HP)>0) II.TimeMidle(10); else II.TimeMidle(-5);
            }//if
        }//if
        //-ai
        if (Ai<0) {
            AIPInc = Ai;
            AIP    = AIP + AIPInc;
        }//if
        //установка признака окончания игры
        int mi = MinesFreeCount();
        // The game ends when every mine is flagged, marked or opened: 1 when the player has at
        // least the AI's score, 2 when the AI has more; points scored after that change nothing.
        if (mi==0 && isGameEnd==0) {
            if (HP>=AIP) isGameEnd = Const.HumanWin;
            else isGameEnd = Const.AIWin;
        }//if
        //изменения данных на экране
        MI.UpdatePoints(Math.round(HP),Math.round(HPInc), Math.round(AIP),Math.round(AIPInc),HSpeed,MinesFreeCount(),isGameEnd);

    }//UpdatePoints
    //расчитывает количество уоличетсво оставшихся мин
    private int MinesFreeCount() {
        int c = 0;
        for(int y=0; y<D.getyl(); y++)
            for(int x=0; x<D.getxl(); x++) {
                // A mine counts once whether flagged, marked 23 or opened; only real mines (10)
                // count, so wrong flags do not lower the result.
                if ((D.GetFieldV(y, x)==Const.VisibleFlag||(D.GetFieldC(y, x)==Const.Color_HumanSetFlag)) && D.GetField(y, x)==Const.DotMine) c++;
                if  (D.GetFieldV(y, x)==Const.VisibleOpen && D.GetField(y, x)==Const.DotMine)                               c++;
            }//for x
        return D.getMcount()-c;
    }
    //алгорит надежного курсового раскрытия нулевых ячеек. Результат-четкие границы
    private void RevealMapL(int y, int x, int Color) {
        if (x>=0 && x<D.getxl() && y>=0 && y<D.getyl()) {
            // Opening the cell before recursing stops neighbours from revisiting it, which would
            // otherwise recurse without end.
            if (D.GetFieldV(y, x)==Const.VisibleNone && D.GetField(y, x)==Const.DotEmpty) {
                D.SetFieldV(y, x,Const.VisibleOpen);
                D.SetFieldC(y, x,Const.Color_GrayForEmpyDot);
                pause(0);
                RevealMapL(y-1, x-1,Color);
                RevealMapL(y-1, x,Color);
                RevealMapL(y-1, x+1,Color);
                RevealMapL(y, x-1,Color);
                RevealMapL(y, x+1,Color);
                RevealMapL(y+1, x-1,Color);
                RevealMapL(y+1, x,Color);
                RevealMapL(y+1, x+1,Color);
            }//if
            // A numbered cell opens and scores its own number for the side named by Color (21 or
            // 22), but never spreads the fill.
            if (D.GetFieldV(y, x)==Const.VisibleNone && D.isGetFieldN(y, x)) {
                D.SetFieldV(y, x,Const.VisibleOpen);
                if (!FirstTurn) {
                    if (Color==Const.Color_AIOpenDot) {
                        UpdatePoints(0, D.GetField(y, x));
                    }//if
                    if (Color==Const.Color_HumanOpenDot) {
                        UpdatePoints(D.GetField(y, x), 0);
                        HSpeedInc = false;
                    }
                    D.SetFieldC(y, x,Color);
                } else D.SetFieldC(y, x,Const.Color_None);
                pause(0);
            }//if
            MI.UpdateContent();
        }//if x...
    }//RevealMapL
    
    private void HSpeedUpdate() {
    }//HSpeedUpdate
    
    //алогритм полного раскрытия карты
    private void RevealMapAll() {
        for (int i = 0; i<D.getyl(); i++)
            for(int j = 0; j<D.getxl(); j++) D.SetFieldV(i, j,Const.VisibleOpen);
    }                                                  //RevealMapAll
    //служебная процедура для прорисовки
    public void pause(double t) {
        MI.UpdateContent();
        try {
            if (t>0) Thread.sleep((int)t);
        } catch(InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }//pause
    //служебная фунция. Определяет близость яйчейки к координатам (yf,xf) и используется в алгоритме расстановки мин.
    private boolean IsCloser(int y,int x, int yf, int xf) {
        // A cell counts as close when it is in the 3x3 block or up to 3 cells away in the same row
        // or column; mines are never placed there.
        if (Math.abs(x-xf)<=1 && Math.abs(y-yf)<=1) return true;
        if (x==xf && (Math.abs(y-yf)<=3)) return true;
        if (y==yf && (Math.abs(x-xf)<=3)) return true;
        return false;
    }//IsCloser
    //данная процедура расставляет мины в начале первого хода и рассчитывает для каждой ячейки кол-во мин вокруг.
    protected void SetMines(int yf, int xf) {
        //Инициализация
        int MCount  = 0;
        int x = 0;
        int y = 0;
        //обнуляем все ячейки
        int i;
        for(y = 0; y<D.getyl(); y++)
            for (x = 0; x<D.getxl(); x++) D.SetField(y, x,Const.DotEmpty);
        //расставляем мины
        do {
            y =  (int)((Math.random())*D.getyl());//Random distribution
            x =  (int)((Math.random())*D.getxl());//Random distribution
            boolean SafeMine;
            do {
                SafeMine = true;
                // кроме того что проверяем есть ли в ячейке другая мина, проверяем ячейка не в нашем ли квадрате (curve)?
                if (D.GetField(y, x)==Const.DotMine || IsCloser(y,x,yf,xf)) {
                    // direction is -1 or +1 with equal odds; the scan then walks row by row,
                    // wrapping at both ends of the field, to the next free cell.
                    int direction = (int)(Math.random()+0.5)*2-1;
                    do {
                        x += direction;
                        if (x<0) {
                            y += direction;
                            x = D.getxl()-1;
                        }
                        if (x==D.getxl()) {
                            y += direction;
                            x = 0;
                        }//if
                        if (y<0) {
                            y =  D.getyl()-1;
                        }//if
                        if (y==D.getyl()) {
                            y =  0;
                        }//if
                    }//while
                    while (D.GetField(y, x)==Const.DotMine || IsCloser(y,x,yf,xf));
                }//if x==xf && y==yf
                D.SetField(y, x,Const.DotMine);
                SafeMine = false;
                ArrayList<Dot> LMines1 = KnArea(y, x);
                int j;
                for(j = 0; j<LMines1.size(); j++) { //наращиваем значение мин вокруг ячейки
                    // Neighbour counts are raised on a trial basis; SafeMine stays true if at
                    // least one neighbour is a plain cell.
                    if (D.GetField(LMines1.get(j))!=Const.DotMine && D.GetField(LMines1.get(j))!=Const.DotNotExist) {
                        D.SetField(LMines1.get(j), D.GetField(LMines1.get(j))+1);
                        SafeMine = true;
                    }//if
                }//for j
                if (SafeMine) {
                    for(j = 0; j<LMines1.size(); j++) { //START FOR j
                        if (D.GetField(LMines1.get(j))!=Const.DotMine) {
                            Dot DotKn = LMines1.get(j);
                            ArrayList<Dot> LMines2 = KnArea(DotKn);
                            int p;
                            for(p = 0; p<LMines2.size(); p++) { //START FOR p
                                SafeMine = false;
                                //Условия возможности существования мины в ячейки (y[j],x[j])
                                //1: пустая ячейка.
                                if (D.GetField(LMines2.get(p))==Const.DotEmpty) {
                                    SafeMine = true;
                                    break;
                                }//1
                                if (!SafeMine && D.GetField(LMines2.get(p))==Const.DotMine) {
                                    //2: мина + с ней смежна без контакта пустая сейка.
                                    Dot DotP = LMines2.get(p);
                                    ArrayList<Dot> LMines3 = KnArea(DotP);
                                    int t1;
                                    for (t1 = 0; t1 < LMines2.size(); t1++)
                                        if (D.isGetFieldN(LMines2.get(t1)) && !IsInKnArea(LMines3, LMines2.get(t1))) {
                                            SafeMine = true;
                                            break;
                                        }
                                    if (!SafeMine) for(t1 = 0; t1 < LMines3.size(); t1++)
                                        if (D.isGetFieldN(LMines3.get(t1)) && !IsInKnArea(LMines2, LMines3.get(t1))) {
                                            SafeMine = true;
                                            break;
                                        }
                                }//2
                                else if (!SafeMine) SafeMine = true; //3
                            }//for p
                        }//if
                        if (!SafeMine) break;                 //выходи, если появилось условие (возможность) размещения и по этому Y[i], X[i]
                    }//for j                                      //конец выполнения второго уровня for
                }
                    // The trial fails (also when no neighbour is a plain cell): the counts are
                    // undone and the cell cleared, and another spot is tried.
                    if (!SafeMine) {                      //выполняем если вторая условие не сработало и 1-я все еще не выполнена
                        //восстановить параметры мин в естественное значение
                        for(j= 0; j<LMines1.size(); j++) {
                            if (D.GetField(LMines1.get(j))!=Const.DotMine)
                                D.SetField(LMines1.get(j), D.GetField(LMines1.get(j))-1);
                        }//for j
                        D.SetField(y, x,Const.DotEmpty);
                        y =  (int)((Math.random())*D.getyl());
                        x =  (int)((Math.random())*D.getxl());
                    }
            } while (!SafeMine);                               //Условие 1
            D.SetField(y, x,Const.DotMine);
            MCount++;                                                //legge una mina..
        } while (MCount<D.getMcount());
        //расчитываем значение всех ячеек после расстановки мин
        for(y = 0; y<D.getyl(); y++)
            for (x = 0; x<D.getxl(); x++) {
                // Counts are computed again from scratch and only set when greater than zero.
                // Out-of-field reads rely on D for edge cells.
                if (D.GetField(y, x)!=Const.DotMine) {
                    i = 0;
                    if (D.GetField(y-1, x-1)==Const.DotMine)i++;
                    if (D.GetField(y-1, x)==Const.DotMine)  i++;
                    if (D.GetField(y-1, x+1)==Const.DotMine)i++;
                    if (D.GetField(y, x-1)==Const.DotMine)  i++;
                    if (D.GetField(y, x+1)==Const.DotMine)  i++;
                    if (D.GetField(y+1, x-1)==Const.DotMine)i++;
                    if (D.GetField(y+1, x)==Const.DotMine)  i++;
                    if (D.GetField(y+1, x+1)==Const.DotMine)i++;
                    if (i>0) D.SetField(y, x,i);
                }//if
            }//for
    }//SetMines
    //служебная функция. возврашает ячеки которое находится рядом
    private ArrayList<Dot> KnArea(int y,int x) {
        ArrayList<Dot> yxAList = new ArrayList<Dot>(8);
        // A neighbour is kept only when D reports a state of 0 or more for it, which lets D shut
        // out cells beyond the border.
        if (D.GetFieldV(y-1, x-1)>=0) yxAList.add(new Dot(y-1, x-1));
        if (D.GetFieldV(y-1, x  )>=0) yxAList.add(new Dot(y-1, x));
        if (D.GetFieldV(y-1, x+1)>=0) yxAList.add(new Dot(y-1, x+1));
        if (D.GetFieldV(y  , x-1)>=0) yxAList.add(new Dot(y, x-1));
        if (D.GetFieldV(y  , x+1)>=0) yxAList.add(new Dot(y, x+1));
        if (D.GetFieldV(y+1, x-1)>=0) yxAList.add(new Dot(y+1, x-1));
        if (D.GetFieldV(y+1, x  )>=0) yxAList.add(new Dot(y+1, x));
        if (D.GetFieldV(y+1, x+1)>=0) yxAList.add(new Dot(y+1, x+1));
        return yxAList;
    }//KnArea
    //служебная функция. Происходит то же что и чиста версия. Только идущая ниже сразу первому
    private ArrayList<Dot> KnArea(Dot Dot1) {
        return KnArea(Dot1.y, Dot1.x);
    }//KnArea
    //служебная функция. Спрашивает, прнадлежит ячейка ту или иную ннзончке
    private boolean IsInKnArea(ArrayList<Dot> LDot, Dot Dot1) {
        for(int i = 0;i<LDot.size();i++){
            int y = LDot.get(i).y;
            int x = LDot.get(i).x;
            if (y==Dot1.y && x==Dot1.x) return true;
        }//for i
        return false;
    }//IsInKnArea
}
