/*
 * Stores a byte channel number as a NoteProperty tagged CHANNEL_NUMBER and returns it unchanged
 * through getNumber.
 */
package ELDEVIK;

//********************************************************************
//	ChannelNumber Class
//		the mapping is direct
//********************************************************************
public class ChannelNumber extends NoteProperty {
	/**
	 * Package-private, so other classes in the package can read or change it without the accessor.
	 */
	byte m_byNumber;

	//********************************************************
	//ChannelNumber Constructor
	public ChannelNumber( byte byNumber ) {
		super( NoteProperty.CHANNEL_NUMBER );
		m_byNumber = byNumber;
	}
	
	//********************************************************
	//Accessor
	public byte getNumber() {
		return m_byNumber;
	}

}
