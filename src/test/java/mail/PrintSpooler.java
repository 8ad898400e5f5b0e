package mail;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's print spooler (the system print service behind PrintManager, which
 * the host here does not have): it takes each job the app hands over and keeps its name and
 * document adapter.
 */
@Implements(PrintManager.class)
public class PrintSpooler {
    static final List<String> jobs = new ArrayList<>();
    static final List<PrintDocumentAdapter> documents = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobs.add(printJobName);
        documents.add(documentAdapter);
        return null;
    }
}
