/*
 * Checked exception that carries an int error code beside its wrapped cause, read back through
 * getCode.
 */
package unnamed;

public class ErrorCodeException2 extends Exception {
  public final int code;
  
  public ErrorCodeException2(int code, Throwable cause) {
    super(cause);
    this.code = code;
  }
  
  public int getCode() {
    return this.code;
  }
}
