/*
 * Collects the four-character chunk and form-type codes of the WAVE format as int constants. The
 * readers and writers compare and write these codes. The private constructor throws, so the class
 * is never instantiated.
 */
package lava.io.riff.wave;

import lava.UnreachableCodeException;
import lava.io.riff.RiffFile;

public class WaveFile {

  private WaveFile() { throw new UnreachableCodeException(); }

/////////////////
// Static fields
/////////////////

  public static final int WAVE_TAG = RiffFile.makeIntTag("WAVE");   // the form type specified for the RIFF form

  /**
   * The trailing space is part of the four-character code, as it is in "cue ".
   */
  public static final int FMT_TAG  = RiffFile.makeIntTag("fmt ");   // properties of the sample
  public static final int DATA_TAG = RiffFile.makeIntTag("data");   // the samples

  /**
   * The reader parses the cue chunk into cue points.
   */
  public static final int CUE_TAG  = RiffFile.makeIntTag("cue ");
  public static final int FACT_TAG = RiffFile.makeIntTag("fact");

  /**
   * A 'LIST' chunk starts with a form type. The reader collects the 'adtl' ones, whose 'labl'
   * subchunks name cue points.
   */
  public static final int LIST_TAG = RiffFile.makeIntTag("LIST");
  public static final int ADTL_TAG = RiffFile.makeIntTag("adtl");
  public static final int LABL_TAG = RiffFile.makeIntTag("labl");
  public static final int NOTE_TAG = RiffFile.makeIntTag("note");

  /**
   * The reader refuses files containing a 'plst' chunk or a 'wavl' list.
   */
  public static final int PLST_TAG = RiffFile.makeIntTag("plst");
  public static final int FILE_TAG = RiffFile.makeIntTag("file");
  public static final int WAVL_TAG = RiffFile.makeIntTag("wavl");
  public static final int SLNT_TAG = RiffFile.makeIntTag("slnt");

}
