package best.hh.musicplayerapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "au.acdc.musikss";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acdc";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";

  public static final String[] COLLECTION_ARRAY = {"acdc","olivianewtonjohn","kylieminogue","johnfarnham","natalieimbruglia","sia","keithurban"};

  public static final String[] DATA_ARRAY = {"acdctab1.json","acdctab2.json","acdctab3.json"};

  public static final String[] TITLE_ARRAY = {"Best Hits","Latest","Live"};//标题栏名称数组

}
