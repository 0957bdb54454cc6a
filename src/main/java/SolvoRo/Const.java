/*
 * Groups the int and boolean codes used for dot contents, visibility states, flag tests, turns,
 * solver phases, debug channels and colours. Within each group the values are distinct, and
 * ContentData stores the dot and visibility codes in byte cells.
 */
package SolvoRo;

public class Const {

        /**
         * ContentData.isGetFieldN treats values strictly between DotEmpty and DotMine as numbered
         * dots, so DotMine has to stay above the largest count kept in a cell. All three codes
         * must also fit in a byte, because the grids are byte arrays.
         */
        public static final int DotMine = 10;
        public static final int DotEmpty = 0;
        /**
         * ContentData getters return this for coordinates outside the field, so it must not
         * collide with any stored dot value; because it is negative it also fails the isGetFieldN
         * range test.
         */
        public static final int DotNotExist = -1;

        /**
         * These values go into ContentData's visibility grid, and SetFieldV counts a dot as
         * revealed only on the step from VisibleNone to VisibleOpen.
         */
        public static final int VisibleNone = 0;
        public static final int VisibleOpen = 1;
        public static final int VisibleFlag = 2;

        /**
         * The Confirm codes, 10 and 11, lie outside the range of the Test codes, 0 and 1, so the
         * two kinds can be told apart by value.
         */
        public static final int TestNonFalg = 0;
        public static final int TestFalg = 1;
        public static final int ConfirmNonFalg = 11;
        public static final int ConfirmFalg = 10;

        /**
         * HumanSetFalg, HumanOpenDot and the AI codes 5 to 7 form one run from 3 to 7 with no
         * repeats.
         */
        public static final int HumanSetFalg = 3;
        public static final int HumanOpenDot = 4;

        public static final int TimeMid = 7000;

        public static final int HumanWin = 1;
        public static final int AIWin = 2;

        public static final int AIunSetFalg = 5;
        public static final int AIOpenDot = 6;
        public static final int AISetFalg = 7;

        public static final boolean BombOpen = true;
        public static final boolean BombNotOpen = false;

        public static final int Compl_View = 1;
        public static final int Compl_ViewV = 2;
        public static final int Compl_Equal = 3;
        public static final int Compl_Const = 4;
        public static final int Compl_Equivalence = 5;

        public static final int Compl_NextPhaseFull = 6;

        public static final int Compl_Coord = 7;

        public static final int Compl_GroupDotNumber = 8;
        public static final int Compl_GroupKnIndex = 9;
        public static final int Compl_GroupCalc = 10;

        public static final int Compl_Stat_Open = 0;
        public static final int Compl_Stat_Running = 1;
        public static final int Compl_Stat_Closed = 2;

        /**
         * The phase numbers are not in declaration order: StartGame is 0, RandomSearch 1,
         * SimpleSearch 2, GroupSearch 3 and MakeTurn 4.
         */
        public static final int Phase_SimpleSearch = 2;
        public static final int Phase_GroupSearch = 3;
        public static final int Phase_RandomSearch = 1;
        public static final int Phase_MakeTurn = 4;
        public static final int Phase_StartGame = 0;

        /**
         * Debug codes are clustered, for example 21–22, 31–36 and 40–44, with Debug_None at 0; a
         * new code has to avoid every value already taken.
         */
        public static final int Debug_None =0;
        public static final int Debug_RandomResult =1;
        public static final int Debug_RandomDetail =2;
        public static final int Debug_NewRevealDot =3;
        public static final int Debug_AttentionList =4;

        public static final int Debug_SetFalgResult =5;
        public static final int Debug_SetFalgDetail =6;

        public static final int Debug_OpenDot =7;
        public static final int Debug_OpenDotDetail =8;

        public static final int Debug_ForgotDot =9;

        public static final int Debug_GroupOne =21;
        public static final int Debug_GroupTwo =22;

        public static final int Debug_GroupFour =40;
        public static final int Debug_GroupFour1 =41;
        public static final int Debug_GroupFour2 =42;
        public static final int Debug_GroupFour3 =43;
        public static final int Debug_GroupFour4 =44;

        public static final int Debug_FullResult =31;
        public static final int Debug_FullDeatil =32;

        public static final int Debug_IIResponse =33;
        public static final int Debug_IIPhaseStat =35;

        public static final int Debug_MakeTurn =36;

        public static final int Debug_SetMinesII =50;

        public static final int Debug_SetDataForTest =99;


        public static final int Color_None = 0;
        public static final int Color_Pink = 1;
        public static final int Color_LightBlue = 2;
        public static final int Color_Purple = 3;
        public static final int Color_Green = 4;
        public static final int Color_White = 5;
        public static final int Color_PurpleLight = 6;
        public static final int Color_Red = 7;
        public static final int Color_RedLight = 8;
        public static final int Color_PinkLight = 9;
        public static final int Color_BlueMidnight = 10;
        public static final int Color_Cyan = 11;
        public static final int Color_GrayDark = 12;
        public static final int Color_DarkSlateGrey = 13;
        public static final int Color_Yellow = 14;
        public static final int Color_BluePowder = 15;
        public static final int Color_PurpleBright = 16;
        public static final int Color_GreenBright = 17;
        public static final int Color_Orange = 18;
        public static final int Color_OrangeLight = 19;

        /**
         * The move colours 20 to 23 and the empty-dot grey 24 continue the palette numbering after
         * Color_OrangeLight, so all colour codes from 0 to 24 are distinct.
         */
        public static final int Color_AISetFlag = 20;
        public static final int Color_AIOpenDot = 21;
        public static final int Color_HumanOpenDot = 22;
        public static final int Color_HumanSetFlag = 23;
        public static final int Color_GrayForEmpyDot = 24;

        public static final int LD_FirstTurn = 1;
        public static final int LD_Empty = 2;
        public static final int LD_Parent = 3;

    }
