package ELDEVIK;

import java.util.Arrays;
import java.util.Vector;

/**
 * This class will represent a tone row in Schoenberg or
 * Schoenberg-like music.
 */
public class ToneRow extends PitchClassSet {

	/**
	 * Holds the pitch class numbers of this row in the order given.
	 */
	byte[] row;

	/**
	 * The row transposed so that it begins on 0.
	 */
	byte[] prime;

	/**
	 *
	 * Will hold the matrix representation of the row.  The
	 * format is [row][column].
	 */
	byte[][] matrix;

	/**
	 * All of the rows that have at least one combinatorial
	 * relationship.
	 */
	RowForm[] comb;

	/**
	 * Whether the content forms a twelve-tone row.
	 */
	boolean isRow;

	/**
	 * This constructor takes the pitch content as a
	 * Vector.
	 */
	public ToneRow(Vector pcContent) {
		super(pcContent);
		matrix = new byte[12][12];
		try {
			// A null pcContent throws here, and an empty one at row[0], and either is caught below,
			// which leaves an empty row that is not a row form.
			row = new byte[pcContent.size()];
			prime = new byte[pcContent.size()];

			for (int i=0; i<pcContent.size(); i++)
				row[i] =((PitchClass) pcContent.get(i)).getPCNumber();
			// Transposes by (12 - first) mod 12 so the prime starts on 0. A row starting on 3
			// moves up 9, and 3 + 9 = 12 wraps to 0; the mod keeps a first value of 0 at 0 rather
			// than 12.
			Vector vP = super.transposeSet((12-row[0])%12).getSet();
			for (int i=0; i<vP.size(); i++)
				prime[i] = ((PitchClass) vP.get(i)).getPCNumber();

			// The assignment stores the test result. The matrix is only built for a true row, and
			// getPrimeForm and getMatrix return null whenever isRow is false.
			if (isRow = isRow()) {
				makeMatrix(); // Will send the unrotated P as row 0.
			} else {
				prime = null;
			}
		} catch (NullPointerException | ArrayIndexOutOfBoundsException npe) {
			// Missing or empty content leaves an empty row.
			row = new byte[0];
			isRow = false;
			prime = null;
		}
	}
	/**
	 * Repeats the constructor's steps on new content. If the new content is not a row, the matrix
	 * keeps its old values, but isRow is false so getMatrix does not expose them.
	 */
	public void setRow(Vector pcContent) {
		super.setSet(pcContent);

		try {
			row = new byte[pcContent.size()];
			prime = new byte[pcContent.size()];

			for (int i=0; i<pcContent.size(); i++)
				row[i] =((PitchClass) pcContent.get(i)).getPCNumber();
			Vector vP = super.transposeSet((12-row[0])%12).getSet();
			for (int i=0; i<vP.size(); i++)
				prime[i] = ((PitchClass) vP.get(i)).getPCNumber();

			if (isRow = isRow()) {
				makeMatrix(); // Will send the unrotated P as row 0.
			} else {
				prime = null;
			}
		} catch (NullPointerException | ArrayIndexOutOfBoundsException npe) {
			// Missing or empty content leaves an empty row.
			row = new byte[0];
			isRow = false;
			prime = null;
		}
	}
	public boolean isRow() {
		if (row.length == 12) {}
		// Decided from the inherited set alone, so the order of row plays no part here.
		if (super.sameAbstractSet(new PitchClassSet(new int[] {12,1})))
			return true;
		return false;
	}
	public boolean sameAbstractRow(ToneRow tr) {
		if (isTransposition(tr) || isInversion(tr)
			|| isRetrograde(tr) || isRetrogradeInversion(tr))
			return true;
		return false;
	}
	public boolean isTransposition(ToneRow tr) {
		if (tr.getPrimeForm() == null)
			return false;
		// A RowForm is judged by its type label alone, and its pitch content is not compared.
		if (tr instanceof RowForm) {
			if (((RowForm) tr).getType().equals("P"))
				return true;
			else
				return false;
		} else {
			// Other rows match when their prime equals row 0 of this matrix, which is this row's
			// prime.
			boolean hasPRow = true;
			PitchClass[] tmpRow = tr.getPrimeForm();
			for (int i=0; i<tmpRow.length; i++) {
				if (matrix[0][i]!=tmpRow[i].getPCNumber()) {
					hasPRow = false;
					break;
				}
			}
			return hasPRow;
		}
	}
	public boolean isInversion(ToneRow tr) {
		if (tr.getPrimeForm() == null)
			return false;

		if (tr instanceof RowForm) {
			if (((RowForm) tr).getType().equals("I"))
				return true;
			else
				return false;
		} else {
			// Column 0 holds the inversion starting on 0, and tr's prime is matched against it.
			boolean hasIRow = true;
			PitchClass[] tmpRow = tr.getPrimeForm();
			for (int i=0; i<tmpRow.length; i++) {
				if (matrix[i][0]!=tmpRow[i].getPCNumber()) {
					hasIRow = false;
					break;
				}
			}
			return hasIRow;
		}
	}
	public boolean isRetrograde(ToneRow tr) {
		if (tr.getPrimeForm() == null)
			return false;

		if (tr instanceof RowForm) {
			if (((RowForm) tr).getType().equals("R"))
				return true;
			else
				return false;
		} else {
			// Compares tr's prime with row 11 of the matrix read right to left.
			boolean hasRRow = true;
			PitchClass[] tmpRow = tr.getPrimeForm();
			for (int i=0; i<tmpRow.length; i++) {
				if (matrix[11][11-i]!=tmpRow[i].getPCNumber()) {
					hasRRow = false;
					break;
				}
			}
			return hasRRow;
		}
	}
	public boolean isRetrogradeInversion(ToneRow tr) {
		if (tr.getPrimeForm() == null)
			return false;

		if (tr instanceof RowForm) {
			if (((RowForm) tr).getType().equals("RI"))
				return true;
			else
				return false;
		} else {
			// Compares tr's prime with column 11 read bottom to top.
			boolean hasRIRow = true;
			PitchClass[] tmpRow = tr.getPrimeForm();
			for (int i=0; i<tmpRow.length; i++) {
				if (matrix[11-i][11]!=tmpRow[i].getPCNumber()) {
					hasRIRow = false;
					break;
				}
			}
			return hasRIRow;
		}
	}
	/**
	 * Returns the given pitch classes as a P, I, R or RI form of this
	 * row, or null if they are none of these.
	 */
	public RowForm getRowForm(PitchClass[] pc) {
		// Wrapping pc in a ToneRow gives it a prime to compare. A non-row gets a null prime and so
		// matches none of the tests.
		ToneRow tr = new ToneRow(new Vector(Arrays.asList(pc)));
		// Tests run P, I, R, then RI, so the first match wins. R and RI are labelled by their last
		// pitch class, as getRowForm(String, int) expects.
		if (isTransposition(tr))
			return new RowForm("P", pc[0].getPCNumber(), pc);
		else if (isInversion(tr))
			return new RowForm("I", pc[0].getPCNumber(), pc);
		else if (isRetrograde(tr))
			return new RowForm("R", pc[pc.length-1].getPCNumber(), pc);
		else if (isRetrogradeInversion(tr))
			return new RowForm("RI", pc[pc.length-1].getPCNumber(), pc);
		else
			return null;
	}
	/**
	 * Will return RowForm[] as follows:
	 * First come all P's in order, then all I's, then all R's,
	 * then RI's.  If all do not occur, they won't appear.
	 */
	public RowForm[] getCombinatoriality() {
		// Collects the row forms whose first hexachord is the literal
		// complement of the prime's first hexachord.
		if (isRow) {
			byte[] P = new byte[11];
			int Pcount = 0;
			byte[] I = new byte[11];
			int Icount = 0;
			byte[] R = new byte[11];
			int Rcount = 0;
			byte[] RI = new byte[12];
			int RIcount = 0;
			// Get the complementary sets for the Hexachords (we only need one
			// because the complementary one will be in the same row as this one.
			PitchClass[] hc = new PitchClass[6];
			for (int i=0; i<6; i++)
				hc[i] = PitchClass.getPitchClass(prime[i]);
			PitchClassSet hcs = new PitchClassSet(new Vector(Arrays.asList(hc)));
			PitchClass[] cHc;
			// Row 0 is skipped because its first hexachord is hcs itself, which cannot be its own
			// complement. Each P is labelled by its first pitch class.
			for (int i=1; i<matrix.length; i++) {
				cHc = new PitchClass[6];
				for (int j=0; j<6; j++)
					cHc[j] = PitchClass.getPitchClass(matrix[i][j]);
				PitchClassSet cHcs = new PitchClassSet(new Vector(Arrays.asList(cHc)));
				if (hcs.isLiteralComplement(cHcs)) {
					P[Pcount]=matrix[i][0];
					Pcount++;
				}
			}
			for (int j=0; j<matrix[0].length; j++) {
				cHc = new PitchClass[6];
				for (int i=0; i<6; i++)
					cHc[i] = PitchClass.getPitchClass(matrix[i][j]);
				PitchClassSet cHcs = new PitchClassSet(new Vector(Arrays.asList(cHc)));
				if (hcs.isLiteralComplement(cHcs)) {
					I[Icount]=matrix[0][j];
					Icount++;
				}
			}
			// Reads the last six entries of each row backwards, which open that row's retrograde.
			// The R form ends on the row's first pitch class, and that value labels it.
			for (int i=1; i<matrix.length; i++) {
				cHc = new PitchClass[6];
				for (int j=0; j<6; j++)
					cHc[j] = PitchClass.getPitchClass(matrix[i][11-j]);
				PitchClassSet cHcs = new PitchClassSet(new Vector(Arrays.asList(cHc)));
				if (hcs.isLiteralComplement(cHcs)) {
					R[Rcount]=matrix[i][0];
					Rcount++;
				}
			}
			// Reads each column upward from the bottom, which opens an RI form labelled by the top
			// entry it ends on.
			for (int j=0; j<matrix[0].length; j++) {
				cHc = new PitchClass[6];
				for (int i=0; i<6; i++)
					cHc[i] = PitchClass.getPitchClass(matrix[11-i][j]);
				PitchClassSet cHcs = new PitchClassSet(new Vector(Arrays.asList(cHc)));
				if (hcs.isLiteralComplement(cHcs)) {
					RI[RIcount]=matrix[0][j];
					RIcount++;
				}
			}
			// Populate RowForm array.
			comb = new RowForm[Pcount+Icount+Rcount+RIcount];
			// The result lists all P forms, then I, then R, then RI, each in matrix order. The
			// same array is also kept in comb.
			for (int i=0; i<Pcount; i++)
				comb[i] = getRowForm("P",(int)P[i]);
			for (int i=0; i<Icount; i++)
				comb[i+Pcount] = getRowForm("I",(int)I[i]);
			for (int i=0; i<Rcount; i++)
				comb[i+Pcount+Icount] = getRowForm("R",(int)R[i]);
			for (int i=0; i<RIcount; i++)
				comb[i+Pcount+Icount+Rcount] = getRowForm("RI",(int)RI[i]);

			return comb;
		}
		return null;
	}
	/**
	 * Will give the first row form to be invariant.  (Could be more
	 * than one...)
	 */
	public RowForm getInvariance() {
		// Without isRow there is no row form, and null is returned, as getRowForm does. Checks run
		// I, R, then RI, and P0 itself is returned when none of them equals it.
		RowForm rf = null;
		if (!isRow)
			return rf;
		RowForm oEqualsP = getRowForm("P", 0);
		RowForm oEqualsI = getRowForm("I", 0);
		RowForm oEqualsR = getRowForm("R", oEqualsI.getRowForm()[11].getPCNumber());
		RowForm oEqualsRI = getRowForm("RI", oEqualsP.getRowForm()[11].getPCNumber());
		if (oEqualsP.sameRowForm(oEqualsI))
			rf = oEqualsI;
		else if (oEqualsP.sameRowForm(oEqualsR))
			rf = oEqualsR;
		else if (oEqualsP.sameRowForm(oEqualsRI))
			rf = oEqualsRI;
		else
			rf = oEqualsP;

		return rf;
	}
	public String toString() {
		String s = "";
		// Content that is not a row has no prime and prints as its pitch-class set.
		if (!isRow)
			return super.toString();
		// Values 10 and 11 print as A and B, so a prime 0, 11, 10 starts "0BA".
		for (int i=0; i<prime.length; i++)
			if (prime[i]<10)
				s = s+Integer.toString(prime[i]);
			else if (prime[i] == 10)
				s = s+"A";
			else if (prime[i] == 11)
				s = s+"B";
		return s;
	}
	/**
	 * Builds the matrix with the prime in row 0 and its inversion
	 * in column 0.
	 */
	private void makeMatrix() {

		// Row 0 must be filled first, because column 0 and the inner cells are derived from it.
		for (int i=0; i<12; i++)
			matrix[0][i] = prime[i];
		for (int i=1; i<12; i++) {
			// Each step subtracts row 0's interval, mirroring it. With prime 0, 4 the next entry
			// is 0 - 4 = -4, raised to 8.
			matrix[i][0] = (byte) (matrix[i-1][0] - (matrix[0][i] - matrix[0][i-1]));
			// Operands lie in 0..11, so one +12 is enough to make the value non-negative before
			// the mod.
			if (matrix[i][0]<0)
				matrix[i][0] = (byte) (matrix[i][0]+12);
			matrix[i][0] = (byte) (matrix[i][0]%12);
		}
		for (int i=1; i<12; i++) {
			for (int j=1; j<12; j++) {
				// Each cell adds the interval above it, so every row keeps row 0's intervals and
				// starts on its column 0 value. The left and upper cells must already be set.
				matrix[i][j] = (byte) (matrix[i][j-1] + (matrix[i-1][j] - matrix[i-1][j-1]));
				if (matrix[i][j]<0)
					matrix[i][j] = (byte) (matrix[i][j]+12);
				matrix[i][j] = (byte) (matrix[i][j]%12);
			}
		}
	}
	private void printMatrix() {

		for (int i=0; i<matrix.length; i++) {
			for (int j=0; j<matrix[i].length; j++)
				System.out.print(matrix[i][j] + " ");
			System.out.println();
		}
	}
	public PitchClass[] getRow() {
		PitchClass[] pc = new PitchClass[row.length];
		// A new array is built on each call, so edits to the result do not reach row.
		for (int i=0; i<row.length; i++)
			pc[i] = PitchClass.getPitchClass(row[i]);
		return pc;
	}
	public Vector getRowAsVector() {
		Vector vRow = new Vector();
		for (int i=0; i<row.length; i++)
			vRow.add(PitchClass.getPitchClass(row[i]));
		return vRow;
	}
	public PitchClass[] getPrimeForm() {
		if (isRow) {
			PitchClass[] pc = new PitchClass[prime.length];
			for (int i=0; i<prime.length; i++)
				pc[i] = PitchClass.getPitchClass(prime[i]);
			return pc;
		}
		return null;
	}
	/**
	 * Returns a copy of the matrix.  This way, it can't be compromised.
	 */
	public PitchClass[][] getMatrix() {
		// Entries go into a fresh array, so edits to the result do not reach the byte matrix.
		if (isRow) {
			PitchClass[][] pc = new PitchClass[12][12];
			for (int i=0; i<12; i++)
				for (int j=0; j<12; j++)
					pc[i][j] = PitchClass.getPitchClass(matrix[i][j]);

			return pc;
		} else
			return null;
	}
	/**
	 * (t % 12 + 12) % 12 maps any int into 0..11, so -1 becomes 11 and 14 becomes 2.
	 */
	public RowForm transposeRow(int transposition) {
		// Let's use getRowForm to take care of everything for us.
		return getRowForm("P", (transposition%12+12)%12);
	}
	public RowForm invertRow(int transposition) {
		// Let's use getRowForm to take care of everything for us.
		return getRowForm("I", (transposition%12+12)%12);
	}
	public RowForm retrogradeRow(int transposition) {
		// Let's use getRowForm to take care of everything for us.
		return getRowForm("R", (transposition%12+12)%12);
	}
	public RowForm retrogradeInvertRow(int transposition) {
		// Let's use getRowForm to take care of everything for us.
		return getRowForm("RI", (transposition%12+12)%12);
	}
	/**
	 * Returns a new RowForm.
	 * <br>Descriptions are: "P", "RI", "I", "R".
	 * <br>If it is neither of these then it is a prime.
	 */
	public RowForm getRowForm(String s, int transposition) {
		if (isRow) {
			PitchClass[] pc = new PitchClass[matrix.length];
			int trans = (transposition%12+12)%12;
			int rotation = 0;
			String rowForm;
			// Case and surrounding spaces are ignored. An unrecognised first letter gives a P
			// form.
			s = s.toUpperCase().trim();
			switch(s.charAt(0)) {
				case 'I':
					rowForm = "I";
					int startI = 0;
					// startI stays 0 if trans is absent, but in a full row every pitch class
					// appears in row 0.
					for (int i=0; i<matrix.length; i++) {
						if (matrix[0][i]==trans) {
							startI = i;
							break;
						}
					}
					// Start the row.
					for (int i=0; i<matrix.length; i++)
						pc[i] = PitchClass.getPitchClass(matrix[i][startI]);
					break;
				case 'P':
					rowForm = "P";
					int startP = 0;
					for (int i=0; i<matrix.length; i++) {
						if (matrix[i][0]==trans) {
							startP = i;
							break;
						}
					}

					for (int i=0; i<matrix.length; i++)
						pc[i] = PitchClass.getPitchClass(matrix[startP][i]);
					break;
				case 'R':
					rowForm = "R";
					int startR = 0;
					// Reading the row backwards makes the R form end on trans, so R is labelled by
					// its last pitch class.
					for (int i=0; i<matrix.length; i++) {
						if (matrix[i][0]==trans) {
							startR = i;
							break;
						}
					}
					for (int i=0; i<matrix.length; i++)
						pc[i] = PitchClass.getPitchClass(matrix[startR][11-i]);
					break;
				default:
					rowForm = "P";
					int startD = 0;
					for (int i=0; i<matrix.length; i++) {
						if (matrix[i][0]==trans) {
							startD = i;
							break;
						}
					}
					for (int i=0; i<matrix.length; i++)
						pc[i] = PitchClass.getPitchClass(matrix[startD][i]);
					break;
			}
			if (s.length()>1) {

				switch(s.charAt(1)) {
					case 'I':
						rowForm = "RI";
						int startIR = 0;
						for (int i=0; i<matrix.length; i++) {
							if (matrix[0][i]==trans) {
								startIR = i;
								break;
							}
						}
						// Start the row.
						for (int i=0; i<matrix.length; i++)
							pc[i] = PitchClass.getPitchClass(matrix[11-i][startIR]);
						break;
					default:
						break;
				}
			}
			return new RowForm(rowForm, trans, pc);
		}
		return null;
	}
}
