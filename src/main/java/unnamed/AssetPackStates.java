/*
 * Builds a snapshot of asset pack states from a Bundle. create supplies a DefaultPackStateResolver
 * and delegates to createFromBundle. That method builds one AssetPackState for each name in the
 * bundle's "pack_names" list and pairs the resulting map with the bundle's total download size.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AssetPackStates {
	public abstract Map<String, AssetPackState> getPackStates();

	public abstract long getTotalBytesToDownload();

	public static AssetPackStates create(Bundle bundle, PackStatusListener listener, Metadata metadata) {
		return createFromBundle(bundle, listener, metadata, new DefaultPackStateResolver());
	}

	public static AssetPackStates createFromBundle(Bundle bundle, PackStatusListener listener, Metadata metadata, PackStateResolver resolver) {
		// The bundle must carry a "pack_names" list, because the list is used without a null
		// check; an empty list gives an empty map.
		List<String> list = bundle.getStringArrayList("pack_names");
		Map<String, AssetPackState> hashMap = new HashMap<>();
		final int n = list.size();
		for (int i = 0; i < n; i++) {
			String packName = list.get(i);
			AssetPackState assetPackState = AssetPackState.e(bundle, packName, listener, metadata, resolver);
			// A repeated pack name overwrites its earlier entry, so the map holds one state per
			// distinct name.
			hashMap.put(packName, assetPackState);
		}
		long totalBytesToDownload = bundle.getLong("total_bytes_to_download");
		return new AssetPackStatesImpl(totalBytesToDownload, hashMap);
	}
}
