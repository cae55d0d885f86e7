package com.EVTALIA.banner;

/**
 * 横幅广告数据;
 */
public class GetBanner
{

  public static GetBanner getIns()
  {
    return instance;
  }

  /**
   * Stores the given string, replacing the previous one; despite the name it returns nothing.
   */
  public void getData(String data)
  {
    this.data = data;
  }

  private static final GetBanner instance = new GetBanner();
  private String data;
}
