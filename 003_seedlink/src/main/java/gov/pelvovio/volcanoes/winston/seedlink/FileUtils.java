package gov.pelvovio.volcanoes.winston.seedlink;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** File utilities. */
public final class FileUtils {
  private FileUtils() {}

  /**
   * Reads all bytes of the file.
   *
   * @param file file
   * @return file contents
   * @throws IOException if the file cannot be read
   */
  public static byte[] readAllBytes(final File file) throws IOException {
    return Files.readAllBytes(file.toPath());
  }
}
