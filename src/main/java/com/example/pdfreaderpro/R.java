package com.example.pdfreaderpro;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034114;
        public static int purple_200 = 2131034176;
        public static int purple_500 = 2131034177;
        public static int purple_700 = 2131034178;
        public static int teal_200 = 2131034179;
        public static int teal_700 = 2131034180;
        public static int white = 2131034183;

        private color() {
        }
    }

    public static final class drawable {
        public static int hsini = 2131165209;
        public static int ic_launcher_background = 2131165216;
        public static int ic_launcher_foreground = 2131165217;
        public static int myprophoto = 2131165234;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131623937;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_PDFReaderPro = 2131689483;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820546;

        private xml() {
        }
    }
}
