package SolvoRo;

public class MinesServer {
    private ContentData      D;
    private MinesLogic       ML;
    private SolvoRo_2 MI;
    private IILogic          II;

    //линкуем классы. Да, присутствует дублирование но тоже хорошо.
    private void NewMatch() {
        // Each match builds a new ContentData and wires it to all three parts, so no state is
        // shared across matches.
        D            = new ContentData();
        MI           = new SolvoRo_2(D);
        ML           = new MinesLogic(D,MI);
        II           = new IILogic(D,ML,MI);
        //связываем классы друг с другом
        MI.GetLinks(ML, II);
        ML.GetLinks(II);
        // The field must be cleared and the counters reset before II's thread starts reading it.
        ML.SetField();
    }//NewMatch
    //регистрация IIP. Его запускаем, сетим в потоке и работает.
    private void PlayersReg() {
        MI.GetLinks(ML, II);
        // II runs on its own thread alongside the interface, and both reach ML and D.
        new Thread(II).start();
    }//PlayersReg

    public static void main(String[] args) {
        MinesServer  M1 = new  MinesServer();
        M1.NewMatch();
        M1.PlayersReg();
    }//main
}
