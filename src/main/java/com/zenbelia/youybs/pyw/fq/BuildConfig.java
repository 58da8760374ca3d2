package com.zenbelia.youybs.pyw.fq;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
