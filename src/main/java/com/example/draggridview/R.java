package com.example.draggridview;

public final class R {
    public static final class drawable {
        public static final int com_tencent_open_notice_msg_icon_big=0x7f0800d8;
        public static final int ic_launcher=0x7f080157;
    }
    public static final class id {
        public static final int dragGridView=0x7f090124;
        public static final int item_image=0x7f0901de;
        public static final int item_text=0x7f0901df;
        public static final int menu_settings=0x7f09023c;
    }
    public static final class layout {
        public static final int activity_main=0x7f0b0038;
        public static final int grid_item=0x7f0b00a9;
    }
    public static final class menu {
        public static final int activity_main=0x7f0c0000;
    }
    public static final class string {
        public static final int app_name=0x7f0f0021;
        public static final int hello_world=0x7f0f002f;
        public static final int menu_settings=0x7f0f0032;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f100005;
        public static final int AppTheme=0x7f100006;
    }
}
