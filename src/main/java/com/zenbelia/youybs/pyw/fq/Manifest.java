/*
 * Holds one permission name string as a constant for lookup in code.
 */
package com.zenbelia.youybs.pyw.fq;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.eugame.budaixiong.dwdzj.mzw.permission.JPUSH_MESSAGE";
  }
}
