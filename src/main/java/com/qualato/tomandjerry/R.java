package com.qualato.tomandjerry;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int image1=0x7f020002;
        public static final int image10=0x7f020003;
        public static final int image2=0x7f020004;
        public static final int image3=0x7f020005;
        public static final int image4=0x7f020006;
        public static final int image5=0x7f020007;
        public static final int image6=0x7f020008;
        public static final int image7=0x7f020009;
        public static final int image8=0x7f02000a;
        public static final int image9=0x7f02000b;
        public static final int random=0x7f02000c;
        public static final int star_icon=0x7f02000d;
    }
    public static final class id {
        public static final int adList=0x7f070002;
        public static final int adView=0x7f07000a;
        public static final int bRefresh=0x7f07000d;
        public static final int icon=0x7f070005;
        public static final int image=0x7f07000b;
        public static final int label=0x7f070006;
        public static final int layout_root=0x7f070000;
        public static final int mRandom=0x7f07000f;
        public static final int menu_settings=0x7f07000e;
        public static final int mylist=0x7f070009;
        public static final int noButton=0x7f070004;
        public static final int notificationView=0x7f070007;
        public static final int skip=0x7f070001;
        public static final int text=0x7f07000c;
        public static final int textNotification=0x7f070008;
        public static final int yesButton=0x7f070003;
    }
    public static final class layout {
        public static final int check_box=0x7f030000;
        public static final int close_dialog=0x7f030001;
        public static final int list_view_element=0x7f030002;
        public static final int main_activity=0x7f030003;
        public static final int menu_item=0x7f030004;
        public static final int no_connection=0x7f030005;
    }
    public static final class menu {
        public static final int main_activity=0x7f060000;
        public static final int menu=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_main=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
