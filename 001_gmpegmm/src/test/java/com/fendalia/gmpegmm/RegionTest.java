/*
 * Checks Region.getRegion against sample cities and against each border, which is inclusive. A
 * longitude inside both the CEUS range (-115 to -65) and the WUS range (-125 to -100) gives COUS.
 */
package com.fendalia.gmpegmm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RegionTest {
  @Test
  void regionsAndTheirBorders() {
    assertEquals(Region.WUS, Region.getRegion(47.6, -122.3));
    assertEquals(Region.COUS, Region.getRegion(40.0, -105.0));
    assertEquals(Region.CEUS, Region.getRegion(40.7, -74.0));
    assertEquals(Region.WUS, Region.getRegion(40.0, -115.01));
    assertEquals(Region.COUS, Region.getRegion(40.0, -115.0));
    assertEquals(Region.COUS, Region.getRegion(40.0, -100.0));
    // -99.99 is just east of the WUS limit of -100, so only the CEUS range holds it.
    assertEquals(Region.CEUS, Region.getRegion(40.0, -99.99));
    assertEquals(Region.WUS, Region.getRegion(24.6, -120.0));
    assertEquals(Region.OTHER, Region.getRegion(24.59, -120.0));
    assertEquals(Region.OTHER, Region.getRegion(50.01, -90.0));
    assertEquals(Region.OTHER, Region.getRegion(40.0, -125.01));
    assertEquals(Region.OTHER, Region.getRegion(40.0, -64.99));
  }
}
