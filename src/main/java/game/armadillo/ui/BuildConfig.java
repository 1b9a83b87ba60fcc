package game.armadillo.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
