/*
 * Turns one row of field values into a line of CSV text. A field is quoted when it contains the
 * column delimiter, the encapsulator, a CR or an LF, and every field is quoted when forced
 * encapsulation is on. The delimiter and encapsulator are single characters, and CsvWriter appends
 * each formatted row to its file.
 */
package pl.ixtavex.csv;

import java.util.List;

public class CsvFormater {
	protected char textEncapsulator = '"';
	protected char columnDelimeter = ',';
	protected String rowDelimeter = "\r\n";
	private boolean forceEncapsulation;

	/**
	 * Returns null for a null list. An empty list gives one empty first field followed by the row
	 * delimiter. Null fields are written as empty strings.
	 */
	public StringBuffer format( List<String> elements ) throws IllegalArgumentException {	    
		StringBuffer result = new StringBuffer();
	
	  	if (elements == null)
	  		return null;
	  	result.setLength(0); //Reset buffer
      
	  	String tmp = elements != null && elements.size() > 0 ? elements.get(0) : null;
	  	if (tmp == null)
	  		tmp = "";
	  	// 10 and 13 are LF and CR. A field without any of the four special characters is written
	  	// unquoted.
	  	if (tmp.indexOf(columnDelimeter) == -1 && tmp.indexOf(textEncapsulator) == -1 && tmp.indexOf(10) == -1 && tmp.indexOf(13) == -1) {
       		if (forceEncapsulation)
       			result.append(textEncapsulator);
	  		result.append(tmp);
	  		if (forceEncapsulation)
	  			result.append(textEncapsulator);
     	} else {
    		result.append(textEncapsulator);
     		// Each encapsulator inside the field is doubled, so a"b is written as "a""b".
     		result.append(tmp.replaceAll("[" + textEncapsulator + "]", "" + textEncapsulator + textEncapsulator));
     		result.append(textEncapsulator);
     	}
        
	  	// Every field after the first is preceded by the column delimiter. For example, ["x",
	  	// "y,z"] gives x,"y,z" followed by the row delimiter.
	  	for (int i = 1; i < elements.size(); i++)
	  	{
		 	tmp = elements.get(i);
		 	if (tmp == null)
		 		tmp = "";
		 	if (tmp.indexOf(columnDelimeter) == -1 && tmp.indexOf(textEncapsulator) == -1 && tmp.indexOf(10) == -1 && tmp.indexOf(13) == -1) {
	      		result.append(columnDelimeter);
	      		if (forceEncapsulation)
	      			result.append(textEncapsulator);
	      		result.append(tmp);
	      		if (forceEncapsulation)
	      			result.append(textEncapsulator);
		 	} else {
		 		result.append(columnDelimeter);
		 		result.append(textEncapsulator);
		 		result.append(tmp.replaceAll("[" + textEncapsulator + "]", "" + textEncapsulator + textEncapsulator));
		 		result.append(textEncapsulator);
		 	}
		}     	
		
		result.append(rowDelimeter);	  	
	    		  	
		return result;
	}
	
	public void setForceEcapsulation(boolean force) {
		forceEncapsulation = force;
	}


	/**
	 * Only the first character is used. Null or empty input keeps the current delimiter, and
	 * setTextEncapsulator follows the same rule.
	 */
	public void setColumnDelimeter(String columnDelimeter) {
		if (columnDelimeter != null && columnDelimeter.length() > 0)
			this.columnDelimeter =  columnDelimeter.charAt(0);
	}


	public void setTextEncapsulator(String textEncapsulator) {
		if (textEncapsulator != null && textEncapsulator.length() > 0)
			this.textEncapsulator = textEncapsulator.charAt(0);
	}


	public void setRowDelimeter(String rowDelimeter) {
		this.rowDelimeter = rowDelimeter;
	}

}
