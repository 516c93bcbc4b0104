package com.brirabex.Intermittent_Fatiing;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
