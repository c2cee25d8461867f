package ELDEVIK;

import java.util.Vector;

/**
 * Bit i of a 12-bit set stands for pitch class i, e.g. {0,4,7} is 1+16+128 = 145. x and y are
 * scratch registers for shiftLeft, so methods using them change this object's state.
 */
public class PitchClassSet {
	//prime forms as bit sets, indexed by cardinality and Forte order
	private static short[][] primeForms = new short[13][51];
	private Vector m_vPitchClasses = new Vector();
	private short set;
	private short invnormal;
	private short normal;
	private short x;
	private short y = 0;
	private short prime;
	private int length;
	private boolean invert = false;
	
	static{

		primeForms[0] = new short[1];		
		primeForms[0][0] = 0;
		primeForms[1] = new short[1];
		primeForms[1][0] = 1;
		primeForms[2] = new short[6];	
		primeForms[2][0] = 3;
		primeForms[2][1] = 5;
		primeForms[2][2] = 9;
		primeForms[2][3] = 17;
		primeForms[2][4] = 33;
		primeForms[2][5] = 65;
		primeForms[3] = new short[12];	
		primeForms[3][0] = 7;
		primeForms[3][1] = 11;
		primeForms[3][2] = 19;
		primeForms[3][3] = 35;
		primeForms[3][4] = 67;
		primeForms[3][5] = 21;
		primeForms[3][6] = 37;
		primeForms[3][7] = 69;
		primeForms[3][8] = 133;
		primeForms[3][9] = 73;
		primeForms[3][10] = 137;
		primeForms[3][11] = 273;
		primeForms[4] = new short[29];	
		primeForms[4][0]= 15;
		primeForms[4][1]=23;
		primeForms[4][2]=27;
		primeForms[4][3]=39;
		primeForms[4][4]=71;
		primeForms[4][5]=135;
		primeForms[4][6]=51;
		primeForms[4][7]=99;
		primeForms[4][8]=195;
		primeForms[4][9]=45;
		primeForms[4][10]=43;
		primeForms[4][11]=77;
		primeForms[4][12]=75;
		primeForms[4][13]=141;
		primeForms[4][14]=83;
		primeForms[4][15]=163;
		primeForms[4][16]=153;
		primeForms[4][17]=147;
		primeForms[4][18]=275;
		primeForms[4][19]=291;
		primeForms[4][20]=85;
		primeForms[4][21]=149;
		primeForms[4][22]=165;
		primeForms[4][23]=277;
		primeForms[4][24]=325;
		primeForms[4][25]=297;
		primeForms[4][26]=293;
		primeForms[4][27]=585;
		primeForms[4][28]=139;
		primeForms[5] = new short[38];
		primeForms[5][0]=31;
		primeForms[5][1]=47;
		primeForms[5][2]=55;
		primeForms[5][3]=79;
		primeForms[5][4]=143;
		primeForms[5][5]=103;
		primeForms[5][6]=199;
		primeForms[5][7]=93;
		primeForms[5][8]=87;
		primeForms[5][9]=91;
		primeForms[5][10]=157;
		primeForms[5][11]=107;
		primeForms[5][12]=279;
		primeForms[5][13]=167;
		primeForms[5][14]=327;
		primeForms[5][15]=155;
		primeForms[5][16]=283;
		primeForms[5][17]=179;
		primeForms[5][18]=203;
		primeForms[5][19]=355;
		primeForms[5][20]=307;
		primeForms[5][21]=403;
		primeForms[5][22]=173;
		primeForms[5][23]=171;
		primeForms[5][24]=301;
		primeForms[5][25]=309;
		primeForms[5][26]=299;
		primeForms[5][27]=333;
		primeForms[5][28]=331;
		primeForms[5][29]=339;
		primeForms[5][30]=587;
		primeForms[5][31]=595;
		primeForms[5][32]=341;
		primeForms[5][33]=597;
		primeForms[5][34]=661;
		primeForms[5][35]=151;
		primeForms[5][36]=313;
		primeForms[5][37]=295;
		primeForms[6] = new short[50];	
		primeForms[6][0]=63;
		primeForms[6][1]=95;
		primeForms[6][2]=111;
		primeForms[6][3]=119;
		primeForms[6][4]=207;
		primeForms[6][5]=231;
		primeForms[6][6]=455;
		primeForms[6][7]=189;
		primeForms[6][8]=175;
		primeForms[6][9]=187;
		primeForms[6][10]=183;
		primeForms[6][11]=215;
		primeForms[6][12]=219;
		primeForms[6][13]=315;
		primeForms[6][14]=311;
		primeForms[6][15]=371;
		primeForms[6][16]=407;
		primeForms[6][17]=423;
		primeForms[6][18]=411;
		primeForms[6][19]=819;
		primeForms[6][20]=349;
		primeForms[6][21]=343;
		primeForms[6][22]=365;
		primeForms[6][23]=347;
		primeForms[6][24]=363;
		primeForms[6][25]=427;
		primeForms[6][26]=603;
		primeForms[6][27]=619;
		primeForms[6][28]=717;
		primeForms[6][29]=715;
		primeForms[6][30]=691;
		primeForms[6][31]=693;
		primeForms[6][32]=685;
		primeForms[6][33]=683;
		primeForms[6][34]=1365;
		primeForms[6][35]=159;
		primeForms[6][36]=287;
		primeForms[6][37]=399;
		primeForms[6][38]=317;
		primeForms[6][39]=303;
		primeForms[6][40]=335;
		primeForms[6][41]=591;
		primeForms[6][42]=359;
		primeForms[6][43]=615;
		primeForms[6][44]=605;
		primeForms[6][45]=599;
		primeForms[6][46]=663;
		primeForms[6][47]=679;
		primeForms[6][48]=667;
		primeForms[6][49]=723;	
		primeForms[7] = new short[38];
		primeForms[7][0]=127;
		primeForms[7][1]=191;
		primeForms[7][2]=319;
		primeForms[7][3]=223;
		primeForms[7][4]=239;
		primeForms[7][5]=415;
		primeForms[7][6]=463;
		primeForms[7][7]=381;
		primeForms[7][8]=351;
		primeForms[7][9]=607;
		primeForms[7][10]=379;
		primeForms[7][11]=671;
		primeForms[7][12]=375;
		primeForms[7][13]=431;
		primeForms[7][14]=471;
		primeForms[7][15]=623;
		primeForms[7][16]=631;
		primeForms[7][17]=755;
		primeForms[7][18]=719;
		primeForms[7][19]=743;
		primeForms[7][20]=823;
		primeForms[7][21]=871;
		primeForms[7][22]=701;
		primeForms[7][23]=687;
		primeForms[7][24]=733;
		primeForms[7][25]=699;
		primeForms[7][26]=695;
		primeForms[7][27]=747;
		primeForms[7][28]=727;
		primeForms[7][29]=855;
		primeForms[7][30]=731;
		primeForms[7][31]=859;
		primeForms[7][32]=1367;
		primeForms[7][33]=1371;
		primeForms[7][34]=1387;
		primeForms[7][35]=367;
		primeForms[7][36]=443;
		primeForms[7][37]=439;
		primeForms[8] = new short[29];	
		primeForms[8][0]=255;
		primeForms[8][1]=383;
		primeForms[8][2]=639;
		primeForms[8][3]=447;
		primeForms[8][4]=479;
		primeForms[8][5]=495;
		primeForms[8][6]=831;
		primeForms[8][7]=927;
		primeForms[8][8]=975;
		primeForms[8][9]=765;
		primeForms[8][10]=703;
		primeForms[8][11]=763;
		primeForms[8][12]=735;
		primeForms[8][13]=759;
		primeForms[8][14]=863;
		primeForms[8][15]=943;
		primeForms[8][16]=891;
		primeForms[8][17]=879;
		primeForms[8][18]=887;
		primeForms[8][19]=951;	
		primeForms[8][20]=1375;
		primeForms[8][21]=1391;
		primeForms[8][22]=1455;
		primeForms[8][23]=1399;
		primeForms[8][24]=1495;
		primeForms[8][25]=1467;
		primeForms[8][26]=1463;
		primeForms[8][27]=1755;
		primeForms[8][28]=751;
		primeForms[9] = new short[12];
		primeForms[9][0]=511;
		primeForms[9][1]=767;
		primeForms[9][2]=895;
		primeForms[9][3]=959;
		primeForms[9][4]=991;
		primeForms[9][5]=1407;
		primeForms[9][6]=1471;
		primeForms[9][7]=1503;
		primeForms[9][8]=1519;
		primeForms[9][9]=1759;
		primeForms[9][10]=1775;
		primeForms[9][11]=1911;
		primeForms[10] = new short[6];
		primeForms[10][0]=1023;
		primeForms[10][1]=1535;
		primeForms[10][2]=1791;
		primeForms[10][3]=1919;
		primeForms[10][4]=1983;
		primeForms[10][5]=2015;
		primeForms[11] = new short[1];
		primeForms[11][0]=2047;
		primeForms[12] = new short[1];
		primeForms[12][0]=4095;		

	}
	
//Constructors
	public PitchClassSet(Vector v_pitchclasses){
		constructor(v_pitchclasses);
	}

	/**
	 * Elements that are neither PitchClass nor Note are skipped. A duplicate is dropped right
	 * after it is added, so length counts distinct pitch classes.
	 */
	private void constructor(Vector v_pitchclasses){
		try{
			set = 0;
			m_vPitchClasses.clear();
			Object elementAtI;
			
			for(int i=0; i<v_pitchclasses.size();i++){
				elementAtI = v_pitchclasses.get(i);
				
				if(elementAtI instanceof PitchClass)
					m_vPitchClasses.add(elementAtI);
				else if(elementAtI instanceof Note)
					m_vPitchClasses.add(((Note) elementAtI).getPC());

				int last = m_vPitchClasses.size()-1;
				for(int j=0; j<last; j++)
					if(((PitchClass) m_vPitchClasses.get(j)).equals((PitchClass) m_vPitchClasses.get(last))){
						m_vPitchClasses.removeElementAt(last);
						break;
					}
			}
				
			// Compound += narrows the double to short; twelve bits (at most 4095) always fit.
			for(int i=0; i<m_vPitchClasses.size(); i++)
				set += Math.pow(2,((PitchClass)m_vPitchClasses.get(i)).getPCNumber());
		
			length = m_vPitchClasses.size();
		
			findPrime();
		}
		//if no notes, the set is empty
		catch(NullPointerException e){
			// A null Vector lands here and gives the empty set. findPrime needs only set, so
			// length may be assigned after it.
			set = 0;
			findPrime();
			length = 0;
		}
	}
	
	/**
	 * forte_number[0] is the cardinality and forte_number[1] the 1-based ordinal, so 3-11 reads
	 * primeForms[3][10]. Any index out of range falls back to the empty set. This path stores the
	 * prime directly and never runs findPrime, so invnormal and invert are not computed.
	 */
	public PitchClassSet(int[] forte_number){
		
		try{
			length = forte_number[0];
			set = primeForms[forte_number[0]][forte_number[1]-1];
			prime = primeForms[forte_number[0]][forte_number[1]-1];
			normal = primeForms[forte_number[0]][forte_number[1]-1];
			// Subtraction binds before &, so this clears bit i. The value changes only when bit i
			// is set, so pitch classes come out ascending.
			for(int i=0; i<12; i++)
				if( prime != (prime & 4095 - (short)Math.pow(2,i)))
					m_vPitchClasses.add(PitchClass.getPitchClass(i));
		}
		catch(ArrayIndexOutOfBoundsException e){
			setSet(new int[]{0,1});		
		}
	}
	
	/**
	 * Builds a set straight from a table entry without normalizing; length is recounted from the
	 * bits.
	 */
	private PitchClassSet(short prime){
		length = 0;
		set = prime;
		this.prime = prime;
		normal = prime;
		for(int i=0; i<12; i++)
			if( prime != (prime & 4095 - (short)Math.pow(2,i)))
				m_vPitchClasses.add(PitchClass.getPitchClass(i));
				
		length = m_vPitchClasses.size();
	}
	
//set the set of pitch classes from a Vector
	public void setSet(Vector v_pitchClasses){
		constructor(v_pitchClasses);
	}

//set the set of pitch classes from a Forte number
	public void setSet(int[] forte_number){

		try{	
			m_vPitchClasses.clear();
			length = forte_number[0];
			set = primeForms[forte_number[0]][forte_number[1]-1];
			prime = primeForms[forte_number[0]][forte_number[1]-1];
			normal = primeForms[forte_number[0]][forte_number[1]-1];
			for(int i=0; i<12; i++)
				if(prime != (prime & 4095-(short)Math.pow(2,i)))
					m_vPitchClasses.add(PitchClass.getPitchClass(i));
		}
		catch(ArrayIndexOutOfBoundsException e){
			setSet(new int[]{0,1});
		}
	}
	
//get the pitch classes of the set
	public Vector getSet(){
		return m_vPitchClasses;
	}
	
	/**
	 * Linear search of the cardinality row for prime. The ordinal stays 0 when prime is not found,
	 * and the empty set reports 0-0.
	 */
	public byte[] getForteNumber(){
		byte[] forte_number = new byte[2];
		forte_number[0] = (byte)length;
		for(byte i=0;i<primeForms[length].length;i++)
			if(primeForms[length][i] == prime){
				forte_number[1] = (byte)(i+1);

				if(length==0)
					forte_number[1] = 0;
				break;
			}
		
		return forte_number;
	}

	/**
	 * Java % keeps the sign of the left operand, so pitch class plus translation must be
	 * non-negative for results in 0..11.
	 */
	public PitchClassSet transposeSet(int translation){
		Vector vTransposed = new Vector();
		for(int i=0; i<m_vPitchClasses.size(); i++)
			vTransposed.add(PitchClass.getPitchClass(((((PitchClass)m_vPitchClasses.get(i)).getPCNumber()+translation)%12)));
		return new PitchClassSet(vTransposed);
	}

	/**
	 * Maps pc to (axis - pc) mod 12; the added 12 keeps it non-negative for axis and pc in 0..11.
	 * With axis 0, pc 4 becomes 8.
	 */
	public PitchClassSet invertSet(int axis){
		PitchClass[] inverted_set = new PitchClass[length];
		Vector vInverted = new Vector();
		for(int i=0; i<m_vPitchClasses.size(); i++){
			vInverted.add(PitchClass.getPitchClass((12+(axis-((PitchClass)m_vPitchClasses.get(i)).getPCNumber()))%12));
		}
		return new PitchClassSet(vInverted);
	}
		
//return the pitch classes of the normal form
	public Vector getNormalForm(){
		// normal is the smallest rotation, which always has bit 0 set, so these pitch classes are
		// transposed to start on 0 rather than being the original pitches.
		PitchClass[] notes = new PitchClass[length];
		Vector normal_pitchclasses = new Vector();
		
		for(int i=0; i<12; i++)
			if( normal != (normal & 4095 - (short)Math.pow(2,i)))
				normal_pitchclasses.add(PitchClass.getPitchClass(i));
		
		return normal_pitchclasses;
	}
	
	public boolean isInversion(){
		return invert;
	}

//get the interval class vector
	public byte[] getICVector(){
		byte[] ICV = new byte[6];
		int bits;
		// For interval class i+1, counts every j where both j and (j+i+1) mod 12 are present.
		// {0,4,7} gives 0,0,1,1,1,0.
		for(int i=0; i<6; i++)
			for(int j=0; j<12; j++){
				bits = 	(int)(Math.pow(2,(j))+
						Math.pow(2,(j+i+1)%12));
				if((set & bits)==bits)
					ICV[i]++;

			}
		// For the tritone, j and j+6 find the same pair twice, hence the halving.
		ICV[5] /= 2;
		return ICV;
	}

//return the specific z-related set
	public PitchClassSet getZRelatedSet(){
		PitchClassSet zrelated;
		byte[] ICV;
		byte[] zrelatedICV;
		
		int i;
		boolean is_zrelated;
		// Returns the first other prime form of the same cardinality with an equal interval
		// vector, or null. For the empty set the own ordinal is 0, so index -1 is skipped and the
		// empty set itself is returned.
		for(i=0; i<primeForms[length].length; i++){
			if(i!=(getForteNumber()[1]-1)){
				is_zrelated = true;

				zrelated = new PitchClassSet(primeForms[length][i]);
				ICV = this.getICVector();
				zrelatedICV = zrelated.getICVector();
				
//analyze all cells in the icv and compare them to zrelations
				for(int j=0; j<6; j++)
					if(ICV[j]!=zrelatedICV[j]){
						is_zrelated = false;
						break;
					}						
				if(is_zrelated)
					return zrelated;
			}
		}		
		return null;
	}
	
//return the prime in pitches instead of bits 
	public PitchClass[] getPrimeForm(){
		PitchClass[] pitch_prime = new PitchClass[length];
		int k = 0;
		for(int i=0; i<12; i++)
			if( prime != (prime & 4095 - (short)Math.pow(2,i)))
				pitch_prime[k++] = PitchClass.getPitchClass(i);
		
		return pitch_prime;
	}

//accepts an AbstractSet and returns true if same abstract forms
	public boolean sameAbstractSet(PitchClassSet abstracts){
		if(getForteNumber()[0] == abstracts.getForteNumber()[0] && getForteNumber()[1] == abstracts.getForteNumber()[1])
			return true;
		return false;
	}

//find if the two forms are z-related
	public boolean isZRelated(PitchClassSet other){
		PitchClassSet this_zrelated = this.getZRelatedSet();
		
		// Cardinality 0 is excluded because getZRelatedSet returns the empty set for the empty
		// set.
		if(this_zrelated != null && this_zrelated.sameAbstractSet(other) && this_zrelated.getForteNumber()[0] != 0 && other.getForteNumber()[0] != 0)
			return true;
		return false;
	}

	public PitchClassSet getAbstractComplement(){
		byte[] set = new byte[2];
	 	
	 	// A hexachord's complement also has six notes: its Z-partner, or itself when it has none.
	 	if(length == 6){
	 		set[0] = (byte)6;
			PitchClassSet zrelated = getZRelatedSet();
			set[1] = zrelated == null ? 0 : zrelated.getForteNumber()[1];
			
			if(set[1]==0)
	 			set[1] = getForteNumber()[1];
	 	}
	 	else if(length==0){
	 		set[0] = 12;
	 		set[1] = 1;
	 	}
	 	else{
	 		// Relies on rows n and 12-n of the table listing complements in the same order, so n-k
	 		// maps to (12-n)-k.
	 		set[0] = (byte)(12 - getForteNumber()[0]);
	 		set[1] = getForteNumber()[1];
	 	}

		return new PitchClassSet(new int[]{(int)set[0],(int)set[1]});
	}

//accepts an AbstractSet and returns true if it is an abstract complement
	public boolean isAbstractComplement(PitchClassSet abstracts){
		return getAbstractComplement().sameAbstractSet(abstracts);
	}
	
//returns true if the given set, transposed or inverted, is contained in this set
	public boolean isSubSet(PitchClassSet other){
//x initialized the the prime form of other that is used to compare with the current pc set
		boolean isSubSet = false;
		// Only this set's prime is tested, but every transposition and inversion of other is
		// tried, which covers every form of this set.
		x = other.prime;
//shift and match parent set compared with subset
		for(int j=0; j<12; j++){
			// Each shift transposes x up by one; after twelve, x is back at other's prime.
			shiftLeft();
			x = y;
			if((x & prime)==x){
				isSubSet = true;
				break;
			}
		}
//shift and match backwards parent set compared with subset
		if(!isSubSet){
			// Reset y, which still holds the last shift. Bit j goes to bit 11-j, an inversion,
			// e.g. {0,1,4} becomes {7,10,11}.
			y=0;
			for(int j=0; j<12; j++)
				if( x != (x & 4095 - (short)Math.pow(2,j)))
					y += Math.pow(2,11-j);
			x = y;
			for(int j=0; j<12; j++){
				shiftLeft();
				x = y;
				if((x & prime)==x){
					isSubSet = true;
					break;
				}
			}
		}
		
		return isSubSet;
	}
	
	/**
	 * True when the argument contains some transposition or inversion of this set.
	 */
	public boolean isSuperSet(PitchClassSet superset){
		return superset.isSubSet(this);	
	}

	@Override
	public String toString(){
		String sPrime = "";
		// Pitch classes 10 and 11 print as A and B; {4,7,11} shows as 3-11 (037).
		for(int i=0; i<12; i++){
			if( (prime & (int)Math.pow(2,i))==(int)Math.pow(2,i)){
				if(i < 10)
					sPrime += i;
				else if(i==10)
					sPrime += "A";
				else if(i==11)
					sPrime += "B";
			}
		}
		// Z is added whenever getZRelatedSet finds a match.
		String z = getZRelatedSet()==null?"":"Z";
		return length+"-"+z+getForteNumber()[1]+" ("+sPrime+")";
	}

///return the complement to the pc set
	public PitchClassSet getLiteralComplement(){
		PitchClass[] complement = new PitchClass[12-length];
		// Flips all twelve bits of the literal set, not the prime, so the result keeps actual
		// pitch classes.
		short not_prime = (short)(set ^ 4095);
		Vector vPCComplement = new Vector();
		
		for(int j=0; j<12;j++)
			if( not_prime != (not_prime & (short)(4095-Math.pow(2,j))))
				vPCComplement.add(PitchClass.getPitchClass(j));

		return new PitchClassSet(vPCComplement);
	}
	
//returns true if the inputted PitchClassSet is the complement
	public boolean isLiteralComplement(PitchClassSet other){
		return getLiteralComplement().sameSet(other);
	}
	
//compare two pitchclasssets to see if they are the same
	public boolean sameSet(PitchClassSet other){
		// Order-independent comparison of literal pitch classes. Since duplicates are removed,
		// equal counts and one-way membership suffice.
		boolean is_same = true;
		
		if(other.getForteNumber()[0] == length){
			for(int i=0; i<other.getForteNumber()[0]; i++){
				for(int j=0; j<length; j++){
					if(((PitchClass)other.getSet().get(i)).getPCNumber() == ((PitchClass)m_vPitchClasses.get(j)).getPCNumber()){
						break;
					}
					else if(j==length-1){
						is_same = false;
						return is_same;
					}
				}
			}
		}
		else
			is_same = false;
		return is_same;
	}

	/**
	 * True when the normal form equals the normal form of its inversion, i.e. some inversion maps
	 * the set onto itself.
	 */
	public boolean isSymmetrical(){
		boolean is_symmetrical = true;
		// invnormal is found here, since sets taken from the table of prime forms never compute it.
		x = normal;
		findInvNormalForm();
		
		for(int i=0; i<length; i++){
			if(normal != invnormal){
				is_symmetrical = false;
				break;
			}
		}
		return is_symmetrical;
	}

//This method will figure out the prime, given a bit set
	private void findPrime(){
		// The empty set has no rotation to search; all three forms are 0.
		if(set==0){
			invnormal = set;
			normal = set;
			prime = set;
		}
		else{
			findNormalForm();		//calls the normal form method to return the normal form of the scale
			findInvNormalForm();	//finds the inversion of the scale in normal form and returns that inversion
			// Ties keep normal and leave invert false. For {4,7,11}, normal is 137 ({0,3,7}) and
			// invnormal 145 ({0,4,7}), so prime is 137.
			if(invnormal<normal){
				prime = invnormal;
				invert = true;
			}
			else{
				prime = normal;
				invert = false;
			}	
		}
	}
	
	/**
	 * Tries all twelve rotations of set and keeps the smallest value.
	 */
	private void findNormalForm(){
//x equal's the top set. It is used to reorder the left-most rotation that is closest to zero
		x = set;
//normal will be equal to the left-most pc
		normal = x;
//cycle through all possible rotations
		for(int j=1; j<12; j++){
//call shift-left method
			shiftLeft();
//if the next number is smaller than the left-most number
			if(y < normal)
//generate this as a new left-most pc
				normal = y;
//move back to form the beginning of the other end of the shift
			x = y;
		}
	}
	
//finds the inverse of the normal form, and then sorts through all relative permutations to find its normal form
	private void findInvNormalForm(){
		// invertSet reads x, which findNormalForm leaves at set rotated eleven times, not at
		// normal. Any transposition works because all twelve rotations of the inversion are
		// searched next. invertSet adds into invnormal, so it must start at 0.
		invnormal = 0;
//find the inverse of the normal form
		invertSet();
//x is used to find the new detected prime normal form
		x = invnormal;
		for(int j=0; j<12; j++){
			shiftLeft();

			if(y < invnormal)
				invnormal = y;

			x = y;
		}	
	}
	
//left shifts binary numbers
	private void shiftLeft(){

		// Rotates the 12-bit x left by one into y: bit 11 wraps to bit 0, e.g. 2049 becomes 3. x
		// must be in 0..4095.
		if(x >= 2048)
			y = (short)(((x-2048)*2)+1);

		else
			y = (short)(x*2);
	}

//adds the inversion of the bit set in x to invnormal
	private void invertSet(){
		// Bit i moves to bit 11i mod 12, which is (12 - i) mod 12: 3 goes to 9, and 0 stays 0.
		for(int i=0; i<12; i++)
			if( x != (x & (4095 - (short)Math.pow(2,i))))
				invnormal += Math.pow(2, (11*i)%12);
	}
}
