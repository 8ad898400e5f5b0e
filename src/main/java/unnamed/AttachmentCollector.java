/*
 * Gathers files picked as message attachments in one shared collector that getInstance creates on
 * first use. Cloud files and local files are each turned into a new XwMessageAttachment and added
 * to a set that is created on the first add. clear drops that set, so the next add starts a new
 * one, and getAttachments copies the current contents into a fresh list.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttachmentCollector {
    public static AttachmentCollector instance;
    public Set<XwMessageAttachment> attachments;

    /**
     * Synchronized so that two threads calling this at the same time cannot each build a
     * collector; later calls return the stored one.
     */
    public static synchronized AttachmentCollector getInstance() {
        if (instance == null) {
            instance = new AttachmentCollector();
        }
        return instance;
    }

    public void addCloudFile(XwCloudFile file) {
        XwMessageAttachment attachment = new XwMessageAttachment();
        attachment.setLocalPath(file.getCloudId());
        attachment.setFileName(file.getName());
        attachment.setTimestamp(file.getSize());
        attachment.setContentType(file.getType());
        if (this.attachments == null) this.attachments = new HashSet<>();
        this.attachments.add(attachment);
    }

    public void addLocalFile(File file) {
        XwMessageAttachment attachment = new XwMessageAttachment();
        attachment.setFileName(file.getName());
        attachment.setPath(file.getAbsolutePath());
        attachment.setTimestamp(file.length());
        attachment.setContentType(FileUtils2.getMimeType(file.getAbsolutePath()));
        if (this.attachments == null) this.attachments = new HashSet<>();
        this.attachments.add(attachment);
    }

    public void clear() {
        this.attachments = null;
    }

    public List<XwMessageAttachment> getAttachments() {
        if (this.attachments == null) return new ArrayList<>();
        // The copy follows HashSet iteration order, not the order files were added, and changing
        // the returned list leaves the collector untouched.
        return new ArrayList<>(this.attachments);
    }
}
