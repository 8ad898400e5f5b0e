package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The gallery's pages: one preview page per cloud file. PDF documents get a PdfPageFragment,
 * images an ImagePageFragment and every other file a PageExternalFragment with an open button.
 * Pages that exist are tracked by position so the gallery can start or pause them.
 */
public class CloudPagerAdapter extends FragmentStatePagerAdapter {
    private final List<XwCloudFile> items = new ArrayList<>();
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private final Context context;
    private final XwUser user;
    private final boolean isTablet;
    private FilePreviewCallback callback;
    private View.OnClickListener openClickListener;

    @SuppressWarnings("unchecked")
    public CloudPagerAdapter(FragmentManager manager, List<?> files, Context context, XwUser user, boolean isTablet) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.user = user;
        this.isTablet = isTablet;
        addAll(files);
    }

    /** Keeps the files; a cloud id (as the gallery hands them) stands for its stored file. */
    private void addAll(List<?> files) {
        if (files != null) {
            for (Object file : files) {
                if (file instanceof String) {
                    file = new CloudFileTable().findFileWithContents(BaseApplication.getReadableDatabase2(), (String) file);
                }
                if (file instanceof XwCloudFile) {
                    items.add((XwCloudFile) file);
                }
            }
        }
    }

    public void setCallback(FilePreviewCallback callback) {
        this.callback = callback;
    }

    public void setOpenClickListener(View.OnClickListener listener) {
        this.openClickListener = listener;
    }

    public View.OnClickListener getOpenClickListener() {
        return openClickListener;
    }

    public Context getContext() {
        return context;
    }

    public XwUser getUser() {
        return user;
    }

    /** Replaces the files; the caller calls notifyDataSetChanged. */
    public void setItems(List<?> files) {
        items.clear();
        addAll(files);
    }

    /** The file at position, or null outside the list. */
    public XwCloudFile getFile(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Puts a changed copy of the file at position; its page is rebuilt. */
    public void updateFile(int position, XwCloudFile file) {
        if (position >= 0 && position < items.size() && file != null) {
            items.set(position, file);
            notifyDataSetChanged();
        }
    }

    /** The page shown for position, or null while it does not exist. */
    public Fragment getFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        XwCloudFile file = items.get(position);
        String extension = extensionOf(file);
        FilePreviewFragment<?> page;
        if ("pdf".equals(extension)) {
            page = PdfPageFragment.newInstance(file, position, isTablet);
        } else if (FileUtils2.canPreview(file.getType(), extension)) {
            page = ImagePageFragment.newInstance(file, position, isTablet);
        } else {
            page = PageExternalFragment.newInstance(file, position, isTablet);
        }
        page.setCallback(callback);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof FilePreviewFragment) {
            // Pages restored by the manager get the callback again.
            ((FilePreviewFragment<?>) item).setCallback(callback);
        }
        if (item instanceof Fragment) {
            pages.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** A page whose file left the list, or changed, is recreated. */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof FilePreviewFragment) {
            FilePreviewFragment<?> page = (FilePreviewFragment<?>) object;
            int position = page.position;
            XwCloudFile file = getFile(position);
            if (file != null && page.item != null && file.getCloudId() != null
                    && file.getCloudId().equals(page.item.getCloudId()) && file.getRevision() == page.item.getRevision()) {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    private static String extensionOf(XwCloudFile file) {
        String subtype = file.getSubtype();
        if ("pdf".equalsIgnoreCase(subtype)) {
            return "pdf";
        }
        String name = file.getName();
        if (name != null && name.lastIndexOf('.') >= 0) {
            return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        return subtype == null ? "" : subtype.toLowerCase(Locale.ROOT);
    }
}
