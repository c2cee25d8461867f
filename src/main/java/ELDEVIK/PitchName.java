/*
 * Holds a name string as a NoteProperty of the pitch-name kind.
 */
package ELDEVIK;

public class PitchName extends NoteProperty {
  String m_sName;
  public PitchName(String sName){
    super(NoteProperty.PITCH_NAME);
    m_sName = sName;
  }
  public String getName(){
    return m_sName;
  }
}
