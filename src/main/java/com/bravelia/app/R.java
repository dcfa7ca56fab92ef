package com.bravelia.app;

public final class R {

    private R() {
    }

    public static final class color {

        public static int brand_background = 0x7f050002;

        public static int brand_primary = 0x7f050003;

        private color() {
        }
    }

    public static final class drawable {

        public static int ic_instagram = 0x7f07006e;

        public static int ic_launcher_background = 0x7f07006f;

        public static int logo_bravelia = 0x7f070074;

        public static int logo_bravelia_full = 0x7f070075;

        public static int logo_pin = 0x7f070076;

        private drawable() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 0x7f0c0000;

        public static int ic_launcher_foreground = 0x7f0c0001;

        public static int ic_launcher_round = 0x7f0c0002;

        private mipmap() {
        }
    }

    public static final class string {

        public static int app_name = 0x7f0e0003;

        public static int onboarding_allow_location = 0x7f0e00b9;

        public static int onboarding_change_city = 0x7f0e00ba;

        public static int onboarding_choose_city_manually = 0x7f0e00bb;

        public static int onboarding_confirm_city = 0x7f0e00bc;

        public static int onboarding_detected_city = 0x7f0e00bd;

        public static int onboarding_location_permission_rationale = 0x7f0e00be;

        public static int onboarding_location_title = 0x7f0e00bf;

        private string() {
        }
    }

    public static final class style {

        public static int Theme_BraveLia = 0x7f0f002f;

        private style() {
        }
    }
}
