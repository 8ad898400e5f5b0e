/*
 * Loads a user's wallpaper for AppApiClient. call() first shows the locally stored image, or the
 * default resource if there is none, and then can ask the server for a changed background. The
 * stored file is named after a timestamp kept in user preference 3. A successful download writes a
 * file named with the current timestamp, saves that timestamp back to the preference, and shows
 * the bitmap again. Results reach the UI by posting to the client's UI handler, which hands them
 * to the client's callback.
 */
package unnamed;

import kotlin.text.Regex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.ssl.XwSecureConnectionBuilder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class WallpaperLoadTask implements Callable {
	/**
	 * Held weakly so that a pending task does not keep the client alive; call() stops early once
	 * the reference is cleared.
	 */
	public final WeakReference loaderRef;
	public final int resourceId;
	public final boolean shouldDownload;

	public WallpaperLoadTask(AppApiClient loader, int resourceId, boolean shouldDownload) {
		this.resourceId = resourceId;
		this.shouldDownload = shouldDownload;
		this.loaderRef = new WeakReference(loader);
	}

	/**
	 * Both apply methods forward the bitmap to the client's current callback, if there is one,
	 * with a null error.
	 */
	public static void applyPreviewBitmap(AppApiClient loader, Bitmap bitmap) {
		BitmapCallback callback = loader.getCallback();
		if (callback != null) {
			callback.onBitmapLoaded(bitmap, null);
		}
	}

	public static void applyDownloadedBitmap(AppApiClient loader, Bitmap bitmap) {
		BitmapCallback callback = loader.getCallback();
		if (callback != null) {
			callback.onBitmapLoaded(bitmap, null);
		}
	}

	public final Bitmap loadDefaultBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), resourceId);
	}

	/**
	 * Falls back to the default resource when the file is missing or cannot be decoded, for
	 * example when it is empty.
	 */
	public final Bitmap loadCachedBitmap(Context context, File wallpaperFile) {
		if (!wallpaperFile.exists()) {
			return loadDefaultBitmap(context);
		}
		Bitmap bitmap = BitmapFactory.decodeFile(wallpaperFile.getPath());
		return bitmap == null ? loadDefaultBitmap(context) : bitmap;
	}

	public final void saveBase64Image(String base64ImageString, File destinationFile) {
		// Example: "data:image/png;base64,AAAA" splits into the header and "AAAA", and only the
		// part after the prefix is decoded. A string without the prefix gives one part and is
		// decoded whole.
		List split = new Regex("base64,").split(base64ImageString, 0);
		List parts;
		// Drop trailing empty parts; the payload follows the "base64," prefix if present
		label1:
		{
			if (!split.isEmpty()) {
				ListIterator iterator = split.listIterator(split.size());
				while (iterator.hasPrevious()) {
					if (((String) iterator.previous()).length() == 0) {
						continue;
					}
					parts = CollectionUtils.take((Iterable) split, iterator.nextIndex() + 1);
					break label1;
				}
			}
			parts = java.util.Collections.emptyList();
		}
		String arr[] = (String[]) ((Collection) parts).toArray(new String[0]);
		String decodedBitmapString = base64ImageString;
		if (arr.length > 1) {
			decodedBitmapString = arr[1];
		}
		// An invalid Base64 payload throws here, before the file is opened; when called from
		// call(), the surrounding catch there handles it.
		byte bitmap[] = Base64.decode(decodedBitmapString, Base64.DEFAULT);
		OutputStream outStream = null;
		try {
			outStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
			outStream.write(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	@Override
	public Void call() {
		XwUser user;
		AppApiClient loader;
		AttachmentStore attachmentStore;
		label0:
		{
			user = BaseApplication.getCurrentUser();
			// The user, the client and the client's context are all required; if any is missing,
			// the task returns without calling back.
			loader = (AppApiClient) loaderRef.get();
			if (loader != null) {
				if (loader.getContext() != null) {
					if (user != null) {
						break label0;
					}
				}
			}
			return null;
		}
		String dateTimeString = (new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault())).format(new Date());
		// The stored name defaults to a fixed value, so a first run looks for a file with that
		// name.
		String wallpaperId = (String) user.getPreferences().getValue(3, "19700101000000",
				PreferenceType.STRING);

		long userId = user.getId();
		attachmentStore = new AttachmentStore(loader.getContext(), userId);

		DirectoryTree moduleDirectory = attachmentStore.getDirectory("33552C22-00EA-4CC3-9587-1E1D23FD28EE");
		DirectoryTree wallpaperDirectory = moduleDirectory.child((new StringBuilder()).append("wallpaper-").append(wallpaperId).append(".jpg").toString());

		// Both the first display and the final reload read this file, unless a successful download
		// replaces it.
		File wallpaperFile = wallpaperDirectory.touchFile();

		Bitmap defaultBitmap = loadCachedBitmap(loader.getContext(), wallpaperFile);
		// Posted so that the callback runs on the UI handler's thread.
		loader.getUiHandler().post(() -> applyDownloadedBitmap(loader, defaultBitmap));

		if (!shouldDownload) {
			return null;
		}

		// The store is cleaned only when a download was requested, and before the network request
		// is made.
		attachmentStore.cleanUp();
		HttpURLConnection connection = null;
		BufferedReader in = null;

		StringBuilder responseString;
		try {
			// Joins the base URL, the fixed sync path and the stored name in that order, with no
			// separator added between them.
			String urlString = String.format(
                    Locale.getDefault(),
                    "%s%s%s",
                    BaseApplication.getWidgetBaseUrl(),
                    "sync/33552C22-00EA-4CC3-9587-1E1D23FD28EE/1" +
                    "/backgroundchanged/",wallpaperId);


            URL wallpaperUrl = new URL(urlString);
            XwSecureConnectionBuilder builder = new XwSecureConnectionBuilder(loader.getContext(), wallpaperUrl);
            connection = builder.build("GET");
            connection.setDoInput(true);

            String requestId = String.valueOf(System.currentTimeMillis());

            XwRestRequest request = XwRestRequest.newBuilder(loader.getContext()).setRequiresToken().buildWithoutId();

            Map<String, String> headers = request.configureHeaders(loader.getContext());
            AppLog.log(XwRestRequest.class, String.format("%s [GET] %s", requestId, wallpaperUrl.toString()));

            // Only header names are logged; their values are set on the connection but not written
            // to the log.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                AppLog.log(XwRestRequest.class, String.format("%s %s",
                        requestId, header.getKey()));
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            int responseCode = connection.getResponseCode();
            if (connection instanceof HttpsURLConnection) {
                builder.connect(loader.getContext(), (HttpsURLConnection) connection);
            }

            responseString = new StringBuilder();
            // Non-200 responses are read from the error stream, so their JSON body is still parsed
            // and its status field decides the outcome.
            InputStream inStream = (responseCode == HttpURLConnection.HTTP_OK)
                    ? connection.getInputStream()
                    : connection.getErrorStream();

            InputStreamReader inputStream = new InputStreamReader(inStream);
            in = new BufferedReader(inputStream, 1024);

            String line;
            while ((line = in.readLine()) != null) {
                responseString.append(line);
            }

            String responseBody;
            if (responseString.length() == 0) {
                // An empty body becomes an empty object, so the checks below simply fail instead
                // of JSON parsing throwing.
                responseBody = "{}";
            }
            else {
                responseBody = responseString.toString();
            }

            JSONObject responseObject = new JSONObject(responseBody);
            // The wallpaper is replaced only when status is true and data is present; otherwise
            // the old file stays and is shown again.
            if (!responseObject.isNull("status") && responseObject.getBoolean("status") && !responseObject.isNull("data")) {
                if (wallpaperFile.exists()) {
                    wallpaperFile.delete();
                }

                // The new file name and the saved preference both use dateTimeString, so the next
                // run's lookup finds this file.
                wallpaperFile = moduleDirectory.child((new StringBuilder()).append("wallpaper-").append(dateTimeString).append(".jpg").toString()).touchFile();

                XwUserPreferenceSet preferences = user.getPreferences();
                XwUserPreferenceSet.saveValue$default(preferences, 3, dateTimeString,
                        null, null, 12, null);

                JSONObject data = responseObject.getJSONObject("data");
                String base64String = data.optString("Base64String");
                saveBase64Image(base64String, wallpaperFile);
            }
        }
        catch (Exception e) {
            // Network, JSON and decoding errors are only printed; the task then still reloads and
            // posts whatever file wallpaperFile names.
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (final IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

		// After a successful download this is the new file; otherwise it is the file shown
		// earlier, so the UI receives the same image twice.
		Bitmap wallpaperBitmap = loadCachedBitmap(loader.getContext(), wallpaperFile);

		loader.getUiHandler().post(() -> applyPreviewBitmap(loader, wallpaperBitmap));

		return null;
	}

}
