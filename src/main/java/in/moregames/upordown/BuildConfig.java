package in.moregames.upordown;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
