/*
 * Holds a dialog as up to five text lines plus a positive and a negative button label, each with
 * an int state; every setter returns this so calls can be chained.
 */
package net.brironix.yolofish.tools;

public class Dialog {
	public String[] lines = {"","","","",""};
	public String positive = "";
	public String negative = "";
	public int positiveState = 0;
	public int negativeState = 0;
	
	public Dialog setMessage(String message) {
		// j is the current line index; text needing more than five lines overruns the array and
		// throws ArrayIndexOutOfBoundsException.
		int j = 0;
		int column = 0;
	    for (int i = 0, len = message.length(); i < len; i++) {
	      char c = message.charAt(i);
	      if (c != '\n') {
	    	  // Characters are appended, so calling setMessage twice joins both texts.
	    	  lines[j] += c;
	    	  column++;
	    	  // wrap at the first space after 32 characters
	    	  if(column>32 && c == ' '){
	    		  column = 0;
	    		  // The wrapping space stays at the end of the finished line.
	    		  j++;
	    	  }
	      } else {
	    	  column = 0;
	    	  j++;
	      }
	    }
	    return this;
	}
	
	public Dialog setPositiveButton(String s,int state) {
		positiveState = state;
		positive = s;
		return this;
	}
	
	public Dialog setNegativeButton(String s,int state) {
		negativeState = state;
		negative = s;
		return this;
	}

}
