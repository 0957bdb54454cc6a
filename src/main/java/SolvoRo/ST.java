package SolvoRo;

//Вспомогательный класс. 
//Индексы параметров ии (static final).
public class ST {
    //Параметры AI Random
    public static final int    Random_CountPhase       = 0;
    public static final int    Random_CountTurn        = 1;
    public static final int    Random_Time             = 2;
    public static final int    Random_Errors           = 3;
    
    //Параметры AI Simple
    public static final int    Simple_CountPhase       = 4;
    public static final int    Simple_CountTurn        = 5;
    public static final int    Simple_Time             = 6;
    public static final int    Simple_Errors           = 7;   
    
    //Параметры AI Group
    public static final int    Group_CountPhase        = 8;
    public static final int    Group_CountTurn         = 9;
    public static final int    Group_Time              = 10;
    public static final int    Group_Errors            = 11;    
    
    //Количество фаз
    public static final int    Phase                   = 12;
}//class
