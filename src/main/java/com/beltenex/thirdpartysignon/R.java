package com.beltenex.thirdpartysignon;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int sign_in_with_apple_button_cornerRadius = 2130969817;
        public static final int sign_in_with_apple_button_iconSize = 2130969818;
        public static final int sign_in_with_apple_button_textType = 2130969819;

        private attr() {
        }
    }

    public static final class color {
        public static final int sign_in_with_apple_button_black = 2131100630;
        public static final int sign_in_with_apple_button_border_black = 2131100631;
        public static final int sign_in_with_apple_button_gray = 2131100632;
        public static final int sign_in_with_apple_button_text_black = 2131100633;
        public static final int sign_in_with_apple_button_text_white = 2131100634;
        public static final int sign_in_with_apple_button_white = 2131100635;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sign_in_with_apple_button_cornerRadius_default = 2131166306;
        public static final int sign_in_with_apple_button_horizontalPadding = 2131166307;
        public static final int sign_in_with_apple_button_icon_marginEnd = 2131166308;
        public static final int sign_in_with_apple_button_minimumHeight = 2131166309;
        public static final int sign_in_with_apple_button_textView_contentSpacing = 2131166310;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sign_in_with_apple_button_background_black = 2131231298;
        public static final int sign_in_with_apple_button_background_white = 2131231299;
        public static final int sign_in_with_apple_button_background_white_outline = 2131231300;
        public static final int sign_in_with_apple_button_icon_black = 2131231301;
        public static final int sign_in_with_apple_button_icon_shape_black = 2131231302;
        public static final int sign_in_with_apple_button_icon_shape_gray = 2131231303;
        public static final int sign_in_with_apple_button_icon_shape_white = 2131231304;
        public static final int sign_in_with_apple_button_icon_white = 2131231305;

        private drawable() {
        }
    }

    public static final class id {
        public static final int imageView = 2131362544;
        public static final int signInWithApple = 2131363085;
        public static final int signUpWithApple = 2131363086;
        public static final int textView = 2131363195;

        private id() {
        }
    }

    public static final class layout {
        public static final int sign_in_with_apple_button = 2131558811;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951703;
        public static final int customized_appearance_to_match_app_style = 2131951847;
        public static final int default_size_corner_radius = 2131951864;
        public static final int err_connection_timeout = 2131951923;
        public static final int err_no_internet_connection = 2131951924;
        public static final int min_hig_permitted_size_with_no_corner_radius = 2131952169;
        public static final int sign_in_with_apple_button_iconContentDescription = 2131952466;
        public static final int sign_in_with_apple_button_signInWithApple = 2131952467;
        public static final int sign_in_with_apple_button_signUpWithApple = 2131952468;

        private string() {
        }
    }

    public static final class style {
        public static final int SignInWithAppleButton = 2132017674;
        public static final int SignInWithAppleButton_Black = 2132017675;
        public static final int SignInWithAppleButton_White = 2132017676;
        public static final int SignInWithAppleButton_WhiteOutline = 2132017677;
        public static final int sign_in_with_apple_button_DialogTheme = 2132018524;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SignInWithAppleButton = {16842901, 16842903, 16842904, 16842964, 16843119, 16843692, R.attr.sign_in_with_apple_button_cornerRadius, R.attr.sign_in_with_apple_button_iconSize, R.attr.sign_in_with_apple_button_textType};
        public static final int SignInWithAppleButton_android_background = 3;
        public static final int SignInWithAppleButton_android_drawableLeft = 4;
        public static final int SignInWithAppleButton_android_fontFamily = 5;
        public static final int SignInWithAppleButton_android_textColor = 2;
        public static final int SignInWithAppleButton_android_textSize = 0;
        public static final int SignInWithAppleButton_android_textStyle = 1;
        public static final int SignInWithAppleButton_sign_in_with_apple_button_cornerRadius = 6;
        public static final int SignInWithAppleButton_sign_in_with_apple_button_iconSize = 7;
        public static final int SignInWithAppleButton_sign_in_with_apple_button_textType = 8;

        private styleable() {
        }
    }
}
