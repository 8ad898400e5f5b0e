/*
 * Growable char array for building strings. append copies text into data after the first size
 * chars and grows the array when needed. reset reuses the array by setting size to zero, and
 * toString copies out only the used part.
 */
package unnamed;

import java.io.Serializable;

public final class CharBuffer implements Serializable{
	 public char data[];
	 public int size;
	 
	 public CharBuffer(int i){
		  if(i<0){
		   Logger6.fail("Buffer capacity may not be negative");
		   // A negative capacity is reported through Logger6.fail and then rejected with
		   // NullPointerException.
		   throw new NullPointerException();
		  } else{
		   data = new char[i];
		   return;
		  }
	 }
	 
	 /**
	  * Null text is appended as the four characters "null".
	  */
	 public void append(String text){
		  if(text == null)
		   text = "null";
		  int length = text.length();
		  int newSize = size + length;
		  if(newSize > data.length)
		   grow(newSize);
		  text.getChars(0, length, data, size);
		  size = newSize;
	 }
	 
	 public void reset(){
		  size = 0;
	 }
	 
	 public void ensureCapacity(int i){
		  if(i > 0){
		   int k = size;
		   // i counts extra chars wanted beyond size; grow is asked for size + i and may allocate
		   // more.
		   if(i > data.length - k)
		    grow(i + k);
		  }
	 }
	 
	 public final void grow(int i){
		  // Capacity at least doubles: with 4 slots and size 3, appending "abc" asks for 6 and
		  // gets max(8, 6) = 8.
		  char newData[] = new char[Math.max(data.length << 1, i)];
		  System.arraycopy(data, 0, newData, 0, size);
		  data = newData;
	 }
	 
	 public String toString(){
		  return new String(data, 0, size);
	 }
	 
}
