package com.brivovan.touchmelo.resources;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name_override = 2131361793;

        private string() {
        }
    }
}
