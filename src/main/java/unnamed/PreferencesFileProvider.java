package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.io.FilesKt;
import java.io.File;

/**
 * Supplies the preferences file and checks its extension.
 */
public final class PreferencesFileProvider extends Lambda implements Function0 {

    public final Function0 produceFile;

    public PreferencesFileProvider(Function0 produceFile) {
        super(0);

        this.produceFile = produceFile;
    }

	/**
	 * Returns the absolute file only when its extension is "preferences_pb". Otherwise
	 * StateChecks.throwIllegalState is called, and null is returned only if that call returns.
	 */
	@Override
	public final File invoke() {
		File rfo = (File) produceFile.invoke();

		if (Objects2.areEqual(FilesKt.getExtension(rfo), "preferences_pb"))
			return rfo.getAbsoluteFile();

		StateChecks.throwIllegalState("File extension for file: ", rfo, " does not match required extension for Preferences file: preferences_pb");

		return null;
	}
}
