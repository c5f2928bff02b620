package com.velvodor.fenster;

public final class R {
    public static final class color {
        public static final int default_bg=0x7f0d00a1;
    }
    public static final class dimen {
        public static final int media_controller_bottom_margin=0x7f0900c0;
        public static final int media_controller_button_height=0x7f0900c1;
        public static final int media_controller_button_width=0x7f0900c2;
        public static final int media_controller_seekbar_height=0x7f0900c3;
        public static final int media_controller_seekbar_width=0x7f0900c4;
        public static final int media_controller_text_size=0x7f0900c5;
        public static final int media_controller_top_margin=0x7f0900c6;
        public static final int padding_extra_large=0x7f0900cc;
        public static final int padding_medium=0x7f0900cd;
        public static final int padding_none=0x7f0900ce;
        public static final int padding_small=0x7f0900cf;
    }
    public static final class drawable {
        public static final int ic_action_bulb=0x7f0202a5;
        public static final int ic_action_music_2=0x7f0202a6;
        public static final int ic_launcher=0x7f0202b1;
    }
    public static final class id {
        public static final int play_gesture_controller=0x7f0e0308;
        public static final int play_gesture_horizontal_seekbar=0x7f0e0309;
        public static final int play_gesture_vertical_seekbar=0x7f0e030a;
        public static final int play_video_texture=0x7f0e030b;
        public static final int play_video_controller=0x7f0e030c;
        public static final int play_video_loading=0x7f0e030d;
        public static final int media_controller_root=0x7f0e0635;
        public static final int media_controller_loading_view=0x7f0e0634;
        public static final int media_controller_gestures_area=0x7f0e0636;
        public static final int media_controller_bottom_root=0x7f0e0637;
        public static final int media_controller_bottom_area=0x7f0e0638;
        public static final int media_controller_time_current=0x7f0e0639;
        public static final int media_controller_progress=0x7f0e063a;
        public static final int media_controller_time=0x7f0e063b;
        public static final int media_controller_controls=0x7f0e063c;
        public static final int media_controller_brightness=0x7f0e063d;
        public static final int media_controller_pause=0x7f0e063f;
        public static final int media_controller_previous=0x7f0e063e;
        public static final int media_controller_next=0x7f0e0640;
        public static final int media_controller_volume=0x7f0e0641;
        public static final int media_controller_touch_root=0x7f0e0642;
        public static final int media_controller_controls_root=0x7f0e0643;
    }
    public static final class layout {
        public static final int fragment_fenster_gesture=0x7f0300bb;
        public static final int fragment_fenster_video=0x7f0300bc;
        public static final int view_loading=0x7f0301c8;
        public static final int view_media_controller=0x7f0301c9;
        public static final int view_simple_media_controller=0x7f0301ca;
    }
    public static final class string {
        public static final int app_name=0x7f070036;
        public static final int play_error_message=0x7f0701e3;
        public static final int play_progressive_error_message=0x7f0701e4;
    }
    public static final class style {
        public static final int MediaButton=0x7f0a00e1;
        public static final int MediaButton_Next=0x7f0a00e2;
        public static final int MediaButton_Play=0x7f0a00e3;
        public static final int MediaButton_Previous=0x7f0a00e4;
        public static final int MediaText=0x7f0a00e5;
    }
}
