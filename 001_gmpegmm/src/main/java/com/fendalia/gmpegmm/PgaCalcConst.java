/*
 * Holds the command prefix, the version and settings read once from system properties when the
 * interface is initialized. PGACALC_DEFAULT_IMLS falls back to 0.001, and the other property
 * values are null when unset.
 */
package com.fendalia.gmpegmm;

/**
 * Constants used by the {@link PgaCalc} class.
 */
public interface PgaCalcConst {

  public static final String PGACALC_CMD_PREFIX = "java -cp GmpeGmm.jar ";
  public static final String PGACALC_DEFAULT_IMLS_KEY = "PGACALC_DEFAULT_IMLS";
  public static final String PGACALC_DEFAULT_IMLS_TEXT
          = System.getProperty(PGACALC_DEFAULT_IMLS_KEY, "0.001");
  public static final String PGACALC_NO_RESULT_KEY = "PGACALC_NO_RESULT";
  public static final String PGACALC_NO_RESULT_TEXT
          = System.getProperty(PGACALC_NO_RESULT_KEY);

  public static final String PGACALC_OUTPUT_NODELETE_KEY
          = "PGACALC_OUTPUT_NODELETE";
  /**
   * PgaCalc passes this to Boolean.valueOf, so temporary output is kept only when the property is
   * "true" in any letter case; unset means deletion.
   */
  public static final String PGACALC_OUTPUT_NODELETE_TEXT
          = System.getProperty(PGACALC_OUTPUT_NODELETE_KEY);

  public static final String PGACALC_OUTPUT_PATH_KEY = "PGACALC_OUTPUT_PATH";
  public static final String PGACALC_OUTPUT_PATH_TEXT
          = System.getProperty(PGACALC_OUTPUT_PATH_KEY);

  public static final String PGACALC_VERSION = "1.1.044";
}
