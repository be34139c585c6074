package com.whygraphics.multilineradiogroup;

public final class R {

    public static final class attr {
        public static final int default_button = 2130968834;
        public static final int max_in_row = 2130969142;
        public static final int radio_buttons = 2130969249;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int radio_button_text_size = 2131166145;

        private dimen() {
        }
    }

    public static final class id {
        public static final int multi_line_radio_group_default_radio_button = 2131362535;
        public static final int multi_line_radio_group_default_table_layout = 2131362536;
        public static final int multi_line_radio_group_default_table_row = 2131362537;

        private id() {
        }
    }

    public static final class layout {
        public static final int radio_button = 2131558615;
        public static final int table_layout = 2131558621;
        public static final int table_row = 2131558622;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int multi_line_radio_group_default_button = 0;
        public static final int multi_line_radio_group_max_in_row = 1;
        public static final int multi_line_radio_group_radio_buttons = 2;
        public static final int[] multi_line_radio_group = {2130968834, 2130969142, 2130969249};

        private styleable() {
        }
    }

    private R() {
    }
}
