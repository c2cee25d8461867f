/*
 * Holds a status number and a Vector of Integer steps that callers extend with addStep; compareTo
 * orders lines by starting step, then by ending step.
 */
package ELDEVIK;

import java.util.Vector;

public class PrimitiveLine implements Comparable {
  int m_iStatus;
  Vector m_vSteps;
  /**
   * The caller's Vector is kept as is, so addStep also changes it.
   */
  public PrimitiveLine(int iStatus, Vector vSteps){
    m_iStatus = iStatus;
    m_vSteps = vSteps;
  }
  public Vector getLine(){
    return m_vSteps;
  }
  public int getCurrentLength(){
    return m_vSteps.size();
  }
  public int getStartingStep(){
    // An empty step Vector makes get(0) throw, and compareTo relies on this.
    return ((Integer) m_vSteps.get(0)).intValue();
  }
  public int getEndingStep(){
    return ((Integer) (m_vSteps.get(m_vSteps.size()-1))).intValue();
  }
  /**
   * Returns -1 for an index at or past the end; negative indexes are not checked.
   */
  public int getStep(int i){
    if(i<getCurrentLength())
      return ((Integer) m_vSteps.get(i)).intValue();
    return -1;
  }
  public void addStep(int iStep){
    m_vSteps.add(new Integer(iStep));
  }
  public void setStatus(int iStatus){
    m_iStatus = iStatus;
  }
  public int getStatus(){
    return m_iStatus;
  }
  public int compareTo(Object o) throws ClassCastException {
    PrimitiveLine pl1 = this;
    PrimitiveLine pl2 = (PrimitiveLine) o;
    // Example: both start at 2 and end at 5 and 7, giving 5-7 = -2, so this line sorts first.
    if(pl2.getStartingStep() == pl1.getStartingStep())
      return pl1.getEndingStep() - pl2.getEndingStep();
    return pl1.getStartingStep() - pl2.getStartingStep();
  }
}
