package ir.calvarex.calvarex_passenger;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034225;
        public static int purple_200 = 2131034892;
        public static int purple_500 = 2131034893;
        public static int purple_700 = 2131034894;
        public static int teal_200 = 2131034908;
        public static int teal_700 = 2131034909;
        public static int white = 2131034915;

        private color() {
        }
    }

    public static final class drawable {
        public static int home_pin_24dp_e3e3e3_fill0_wght400_grad0_opsz24 = 2131165343;
        public static int ic_launcher_background = 2131165358;
        public static int ic_launcher_foreground = 2131165359;
        public static int iran_flag_icon = 2131165373;
        public static int location_point_blue = 2131165374;
        public static int location_point_red = 2131165375;
        public static int logo = 2131165376;
        public static int outline_directions_car_24 = 2131165459;
        public static int outline_refresh_24 = 2131165460;
        public static int outline_settings_24 = 2131165461;
        public static int vehicle_pattern = 2131165472;

        private drawable() {
        }
    }

    public static final class font {
        public static int yekan_bakh_bold = 2131230720;
        public static int yekan_bakh_fa_num_extra_bold = 2131230721;
        public static int yekan_bakh_light = 2131230722;
        public static int yekan_bakh_medium = 2131230723;
        public static int yekan_bakh_regular = 2131230724;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int loading_page = 2131755009;
        public static int no_internet = 2131755010;
        public static int otp_login = 2131755011;
        public static int power_off = 2131755012;
        public static int power_on = 2131755013;
        public static int yekan_bakh_medium = 2131755014;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int gcm_defaultSenderId = 2131820658;
        public static int google_api_key = 2131820659;
        public static int google_app_id = 2131820660;
        public static int google_crash_reporting_api_key = 2131820661;
        public static int google_storage_bucket = 2131820662;
        public static int project_id = 2131820852;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Calvarex_Passenger = 2131886712;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
