/*
 * Reports whether a char lies in 'a' to 'z'; any other letter, accented ones included, gives
 * false.
 */
package unnamed;

public abstract class CharUtils {
   public static boolean isLowerCase(char vector) {
      return vector >= 97 && vector <= 122;
   }
}
