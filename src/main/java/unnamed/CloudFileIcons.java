/*
 * Picks list icons and tints for cloud entries. getFileType classifies a file first by the subtype
 * of its MIME type and, failing that, by its file extension. getIconResource maps that class to a
 * drawable id, and getFileIconDrawable swaps in folder icons for entries typed "directory" before
 * loading the drawable with the context's theme. Separately, getInitial, setAlphabetTint and
 * alphabetColor give text badges a letter and a background colour chosen by the letter's place in
 * the alphabet, while the remaining helpers load drawables by resource name or tint them with a
 * colour resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;

import java.util.MissingResourceException;

public class CloudFileIcons {

    /**
     * Scales only the alpha channel of the colour passed in and keeps red, green and blue, e.g.
     * 0x80FF0000 with amount 0.5 gives alpha round(128 × 0.5) = 64, that is 0x40FF0000.
     */
    public int scaleAlpha(int alpha, float amount) {
        return Color.argb(Math.round(Color.alpha(alpha) * amount), Color.red(alpha), Color.green(alpha), Color.blue(alpha));
    }

    /**
     * Two flavours always get light grey. Otherwise the letter's position is divided by 6, so a–f
     * use entry 0 of alphabetColors, g–l entry 1, m–r entry 2 and s–x entry 3; y and z (24 and 25
     * give bucket 4) and anything not found fall back to light grey. The array needs at least four
     * entries.
     */
    public int alphabetColor(Context context, String alphabetLetter) {
        if (BaseApplication.isFlavor("topfarmplan") || BaseApplication.isFlavor("vodafone"))
            return context.getResources().getColor(R.color.colorGrayLight, context.getTheme());
        String alphabetIndex = "abcdefghijklmnopqrstuvwxyz";
        // indexOf searches for the whole argument, so a longer string only matches when it is a
        // run of the alphabet, such as "bc" at 1.
        int letterIndex = alphabetIndex.indexOf(alphabetLetter);
        int textColorsIndex = 0 + (Math.max(letterIndex, 0) / 6);
        int[] textColors = context.getResources().getIntArray(R.array.alphabetColors);
        if (letterIndex >= 0 && textColorsIndex <= 3) {
            return textColors[textColorsIndex];
        }
        return context.getResources().getColor(R.color.colorGrayLight, context.getTheme());
    }

    /**
     * Classes of file the icon lookup can tell apart; UNKNOWN is what comes back when neither MIME
     * type nor extension matches.
     */
    public enum FileType {
        UNKNOWN,
        AVI,
        BMP,
        DOC,
        FLV,
        EXE,
        APK,
        VLF,
        GIF,
        HTM,
        JPG,
        MOV,
        MP3,
        MPG,
        PDF,
        PNG,
        PPT,
        RAR,
        TXT,
        WAV,
        XLS,
        XML,
        ZIP;

        /**
         * Builds a new array in declaration order on each call, so a caller may change it without
         * affecting other callers.
         */
        public static FileType[] allValues() {
            return new FileType[]{UNKNOWN, AVI, BMP, DOC, FLV, EXE, APK, VLF, GIF, HTM, JPG, MOV, MP3, MPG, PDF, PNG, PPT, RAR, TXT, WAV, XLS, XML, ZIP};
        }
    }

    /**
     * A recognised MIME subtype wins; only otherwise is the extension tried, both compared
     * ignoring case. EXE and APK come only from the extension. Null or empty inputs just skip
     * their step.
     */
    public FileType getFileType(String mimeType, String ext) {
        FileType fileType = FileType.UNKNOWN;

        int mimePos = -1;
        // Kept whole because the mpeg case needs the top-level type after mimeType is cut down to
        // its subtype.
        String fullMimeType = mimeType;

        if (mimeType != null) {
            mimePos = mimeType.indexOf("/");
        }

        // keep only the subtype of the mime type
        if (mimePos >= 0)
            mimeType = mimeType.substring(mimePos + 1);

        if (mimeType != null && !mimeType.isEmpty()) {
            if (mimeType.equalsIgnoreCase("avi") || mimeType.equalsIgnoreCase("x-msvideo")) {
                fileType = FileType.AVI;
            } else if (mimeType.equalsIgnoreCase("bmp")) {
                fileType = FileType.BMP;
            } else if (mimeType.equalsIgnoreCase("msword") || mimeType.equalsIgnoreCase("vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                fileType = FileType.DOC;
            } else if (mimeType.equalsIgnoreCase("flv") || mimeType.equalsIgnoreCase("x-flv")) {
                fileType = FileType.FLV;
            } else if (mimeType.equalsIgnoreCase("gif")) {
                fileType = FileType.GIF;
            } else if (mimeType.equalsIgnoreCase("html")) {
                fileType = FileType.HTM;
            } else if (mimeType.equalsIgnoreCase("jpeg")) {
                fileType = FileType.JPG;
            } else if (mimeType.equalsIgnoreCase("quicktime")) {
                fileType = FileType.MOV;
            } else if (mimeType.equalsIgnoreCase("x-mpeg-3")) {
                fileType = FileType.MP3;
            } else if (mimeType.equalsIgnoreCase("mpeg")) {
                // The subtype mpeg is shared: "audio/mpeg" gives MP3, while "video/mpeg" or a bare
                // "mpeg" with no slash gives MPG.
                fileType = fullMimeType.regionMatches(true, 0, "audio/", 0, 6) ? FileType.MP3 : FileType.MPG;
            } else if (mimeType.equalsIgnoreCase("pdf")) {
                fileType = FileType.PDF;
            } else if (mimeType.equalsIgnoreCase("png")) {
                fileType = FileType.PNG;
            } else if (mimeType.equalsIgnoreCase("powerpoint") || mimeType.equalsIgnoreCase("mspowerpoint")
                    || mimeType.equalsIgnoreCase("vnd.ms-powerpoint")
                    || mimeType.equalsIgnoreCase("vnd.openxmlformats-officedocument.presentationml.presentation")) {
                fileType = FileType.PPT;
            } else if (mimeType.equalsIgnoreCase("rar")) {
                fileType = FileType.RAR;
            } else if (mimeType.equalsIgnoreCase("plain")) {
                fileType = FileType.TXT;
            } else if (mimeType.equalsIgnoreCase("wav")) {
                fileType = FileType.WAV;
            } else if (mimeType.equalsIgnoreCase("excel") || mimeType.equalsIgnoreCase("vnd.ms-excel") || mimeType.equalsIgnoreCase("vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                fileType = FileType.XLS;
            } else if (mimeType.equalsIgnoreCase("xml")) {
                fileType = FileType.XML;
            } else if (mimeType.equalsIgnoreCase("zip") || mimeType.equalsIgnoreCase("x-zip-compressed")) {
                fileType = FileType.ZIP;
            }
            // Returning only on a match lets an unrecognised MIME type, e.g.
            // "application/octet-stream" with extension "pdf", still be classed as PDF by its
            // extension.
            if (fileType != FileType.UNKNOWN)
                return fileType;
        }

        if (ext != null && !ext.isEmpty()) {

            if (ext.equalsIgnoreCase("avi"))
                return FileType.AVI;
            else if (ext.equalsIgnoreCase("bmp"))
                return FileType.BMP;
            else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx"))
                return FileType.DOC;
            else if (ext.equalsIgnoreCase("exe"))
                return FileType.EXE;
            else if (ext.equalsIgnoreCase("flv"))
                return FileType.FLV;
            else if (ext.equalsIgnoreCase("gif"))
                return FileType.GIF;
            else if (ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("htm"))
                return FileType.HTM;
            else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg"))
                return FileType.JPG;
            else if (ext.equalsIgnoreCase("mov"))
                return FileType.MOV;
            else if (ext.equalsIgnoreCase("mp3"))
                return FileType.MP3;
            else if (ext.equalsIgnoreCase("mpg") || ext.equalsIgnoreCase("mpeg"))
                return FileType.MPG;
            else if (ext.equalsIgnoreCase("pdf"))
                return FileType.PDF;
            else if (ext.equalsIgnoreCase("png"))
                return FileType.PNG;
            else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx"))
                return FileType.PPT;
            else if (ext.equalsIgnoreCase("rar"))
                return FileType.RAR;
            else if (ext.equalsIgnoreCase("txt"))
                return FileType.TXT;
            else if (ext.equalsIgnoreCase("wav"))
                return FileType.WAV;
            else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx"))
                return FileType.XLS;
            else if (ext.equalsIgnoreCase("xml"))
                return FileType.XML;
            else if (ext.equalsIgnoreCase("zip"))
                return FileType.ZIP;
            else if (ext.equalsIgnoreCase("apk"))
                return FileType.APK;
        }

        return fileType;
    }

    /**
     * Images, audio and video share one icon per group; types with no case here, such as PPT, RAR,
     * TXT, XML, EXE and APK, keep the default icon.
     */
    public int getIconResource(Context context, String mimeType, String ext) {

        int iconResource = R.drawable.va_ic_listview_data_default;

        FileType fileType = getFileType(mimeType, ext);

        if (fileType != FileType.UNKNOWN) {
            switch (fileType) {
                case JPG:
                case BMP:
                case PNG:
                case GIF:
                    iconResource = R.drawable.va_ic_listview_data_image;
                    break;

                case ZIP:
                    iconResource = R.drawable.va_ic_listview_data_zip;
                    break;

                case DOC:
                    iconResource = R.drawable.va_ic_listview_data_doc;
                    break;

                case PDF:
                    iconResource = R.drawable.va_ic_listview_data_pdf;
                    break;

                case XLS:
                    iconResource = R.drawable.va_ic_listview_data_xls;
                    break;

                case MP3:
                case WAV:
                    iconResource = R.drawable.va_ic_listview_data_audio;
                    break;

                case MOV:
                case MPG:
                case AVI:
                case FLV:
                    iconResource = R.drawable.va_ic_listview_data_video;
                    break;

                case HTM:
                    iconResource = R.drawable.va_ic_listview_data_htm;
                    break;

                default:
                    break;
            }
        } else if (mimeType == null) {
            // Settling a null MIME type here keeps the equals calls below from being made on null.
            iconResource = R.drawable.va_ic_listview_data_default;
        } else if (mimeType.equals("image")) {
            // The full MIME string is compared exactly, so only a bare "image" matches;
            // "image/webp" with an unknown extension keeps the default icon.
            iconResource = R.drawable.va_ic_listview_data_image;
        } else if (mimeType.equals("audio")) {
            iconResource = R.drawable.va_ic_listview_data_audio;
        } else if (mimeType.equals("video")) {
            iconResource = R.drawable.va_ic_listview_data_video;
        }

        return iconResource;
    }

    /**
     * Same as getFileIconDrawable with colored set to true.
     */
    public Drawable getFileIcon(Context context, XwCloudFile xwCloudFile) {

        return getFileIconDrawable(context, xwCloudFile, true);
    }

    public Drawable getFileIconDrawable(Context context, XwCloudFile xwCloudFile, boolean colored) {

        // The extension is the text after the last dot; with no dot lastIndexOf gives -1, so the
        // whole name is used, e.g. "README" stays "README" and matches nothing.
        String ext = xwCloudFile.getName().substring(xwCloudFile.getName().lastIndexOf(".") + 1);
        String mime = xwCloudFile.getType();

        int resourceId = getIconResource(context, mime, ext);
        // getType() must not return null here, since equals is called on it directly; for
        // directories the file icon chosen above is replaced, with archiving taking precedence
        // over folder type.
        if (mime.equals("directory")) {
            if (xwCloudFile.isArchived())
                resourceId = R.drawable.va_ic_folder_list_item_archive;
            else {
                // Folder types 1 to 4 select the picture, music, video and document folder icons;
                // any other value gets the plain folder icon.
                switch (xwCloudFile.getFolderType()) {
                    case 1:
                        resourceId = R.drawable.va_ic_folder_list_item_picture;
                        break;

                    case 2:
                        resourceId = R.drawable.va_ic_folder_list_item_music;
                        break;

                    case 3:
                        resourceId = R.drawable.va_ic_folder_list_item_video;
                        break;

                    case 4:
                        resourceId = R.drawable.va_ic_folder_list_item_document;
                        break;

                    default:
                        resourceId = R.drawable.va_ic_folder_list_item;
                }
            }
        }

        return androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), resourceId, context.getTheme());
    }

    /**
     * title must not be null. For example "\"alpha\"" gives "A", and an empty or quotes-only title
     * gives "X".
     */
    public String getInitial(String title) {
        // quotes are stripped before taking the first character
        title = title.replaceAll("(['\"])", "");
        String initial = "X";
        if (title.length() > 0) {
            initial = title.substring(0, 1).toUpperCase();
        }

        return initial;
    }

    /**
     * Looks the name up as a drawable in the app's package; a null name, or an unknown one for
     * which getIdentifier returns 0, throws MissingResourceException rather than returning null.
     */
    public Drawable getDrawableByName(Context context, String name) {
        if (name == null)
            throw new MissingResourceException("No resource name specified",
                    Drawable.class.getName(), "NULL");
        int resId = context.getResources().getIdentifier(name,
                "drawable", BaseApplication.getAppPackageName());
        if (resId == 0)
            throw new MissingResourceException(
                    ("No resource found for identifier: " + name),
                    Drawable.class.getName(), name);

        return androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme());
    }

    /**
     * colorId is a colour resource id resolved against the context theme; SRC_IN paints that
     * colour wherever the drawable is opaque, keeping its shape and alpha. A drawable that fails
     * to load comes back as null.
     */
    public Drawable getTintedDrawable(Context context, int drawableResId, int colorId) {
        Resources res = context.getResources();
        Drawable resource = androidx.core.content.res.ResourcesCompat.getDrawable(res, drawableResId, context.getTheme());

        if (resource != null)
            resource.setColorFilter(new PorterDuffColorFilter(res.getColor(colorId, context.getTheme()), PorterDuff.Mode.SRC_IN));

        return resource;
    }

    /**
     * The whole text is lowercased and looked up, so a one-letter initial picks a bucket, e.g. "M"
     * becomes "m", index 12, colour entry 2; empty text counts as "x", entry 3.
     */
    public void setAlphabetTint(TextView textView) {
        String idx = textView.getText().length() > 0 ? textView.getText().toString().toLowerCase() : "x";
        int color = alphabetColor(textView.getContext(), idx);
        textView.setBackgroundTintList(ColorStateList.valueOf(color));
    }

}
