package wbmd.mobile.sso.shared;

public final class R {
    private R() {
    }
}
