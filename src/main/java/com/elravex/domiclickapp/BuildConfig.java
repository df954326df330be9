package com.elravex.domiclickapp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
