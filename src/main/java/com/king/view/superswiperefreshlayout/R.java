package com.king.view.superswiperefreshlayout;

public final class R {
    public static final class attr {
        public static final int direction=0x7f010157;
    }
    public static final class id {
        public static final int both=0x7f0e0064;
        public static final int bottom=0x7f0e0037;
        public static final int top=0x7f0e0040;
    }
    public static final class string {
        public static final int app_name=0x7f080026;
    }
    public static final class styleable {
        public static final int[] SuperSwipeRefreshLayout={
                0x7f010157
        };
        public static final int SuperSwipeRefreshLayout_direction=0;
    }
}
