/*
 * Value type for the origin of a composable group. Equality and hashing cover the name, the file
 * and the line, and the name and file may be null. toString prints, for example, "Surface
 * (Surface.kt:106)".
 */
package unnamed;

/**
 * Where a composable group comes from: the function name, file and line.
 */
public final class SourceInfo {
    public final String functionName;
    public final String fileName;
    public final int lineNumber;

    public SourceInfo(String functionName, String fileName, int lineNumber) {
        this.functionName = functionName;
        this.fileName = fileName;
        this.lineNumber = lineNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SourceInfo)) {
            return false;
        }
        SourceInfo that = (SourceInfo) other;
        // The int line number is checked first, before the string comparisons.
        return this.lineNumber == that.lineNumber && EqualityUtils.areEqual(this.functionName, that.functionName) && EqualityUtils.areEqual(this.fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        // A null name or file hashes as 0, matching the null-tolerant equality check.
        return ((this.functionName == null ? 0 : this.functionName.hashCode()) * 31 + (this.fileName == null ? 0 : this.fileName.hashCode())) * 31 + this.lineNumber;
    }

    @Override
    public String toString() {
        return this.functionName + " (" + this.fileName + ":" + this.lineNumber + ")";
    }
}
