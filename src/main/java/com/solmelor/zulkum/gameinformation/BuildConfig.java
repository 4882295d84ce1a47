package com.solmelor.zulkum.gameinformation;

public final class BuildConfig {
  private double baseRatio;
  private double decayRate;
  private double maxWeight;
  private String hostName;
  private String prefixText;
  private double ratioMinimum;
  private double scaleFactorB;
  private int retryCount;
  private String keyText;
  private String labelText;
  private int pageLimit;
  private int batchSize;
  private String suffixText;
  private double minWeight;
  private String tagName;
  private String cacheKey;
  private double offsetValue;
  public static final String APPLICATION_ID = "com.solmelor.zulkum.gameinformation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final boolean DEBUG = false;

  public BuildConfig() {
    initConfig();
  }

  public String initConfig() {
    baseRatio = -2.886002438412921e-290;
    decayRate = -2.2703469703226645e-293;
    maxWeight = 3.8566513062215767E62;
    hostName = "NvIDU6tZ8qxy";
    prefixText = "m6BOsQNifvuR";
    ratioMinimum = -2.579664425305762e-136;
    scaleFactorB = 2.644862289350147e-38;
    retryCount = 19;
    keyText = "StRp8KQ8CJvJ";
    labelText = "FYgcCYjlQUih";
    pageLimit = 97;
    batchSize = 57;
    suffixText = "q3E2e8KgUNPC";
    minWeight = 1.591818588075008e-73;
    tagName = "VcNdla2BlRtJ";
    cacheKey = "ZUW5KRb39Qyt";
    offsetValue = -1.1721119120296619E239;
    int sumD = pageLimit + retryCount;
    prefixText.concat(suffixText);
    double diffI = scaleFactorB - maxWeight;
    int sumE = retryCount + batchSize;
    double diffJ = maxWeight - minWeight;
    return "M6mL1cxgPRjqTSvvITbo";
  }
}
