/*
 * Carries an error across the IPC boundary as a kind, a message, a creation time and an optional
 * cause, and rebuilds it on the client as a NetworkFailureException or InternalFailureException.
 * The Parcel layout written by writeToParcel must match the read order in CREATOR. TokenReceiver
 * stores the rebuilt object and calls throwException when it has no valid token.
 */
package com.welrorel.protection.android.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrorel.protection.exceptions.InternalFailureException;
import com.welrorel.protection.exceptions.NetworkFailureException;

import java.io.IOException;

public class ParcelableException implements Parcelable {

  public static final Creator<ParcelableException> CREATOR = new Creator<ParcelableException>() {
    @Override
    public ParcelableException createFromParcel(Parcel source) {
      // The stored int is used directly as an index into values. This works because each kind
      // number equals its enum position; an unknown number throws ArrayIndexOutOfBoundsException.
      ExceptionKind[] vs = ExceptionKind.values;
      ExceptionKind exception = vs[source.readInt()];
      String message = source.readString();
      long createdMillis = source.readLong();
      boolean hasCause = source.readInt() == 1;

      ParcelableException cause = null;

      // Only one level of cause is read, matching writeToParcel, so the rebuilt cause never has a
      // cause of its own.
      if(hasCause) {
        ExceptionKind causeException = vs[source.readInt()];
        String causeMsg = source.readString();
        long causeMillis = source.readLong();

        cause = new ParcelableException(causeException, causeMsg, null, causeMillis);
      }

      return new ParcelableException(exception, message, cause, createdMillis);
    }

    @Override
    public ParcelableException[] newArray(int size) {
      return new ParcelableException[size];
    }
  };
  public enum ExceptionKind {
    NetworkException(0),
    InternalException(1),
    IoException(2),
    FallbackException(3);
    final int kind;
    ExceptionKind(int kind) { this.kind = kind; }

    static final ExceptionKind[] values = ExceptionKind.values();
  }
  private final ExceptionKind exception;
  private final String message;
  private final long createdMillis;
  private final ParcelableException cause;


  public ParcelableException(ExceptionKind exception,
                              String message,
                              ParcelableException cause,
                              long createdMillis) {
    this.exception = exception;
    this.message = message;
    this.cause = cause;
    this.createdMillis = createdMillis;
  }

  /**
   * Recursively converts a throwable chain, labelling every level FallbackException and stamping
   * each with milliseconds from System.nanoTime.
   */
  public static ParcelableException fromThrowable(Throwable throwable) {
    if (throwable == null) { return null; }

    ParcelableException cause = null;

    if (throwable.getCause() != null) {
      cause = fromThrowable(throwable.getCause());
    }

    return new ParcelableException(
            ExceptionKind.FallbackException,
            throwable.getMessage(),
            cause,
            (int) (System.nanoTime() / (1000 * 1000))
    );
  }

  /**
   * Rebuilds a chain of plain Exceptions from messages alone, dropping kinds and times; a chain A
   * then B becomes Exception(A's message, Exception(B's message)).
   */
  public Exception createNestedException(ParcelableException exception) {
    Exception cause = null;
    if (exception.cause != null) {
      cause = createNestedException(exception.cause);
    }
    return new Exception(exception.message, cause);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * NetworkException reads this.cause, so a cause must be present there. IoException throws
   * nothing and returns normally.
   */
  public void throwException() throws InternalFailureException, NetworkFailureException {
    switch (exception) {
      case NetworkException:
        Exception cause = null;
        if (this.cause.cause != null) {
          cause = createNestedException(this.cause.cause);
        }
        // The network error's message comes from the cause, not from this object, and the cause's
        // own cause, if any, becomes the IOException's cause.
        IOException io = new IOException(this.cause.message, cause);
        throw new NetworkFailureException(io, this.createdMillis);
      case InternalException:
        // As with NetworkException, a cause must be present; the outer message is dropped and the
        // rebuilt chain starts at this.cause.
        throw new InternalFailureException(createNestedException(this.cause), this.createdMillis);
      case FallbackException:
        throw new InternalFailureException(createNestedException(this), this.createdMillis);
      default:
        break;
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(exception.kind);
    dest.writeString(message);
    dest.writeLong(createdMillis);
    dest.writeInt(cause == null ? 0 : 1);

    if(cause != null) {
      dest.writeInt(cause.exception.kind);
      dest.writeString(cause.message);
      dest.writeLong(cause.createdMillis);
    }
  }
}
