package cx.makaveli.halloweenlockscreen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
