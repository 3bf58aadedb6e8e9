/*
 * Holds the application's custom permission names as string constants that code can refer to.
 */
package no.privotra.festival.privotra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  // Permissions

  public final static class permission {
    /**
     * Permission string for cloud-to-device messages, scoped to the application's package.
     */
    public final static java.lang.String C2D_MESSAGE = "no.privotra.festival.ValdresSommersymfonien.permission.C2D_MESSAGE";
    /**
     * Permission string for receiving map data, scoped the same way.
     */
    public final static java.lang.String MAPS_RECEIVE = "no.privotra.festival.ValdresSommersymfonien.permission.MAPS_RECEIVE";
  }

}
