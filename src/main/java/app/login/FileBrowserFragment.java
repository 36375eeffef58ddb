/*
 * Picks one file from device or app storage and hands its URI to the host. Directory loads start
 * in initDirectoryList on a worker thread and come back through DirectoryLoader, DirectoryPoster
 * and DirectoryUpdater. Those write rootParentPath, parentPath and currentPath, which item clicks
 * and navigateToParent then change on the UI thread. Clicking an accepted file toggles its
 * selection, and the select button opens a FileActionDialog. Confirming delivers the URI and
 * leaves; the other action goes through previewFile and AttachmentCache to a UriActionDialog shown
 * in onResume. onAttach must run before onActivityCreated, because the storage choice reads
 * navCallback.
 */
package app.login;

import app.attachment.AttachmentCache;
import app.attachment.AttachmentHelper;
import app.data.SearchCallback;
import app.dialog2.FileActionDialog;
import app.dialog2.UriActionDialog;
import app.file.FileDescriber;
import app.file.FileEntry;
import app.layout.DrawableUtils;
import app.layout.TextViewBuilder;
import app.nav.EventListener;
import app.res3.AppResources;
import app.storage.FileStore;
import app.storage.UriListener;
import app.text.FileTypes;
import app.ui2.FileListAdapter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;

public class FileBrowserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host context cast in onAttach; returnToPrevious signals it to leave this screen.
     */
    private EventListener listener;

    /**
     * Told when preview conversion starts (onStatus) and when its result is about to be opened
     * (onCancel).
     */
    private SearchCallback previewCallback;
    /**
     * Receives the chosen file's URI; at onActivityCreated its isAvailable() decides whether
     * browsing starts in app storage.
     */
    private UriListener navCallback;

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the fragment; the directory loader and previewFile post their results through it.
     */
    Handler mainHandler = new Handler();
    /**
     * Browsing state. rootParentPath is the parent of the most recently loaded storage root;
     * parentPath and currentPath follow navigation. Empty strings mean no load has finished yet.
     */
    String rootParentPath = "";
    String parentPath = "";
    String currentPath = "";

    /**
     * Only one of each dialog is kept, so dismissDialogs can close it before a new one opens and
     * when the fragment stops.
     */
    private FileActionDialog selectDialog = null;
    private UriActionDialog fileDialog = null;

    /**
     * Nulls each reference after dismissing, so a second call does nothing.
     */
    private void dismissDialogs() {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }

        if (fileDialog != null) {
            fileDialog.dismiss();
            fileDialog = null;
        }
    }

    /**
     * Returns the file of the entry that resetSelections marked as selected. Returns null when
     * there is no activity, view, list, adapter or entries.
     */
    private File getSelectedFile() {
        if (getActivity() == null || getView() == null || getView().findViewById(AppResources.ResourceIds.fileList) == null) {
            return null;
        } else {
            ListView fileList = (ListView)getView().findViewById(AppResources.ResourceIds.fileList);
            if (fileList.getAdapter() != null) {
                if (fileList.getAdapter().getCount() > 0) {
                    FileEntry selected = null;

                    // Entries that are null or not FileEntry are skipped; the loop stops at the
                    // first FileEntry whose isSelected() is true.
                    for(int i = 0; i < fileList.getAdapter().getCount(); ++i) {
                        if (fileList.getAdapter().getItem(i) != null && fileList.getAdapter().getItem(i) instanceof FileEntry) {
                            selected = (FileEntry)fileList.getAdapter().getItem(i);
                            if (selected.isSelected()) {
                                break;
                            }
                        }
                    }

                    if (selected != null && selected.getFile() != null) {
                        return selected.getFile();
                    }
                }
            }

            return null;
        }
    }

    /**
     * Wraps each child of the directory in an unselected FileEntry, in whatever order listFiles
     * gives; no sorting is done here. listFiles returns null for an unreadable path or a
     * non-directory, and that becomes an empty array. Called on the loader thread and, during
     * navigation, directly on the UI thread.
     */
    FileEntry[] listEntries(File directory) {
        DebugLogger.getInstance().log("FV", "getAccessListFromDir --- START,directory: " + directory.toString());
        File[] list = directory.listFiles();
        if (list == null) {
            return new FileEntry[0];
        }
        FileEntry[] entries = new FileEntry[list.length];

        for(int i = 0; i < list.length; ++i) {
            entries[i] = new FileEntry(list[i], false);
        }

        return entries;
    }

    /**
     * Uses app storage when useAppDirectory is set and an application context exists. Otherwise it
     * uses the external storage root, but only while its state is "mounted", and returns null in
     * every other case. With useAppDirectory set but no activity, the method falls through to
     * external storage. Called on the loader thread.
     */
    File findStorageDirectory() {
        DebugLogger.getInstance().log("FV", "getDirectory --- START");
        if(useAppDirectory==true && getActivity() != null && getActivity().getApplicationContext() != null) {
            DebugLogger.getInstance().log("FV", "getDirectory --- getFilesDirectory");
            FileStore fc = new FileStore(getActivity().getApplicationContext());
            return fc.getFilesDirectory(true);
        } else {
            if (Environment.getExternalStorageState().equals("mounted")) {
                DebugLogger.getInstance().log("FV", "getDirectory --- getExternalStorageDirectory");
                return Environment.getExternalStorageDirectory();
            } else {
                return null;
            }
        }
    }

    /**
     * Set in onActivityCreated from navCallback and changed by the storage switch; read by
     * findStorageDirectory and initDirectoryList.
     */
    private boolean useAppDirectory = false;

    /**
     * Starts a fresh load from the current storage root. Each call starts its own thread, and
     * nothing here cancels an earlier load that is still running.
     */
    private void initDirectoryList() {
        if (getActivity() == null) {
            return;
        }
        // Device storage needs permission group 6 first. Without it, the method requests
        // permission with code 1070 and loads nothing in that call. App storage skips the check.
        if (useAppDirectory == false && PermissionUtils.hasPermissionGroup(getActivity(), 6) == false) {
            PermissionUtils.requestPermissionForRequestCode(getActivity(), 1070);
            return;
        }


        Thread loadDirectoryThread = new Thread(new DirectoryLoader(this));
        loadDirectoryThread.start();
    }

    /**
     * Puts the file's URI in AttachmentCache first, which onResume later reads to show its dialog. The
     * MIME type comes from the text after the last dot, e.g. "/sdcard/a/report.pdf" gives "pdf".
     * Conversion runs on a new thread.
     */
    private void previewFile(File deleteFile) {
        if (deleteFile == null) {
            return;
        }

        // Read on the calling thread, before the worker starts, because the worker must not depend
        // on resources that may be gone by then.
        final String defaultName = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.defaultFileName);
        AttachmentCache.getInstance().setUri(Uri.fromFile(deleteFile));
        String strMimeType = "";
        // The extension is the text after the final dot, with the dot removed; the name check runs
        // only if the full path has no dot. No dot at all leaves the type as an empty string.
        if (deleteFile.getPath().contains(".") == true) {
            strMimeType = FileTypes.extensionToMimeType(deleteFile.getPath().substring(deleteFile.getPath().lastIndexOf(".")).replace(".", ""));
        } else if (deleteFile.getName().contains(".") == true) {
            strMimeType = FileTypes.extensionToMimeType(deleteFile.getName().substring(deleteFile.getName().lastIndexOf(".")).replace(".", ""));
        }

        // onStatus here is paired with onCancel on the UI thread, once conversion has produced its
        // result.
        if (this.previewCallback != null) {
            this.previewCallback.onStatus(true, false,"");
        }

        // Copied into a final local so that the anonymous Runnables can capture it.
        final String mime = strMimeType;
        Thread convertUri = new Thread(new Runnable(){
            @Override
            public void run() {
                // The worker, the handler post and the UI-thread step each re-check visibility and
                // the activity, because the fragment can pause or detach between hops. A failed
                // check ends the chain at that point.
                if(visible != true || mainHandler == null) {
                    return;
                }
                else if (getActivity() == null || getActivity().getApplicationContext() == null) {
                    return;
                }

                FileStore fc = new FileStore(getActivity().getApplicationContext());
                // Conversion runs here, off the UI thread; a null result reaches the launcher as
                // an empty string.
                Uri uriFile = fc.convertFileToUri(deleteFile, defaultName, mime);

                mainHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        if(visible != true || getActivity() == null) {
                            return;
                        }

                        // runOnUiThread runs the task at once when the caller is already on the UI
                        // thread, so this hop adds no delay if mainHandler uses the main looper.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(visible != true || getActivity() == null) {
                                    return;
                                }



                                if (previewCallback != null) {
                                    previewCallback.onCancel();
                                }
                                DebugLogger.getInstance().log("FV", "previewFileSelection --- print URI --- " + AttachmentHelper.UriChecks.describeUri(uriFile) + ", strMimeType:" + mime);
                                IntentLauncher.viewOrSendDocument(getActivity(), uriFile != null ? uriFile.toString() : "", mime, 0);
                            }
                        });
                    }
                });
            }
        });

        convertUri.start();
    }

    /**
     * Climbs one level while parentPath is still below rootParentPath; in every other case it
     * leaves through returnToPrevious. Example: loading /storage/emulated/0 gives rootParentPath
     * /storage/emulated. After opening /storage/emulated/0/Docs, parentPath is
     * /storage/emulated/0, which is longer, so back lists that directory and parentPath becomes
     * /storage/emulated. That equals rootParentPath, so the next back leaves.
     */
    private void navigateToParent() {
        if (!"".equals(rootParentPath) && !"".equals(parentPath) && !parentPath.equals(rootParentPath)) {
            // A parentPath no longer than rootParentPath counts as being at or above the root's
            // parent.
            if (parentPath.length() <= rootParentPath.length()) {
                returnToPrevious();
            } else {
                // A parentPath equal to currentPath is treated as having no level left to climb.
                if (parentPath.equals(currentPath)) {
                    returnToPrevious();
                    return;
                }

                File previousFile = new File(parentPath);
                if (previousFile.isDirectory()) {
                    FileEntry[] files;
                    if (!previousFile.mkdirs() && !previousFile.isDirectory()) {
                        files = new FileEntry[0];
                    } else {
                        // currentPath moves to the parent, and parentPath moves one more level up,
                        // before the parent is listed synchronously on this thread.
                        currentPath = previousFile.getPath();
                        parentPath = previousFile.getParent();
                        files = this.listEntries(previousFile);
                    }

                    this.showEntries(files);
                } else {
                    returnToPrevious();
                }

            }
        } else {
            returnToPrevious();
        }
    }

    /**
     * Toggles the entry at excludeIndex and clears every other FileEntry, so at most one stays
     * selected. The select button is enabled only when that entry has just become selected.
     * Example: entry 2 selected and entry 2 clicked clears everything and disables the button;
     * entry 3 clicked instead clears 2, selects 3 and enables the button.
     */
    private void resetSelections(int excludeIndex) {
        DebugLogger.getInstance().log("FV", "resetSelections --- START");
        if (getActivity() == null || getView() == null || getView().findViewById(AppResources.ResourceIds.fileList) == null) {
            return;
        }

        ListView fileList = (ListView)getView().findViewById(AppResources.ResourceIds.fileList);
        boolean selectionsFound = false;
        FileEntry excluded;
        if (fileList.getAdapter() != null && fileList.getAdapter().getCount() > 0) {
            DebugLogger.getInstance().log("FV", "resetSelections --- valid collection size, continue");

            for (int i = 0; i < fileList.getAdapter().getCount(); ++i) {
                if (fileList.getAdapter().getItem(i) != null && fileList.getAdapter().getItem(i) instanceof FileEntry) {
                    excluded = (FileEntry) fileList.getAdapter().getItem(i);
                    if (i != excludeIndex) {
                        excluded.setSelected(false);
                    } else if (excluded.isSelected() == true) {
                        excluded.setSelected(false);
                    } else {
                        selectionsFound = true;
                        excluded.setSelected(true);
                    }
                }
            }


            // onCreateView and showEntries install only FileListAdapter instances, and this cast
            // relies on that; the redraw shows the new selection marks.
            FileListAdapter fla = (FileListAdapter)fileList.getAdapter();
            fla.notifyDataSetChanged();
        }

        // Runs even when the list is empty or missing, so the button ends up disabled in those
        // cases.
        updateActionState(selectionsFound);
    }

    /**
     * Refreshes the path label from currentPath, then refills the list. An existing
     * FileListAdapter is reset and given the new array, with null replaced by an empty one. The
     * other branch builds a new adapter from the array exactly as given. The select button is
     * disabled afterwards, since nothing in the new listing is selected.
     */
    void showEntries(FileEntry[] files) {
        this.updatePathLabel();


        if (getActivity() != null && getView() != null && getView().findViewById(AppResources.ResourceIds.fileList) != null) {

            ListView fileList = (ListView)getView().findViewById(AppResources.ResourceIds.fileList);
            if (fileList.getAdapter() != null && fileList.getAdapter() instanceof FileListAdapter) {
                FileListAdapter adapter = (FileListAdapter)fileList.getAdapter();
                adapter.reset();
                adapter.setFiles(files != null ? files : new FileEntry[0]);
                adapter.notifyDataSetChanged();
            } else {
                FileListAdapter adapter = new FileListAdapter(getActivity(), files);
                fileList.setAdapter(adapter);
            }

        }
        updateActionState(false);
    }


    /**
     * Shows currentPath, or an empty string when it is null; does nothing until the view exists.
     */
    private void updatePathLabel() {
        if (getActivity() == null || getView() == null || getView().findViewById(AppResources.ResourceIds.currentPathLabel) == null) {
            return;
        }

        ((TextView)getView().findViewById(AppResources.ResourceIds.currentPathLabel)).setText(currentPath != null ? currentPath : "");
    }

    /**
     * Label follows the storage switch: the app-storage text when checked, the device-storage text
     * otherwise.
     */
    private void updateSelectLabel(boolean appSelected) {
        if (getActivity() == null || getView() == null || getView().findViewById(AppResources.ResourceIds.storageLabel) == null) {
            return;
        }

        if (appSelected == true) {
            ((TextView)getView().findViewById(AppResources.ResourceIds.storageLabel)).setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.appStorageLabel));
        } else {
            ((TextView)getView().findViewById(AppResources.ResourceIds.storageLabel)).setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.deviceStorageLabel));
        }
    }

    /**
     * Enables or greys out the select button. Disabled uses the disabledText color, the same grey
     * the button gets in onCreateView; enabled uses the default color.
     */
    private void updateActionState(boolean enabled) {
        DebugLogger.getInstance().log("FV", "updateOptionsUI --- START");
        if (getActivity() == null || getView() == null || getView().findViewById(AppResources.ResourceIds.selectButton) == null) {
            return;
        }

        if (getView().findViewById(AppResources.ResourceIds.selectButton) instanceof TextView) {
            TextView saveText = (TextView)getView().findViewById(AppResources.ResourceIds.selectButton);
            Context con = getActivity();
            int enableColor = enabled ? DrawableUtils.getDefaultColor(con) : DrawableUtils.getColorCompat(con, AppResources.ColorIds.disabledText);

            saveText.setTextColor(enableColor);
            saveText.setEnabled(enabled);
        }

    }

    /**
     * False between onPause/onStop and onResume/onStart. Background callbacks check it before touching the UI.
     */
    private boolean visible = true;


    /**
     * Dialogs are closed here only when the activity is finishing; in other cases onStop closes
     * them.
     */
    @Override
    public void onPause() {
        visible = false;
        if (getActivity() != null && getActivity().isFinishing()) {
            dismissDialogs();
        }

        super.onPause();
    }

    /**
     * A URI that previewFile left in AttachmentCache is reopened here as a UriActionDialog. Both
     * outcomes clear the cache, so the dialog is not shown again on a later resume. Confirm also
     * delivers the URI and leaves the screen.
     */
    @Override
    public void onResume() {
        visible = true;
        super.onResume();

        if (AttachmentCache.getInstance().getUri() != null) {
            dismissDialogs();
            fileDialog = new UriActionDialog(getActivity(), AttachmentCache.getInstance().getUri(), new UriActionDialog.UriListener() {
                @Override
                public void onConfirm(Uri uri) {
                    AttachmentCache.getInstance().setUri(null);
                    if (navCallback != null && uri != null) {
                        navCallback.deliverUri(uri);
                    }
                    returnToPrevious();
                }

                @Override
                public void onCancel() {
                    AttachmentCache.getInstance().setUri(null);
                }
            });
            fileDialog.show();
        }


    }

    /**
     * Hardware back walks up one directory, the same as the back row, and leaves only when
     * climbing stops.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        this.navigateToParent();
    }

    /**
     * Visibility is restored here as well as in onResume, so a start without a resume still
     * re-enables the background callbacks.
     */
    @Override
    public void onStart() {
        visible = true;
        super.onStart();
    }


    /**
     * Unlike onPause, onStop closes the dialogs every time.
     */
    @Override
    public void onStop() {
        visible = false;
        dismissDialogs();
        super.onStop();
    }

    /**
     * onAttach has already set navCallback by now, so the initial storage choice can read it
     * before the first load starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.useAppDirectory = this.navCallback != null && this.navCallback.isAvailable();
        this.initDirectoryList();
    }

    /**
     * Leaving the screen is left to the host: isFlagSet is called with this fragment's tag, and
     * its result is ignored.
     */
    protected void returnToPrevious() {
        if (this.listener != null) {
            this.listener.isFlagSet("FileViewFG");
        }
    }

    /**
     * The host context must implement EventListener, UriListener and SearchCallback; otherwise
     * these casts throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        this.listener = (EventListener)context;
        this.navCallback = (UriListener)context;

        this.previewCallback = (SearchCallback)context;

        super.onAttach(context);
    }


    /**
     * The back row, its text and its image each climb one directory. The select button opens
     * FileActionDialog for the selected file, or disables itself again when none is found. Clicks
     * are ignored while the fragment is not visible.
     */
    @Override
    public void onClick(View clicked) {
        DebugLogger.getInstance().log("FV", "onClick --- START");
        if (clicked == null || visible != true || getActivity() == null) {
            return;
        } else {
            if (clicked.getId() == AppResources.ResourceIds.backRow
                    || clicked.getId() == AppResources.ResourceIds.backText || clicked.getId() == AppResources.ResourceIds.backImage) {
                this.navigateToParent();
            } else if (clicked.getId() == AppResources.ResourceIds.selectButton) {
                File selectedFile = getSelectedFile();

                DebugLogger.getInstance().log("FV", "onClick --- save, selectionsFound:" + (selectedFile != null));
                if (selectedFile != null) {
                    dismissDialogs();

                    // Both dialog callbacks re-check visibility first. onConfirm delivers the
                    // file's URI and leaves; onDelete passes the file to previewFile.
                    selectDialog = new FileActionDialog(getActivity(), selectedFile, new FileActionDialog.FileListener() {
                        @Override
                        public void onConfirm(File selectedFile) {
                            if(visible != true || getActivity()==null) {
                                return;
                            }
                            if (navCallback != null && selectedFile != null) {
                                navCallback.deliverUri(Uri.fromFile(selectedFile));
                            }

                            returnToPrevious();
                        }

                        @Override
                        public void onDelete(File deleteFile) {
                            if(visible != true || getActivity()==null) {
                                return;
                            }
                            else if (deleteFile == null) {
                                return;
                            }

                            previewFile(deleteFile);
                        }
                    });
                    selectDialog.show();
                } else {
                    updateActionState(false);
                }
            }
        }
    }

    /**
     * Builds the whole screen in code. The header holds the back row, the title and the select
     * button, followed by the path label, the dividers and the file list. Placement depends on
     * RelativeLayout BELOW rules naming the divider ids, so those ids must match the views added
     * in the layout at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.getInstance().log("FV", "onCreateView --- START");
        if (getActivity() == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }


        // One 5 dp value, scaled by display density, gives the select button its end margin; the
        // other three sides stay 0. The same scaling is repeated below for the path label and
        // switch margins.
        final int ETC_DP_VALUE = 5;
        final int ETC_MARGIN_VALUE = DrawableUtils.scaleDimension(ETC_DP_VALUE, AppConfig.getInstance().getDisplayDensity());
        final int START_VALUE = 0;
        final int TOP_VALUE = 0;
        final int END_VALUE = ETC_MARGIN_VALUE;
        final int BOTTOM_VALUE = 0;
        final int[] margins = new int[]{START_VALUE, TOP_VALUE, END_VALUE, BOTTOM_VALUE};

        // The select button starts grey, matching updateActionState(false), until a file is
        // selected.
        TextView saveButton = new TextViewBuilder(getActivity())
                .setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.selectLabel))
                .setId(AppResources.ResourceIds.selectButton)
                .setLayoutParams(LayoutFactory.createMarginParams(ViewGroup.LayoutParams.MATCH_PARENT, true, true, margins))
                .setOnClickListener(this)
                .setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.selectLabel))
                .setTextColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.disabledText))
                .setTextSize(18.0F)
                .build();



        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.headerLayout, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background), LayoutFactory.getViewHeight(getActivity(), AppResources.ResourceIds.headerBar), View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.backLabel), this));
        header.addView(LayoutFactory.createCenteredText(getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()), "Files", DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background)));
        header.addView(saveButton);
        RelativeLayout.LayoutParams fileListParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fileListParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.pathDivider);
        ListView fileList = new ListView(getActivity());
        fileList.setId(AppResources.ResourceIds.fileList);
        fileList.setLayoutParams(fileListParams);
        // Starts with an empty FileListAdapter, so showEntries finds an adapter to reset when the
        // first load posts.
        fileList.setAdapter(new FileListAdapter(getActivity(), new FileEntry[0]));
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int index, long id) {
                DebugLogger.getInstance().log("FV", "onItemClick --- START");
                if (parent != null && parent.getAdapter() != null && parent.getAdapter().getItem(index) != null && parent.getAdapter().getItem(index) instanceof FileEntry) {
                    FileEntry clickedFile = (FileEntry) parent.getAdapter().getItem(index);
                    DebugLogger.getInstance().log("FV", "onItemClick --- file:" + FileDescriber.describe(clickedFile.getFile()) + ", strCurrentPath:" + (currentPath != null ? currentPath : "") + ", strPreviousPath:" + (parentPath != null ? parentPath : ""));
                    if (clickedFile.getFile() != null) {
                        DebugLogger.getInstance().log("FV", "onItemClick --- file is available");
                        if (clickedFile.getFile().isDirectory()) {
                            DebugLogger.getInstance().log("FV", "onItemClick --- file isDirectory");
                            FileEntry[] files;
                            // For a directory that already exists, mkdirs() is false and
                            // isDirectory() true, so the else branch lists it.
                            if (!clickedFile.getFile().mkdirs() && !clickedFile.getFile().isDirectory()) {
                                files = new FileEntry[0];
                            } else {
                                currentPath = clickedFile.getFile().getPath();
                                parentPath = clickedFile.getFile().getParent();
                                files = listEntries(clickedFile.getFile());
                            }

                            showEntries(files);
                        } else if (FileTypes.isAcceptedFile(clickedFile.getFile())) {
                            resetSelections(index);
                        } else {
                            DebugLogger.getInstance().log("FV", "onItemClick --- file type not supported");
                        }
                    }
                }
            }
        });
        int margin = DrawableUtils.scaleDimension(ETC_DP_VALUE, AppConfig.getInstance().getDisplayDensity());
        RelativeLayout.LayoutParams pathLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pathLayoutParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.headerDivider);
        pathLayoutParams.topMargin = margin;
        pathLayoutParams.bottomMargin = margin;
        TextView pathLabel = new TextViewBuilder(getActivity())
                .setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.currentPathDescription))
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setId(AppResources.ResourceIds.currentPathLabel)
                .setLayoutParams(pathLayoutParams)
                .setTextColor(DrawableUtils.getDefaultColor(getActivity()))
                .setTextSize(14.0F)
                .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                .build();



        RelativeLayout.LayoutParams appLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        appLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        appLayoutParams.rightMargin = margin;
        appLayoutParams.leftMargin = margin;
        Switch appSwitch = new Switch(getActivity());
        appSwitch.setId(AppResources.ResourceIds.appStorageSwitch);
        appSwitch.setLayoutParams(appLayoutParams);
        appSwitch.setChecked(false);
        // Each toggle records the choice, changes the label and starts a new load; that load
        // resets rootParentPath and the paths through DirectoryUpdater.
        appSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useAppDirectory = isChecked;
                updateSelectLabel(isChecked);
                initDirectoryList();
            }
        });
        RelativeLayout.LayoutParams appLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appLabelParams.addRule(RelativeLayout.LEFT_OF, AppResources.ResourceIds.appStorageSwitch);
        appLabelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        appLabelParams.rightMargin = margin;
        TextView appLabel = new TextViewBuilder(getActivity())
                .setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.deviceStorageLabel))
                .setGravity(Gravity.END)
                .setId(AppResources.ResourceIds.storageLabel)
                .setLayoutParams(appLabelParams)
                .setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.deviceStorageLabel))
                .setTextColor(DrawableUtils.getDefaultColor(getActivity()))
                .setTextSize(14.0F)
                .build();


        // Built with the storage switch but not added to the returned layout.
        RelativeLayout.LayoutParams optionsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsLayoutParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.pathDivider);
        RelativeLayout optionsLayout = new RelativeLayout(getActivity());
        optionsLayout.setId(AppResources.ResourceIds.storageOptionsLayout);
        optionsLayout.setLayoutParams(optionsLayoutParams);
        optionsLayout.addView(appSwitch);
        optionsLayout.addView(appLabel);
        // Children are added in the order the layout rules refer to them: header, header divider,
        // path label, path divider, then the list.
        ViewGroup layout = LayoutFactory.createTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background), this);
        layout.addView(header);
        layout.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.headerDivider, AppResources.ResourceIds.headerLayout));
        layout.addView(pathLabel);
        layout.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.pathDivider, AppResources.ResourceIds.currentPathLabel));
        layout.addView(fileList);
        return layout;
    }
}
