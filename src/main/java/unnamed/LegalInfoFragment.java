/*
 * Shows one legal page chosen by a LegalPageType argument that newInstance stores and onCreate
 * reads back. onCreateView looks up the toolbar, web view and PDF view, and onViewCreated wires
 * the toolbar and web view before it calls loadContent. OPEN_SOURCE is read straight from a raw
 * HTML resource. Every other type is requested through a lazily created AppApiClient, and the
 * answer arrives in declarationListener, which sets the title and fills the web view. When the web
 * view asks for a file download, the file is fetched on the client's executor and then shown in
 * the PDF view, and showLoading and showError switch the progress indicator, label and placeholder
 * between states.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.barteksc.pdfviewer.PDFView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.app.cache.XwDeclaration;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.web.XwWidgetWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Future;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LegalInfoFragment extends BasePermissionFragment {

   /**
    * Holds the newInstance factory and the key under which the page type is stored.
    */
   public static final LegalInfoFragment.Companion Companion = new LegalInfoFragment.Companion((DefaultConstructorMarker) null);
   /**
    * Has the same value as View.GONE (8), and is used to hide the web view.
    */
   public static final int GONE = 8;
   public static final String CLASS_TAG;
   public static final String ARG_TYPE;
   /**
    * Stays null until getOrCreateAppApi first runs. After that, declaration loading and downloads
    * share this one instance.
    */
   public AppApiClient appApi;
   /**
    * Set in onCreate from the arguments. It stays null when no arguments were given, and
    * loadContent then loads nothing.
    */
   public LegalPageType pageType;
   public Toolbar toolbar;
   /**
    * Set in onCreateView. The web view and pdfView are shown in turn, so only one of them displays
    * a document at a time.
    */
   public XwWidgetWebView webView;
   public PDFView pdfView;
   /**
    * onViewCreated installs this as the web view's page listener. Its callbacks start the loading
    * state, report URL errors and start file downloads.
    */
   public final DownloadListener downloadListener = new DownloadListener() {
      // Waits for the download off the UI thread and reports the result on the UI thread.
      public static void awaitAndShow(Future future, LegalInfoFragment fragment) {
         try {
            // get() blocks until the download task ends. That is why this runs on its own thread,
            // and every view change is posted to the UI handler.
            File file = (File) future.get();
            if (file != null) {
               LegalInfoFragment.access$getAppApiInstance(fragment).getUiHandler().post(() -> showDocument(fragment, file));
               return;
            }
            // A null result and a thrown exception both end in the same lblActionError text,
            // through different helpers.
            LegalInfoFragment.access$getAppApiInstance(fragment).getUiHandler().post(() -> showMissingFileError(fragment));
         } catch (Exception e) {
            // Failures of the task itself arrive here wrapped by future.get(), and so do
            // interruptions of the waiting thread.
            LegalInfoFragment.access$getAppApiInstance(fragment).getUiHandler().post(() -> showDownloadError(fragment));
            e.printStackTrace();
         }
      }

      // Runs on the UI thread. showError(null) first clears the error text and restores the
      // placeholder. Then the web view is hidden and the PDF view is made visible before the file
      // is handed to the PDF view.
      public static final void showDocument(LegalInfoFragment fragment, File file) {
         LegalInfoFragment.access$showError(fragment, null);
         View webContent = LegalInfoFragment.access$getWebView(fragment);
         if (webContent != null) {
            webContent.setVisibility(LegalInfoFragment.GONE);
         }

         View documentContent = LegalInfoFragment.access$getPdfView(fragment);
         if (documentContent != null) {
            documentContent.setVisibility(View.VISIBLE);
         }

         // recycle releases whatever the PDF view showed before, so the new file is not loaded on
         // top of an old document.
         PDFView resetView = LegalInfoFragment.access$getPdfView(fragment);
         if (resetView != null) {
            resetView.recycle();
         }

         PDFView documentView = LegalInfoFragment.access$getPdfView(fragment);
         if (documentView != null) {
            // fromFile only prepares a configurator. Rendering starts when load() is called.
            PDFView.Configurator configurator = documentView.fromFile(file);
            if (configurator != null) {
               configurator.load();
            }
         }
      }

      // Used when the download finished without a file. The text is the same as in
      // showDownloadError.
      public static final void showMissingFileError(LegalInfoFragment fragment) {
         LegalInfoFragment.access$showError(fragment, LegalInfoFragment.access$getAppContext(fragment).getResources().getString(R.string.lblActionError));
      }

      public static final void showDownloadError(LegalInfoFragment fragment) {
         LegalInfoFragment.access$showError(fragment, LegalInfoFragment.access$getAppContext(fragment).getResources().getString(R.string.lblActionError));
      }

      @Override
      public void onWidgetLink(Uri uri) {
      }

      // Despite its name, this callback starts a download of the given URI. It shows the loading
      // state first, then hands a FileDownloadTask to the client's executor.
      @Override
      public void onCancel(String uri) {
         LegalInfoFragment.access$startLoading(LegalInfoFragment.this);
         FileDownloadTask task = new FileDownloadTask(LegalInfoFragment.access$getAppContext(LegalInfoFragment.this), uri);
         Future future = LegalInfoFragment.access$getAppApiInstance(LegalInfoFragment.this).getExecutorService().submit(task);
         // The extra thread only waits on the future, so the UI thread never blocks in get().
         Runnable runnable = () -> awaitAndShow(future, LegalInfoFragment.this);
         (new Thread(runnable)).start();
      }

      @Override
      public void onPageFinished(String uri) {
      }

      @Override
      public void onWidgetAction(Uri file, String mimeType) {
      }

      @Override
      public void onPageStarted(String uri) {
         LegalInfoFragment.access$startLoading(LegalInfoFragment.this);
      }

      @Override
      public void onUrlChanged(String uri, String error) {
         // A null or empty error clears the error state. showError(null) hides the progress
         // indicator and brings back the placeholder.
         if (error != null && error.length() != 0) {
            Locale locale = Locale.getDefault();
            String format = LegalInfoFragment.access$getAppContext(LegalInfoFragment.this).getResources().getString(R.string.lblActionErrorF);
            // The error becomes the only format argument. For example, an error "timeout" is
            // inserted into the lblActionErrorF pattern using the default locale.
            LegalInfoFragment.access$showError(LegalInfoFragment.this, String.format(locale, format, Arrays.copyOf(new Object[]{error}, 1)));
         } else {
            LegalInfoFragment.access$showError(LegalInfoFragment.this, null);
         }
      }
   };
   /**
    * getOrCreateAppApi registers this on the AppApiClient, so every loadDeclaration result arrives
    * here.
    */
   public final BitmapCallback declarationListener = new ContentLoadCallbackAdapter() {
      @Override
      public void onDeclarationLoaded(XwDeclaration declaration, boolean isSaved, XwApiError error) {
         // Results that arrive while the fragment is not attached to an activity are ignored,
         // because the branches below need its views and its context.
         if (LegalInfoFragment.this.isAdded()) {
            LegalPageType type = LegalInfoFragment.access$getPageType(LegalInfoFragment.this);
            if (type != null) {
               // The three cases differ only in the toolbar title and the not-available text. Any
               // other type, including OPEN_SOURCE, which loadContent handles itself, leaves the
               // views as they are.
               switch (type) {
               case IMPRINT: {
                  Toolbar titleToolbar = LegalInfoFragment.access$getToolbar(LegalInfoFragment.this);
                  if (titleToolbar != null) {
                     titleToolbar.setTitle(R.string.lblSettingsImprint);
                  }

                  // The declaration's title holds the page content. A null declaration or an empty
                  // title hides the web view and shows the not-available message instead.
                  String content = declaration != null ? declaration.getTitle() : null;
                  if (content == null || content.length() == 0) {
                     XwWidgetWebView hiddenView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                     if (hiddenView != null) {
                        hiddenView.setVisibility(LegalInfoFragment.GONE);
                     }

                     LegalInfoFragment.access$showError(LegalInfoFragment.this, LegalInfoFragment.access$getAppContext(LegalInfoFragment.this).getResources().getString(R.string.lblSettingsImprintNotAvailable));
                  } else {
                     XwWidgetWebView shownView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                     if (shownView != null) {
                        shownView.setVisibility(View.VISIBLE);
                     }

                     // A priority of 0 makes the title render as inline HTML markup. Any other
                     // priority loads the title as a URL.
                     if (declaration != null && declaration.getPriority() == 0) {
                        XwWidgetWebView htmlView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                        if (htmlView != null) {
                           htmlView.setHtmlContent(declaration.getTitle());
                        }
                     } else {
                        XwWidgetWebView urlView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                        if (urlView != null) {
                           urlView.setUrl(declaration != null ? declaration.getTitle() : null);
                        }
                     }
                  }
                  break;
               }
               // Follows the IMPRINT flow, with the privacy title and privacy not-available text.
               case PRIVACY: {
                  Toolbar titleToolbar = LegalInfoFragment.access$getToolbar(LegalInfoFragment.this);
                  if (titleToolbar != null) {
                     titleToolbar.setTitle(R.string.lblSettingsPrivacy);
                  }

                  String content = declaration != null ? declaration.getTitle() : null;
                  if (content == null || content.length() == 0) {
                     XwWidgetWebView hiddenView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                     if (hiddenView != null) {
                        hiddenView.setVisibility(LegalInfoFragment.GONE);
                     }

                     LegalInfoFragment.access$showError(LegalInfoFragment.this, LegalInfoFragment.access$getAppContext(LegalInfoFragment.this).getResources().getString(R.string.lblSettingsPrivacyNotAvailable));
                  } else {
                     XwWidgetWebView shownView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                     if (shownView != null) {
                        shownView.setVisibility(View.VISIBLE);
                     }

                     if (declaration != null && declaration.getPriority() == 0) {
                        XwWidgetWebView htmlView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                        if (htmlView != null) {
                           htmlView.setHtmlContent(declaration.getTitle());
                        }
                     } else {
                        XwWidgetWebView urlView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                        if (urlView != null) {
                           urlView.setUrl(declaration != null ? declaration.getTitle() : null);
                        }
                     }
                  }
                  break;
               }
               // Follows the IMPRINT flow, with the EULA title and EULA not-available text.
               case EULA: {
                  Toolbar titleToolbar = LegalInfoFragment.access$getToolbar(LegalInfoFragment.this);
                  if (titleToolbar != null) {
                     titleToolbar.setTitle(R.string.lblSettingsEula);
                  }

                  String content = declaration != null ? declaration.getTitle() : null;
                  if (content == null || content.length() == 0) {
                     XwWidgetWebView hiddenView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                     if (hiddenView != null) {
                        hiddenView.setVisibility(LegalInfoFragment.GONE);
                     }

                     LegalInfoFragment.access$showError(LegalInfoFragment.this, LegalInfoFragment.access$getAppContext(LegalInfoFragment.this).getResources().getString(R.string.lblSettingsEulaNotAvailable));
                  } else {
                     XwWidgetWebView shownView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                     if (shownView != null) {
                        shownView.setVisibility(View.VISIBLE);
                     }

                     if (declaration != null && declaration.getPriority() == 0) {
                        XwWidgetWebView htmlView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                        if (htmlView != null) {
                           htmlView.setHtmlContent(declaration.getTitle());
                        }
                     } else {
                        XwWidgetWebView urlView = LegalInfoFragment.access$getWebView(LegalInfoFragment.this);
                        if (urlView != null) {
                           urlView.setUrl(declaration != null ? declaration.getTitle() : null);
                        }
                     }
                  }
                  break;
               }
               default:
                  break;
               }
            }
         }
      }
   };

   static {
      CLASS_TAG = LegalInfoFragment.class.getSimpleName();
      // Builds the key from the simple class name, which gives "LegalInfoFragment.type".
      ARG_TYPE = CLASS_TAG + ".type";
   }

   /**
    * Applies the margin to both the start and end of the web view. This takes effect only when its
    * layout params are CoordinatorLayout.LayoutParams; for example, a margin of 16 gives 16 pixels
    * on each side.
    */
   @Override
   public void setContentOffset(int margin) {
      View content = this.webView;
      ViewGroup.MarginLayoutParams params = null;
      ViewGroup.LayoutParams layoutParams;
      if (content != null) {
         layoutParams = content.getLayoutParams();
      } else {
         layoutParams = null;
      }

      if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
         params = (CoordinatorLayout.LayoutParams) layoutParams;
      }

      if (params != null) {
         params.setMarginStart(margin);
      }

      if (params != null) {
         params.setMarginEnd(margin);
      }

      View target = this.webView;
      if (target != null) {
         // Setting the params again makes the view lay itself out with the changed margins.
         target.setLayoutParams(params);
      }

   }

   /**
    * Shows a back arrow whose click goes through access$handleNavigationClick to navigateBack.
    */
   @Override
   public boolean configureToolbar(Toolbar toolbar) {
      toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
      toolbar.setNavigationOnClickListener(view -> access$handleNavigationClick(this, view));
      return true;
   }

   @Override
   public boolean isLoadingEnabled() {
      return false;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         LegalPageType type;
         // On Android 13 and later the typed getSerializable overload is used. Older versions read
         // the value untyped and cast it.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            type = arguments.getSerializable(ARG_TYPE, LegalPageType.class);
         } else {
            Serializable value = arguments.getSerializable(ARG_TYPE);
            type = (LegalPageType) value;
         }

         this.pageType = type;
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The same layout serves every page type. attachToRoot is false because the fragment returns
      // the root, and the container attaches it.
      View root = inflater.inflate(R.layout.app_fragment_eula, container, false);
      if (root != null) {
         this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
         this.webView = (XwWidgetWebView) root.findViewById(R.id.web_view);
         this.pdfView = (PDFView) root.findViewById(R.id.document_view);
         return root;
      }

      return null;
   }

   @Override
   public View getToolbarView() {
      return this.toolbar;
   }

   @Override
   public boolean isDrawerEnabled() {
      return false;
   }

   @Override
   public boolean shouldDisplayContent() {
      return true;
   }

   /**
    * The generic settings title set here is only temporary. loadContent replaces it, right away
    * for open-source licenses and when the declaration arrives for the other types.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Toolbar navigationToolbar = this.toolbar;
      if (navigationToolbar != null) {
         this.configureToolbar(navigationToolbar);
      }

      Toolbar titleToolbar = this.toolbar;
      if (titleToolbar != null) {
         titleToolbar.setTitle(R.string.lblSettings);
      }

      XwWidgetWebView web = this.webView;
      if (web != null) {
         web.setCheckForOverwrite(true);
         web.setWebViewClient(new WidgetWebViewClient(web));
         // The listener is installed before loadContent runs, so page events from the first load
         // are already reported.
         web.setPageListener(this.downloadListener);
      }

      this.loadContent();
   }

   /**
    * The declaration listener is attached as soon as the client is created. Without it,
    * loadDeclaration results would never reach declarationListener.
    */
   private final AppApiClient getOrCreateAppApi() {
      AppApiClient api = this.appApi;
      if (api != null) {
         return api;
      }

      this.appApi = new AppApiClient(this.requireActivityContext());
      this.appApi.setDeclarationListener(this.declarationListener);
      return this.appApi;
   }

   private final void loadContent() {
      LegalPageType type = this.pageType;
      // Open-source licenses are shown from bundled data without the client. For any non-null type
      // other than OPEN_SOURCE, loadDeclaration is called.
      if (type == LegalPageType.OPEN_SOURCE) {
         this.showOpenSourceLicenses();
      } else {
         if (type != null) {
            this.getOrCreateAppApi().loadDeclaration(type);
         }
      }

   }

   /**
    * Shows the progress indicator, puts the loading text in the error label and hides the
    * placeholder. Each view is skipped when the fragment has no view yet.
    */
   public final void showLoading() {
      View root = this.getView();
      if (root != null) {
         View progress = root.findViewById(R.id.progress_indicator);
         if (progress != null) {
            progress.setVisibility(View.VISIBLE);
         }
      }

      View labelRoot = this.getView();
      if (labelRoot != null) {
         TextView label = (TextView) labelRoot.findViewById(R.id.lbl_error);
         if (label != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(R.string.lblLoading);
         }
      }

      View placeholderRoot = this.getView();
      if (placeholderRoot != null) {
         View placeholder = placeholderRoot.findViewById(R.id.view_placeholder);
         if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Always hides the progress indicator and shows the label with the message. The placeholder
    * stays visible only for a null message, so showError("x") hides it and showError(null) shows
    * it with an empty label.
    */
   public final void showError(String message) {
      View root = this.getView();
      if (root != null) {
         View progress = root.findViewById(R.id.progress_indicator);
         if (progress != null) {
            progress.setVisibility(View.GONE);
         }
      }

      View labelRoot = this.getView();
      if (labelRoot != null) {
         TextView label = (TextView) labelRoot.findViewById(R.id.lbl_error);
         if (label != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(message);
         }
      }

      View placeholderRoot = this.getView();
      if (placeholderRoot != null) {
         View placeholder = placeholderRoot.findViewById(R.id.view_placeholder);
         if (placeholder != null) {
            int visibility = message == null ? View.VISIBLE : View.GONE;
            placeholder.setVisibility(visibility);
         }
      }

   }

   /**
    * Reads the raw HTML on the calling thread. From onViewCreated, that is the UI thread.
    */
   public final void showOpenSourceLicenses() {
      Toolbar titleToolbar = this.toolbar;
      if (titleToolbar != null) {
         titleToolbar.setTitle(R.string.lblSettingsLicenses);
      }

      WebView web = this.webView;
      if (web != null) {
         // A null base URL and a null history URL are passed, and the content is decoded as UTF-8
         // HTML.
         web.loadDataWithBaseURL(null, this.readRawResource(R.raw.opensource), "text/html", "utf-8", null);
      }

      View content = this.webView;
      if (content != null) {
         content.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Copies the resource one byte at a time into memory. toString() decodes it with the platform
    * default charset, and if an IOException occurs it returns the bytes read up to that point.
    */
   public final String readRawResource(int resId) {
      InputStream stream = this.getResources().openRawResource(resId);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      try {
         for (int read = stream.read(); read != -1; read = stream.read()) {
            buffer.write(read);
         }
         stream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return buffer.toString();
   }

   /**
    * These static access$ helpers let the anonymous listeners above reach the fragment's members
    * and private methods.
    */
   public static void access$handleNavigationClick(LegalInfoFragment fragment, View view) {
      fragment.navigateBack();
   }

   public static final String getArgType() {
      return ARG_TYPE;
   }

   public static final Context access$getAppContext(LegalInfoFragment fragment) {
      return fragment.requireActivityContext();
   }

   /**
    * Goes through getOrCreateAppApi, so the first caller creates the client.
    */
   public static final AppApiClient access$getAppApiInstance(LegalInfoFragment fragment) {
      return fragment.getOrCreateAppApi();
   }

   public static final PDFView access$getPdfView(LegalInfoFragment fragment) {
      return fragment.pdfView;
   }

   public static final Toolbar access$getToolbar(LegalInfoFragment fragment) {
      return fragment.toolbar;
   }

   public static final LegalPageType access$getPageType(LegalInfoFragment fragment) {
      return fragment.pageType;
   }

   public static final XwWidgetWebView access$getWebView(LegalInfoFragment fragment) {
      return fragment.webView;
   }

   public static final void access$showError(LegalInfoFragment fragment, String message) {
      fragment.showError(message);
   }

   public static final void access$startLoading(LegalInfoFragment fragment) {
      fragment.showLoading();
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final String getTypeKey() {
         return LegalInfoFragment.getArgType();
      }

      /**
       * Stores the flag under BaseFragment.ARG_FLAG and the type under ARG_TYPE. Without this path
       * pageType stays null, because onCreate reads the type back from these arguments.
       */
      public final LegalInfoFragment newInstance(boolean flag, LegalPageType type) {
         LegalInfoFragment fragment = new LegalInfoFragment();
         Bundle bundle = new Bundle();
         bundle.putBoolean(BaseFragment.ARG_FLAG, flag);
         bundle.putSerializable(LegalInfoFragment.Companion.getTypeKey(), type);
         fragment.setArguments(bundle);
         return fragment;
      }

      public Companion() {
      }
   }

}
