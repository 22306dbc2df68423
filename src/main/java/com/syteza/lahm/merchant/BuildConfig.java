package com.syteza.lahm.merchant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
