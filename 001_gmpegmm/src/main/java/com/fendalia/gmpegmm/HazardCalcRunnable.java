package com.fendalia.gmpegmm;

import hazard.HazardCalc;

/**
 * Runs the hazard calculation. After {@link #run()}, {@link #toString()} is null when the
 * calculation succeeded, otherwise its error message.
 */
public class HazardCalcRunnable
  implements Runnable {

  private final String[] args;
  private volatile String result;

  /**
   * Creates the runnable.
   *
   * @param args the input directory, then the site text "name,lon,lat"
   */
  public HazardCalcRunnable(String[] args) {
    this.args = args;
  }

  @Override
  public void run() {
    result = HazardCalc.calc(args);
  }

  /**
   * Gets the result of the run.
   *
   * @return null on success, otherwise the error message
   */
  @Override
  public String toString() {
    return result;
  }
}
