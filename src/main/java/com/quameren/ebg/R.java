package com.quameren.ebg;

public final class R {
    public static final class anim {
        public static final int menu_in = 2130968576;
        public static final int menu_out = 2130968577;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int black = 2130837529;
        public static final int blue = 2130837526;
        public static final int clear_acct_menu_icon = 2130837504;
        public static final int coof = 2130837528;
        public static final int darkgray = 2130837524;
        public static final int eastbagua = 2130837505;
        public static final int exit_menu_icon = 2130837506;
        public static final int ggone = 2130837507;
        public static final int ggtwo = 2130837508;
        public static final int gray = 2130837527;
        public static final int hou = 2130837509;
        public static final int icon = 2130837510;
        public static final int loadingdialogbackground = 2130837511;
        public static final int logo = 2130837512;
        public static final int menu_recv_gmsg = 2130837513;
        public static final int menu_select = 2130837514;
        public static final int menu_select_down = 2130837515;
        public static final int minute = 2130837516;
        public static final int muen_selectimagechage = 2130837517;
        public static final int option_normal = 2130837518;
        public static final int option_selected = 2130837519;
        public static final int option_selected2 = 2130837520;
        public static final int second = 2130837521;
        public static final int settingimagechage = 2130837522;
        public static final int tab11 = 2130837523;
        public static final int white = 2130837525;
        public static final int red = 2130837530;
    }
    public static final class id {
        public static final int RelativeLayout_Item = 2131099648;
        public static final int ac = 2131099650;
        public static final int bott = 2131099651;
        public static final int hour = 2131099662;
        public static final int item_image = 2131099655;
        public static final int item_text = 2131099649;
        public static final int minute = 2131099661;
        public static final int second = 2131099658;
        public static final int settingbuttob = 2131099652;
        public static final int time = 2131099653;
        public static final int tv = 2131099654;
        public static final int widget32 = 2131099663;
        public static final int widget34 = 2131099660;
        public static final int widget36 = 2131099659;
        public static final int widget39 = 2131099656;
        public static final int yuce = 2131099657;
    }
    public static final class layout {
        public static final int array_item = 2130903040;
        public static final int eastbaguaclock = 2130903041;
        public static final int item_menu = 2130903042;
        public static final int main = 2130903043;
        public static final int time = 2130903044;
    }
    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
