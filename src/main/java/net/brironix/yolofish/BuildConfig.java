package net.brironix.yolofish;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
