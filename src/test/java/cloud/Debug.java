package cloud;

import org.junit.rules.TestWatcher;
import org.junit.runner.Description;

/** Temporary: prints the stand-in's requests when a test fails. */
public class Debug extends TestWatcher {
    @Override
    protected void failed(Throwable e, Description description) {
        try {
            for (String line : server.ApiServer.start().requests()) System.out.println("REQ " + line);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            System.out.println("DIALOG " + d + " showing=" + (d != null && d.isShowing()) + " texts=" + (d == null ? "" : Cloud.texts(d.getWindow().getDecorView())));
            android.view.View drawer = Cloud.last.main.findViewById(de.jalrinex.komfortcloud.R.id.left_drawer_layout_container);
            System.out.println("DRAWER shown=" + drawer.isShown() + " " + Cloud.texts(drawer));
            try {
                android.content.Context ctx = Cloud.last.main;
                System.out.println("PROC " + android.app.Application.getProcessName() + " / " + ctx.getApplicationInfo().processName);
                System.out.println("WORK " + androidx.work.WorkManager.getInstance(ctx).getWorkInfos(androidx.work.WorkQuery.fromStates(androidx.work.WorkInfo.State.values())).get());
                System.out.println("CALLBACKS " + org.robolectric.Shadows.shadowOf(ctx.getSystemService(android.net.ConnectivityManager.class)).getNetworkCallbacks());
            } catch (Throwable t) { t.printStackTrace(System.out); }
            try (java.util.stream.Stream<java.nio.file.Path> w = java.nio.file.Files.walk(Cloud.last.main.getFilesDir().getParentFile().toPath())) { w.filter(p -> p.toFile().isFile()).forEach(p -> System.out.println("FILE " + p + " " + p.toFile().length())); }
            androidx.fragment.app.FragmentManager fmx = Cloud.last.main.getSupportFragmentManager(); for (int k = 0; k < fmx.getBackStackEntryCount(); k++) System.out.println("BACKSTACK " + fmx.getBackStackEntryAt(k).getName());
            System.out.println("MASTER " + Cloud.last.master() + " TAGS " + Cloud.store().optJSONArray("tags"));
            System.out.println("STORE " + Cloud.store().optJSONArray("folders"));
            for (int i = 0; i < Cloud.store().optJSONArray("files").length(); i++) System.out.println("SFILE " + Cloud.store().optJSONArray("files").optJSONObject(i).optString("name") + " " + Cloud.store().optJSONArray("files").optJSONObject(i).optString("folderId"));
            System.out.println("SCREEN " + Cloud.texts(Cloud.last.main.findViewById(de.jalrinex.komfortcloud.R.id.view_container_master)));
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
