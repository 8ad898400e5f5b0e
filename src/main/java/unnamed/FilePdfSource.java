/*
 * Supplies a PDF from a file on disk to the pdfviewer library by opening the file read-only and
 * handing the descriptor and password to PdfiumCore.
 */
package unnamed;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FilePdfSource implements DocumentSource {
	public File file;

	public FilePdfSource(File file) {
		this.file = file;
	}

	@Override
	public PdfDocument createDocument(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
		// open throws FileNotFoundException, an IOException, when the file cannot be opened, so
		// the throws clause covers both steps.
		ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		return pdfiumCore.newDocument(pfd, password); // could throw IOException
	}
}
