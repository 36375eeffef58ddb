/*
 * Shows a PDF in a fragment by rendering every page to its own bitmap once the activity is
 * created, then displaying one page at a time in a scrollable image, with next, previous and share
 * buttons in a toolbar. onAttach takes the host context as both the event listener and the storage
 * location. loadPdf resolves the file from that location, renders all pages with PdfRenderer and
 * shows the first. getPageBitmap sets currentPage, which showAdjacentPage reads to step through
 * pages, and onClick routes button ids to paging, to sharing the file URI or to notifying the
 * host.
 */
package app.pdf;


import app.storage.FileStore;
import app.storage.StorageLocation;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.ui3.LayoutFactory;

import app.nav.EventListener;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.Locale;

public class PdfFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One bitmap per page, filled by loadPdf; it stays null when no file resolves or opening the
     * document fails.
     */
    private Bitmap[] pageBitmaps = null;
    private EventListener callbacks = null;
    private StorageLocation storageLocation = null;
    /**
     * Index of the page last returned by getPageBitmap; it stays -1 until a page is found.
     */
    private int currentPage = -1;
    /**
     * Set only after every page has rendered without an exception; until then the share button
     * does nothing.
     */
    private Uri pdfUri = null;

    private void showPage(Bitmap bitmap) {
        // Skips the update once the activity is gone or closing, so no view lookup runs on a
        // screen being torn down.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // check that we have a valid view
        if (bitmap == null || getView() == null || getView().findViewById(ResourceIds.pdfImage) == null) {
            return;
        }
        // show the Bitmap
        ImageView imgView = (ImageView) getView().findViewById(ResourceIds.pdfImage);
        imgView.setImageBitmap(bitmap);
    }

    private int[] getPageSize() {
        // Every page is drawn at this one size, 680 by 400 passed through scaleDimension with the
        // current density, whatever the page's own aspect ratio.
        int pageWidth = DrawableUtils.scaleDimension(680, AppConfig.getInstance().getDensity());
        int pageHeight = DrawableUtils.scaleDimension(400, AppConfig.getInstance().getDensity());
        int[] dimensions = new int[]{pageWidth, pageHeight};
        return dimensions;
    }

    private File createFile(String key) {
        try {
            // A null key or one made only of whitespace gives no file.
            if (key == null || "".equals(key.toLowerCase(Locale.US).trim())) {
                return null;
            }

            FileStore fs = new FileStore(getActivity());
            // The directory is created if it is missing; a failed mkdir returns null, and so does
            // any exception, after its stack trace is printed.
            File cacheDir = fs.getFilesDirectory(true);
            if (!cacheDir.isDirectory()) {
                if (!cacheDir.mkdir()) {
                    return null;
                }
            }

            // Only builds the path; this method neither creates the file nor checks that it
            // exists.
            return new File(cacheDir, key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private File resolveFile() {
        // A file held by the location takes priority over its key. With neither, or with no
        // location attached, null is returned and nothing is rendered.
        if (storageLocation != null && storageLocation.getFile() != null) {
            // If the underlying activity has a file, return it
            return storageLocation.getFile();
        } else if (storageLocation != null && storageLocation.getKey() != null
                && !"".equals(storageLocation.getKey().toLowerCase(Locale.US).trim())) {
            // Otherwise, try to find a cache file
            return createFile(storageLocation.getKey());
        }

        return null;
    }

    private ImageView createNavButton(int index) {
        ImageView navButton = new ImageView(getActivity());
        // Indexes 0, 1 and 2 map in the same order to next, previous and share: the id, the icon
        // and the position all follow that mapping, and onClick dispatches on these ids.
        navButton.setId(index == 0 ? ResourceIds.resId2131296586 : (index == 1 ? ResourceIds.resId2131296624
                : ResourceIds.resId2131296595));

        int buttonSize = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // layout params
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                buttonSize, buttonSize);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // Next is pinned to the parent's end edge, previous sits to its left and share to the left
        // of previous, so the three line up from the end; any other index gets only vertical
        // centring.
        switch (index) {
            case 0:
                buttonParams.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END,
                        RelativeLayout.TRUE);
                break;
            case 1:
                buttonParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
                buttonParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.resId2131296586);
                break;
            case 2:
                buttonParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
                buttonParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.resId2131296624);
                break;
        }

        // set the resource
        int resId = (index == 0 ? DrawableIds.icNext : (index == 1 ? DrawableIds.icPrevious : DrawableIds.icShare));

        // configure and set the image
        navButton.setLayoutParams(buttonParams);
        navButton.setOnClickListener(this);
        // The icon becomes the view's background, loaded with the content colour, rather than its
        // image.
        DrawableUtils.setBackgroundSafely(navButton, DrawableUtils.loadScaledDrawable(getActivity(), resId, DrawableUtils.getColorCompat(
                getActivity(), ColorIds.contentColor), 1, 0, true));

        return navButton;
    }

    private Bitmap getPageBitmap(int index) {
        // An index outside the array, or no array at all, returns null and leaves currentPage
        // unchanged.
        if (pageBitmaps == null || pageBitmaps.length <= 0 || index < 0
                || index >= pageBitmaps.length) {
            return null;
        }

        // Scans forward from index to the first non-null bitmap and records its position. With
        // four pages where slot 1 is null, asking for 1 returns page 2 and sets currentPage to 2.
        for (int i = index; i < pageBitmaps.length; i++) {
            if (pageBitmaps[i] != null) {
                currentPage = i;
                return pageBitmaps[i];
            }
        }
        return null;
    }

    private void loadPdf() {
        DebugLogger.getInstance().log("DocFG", "AOC --- START");

        if (getActivity() == null) {
            return;
        }

        DebugLogger.getInstance().log("DocFG", "AOC --- compatible OS and build version");
        File file = resolveFile();

        PdfRenderer pdfRenderer = null;
        // With no file the render block is skipped, but the first-page display still runs; it
        // finds nothing unless an earlier load filled pageBitmaps.
        if (file != null) {
            DebugLogger.getInstance().log("DocFG", "AOC --- file exists:" + file.exists());
            // The descriptor is opened read-write and closed automatically when the try block
            // ends, before the catch and finally clauses run.
            try (ParcelFileDescriptor parcelFileDescriptor =
                         ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)) {
                DebugLogger.getInstance().log("DocFG", "AOC --- try");
                pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                int pageCount = pdfRenderer.getPageCount();
                // A document with zero pages leaves pageBitmaps and pdfUri as they were.
                if (pageCount > 0) {
                    DebugLogger.getInstance().log("DocFG",
                            "AOC --- has a positive page count");
                    // create an array of a Bitmap for each page
                    pageBitmaps = new Bitmap[pageCount];
                    int dimensions[] = getPageSize();
                    DebugLogger.getInstance().log("DocFG",
                            "AOC --- dimensions:" + dimensions[0] + "," + dimensions[1]);

                    for (int i = 0; i < pageCount; i++) {
                        pageBitmaps[i] = Bitmap.createBitmap(dimensions[0], dimensions[1],
                                Bitmap.Config.ARGB_8888);

                        // Use `openPage` to open a specific page in PDF.
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        // PdfRenderer allows only one open page at a time, so each page must be
                        // closed before the next openPage; the finally block closes it even when
                        // render throws.
                        try {
                            DebugLogger.getInstance().log("DocFG", "AOC --- open page");

                            // Important: the destination bitmap must be ARGB
                            // (not RGB).
                            page.render(pageBitmaps[i], null, null,
                                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            DebugLogger.getInstance().log("DocFG", "AOC --- bitmap is not null");
                        } finally {
                            // close the page
                            page.close();
                        }
                    }
                    pdfUri = Uri.fromFile(file);
                }
            } catch (Exception | OutOfMemoryError ex) {
                ex.printStackTrace();
            } finally {
                // close the renderer
                if (pdfRenderer != null) {
                    // The renderer is closed whether rendering succeeded or not; a failure during
                    // close is only printed.
                    try {
                        pdfRenderer.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // show the first page
        showPage(getPageBitmap(0));
    }

    /**
     * Needs at least two pages. Stepping forward past the last page wraps to page 0, and stepping
     * back from page 0 shows page 0 again. With three pages, next from page 2 shows page 0.
     */
    private void showAdjacentPage(boolean next) {
        if (pageBitmaps != null && pageBitmaps.length > 1) {
            if (next) {
                if (currentPage + 1 < pageBitmaps.length) {
                    // go to next page
                    Bitmap pageBitmap = getPageBitmap(currentPage + 1);
                    if (pageBitmap != null) {
                        showPage(pageBitmap);
                    } else {
                        showPage(getPageBitmap(0));
                    }
                } else {
                    showPage(getPageBitmap(0));
                }
            } else {
                if (currentPage - 1 >= 0) {
                    Bitmap pageBitmap = getPageBitmap(currentPage - 1);
                    if (pageBitmap != null) {
                        showPage(pageBitmap);
                    }
                } else {
                    showPage(getPageBitmap(0));
                }
            }
        }
    }

    /**
     * Runs the base class's hardware-back handling, then notifies the host.
     */
    public void reload() {
        onHardwareBack();
        notifyDone();
    }

    protected void notifyDone() {
        hideKeyboard();

        // callback to the activity
        if (callbacks != null) {
            // The host is told through isFlagSet with this fragment's tag, and the returned value
            // is ignored.
            callbacks.isFlagSet("DocumentFG");
        }
    }

    /* Super methods
     * ====================================================================================== */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Rendering starts here, after onCreateView, so the image view already exists when
        // showPage looks it up.
        super.onActivityCreated(savedInstanceState);
        // show the default PDF
        loadPdf();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host context implements EventListener and
        // StorageLocation.
        callbacks = (EventListener) context;
        storageLocation = (StorageLocation) context;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // These three ids end the document view by notifying the host; the back row built in
        // onCreateView passes this fragment as its click listener.
        if (view.getId() == ResourceIds.resId2131297210
                || view.getId() == ResourceIds.resId2131296555
                || view.getId() == ResourceIds.resId2131296812) {
            notifyDone();
        } else if (view.getId() == ResourceIds.resId2131296624) {
            // show previous page
            showAdjacentPage(false);
        } else if (view.getId() == ResourceIds.resId2131296586) {
            // show next page
            showAdjacentPage(true);
        } else if (view.getId() == ResourceIds.resId2131296595) {
            // Sharing is offered only after a complete load; the file URI is sent with an empty
            // string and the PDF MIME type.
            if (pdfUri != null) {
                IntentLauncher.sendFile(getActivity(), pdfUri, "", "application/pdf");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // toolbar
        ViewGroup toolbar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296859,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.toolbarColor), RelativeLayout.LayoutParams.MATCH_PARENT,
                0);
        // title
        toolbar.addView(LayoutFactory.createCenteredText(getActivity(), 0, DrawableUtils.getColorCompat(getActivity(),
                ColorIds.contentColor), ResourceHelper.readString(getActivity(), ResourceIds2.documentTitle),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.toolbarColor)));
        // Back button
        toolbar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.backLabel), this));
        toolbar.addView(createNavButton(0));
        toolbar.addView(createNavButton(1));
        toolbar.addView(createNavButton(2));

        // layout params
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The PDF itself content
        ImageView imageView = new ImageView(getActivity());
        imageView.setId(ResourceIds.pdfImage);
        // The MATRIX scale type with an identity matrix draws the bitmap at its pixel size from
        // the top-left corner, without fitting it to the view.
        imageView.setImageMatrix(new Matrix());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setLayoutParams(imageParams);

        // layout params for the scrollView
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the scroll view below the view that createLayoutWithParams adds with id
        // resId2131296834.
        scrollParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
        // add the scroll view
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setLayoutParams(scrollParams);
        scrollView.addView(imageView);

        // fragment container
        ViewGroup main = LayoutFactory.createSectionLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(),
                ColorIds.contentColor), 0, RelativeLayout.LayoutParams.MATCH_PARENT, "");

        // add the views to the layout
        main.addView(toolbar);
        main.addView(LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.resId2131296834,
                ResourceIds.resId2131296859, DrawableUtils.getColorCompat(getActivity(), ColorIds.toolbarColor),
                2, RelativeLayout.LayoutParams.MATCH_PARENT, null, false));
        main.addView(scrollView);

        return main;
    }
}
