package no.privotra.festival.privotra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "no.privotra.festival.ValdresSommersymfonien";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorValdresSommersymfonien";
  public static final int VERSION_CODE = 128;
  public static final String VERSION_NAME = "2.0b128";
}
