/*
 * Builds function, kind and level objects for a harmony; createFunction also stores the given
 * value, while the other two return new, empty objects.
 */
package solvalor.musicXML;

import javax.xml.bind.JAXBException;

/**
 * Creates the harmony elements of this package.
 */
public class ObjectFactory
{
  public Function createFunction( String value ) throws JAXBException
  {
    Function function = new Function();
    function.setValue( value );
    return function;
  }

  public KindType createKindType() throws JAXBException
  {
    return new KindType();
  }

  public LevelType createLevelType() throws JAXBException
  {
    return new LevelType();
  }
}
