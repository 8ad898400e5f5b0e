package unnamed;

import android.print.PrintJob;

/**
 * Keeps the print job of a printed message once the print service has it.
 */
public final class PrintAdapter implements MessagePrinter.PrintJobListener {
    public PrintJob printJob;

    @Override
    public void onPrintStarted(PrintJob printJob) {
        this.printJob = printJob;
    }
}
