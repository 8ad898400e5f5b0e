package de.almelor.project.android.xworks.sqlite;

import android.os.Parcelable;

/**
 * A row of one of the app's tables; entities travel between screens as Parcelables.
 */
public interface IXwSqliteEntity extends Parcelable {
}
