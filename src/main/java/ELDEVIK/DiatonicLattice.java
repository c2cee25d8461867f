package ELDEVIK;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

/**
 * This class models a collection of related common-diatonic chords and 
 * their interconnections.  It offers methods for rotating the set
 * of related chords within the diatonic set, and it can find pervasively
 * fluent passages (PFPs) between the chords.
 * @see Note
 * @see ScalaNumber
 */
public class DiatonicLattice {
    
    /**
     * Holds seven rows, one per diatonic step, and each row holds one entry per chord column.
     * getNote indexes the step first and then the column. rotateLattice reorders these rows in
     * place.
     */
    Vector m_vLattice;
    /**
     * Must be ascending for binarySearch. A number's index here is its chord's column in every
     * row.
     */
    int[] m_iaChordNumbers;

    /**
     * Constructs a DiatonicLattice with the specified lattice and chord
     * numbers.
     * @param vLattice a Vector holding one Vector per diatonic step; each
     * of these holds one entry per chord, either a Note or null.
     * @param iaChordNumbers the numbers of the chords in vLattice, in
     * ascending order, since they are looked up by binary search.
     */
    public DiatonicLattice(Vector vLattice, int iaChordNumbers[]) {
        // The Vector is stored as given, so rotateLattice reorders the Vector the caller passed
        // in.
        this.m_vLattice = vLattice;
        this.m_iaChordNumbers = iaChordNumbers;
    }

    /** Accessor for the entire lattice.
     * @return a Vector containing one Vector per diatonic step, each of
     * which holds a Note or null for every chord.
     */
    Vector getLattice() {
        // Returns the live Vector, and changes to it alter this lattice.
        return m_vLattice;
    }

    /**
     * Returns the chords and their notes as text.
     */
    String getTextLattice()
    {
        String s = "";
        // Rows are printed from step 6 down to step 0, so the top line is the highest step. The
        // method assumes seven rows.
        for (int i= 6; i >= 0; i--) 
        { 
            Vector v2 = (Vector) m_vLattice.get(i);
            for (int j= 0; j < v2.size(); j++)
            {
                Note n = (Note) v2.get(j);
                if (n == null) 
                {  
                    s += "  |"; 
                } 
                else 
                {
                    // Each cell is three characters, in base 12 and upper case. Pitch class 10
                    // prints as "--A". A single digit holds only for 0 to 11.
                    s += "--" + Integer.toString(n.getPitchClassNumber(),12).toUpperCase(); 
                }
            }
            // No newline follows the last row, which is step 0.
            if (i != 0) 
            { 
                s += '\n';
            }
        }
        return s; 
    }
    /**
     * Returns the chord numbers followed by the chords and their notes as text.
     */
    String getTextLatticeWithChordNumbers()
    {
        String s = "";
        
        for (int i=0; i < m_iaChordNumbers.length; i++) 
        {
            // Each chord number is printed three characters wide so that
            // it lines up with its column of the lattice.
            if (m_iaChordNumbers[i] < 10) 
            {  
                s += "  " + m_iaChordNumbers[i]; 
            } 
            else if (m_iaChordNumbers[i] < 100) 
            {  
                s += " " + m_iaChordNumbers[i]; 
            } 
            else 
            { 
                // From 100 up, only the last three digits are kept when they are 00, and otherwise
                // a space and the last two digits. 1200 prints "200", 1234 prints " 34" and 105
                // prints " 05".
                String isChord = new Integer(m_iaChordNumbers[i]).toString();
                if ((m_iaChordNumbers[i] % 100) == 0) 
                {
                     s+=isChord.substring(isChord.length() - 3);  
                }
                else 
                {
                    s += " ";
                    s+=isChord.substring(isChord.length() - 2);  
                }
            }
        }
        // The blank line separates the number header from the rows, whose columns line up with it.
        return s + "\n\n" + getTextLattice(); 
    }
    
    /**
     * Gets all pervasively fluent passages among the component chords.
     */
    public Vector getPFPs() 
    {
       Vector v = new Vector();
       int a = -1; int b = -1;
       for (int i=0; i < m_iaChordNumbers.length -1 ; i++) 
       {
           a = m_iaChordNumbers[i];
            for (int j=i+1; j < m_iaChordNumbers.length; j++) 
            {
                b = m_iaChordNumbers[j];
                if (isPFP(a, b)) 
                {  
                    // isPFP has just passed, so getPFP re-checks the pair and never returns null
                    // here.
                    v.add(getPFP(a, b)); 
                }
            }
        }
        // Sorting requires PervasivelyFluentPassage to be Comparable, or Collections.sort throws
        // ClassCastException.
        Collections.sort(v);
        return v; 
   }

    /**
     * Gets a PFP if the two chords identified by chordIndex1 and
     * chordIndex2 are in fact connected by a PFP.
     * @param chordIndex1 the number of the first chord
     * @param chordIndex2 the number of the second chord
     * @return a PervasivelyFluentPassage or null
     * @see PervasivelyFluentPassage
     */
    public PervasivelyFluentPassage getPFP(int chordIndex1, int chordIndex2) 
    {
        // A null return marks an unconnected pair. getLines is reached only when both chords are
        // present.
        if (isPFP(chordIndex1, chordIndex2)) 
        {
            Vector vTemp = getLines(chordIndex1, chordIndex2);
            return new PervasivelyFluentPassage(chordIndex1, 
                                                chordIndex2, vTemp);
        }
        else
        { 
            return null; 
        }
    }
    /** 
     * Returns a description of the PFPs as text.
     */
    public String getTextPFPs()
    { 
       String s = ""; 
       int a = -1; 
       int b = -1;
       // These loops enumerate the same pairs as getPFPs, so the text names the pairs that getPFPs
       // returns.
       for (int i=0; i < m_iaChordNumbers.length -1 ; i++) {
           a = m_iaChordNumbers[i];
           for (int j=i+1; j < m_iaChordNumbers.length; j++) {
               b = m_iaChordNumbers[j];
               if (isPFP(a, b)) {  
                   s += "Chord " + a + " connects onward via PFP to chord " + b + ".\n"; }
               }
        }
        return s; 
   }

    /**
     * Finds whether two chords with the specified numbers are connected.
     */
    public boolean isPFP(int chordNumber1, int chordNumber2) 
    {
       // binarySearch requires m_iaChordNumbers in ascending order. It turns a chord number into
       // its column index, or a negative value when the number is absent.
       int firstChord = Arrays.binarySearch(m_iaChordNumbers, chordNumber1);
       int secondChord = Arrays.binarySearch(m_iaChordNumbers, chordNumber2);
       // Make sure that the specified chords are present in this
       // lattice
       if ((firstChord >= 0 ) && (secondChord >= 0)) 
       {
           // Every step occupied in either chord must carry a line to the other chord, checked in
           // both directions. A single failure rejects the pair.
           for (int i=0; i < 7; i++) 
           {               
               if (getNote(firstChord, i) != null) 
               {
                   Vector vTemp = new Vector();
                   vTemp.add(new Integer(i));
                   // The stem holds only the starting step i, and status 0 marks it as unmoved.
                   if (! isFluentLine(firstChord, secondChord, 
                                      new PrimitiveLine(0, vTemp)))
                   { 
                       return false;
                   }
               }
               if (getNote(secondChord, i) != null) 
               {
                   Vector vTemp = new Vector();
                   vTemp.add(new Integer(i));
                   if (!isFluentLine(secondChord, firstChord, 
                                     new PrimitiveLine(0, vTemp)))
                   { 
                       return false;
                   }
               }
               // If we've got this far, we've found a connection
               if (i == 6) 
               { 
                  return true;
               }
        }
        return false;
       }
       else 
       {
        return false;  
       }
    }
    /**
     * Finds connecting lines between two chords, given their chord numbers.
     * @param chordNumber1 one chord in the lattice
     * @param chordNumber2 the other chord in the lattice
     * @return a sorted Vector of PrimitiveLines, or null if either chord
     * is not in the lattice
     */
    public Vector getLines(int chordNumber1, int chordNumber2) 
    {
        Vector vTemp;
        // The chord numbers are turned into column indexes, and either one is negative when that
        // chord is absent.
        int firstChord = Arrays.binarySearch(m_iaChordNumbers, chordNumber1);
        int secondChord = Arrays.binarySearch(m_iaChordNumbers, chordNumber2);
        // Make sure that the specified chords are present in this
        // lattice
        if ((firstChord >= 0 ) && (secondChord >= 0)) 
        {
            vTemp = new Vector();
            // Lines start only from the steps occupied in the first chord.
            for (int i=0; i < 7; i++) 
            {
                if (getNote(firstChord, i) != null) 
                {
                    Vector v = new Vector();
                    v.add(new Integer(i));
                    vTemp.addAll(followNewLine(firstChord, secondChord, 
                                 new PrimitiveLine(0, v)));
                }
            }
            // Sorting requires PrimitiveLine to be Comparable, or Collections.sort throws
            // ClassCastException.
            Collections.sort(vTemp);
            return vTemp;
        }
        else 
        {
            return null;  
        }
    }

      /**
     * Enumerates lines from one chord to another, preserving shared
     * harmonies.
     * @param iPosition the current depth in the lattice
     * @param iDestination the destination
     * @param line the Vector of integers making up the 'stem' of the 
     * branch being sought, together with its status.  This is
     * passed as one object and its Vector is cloned before each
     * extension, so that the stems of other branches stay unchanged.
     * @return a Vector containing zero or more PrimitiveLines
     */
    @SuppressWarnings("unchecked")
	Vector followNewLine (int iPosition, int iDestination, PrimitiveLine line) {
        Vector gallery = new Vector();
        // The long step is the step below the ending step, the short
        // step the one above it.
        final int iStatus = line.getStatus();
        final int iEnding = line.getEndingStep();
        // Adding 7 keeps the result non-negative, since Java's % keeps the sign of the dividend.
        // For iEnding 0 the long step is 6 and the short step is 1. For iEnding 6 the short step
        // wraps to 0.
        final int iLongStep = (iEnding - 1 + 7) % 7;
        final int iShortStep = (iEnding + 1) % 7;
        Vector vTemp = line.getLine();
        // The next column toward iDestination, which may lie on either side, as in isFluentLine.
        final int iNext = iPosition < iDestination ? iPosition + 1 : iPosition - 1;
        // A finished line holds one step per column crossed plus its start. A line from column 0
        // to column 2 holds three steps.
        if (iPosition == iDestination) {
            gallery.add(line);
        }
        else {
            // zero condition: the line may move down, hold or move up
            if (iStatus == 0) {
                Note nLongStep;
                Note nMiddleStep;
                Note nShortStep;
                Vector v2;

                nLongStep = getNote(iNext, iLongStep);
                nMiddleStep = getNote(iNext, iEnding);
                nShortStep = getNote(iNext, iShortStep);
                if (nLongStep != null) {
                    // Each branch extends its own clone, so sibling branches never share a stem. A
                    // shallow copy is enough because the elements are Integers.
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iLongStep));
                    PrimitiveLine pl = new PrimitiveLine(-1, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nMiddleStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iEnding));
                    PrimitiveLine pl = new PrimitiveLine(0, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nShortStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iShortStep));
                    PrimitiveLine pl = new PrimitiveLine(1, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
            }
            // this loop covers all closure conditions
            else if (iStatus == Integer.MAX_VALUE) {
                if (getNote(iNext, iEnding) != null) {
                    Vector v2 = ((Vector) vTemp.clone());
                    v2.add(new Integer(iEnding));
                    PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
            }
            // this loop covers all positive branch-completion
            // conditions
            else if (iStatus == 1) {
                Note nLongStep;
                Note nMiddleStep;
                Note nShortStep;
                Vector v2;

                nLongStep = getNote(iNext, iLongStep);
                nMiddleStep = getNote(iNext, iEnding);
                nShortStep = getNote(iNext, iShortStep);
                if (nLongStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iLongStep));
                    PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nMiddleStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iEnding));
                    PrimitiveLine pl = new PrimitiveLine(1, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nShortStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iShortStep));
                    PrimitiveLine pl = new PrimitiveLine(2, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
            }
            // this loop covers all negative branch-completion
            // conditions
            else if (iStatus == -1) {
                Note nLongStep;
                Note nMiddleStep;
                Note nShortStep;
                Vector v2;
                nLongStep = getNote(iNext, iLongStep);
                nMiddleStep = getNote(iNext, iEnding);
                nShortStep = getNote(iNext, iShortStep);
                if (nLongStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iLongStep));
                    PrimitiveLine pl = new PrimitiveLine(-2, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nMiddleStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iEnding));
                    PrimitiveLine pl = new PrimitiveLine(-1, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nShortStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iShortStep));
                    PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
            }
            // this loop uses the positive version of the dual state
            else if (iStatus > 1) {
                Note nMiddleStep;
                Note nShortStep;
                Vector v2;
                nMiddleStep = this.getNote(iNext, iEnding);
                nShortStep = this.getNote(iNext, iShortStep);
                if (nMiddleStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iEnding));
                    PrimitiveLine pl = new PrimitiveLine(iStatus, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nShortStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iShortStep));
                    PrimitiveLine pl = new PrimitiveLine(iStatus + 1, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
            }
            // this loop uses the negative version of the dual state
            else if (iStatus < 1) {
                Note nLongStep;
                Note nMiddleStep;
                Vector v2;
                nLongStep = getNote(iNext, iLongStep);
                nMiddleStep = getNote(iNext, iEnding);
                if (nLongStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iLongStep));
                    PrimitiveLine pl = new PrimitiveLine(iStatus - 1, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
                if (nMiddleStep != null) {
                    v2 = (Vector) vTemp.clone();
                    v2.add(new Integer(iEnding));
                    PrimitiveLine pl = new PrimitiveLine(iStatus, v2);
                    gallery.addAll(followNewLine(iNext, iDestination,pl));
                }
            }
        }
    // Empty when no branch reaches iDestination. Every completed line is collected, not just the
    // first.
    return gallery;
    }
    
    /**
     * Finds whether there is at least one line from one chord to another,
     * preserving shared harmonies.
     * @param iPosition the current depth in the lattice
     * @param iDestination the destination
     * @param line the Vector of integers making up the 'stem' of the 
     * branch being sought, together with its status.  This is
     * passed as one object and its Vector is cloned before each
     * extension, so that the stems of other branches stay unchanged.
     * @return true if such a line exists
     */
    boolean isFluentLine (int iPosition, int iDestination, 
                                 PrimitiveLine line) {
        int iPass = 0;
        // The long step is the step below the ending step, the short
        // step the one above it.
        final int iStatus = line.getStatus();
        final int iEnding = line.getEndingStep();
        final int iLongStep = (iEnding - 1 + 7) % 7;
        final int iShortStep = (iEnding + 1) % 7;
        Vector vTemp = line.getLine();
        // Stops at the first line that reaches iDestination, unlike followNewLine, which
        // enumerates them all.
        if (iPosition == iDestination) {
            return true;
        }
        else {
            // This walks toward iDestination in either direction, using the same status
            // transitions as followNewLine. The recursion depth equals the column distance.
            if (iPosition < iDestination) {
                // zero condition: the line may move down, hold or move up
                if (iStatus == 0) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;

                    nLongStep = getNote(iPosition + 1, iLongStep);
                    nMiddleStep = getNote(iPosition + 1, iEnding);
                    nShortStep = getNote(iPosition + 1, iShortStep);
                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(-1, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(0, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(1, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                // this loop covers all closure conditions
                else if (iStatus == Integer.MAX_VALUE) {
                    if (getNote(iPosition + 1, iEnding) != null) {
                        Vector v2 = ((Vector) vTemp.clone());
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                return false;
                }
                // this loop covers all positive branch-completion
                // conditions
                else if (iStatus == 1) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;

                    nLongStep = getNote(iPosition + 1, iLongStep);
                    nMiddleStep = getNote(iPosition + 1, iEnding);
                    nShortStep = getNote(iPosition + 1, iShortStep);
                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(1, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(2, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                // this loop covers all negative branch-completion
                // conditions
                else if (iStatus == -1) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;
                    nLongStep = getNote(iPosition + 1, iLongStep);
                    nMiddleStep = getNote(iPosition + 1, iEnding);
                    nShortStep = getNote(iPosition + 1, iShortStep);
                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(-2, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }

                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(-1, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }

                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }

                    return false;
                }

                // this loop uses the positive version of the dual state
                else if (iStatus > 1) {
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;

                    nMiddleStep = getNote(iPosition + 1, iEnding);
                    nShortStep = getNote(iPosition + 1, iShortStep);
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(iStatus, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(iStatus + 1, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                // this loop uses the negative version of the dual state
                else if (iStatus < 1) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Vector v2;

                    nLongStep = getNote(iPosition + 1, iLongStep);
                    nMiddleStep = getNote(iPosition + 1, iEnding);
                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(iStatus - 1, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(iStatus, v2);
                        if (isFluentLine(iPosition + 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            else if (iPosition > iDestination) {
                // zero condition: the line may move down, hold or move up
                if (iStatus == 0) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;

                    // This mirrors the upward walk, reading column iPosition - 1 instead.
                    nLongStep = getNote(iPosition - 1, iLongStep);
                    nMiddleStep = getNote(iPosition - 1, iEnding);
                    nShortStep = getNote(iPosition - 1, iShortStep);

                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(-1, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(0, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(1, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                // this loop covers all closure conditions
                else if (iStatus == Integer.MAX_VALUE) {
                    if (getNote(iPosition - 1, iEnding) != null) {
                        Vector v2 = ((Vector) vTemp.clone());
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }

                // this loop covers all positive branch-completion
                // conditions
                else if (iStatus == 1) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;
                    nLongStep = getNote(iPosition - 1, iLongStep);
                    nMiddleStep = getNote(iPosition - 1, iEnding);
                    nShortStep = getNote(iPosition - 1, iShortStep);
                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(1, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(2, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }

                // this loop covers all negative branch-completion
                // conditions
                else if (iStatus == -1) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;
                    nLongStep = getNote(iPosition - 1, iLongStep);
                    nMiddleStep = getNote(iPosition - 1, iEnding);
                    nShortStep = getNote(iPosition - 1, iShortStep);
                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(-2, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(-1, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(Integer.MAX_VALUE,
                                                v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                // this loop uses the positive version of the dual state
                else if (iStatus > 1) {
                    Note nMiddleStep;
                    Note nShortStep;
                    Vector v2;

                    nMiddleStep = getNote(iPosition - 1, iEnding);
                    nShortStep = getNote(iPosition - 1, iShortStep);
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(iStatus, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }

                    if (nShortStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iShortStep));
                        PrimitiveLine pl = new PrimitiveLine(iStatus + 1, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }

                    return false;
                }
                // this loop uses the negative version of the dual state
                else if (iStatus < 1) {
                    Note nLongStep;
                    Note nMiddleStep;
                    Vector v2;

                    nLongStep = getNote(iPosition - 1, iLongStep);
                    nMiddleStep = getNote(iPosition - 1, iEnding);

                    if (nLongStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iLongStep));
                        PrimitiveLine pl = new PrimitiveLine(iStatus - 1, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    if (nMiddleStep != null) {
                        v2 = (Vector) vTemp.clone();
                        v2.add(new Integer(iEnding));
                        PrimitiveLine pl = new PrimitiveLine(iStatus, v2);
                        if (isFluentLine(iPosition - 1, iDestination,pl)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        }
        // The program should never reach this line.
        return false;
    }
    /**
     * Rotates the set of related chords in a diatonic scale so as to 
     * shift them to the specified position in the scale.
     * @param iNewPosition the position to which the lowest constituent 
     * chord is to be shifted
     * @throws IndexOutOfBoundsException upon attempt to get a note at
     * an illegal position
     */
    public void rotateLattice(int iNewPosition) {
       int iPosition = 0;
       Note n = null;
       int iStepsToRotate;
        int i = 0;
        while ((n == null) && (i < 7)) 
        {
           Vector v = (Vector) m_vLattice.get(i);
           int j = 0;
           while ((n == null) && (j < v.size())) 
           {
           n = (Note) v.get(j);
            j++;
          }
          // After the loop, iPosition is one more than the row index where the first note was
          // found.
          iPosition++;
          i++;
        }
       // An entirely empty lattice is left unchanged.
       if (n != null) 
       {
            // The first term is the rotation of the found note, as in getRotation. For example,
            // step class 5 found in row 2 gives 3. With iNewPosition 1 this gives (1 - 3 + 14) % 7
            // = 5 passes, after which getRotation reads (3 + 5) % 7 = 1 for that note.
            iStepsToRotate = (iNewPosition - 
                   (n.getStepClassNumber() - (iPosition - 1) + 14) % 7 + 14) % 7;
            // Each pass moves row 0 to the end, so the row at index k moves to index k - 1,
            // wrapping modulo 7. Chord columns and chord numbers are untouched.
            for (i=0; i < iStepsToRotate; i++) 
            {    
                Vector v = (Vector) m_vLattice.get(0);
                m_vLattice.removeElementAt(0);
                m_vLattice.add(v);
            }
      }
    }
     /**
     * Returns the number of steps this diatonic set is rotated forward.
     * @throws IndexOutOfBoundsException upon attempt to get a note at
     * an illegal position
     * @return the number of steps this diatonic set is rotated forward
     */
    public int getRotation() {
       int iPosition = 0, iBase = 0;
       Note n = null;
       Vector v;

       // Normally, there is at least one note in the first vector, but
       // this method searches all of them.
        int i = 0;
        // This uses the same search as rotateLattice: rows from 0 upward, columns left to right,
        // stopping at the first note.
        while ((n == null) && (i < 7)) 
        {
           v = (Vector) m_vLattice.get(i);
           int j = 0;
           while ((n == null) && (j < v.size())) 
           {
           n = (Note) v.get(j);
            j++;
         }
       iPosition++;
       i++;
        }

       if (n != null) 
       { iBase = (n.getStepClassNumber() - (iPosition - 1) + 14) % 7; }

       // Returns 0 when no note is found, which is the same value as an unrotated lattice.
       return iBase;
    }

    /**
     * Returns a String-format equivalent of the members.
     * @return the chord numbers, the lattice and a description of the PFPs
     */
    @Override
    public String toString() {
        // Two blank lines separate the lattice from the list of connected pairs.
        return getTextLatticeWithChordNumbers() + "\n\n" + getTextPFPs();
    }

    /**
     * Accessor for a single entry of the lattice.
     * @param iPitch the position of the chord in the lattice
     * @param iStep the diatonic step
     * @return the Note of that chord at that step, or null
     * @throws IndexOutOfBoundsException upon attempt to get a note at
     * an illegal position
     */
    private Note getNote(int iPitch, int iStep) {
        // An illegal step or column makes Vector.get throw ArrayIndexOutOfBoundsException, a
        // subclass of IndexOutOfBoundsException.
        Vector v = (Vector) m_vLattice.get(iStep);
        return (Note) v.get(iPitch);
    }
    public static void main (String[] args) 
    {
        Vector v1 = new Vector();
        // Seven step rows of five chord columns, all empty at first.
        for (int i = 0; i < 7; i++) 
        {
        Vector v2 = new Vector();
        for (int j = 0; j < 5; j++) { v2.add(null); }
        v1.add(v2);
        }
        Vector v2 = new Vector();
        // v2 is one Vector that grows with each add(0, ...), so every Note is built from it with
        // the newest ScalaNumber at index 0.
        v2.add(0, new ScalaNumber((byte) 0));
        ((Vector)v1.get(0)).set(0, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 3));
        ((Vector)v1.get(2)).set(0, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 7));
        ((Vector)v1.get(4)).set(0, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 0));
        ((Vector)v1.get(0)).set(1, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 5));
        ((Vector)v1.get(3)).set(1, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 8));
        ((Vector)v1.get(5)).set(1, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 0));
        ((Vector)v1.get(0)).set(2, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 3));
        ((Vector)v1.get(2)).set(2, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 7));
        ((Vector)v1.get(4)).set(2, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 2));
        ((Vector)v1.get(1)).set(3, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 7));
        ((Vector)v1.get(4)).set(3, new Note(v2));
        v2.add(0, new ScalaNumber((byte) -1));
        ((Vector)v1.get(6)).set(3, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 0));
        ((Vector)v1.get(0)).set(4, new Note(v2));
        v2.add(0, new ScalaNumber((byte) 4));
        ((Vector)v1.get(2)).set(4, new Note(v2));
        // The chord numbers 0 to 4 are ascending, as binarySearch requires, and equal the column
        // indexes.
        int[] i2 = new int[5];
        for (int i = 0 ; i < 5; i++ ) { i2[i] = i; }
       DiatonicLattice dl = new DiatonicLattice(v1, i2);
       System.out.println(dl);
       // This moves the rows so that the first note found reports rotation 3.
       dl.rotateLattice(3);
       System.out.println(dl);
       System.out.println(dl.isPFP(0,2));
       System.out.println(dl.isPFP(0,3));
       System.out.println(dl.isPFP(0,4));
    }
}
