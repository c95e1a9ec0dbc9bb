/*
 * Maps data binding variable names to distinct int ids, starting at 0 for _all and counting up
 * alphabetically. Generated binding code and notifyPropertyChanged calls refer to variables by
 * these numbers, so the values must match the layouts they were built from.
 */
package com.ixlevel.aiglass;

public class BR {
  public static final int _all = 0;

  public static final int account = 1;

  public static final int adapter = 2;

  public static final int click = 3;

  public static final int clickListener = 4;

  public static final int deviceName = 5;

  public static final int downloadProgress = 6;

  public static final int frequency = 7;

  public static final int isDownloading = 8;

  public static final int isForceUpdate = 9;

  public static final int item = 10;

  public static final int onCancel = 11;

  public static final int onItemClick = 12;

  public static final int onSelectFromGallery = 13;

  public static final int onTakePhoto = 14;

  public static final int type = 15;

  public static final int updateInfo = 16;

  public static final int upgradeLog = 17;

  public static final int vm = 18;
}
