package cn.torretia.permissions;

public final class R {
    private R() {}

    public static final class attr {
        public static final int imageId = 2130969184;
        public static final int isBold = 2130969201;
        public static final int isBreak = 2130969202;
        public static final int textColor = 2130969838;
        public static final int title = 2130969888;
        public static final int titleSize = 2130969899;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131099683;
        public static final int nocolor = 2131100256;
        public static final int purple_200 = 2131100272;
        public static final int purple_500 = 2131100273;
        public static final int purple_700 = 2131100274;
        public static final int teal_200 = 2131100292;
        public static final int teal_700 = 2131100293;
        public static final int white = 2131100308;
        public static final int yell = 2131100309;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230865;
        public static final int ic_launcher_foreground = 2131230866;
        public static final int shape_blue = 2131230951;
        public static final int shape_huise = 2131230959;
        public static final int shape_white = 2131230969;

        private drawable() {}
    }

    public static final class id {
        public static final int addView = 2131296357;
        public static final int llButton = 2131296698;
        public static final int llRefuseBg = 2131296700;
        public static final int tvBreak = 2131297068;
        public static final int tvContent = 2131297074;
        public static final int tvOk = 2131297087;
        public static final int tvPreposition = 2131297091;
        public static final int tvTitle = 2131297100;

        private id() {}
    }

    public static final class layout {
        public static final int permanager_dialog_permissions = 2131493078;
        public static final int permanager_dialog_toast = 2131493079;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558427;
        public static final int ic_launcher_round = 2131558428;

        private mipmap() {}
    }

    public static final class string {
        public static final int AdClicked = 2131755008;
        public static final int BreakAgree = 2131755009;
        public static final int CancelLogin = 2131755010;
        public static final int LoginFailure = 2131755011;
        public static final int LoginSuccessful = 2131755012;
        public static final int NoAgree = 2131755013;
        public static final int NoSetUpWx = 2131755014;
        public static final int WithdrawAllOverAgain = 2131755018;
        public static final int WithdrawContent = 2131755019;
        public static final int WithdrawTitle = 2131755020;
        public static final int WxLogin = 2131755023;
        public static final int aboutMine = 2131755051;
        public static final int agContent1 = 2131755052;
        public static final int agContent2 = 2131755053;
        public static final int agContentTip = 2131755054;
        public static final int agree = 2131755055;
        public static final int agreement = 2131755056;
        public static final int and = 2131755057;
        public static final int breakQu = 2131755063;
        public static final int chooseLogin = 2131755080;
        public static final int cuowu = 2131755108;
        public static final int dialogLoginToast = 2131755109;
        public static final int exitApp = 2131755115;
        public static final int getHttpBodyNull = 2131755136;
        public static final int httpLose = 2131755138;
        public static final int iscancelToast = 2131755140;
        public static final int isexitToast = 2131755141;
        public static final int moblie = 2131755181;
        public static final int mySeeAg = 2131755218;
        public static final int noKown = 2131755220;
        public static final int ok = 2131755222;
        public static final int opinionTitle = 2131755223;
        public static final int or = 2131755224;
        public static final int outLogin = 2131755225;
        public static final int payBreak = 2131755231;
        public static final int payLose = 2131755232;
        public static final int paySuccessful = 2131755233;
        public static final int pleaseAg = 2131755235;
        public static final int pleaseEnterIdea = 2131755236;
        public static final int pleasePhone = 2131755237;
        public static final int postOpinion = 2131755238;
        public static final int privateText1 = 2131755240;
        public static final int privateText2 = 2131755241;
        public static final int progresscancel = 2131755242;
        public static final int qqLogin = 2131755243;
        public static final int repeatGet = 2131755244;
        public static final int sdToast = 2131755245;
        public static final int seeHtml = 2131755247;
        public static final int shareBreak = 2131755248;
        public static final int shareSuccessful = 2131755249;
        public static final int systemSet = 2131755269;
        public static final int tab_mine = 2131755270;
        public static final int toastTip = 2131755271;
        public static final int userBreak = 2131755322;
        public static final int userNoAgree = 2131755323;
        public static final int userText = 2131755324;
        public static final int userText2 = 2131755325;

        private string() {}
    }

    public static final class style {
        public static final int DialogActivityStyle = 2131820827;
        public static final int Dialog_Fullscreen = 2131820834;
        public static final int Theme_NewmymvpKotlin = 2131821277;

        private style() {}
    }

    public static final class styleable {
        public static final int MyTitleLinearLayout_imageId = 0;
        public static final int MyTitleLinearLayout_isBold = 1;
        public static final int MyTitleLinearLayout_isBreak = 2;
        public static final int MyTitleLinearLayout_textColor = 3;
        public static final int MyTitleLinearLayout_title = 4;
        public static final int MyTitleLinearLayout_titleSize = 5;
        public static final int[] MyTitleLinearLayout = new int[] {
            2130969184, 2130969201, 2130969202, 2130969838, 2130969888,
            2130969899
        };

        private styleable() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131951620;

        private xml() {}
    }
}
