package androidx.recyclerview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int fastScrollEnabled = 0x7f040016;

        public static int fastScrollHorizontalThumbDrawable = 0x7f040017;

        public static int fastScrollHorizontalTrackDrawable = 0x7f040018;

        public static int fastScrollVerticalThumbDrawable = 0x7f040019;

        public static int fastScrollVerticalTrackDrawable = 0x7f04001a;

        public static int layoutManager = 0x7f04002e;

        public static int recyclerViewStyle = 0x7f04003c;

        public static int reverseLayout = 0x7f040040;

        public static int spanCount = 0x7f040053;

        public static int stackFromEnd = 0x7f040054;

        private attr() {
        }
    }

    public static final class dimen {

        public static int fastscroll_default_thickness = 0x7f06002a;

        public static int fastscroll_margin = 0x7f06002b;

        public static int fastscroll_minimum_range = 0x7f06002c;

        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f06002d;

        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f06002e;

        public static int item_touch_helper_swipe_escape_velocity = 0x7f06002f;

        private dimen() {
        }
    }

    public static final class id {

        public static int item_touch_helper_previous_elevation = 0x7f090080;

        private id() {
        }
    }

    public static final class styleable {

        public static int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04002e, 0x7f040040, 0x7f040053, 0x7f040054 };

        public static int RecyclerView_android_clipToPadding = 1;

        public static int RecyclerView_android_descendantFocusability = 2;

        public static int RecyclerView_android_orientation = 0;

        public static int RecyclerView_fastScrollEnabled = 3;

        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        public static int RecyclerView_layoutManager = 8;

        public static int RecyclerView_reverseLayout = 9;

        public static int RecyclerView_spanCount = 10;

        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
