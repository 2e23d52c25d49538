package com.welrafen.mapper;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int parsing_error = 2131952331;
        public static final int resource_not_found = 2131952427;
        private string() {
        }
    }
}
