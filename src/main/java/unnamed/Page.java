/*
 * Holds a page title and, in accept, hands itself to the visitor's visitPage so visitors can
 * handle pages separately.
 */
package unnamed;

public class Page extends Printer {
        public String title;

        @Override
        public void accept(NodeVisitor visitor) {
            visitor.visitPage(this);
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
